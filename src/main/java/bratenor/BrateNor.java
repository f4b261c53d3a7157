/*
 * MIDlet entry point. The first startApp creates the GameCanvas, makes it current and starts a
 * thread on its run loop, then sets gamestart so that later startApp calls only stop the four
 * music players. When the shared state is 9, pauseApp sets it to 4 and clears the canvas's paused
 * and running flags.
 */
package bratenor;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BrateNor extends MIDlet {
    private GameCanvas canvas;
    public boolean gamestart;
    
     public void startApp() {
   try{ 
        if (!gamestart) {
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            Thread t = new Thread(canvas);
            t.start();
            gamestart = true;
        } else {
            canvas.stopBgMusic();
            canvas.stopGoMusic();
            canvas.stopBlastMusic();
            canvas.stopCoinMusic();
        }
   }      catch(Exception e)
        {
        }    
    }  
    protected void pauseApp() {
        try {

            if (GameState.state == 9) {
                canvas.paused = false;
                canvas.running = false;
                GameState.state = 4;
            }
        } catch (Exception e) {
        }
    }
    protected void destroyApp(boolean unconditional) {
    }
}
