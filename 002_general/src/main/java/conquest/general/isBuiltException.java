/*
 * Checked exception type with no fields or constructors of its own.
 */
package conquest.general;

class isBuiltException extends Exception {}
