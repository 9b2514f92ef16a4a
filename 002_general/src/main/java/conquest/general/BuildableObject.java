package conquest.general;

/**
 * Base class for things that can be built.
 */
abstract class BuildableObject implements Buildable {

	/**
	 * this is the general BuildRestriction for improvements that can still be
	 * build
	 */
	public static BuildRestriction br;
	public String name = "no name";
	public String desc = "no description";
	double off = -1;
	double def = -1;
	protected Planet p = null;
	/** this is the cost of this item */
	public int science = 0;
	/** this is the cost of this item */
	public int material = 0;

	public void register() {
		System.out.println("not registered");
	}

	public void cancel() {
		System.out.println("not canceled");
	}

	public Object cloneIt() {
		try {
			return this.clone();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Costs are kept negative and count up toward zero; only the part of toBuild actually used is
	 * removed, e.g. science -10 with 15 offered leaves 5.
	 */
	public TwoInt build(TwoInt toBuild) throws isBuiltException {
		if (science < 0) {
			science += toBuild.s;
			if (science >= 0) {
				toBuild.s = science;
				science = 0;
			} else {
				toBuild.s = 0;
			}
		}
		if (material < 0) {
			material += toBuild.m;
			if (material >= 0) {
				toBuild.m = material;
				material = 0;
			} else {
				toBuild.m = 0;
			}
		}
		// A cost that already starts at zero finishes on the first call.
		if (material == 0 && science == 0) {
			finishedProduct();
			throw new isBuiltException();
		}
		return toBuild;
	}

	/**
	 * the item is finished: for example launch ship, build item or ...
	 */
	public abstract void finishedProduct();

	public ProductInfo information() {
		return new ProductInfo(name, desc, science, material, off, def);
	}

	public boolean canBeBuilt() {
		return true;
	}
}
