/*
 * A button that steps its Messenger back one message, which shows the news panel and moves to that
 * message's planet, and then writes the message's text.
 */
package conquest.general;

class PreviousMessageButton extends DButton {
    private final Messenger messenger;
    
    PreviousMessageButton(Messenger mess,String text,int fontsize) {
        super(text,fontsize);
        messenger = mess;
    }
    public void runAction() {
        messenger.previousMessage(true);
        messenger.writeMessage();
    }
}
