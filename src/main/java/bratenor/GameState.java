/*
 * Static values shared across the package: a state number, screen size, sound setting and run
 * flags.
 */
package bratenor;

public final class GameState {
    
    public static int state=0;
    public static float screenWidth=400;
    public static float screenHeight=240;
    public static boolean soundOn=true;
    public static boolean started;
    public static boolean exitRequested;
    public static boolean paused;
    
}
