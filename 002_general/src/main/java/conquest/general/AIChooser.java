package conquest.general;

import conquest.ai.AIbase;
import conquest.ai.AIhuman;
import conquest.ai.AIinterface;
import conquest.ai.AInet;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileSystemView;

/** The public AI chooser element. 
 */
public class AIChooser extends JPanel implements Observer{ 
  FileSystemView fsv = FileSystemView.getFileSystemView();
  /**
   * The file chooser starts in the directory this class was loaded from.
   */
  final JFileChooser fc = new JFileChooser(AIChooser.class.getResource("").getPath());
  JLabel aiName = new JLabel( "human" );
  Vector aiList = new Vector();
  JList jlist = new JList(aiList);
  AIinterface ai=null;
  CSlider dl= new CSlider("difficulty level:",0,20,5){
    public void changeNameText(int value, int range){
      // The slider range is split into quarters. With a range of 20: 0-5 easy, 6-10 medium, 11-15
      // hard, 16-20 deadly.
      if (value<=range/4)
        name.setText(title+" easy");
      else if (value<=range*2/4)
        name.setText(title+" medium");
      else if (value<=range*3/4)
        name.setText(title+" hard");
      else
        name.setText(title+" deadly");
    }
  };
  CCheckBox humanComp=new CCheckBox("human player", true);
  
  /** constructor
   */
    public AIChooser(){
      super();

    loadAll();
    
    jlist.setFont(D.mFont);
    jlist.setCellRenderer(new AIRenderer());
    //Add a scroll pane for the AI list
    JScrollPane scrollPane = new JScrollPane(jlist,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jlist.setBackground(Color.black);

    // The checkbox flips the list and slider rather than setting them, so they must start opposite
    // to it. The constructor ensures this: the box is selected and both controls are disabled.
    humanComp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
      boolean enabled=!jlist.isEnabled();
      jlist.setEnabled(enabled);
      dl.setEnabled(enabled);
    }
    });

    //Layout the elements in one GridBagLayout
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c= new GridBagConstraints();
    setLayout(gridbag);
    c.fill=GridBagConstraints.BOTH;
    gridbag.setConstraints(humanComp,c);
    add(humanComp);
    c.gridy=1;
    c.weightx=1;
    c.weighty=1;
    
    gridbag.setConstraints(scrollPane,c);
    add(scrollPane);
    c.gridy=2;
    c.weightx=0;
    c.weighty=0;
    gridbag.setConstraints(dl,c);
    add(dl);
    setOpaque(true);
    setBackground(Color.blue);
    jlist.setSelectedIndex(0);
    jlist.setEnabled(false);
    dl.setEnabled(false);
    setBorder(BorderFactory.createLineBorder(D.mainCol,5));
  } 

  
  /** @return the ai which chould be used
   */
  public AIinterface getAI(){
    // A disabled list means a human player, reported as null.
    if (!jlist.isEnabled())return null;
    try{
      return (AIinterface)jlist.getSelectedValue();
    }
    catch(Exception e){return null;}
  }

  /** gets called if an ai has been set. It will be set to the right element
   * @param a an Observable object
   * @param p Object. in this case the Presence Object, conatining the new AI & dl
   */
  public void update(Observable a, Object p){
    if (p instanceof Presence){
      Presence presence=(Presence)p;
      set(presence.ai,presence.dl);
    }
    
  }

  /** enables or disables the AI element. You can only change visible value if enabled.
   * @param enabled the new value
   */
  public void setEnabled(boolean enabled){
    if (enabled){
      if (humanComp.isSelected()){
        jlist.setEnabled(!enabled);
        dl.setEnabled(!enabled);
      }
    }
    else{
      jlist.setEnabled(enabled);
      dl.setEnabled(enabled); 
    }
  }

  /** public sets the ai
   * @param ai the new ai, or null. the the value is null, it will be set to human Computer
   */
  public void set(AIinterface ai,int dl){
    if (ai == null){
      humanComp.setSelected(true);
      jlist.setEnabled(false);
      this.dl.setEnabled(false);
    }
    else if	(!ai.getClass().equals(new AIhuman().getClass()) && !ai.getClass().equals(new AInet().getClass()) ){
      humanComp.setSelected(false);
      jlist.setEnabled(true);
      this.dl.setEnabled(true);
      // indexOf matches by equals; an AI not in the list passes -1.
      jlist.setSelectedIndex(aiList.indexOf(ai));
      this.dl.setValue(dl);
    }
      
  }


  /** @return the value of the difficulty level slider
   */
  public byte getDL(){
    // Reports 0 whenever the list is disabled, whatever the slider shows.
    if (!jlist.isEnabled())return 0;
    return (byte)dl.getValue();
  }

  /** loads all AI classes from the player package of Dominance.jar
   */
  public void loadAll(){
    
    File dir[]=fsv.getFiles(new File("DominanceAI/conquest/ai/"),true);
    System.out.println(dir.length);
    new DClassLoader();
    
    try{
      
      java.util.jar.JarFile jar = 
        new java.util.jar.JarFile(new File("Dominance.jar"));

      java.util.Enumeration items = jar.entries();
      while (items.hasMoreElements()){
        java.util.jar.JarEntry entry = (java.util.jar.JarEntry) items.nextElement();
        String item=entry.getName();
        if(item.startsWith("conquest/ai/player/") && !item.endsWith("/")){
          System.out.println(item);
          try{
            // Turns the entry path into a class name by swapping '/' for '.' and dropping the
            // 6-character ".class", e.g. conquest/ai/player/X.class becomes conquest.ai.player.X.
            Class _class=ClassLoader.getSystemClassLoader().loadClass(item.replace('/','.').substring(0,item.length()-6));
            // Entries that cannot be loaded or instantiated or are not an AIbase are skipped
            // silently. A failure opening the jar leaves the list with whatever was added so far.
            AIbase a=(AIbase)_class.newInstance();
            aiList.add(a);
          }
          catch(Exception e){}
        }
      }
      jar.close();
    }
    catch(Exception e){
    }
  }


  
  /** loads the resource of an AI class
   * @param file the class file
   * @param loader the DClassLoader, used to load the resource
   */
  public void loadResource(File file, DClassLoader loader){
    
    try{
    InputStream in=new FileInputStream(file);
    Vector vec=new Vector();
    // Reads in 100-byte chunks and stops after the first read that returns fewer than 100 bytes; i
    // counts the total bytes read.
    int i=0,count=100;
    int tes;
    do{
      byte[] bit=new byte[count];
      tes=in.read(bit);
      vec.add(bit);
      if (tes>0)
        i+=tes;
    }while (tes>=count);
    in.close();
    byte[] res=new byte[i];
    int currCount=0;
    for (int k=0;k<vec.size() && currCount<i;k++){
      byte[] tempByte=(byte[])vec.elementAt(k);
      for (int m=0;m<tempByte.length && currCount<i;m++,currCount++){
        res[currCount]=tempByte[currCount%count];
      }
    }
    // The class name is the file name without ".class", placed in the conquest.ai package.
    Class _class = loader.defineClassD("conquest.ai."+file.getName().substring(0,file.getName().length()-6),res,0,res.length);
      System.out.println("Class Name: " + _class.getName());
      loader.loadClass(_class.getName());
      AIbase a=(AIbase)_class.newInstance();
        aiList.add(a);
    }catch (Exception e){  }
  }
  
}
