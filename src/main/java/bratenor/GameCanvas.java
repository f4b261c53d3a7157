/*
 * Full-screen game canvas that loads every image and four MIDI players up front, reads the saved
 * level and high scores from record storage, and passes drawing, touch and key input to a
 * GameScene. The constructor sizes the screen, loads images, then storage, then the players, and
 * creates the scene only after all of these exist. A separate thread in run() asks for a repaint
 * every 70 ms, and paint clears to white before handing the Graphics to the scene. The many
 * package-visible fields hold positions, speeds and flags for a round; resetGame restores them to
 * their starting values.
 */
package bratenor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable
{

    private MIDlet midlet;
    /**
     * These are defaults only; the constructor replaces both with the canvas size after switching
     * to full-screen mode.
     */
    float screenWidth=800;
    float screenHeight=480;
    int score;
    int spawnTime;
    int spawnDelay;
    int menuY1=75,menuY2=75,menuY3=75;
    int coins;
    private GameScene scene;
    private Random rand=new Random();

    /**
     * loadImages fills each image field once. A field stays null if its file fails to load, or if
     * an earlier step throws and aborts the rest of the method.
     */
    Image logoImage;
    Image [] fontDigits;
    Image [] retryButtons;
    Image lifeImage;
    Image rightImage;
    Image rightSource;
    Image boostImage;
    Image []pauseButtons;
    Image []ch0Frames;
    Image []planeFrames;
    private Image [] sparkFrames;
    Image [] playButtons;
    Image [] shapeImages;
    Image helpBackground;
    Image [] backButtons;
    Image background;
    Image pausedBackground;
    Image highscoreBackground;
    Image distanceText;
    Image gameOverImage;
    Image []menuButtons;
    private Image [] stripFrames;
    Image [] helpButtons;
    Image [] highscoreButtons;
    Image []aboutButtons;
    Image [] soundButtons;
    Image [] soundIcons;
    Image splashImage;
    Image aboutBackground;
    Image [] exitButtons;
    Image []fireballFrames;
    Image []blastFrames;

    int tickCount=0;
    int turn;
    boolean paused;
    boolean crashed;
    boolean reset;
    boolean jumping;
    float accel;
    int counter=0;
    float topSpeed=2.8f;
    int shadowOut;
    int playerY=150;
    int jumpHeight=785;
    int tick;
    int fireballX=800;
    int fireballY,icerockY,collectY; // lanes of the fireball, ice rock and boost item
    int blastX=1600;
    int bgX=2400;
    int icerockX=3200;
    Body body;
    /**
     * Both arrays hold 50 entries, paired by index, and loadImages creates them before its first
     * call to resetGame.
     */
    private Sprite[] sprites;
    private Sprite[] spriteShadows;
    int stage;
    int storedLevel;
    int boostCounter;
    int phaseCount;
    boolean shaking;
    /**
     * resetGame fills these arrays. x entries step down by 10 from about -960, and every y entry
     * is 0.4.
     */
    private float offsetsX[]=new float[200];
    private float offsetsY[]=new float[200];
    int frame;
    Image [] coinImages;
    Image [] bg1Layers; //for backgrounds
    Image [] cloudLayers; //for clouds
    Image [] bgCloudDownLayers;
    Image [] cloudUpDownLayers;
    float tailSpeed;
    float playerX;
    float viewScale;
    float cloud1Off,cloud2Off,cloud3Off,cloud4Off,cloud5Off,cloud6Off;
    float accelStep,jumpBase,particleSpeed,ending;
    float wheel,lift,liftOff;
    int cloud1X=800;
    int groundLevel=110;
    int pulse=0;
    Image stripImage;
    int cameraX=400;
    int ty1,ty2,ty3;
    int selection=0;
    int count=0;
    int spawnBase=50;
    int meshesCount;
    int meshIndex;
    /**
     * loadImages allocates 500 entries after the first resetGame.
     */
    private Particle[] particles;
    ScoreStore storage;
    int speedLimit=10;
    float accelInc=0.22f;  
    int speedAdd;
    int jcount=1;
    /**
     * initStorage replaces this array with five values read from score records 1 to 5.
     */
    int []hi_score=new int[5];                              //high score
    int collectX=0;
    Image scoreText;
    Image [] iceRockFrames;
    int phaseBase=0;
    int po1=800,po2=1600,po3=2400;
    int cloudX=0,bx1=800,bx2=1600,bx3=2400;
    int hit;
    int shift;
    int tx1=400,tx2=400,tx3=400;
    int hitIndex;
    int by4=400;
    int cloudOffset;
    int by1=400,by2=400,by3=400;
    boolean gameOver;
    boolean won;
    boolean running;
    int coinT=800,coinB=800,coinL=800;
    int coinOut=0;
    int coinCount;
    int coinDelay=800;
    boolean firstRun=true;
    boolean supermode,superModehit;
    Image [] collectFrames;
    Image []characterFrames;

    /**
     * The constructor creates these players. If creating one throws, that player and every player
     * after it stay null; the start and stop methods below then end in their empty catch blocks.
     */
    private Player bgMusic;
    private Player goMusic;
    private Player blastMusic;
    private Player coinMusic;

    /**
     * The constructor calls setFullScreenMode before getWidth and getHeight, so the sizes it
     * stores are the full-screen ones. Images, storage and players are all set up before the scene
     * is built.
     */
    public GameCanvas(MIDlet midlet)
    {
        System.currentTimeMillis();
        this.midlet = midlet;        
        setFullScreenMode(true);        
        screenWidth = getWidth();
        screenHeight = getHeight();
        loadImages();
        initStorage();

        // One try covers all four players. An exception from any of them skips the remaining ones.
        try {
            bgMusic = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            goMusic = Manager.createPlayer(getClass().getResourceAsStream("/go.mid"), "audio/midi");
            blastMusic = Manager.createPlayer(getClass().getResourceAsStream("/blast.mid"), "audio/midi");
            coinMusic = Manager.createPlayer(getClass().getResourceAsStream("/coins.mid"), "audio/midi");
        } catch (MediaException e) {
        } catch (IOException ie) {
        }

        scene = new GameScene(this);
    }

    /**
     * readDbValue returns 0 when the db store has no parsable record, which marks a first run. On
     * that run the method writes a marker "1", a level "1" and six zero score records, then loads
     * the level and five high scores.
     */
    private void initStorage()
    {
            storage=new ScoreStore();
           if(storage.readDbValue()==0)    
           {
                    storage.appendDb("1");
                    storage.appendLevel("1");
                    // In a new record store, record ids start at 1, so these six zeros get ids 1
                    // to 6; readScore later reads only ids 1 to 5.
                    int []score= {0,0,0,0,0,0};
                    // one record per score entry
                    try
                    {
                        // One stream is reused for every entry. After writeInt, toByteArray
                        // returns exactly 4 bytes, and reset empties the stream so the next record
                        // holds only the next int.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        DataOutputStream out = new DataOutputStream(baos);
                        for(int i=0;i<score.length;i++)
                        {
                            out.writeInt(score[i]);
                            out.flush();
                            byte[] record = baos.toByteArray();
                            storage.scoreStore.addRecord(record, 0, record.length);
                            baos.reset();
                        }
                        baos.close();
                        out.close();
                    }
                    catch(Exception e)
                    {
                    }
               
           }
      
        // readLevel returns the number in the last record of the level store; on a first run that
        // is 1.
        storedLevel=storage.readLevel();
        hi_score=new int[5];
        
        // i+1 maps array index 0 to record id 1, because RMS ids begin at 1.
        for(int i=0;i<hi_score.length;i++){
              hi_score[i]=storage.readScore(i+1);
          }
    }   
  
    /**
     * Plays bg.mid only when sound is on. A null player, or any media error, ends the method
     * silently through the catch.
     */
    public final void startBgMusic()
    {
        try
        {
                if (GameState.soundOn) {

                    if (bgMusic != null) {
                        // Player.stop leaves a player in PREFETCHED. This branch therefore closes
                        // it and builds a new one from the resource, so playback restarts from the
                        // beginning instead of resuming.
                        if (bgMusic.getState() == Player.PREFETCHED) {
                            bgMusic.deallocate();
                            bgMusic.close();
                            bgMusic = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"), "audio/midi");
                        }
                    }

                    // A player that is already playing is left alone, so repeated calls don't
                    // restart the tune.
                    if (bgMusic.getState() != Player.STARTED) {
                        bgMusic.start();
                    }
                }
        }
           catch(Exception e)
                {
                }
        
    }

    /**
     * Any exception here is ignored, including one from a player that was never created.
     */
    public final void stopBgMusic()
    {
        try
        {
            bgMusic.stop();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Follows the same steps as startBgMusic, using go.mid.
     */
    public final void startGoMusic()
    {
        try
        {
               if (GameState.soundOn) {

                    if (goMusic != null) {
                        if (goMusic.getState() == Player.PREFETCHED) {
                            goMusic.deallocate();
                            goMusic.close();
                            goMusic = Manager.createPlayer(getClass().getResourceAsStream("/go.mid"), "audio/midi");
                        }
                    }

                    if (goMusic.getState() != Player.STARTED) {
                        goMusic.start();
                    }
                }
        }
           catch(Exception e)
                {
                }
        
    }

    public final void stopGoMusic()
    {
        try
        {
            goMusic.stop();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Follows the same steps as startBgMusic, using blast.mid.
     */
    public final void startBlastMusic()
    {
        try
        {
                if (GameState.soundOn) {

                    if (blastMusic != null) {
                        if (blastMusic.getState() == Player.PREFETCHED) {
                            blastMusic.deallocate();
                            blastMusic.close();
                            blastMusic = Manager.createPlayer(getClass().getResourceAsStream("/blast.mid"), "audio/midi");
                        }
                    }

                    if (blastMusic.getState() != Player.STARTED) {
                        blastMusic.start();
                    }
                }
        }
           catch(Exception e)
                {
                }
        
    }    
    
    public final void stopBlastMusic()
    {
        try
        {
            blastMusic.stop();
        }
        catch(Exception e)
        {
        }
    }


    /**
     * Follows the same steps as startBgMusic, using coins.mid.
     */
    public final void startCoinMusic()
    {
        try
        {
                if (GameState.soundOn) {

                    if (coinMusic != null) {
                        if (coinMusic.getState() == Player.PREFETCHED) {
                            coinMusic.deallocate();
                            coinMusic.close();
                            coinMusic = Manager.createPlayer(getClass().getResourceAsStream("/coins.mid"), "audio/midi");
                        }
                    }

                    if (coinMusic.getState() != Player.STARTED) {
                        coinMusic.start();
                    }
                }
        }
           catch(Exception e)
                {
                }
        
    }    

   public final void stopCoinMusic()
    {
        try
        {
            coinMusic.stop();
        }
        catch(Exception e)
        {
        }
    }

    /*
        /* Load images to array of image
    */
    private void loadImages()
    {
    	
            
        // One try block covers all image loading and the round setup at the end. loadImage returns
        // null for a missing file instead of throwing. That null only stops the method where the
        // result is used directly, for example right.png, font.png or coin.png, and any fields set
        // after that point stay unset.
        selection=0;
    try {
        characterFrames=new Image[2];
        characterFrames[0] = loadImage("ch0.png");
        characterFrames[1] = loadImage("ch1.png");
        blastFrames = new Image[3];
        blastFrames[0] = loadImage("plane_blast0.png");
        blastFrames[1] = loadImage("plane_blast1.png");
        blastFrames[2] = loadImage("plane_blast2.png");
        
        
            fireballFrames=new Image[4];
        fireballFrames[0]=loadImage("fireball1.png");
        fireballFrames[1]=loadImage("fireball2.png");
        fireballFrames[2]=loadImage("fireball3.png");
        fireballFrames[3]=loadImage("fireball4.png");
        
        collectFrames=new Image[1];
        
        collectFrames[0]=loadImage("collectimage.png");
        
        
        iceRockFrames=new Image[1];
        iceRockFrames[0]=loadImage("icerock.png");
        
        
         stripImage=loadImage("strip0.png");
         loadImage("strip0.png");
         loadImage("strip0.png");

         logoImage = loadImage("logo.jpg");
    
         scoreText=loadImage("scoretxt.png");

        // Both slots point to the same decoded image, so only one copy is loaded.
        bg1Layers=new Image[2];
        bg1Layers[0]=loadImage("bg1.jpg");
        bg1Layers[1]=bg1Layers[0];
                
                
        // All three slots share one decoded image, and the same holds for the next two cloud
        // arrays.
        cloudLayers=new Image[3];
        cloudLayers[0]=loadImage("bg1clouds.png");
        cloudLayers[1]=cloudLayers[0];
        cloudLayers[2]=cloudLayers[0];


        cloudUpDownLayers=new Image[3];
        cloudUpDownLayers[0]=loadImage("bg1cloudsdownup.png");
        cloudUpDownLayers[1]=cloudUpDownLayers[0];
        cloudUpDownLayers[2]=cloudUpDownLayers[0];
        
        bgCloudDownLayers=new Image[3];
        bgCloudDownLayers[0]=loadImage("bg1cloudsdown.png");
        bgCloudDownLayers[1]=bgCloudDownLayers[0];
        bgCloudDownLayers[2]=bgCloudDownLayers[0];


            
         boostImage=loadImage("boost.png");
         
         
         splashImage=loadImage("splash.jpg");


        
         
        // The three transforms rotate 270 degrees, mirror, then rotate 90 degrees. The size comes
        // back to the original, and the net result is right.png flipped top to bottom.
        rightSource=loadImage("right.png");
        rightImage = Image.createImage(rightSource, 0,0, rightSource.getWidth(), rightSource.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
        rightImage = Image.createImage(rightImage, 0,0, rightImage.getWidth(), rightImage.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR); 
        rightImage = Image.createImage(rightImage, 0,0, rightImage.getWidth(), rightImage.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT90); 
        
        
        ch0Frames=new Image[9];
        planeFrames=new Image[9];
        stripFrames=new Image[45];

            
            for (int i=0;i<ch0Frames.length;i++)
            {
                ch0Frames[i]= loadImage("ch0.png");
            }
            for (int i=0;i<planeFrames.length;i++)
            {
                planeFrames[i]= loadImage("ch0.png");
            }

            // j carries the index across three loops that fill 10 + 25 + 10 = 45 slots, which is
            // exactly the length of stripFrames. Every slot gets ch0.png.
            int j=0;
            for (int i=1;i<=10;i++)
            {
            stripFrames[j]= loadImage("ch0.png");
            j++;
            }
            
            
            for (int i=1;i<=25;i++)
            {
            stripFrames[j]= loadImage("ch0.png");
            j++;
            }
            
            for (int i=10;i>0;i--)
            {
            stripFrames[j]= loadImage("ch0.png");
            j++;
            }

            
            
   // Button images  
			
            retryButtons=new Image[2];
            retryButtons[0] = loadImage("retry.png");
            retryButtons[1] = loadImage("retry1.png");


            lifeImage=loadImage("life.png");
            
            pauseButtons=new Image[2];
            pauseButtons[0] = loadImage("pause0.png");
            pauseButtons[1] = loadImage("pause0.png");

            pausedBackground=loadImage("gamepaused.jpg");
            distanceText=loadImage("distancetxt.png");
            gameOverImage=loadImage("gameover.jpg");

            
            soundButtons=new Image[4];
            soundButtons[0]=loadImage("sound0.png");
            soundButtons[1]=loadImage("sound1.png");
            soundButtons[2]=loadImage("sound2.png");
            soundButtons[3]=loadImage("sound3.png");
            
            
            soundIcons=new Image[4];
            soundIcons[0]=loadImage("sound0.png");
            soundIcons[1]=loadImage("sound1.png");
            soundIcons[2]=loadImage("sound2.png");
            soundIcons[3]=loadImage("sound3.png");
			
            helpBackground=loadImage("helpbg.jpg");
            background=loadImage("bg.jpg");
   
        shapeImages=new Image[2];
        shapeImages[0] = loadImage("shape0.png");
        shapeImages[1] = loadImage("shape0.png");

        playButtons=new Image[2];
        playButtons[0] = loadImage("play.png");
        playButtons[1] = loadImage("play1.png");
        
        aboutButtons=new Image[2];
        aboutButtons[0] = loadImage("aboutus.png");
        aboutButtons[1] = loadImage("aboutus1.png");

        highscoreButtons=new Image[2];
        highscoreButtons[0] = loadImage("highscore.png");
        highscoreButtons[1] = loadImage("highscore1.png");

        
        helpButtons=new Image[2];
        helpButtons[0] = loadImage("help.png");
        helpButtons[1] = loadImage("help1.png");
        
      
        loadImage("continue.png");
            
       
        menuButtons=new Image[2];
        menuButtons[0] = loadImage("menu.png");
        menuButtons[1] = loadImage("menu1.png");
        
        
     exitButtons=new Image[2];
     exitButtons[0] = loadImage("exit0.png");
     exitButtons[1] = loadImage("exit1.png");
           
              
        backButtons=new Image[2];
        backButtons[0] = loadImage("back.png");
        backButtons[1] = loadImage("backse.png");

         highscoreBackground=loadImage("highscore.jpg");

              
        aboutBackground=loadImage("aboutusbg.jpg");


        // font.png is cut into ten equal-width slices. Because the offset is computed as
        // (i*width)/10 in integer math, a 200-pixel strip gives 20-pixel digits starting at x = 0,
        // 20, ... 180.
        fontDigits=new Image[10];
        Image img=loadImage("font.png");
        for(int i=0;i<fontDigits.length;i++)
        fontDigits[i]=Image.createImage(img,i*img.getWidth()/fontDigits.length,0,img.getWidth()/fontDigits.length,img.getHeight(),javax.microedition.lcdui.game.Sprite.TRANS_NONE); 
        for(int i=0;i<fontDigits.length;i++)
        {
        }

        coinImages=new Image[1];
        coinImages[0]=Image.createImage(loadImage("coin.png"));

        sparkFrames=new Image[6];
        for(int i=0;i<sparkFrames.length;i++)
        {
        }
        

             paused=false;
             won=false;
             gameOver=false;

             phaseCount=3;
             counter=0;
             tick=0;
             body=new Body();
             body.reset(-1.3f,0.0f,0.0f,0.0f);
             sprites=new Sprite[50];
             spriteShadows=new Sprite[50];

             for(int i=0;i<sprites.length;i++)
             {
                 sprites[i]=new Sprite();
                 spriteShadows[i]=new Sprite();
             }
        
             // stage must be set before resetGame, because its switch on stage picks the starting
             // frame. body must also exist first, since resetGame calls body.reset.
             stage=1;
             resetGame();

             particles=new Particle[500];
             for(int i=0;i<particles.length;i++)
             {
                 particles[i]=new Particle();
             }

         
        } catch (Exception ex) {
            
        }
    }

    /*
        /* Reset
        Method
    */
    final void resetGame()
    {
        // Restores the starting values for a round. Obstacle and cloud positions are reset only
        // when phaseCount is 3; loadImages sets it to 3 before its call, so the first reset always
        // includes them.
        running=false;
        playerY=70;
        playerY=120;
        playerY=170;
        // These are three lane values, spaced 55 apart.
        ty1=55;
        ty2=110;
        ty3=165;
        coinCount=0;
        coinDelay=800;
        coinL=800;
        coinT=800;
        score=0;
        coins=0;
        hitIndex=0;
        shift=0;
        tx1=tx2=tx3=400;
        cloudOffset=0;
        by1=by2=by3=400;
        by4=800;
        hit=0;
        accel = 0.0f;
        tailSpeed = 42.0f;
        groundLevel=110;
        playerX= 0.5f;
        viewScale= 0.5f;
        cloud1Off=cloud2Off=cloud3Off=cloud4Off=cloud5Off=cloud6Off=-1.3f;
        accelStep = 0.09f;
        jumpBase = 0.45f;
        particleSpeed = 0.37f;
        ending = -0.25f;
        wheel = -0.4f;
        lift = -0.55f;
        liftOff = 0.25f;
        boostCounter = 0;
        jumping=false;
        paused=false;
        won=false;
        gameOver=false;

        speedAdd = 0;
        topSpeed = 2.8f;
        
        // With any other phaseCount, the obstacle positions, the firstRun flag and the super-mode
        // flags keep their current values across the reset.
        if(phaseCount==3)
        {
         phaseBase=0;        
         po1=800;
         po2=1600;
         po3=2400;
         // Every scrolling element gets the same negative x of -801.
         cloudX=bx1=bx2=bx3= -801;
                
         fireballX=-801;
         blastX=-801;
         bgX=-801;
         icerockX=-801;
         collectX=-801;
         firstRun=true;  
         supermode=false;
           superModehit=false;   
        }
        
        jumpHeight=785;

        cameraX=400;

        
        // Only stage 1 is handled; any other stage leaves frame unchanged.
        switch(stage)
        {
		case 1:
			frame=0;
			break;
	}
    body.reset(-1.0f,0.4f,0.0f,0.0f);

     // Worked values: i=0 gives -960.00006, i=1 gives -970.00006, and i=199 gives -2950.00006.
     for(int i=0;i<offsetsX.length;i++)
     {
           offsetsX[i]=-(960.00006f+i*10.0f);
           offsetsY[i]=0.4f;
     }

    shaking = false;
    }
    
   /**
    * Returns a value from min to max-1; for example, randomInt(2,5) yields 2, 3 or 4. max must be
    * greater than min, or nextInt throws IllegalArgumentException.
    */
   final int randomInt(int min,int max)
   {
       return rand.nextInt(max-min)+min;
   }

   /**
    * The result does not depend on low or high. nextFloat lies in [0,1), which is below 1.98, so
    * the modulo leaves it unchanged and the result falls in [-0.99, 0.01).
    */
   final float randomFloat(float low,float high)
   {
       return rand.nextFloat()%1.98f-0.99f;
   }

    /**
     * Adds a leading slash so the name resolves from the root of the application's resources. Any
     * failure returns null.
     */
    private static Image loadImage(String name){
        try 
        {
            return Image.createImage("/"+name);
        }
        catch(Exception ex)
        {
          return null;
        }
    }

   
  protected final void pointerDragged(int x, int y)
   {
        
    }            

   /**
    * Passes the release to the scene with action code 2; presses use 1.
    */
   public final void pointerReleased(int x, int y)
	{
        scene.onPointer(2, x, y);
	}

   public final void pointerPressed(int x, int y)
   {
        scene.onPointer(1, x, y);
   }

    
    
    /**
     * The white fill uses GameState's size rather than this canvas's measured size. With
     * GameState's defaults, that is 400 by 240.
     */
    public final void paint(Graphics g)
   {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, (int)GameState.screenWidth,(int)GameState.screenHeight);
        scene.paint(g);
     }

    public final void run()
    {
      // an interrupt only restarts the repaint loop
      while (true) {
       try{
            while (true) { 
                    // At 70 ms per pass, the loop requests at most about 14 repaints a second.
                    // repaint only queues a paint, which then runs on the UI thread.
                    Thread.sleep(70);  //frame rate
                     repaint();  
	      	 }
        }catch(InterruptedException ex){
       		
        }
      }
     }

    /**
     * The inequalities are strict, so edges don't count. For a rectangle at (10,10) with width 20,
     * the point (10,15) is outside, (11,15) is inside and (30,15) is outside.
     */
    public static boolean rectContains(int pointX, int pointY, int rectX, int rectY, int width, int height) {

        if (pointX > rectX && pointX < rectX + width) {
            if (pointY > rectY && pointY < rectY + height) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
       
    }



    /**
     * Divides by the float GameState.screenWidth, so the result is fractional; for example, 200
     * pixels on a width of 400 gives 0.5.
     */
    static float normalize(int pixel) {
        return pixel / GameState.screenWidth;
    }

    protected final void keyPressed(int keyCode) {
        scene.keyPressed(keyCode);
    }

     protected final void keyReleased(int keyCode) {
        scene.keyReleased(keyCode);
      }

    /**
     * notifyDestroyed ends the MIDlet without the platform calling destroyApp.
     */
    public final void exitGame() {
        midlet.notifyDestroyed();
    }
    
}
