/*
 * A button that makes its Messenger show the news panel and write the current message, picking a
 * message first if none is set.
 */
package conquest.general;

class NewsButton extends DButton {
    private final Messenger messenger;
    
    NewsButton(Messenger mess,String text,int fontsize) {
        super(text,fontsize);
        messenger = mess;
    }
    public void runAction() {
        messenger.setNews();
    }
}
