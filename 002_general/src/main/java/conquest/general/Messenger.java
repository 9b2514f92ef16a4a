/*
 * Builds the panel for game messages and chat: a row of buttons on top and a board below it. The
 * board holds either the info panel, which shows the current message, or the communication panel,
 * which holds the chat log and an input line. The text areas, scroll panes and the two prebuilt
 * sub-panels are static, so every Messenger shares them. The buttons call back into setChat,
 * setNews, firstMessage, nextMessage, previousMessage, go and writeMessage. These methods move a
 * current message through GUI.messages and swap the board's content, and infoActive records which
 * panel is currently on the board.
 */
package conquest.general;

import conquest.net.NetMessage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

//messenger
/*
 *messagePanel_____
 *                 |
 *                 |
 *                 |
board:             |_____
And by its lonesome, the messagePanel can be added to the board in a gridbag format (or whatever else. it fills the board)
*/
class Messenger extends JPanel {
    static JTextPane infoArea = new JTextPane();
    static JLogPane logArea = new JLogPane();

    static JTextField writeArea = new JTextField();
    static JScrollPane logWin = new JScrollPane(logArea,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    static JScrollPane infoWindow = new JScrollPane(infoArea);

    static JPanel board;

    /**
     * Static initialisers run in textual order, so infoArea, logArea, writeArea and both scroll
     * panes above already exist when createMessagePanel and createComPanel configure and wrap
     * them.
     */
    static JPanel messagePanel = createMessagePanel();                       //////Information of the player ; messages
    /**
     * Rebuilt by every constructor through createInfoPanel, which places the shared messagePanel
     * into the new panel.
     */
    public static JPanel infoPanel;
    public static JPanel comPanel = createComPanel();                        //////recievedMessages and keyboardF

    Messenger(int w, int h){
        this.setBackground(Color.white);
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        NewsButton nb;
        ChatButton chb;
        NextMessageButton nmb;
        PreviousMessageButton pmb;
        GoToPlanetButton gpb;
        HelpButton helpb;
        
        setLayout(gb);
        nb    = new NewsButton(this,"news",10);
        chb   = new ChatButton(this,"chat",10);
        nmb   = new NextMessageButton(this,"next message",10);
        pmb   = new PreviousMessageButton(this,"previous message",10);
        gpb   = new GoToPlanetButton(this,"go to planet",10);
        helpb = new HelpButton(this,"help",10);

        // chat button only in network games
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 2;
        JPanel north = new JPanel(new GridLayout(1,5));

        north.add(pmb);
        north.add(nmb);
        north.add(gpb);
        north.add(helpb);
        if(Game.server != null || Game.client != null) {
            north.add(chb);
        }

        // The button row keeps a fixed preferred height of 26 pixels and gets no weight, so all
        // extra space goes to the board below it.
        north.setPreferredSize(new Dimension(100,26));
        c.weightx = 0.0;c.weighty = 0.0;
        gb.setConstraints(north,c);
        this.add(north);
        
        //add  main-screen
        c.gridx = 0; c.gridy = 1;c.weightx = 1.0;
        c.weighty = 1.0;
        board = new JPanel(new GridLayout(1,1));
        board.setBackground(java.awt.Color.red);
        
        infoPanel = createInfoPanel();
        // In a network game the board starts on the chat panel with infoActive cleared; otherwise
        // it starts on the info panel. The flag has to match what the board shows, or setChat and
        // setNews will skip their swaps.
        if(Game.server != null || Game.client != null) {
            board.add(comPanel);
            infoActive = false;
        }else{
            board.add(infoPanel);
            infoActive = true;
        }
        gb.setConstraints(board,c);
        this.add(board);
    }

    /**
     * Places the shared chat log in row 0, spanning two columns and taking all the vertical slack.
     * Row 1 holds a label and the input line, which stretches across the remaining width.
     */
    public static JPanel createComPanel() {
        JPanel comPanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        comPanel.setLayout(gb);
        
//text-window and it's header
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 2;        
        c.weighty =1.0;c.gridy=0;
        
        logArea.setEditable(false);
        logArea.setFont(D.mFont);
        logArea.setBackground(D.mainCol);
        logArea.setForeground(D.textCol);
        gb.setConstraints(logWin,c);
        
        comPanel.add(logWin);
        
        c.gridy=1; c.gridwidth = 1; c.weighty=0.0;

	JLabel lb = new JLabel(" write message: ");
        lb.setForeground(D.textCol);
        comPanel.setBackground(D.mainCol); lb.setFont(D.mFont);

        gb.setConstraints(lb,c);
        comPanel.add(lb);

	c.gridy=1; c.gridx = 1; c.weightx = 1.0;
	// When Enter is pressed, the typed text is echoed to the local log under the active player's
	// name and colour and the field is cleared. A client then sends the text to the server tagged
	// with its own port, and a server broadcasts it tagged 0. If the name lookup fails the name
	// stays empty, and if the colour lookup fails the colour is null.
	writeArea.addActionListener(
	    new ActionListener() {
		public void actionPerformed (ActionEvent e) {
		    String s = ((JTextField)e.getSource()).getText();
		    String name = "";
		    try {
			name = GUI.activePlayer.getName();
		    } catch (Exception exc) {}
		    try {
			logArea.addMessage(name,s,GUI.activePlayer.col); 
		    } catch (Exception exc) {
			logArea.addMessage(name,s,null); 
		    }
		    writeArea.setText("");
		    if(Game.client != null) {
			Game.client.sendObject(new NetMessage(s,Game.client.getPort()));   //client
		    } else if(Game.server != null) {
			Game.server.notifyAll(new NetMessage(s,(short)0));        //server
		    }
		}
	    }
	);

        writeArea.setFont(D.mFont);
        writeArea.setBackground(D.textCol);
        writeArea.setForeground(Color.black);
        gb.setConstraints(writeArea,c);
        comPanel.add(writeArea);
        return comPanel;
    }
    //messagePanel format:
    public static JPanel createMessagePanel(){
        JPanel messagePanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        messagePanel.setLayout(gb);

        c.fill = GridBagConstraints.BOTH;
        c.weightx =1.0;
        c.weighty =1.0;

        infoArea.setEditable(false);
        infoArea.setFont(D.mFont);
        infoArea.setBackground(D.mainCol);
        infoArea.setForeground(D.textCol);
        gb.setConstraints(infoWindow,c);
        messagePanel.add(infoWindow);
        return messagePanel;
    }
    
    /**
     * Stacks an empty four-column bar at the top and the shared messagePanel below it, with the
     * message panel taking all the vertical slack.
     */
    public JPanel createInfoPanel() {
        JPanel infoPanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        infoPanel.setLayout(gb);
        JPanel northBar = new JPanel( new GridLayout(1,4));
        
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0; c.gridy = 0; c.weightx = 1.0;        
        gb.setConstraints(northBar, c);
        infoPanel.add(northBar);

        c.gridy = 1; c.weighty = 1.0;
        messagePanel.setBackground(java.awt.Color.green);
        gb.setConstraints(messagePanel, c);
        infoPanel.add(messagePanel);
        
        return infoPanel;
    }

    
    //chatButton.pressed
    boolean infoActive = true;
    /**
     * Does nothing if the chat panel is already showing; otherwise it swaps that panel onto the
     * board. Hiding and reshowing it forces the board to lay out and repaint with its new child.
     */
    public final void setChat() {
        if(infoActive){
            infoActive = false;
            board.removeAll();
            board.add(comPanel);
            comPanel.setVisible(false);
            comPanel.setVisible(true);
        }
    }
    //newsButton.pressed
    public final void setNews(){
        // If no message has been chosen yet, nextMessage picks one first so that writeMessage has
        // text to show. GUI.messages must hold at least one element.
        if(message == null) nextMessage(false);
        if(!infoActive){
            infoActive = true;
            board.removeAll();
            board.add(infoPanel);
            infoPanel.setVisible(false);
            infoPanel.setVisible(true);
        }
        writeMessage();
    }
    
    Message message = null;
    /**
     * Selects element 0 as the current message. When the list holds more than one message,
     * nextMessage and previousMessage never choose index 0, so this method is the only way to
     * reach it.
     */
    public final void firstMessage(boolean gotToPlanet) {
        if(gotToPlanet && !infoActive) {
            setNews();
        }
        message = (Message)GUI.messages.elementAt(0);
    }
    
    public final void nextMessage(boolean gotToPlanet) {
        if(gotToPlanet && !infoActive) {
            setNews();
        }
        // Stepping forward skips index 0. From element 0, or from a message no longer in the list
        // (where indexOf gives -1), the next index is 1. With four messages and the current one at
        // index 3, the index becomes 4, which equals the size and so wraps to 1. A single message
        // stays at index 0.
        int thisMessIndx = GUI.messages.indexOf(message) + 1;
        if(thisMessIndx == 0) 
            thisMessIndx ++;
        if(thisMessIndx == GUI.messages.size()) {
            if(GUI.messages.size()>1)
                thisMessIndx = 1;
            else
                thisMessIndx = 0;
        }
        message = (Message)GUI.messages.elementAt(thisMessIndx);
        go(gotToPlanet);
    }
    /**
     * Moves the game view to the current message's planet if it has one. A current message must
     * already be set before this is called.
     */
    public final void go(boolean gotToPlanet) {
        if(gotToPlanet && !infoActive) {
            setNews();
        }
        if(message.p != null)
            GUI.gc.goToPlanet(message.p);
    }
    public final void previousMessage(boolean gotToPlanet){
        // Unlike nextMessage, this method switches to the news view even when gotToPlanet is
        // false.
        if(!infoActive) { setNews(); }
        int thisMessIndx = GUI.messages.indexOf(message) - 1;
        // Stepping below index 1 wraps to the last element. With four messages, stepping back from
        // index 1 lands on 3.
        if(thisMessIndx < 1) thisMessIndx =  GUI.messages.size()-1;
        message = (Message)GUI.messages.elementAt(thisMessIndx);
        go(gotToPlanet);
    }
    
    /**
     * Replaces the info text with the current message and moves the caret to 0, so the view
     * scrolls back to the start of the text.
     */
    public final void writeMessage() {
        infoArea.setText(message.getText());
        infoArea.setCaretPosition(0);
    }
    
}
