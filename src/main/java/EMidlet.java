/*
 * Creates the SpringFallGame only on the first startApp call and makes it the current screen, so
 * resuming after a pause shows that same game instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EMidlet extends MIDlet {
    private SpringFallGame game;

    protected void startApp() {
        if (this.game == null) {
            this.game = new SpringFallGame(this);
        }
        Display.getDisplay(this).setCurrent(this.game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
