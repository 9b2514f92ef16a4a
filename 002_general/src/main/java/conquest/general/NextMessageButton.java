/*
 * A button that steps its Messenger to the next message, which shows the news panel and moves to
 * that message's planet, and then writes the message's text.
 */
package conquest.general;

class NextMessageButton extends DButton {
    private final Messenger messenger;
    
    NextMessageButton(Messenger mess,String text,int fontsize) {
        super(text,fontsize);
        messenger = mess;
    }
    public void runAction() {
        messenger.nextMessage(true);
        messenger.writeMessage();
    }
}
