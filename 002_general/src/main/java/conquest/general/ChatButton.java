/*
 * A button whose action asks the shared Messenger to swap its board over to the chat panel.
 */
package conquest.general;

class ChatButton extends DButton {
    private final Messenger messenger;
    
    ChatButton(Messenger mess,String text,int fontsize) {
        super(text,fontsize);
        messenger = mess;
    }
    public void runAction() {
        messenger.setChat();
    }
}
