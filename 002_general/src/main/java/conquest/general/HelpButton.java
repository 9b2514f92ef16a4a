/*
 * A button that resets its Messenger to the first stored message and then writes that message's
 * text into the info area.
 */
package conquest.general;

class HelpButton extends DButton {
    private final Messenger messenger;
    
    HelpButton(Messenger mess,String text,int fontsize) {
        super(text,fontsize);
        messenger = mess;
    }
    public void runAction() {
        messenger.firstMessage(true);
        messenger.writeMessage();
    }
}
