/*
 * Plays SpringFallGame frame by frame after its timer is stopped, recording each frame in an
 * Emulator.Frame and finding sprites by the size of their image resource. step and react act as a
 * simple player: they jump when a ground hurdle nears and start again after a fall. This lets
 * loops of thousands of frames run until what a test waits for appears. Best scores are read
 * straight from the BestScore record store, and the file store is used where the score must
 * outlive a reboot.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayTest {
    /**
     * The fourth image is the flying hurdle whose heights the first test tracks; react checks all
     * four.
     */
    private static final String[] HURDLES = {"/Hrd.png", "/Hrd02.png", "/Hrd03.png", "/Hrd04.png"};
    private SpringFallGame game;

    private void play(String rms) throws Exception {
        game = Emulator.boot(rms);
        Emulator.toMenu(game);
        Emulator.play(game);
    }

    @After
    public void quit() throws Exception {
        Emulator.quit(game);
    }

    /** Draws a frame; jumps with the key when a hurdle on the ground comes near, and plays again after a fall. */
    private Emulator.Frame step(int jumpKey) throws Exception {
        Emulator.Frame frame = Emulator.frame(game);
        react(frame, jumpKey);
        return frame;
    }

    /**
     * On game over it waits until fallTicks passes 20 and then presses 5 to start again. Otherwise
     * it presses the jump key at most once per frame, for the first hurdle found near the player
     * and on the ground.
     */
    private void react(Emulator.Frame frame, int jumpKey) throws Exception {
        if (game.gameOver) {
            if (game.fallTicks > 20) {
                Emulator.press(game, Canvas.KEY_NUM5);
            }
            return;
        }
        for (int h = 0; h < HURDLES.length; h++) {
            // placesOf matches by width and height only, so any other image of a hurdle's size
            // also counts.
            Vector places = frame.placesOf(HURDLES[h]);
            for (int i = 0; i < places.size(); i++) {
                int[] place = (int[]) places.elementAt(i);
                // The left edge must lie in (13, 110] and the bottom below y 200. Example: a
                // hurdle 30 pixels high drawn at y 175 reaches 205 and is jumped; at y 165 it
                // reaches 195 and is left alone.
                if (place[0] > 13 && place[0] <= 110 && place[1] + Image.createImage(HURDLES[h]).getHeight() > 200) {
                    Emulator.press(game, jumpKey);
                    return;
                }
            }
        }
    }

    private static boolean onScreen(Emulator.Frame frame, String resource) throws Exception {
        Vector places = frame.placesOf(resource);
        for (int i = 0; i < places.size(); i++) {
            // A left edge below 320, the device width given at boot, means the image starts left
            // of the screen's right side; images waiting further right are not counted.
            if (((int[]) places.elementAt(i))[0] < 320) {
                return true;
            }
        }
        return false;
    }

    private static String bestScore() throws Exception {
        // Opening with false throws RecordStoreNotFoundException if the game has not created the
        // store yet.
        RecordStore store = RecordStore.openRecordStore("BestScore", false);
        // getNextRecordID() - 1 is the ID of the record added last, and its bytes hold the score
        // as decimal text.
        String best = new String(store.getRecord(store.getNextRecordID() - 1));
        store.closeRecordStore();
        return best;
    }

    @Test
    public void fieldScrollsEverythingComesInAndFiveJumps() throws Exception {
        play("memory");
        Emulator.Frame frame = Emulator.frame(game);
        int[] background = (int[]) frame.placesOf("/springBg.png").elementAt(0);
        int[] player = (int[]) frame.placesOf("/player.png").elementAt(0);
        // After one frame, 5 makes the player jump. The next frame must show the background moved
        // left and the player higher, with a smaller y.
        Emulator.press(game, Canvas.KEY_NUM5);
        frame = Emulator.frame(game);
        assertTrue(((int[]) frame.placesOf("/springBg.png").elementAt(0))[0] < background[0]);
        assertTrue(((int[]) frame.placesOf("/player.png").elementAt(0))[1] < player[1]);
        String[] comers = {"/friuts.png", "/bamboo1.png", "/bamboo2.png", "/cloud1.png", "/cloud2.png", "/Hrd.png", "/Hrd02.png", "/Hrd03.png"};
        boolean[] seen = new boolean[comers.length];
        boolean none = false, up = false, fly = false;
        // Stops after 6000 frames or as soon as every image and all three flying-hurdle heights
        // have been seen.
        for (int f = 0; f < 6000 && !(none && up && fly && allOf(seen)); f++) {
            frame = step(Canvas.KEY_NUM5);
            for (int i = 0; i < comers.length; i++) {
                seen[i] |= onScreen(frame, comers[i]);
            }
            Vector flying = frame.placesOf("/Hrd04.png");
            for (int i = 0; i < flying.size(); i++) {
                int y = ((int[]) flying.elementAt(i))[1];
                // Heights 213 and 143 are the two ends checked as NONE and UP, and any y strictly
                // between them counts as FLY.
                none |= y == 213;
                up |= y == 143;
                fly |= y > 143 && y < 213;
            }
        }
        for (int i = 0; i < comers.length; i++) {
            assertTrue(comers[i], seen[i]);
        }
        assertTrue("NONE", none);
        assertTrue("UP", up);
        assertTrue("FLY", fly);
    }

    private static boolean allOf(boolean[] seen) {
        for (int i = 0; i < seen.length; i++) {
            if (!seen[i]) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void fruitGivesTenPointsWithASparkleAndBeatingTheBestFlashes() throws Exception {
        play("memory");
        boolean caught = false;
        for (int f = 0; f < 6000 && !caught; f++) {
            // Score is compared across a single frame, so the catch is seen in the frame that
            // counts it, and the collect sparkle must be drawn in that same frame. The gain need
            // only be a multiple of 10.
            int before = game.score;
            Emulator.Frame frame = Emulator.frame(game);
            caught = game.score > before;
            if (caught) {
                assertEquals(0, (game.score - before) % 10);
                assertTrue(onScreen(frame, "/collect.png"));
            }
            react(frame, game.getKeyCode(Canvas.FIRE));
        }
        assertTrue(caught);
        boolean flashed = false;
        for (int f = 0; f < 6000 && !flashed; f++) {
            // Vector.contains compares whole strings, so only a string that is exactly Best Score
            // matches, not the game-over line that carries a number.
            flashed = step(game.getKeyCode(Canvas.FIRE)).strings.contains("Best Score");
        }
        assertTrue(flashed);
    }

    @Test
    public void hurdleThrowsThePlayerDownAndFivePlaysAgain() throws Exception {
        play("memory");
        Emulator.Frame frame = Emulator.frame(game);
        // No key is pressed, so the player runs until a hurdle ends the game; 2000 frames bound
        // the wait.
        for (int f = 0; f < 2000 && !game.gameOver; f++) {
            frame = Emulator.frame(game);
        }
        assertTrue(game.gameOver);
        boolean low = false;
        Vector places = frame.placesOf("/Hrd.png");
        for (int i = 0; i < places.size(); i++) {
            int x = ((int[]) places.elementAt(i))[0];
            // low records whether a ground hurdle's left edge lay between -40 and 24 in the frame
            // that ended the game. The next frame then draws Fall2 at y 216, which is 240 - 24, in
            // that case, Fall1 otherwise, and never the player sprite.
            low |= x > -40 && x < 24;
        }
        frame = Emulator.frame(game);
        assertTrue(frame.placesOf("/player.png").isEmpty());
        Vector thrown = frame.placesOf("/Fall2.png");
        assertEquals(low, !thrown.isEmpty());
        assertTrue(!low || ((int[]) thrown.elementAt(0))[1] == 240 - 24);
        assertEquals(!low, !frame.placesOf("/Fall1.png").isEmpty());
        for (int f = 0; f < 20; f++) {
            frame = Emulator.frame(game);
        }
        String text = frame.text();
        assertTrue(text.contains("Game Over@"));
        assertTrue(text.contains("Score " + game.score + "@"));
        assertTrue(text.contains("Best Score: " + game.bestScore + "@"));
        // 5 on game over starts again at once, with score 0 and the player drawn.
        Emulator.press(game, Canvas.KEY_NUM5);
        assertFalse(game.gameOver);
        assertEquals(0, game.score);
        assertFalse(Emulator.frame(game).placesOf("/player.png").isEmpty());
    }

    @Test
    public void bestScoreIsKeptAtGameOverAndSurvivesARestart() throws Exception {
        // The file store keeps BestScore after the MIDlet is destroyed, so the reboot below can
        // read it.
        play("file");
        // It jumps until the score reaches 20, then stops jumping and lets a hurdle end the game.
        for (int f = 0; f < 6000 && game.score < 20; f++) {
            step(Canvas.KEY_NUM5);
        }
        for (int f = 0; f < 2000 && !game.gameOver; f++) {
            Emulator.frame(game);
        }
        Emulator.frame(game);
        int best = game.bestScore;
        assertTrue(best >= 20);
        // The stored record must equal bestScore written as decimal text.
        assertEquals(String.valueOf(best), bestScore());
        Emulator.quit(game);
        // boot waits for a SpringFallGame other than the one just quit, so the old canvas is not
        // returned.
        game = Emulator.boot("file");
        assertEquals(best, game.bestScore);
        Emulator.toMenu(game);
        assertTrue(Emulator.paint(game).text().contains("Best Score:" + best + "@"));
    }

    @Test
    public void starPausesAndResumesAndPoundKeepsTheBestAndGoesToTheMenu() throws Exception {
        play("memory");
        Emulator.frame(game);
        Emulator.press(game, Canvas.KEY_STAR);
        assertTrue(game.paused);
        Emulator.Frame paused = Emulator.frame(game);
        assertTrue(paused.text().contains("Paused. Press * to resume@"));
        // Two paused frames place every image alike, so nothing moves. After a second * the next
        // frame differs.
        assertEquals(paused.layout(), Emulator.frame(game).layout());
        Emulator.press(game, Canvas.KEY_STAR);
        assertFalse(game.paused);
        assertFalse(paused.layout().equals(Emulator.frame(game).layout()));
        // # during a pause goes to the menu. It must also have written the best score, since
        // bestScore() opens the store without creating it.
        Emulator.press(game, Canvas.KEY_POUND);
        assertEquals(6, game.screenState);
        assertEquals(String.valueOf(game.bestScore), bestScore());
    }

    @Test
    public void hideNotifyShowsTheInterruptScreenStarResumesAndPoundExits() throws Exception {
        play("memory");
        Emulator.frame(game);
        // hideNotify is called directly, as the platform would when the game is hidden, and it
        // brings up the interrupt screen.
        game.hideNotify();
        assertTrue(game.paused);
        String text = Emulator.frame(game).text();
        assertTrue(text.contains("Game interrupted. Resume?@"));
        assertTrue(text.contains("Resume(*)@"));
        assertTrue(text.contains("Exit(#)@"));
        Emulator.press(game, Canvas.KEY_STAR);
        assertFalse(game.paused);
        game.hideNotify();
        // On the interrupt screen # ends the MIDlet, unlike # during a * pause, which goes to the
        // menu.
        Emulator.press(game, Canvas.KEY_POUND);
        assertTrue(Emulator.destroyed());
    }
}
