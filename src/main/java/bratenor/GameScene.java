/*
 * Runs every screen of the game from the one state number in GameState.state: 0 splash, 1 menu, 2
 * help, 3 high scores, 4 paused, 5 about, 6 game over, 9 play. The pointer and key handlers move
 * game.selection and call choose, which changes screens through show and starts or stops the music
 * kept by GameCanvas. During play, advance moves the run forward and crash ends it by saving the
 * score and showing the game over screen. The run's state lives in fields of the GameCanvas, which
 * this class reads and writes directly. The button table filled in the constructor is indexed by
 * the state number for drawing, hit tests and choose, so it must stay in step with those numbers.
 */
package bratenor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
    The screens of the game: each paint advances the current screen
    (GameState.state) by one frame and draws it.
*/
public final class GameScene
{
    /**
     * The player only ever moves up and down, so every play frame draws it and tests it for hits
     * at this x; the tests also use it to put things on the player.
     */
    static final int PLAYER_X = 40;
    private static final int SPLASH_FRAMES = 28;  // about two seconds at 70 ms a frame
    private static final int BOOST_FRAMES = 100;  // about seven seconds
    private static final int LIVES = 3;
    /**
     * The gone check in the next advance treats this as off the left edge for any image at most
     * 801 pixels wide, so the thing is placed again on the right.
     */
    private static final int GONE = -801;         // off the screen: comes again
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    private GameCanvas game;
    private int width, height;
    private Image[] backgrounds;
    /**
     * Indexed by state number, one entry per screen listing its buttons in order. Each button is
     * an array of images: [0] normal and [1] selected, plus [2] and [3] as the off versions of the
     * sound button.
     */
    private Image[][][] screenButtons = new Image[10][][];

    GameScene(GameCanvas game)
    {
        this.game = game;
        // Read once here, so buttonX, buttonY and the respawn distances all use the size from the
        // moment the scene was built.
        width = (int) GameState.screenWidth;
        height = (int) GameState.screenHeight;
        // Indexed by state number. Entry 0 is null because the splash draws its own images and
        // returns early, and state 9 draws paintPlay instead of a background.
        backgrounds = new Image[] {null, game.background, game.helpBackground, game.highscoreBackground,
                game.pausedBackground, game.aboutBackground, game.gameOverImage};
        // The splash has no buttons, but keyPressed handles state 0 before any use of the button
        // count, so the count of 0 never reaches a modulo.
        screenButtons[0] = new Image[0][];
        // Order matters: index 0 is Play, which choose reaches by its final branch, and index 5,
        // the sound button, goes to the corner through inCorner. buttonY caps the column at five
        // slots, so the first five buttons fill the column.
        screenButtons[1] = new Image[][] {game.playButtons, game.helpButtons, game.highscoreButtons,
                game.aboutButtons, game.exitButtons, game.soundButtons};
        // Help, high scores and about share one array with their single Back button.
        screenButtons[2] = screenButtons[3] = screenButtons[5] = new Image[][] {game.backButtons};
        // On the paused screen Play means Resume, and choose tells the two apart by state 4.
        screenButtons[4] = new Image[][] {game.playButtons, game.menuButtons};
        screenButtons[6] = new Image[][] {game.retryButtons, game.menuButtons};
        // Every button of state 9 counts as a corner button, and onPointer treats button 0 as the
        // pause button.
        screenButtons[9] = new Image[][] {game.pauseButtons};
    }

    public void paint(Graphics g)
    {
        // For tickCount 0 to 27 the logo shows and for 28 to 55 the splash image. After the paint
        // that raises the count to 56 the menu comes. The early return draws no buttons.
        if (GameState.state == 0)
        {
            g.drawImage(game.tickCount < SPLASH_FRAMES ? game.logoImage : game.splashImage, 0, 0, TOP_LEFT);
            if (++game.tickCount >= 2 * SPLASH_FRAMES)
            {
                show(1);
                game.startBgMusic();
            }
            return;
        }
        if (GameState.state == 9)
        {
            // advance can reach crash and show(6) during this call, so in that same paint the game
            // over score and Retry and Menu buttons are drawn over the last play frame.
            paintPlay(g);
        }
        else
        {
            g.drawImage(backgrounds[GameState.state], 0, 0, TOP_LEFT);
        }
        if (GameState.state == 3)
        {
            for (int i = 0; i < game.hi_score.length; i++)
            {
                // One row per high score, 24 pixels apart from y 30.
                drawNumber(g, game.hi_score[i], 170, 30 + i * 24);
            }
        }
        if (GameState.state == 6)
        {
            // The score text is centred, and the number starts at the same x below it, so the
            // number is left-aligned under the text.
            int x = (width - game.scoreText.getWidth()) / 2;
            g.drawImage(game.scoreText, x, 60, TOP_LEFT);
            drawNumber(g, game.score, x, 95);
        }
        Image[][] buttons = screenButtons[GameState.state];
        for (int i = 0; i < buttons.length; i++)
        {
            // A selection of -1 matches no index, so nothing is highlighted. The sound button adds
            // 2 when sound is off, picking image 2 or 3.
            int image = i == game.selection ? 1 : 0;
            if (buttons[i] == game.soundButtons && !GameState.soundOn)
            {
                image += 2;
            }
            g.drawImage(buttons[i][image], buttonX(i), buttonY(i), TOP_LEFT);
        }
    }

    // the pause and sound buttons stand in the top right corner, the others in a column at the bottom
    private boolean inCorner(int i)
    {
        return GameState.state == 9 || i == 5;
    }

    private int buttonX(int i)
    {
        // A button's size is taken from its first image, and buttonAt uses the same size for hit
        // tests.
        int w = screenButtons[GameState.state][i][0].getWidth();
        // Corner buttons sit 5 pixels from the right edge, and the others are centred.
        return inCorner(i) ? width - 5 - w : (width - w) / 2;
    }

    private int buttonY(int i)
    {
        // Slots are 34 pixels apart and bottom-aligned, counting from the top of the column. With
        // the menu's six buttons and a height of 240, the column is 5, so Play (i 0) is at
        // 240-5-170 = 65 and Exit (i 4) at 201. A lone Back button gets column 1 and so also sits
        // at 201.
        int column = Math.min(screenButtons[GameState.state].length, 5);
        return inCorner(i) ? 5 : height - 5 - 34 * (column - i);
    }

    /**
     * The first button that holds the point wins. The result is -1 when none does, and onPointer
     * stores that as the selection.
     */
    private int buttonAt(int x, int y)
    {
        Image[][] buttons = screenButtons[GameState.state];
        for (int i = 0; i < buttons.length; i++)
        {
            if (GameCanvas.rectContains(x, y, buttonX(i), buttonY(i), buttons[i][0].getWidth(), buttons[i][0].getHeight()))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resetting the selection highlights the first button of the new screen, which keyPressed and
     * choose rely on.
     */
    private void show(int state)
    {
        GameState.state = state;
        game.selection = 0;
    }

    private void choose(int i)
    {
        // Buttons are told apart by which image array they are, not by index. Shared arrays
        // therefore act the same on every screen they appear on, and the state decides only
        // between Play and Resume.
        Image[] button = screenButtons[GameState.state][i];
        if (button == game.soundButtons)
        {
            GameState.soundOn = !GameState.soundOn;
            if (GameState.soundOn)
            {
                game.startBgMusic();
            }
            else
            {
                game.stopBgMusic();
                game.stopGoMusic();
                game.stopBlastMusic();
                game.stopCoinMusic();
            }
        }
        else if (button == game.exitButtons)
        {
            game.exitGame();
        }
        else if (button == game.helpButtons)
        {
            show(2);
        }
        else if (button == game.highscoreButtons)
        {
            show(3);
        }
        else if (button == game.aboutButtons)
        {
            show(5);
        }
        else if (button == game.backButtons)
        {
            show(1);
        }
        else if (button == game.menuButtons)
        {
            // start stops the background music when a run begins, so a return to the menu from
            // pause or game over starts it again. Back from help, scores or about needs no such
            // step.
            show(1);
            game.startBgMusic();
        }
        else if (GameState.state == 4)
        {
            // Resume
            show(9);
            // Resume sets running directly and restarts only the Go music that pause stopped.
            game.running = true;
            game.startGoMusic();
        }
        else
        {
            // Play in the menu, Retry after a game over
            game.resetGame();
            // A run advances only while game.running is set, and start sets it on the first key or
            // touch in play.
            show(9);
        }
    }

    private void skipSplash()
    {
        // From the logo, the count jumps to the splash image. From the splash image, it jumps to
        // 56, so the next paint counts to 57 and shows the menu. Starting at tick 0 therefore
        // takes two skips to reach the menu.
        game.tickCount = game.tickCount < SPLASH_FRAMES ? SPLASH_FRAMES : 2 * SPLASH_FRAMES;
    }

    public void onPointer(int type, int x, int y)
    {
        // Outside play, type 1 sets the selection to the button under the point, and any other
        // type chooses only if it lands on that same button. A press on one button and a release
        // on another therefore chooses nothing.
        int button = buttonAt(x, y);
        if (GameState.state == 0)
        {
            if (type == 1)
            {
                skipSplash();
            }
        }
        else if (GameState.state == 9)
        {
            // In play only type 1 events act, so a release does not also move the player.
            if (type != 1)
            {
                return;
            }
            if (button == 0)
            {
                pause();
            }
            else if (!game.running)
            {
                start();
            }
            else if (y < game.playerY)
            {
                moveLane(-1);
            }
            else if (y > game.playerY + game.characterFrames[0].getHeight())
            {
                moveLane(1);
            }
        }
        else if (type == 1)
        {
            game.selection = button;
        }
        else if (button >= 0 && button == game.selection)
        {
            choose(button);
        }
    }

    public void keyPressed(int key)
    {
        int action = game.getGameAction(key);
        int count = screenButtons[GameState.state].length;
        // A selection of -1, left by a touch off the buttons, counts as 0 for the arrows. Adding
        // count keeps the left side of % non-negative, since Java's % keeps the sign. With six
        // buttons, UP from 0 gives (0+6-1)%6 = 5, the sound button.
        int selection = Math.max(game.selection, 0);
        if (GameState.state == 0)
        {
            skipSplash();
        }
        else if (GameState.state == 9)
        {
            if (key == -6 || key == -7)  // the soft keys
            {
                pause();
            }
            else if (!game.running)
            {
                start();
            }
            else if (action == Canvas.UP)
            {
                moveLane(-1);
            }
            else if (action == Canvas.DOWN)
            {
                moveLane(1);
            }
        }
        else if (action == Canvas.UP || action == Canvas.LEFT)
        {
            game.selection = (selection + count - 1) % count;
        }
        else if (action == Canvas.DOWN || action == Canvas.RIGHT)
        {
            game.selection = (selection + 1) % count;
        }
        else if (action == Canvas.FIRE && game.selection >= 0)
        {
            // After a touch off the buttons leaves selection at -1, FIRE does nothing until an
            // arrow key selects a button.
            choose(game.selection);
        }
    }

    public void keyReleased(int key)
    {
        // every key acts when it is pressed
    }

    // the first key or touch of a new game
    private void start()
    {
        game.running = true;
        game.stopBgMusic();
        game.startGoMusic();
    }

    private void pause()
    {
        game.running = false;
        game.stopGoMusic();
        // show(4) selects index 0, so FIRE on the paused screen resumes.
        show(4);
    }

    private void moveLane(int direction)
    {
        // The lanes are ty1, ty2 and ty3, spaced by the gap between the first two. A move is kept
        // only if it stays strictly within half a lane beyond the outer lanes. For example, with
        // lanes at 60, 115 and 170, moving up from 60 gives 5, which is not above 60-27 = 33, so
        // the player stays put.
        int lane = game.ty2 - game.ty1;
        int y = game.playerY + direction * lane;
        if (y > game.ty1 - lane / 2 && y < game.ty3 + lane / 2)
        {
            game.playerY = y;
        }
    }

    private int randomLane()
    {
        // randomInt returns values from its lower bound up to, but not including, its upper bound
        // (see the test below). So this picks lane 0, 1 or 2.
        return game.ty1 + game.randomInt(0, 3) * (game.ty2 - game.ty1);
    }

    private boolean gone(int x, int y, Image image)
    {
        // A thing is gone once it has passed its full width beyond the left edge, or if it lies
        // outside the lanes.
        return x < -image.getWidth() || y < game.ty1 || y > game.ty3;
    }

    // the centre of what stands at x, y is on the player
    private boolean meets(int x, int y, Image image)
    {
        // Only the thing's centre is tested against the player's first frame, so a hit needs about
        // half the thing to overlap the player.
        Image player = game.characterFrames[0];
        return GameCanvas.rectContains(x + image.getWidth() / 2, y + image.getHeight() / 2,
                PLAYER_X, game.playerY, player.getWidth(), player.getHeight());
    }

    private void advance()
    {
        game.tick++;
        // accel grows by accelInc each frame up to topSpeed. Every 50 ticks, topSpeed itself grows
        // by accelInc, up to speedLimit.
        game.accel = Math.min(game.accel + game.accelInc, game.topSpeed);
        if (game.tick % 50 == 0)
        {
            game.topSpeed = Math.min(game.topSpeed + game.accelInc, game.speedLimit);
        }
        // The scroll step is accel*2 cut to an int, and it also counts as distance. Layers further
        // back move by smaller integer fractions of the step. With a step of 3, bx1 moves 1,
        // cloudX 1, and bx3 and bx2 stay still.
        int step = (int) (game.accel * 2);
        game.score += step;
        game.bx1 -= step / 2;
        game.cloudX -= step / 3;
        game.bx3 -= step / 4;
        game.bx2 -= step / 5;
        game.shift -= step;
        game.fireballX -= step;
        game.icerockX -= step;
        game.coinL -= step;
        game.collectX -= step;

        // Things that are gone come back past the right edge. Fireballs and ice rocks come up to
        // one screen width further out, and coins within coinDelay. The collectible comes between
        // one and four widths further out, so it comes less often.
        if (gone(game.fireballX, game.fireballY, game.fireballFrames[0]))
        {
            game.fireballX = width + game.randomInt(0, width);
            game.fireballY = randomLane();
        }
        if (gone(game.icerockX, game.icerockY, game.iceRockFrames[0]))
        {
            game.icerockX = width + game.randomInt(0, width);
            game.icerockY = randomLane();
        }
        if (gone(game.coinL, game.coinT, game.coinImages[0]))
        {
            game.coinL = width + game.randomInt(0, game.coinDelay);
            game.coinT = randomLane();
        }
        if (gone(game.collectX, game.collectY, game.collectFrames[0]))
        {
            game.collectX = width + game.randomInt(width, 4 * width);
            game.collectY = randomLane();
        }

        // Moving the taken coin to GONE keeps it from being counted again on the next frame.
        if (meets(game.coinL, game.coinT, game.coinImages[0]))
        {
            game.coins++;
            game.coinL = GONE;
            game.startCoinMusic();
        }
        // Touching the collectible restarts the boost at BOOST_FRAMES. Otherwise the boost counts
        // down only in frames that advance, so a pause does not shorten it.
        if (meets(game.collectX, game.collectY, game.collectFrames[0]))
        {
            game.supermode = true;
            game.boostCounter = BOOST_FRAMES;
            game.collectX = GONE;
        }
        else if (game.supermode && --game.boostCounter <= 0)
        {
            game.supermode = false;
        }
        // While boosted, neither obstacle is tested, so obstacles pass through the player. Moving
        // a hit obstacle to GONE keeps it from hitting again on the next frames.
        if (!game.supermode && meets(game.fireballX, game.fireballY, game.fireballFrames[0]))
        {
            game.fireballX = GONE;
            crash();
        }
        if (!game.supermode && meets(game.icerockX, game.icerockY, game.iceRockFrames[0]))
        {
            game.icerockX = GONE;
            crash();
        }
        // hitIndex counts from 1 to twice the blast frame count, and paintPlay shows frame
        // (hitIndex-1)/2, so each blast frame lasts two frames. With 3 blast frames, hitIndex 1 to
        // 6 shows frames 0,0,1,1,2,2, and at 7 it returns to 0.
        if (game.hitIndex > 0 && ++game.hitIndex > 2 * game.blastFrames.length)
        {
            game.hitIndex = 0;
        }
    }

    private void crash()
    {
        game.hitIndex = 1;
        game.startBlastMusic();
        // hit starts at 0 for a new run, so the crash that makes it LIVES, the third, ends the
        // run.
        if (++game.hit == LIVES)
        {
            game.gameOver = true;
            game.running = false;
            game.stopGoMusic();
            saveScore();
            show(6);
        }
    }

    // the five high scores stay highest first, one writeInt a record, records 1 to 5
    private void saveScore()
    {
        // The scores are kept highest first. A score that is not above the lowest, ties included,
        // changes neither the list nor the store. For [900,800,700,500,100] and a score of 750,
        // 100 and then 500 and 700 move down one place and 750 takes index 2. Because the loop
        // compares with <, a new score equal to a kept one goes below it.
        int[] scores = game.hi_score;
        int i = scores.length - 1;
        if (game.score <= scores[i])
        {
            return;
        }
        for (; i > 0 && scores[i - 1] < game.score; i--)
        {
            scores[i] = scores[i - 1];
        }
        scores[i] = game.score;
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(baos);
            for (i = 0; i < scores.length; i++)
            {
                // reset makes each record hold only its own four big-endian bytes. setRecord needs
                // records 1 to 5 to exist already. Any exception ends the writing, but hi_score in
                // memory is already updated.
                baos.reset();
                out.writeInt(scores[i]);
                byte[] record = baos.toByteArray();
                game.storage.scoreStore.setRecord(i + 1, record, 0, record.length);
            }
            out.close();
        }
        catch (Exception e)
        {
        }
    }

    private void paintPlay(Graphics g)
    {
        if (game.running)
        {
            // Moving before drawing makes the frame show the new positions. When not running, the
            // same scene is drawn still.
            advance();
        }
        drawLayer(g, game.bg1Layers[0], game.bx1, 0);
        drawLayer(g, game.cloudLayers[0], game.cloudX, 22);
        drawLayer(g, game.cloudUpDownLayers[0], game.bx3, 90);
        drawLayer(g, game.stripImage, game.shift, 210);
        drawLayer(g, game.bgCloudDownLayers[0], game.bx2, 222);

        g.drawImage(game.coinImages[0], game.coinL, game.coinT, TOP_LEFT);
        g.drawImage(game.collectFrames[0], game.collectX, game.collectY, TOP_LEFT);
        // Only the fireball is animated, by tick; the other things show their first frame.
        g.drawImage(game.fireballFrames[game.tick % game.fireballFrames.length], game.fireballX, game.fireballY, TOP_LEFT);
        g.drawImage(game.iceRockFrames[0], game.icerockX, game.icerockY, TOP_LEFT);
        if (game.supermode)
        {
            g.drawImage(game.boostImage, PLAYER_X + 20, game.playerY + 20, Graphics.VCENTER | Graphics.HCENTER);
        }
        // While running, the player switches between two frames every two ticks.
        g.drawImage(game.characterFrames[game.running ? game.tick / 2 % 2 : 0], PLAYER_X, game.playerY, TOP_LEFT);
        if (game.hitIndex > 0)
        {
            g.drawImage(game.blastFrames[(game.hitIndex - 1) / 2], PLAYER_X, game.playerY, TOP_LEFT);
        }

        g.drawImage(game.distanceText, 5, 5, TOP_LEFT);
        drawNumber(g, game.score, 10 + game.distanceText.getWidth(), 5);
        g.drawImage(game.coinImages[0], 150, 2, TOP_LEFT);
        drawNumber(g, game.coins, 175, 5);
        // One life image is drawn per life left, 4 pixels apart, from x 250.
        for (int i = 0; i < LIVES - game.hit; i++)
        {
            g.drawImage(game.lifeImage, 250 + i * (game.lifeImage.getWidth() + 4), 5, TOP_LEFT);
        }
    }

    // two copies side by side, scrolled left by -x
    private void drawLayer(Graphics g, Image layer, int x, int y)
    {
        // For the negative x that scrolling produces, Java's % gives a value from -width+1 to 0.
        // The second copy at x+width then fills what the first leaves on the right, as long as the
        // layer is at least as wide as the screen.
        x %= layer.getWidth();
        g.drawImage(layer, x, y, TOP_LEFT);
        g.drawImage(layer, x + layer.getWidth(), y, TOP_LEFT);
    }

    private void drawNumber(Graphics g, int number, int x, int y)
    {
        String digits = String.valueOf(number);
        for (int i = 0; i < digits.length(); i++)
        {
            // Each digit picks its image by its character minus '0', and digits are spaced by the
            // width of the 0 image.
            g.drawImage(game.fontDigits[digits.charAt(i) - '0'], x + i * game.fontDigits[0].getWidth(), y, TOP_LEFT);
        }
    }
}
