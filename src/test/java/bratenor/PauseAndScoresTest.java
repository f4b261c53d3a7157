/*
 * Checks that the corner button, both soft keys and the host's pause all stop the run and that
 * FIRE resumes it. Also checks the game over screen's Retry and Menu, and that saved high scores
 * are kept highest first.
 */
package bratenor;

import static bratenor.Emulator.canvas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseAndScoresTest
{
    /** Waits while paused, then resumes by FIRE where the run left off. */
    static void pausedThenResumed() throws InterruptedException
    {
        Emulator.waitFor(() -> GameState.state == 4);
        assertFalse(canvas.running);
        int score = canvas.score;
        // 300 ms spans several frames, so an unchanged score shows that advance has stopped.
        Thread.sleep(300);
        assertEquals(score, canvas.score);
        Emulator.key(Canvas.FIRE);
        // The paused screen selects Play first, which resumes the run.
        assertEquals(9, GameState.state);
        Emulator.waitFor(() -> canvas.score > score);
    }

    /** A run that ends with about the given score; returns its score. */
    static int gameOver(int score)
    {
        Emulator.run();
        // With hit at 2 the next crash is the third. Frames may still add to the score before the
        // crash, so the actual score is returned.
        Emulator.serially(() -> { canvas.score = score; canvas.hit = 2; });
        Emulator.crash();
        assertEquals(6, GameState.state);
        return canvas.score;
    }

    @Test
    public void thePauseButtonAndSoftKeysPauseAndResume() throws InterruptedException
    {
        Emulator.run();
        Emulator.touch(400 - 5 - 14, 5 + 14);
        pausedThenResumed();
        Emulator.press(-6);
        pausedThenResumed();
        Emulator.press(-7);
        Emulator.waitFor(() -> GameState.state == 4);
        // DOWN selects Menu, the paused screen's second button.
        Emulator.key(Canvas.DOWN);
        Emulator.key(Canvas.FIRE);
        assertEquals(1, GameState.state);
    }

    @Test
    public void theHostsPauseWaitsForResume() throws InterruptedException
    {
        Emulator.run();
        // Both calls run in one event. The test expects the run to be left on the paused screen.
        Emulator.serially(() -> { Emulator.midlet.pauseApp(); Emulator.midlet.startApp(); });
        pausedThenResumed();
    }

    @Test
    public void gameOverShowsRetryAndMenu()
    {
        gameOver(10);
        Emulator.key(Canvas.FIRE);
        assertEquals(9, GameState.state);
        // Retry, selected first, starts a new run with no hits that waits for its first input.
        assertEquals(0, canvas.hit);
        assertFalse(canvas.running);
        Emulator.key(Canvas.FIRE);
        Emulator.waitFor(() -> canvas.running);

        Emulator.serially(() -> canvas.hit = 2);
        Emulator.crash();
        Emulator.key(Canvas.RIGHT);
        Emulator.key(Canvas.FIRE);
        assertEquals(1, GameState.state);
    }

    @Test
    public void highScoresAreSavedHighestFirst()
    {
        // Scores are played out of order, and each is high enough to enter the list, so the store
        // must hold them sorted.
        int third = gameOver(700000);
        int first = gameOver(900000);
        int second = gameOver(800000);
        ScoreStore store = new ScoreStore();
        assertEquals(first, store.readScore(1));
        assertEquals(second, store.readScore(2));
        assertEquals(third, store.readScore(3));
        assertEquals(third, canvas.hi_score[2]);
        assertTrue(canvas.hi_score[3] < 700000);
    }
}
