/*
 * A plain document that drops the whole insertion when the result would exceed limit, and can
 * upper-case accepted text. For example, with a limit of 5, "abc" plus "def" is rejected entirely,
 * not cut to "de".
 */
package conquest.general;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DTextFieldLimit extends PlainDocument{
	
	private int limit;
	private boolean toUppercase = false;
	
	DTextFieldLimit(int limit){
		this.limit = limit;
	}
	
	DTextFieldLimit(int limit, boolean upper){
		this.limit = limit;
		this.toUppercase = upper;
	}
	
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
		// A null string inserts nothing.
		if(str == null)	return;
		if((getLength() + str.length()) <= limit){
			if(toUppercase) str = str.toUpperCase();
			super.insertString(offset, str, attr);
		}
	}
}
