/*
 * Drives the menu screens on a 400 by 240 emulated screen with keys and touches, and checks
 * GameState.state after each step. The touch positions repeat GameScene's layout arithmetic, so a
 * change to that layout must be made here too. Exit is tested in a JVM of its own, because the
 * MIDlet's end ends the JVM.
 */
package bratenor;

import static bratenor.Emulator.canvas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest
{
    // the centre of the menu's n-th button in the column (Play, Help, High score, About, Exit)
    static int buttonY(int n)
    {
        // This is GameScene.buttonY for the menu's column of 5 at height 240, plus 14 to land
        // inside the button. For example, Play (n 0) is at 240-5-170+14 = 79.
        return 240 - 5 - 34 * (5 - n) + 14;
    }

    @Test
    public void theSplashGivesWayToTheMenuOrIsSkipped()
    {
        Emulator.start();
        Emulator.serially(() -> { GameState.state = 0; canvas.tickCount = 0; });
        long start = System.currentTimeMillis();
        Emulator.waitFor(() -> GameState.state == 1);
        // 56 frames at about 70 ms take roughly 3.9 seconds, so the splash must last over 3
        // seconds.
        assertTrue(System.currentTimeMillis() - start > 3000);

        Emulator.serially(() -> { GameState.state = 0; canvas.tickCount = 0; });
        start = System.currentTimeMillis();
        // From tick 0, the key only reaches the splash image and the touch then jumps to the end,
        // so both are needed to reach the menu quickly.
        Emulator.key(Canvas.FIRE);
        Emulator.touch(10, 10);
        Emulator.waitFor(() -> GameState.state == 1);
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    @Test
    public void menuButtonsOpenTheirScreensByKeysAndTouch()
    {
        Emulator.menu();
        // DOWN selects Help. FIRE on Help's only button, Back, which show selects, returns to the
        // menu.
        Emulator.key(Canvas.DOWN);
        Emulator.key(Canvas.FIRE);
        assertEquals(2, GameState.state);
        Emulator.key(Canvas.FIRE);
        assertEquals(1, GameState.state);

        Emulator.touch(200, buttonY(3));
        assertEquals(5, GameState.state);
        // The single Back button's slot, 34 pixels above the bottom margin.
        Emulator.touch(200, 240 - 5 - 34 + 14);
        assertEquals(1, GameState.state);

        Emulator.touch(200, buttonY(0));
        assertEquals(9, GameState.state);
        // Play opens the play screen, but the run waits for its first input.
        assertFalse(canvas.running);
    }

    @Test
    public void aTouchChoosesOnlyWherePressedAndReleased()
    {
        Emulator.menu();
        Emulator.display().pointerPressed(200, buttonY(1));
        // The release lands on another button, so nothing is chosen. The touch at 10,10 hits no
        // button and sets the selection to -1, so its own release chooses nothing either.
        Emulator.display().pointerReleased(200, buttonY(2));
        Emulator.touch(10, 10);
        Emulator.serially(() -> { });
        assertEquals(1, GameState.state);
    }

    @Test
    public void highScoresShowWhatTheRecordStoreHolds() throws Exception
    {
        Emulator.menu();
        Emulator.key(Canvas.DOWN);
        Emulator.key(Canvas.DOWN);
        Emulator.key(Canvas.FIRE);
        assertEquals(3, GameState.state);
        ScoreStore store = new ScoreStore();
        for (int i = 0; i < 5; i++)
        {
            assertEquals(store.readScore(i + 1), canvas.hi_score[i]);
        }

        // A separate store checks readScore directly: 0,0,0,7 reads as 7, and a deleted record
        // reads as 0.
        store.scoreStore = RecordStore.openRecordStore("ScoreWithDeletedRecord", true);
        int kept = store.scoreStore.addRecord(new byte[] {0, 0, 0, 7}, 0, 4);
        int gone = store.scoreStore.addRecord(new byte[] {0, 0, 0, 8}, 0, 4);
        store.scoreStore.deleteRecord(gone);
        assertEquals(7, store.readScore(kept));
        assertEquals(0, store.readScore(gone));
        store.scoreStore.closeRecordStore();
        RecordStore.deleteRecordStore("ScoreWithDeletedRecord");
    }

    @Test
    public void theSoundSwitchFlips()
    {
        Emulator.menu();
        // UP from Play wraps to the sound button at index 5. The touch then hits that button in
        // the top right corner.
        Emulator.key(Canvas.UP);
        Emulator.key(Canvas.FIRE);
        assertFalse(GameState.soundOn);
        Emulator.touch(400 - 5 - 16, 5 + 16);
        assertTrue(GameState.soundOn);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception
    {
        Process exit = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), MenuTest.class.getName())
                .redirectErrorStream(true).redirectOutput(new File("target/exit-test.log")).start();
        // Passes only if the child ends with code 0 within 60 seconds, which rules out main's own
        // exit with code 1.
        boolean ended = exit.waitFor(60, TimeUnit.SECONDS);
        exit.destroyForcibly();
        assertTrue(ended);
        assertEquals(0, exit.exitValue());
    }

    /** In a JVM of its own, since the MIDlet's end ends the JVM: chooses Exit, and fails if nothing ends. */
    public static void main(String[] args) throws InterruptedException
    {
        try
        {
            Emulator.menu();
            // Four DOWNs move from Play to Exit.
            for (int i = 0; i < 4; i++)
            {
                Emulator.key(Canvas.DOWN);
            }
            Emulator.key(Canvas.FIRE);
        }
        finally
        {
            // Reached only if the JVM is still alive. Exiting with 1 after 10 seconds makes the
            // test fail both when Exit ends nothing and when a step throws.
            Thread.sleep(10000);
            System.exit(1);
        }
    }
}
