package conquest.general;

//----------------------------------------------
//------Buildable-------------------------------
//----------------------------------------------
interface Buildable extends Cloneable {

	/**
	 * - builds on the item with the given science and material.
	 * - it returns what is left of the given science and material.
	 * 
	 * - if the item is finished by this, an exception is thrown
	 *   and there is no return
	 */
	TwoInt build(TwoInt toBuild) throws isBuiltException;

	/**
	 * the item is finished: for example launch ship, build item or ...
	 */
	void finishedProduct();

	/**
	 * Returns a snapshot of name, description, remaining cost and combat values for display.
	 */
	ProductInfo information();

	/**
	 * Whether the item may currently be placed in the build queue.
	 */
	boolean canBeBuilt();

	/**
	 * Hooks called when the item enters or leaves a build queue.
	 */
	void register();

	void cancel();

}
