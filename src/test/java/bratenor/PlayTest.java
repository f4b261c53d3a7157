/*
 * Plays runs in the shared emulator and checks that a run waits for its first input, and checks
 * lane changes and their limits. Also covers speed growth and its cap, coins, the boost's
 * protection, the three-crash game over and the range of randomInt. Things are placed on the
 * player by setting the GameCanvas fields between frames.
 */
package bratenor;

import static bratenor.Emulator.canvas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest
{
    @Test
    public void aNewGameWaitsForTheFirstInputThenRuns()
    {
        Emulator.menu();
        Emulator.key(Canvas.FIRE);
        int score = canvas.score;
        Emulator.serially(() -> { });
        assertFalse(canvas.running);
        assertEquals(score, canvas.score);
        // Any touch starts a waiting run, wherever it lands.
        Emulator.touch(200, 120);
        Emulator.waitFor(() -> canvas.score > 0);
        assertEquals(170, canvas.playerY);
        assertEquals(-1.0f, canvas.body.posX, 0);
        assertEquals(0.4f, canvas.body.posY, 0);
    }

    @Test
    public void lanesChangeByKeysAndTouchWithinTheThreeLanes()
    {
        Emulator.run();
        Emulator.key(Canvas.UP);
        // Lanes are 55 pixels apart. The third UP from 60 would leave the lanes, so it is refused.
        assertEquals(115, canvas.playerY);
        Emulator.key(Canvas.UP);
        Emulator.key(Canvas.UP);
        assertEquals(60, canvas.playerY);
        // y 230 is below the player, so the player moves down a lane. A touch at 30 is above it,
        // so the player moves up.
        Emulator.touch(200, 230);
        assertEquals(115, canvas.playerY);
        Emulator.touch(200, 230);
        Emulator.key(Canvas.DOWN);
        assertEquals(170, canvas.playerY);
        Emulator.touch(200, 30);
        assertEquals(115, canvas.playerY);
    }

    @Test
    public void theSpeedGrowsAndNeverPassesItsLimit()
    {
        Emulator.run();
        // Setting tick to 49 makes the next advance reach a multiple of 50 and raise topSpeed.
        Emulator.serially(() -> canvas.tick = 49);
        Emulator.waitFor(() -> canvas.topSpeed > 2.8f);
        // Once topSpeed is at speedLimit, a further multiple of 50 must not raise it, and accel
        // must climb to the limit exactly.
        Emulator.serially(() -> { canvas.topSpeed = canvas.speedLimit; canvas.tick = 49; });
        Emulator.waitFor(() -> canvas.tick > 50);
        assertEquals(canvas.speedLimit, canvas.topSpeed, 0);
        Emulator.waitFor(() -> canvas.accel == canvas.speedLimit);
    }

    @Test
    public void aCoinInThePathIsTaken()
    {
        Emulator.run();
        // Placed 5 pixels above the player's top, the coin's centre still falls inside the
        // player's box.
        Emulator.serially(() -> { canvas.coinL = GameScene.PLAYER_X; canvas.coinT = canvas.playerY - 5; });
        Emulator.waitFor(() -> canvas.coins == 1);
        // A taken coin is at GONE or has already been placed again past the right edge.
        assertTrue(canvas.coinL > 400 || canvas.coinL < 0);
    }

    @Test
    public void theBoostProtectsForAWhile()
    {
        Emulator.run();
        Emulator.serially(() -> { canvas.collectX = GameScene.PLAYER_X; canvas.collectY = canvas.playerY - 5; });
        Emulator.waitFor(() -> canvas.supermode);
        Emulator.fireball();
        Emulator.serially(() -> { });
        assertEquals(0, canvas.hit);
        // Moving the fireball away and setting 3 frames left ends the boost soon, after which a
        // fireball hits again.
        Emulator.serially(() -> { canvas.fireballX = 100000; canvas.boostCounter = 3; });
        Emulator.waitFor(() -> !canvas.supermode);
        Emulator.crash();
    }

    @Test
    public void threeCrashesEndTheGame()
    {
        Emulator.run();
        Emulator.crash();
        Emulator.crash();
        // Two crashes leave the run going; only the third shows the game over screen.
        assertEquals(9, GameState.state);
        Emulator.crash();
        Emulator.waitFor(() -> GameState.state == 6);
        assertTrue(canvas.gameOver);
        assertFalse(canvas.running);
    }

    @Test
    public void randomIntStaysWithinItsRange()
    {
        Emulator.start();
        for (int i = 0; i < 1000; i++)
        {
            int value = canvas.randomInt(3, 7);
            // The upper bound is never returned, which randomLane relies on to pick only the three
            // lanes.
            assertTrue(value >= 3 && value < 7);
        }
    }
}
