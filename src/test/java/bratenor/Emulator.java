package bratenor;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** BrateNor started once in MicroEmulator's Headless (which --quit ends when the MIDlet ends), and a user's keys and touches. */
final class Emulator
{
    static BrateNor midlet;
    static GameCanvas canvas;

    interface Condition
    {
        boolean holds();
    }

    static synchronized void start()
    {
        if (midlet == null)
        {
            // One emulator per JVM. --quit ends the JVM when the MIDlet ends, and the tests'
            // coordinates assume the 400 x 240 screen.
            Headless.main(new String[] {"--usesystemclassloader", "--quit", "--resizableDevice", "400", "240", "bratenor.BrateNor"});
            midlet = (BrateNor) MIDletBridge.getCurrentMIDlet();
            // The canvas may not be current yet when Headless returns.
            waitFor(() -> Display.getDisplay(midlet).getCurrent() != null);
            canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        }
    }

    /** The menu, reached from wherever the last test left the game. */
    static void menu()
    {
        start();
        waitFor(() -> GameState.state != 0);
        // Set on the event thread between frames, so a paint never sees the change half done.
        serially(() -> { GameState.state = 1; canvas.selection = 0; });
    }

    /** A new run after Play, started by its first key and with nothing on its way. */
    static void run()
    {
        menu();
        // This FIRE chooses Play, which is selected first; the second FIRE is the run's first key.
        key(Canvas.FIRE);
        waitFor(() -> GameState.state == 9);
        key(Canvas.FIRE);
        waitFor(() -> canvas.running);
        serially(() -> {
            // These go far to the right, but their y stays in the top lane so gone() does not
            // respawn them at once.
            canvas.fireballX = canvas.icerockX = canvas.coinL = canvas.collectX = 100000;
            canvas.fireballY = canvas.icerockY = canvas.coinT = canvas.collectY = canvas.ty1;
        });
    }

    /** Puts a fireball on the player: a crash unless the boost protects it. */
    static void fireball()
    {
        serially(() -> { canvas.fireballX = GameScene.PLAYER_X; canvas.fireballY = canvas.playerY - 5; });
    }

    static void crash()
    {
        // Read before the fireball is placed, since the crash can happen before waitFor starts.
        int hit = canvas.hit;
        fireball();
        waitFor(() -> canvas.hit == hit + 1);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void key(int gameAction)
    {
        press(canvas.getKeyCode(gameAction));
    }

    static void press(int keyCode)
    {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        // Returns only after the key has been handled, so assertions see its effect.
        serially(() -> { });
    }

    static void touch(int x, int y)
    {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        serially(() -> { });
    }

    /** Runs r after the events before it, between two frames, as the game's own events run. */
    static void serially(Runnable r)
    {
        boolean[] done = {false};
        Display.getDisplay(midlet).callSerially(() -> { r.run(); done[0] = true; });
        waitFor(() -> done[0]);
    }

    static void waitFor(Condition condition)
    {
        // Polls every 20 ms for up to ten seconds; the final assertion fails the test on a
        // timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end)
        {
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
            }
        }
        assertTrue("timed out", condition.holds());
    }
}
