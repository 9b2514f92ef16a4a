/*
 * Shows AI output as styled text in an internal frame, above two labels that report JVM memory
 * use. The text pane and its document are static, so each construction replaces them, and
 * writeText and writeTitle append to the frame built last. Both writers drop the oldest text so
 * that the document stays at most Short.MAX_VALUE (32767) characters, then move the caret to the
 * end. updateMem reports memory in kilobytes and requests garbage collection above 30000 KB used.
 */
package conquest.general;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** The AI Log
 */

public class AILog extends JInternalFrame{
  
  JLabel memAvail= new JLabel("avail");
  JLabel memTotal= new JLabel("/total");
  /**
   * Static so the writer methods reach the most recently built pane.
   */
  static JTextPane log;
  static Document doc;
  JScrollPane jsp;
  static SimpleAttributeSet TITLE= new SimpleAttributeSet();
    static SimpleAttributeSet TEXT= new SimpleAttributeSet();
      
  
  /** Constructor, builds the log pane and makes it uneditable
    */
  AILog(){
    super( "AI output" , true, true, true);
    log = new JTextPane();
    log.setText("fdsfjasl");
    log.setEditable(false);
    doc= log.getDocument();
    // No horizontal scrollbar, so long lines wrap to the frame width.
    jsp=new JScrollPane(log,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  
    GridBagLayout gbl= new GridBagLayout();
    GridBagConstraints gbc=new GridBagConstraints();
    getContentPane().setLayout(gbl);
    gbc.fill=GridBagConstraints.BOTH;
    gbc.weightx=.5;
    gbc.gridy=0;
    gbc.gridx=0;
    memAvail.setFont(D.mFont);
    memAvail.setForeground(D.textCol);
    gbl.setConstraints(memAvail,gbc);
    getContentPane().add(memAvail);
    gbc.weightx=.5;
    gbc.gridy=0;
    gbc.gridx=1;
    memTotal.setFont(D.mFont);
    memTotal.setForeground(D.textCol);
    gbl.setConstraints(memTotal,gbc);
    getContentPane().add(memTotal);
    gbc.weightx=1;
    gbc.weighty=1;
    gbc.gridx=0;
    gbc.gridy=1;
    gbc.gridwidth=2;
    log.setForeground(D.textCol);
    log.setBackground(D.mainCol);
    jsp.getViewport().setBackground(D.mainCol);
    gbl.setConstraints(jsp,gbc);
    getContentPane().add(jsp);
    getContentPane().setBackground(D.mainCol);
    pack();
    setSize(new Dimension(200,400));
    Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
    // Puts the 200x400 frame in the bottom-right corner; on a 1280x1024 screen it lands at (1080,
    // 624).
    setLocation((int)dim.getWidth()-200,(int)dim.getHeight()-400);
    this.setFont(D.mFont);
    setVisible(true);
    setEnabled(true);
    isSelected=true;
    this.addInternalFrameListener(GUI.ifa);
  }
  
  /** Sets the AI Log to the frontmost
   * @param visible if log should be visible
   */
  public void showLog(boolean visible){
    if (visible) moveToFront();
    setVisible(visible);
  }
  

  static{
    // Titles are bold in the title colour and plain text uses the text colour, both in 9-point
    // SansSerif.
    StyleConstants.setForeground(TITLE,D.titleCol);
    StyleConstants.setBold(TITLE,true);
    StyleConstants.setFontFamily(TITLE,"SansSerif");
    StyleConstants.setFontSize(TITLE,9);
    StyleConstants.setForeground(TEXT,D.textCol);
    StyleConstants.setFontFamily(TEXT,"SansSerif");
    StyleConstants.setFontSize(TEXT,9);
  }
  
  
  
  
  public void writeText(String text){
    try{
    
    doc.insertString(doc.getLength(),text,TEXT);
    int l=doc.getLength();
    // At length 33000, the first 233 characters are removed, leaving 32767.
    if (l>Short.MAX_VALUE)
      doc.remove(0,l-Short.MAX_VALUE);
    log.setCaretPosition(doc.getLength()-1);
    }catch (Exception e){
      e.printStackTrace(); 
    }
  }
  
  public void writeTitle(String text){
    try{
    
    doc.insertString(doc.getLength(),text,TITLE);
    int l=doc.getLength();
    if (l>Short.MAX_VALUE)
      doc.remove(0,l-Short.MAX_VALUE);
    log.setCaretPosition(doc.getLength()-1);
    }catch (Exception e){ }
  }
  
  public void updateMem(){
    // Integer division in long before widening, so totals are whole kilobytes.
    double total = (Game.rt.totalMemory()/1024);
    memAvail.setText("used:"+(total-(Game.rt.freeMemory()/1024)));
    memTotal.setText("/ total: "+total);
    System.runFinalization();
    // For example, 31000 KB used exceeds the limit and triggers System.gc().
    if (total-(Game.rt.freeMemory()/1024)>30000){
      System.gc();
    }
    
  }

}
