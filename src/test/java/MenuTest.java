/*
 * Drives the start-up and menu screens of SpringFallGame with emulated key presses and checks the
 * screen state or the painted text after each one. Each test boots a fresh MIDlet with an
 * in-memory record store and ends it in quit. Screen 11 is the language list, 5 and 7 are the logo
 * and splash, and 6 is the menu. Tests walk to a screen through the menu's cursor, so each depends
 * on where the cursor stands after the keys before it.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest {
    private SpringFallGame game;

    @Before
    public void boot() throws Exception {
        // The memory store starts empty at each boot, which is why the menu below shows a best
        // score of 0.
        game = Emulator.boot("memory");
    }

    /**
     * This also runs after the Exit test, where the MIDlet is already gone; Emulator.quit only
     * repaints while the MIDlet still has a context.
     */
    @After
    public void quit() throws Exception {
        Emulator.quit(game);
    }

    @Test
    public void startShowsTheSixLanguages() {
        assertEquals(11, game.screenState);
        // text() writes each string followed by @ and its y, so contains(name + "@") matches only
        // a drawn string that ends with that name.
        String shown = Emulator.paint(game).text();
        String[] languages = {"English", "Deutsch", "Espa\u00f1ol", "portugu\u00eas", "Fran\u00e7ais", "Italiano"};
        for (int i = 0; i < languages.length; i++) {
            assertTrue(languages[i], shown.contains(languages[i] + "@"));
        }
    }

    @Test
    public void languagesCycleAndFireGoesThroughLogoAndSplashToTheMenu() throws Exception {
        // DOWN moves from English to Deutsch and UP back. UP from English wraps to the last
        // language, Italiano. Labels change at once, and the final DOWN leaves Deutsch chosen.
        Emulator.action(game, Canvas.DOWN);
        assertEquals("Spielen", GameScreen.labels[0]);
        Emulator.action(game, Canvas.UP);
        assertEquals("Play", GameScreen.labels[0]);
        Emulator.action(game, Canvas.UP);
        assertEquals("Gioca", GameScreen.labels[0]);
        Emulator.action(game, Canvas.DOWN);
        assertEquals("Play", GameScreen.labels[0]);
        Emulator.action(game, Canvas.DOWN);
        // FIRE picks the language and shows the logo, screen 5. The splash and the menu then
        // follow on the game's own thread, so they are awaited, bounded, rather than asserted at
        // once.
        Emulator.action(game, Canvas.FIRE);
        assertEquals(5, game.screenState);
        assertTrue(Emulator.waitFor(game, 7));
        assertTrue(Emulator.waitFor(game, 6));
        assertTrue(Emulator.paint(game).text().contains("Spielen@"));
    }

    @Test
    public void menuMovesWithArrowsTwoAndEightAndOpensWithFireOrFive() throws Exception {
        Emulator.toMenu(game);
        assertTrue(Emulator.paint(game).text().contains("Best Score:0@"));
        // DOWN then FIRE opens the second item, screen 1. From there # returns to the menu, 8
        // moves down like DOWN and 5 opens like FIRE, reaching screen 2.
        Emulator.action(game, Canvas.DOWN);
        Emulator.action(game, Canvas.FIRE);
        assertEquals(1, game.screenState);
        Emulator.press(game, Canvas.KEY_POUND);
        Emulator.press(game, Canvas.KEY_NUM8);
        Emulator.press(game, Canvas.KEY_NUM5);
        assertEquals(2, game.screenState);
        Emulator.action(game, Canvas.FIRE);
        assertEquals(6, game.screenState);
        // From the third item, 2 and UP step to the first, a second UP wraps to the last, and 8
        // wraps back to the first, so 5 opens Play, screen 0.
        Emulator.press(game, Canvas.KEY_NUM2);
        Emulator.action(game, Canvas.UP);
        Emulator.action(game, Canvas.UP);
        Emulator.press(game, Canvas.KEY_NUM8);
        Emulator.press(game, Canvas.KEY_NUM5);
        assertEquals(0, game.screenState);
    }

    @Test
    public void helpScrollsWhenLongerThanTheScreenAndAboutDoesNot() throws Exception {
        Emulator.toMenu(game);
        Emulator.action(game, Canvas.DOWN);
        Emulator.action(game, Canvas.FIRE);
        String top = Emulator.paint(game).text();
        assertTrue(top.contains("Help@"));
        // UP at the top of Help leaves the text unchanged, while DOWN scrolls it, so the painted
        // strings differ.
        Emulator.action(game, Canvas.UP);
        assertEquals(top, Emulator.paint(game).text());
        Emulator.action(game, Canvas.DOWN);
        assertNotEquals(top, Emulator.paint(game).text());
        Emulator.action(game, Canvas.UP);
        assertEquals(top, Emulator.paint(game).text());
        // The test expects the cursor to stay on Help after 5, so two DOWNs from there open About.
        Emulator.press(game, Canvas.KEY_NUM5);
        assertEquals(6, game.screenState);
        Emulator.action(game, Canvas.DOWN);
        Emulator.action(game, Canvas.DOWN);
        Emulator.action(game, Canvas.FIRE);
        String about = Emulator.paint(game).text();
        assertTrue(about.contains("About@"));
        // About fits on the screen, so DOWN changes nothing.
        Emulator.action(game, Canvas.DOWN);
        assertEquals(about, Emulator.paint(game).text());
        Emulator.press(game, Canvas.KEY_POUND);
        assertEquals(6, game.screenState);
    }

    @Test
    public void soundVolumeRunsFromZeroToFiveAndZeroTurnsTheMusicOff() throws Exception {
        Emulator.toMenu(game);
        Emulator.press(game, Canvas.KEY_NUM8);
        Emulator.press(game, Canvas.KEY_NUM8);
        Emulator.action(game, Canvas.FIRE);
        Emulator.action(game, Canvas.RIGHT);
        // Each volume step is a bar 16 pixels wide, measured through the clip width the paint sets
        // last. After RIGHT the bar is five steps wide.
        assertEquals(5 * 16, Emulator.paint(game).clipWidth);
        // Music stays on at volumes 5 down to 1. The sixth LEFT finds 0 and keeps it there with
        // music off, and one RIGHT turns music back on at one step, 16 pixels.
        for (int i = 0; i < 5; i++) {
            assertTrue(game.musicOn);
            Emulator.action(game, Canvas.LEFT);
        }
        Emulator.action(game, Canvas.LEFT);
        assertEquals(0, Emulator.paint(game).clipWidth);
        assertFalse(game.musicOn);
        Emulator.action(game, Canvas.RIGHT);
        assertEquals(16, Emulator.paint(game).clipWidth);
        assertTrue(game.musicOn);
        Emulator.press(game, Canvas.KEY_POUND);
        assertEquals(6, game.screenState);
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Emulator.toMenu(game);
        // UP from the first item wraps to Exit. Pressing FIRE there reaches screen 4, so press
        // skips serviceRepaints, and destroyed() waits for the emulator to drop the MIDlet.
        Emulator.action(game, Canvas.UP);
        Emulator.action(game, Canvas.FIRE);
        assertTrue(Emulator.destroyed());
    }
}
