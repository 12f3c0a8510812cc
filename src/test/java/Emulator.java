import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Boots EMidlet in MicroEmulator's windowless host and records what the game draws. */
final class Emulator {
    /**
     * Game returned by the previous boot. A restart in the same JVM can still show that old
     * canvas, so boot waits for a different instance.
     */
    private static SpringFallGame last;
    /**
     * MIDlet of the last boot. press, quit and destroyed use its context to tell whether the
     * emulator still runs it.
     */
    private static MIDlet midlet;

    /** Starts the emulator with the given record store kind, as the start command does. */
    static SpringFallGame boot(final String rms) throws Exception {
        // Headless.main runs the emulator and may not return, so it gets its own thread and the
        // test thread goes on polling.
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--appclassloader", "system", "--rms", rms, "--resizableDevice", "320", "240", "EMidlet"});
            }
        });
        // Daemon, so a host that never returns cannot keep the JVM alive after the tests.
        host.setDaemon(true);
        host.start();
        // Polls at most 200 times, 50 ms apart: about 10 s before giving up.
        for (int i = 0; i < 200; i++) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            Displayable current = midlet instanceof EMidlet ? Display.getDisplay(midlet).getCurrent() : null;
            // Only a game canvas that differs from the last boot's counts as this boot's.
            if (current instanceof SpringFallGame && current != last) {
                Emulator.midlet = midlet;
                return last = (SpringFallGame) current;
            }
            // i = 39, 79, 119, ...: one restart attempt about every 2 s of waiting.
            if (i % 40 == 39 && midlet instanceof EMidlet) {
                // MicroEmulator now and then loses the first Display.setCurrent after a restart in the same JVM: start the MIDlet again
                MIDletBridge.getMIDletAccess(midlet).startApp();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("EMidlet did not start");
    }

    /**
     * Sends the key straight to the canvas on the test thread, then waits for the repaint, so the
     * drawn state matches screenState when the call returns.
     */
    static void press(SpringFallGame game, int keyCode) {
        game.keyPressed(keyCode);
        // the Exit screen destroys the MIDlet as it paints, and serviceRepaints then never returns
        if (game.screenState != 4 && MIDletBridge.getMIDletContext(midlet) != null) {
            game.serviceRepaints();
        }
    }

    /**
     * Maps the game action to this device's key code, so tests need not know the keypad layout.
     */
    static void action(SpringFallGame game, int gameAction) {
        press(game, game.getKeyCode(gameAction));
    }

    /** Waits, bounded, until the game shows the given screen. */
    static boolean waitFor(SpringFallGame game, int screen) throws InterruptedException {
        // At most 100 × 50 ms = 5 s. The caller must check the result, since a timeout is not an
        // error here.
        for (int i = 0; i < 100 && game.screenState != screen; i++) {
            Thread.sleep(50);
        }
        return game.screenState == screen;
    }

    /** Chooses the first language and waits through the logo and splash for the menu. */
    static void toMenu(SpringFallGame game) throws InterruptedException {
        // the game's thread sets the language screen when it starts, so a key pressed before that is lost: press again
        for (int i = 0; i < 3 && game.screenState != 6; i++) {
            action(game, Canvas.FIRE);
            waitFor(game, 6);
        }
        if (game.screenState != 6) {
            throw new AssertionError("no menu");
        }
        // Draws the menu once and waits for it before the test looks at it.
        game.repaint();
        game.serviceRepaints();
    }

    /** Opens Play and stops the game's timer, so that the test draws each frame itself through renderGame. */
    static void play(SpringFallGame game) throws InterruptedException {
        action(game, Canvas.FIRE);
        game.stopTimer();
        // Waits at most 100 × 10 ms for needsDraw to reach zero, then 100 ms more.
        for (int i = 0; i < 100 && game.needsDraw > 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    /** Ends the game the way the Exit screen does, and waits until the emulator has let it go. */
    static void quit(SpringFallGame game) throws InterruptedException {
        // After an Exit, the context is already gone and the screen must not be set again.
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            // Setting the Exit screen and repainting ends the MIDlet the same way the menu's Exit
            // does.
            game.screenState = 4;
            game.repaint();
        }
        destroyed();
        // Leaves a pause before the next boot in the same JVM.
        Thread.sleep(500);
    }

    /** Waits, bounded, until the emulator has destroyed the MIDlet last booted. */
    static boolean destroyed() throws InterruptedException {
        // At most 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(50);
        }
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /**
     * Draws only the game field through renderGame. With the timer stopped, each call is one tick
     * of the game.
     */
    static Frame frame(SpringFallGame game) {
        Frame frame = new Frame();
        game.renderGame(frame);
        return frame;
    }

    /**
     * Draws the whole canvas the way the display would.
     */
    static Frame paint(SpringFallGame game) {
        Frame frame = new Frame();
        game.paint(frame);
        return frame;
    }

    /** A Graphics that keeps the strings and the images drawn into it. */
    static final class Frame extends Graphics {
        final Vector strings = new Vector();
        final Vector stringPlaces = new Vector();
        final Vector images = new Vector();
        final Vector imagePlaces = new Vector();
        int clipWidth = -1;

        public void setColor(int rgb) {
        }

        public void setFont(javax.microedition.lcdui.Font font) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void setClip(int x, int y, int width, int height) {
            clipWidth = width;
        }

        /**
         * strings and stringPlaces grow together, so the same index gives a text and its place.
         */
        public void drawString(String text, int x, int y, int anchor) {
            strings.addElement(text);
            stringPlaces.addElement(new int[] {x, y});
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            // Passes through drawRegion so that both calls are recorded once, in the same lists.
            drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x, y, anchor);
        }

        public void drawRegion(Image image, int fromX, int fromY, int width, int height, int transform, int x, int y, int anchor) {
            images.addElement(image);
            imagePlaces.addElement(new int[] {x, y});
        }

        /** Each string drawn, with its height on the screen. */
        String text() {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < strings.size(); i++) {
                // One line per string as "text@y", e.g. "Help@12". Tests search for "label@" so
                // that the label must be a whole drawn string.
                text.append(strings.elementAt(i)).append('@').append(((int[]) stringPlaces.elementAt(i))[1]).append('\n');
            }
            return text.toString();
        }

        /** Each image drawn, with its place. */
        String layout() {
            StringBuffer layout = new StringBuffer();
            for (int i = 0; i < images.size(); i++) {
                int[] place = (int[]) imagePlaces.elementAt(i);
                // "x,y " per image, in drawing order, for comparing two frames.
                layout.append(place[0]).append(',').append(place[1]).append(' ');
            }
            return layout.toString();
        }

        /** The places where an image of the given resource's size was drawn. */
        Vector placesOf(String resource) throws java.io.IOException {
            Image like = Image.createImage(resource);
            Vector found = new Vector();
            for (int i = 0; i < images.size(); i++) {
                Image image = (Image) images.elementAt(i);
                if (image.getWidth() == like.getWidth() && image.getHeight() == like.getHeight()) {
                    found.addElement(imagePlaces.elementAt(i));
                }
            }
            return found;
        }
    }
}
