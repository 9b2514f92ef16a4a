/*
 * Provides a text field that holds one whole number between 0 and Max, shown with US grouping
 * commas. The nested document filters every insertion: digits are spliced into the current number,
 * while '+' or 's' add one and '-' or 'x' subtract one. After each digit insertion the document
 * reformats the whole text and notifies the field through its FObservable, and the field moves the
 * caret.
 */
package conquest.general;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class WholeNumberField extends JTextField implements Observer {
    private Toolkit toolkit;
    private NumberFormat integerFormatter;
    /**
     * Upper bound, 0 until setMax is called. While it is 0, setValue clamps every positive value
     * to 0 and leaves the field empty, including the value given to the constructor.
     */
    private int Max=0;
    WholeNumberDocument wnd;

    public WholeNumberField(int value, int columns) {
	super(columns);
	toolkit = Toolkit.getDefaultToolkit();
	integerFormatter = NumberFormat.getNumberInstance(Locale.US);
	integerFormatter.setParseIntegerOnly(true);
	setValue(value);
    }
      
    public void update(Observable obs, Object arg){
	// The document passes the insertion offset; the caret goes one past it, so inserting at 2 puts
	// the caret at 3. A position past the end after reformatting throws, and the exception is
	// dropped.
	if(arg instanceof Integer)
	    try{
		this.setCaretPosition(((Integer)arg).intValue()+1);
	    }catch(Exception e){}
    }

    public int getValue() {
	int retVal = 0;
	try {
	    // An empty or unparsable text gives 0.
	    retVal = integerFormatter.parse(getText()).intValue();
	} catch (ParseException e) {
	}
	return retVal;
    }

    public void setMax(int max){
	// Capped at 32767 and passed on to the document, which does the clamping while the user types.
	Max = Math.min(max, 32767);
	wnd.setMax(Max);
    }

    public void setValue(int value) {
	if(value>Max) value=Max;
	if(value<=0) setText("");
	else setText(integerFormatter.format(value));
    }

    public void setValue(String value){
	// Appends value to the current digits with the commas removed, so "1,234" plus "5" decodes to
	// 12345 before clamping.
	setValue(Integer.decode(getText().replace(",","")+value).intValue());
    }


    protected Document createDefaultModel() {
	// Called while the field is being built, so the document starts with Max 0 and the field
	// subscribes to its notifications here.
	wnd = new WholeNumberDocument(this, Max);
	wnd.ob.addObserver(this); 
	return wnd;
    }

    protected static class WholeNumberDocument extends PlainDocument {
	int Max;
	FObservable ob;
    private final WholeNumberField owner;

    WholeNumberDocument(WholeNumberField owner, int max) {
	    this.owner = owner;
	ob = new FObservable();
	Max = max;
    }

    public void setMax(int max) {
	    Max = max;
    }

    /**
     * Clamps to the range 0 to Max and formats with the owner's US formatter; with Max 32767,
     * 40000 becomes "32,767".
     */
    public String getValue(int value) {
	if (value>Max) value=Max;
	if (value<0) value=0;
	return owner.integerFormatter.format(value);
    }

    public String getValue(String value) throws BadLocationException {
	return getValue(Integer.decode(getText(0,getLength()).replace(",","")+value).intValue());
    }

    public void insertString(int offs,
				     String str,
				     AttributeSet a)
	throws BadLocationException {
    
	// Sorts the typed characters: digits are kept in order, and any other character only sets the
	// increment or decrement flag. Digits take precedence over both flags.
	char[] source = str.toCharArray();
	char[] result = new char[source.length];
	int j = 0;
	boolean incr = false;
	boolean decr = false;
	for (int i = 0; i < result.length; i++) {
	    if (Character.isDigit(source[i]))
		result[j++] = source[i];
	    else if (source[i]=='+' || source[i]=='s')
		incr = true;
	    else if (source[i]=='-' || source[i]=='x')
		decr=true;

	}
	if(j>0){
	    try{
		char chSource[]=getText(0,getLength()).toCharArray();
		String chResult = "";
		// Digits are spliced into the existing text at offs; the grouping commas are left out.
		if(offs==0 && chSource.length==0)
		    chResult+=new String(result,0,j);
		else{
		    // offs counts positions in the formatted text, commas included, while the commas
		    // themselves are dropped; for "1,234" with "5" at offs 5, offs equals the length, so
		    // the result is "12345".
		    for(int i=0;i<chSource.length;i++){
			if(offs==i) chResult+=new String(result,0,j);
			if(Character.isDigit(chSource[i])) chResult+=chSource[i];
		    }
		    if(offs==chSource.length)
			chResult+=new String(result,0,j);
		}
		// The text is removed before getValue(chResult) runs, so that overload decodes chResult
		// alone rather than appending it to the old digits. A number too large for an int makes
		// decode throw; the exception is dropped and the field is left empty.
		remove(0,getLength());
		super.insertString(0,
				   getValue(chResult), a );
		ob.forceChanged();
		// Sends the original offset to the field so it can place the caret.
		ob.notifyObservers(new Integer(offs));
	    }catch(Exception e) {}
	}
	else if(incr){
	    String p="";
	    String getTExT=getText(0,getLength());
	    if(!getTExT.equals(""))
		p=getTExT;
	    String inc="1";
	    // An empty field becomes "1"; otherwise the value plus one, clamped to Max.
	    if(!p.equals(""))
		inc=getValue(Integer.decode(p.replace(",","")).intValue()+1);
	    remove(0,getLength());
	    super.insertString(0,  inc, a );
	}
	else if(decr){
	    String p="";
	    // An empty field stays empty; otherwise the value minus one, clamped so that "1" becomes
	    // "0" rather than empty.
	    if(getText(0,getLength()).equals("")==false)
		p=getValue(Integer.decode(getText(0,getLength()).replace(",","")).intValue()-1);
	    remove(0,getLength());
	    super.insertString(0,  p, a  );
	}
	
	
    }
    }
}
