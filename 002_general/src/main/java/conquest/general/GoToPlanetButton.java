/*
 * A button whose action asks its Messenger to show the current message's planet, switching the
 * board to the news view first if chat is showing.
 */
package conquest.general;

class GoToPlanetButton extends DButton {
    private final Messenger messenger;
    
    GoToPlanetButton(Messenger mess,String text,int fontsize) {
        super(text,fontsize);
        messenger = mess;
    }
    public void runAction() {
        messenger.go(true);
    }
}
