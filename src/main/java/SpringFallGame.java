/*
 * Runs a side-scrolling jump game. The player stays at the left edge while the background, bamboo,
 * clouds, fruit and hurdles move left. The fire key makes the player jump, fruit adds to the
 * score, and touching a hurdle ends the run. The constructor loads the images and sprites and
 * starts a repeating timer. startGame must then run before play, because it derives the ground,
 * jump and speed values from the screen size. renderGame both advances and paints one frame, and
 * it shares the jumping, falling, gameOver and fallTicks state with handleGameKey. On game over
 * the best score is merged with the one kept in a record store.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;
import javax.microedition.rms.RecordStore;

public final class SpringFallGame extends GameScreen {
    /**
     * Used only by onExit, to shut the application down.
     */
    private EMidlet midlet;
    private Image springBgImage;
    private Image playerImage;
    private Image hurdleImage;
    private Image fruitImage;
    private Image hurdleMidImage;
    private Image fallFlatImage;
    private Image fallAltImage;
    private Image cloudImage1;
    private Image cloudImage2;
    private Image hurdleLowImage;
    private Image hurdleHighImage;
    private Image collectImage;
    private Image bambooImage1;
    private Image bambooImage2;
    /**
     * Two copies of the same background image sit side by side and leapfrog each other in
     * renderGame, which gives an endless scroll.
     */
    private Sprite bgSprite1;
    private Sprite playerSprite;
    private Sprite bgSprite2;
    /**
     * Overflow hurdle. When the hurdleSprites slot for the drawn kind is still on screen, the new
     * hurdle goes here instead, so up to five hurdles can be in play.
     */
    private Sprite dummySprite;
    /**
     * Two-frame burst shown where a fruit was picked up. It scrolls with the fruit and is hidden
     * again whenever a new fruit wave is laid out.
     */
    private Sprite collectSprite;
    /**
     * On each spawn, renderGame gives slot k the kind-k image: hurdleImage, hurdleMidImage,
     * hurdleLowImage, then the two-frame hurdleHighImage. Only slot 3 is moved up and down by
     * flyPattern.
     */
    private Sprite[] hurdleSprites = new Sprite[4];
    /**
     * One wave of ten fruit, laid out together. In every pattern, index 9 gets the largest x
     * offset (or ties for it), so once it leaves the screen the whole wave has gone.
     */
    private Sprite[] fruitSprites = new Sprite[10];
    /**
     * renderGame moves the slots at different speeds: slot 0 slowest, slot 1 fastest.
     */
    private Sprite[] cloudSprites = new Sprite[4];
    private Sprite[] bambooSprites = new Sprite[2];
    /**
     * Highest point of a jump. y grows downward, so the rise stops once playerY is at or above
     * this smaller value.
     */
    private int jumpTopY = 0;
    private int pendingFlag = 0;
    private int playerY = 0;
    /**
     * Standing height that a jump lands back on. The initializer copies 0; startGame sets the real
     * value.
     */
    private int playerRestY = playerY;
    private int groundLevelY = 0;
    private int bambooY = 0;
    /**
     * Countdown, decremented once per frame. A hurdle spawn is tried when it drops below a
     * width-based threshold, and it is then reset to the screen width.
     */
    private int nextSpawnX = 0;
    private int scrollSpeed = 0;
    private int jumpSpeed = 0;
    private int fruitSpeed = 0;
    private int hurdleSpeed = 0;
    private int cloudSpeed = 0;
    private int flySpeed = 0;
    /**
     * Added to the spawn threshold as the score rises, so the countdown reaches it sooner and
     * hurdles come more often.
     */
    private int spawnGap = 0;
    /**
     * Counts the frames the new-best message has been drawn. Drawing stops at 50, and only
     * startGame resets it.
     */
    private int messageTimer = 0;
    private int lastSpawnKind = 0;
    private Random random;
    private boolean jumping;
    private boolean falling;
    /**
     * Forces a fruit wave right after startGame, before any fruit has scrolled off.
     */
    private boolean needsFruitSpawn;
    /**
     * Latches once the current run beats an earlier non-zero best, so the message is triggered
     * only once per run.
     */
    private boolean bestShown;
    private boolean flyingHurdleVisible = false;
    /**
     * Cycles NONE, UP, FLY each time kind 3 is drawn for a spawn. It decides how renderGame sets
     * the height of hurdle slot 3.
     */
    private String flyPattern = "";

    /**
     * Builds the sprites and starts the timer. The speeds, ground level and jump height stay 0
     * until startGame runs.
     */
    public SpringFallGame(EMidlet midlet) {
        this.midlet = midlet;
        this.random = new Random();
        loadImages();
        startTimer();
    }

    /**
     * Passes the two MIDI resource names to the inherited audio helpers.
     */
    public final void loadResources() {
        playSfx("fail.mid");
        playMusic("BG_LP.mid");
    }

    /**
     * Resets every sprite and all per-run values for a fresh run. handleGameKey also calls it to
     * restart after a game over.
     */
    public final void startGame() {
        if (this.bgSprite1 != null && this.bgSprite2 != null) {
            this.bgSprite1.setPosition(0, 0);
            // The second tile is placed exactly at the right edge of the first, so the two meet
            // without a gap.
            this.bgSprite2.setPosition(this.bgSprite1.getX() + this.bgSprite1.getWidth(), 0);
        }
        if (this.playerSprite != null) {
            // Restores the seven-frame run strip, because a collision in renderGame swaps in a
            // single-frame fall image.
            this.playerSprite.setImage(this.playerImage, this.playerImage.getWidth() / 7, this.playerImage.getHeight());
            this.playerSprite.setPosition(0, this.playerY);
        }
        if (this.dummySprite != null) {
            this.dummySprite.setPosition(0, 0);
            this.dummySprite.setVisible(false);
        }
        if (this.collectSprite != null) {
            this.collectSprite.setPosition(0, 0);
            this.collectSprite.setVisible(false);
        }
        for (int i = 0; i < this.fruitSprites.length; i++) {
            if (this.fruitSprites[i] != null) {
                this.fruitSprites[i].setPosition(0, 0);
                this.fruitSprites[i].setVisible(false);
            }
        }
        for (int i2 = 0; i2 < this.cloudSprites.length; i2++) {
            if (this.cloudSprites[i2] != null) {
                // In Java, r % 2 is -1, 0 or 1, so Math.abs((r % 2) + 1) yields 0, 1 or 2. Kinds 0
                // and 1 show the cloud at a random point right of the middle or the quarter of
                // getHeight(). Kind 2 leaves it hidden until renderGame brings it back.
                int kind = Math.abs((this.random.nextInt() % 2) + 1);
                if (kind == 0) {
                    this.cloudSprites[i2].setPosition(getHeight() / 2 + Math.abs(this.random.nextInt() % 50), Math.abs(this.random.nextInt() % 50));
                    this.cloudSprites[i2].setVisible(true);
                } else if (kind == 1) {
                    this.cloudSprites[i2].setPosition(getHeight() / 4 + Math.abs(this.random.nextInt() % 50), Math.abs(this.random.nextInt() % 50));
                    this.cloudSprites[i2].setVisible(true);
                } else if (kind == 2) {
                    this.cloudSprites[i2].setPosition(getHeight() / 2, Math.abs(this.random.nextInt() % 50));
                    this.cloudSprites[i2].setVisible(false);
                } else {
                    this.cloudSprites[i2].setPosition(getHeight() / 4, Math.abs(this.random.nextInt() % 50));
                    this.cloudSprites[i2].setVisible(false);
                }
            }
        }
        for (int i3 = 0; i3 < this.hurdleSprites.length; i3++) {
            if (this.hurdleSprites[i3] != null) {
                // Every kind does the same thing: all hurdles start hidden at the origin, and the
                // random draw only advances the generator.
                int kind2 = Math.abs(this.random.nextInt() % 4);
                if (kind2 == 0) {
                    this.hurdleSprites[i3].setPosition(0, 0);
                    this.hurdleSprites[i3].setVisible(false);
                } else if (kind2 == 1) {
                    this.hurdleSprites[i3].setPosition(0, 0);
                    this.hurdleSprites[i3].setVisible(false);
                } else if (kind2 == 2) {
                    this.hurdleSprites[i3].setPosition(0, 0);
                    this.hurdleSprites[i3].setVisible(false);
                } else if (kind2 == 3) {
                    this.hurdleSprites[i3].setPosition(0, 0);
                    this.hurdleSprites[i3].setVisible(false);
                }
            }
        }
        for (int i4 = 0; i4 < this.bambooSprites.length; i4++) {
            int kind3 = Math.abs(this.random.nextInt() % 2);
            if (this.bambooSprites[i4] != null) {
                if (kind3 == 0) {
                    // Bamboo starts hidden whatever x it gets; renderGame's refill step places it
                    // again on the first running frame.
                    this.bambooSprites[i4].setPosition((5 * getWidth()) / 8 + Math.abs(this.random.nextInt() % 100), this.bambooY);
                    this.bambooSprites[i4].setVisible(false);
                } else {
                    this.bambooSprites[i4].setPosition((5 * getWidth()) / 12 + Math.abs(this.random.nextInt() % 200), this.bambooY);
                    this.bambooSprites[i4].setVisible(false);
                }
            }
        }
        stopSfx();
        // Ground and jump top scale with the width. At width 320, groundLevelY = 266 - 34 = 232
        // and jumpTopY = 2240 / 48 - 11 = 46 - 11 = 35.
        this.groundLevelY = ((5 * getWidth()) / 6) - 34;
        this.jumpTopY = ((7 * getWidth()) / 48) - 11;
        this.pendingFlag = 0;
        // The player's last pixel row (playerY + height - 1) lies exactly on groundLevelY;
        // playerRestY keeps this as the landing height.
        this.playerY = (this.groundLevelY - this.playerSprite.getHeight()) + 1;
        this.playerRestY = this.playerY;
        // At height 240, bamboo sits at 80 - 31 = 49.
        this.bambooY = (getHeight() / 3) - 31;
        this.nextSpawnX = getWidth();
        this.score = 0;
        // Per-frame pixel steps: background and bamboo 10, fruit and hurdles 9, jump 8, the rising
        // hurdle 4, and clouds 1 to 3.
        this.scrollSpeed = 10;
        this.flySpeed = 4;
        this.jumpSpeed = 4 * 2;
        this.fruitSpeed = 9;
        this.hurdleSpeed = 9;
        this.cloudSpeed = 1;
        this.spawnGap = 0;
        this.messageTimer = 0;
        this.failSoundPlayed = 0;
        this.jumping = false;
        this.falling = false;
        this.gameOver = false;
        this.needsFruitSpawn = true;
        this.bestShown = false;
        this.nextSpawnX = getWidth();
        // Restarts the NONE, UP, FLY cycle, so the first kind-3 draw of a run gives UP.
        this.flyPattern = "NONE";
        // At 0 the after-collision counter in renderGame stays idle until the next hit sets it to
        // 1.
        this.fallTicks = 0;
    }

    /**
     * A failing createImage skips the rest of the block and leaves later fields null; the error is
     * only printed. The strips are split into frames: player 7, fruit 4, collect 2 and the kind-3
     * hurdle 2.
     */
    private void loadImages() {
        try {
            this.fallFlatImage = Image.createImage("/Fall1.png");
            this.fallAltImage = Image.createImage("/Fall2.png");
            this.springBgImage = Image.createImage("/springBg.png");
            this.playerImage = Image.createImage("/player.png");
            this.fruitImage = Image.createImage("/friuts.png");
            this.cloudImage1 = Image.createImage("/cloud1.png");
            this.cloudImage2 = Image.createImage("/cloud2.png");
            this.hurdleImage = Image.createImage("/Hrd.png");
            this.hurdleMidImage = Image.createImage("/Hrd02.png");
            this.hurdleLowImage = Image.createImage("/Hrd03.png");
            this.hurdleHighImage = Image.createImage("/Hrd04.png");
            this.collectImage = Image.createImage("/collect.png");
            this.bambooImage1 = Image.createImage("/bamboo1.png");
            this.bambooImage2 = Image.createImage("/bamboo2.png");
            this.bgSprite1 = new Sprite(this.springBgImage);
            this.bgSprite2 = new Sprite(this.springBgImage);
            this.collectSprite = new Sprite(this.collectImage, this.collectImage.getWidth() / 2, this.collectImage.getHeight());
            for (int i = 0; i < this.cloudSprites.length; i++) {
                // Math.abs((r % 4) + 1) ranges from 0 to 4. Only kind 1 takes cloudImage2; the
                // others take cloudImage1. renderGame later resets the image whenever it brings a
                // slot back.
                int kind = Math.abs((this.random.nextInt() % 4) + 1);
                if (kind == 0) {
                    this.cloudSprites[i] = new Sprite(this.cloudImage1);
                } else if (kind == 1) {
                    this.cloudSprites[i] = new Sprite(this.cloudImage2);
                } else if (kind == 2) {
                    this.cloudSprites[i] = new Sprite(this.cloudImage1);
                } else {
                    this.cloudSprites[i] = new Sprite(this.cloudImage1);
                }
            }
            for (int i2 = 0; i2 < this.hurdleSprites.length; i2++) {
                // The kind drawn here only fixes the initial image and collision box; renderGame
                // replaces both with kind k for slot k on each spawn.
                int kind2 = Math.abs(this.random.nextInt() % 4);
                if (kind2 == 0) {
                    this.hurdleSprites[i2] = new Sprite(this.hurdleImage);
                    // Collision boxes are insets within the image. For example, a 40 by 40
                    // hurdleImage gets a box at x 18, y 0, 13 wide and 23 high.
                    this.hurdleSprites[i2].defineCollisionRectangle(this.hurdleImage.getWidth() - 22, 0, this.hurdleImage.getWidth() - 27, this.hurdleImage.getHeight() - 17);
                } else if (kind2 == 1) {
                    this.hurdleSprites[i2] = new Sprite(this.hurdleMidImage);
                    this.hurdleSprites[i2].defineCollisionRectangle((this.hurdleMidImage.getWidth() / 8) + 8, (this.hurdleMidImage.getHeight() / 4) + 2, (this.hurdleMidImage.getWidth() / 2) - 3, this.hurdleMidImage.getHeight() - 7);
                } else if (kind2 == 2) {
                    this.hurdleSprites[i2] = new Sprite(this.hurdleLowImage);
                    this.hurdleSprites[i2].defineCollisionRectangle(this.hurdleLowImage.getWidth() / 4, (this.hurdleLowImage.getHeight() / 4) + 7, this.hurdleLowImage.getWidth() / 2, this.hurdleLowImage.getHeight() / 2);
                } else if (kind2 == 3) {
                    this.hurdleSprites[i2] = new Sprite(this.hurdleHighImage, this.hurdleHighImage.getWidth() / 2, this.hurdleHighImage.getHeight());
                    this.hurdleSprites[i2].defineCollisionRectangle(this.hurdleHighImage.getWidth() / 4, (this.hurdleHighImage.getHeight() / 4) + 5, this.hurdleHighImage.getWidth() + 7, this.hurdleHighImage.getHeight() * 2);
                }
            }
            this.playerSprite = new Sprite(this.playerImage, this.playerImage.getWidth() / 7, this.playerImage.getHeight());
            // Starts with the plain hurdle image. startGame hides it, and each spawn sets its
            // image to the drawn kind.
            this.dummySprite = new Sprite(this.hurdleImage);
            for (int i3 = 0; i3 < this.fruitSprites.length; i3++) {
                this.fruitSprites[i3] = new Sprite(this.fruitImage, this.fruitImage.getWidth() / 4, this.fruitImage.getHeight());
            }
            for (int i4 = 0; i4 < this.bambooSprites.length; i4++) {
                int kind3 = Math.abs(this.random.nextInt() % 2);
                if (kind3 == 0) {
                    this.bambooSprites[i4] = new Sprite(this.bambooImage1);
                } else {
                    this.bambooSprites[i4] = new Sprite(this.bambooImage2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("at loadimg");
        }
    }

    /**
     * Advances the world one step, then paints back to front: background, clouds, bamboo, overflow
     * hurdle, fruit, hurdles, player, pickup burst, then text and overlays. Movement, spawning and
     * collisions are skipped while paused or after game over. Most painting still runs, so the
     * last scene stays visible behind the pause, exit or retry screens. Any exception is printed
     * and ends the frame early.
     */
    public final void renderGame(Graphics graphics) {
        try {
            // Counts down even while paused or over; only the spawn test further down is skipped
            // then. At width 240 with spawnGap 0, the threshold is 120 + 80 = 200, so a spawn is
            // tried every 41 frames.
            this.nextSpawnX--;
            // Score bands raise spawnGap. The bounds are exclusive, so at exactly 400, 800, 1300
            // or 2000 the previous value is kept. At width 240 the gaps are 15, 17, 19 and 21,
            // which cut the interval from 41 frames to 26, 24, 22 and 20.
            if (this.score > 400 && this.score < 800) {
                this.spawnGap = getWidth() / 16;
            }
            if (this.score > 800 && this.score < 1300) {
                this.spawnGap = (getWidth() / 16) + 2;
            }
            if (this.score > 1300 && this.score < 2000) {
                this.spawnGap = (getWidth() / 12) - 1;
            }
            if (this.score > 2000 && this.score < 50000) {
                this.spawnGap = (getWidth() / 12) + 1;
            }
            if (!this.gameOver && !this.paused) {
                resumeMusic();
                // The rise ends once playerY reaches jumpTopY or passes it. The fall then adds
                // jumpSpeed each frame, starting in the same frame the rise ends.
                if (this.jumping && !this.falling) {
                    if (this.playerY > this.jumpTopY) {
                        this.playerY -= this.jumpSpeed;
                    } else {
                        this.falling = true;
                    }
                }
                if (this.jumping && this.falling) {
                    this.playerY += this.jumpSpeed;
                }
                this.playerSprite.setPosition(0, this.playerY);
                // Landing: once the fall passes the rest height, y snaps back and both flags
                // clear, which lets handleGameKey accept the next jump.
                if (this.playerY > this.playerRestY) {
                    this.playerY = this.playerRestY;
                    this.jumping = false;
                    this.falling = false;
                }
            }
            // A collision sets fallTicks to 1, and from then on it counts frames; the retry screen
            // appears once it passes 20.
            if (this.fallTicks > 0) {
                this.fallTicks++;
            }
            if (!this.gameOver && !this.paused) {
                for (int i = 0; i < this.fruitSprites.length; i++) {
                    if (this.fruitSprites[i] != null) {
                        this.fruitSprites[i].move(-this.fruitSpeed, 0);
                        // Fruit fully past the left edge is hidden. MIDP collidesWith returns
                        // false for an invisible sprite, so hidden fruit can't be collected.
                        if (this.fruitSprites[i] != null && this.fruitSprites[i].getX() + this.fruitSprites[i].getWidth() < 0) {
                            this.fruitSprites[i].setVisible(false);
                        }
                    }
                }
                if (this.collectSprite != null) {
                    // The burst moves at fruit speed, so it stays where the fruit was in the
                    // scrolling scene.
                    this.collectSprite.move(-this.fruitSpeed, 0);
                }
            }
            // A new wave is laid out when fruit 9, which holds the largest offset, has fully left
            // the screen, or when startGame asked for one.
            if (!this.gameOver && !this.paused && (this.fruitSprites[this.fruitSprites.length - 1].getX() + this.fruitSprites[this.fruitSprites.length - 1].getWidth() < 0 || this.needsFruitSpawn)) {
                try {
                    // Five layouts, with offsets in multiples of stepX = width / 6 from startX,
                    // just past the right edge. At width 320 and height 240: stepX 53, startX 240
                    // + 40 = 280, baseY 64 - 20 = 44, so pattern 0's first fruit lands at (333,
                    // 44).
                    int kind = Math.abs(this.random.nextInt() % 5);
                    int stepX = getWidth() / 6;
                    int startX = getHeight() + (getWidth() / 8);
                    int baseY = (getWidth() / 5) - 20;
                    if (kind == 0) {
                        // Rows of four, two and four fruit, spaced one sixth of the width apart
                        // vertically.
                        int[] xs = {stepX, stepX * 2, stepX * 3, stepX * 4, stepX, stepX * 4, stepX, stepX * 2, stepX * 3, stepX * 4};
                        int[] ys = {baseY, baseY, baseY, baseY, baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + ((2 * getWidth()) / 6), baseY + ((2 * getWidth()) / 6), baseY + ((2 * getWidth()) / 6), baseY + ((2 * getWidth()) / 6)};
                        for (int i3 = 0; i3 < this.fruitSprites.length; i3++) {
                            this.collectSprite.setVisible(false);
                            // Picks one of the four fruit pictures in the strip.
                            int frame = Math.abs(this.random.nextInt() % 4);
                            this.fruitSprites[i3].setVisible(true);
                            this.fruitSprites[i3].setFrame(frame);
                            this.fruitSprites[i3].setPosition(startX + xs[i3], ys[i3]);
                        }
                    } else if (kind == 1) {
                        // Two high fruit above a lower row of eight, which skips the offset stepX
                        // * 5.
                        int[] xs2 = {(stepX * 3) - (getWidth() / 24), (stepX * 8) - (getWidth() / 24), stepX, stepX * 2, stepX * 3, stepX * 4, stepX * 6, stepX * 7, stepX * 8, stepX * 9};
                        int[] ys2 = {baseY, baseY, baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6)};
                        for (int i4 = 0; i4 < this.fruitSprites.length; i4++) {
                            this.collectSprite.setVisible(false);
                            int frame2 = Math.abs(this.random.nextInt() % 4);
                            this.fruitSprites[i4].setVisible(true);
                            this.fruitSprites[i4].setFrame(frame2);
                            this.fruitSprites[i4].setPosition(startX + xs2[i4], ys2[i4]);
                        }
                    } else if (kind == 2) {
                        // Rows of one, two, three and four fruit, each stepping down by width / 8.
                        int[] xs3 = {(stepX * 3) + (getWidth() / 24), (stepX * 2) + (getWidth() / 24), (stepX * 4) - (getWidth() / 24), (stepX * 2) - (getWidth() / 24), stepX * 3, (stepX * 4) + (getWidth() / 24), stepX, (stepX * 2) + (getWidth() / 24), (stepX * 3) + ((2 * getWidth()) / 24), (stepX * 4) + ((3 * getWidth()) / 24)};
                        int[] ys3 = {baseY, baseY + (getWidth() / 8), baseY + (getWidth() / 8), baseY + ((2 * getWidth()) / 8), baseY + ((2 * getWidth()) / 8), baseY + ((2 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8)};
                        for (int i5 = 0; i5 < this.fruitSprites.length; i5++) {
                            this.collectSprite.setVisible(false);
                            int frame3 = Math.abs(this.random.nextInt() % 4);
                            this.fruitSprites[i5].setVisible(true);
                            this.fruitSprites[i5].setFrame(frame3);
                            this.fruitSprites[i5].setPosition(startX + xs3[i5], ys3[i5]);
                        }
                    } else if (kind == 3) {
                        // Five lower fruit, then, after a one-step gap at stepX * 6, five higher
                        // ones.
                        int[] xs4 = {stepX, stepX * 2, stepX * 3, stepX * 4, stepX * 5, stepX * 7, stepX * 8, stepX * 9, stepX * 10, stepX * 11};
                        int[] ys4 = {baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY + (getWidth() / 6), baseY, baseY, baseY, baseY, baseY};
                        for (int i6 = 0; i6 < this.fruitSprites.length; i6++) {
                            this.collectSprite.setVisible(false);
                            int frame4 = Math.abs(this.random.nextInt() % 4);
                            this.fruitSprites[i6].setVisible(true);
                            this.fruitSprites[i6].setFrame(frame4);
                            this.fruitSprites[i6].setPosition(startX + xs4[i6], ys4[i6]);
                        }
                    } else if (kind == 4) {
                        // Two clusters of five. This is the only pattern that clears fruit landing
                        // on a hurdle.
                        int[] xs5 = {stepX, stepX * 3, stepX * 2, stepX, stepX * 3, stepX * 7, stepX * 7, stepX * 7, stepX * 6, stepX * 8};
                        int[] ys5 = {baseY + (getWidth() / 8), baseY + (getWidth() / 8), baseY + ((2 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8), baseY, baseY + (getWidth() / 8), baseY + ((2 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8), baseY + ((3 * getWidth()) / 8)};
                        for (int i7 = 0; i7 < this.fruitSprites.length; i7++) {
                            this.collectSprite.setVisible(false);
                            int frame5 = Math.abs(this.random.nextInt() % 4);
                            this.fruitSprites[i7].setVisible(true);
                            this.fruitSprites[i7].setFrame(frame5);
                            this.fruitSprites[i7].setPosition(startX + xs5[i7], ys5[i7]);
                            // fruit that overlaps a hurdle is hidden
                            for (int k = 0; k < this.hurdleSprites.length; k++) {
                                // Pixel-level test. A hidden hurdle never matches, so only hurdles
                                // on screen clear fruit.
                                if (this.fruitSprites[i7].collidesWith(this.hurdleSprites[k], true)) {
                                    this.fruitSprites[i7].setVisible(false);
                                }
                            }
                        }
                    }
                } catch (Exception exceptionObject) {
                    exceptionObject.printStackTrace();
                    System.out.println("EXCEPTION IN fRUIT================");
                }
                // Cleared even if the layout threw, so the next wave waits for fruit 9 to leave
                // the screen.
                this.needsFruitSpawn = false;
            }
            if (!this.gameOver && !this.paused) {
                // Wrap before moving: a tile fully off the left edge jumps to the right edge of
                // the other, keeping the pair contiguous. At width 320 and step 10, tile 1
                // reaching -320 moves to tile 2's x plus 320.
                if (this.bgSprite1.getX() <= (-this.bgSprite1.getWidth())) {
                    this.bgSprite1.setPosition(this.bgSprite2.getX() + this.bgSprite2.getWidth(), 0);
                }
                if (this.bgSprite2.getX() <= (-this.bgSprite2.getWidth())) {
                    this.bgSprite2.setPosition(this.bgSprite1.getX() + this.bgSprite1.getWidth(), 0);
                }
                this.bgSprite1.move(-this.scrollSpeed, 0);
                this.bgSprite2.move(-this.scrollSpeed, 0);
                for (int i8 = 0; i8 < this.hurdleSprites.length; i8++) {
                    // A pixel-level hit on any visible hurdle ends the run, and the player becomes
                    // a single-frame fall picture. If the hurdle's height matches hurdleImage, the
                    // player goes to the bottom of the screen. Any other height lines the player's
                    // bottom up with the hurdle's bottom.
                    if (this.playerSprite != null && this.hurdleSprites[i8] != null && this.playerSprite.collidesWith(this.hurdleSprites[i8], true)) {
                        this.fallTicks = 1;
                        if (this.hurdleSprites[i8].getHeight() == this.hurdleImage.getHeight()) {
                            this.playerSprite.setImage(this.fallAltImage, this.fallAltImage.getWidth(), this.fallAltImage.getHeight());
                            this.playerSprite.setPosition(this.playerSprite.getX(), getHeight() - this.playerSprite.getHeight());
                            this.playerSprite.setVisible(true);
                            this.gameOver = true;
                        } else {
                            this.playerSprite.setImage(this.fallFlatImage, this.fallFlatImage.getWidth(), this.fallFlatImage.getHeight());
                            this.playerSprite.setPosition(0, (this.hurdleSprites[i8].getY() + this.hurdleSprites[i8].getHeight()) - this.fallFlatImage.getHeight());
                            this.gameOver = true;
                        }
                    }
                }
                for (int i9 = 0; i9 < this.fruitSprites.length; i9++) {
                    if (this.playerSprite != null && this.fruitSprites[i9] != null && this.playerSprite.collidesWith(this.fruitSprites[i9], true)) {
                        // Each fruit touched adds 10 and is hidden at once, so it can't score
                        // again. The burst restarts at frame 0 on the fruit's spot.
                        this.score += 10;
                        this.fruitSprites[i9].setVisible(false);
                        if (!this.fruitSprites[i9].isVisible()) {
                            this.collectSprite.setVisible(true);
                            this.collectSprite.setFrame(0);
                            this.collectSprite.setPosition(this.fruitSprites[i9].getX(), this.fruitSprites[i9].getY());
                        }
                    }
                }
                // Handles the overflow hurdle in the same way as the hurdle slots above.
                if (this.playerSprite != null && this.dummySprite != null && this.playerSprite.collidesWith(this.dummySprite, true)) {
                    this.fallTicks = 1;
                    System.out.println("dummy collided");
                    if (this.dummySprite.getHeight() == this.hurdleImage.getHeight()) {
                        this.playerSprite.setImage(this.fallAltImage, this.fallAltImage.getWidth(), this.fallAltImage.getHeight());
                        this.playerSprite.setPosition(this.playerSprite.getX(), getHeight() - this.playerSprite.getHeight());
                        this.gameOver = true;
                    } else {
                        this.playerSprite.setImage(this.fallFlatImage, this.fallFlatImage.getWidth(), this.fallFlatImage.getHeight());
                        this.playerSprite.setPosition(0, (this.dummySprite.getY() + this.dummySprite.getHeight()) - this.fallFlatImage.getHeight());
                        this.gameOver = true;
                    }
                }
            }
            if (this.bgSprite1 != null && this.bgSprite2 != null) {
                // The background is painted first, so everything else overlays it.
                this.bgSprite1.paint(graphics);
                this.bgSprite2.paint(graphics);
            }
            if (!this.gameOver && !this.paused) {
                for (int i10 = 0; i10 < this.cloudSprites.length; i10++) {
                    if (this.cloudSprites[i10] != null && this.cloudSprites[i10].isVisible()) {
                        // With cloudSpeed 1, slot 0 moves 1 px per frame, slot 1 moves 3 px, and
                        // slots 2 and 3 move 2 px; hidden clouds stay put.
                        if (i10 == 0) {
                            this.cloudSprites[i10].move(-this.cloudSpeed, 0);
                        } else if (i10 == 1) {
                            this.cloudSprites[i10].move(-(this.cloudSpeed + 2), 0);
                        } else {
                            this.cloudSprites[i10].move(-(this.cloudSpeed + 1), 0);
                        }
                    }
                    if (this.cloudSprites[i10] != null && this.cloudSprites[i10].getX() + this.cloudSprites[i10].getWidth() < 0) {
                        this.cloudSprites[i10].setVisible(false);
                    }
                }
            }
            for (int i11 = 0; i11 < this.cloudSprites.length; i11++) {
                if (this.cloudSprites[i11] != null) {
                    this.cloudSprites[i11].paint(graphics);
                }
            }
            if (!this.gameOver && !this.paused) {
                int startX2 = getHeight() + (getHeight() / 4);
                // One random slot is checked per frame. A hidden cloud reappears right of startX2
                // = getHeight() * 5 / 4 (300 at height 240) at a random y under 50. Slots 0 and 1
                // get up to 149 px extra and slots 2 and 3 up to 399. Even slots use cloudImage1,
                // odd ones cloudImage2.
                int kind2 = Math.abs(this.random.nextInt() % 4);
                if (!this.cloudSprites[kind2].isVisible()) {
                    if (kind2 == 0) {
                        this.cloudSprites[kind2].setImage(this.cloudImage1, this.cloudImage1.getWidth(), this.cloudImage1.getHeight());
                        this.cloudSprites[kind2].setPosition(startX2 + Math.abs(this.random.nextInt() % 150), Math.abs(this.random.nextInt() % 50));
                        this.cloudSprites[kind2].setVisible(true);
                    } else if (kind2 == 1) {
                        this.cloudSprites[kind2].setImage(this.cloudImage2, this.cloudImage2.getWidth(), this.cloudImage2.getHeight());
                        this.cloudSprites[kind2].setPosition(startX2 + Math.abs(this.random.nextInt() % 150), Math.abs(this.random.nextInt() % 50));
                        this.cloudSprites[kind2].setVisible(true);
                    } else if (kind2 == 2) {
                        this.cloudSprites[kind2].setImage(this.cloudImage1, this.cloudImage1.getWidth(), this.cloudImage1.getHeight());
                        this.cloudSprites[kind2].setPosition(startX2 + Math.abs(this.random.nextInt() % 400), Math.abs(this.random.nextInt() % 50));
                        this.cloudSprites[kind2].setVisible(true);
                    } else {
                        this.cloudSprites[kind2].setImage(this.cloudImage2, this.cloudImage2.getWidth(), this.cloudImage2.getHeight());
                        this.cloudSprites[kind2].setPosition(startX2 + Math.abs(this.random.nextInt() % 400), Math.abs(this.random.nextInt() % 50));
                        this.cloudSprites[kind2].setVisible(true);
                    }
                }
                for (int i12 = 0; i12 < this.bambooSprites.length; i12++) {
                    int kind3 = Math.abs(this.random.nextInt() % 2);
                    int offsetX = getWidth() / 4;
                    // A hidden bamboo comes back at once, at width * 5 / 4 plus up to 99 px with a
                    // random image, so both slots stay in use.
                    if (!this.bambooSprites[i12].isVisible()) {
                        if (kind3 == 0) {
                            this.bambooSprites[i12].setVisible(true);
                            this.bambooSprites[i12].setImage(this.bambooImage1, this.bambooImage1.getWidth(), this.bambooImage1.getHeight());
                            this.bambooSprites[i12].setPosition(offsetX + getWidth() + Math.abs(this.random.nextInt() % 100), this.bambooY);
                        } else {
                            this.bambooSprites[i12].setVisible(true);
                            this.bambooSprites[i12].setImage(this.bambooImage2, this.bambooImage2.getWidth(), this.bambooImage2.getHeight());
                            this.bambooSprites[i12].setPosition(offsetX + getWidth() + Math.abs(this.random.nextInt() % 100), this.bambooY);
                        }
                    }
                }
                for (int i13 = 0; i13 < this.bambooSprites.length; i13++) {
                    if (this.bambooSprites[i13] != null && this.bambooSprites[i13].isVisible()) {
                        // Bamboo moves at scrollSpeed, the same as the background, so it appears
                        // fixed to the scenery.
                        this.bambooSprites[i13].move(-this.scrollSpeed, 0);
                    }
                    if (this.bambooSprites[i13] != null && this.bambooSprites[i13].getX() + this.bambooSprites[i13].getWidth() < 0) {
                        this.bambooSprites[i13].setVisible(false);
                    }
                }
                try {
                    // nextSpawnX is reset to getWidth() first, so every nextSpawnX == getWidth()
                    // test below is true in this block and only kind4 decides.
                    if (this.nextSpawnX < (getWidth() / 2) + (getWidth() / 3) + this.spawnGap) {
                        this.nextSpawnX = getWidth();
                        int kind4 = Math.abs(this.random.nextInt() % 4);
                        // startX3 is getHeight() * 4 / 3, for example 320 at height 240, which is
                        // just off the right side.
                        int startX3 = getHeight() + (getHeight() / 3);
                        this.lastSpawnKind = kind4;
                        // flyPattern advances whenever kind 3 is drawn, even if no kind-3 hurdle
                        // is then placed.
                        if (kind4 == 3) {
                            if (this.flyPattern.equals("NONE")) {
                                this.flyPattern = "UP";
                            } else if (this.flyPattern.equals("UP")) {
                                this.flyPattern = "FLY";
                            } else if (this.flyPattern.equals("FLY")) {
                                this.flyPattern = "NONE";
                            }
                        }
                        // Placement tries, in order: the slot for kind4 if it is hidden, otherwise
                        // the overflow sprite if it is hidden. If both are on screen, kind4 is
                        // bumped and the next kind gets the same tries. For example, drawing kind
                        // 1 while slot 1 and the overflow are both visible moves on to kind 2.
                        if (this.nextSpawnX == getWidth() && kind4 == 0 && !this.hurdleSprites[kind4].isVisible()) {
                            this.hurdleSprites[kind4].setImage(this.hurdleImage, this.hurdleImage.getWidth(), this.hurdleImage.getHeight());
                            this.hurdleSprites[kind4].defineCollisionRectangle(this.hurdleImage.getWidth() - 22, 0, this.hurdleImage.getWidth() - 27, this.hurdleImage.getHeight() - 17);
                            // A plain hurdle is placed with its top 5 px above the ground line.
                            this.hurdleSprites[kind4].setPosition(startX3, this.groundLevelY - 5);
                            this.hurdleSprites[kind4].setVisible(true);
                        } else if (this.nextSpawnX == getWidth() && kind4 == 0 && !this.dummySprite.isVisible()) {
                            this.dummySprite.setImage(this.hurdleImage, this.hurdleImage.getWidth(), this.hurdleImage.getHeight());
                            this.dummySprite.defineCollisionRectangle(this.hurdleImage.getWidth() - 22, 0, this.hurdleImage.getWidth() - 27, this.hurdleImage.getHeight() - 17);
                            this.dummySprite.setPosition(startX3, this.groundLevelY - 5);
                            this.dummySprite.setVisible(true);
                            System.out.println("dummyyyyyyyyyy");
                        } else if (this.nextSpawnX == getWidth() && kind4 == 0 && this.dummySprite.isVisible()) {
                            kind4++;
                        }
                        if (this.nextSpawnX == getWidth() && kind4 == 1 && !this.hurdleSprites[kind4].isVisible()) {
                            this.hurdleSprites[kind4].setImage(this.hurdleMidImage, this.hurdleMidImage.getWidth(), this.hurdleMidImage.getHeight());
                            this.hurdleSprites[kind4].defineCollisionRectangle((this.hurdleMidImage.getWidth() / 8) + 8, (this.hurdleMidImage.getHeight() / 4) + 2, (this.hurdleMidImage.getWidth() / 2) - 3, this.hurdleMidImage.getHeight() - 7);
                            // Kinds 1 and 2 stand with two thirds of their height above the ground
                            // line: y = ground - h + h / 3. A 30 px hurdle gets y = ground - 20.
                            this.hurdleSprites[kind4].setPosition(startX3, (this.groundLevelY - this.hurdleSprites[kind4].getHeight()) + (this.hurdleSprites[kind4].getHeight() / 3));
                            this.hurdleSprites[kind4].setVisible(true);
                        } else if (this.nextSpawnX == getWidth() && kind4 == 1 && !this.dummySprite.isVisible()) {
                            this.dummySprite.setImage(this.hurdleMidImage, this.hurdleMidImage.getWidth(), this.hurdleMidImage.getHeight());
                            this.dummySprite.defineCollisionRectangle((this.hurdleMidImage.getWidth() / 8) + 8, (this.hurdleMidImage.getHeight() / 4) + 2, (this.hurdleMidImage.getWidth() / 2) - 3, this.hurdleMidImage.getHeight() - 7);
                            this.dummySprite.setPosition(startX3, (this.groundLevelY - this.hurdleSprites[kind4].getHeight()) + (this.hurdleSprites[kind4].getHeight() / 3));
                            this.dummySprite.setVisible(true);
                            System.out.println("dummyyyyyyyyyy");
                        } else if (this.nextSpawnX == getWidth() && kind4 == 1 && this.dummySprite.isVisible()) {
                            kind4++;
                        }
                        if (this.nextSpawnX == getWidth() && kind4 == 2 && !this.hurdleSprites[kind4].isVisible()) {
                            this.hurdleSprites[kind4].setImage(this.hurdleLowImage, this.hurdleLowImage.getWidth(), this.hurdleLowImage.getHeight());
                            this.hurdleSprites[kind4].defineCollisionRectangle(this.hurdleLowImage.getWidth() / 4, (this.hurdleLowImage.getHeight() / 4) + 7, this.hurdleLowImage.getWidth() / 2, this.hurdleLowImage.getHeight() / 2);
                            this.hurdleSprites[kind4].setPosition(startX3, (this.groundLevelY - this.hurdleSprites[kind4].getHeight()) + (this.hurdleSprites[kind4].getHeight() / 3));
                            this.hurdleSprites[kind4].setVisible(true);
                        } else if (this.nextSpawnX == getWidth() && kind4 == 2 && !this.dummySprite.isVisible()) {
                            this.dummySprite.setImage(this.hurdleLowImage, this.hurdleLowImage.getWidth(), this.hurdleLowImage.getHeight());
                            this.dummySprite.defineCollisionRectangle(this.hurdleLowImage.getWidth() / 4, (this.hurdleLowImage.getHeight() / 4) + 7, this.hurdleLowImage.getWidth() / 2, this.hurdleLowImage.getHeight() / 2);
                            this.dummySprite.setPosition(startX3, (this.groundLevelY - this.hurdleSprites[kind4].getHeight()) + (this.hurdleSprites[kind4].getHeight() / 3));
                            this.dummySprite.setVisible(true);
                            System.out.println("dummyyyyyyyyyy");
                        } else if (this.nextSpawnX == getWidth() && kind4 == 2 && this.dummySprite.isVisible()) {
                            kind4++;
                        }
                        if (this.nextSpawnX == getWidth() && kind4 == 3 && !this.hurdleSprites[kind4].isVisible()) {
                            // Kind 3 uses half-width frames, and its last row lies 13 px below
                            // groundLevelY: y = ground + 13 - (h - 1).
                            this.hurdleSprites[kind4].setImage(this.hurdleHighImage, this.hurdleHighImage.getWidth() / 2, this.hurdleHighImage.getHeight());
                            this.hurdleSprites[kind4].defineCollisionRectangle(this.hurdleHighImage.getWidth() / 4, (this.hurdleHighImage.getHeight() / 4) + 5, this.hurdleHighImage.getWidth() + 7, this.hurdleHighImage.getHeight() * 2);
                            this.hurdleSprites[kind4].setPosition(startX3, (this.groundLevelY + 13) - (this.hurdleSprites[kind4].getHeight() - 1));
                            this.hurdleSprites[kind4].setVisible(true);
                        } else if (this.nextSpawnX == getWidth() && kind4 == 3 && !this.dummySprite.isVisible()) {
                            this.dummySprite.setImage(this.hurdleHighImage, this.hurdleHighImage.getWidth() / 2, this.hurdleHighImage.getHeight());
                            this.dummySprite.defineCollisionRectangle(this.hurdleHighImage.getWidth() / 4, (this.hurdleHighImage.getHeight() / 4) + 5, this.hurdleHighImage.getWidth() + 7, this.hurdleHighImage.getHeight() * 2);
                            this.dummySprite.setPosition(startX3, (this.groundLevelY + 13) - (this.hurdleSprites[kind4].getHeight() - 1));
                            this.dummySprite.setVisible(true);
                            System.out.println("dummyyyyyyyyyy");
                        } else if (this.nextSpawnX == getWidth() && kind4 == 3) {
                            this.dummySprite.isVisible();
                        }
                    }
                } catch (Exception exceptionObject2) {
                    exceptionObject2.printStackTrace();
                    System.out.println("56756878796789870890789078,miti");
                }
                for (int i14 = 0; i14 < this.hurdleSprites.length; i14++) {
                    // Hurdles move 9 px per frame and are hidden once fully past the left edge,
                    // which frees the slot for the next spawn.
                    if (this.hurdleSprites[i14] != null && this.hurdleSprites[i14].isVisible()) {
                        this.hurdleSprites[i14].move(-this.hurdleSpeed, 0);
                    }
                    if (this.hurdleSprites[i14] != null && this.hurdleSprites[i14].getX() + this.hurdleSprites[i14].getWidth() < 0) {
                        this.hurdleSprites[i14].setVisible(false);
                    }
                }
                if (this.dummySprite != null && this.dummySprite.isVisible()) {
                    this.dummySprite.move(-this.hurdleSpeed, 0);
                    if (this.dummySprite != null && this.dummySprite.getX() + this.dummySprite.getWidth() < 0) {
                        this.dummySprite.setVisible(false);
                    }
                }
                this.flyingHurdleVisible = false;
                // While slot 3 is between a fifth of screenWidth and screenWidth, flyPattern sets
                // its y every frame. NONE puts it at groundLevelY + 13 - height. UP puts it 70 px
                // higher at once. FLY climbs flySpeed per frame toward that raised line; starting
                // 71 px below it, that takes 18 frames.
                if (this.hurdleSprites[3] != null && this.hurdleSprites[3].isVisible() && this.hurdleSprites[3].getX() < this.screenWidth && this.hurdleSprites[3].getX() >= this.screenWidth / 5) {
                    this.flyingHurdleVisible = true;
                    this.lastSpawnKind = 3;
                    if (this.lastSpawnKind == 3 && this.hurdleSprites[this.lastSpawnKind] != null && this.flyingHurdleVisible) {
                        if (this.flyPattern.equals("NONE")) {
                            this.hurdleSprites[this.lastSpawnKind].setPosition(this.hurdleSprites[this.lastSpawnKind].getX(), (this.groundLevelY + 13) - this.hurdleSprites[this.lastSpawnKind].getHeight());
                        } else if (this.flyPattern.equals("UP")) {
                            this.hurdleSprites[this.lastSpawnKind].setPosition(this.hurdleSprites[this.lastSpawnKind].getX(), ((this.groundLevelY + 13) - this.hurdleSprites[this.lastSpawnKind].getHeight()) - 70);
                        } else if (this.flyPattern.equals("FLY")) {
                            if (this.hurdleSprites[this.lastSpawnKind].getY() > ((this.groundLevelY + 13) - this.hurdleSprites[this.lastSpawnKind].getHeight()) - 70) {
                                this.hurdleSprites[this.lastSpawnKind].setPosition(this.hurdleSprites[this.lastSpawnKind].getX(), this.hurdleSprites[this.lastSpawnKind].getY() - this.flySpeed);
                            }
                            System.out.println("flyyyyyyyyyyyyyyyyyyyyyyyyy");
                        }
                    }
                }
            }
            for (int i15 = 0; i15 < this.bambooSprites.length; i15++) {
                if (this.bambooSprites[i15] != null) {
                    this.bambooSprites[i15].paint(graphics);
                }
            }
            if (this.dummySprite != null) {
                this.dummySprite.paint(graphics);
            }
            for (int i16 = 0; i16 < this.fruitSprites.length; i16++) {
                if (this.fruitSprites[i16] != null) {
                    this.fruitSprites[i16].paint(graphics);
                }
            }
            // Every hurdle is painted on each running frame, whatever kind5 is; only a draw of 3
            // advances its frame, so animation steps about one frame in four. Nothing here runs
            // while paused, so hurdles vanish behind the pause screen.
            if (!this.paused) {
                for (int i17 = 0; i17 < this.hurdleSprites.length; i17++) {
                    int kind5 = Math.abs(this.random.nextInt() % 4);
                    if (kind5 == 0) {
                        this.hurdleSprites[i17].paint(graphics);
                    } else if (kind5 == 1) {
                        this.hurdleSprites[i17].paint(graphics);
                    }
                    if (kind5 == 2) {
                        this.hurdleSprites[i17].paint(graphics);
                    }
                    if (kind5 == 3) {
                        this.hurdleSprites[i17].paint(graphics);
                        if (!this.gameOver) {
                            this.hurdleSprites[i17].nextFrame();
                        }
                    }
                }
            }
            if (this.playerSprite != null) {
                this.playerSprite.paint(graphics);
                // The run cycle uses frames 0 to 5: nextFrame reaching 6, the jump pose, wraps
                // back to 0. During a jump the frame stays at 6.
                if (!this.gameOver && !this.jumping && !this.falling && !this.paused) {
                    this.playerSprite.nextFrame();
                    if (this.playerSprite.getFrame() == 6) {
                        this.playerSprite.setFrame(0);
                    }
                }
                if (this.collectSprite != null) {
                    this.collectSprite.paint(graphics);
                    if (!this.gameOver && !this.paused) {
                        this.collectSprite.nextFrame();
                    }
                }
            }
            graphics.setFont(this.normalFont);
            graphics.setColor(0);
            // The score is drawn centred at the top on every frame, including paused and finished
            // ones.
            graphics.drawString(labels[13] + " " + this.score, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
            graphics.setFont(this.normalFont);
            graphics.setColor(0x0F0F0F);
            if (!this.gameOver && !this.paused) {
                // This runs before bestScore is raised below, so the latch trips on the first
                // frame the score passes a non-zero earlier best. A run with an earlier best of 0
                // never shows the message.
                if (this.score > this.bestScore && this.bestScore != 0 && !this.bestShown) {
                    this.bestShown = true;
                }
                if (this.bestShown && this.messageTimer >= 0 && this.messageTimer < 50) {
                    this.messageTimer++;
                    graphics.setFont(this.normalFont);
                    // Each channel is drawn below 255, so the message flickers through colours for
                    // its 50 frames.
                    graphics.setColor(Math.abs(this.random.nextInt() % 255), Math.abs(this.random.nextInt() % 255), Math.abs(this.random.nextInt() % 255));
                    graphics.drawString(labels[2], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
                }
            }
            // Shown until the first jump sets jumped to 1.
            if (this.jumped == 0 && !this.paused && !this.gameOver) {
                graphics.setFont(this.normalFont);
                graphics.setColor(0xFFFFFF);
                drawWrappedText(graphics, labels[19], this.normalFont, getWidth() / 2, getHeight() / 2, 50, 0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE);
            }
            // Keeps bestScore at least the current score, so saving on game over includes this
            // run.
            if (this.bestScore < this.score) {
                this.bestScore = this.score;
            }
            // pausedOnHide takes precedence and shows the exit screen even after game over; the
            // pause screen appears only for a plain pause during play.
            if (this.paused && !this.pausedOnHide && !this.gameOver) {
                drawPauseScreen(graphics);
                stopMusic();
            } else if (this.pausedOnHide) {
                drawExitScreen(graphics);
                stopMusic();
            }
            // Runs on every frame while the game is over, so saveBestScore rewrites the store each
            // time. failSoundPlayed lets the effect start only once per run, and startGame resets
            // it. With music off, the effect player is stopped instead.
            if (this.gameOver) {
                saveBestScore();
                stopMusic();
                if (this.failSoundPlayed == 0) {
                    try {
                        if (this.musicOn) {
                            if (this.effectPlayer != null) {
                                this.effectPlayer.start();
                            }
                        } else if (this.effectPlayer != null) {
                            this.effectPlayer.stop();
                        }
                    } catch (MediaException e2) {
                        e2.printStackTrace();
                    } catch (Exception exceptionObject3) {
                        exceptionObject3.printStackTrace();
                    }
                    this.failSoundPlayed = 1;
                }
                // About 20 frames after the hit, the retry screen covers the scene.
                if (this.fallTicks > 20) {
                    drawRetryScreen(graphics);
                }
            }
        } catch (Exception exceptionObject4) {
            exceptionObject4.printStackTrace();
            System.out.println("drawgame");
        }
    }

    /**
     * Keeps the larger of the current best and the stored one as a single record. It reads the
     * store and deletes it whole if it held anything, then writes bestScore as decimal text into a
     * fresh store. For example, stored 350 and score 200 writes 350, while stored 350 and score
     * 420 writes 420. A non-numeric first record makes parseInt throw NumberFormatException out of
     * this method.
     */
    public final void saveBestScore() {
        if (this.bestScore < this.score) {
            this.bestScore = this.score;
        }
        this.scoreStore.openStore("BestScore");
        this.items = this.scoreStore.readRecords();
        // The store is closed before deleteRecordStore, which refuses a store that is still open.
        this.scoreStore.closeStore();
        int storedScore = 0;
        if (this.items.size() > 0) {
            storedScore = Integer.parseInt(this.items.elementAt(0).toString());
        }
        // drop the old record store so only the new best score remains
        if (this.items.size() > 0) {
            String storeName = "BestScore";
            // listRecordStores returns null when the application has no stores.
            if (RecordStore.listRecordStores() != null) {
                try {
                    RecordStore.deleteRecordStore(storeName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.items.removeAllElements();
        }
        if (this.bestScore < storedScore) {
            this.bestScore = storedScore;
        }
        this.scoreStore.openStore("BestScore");
        // Saved as decimal text; loadBestScore and the read above parse it back with
        // Integer.parseInt.
        byte[] bytes = String.valueOf(this.bestScore).getBytes();
        try {
            this.scoreStore.recordStore.addRecord(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.scoreStore.closeStore();
    }

    /**
     * Reads the first stored record into bestScore; an empty store leaves bestScore unchanged.
     * items must be non-null on entry, since its size is checked before it is reloaded.
     */
    public final void loadBestScore() {
        if (this.items.size() > 0) {
            this.items.removeAllElements();
        }
        this.scoreStore.openStore("BestScore");
        this.items = this.scoreStore.readRecords();
        this.scoreStore.closeStore();
        if (this.items.size() > 0) {
            this.bestScore = Integer.parseInt(this.items.elementAt(0).toString());
        }
    }

    /**
     * Creates a timer only when none exists, so repeat calls don't stack tasks. The task first
     * fires after needsDraw milliseconds and then every 100 ms.
     */
    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timerTask = new TickTask(this);
            this.timer.schedule(this.timerTask, this.needsDraw, 100L);
        }
    }

    /**
     * The field is nulled because a cancelled java.util.Timer can't schedule again; the next
     * startTimer builds a new one.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Only FIRE or the 5 key act. While a jump is in progress, or the sprite shows jump frame 6, a
     * press only restarts a finished game. Otherwise it starts a jump and sets jumped, which hides
     * the hint text in renderGame.
     */
    public final void handleGameKey(int keyCode) {
        if (getGameAction(keyCode) == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
            if (this.falling || this.jumping || this.playerSprite.getFrame() == 6) {
                if (this.jumping && this.gameOver) {
                    this.jumping = false;
                    this.falling = false;
                    startGame();
                }
                if (this.gameOver) {
                    this.gameOver = false;
                    startGame();
                    return;
                }
                return;
            }
            this.jumping = true;
            this.falling = false;
            this.jumped = 1;
            // The fall images are set up as a single frame, so after a hit setFrame(6) would throw
            // IndexOutOfBoundsException; the frame-count check skips it.
            if (this.playerSprite.getRawFrameCount() > 2) {
                this.playerSprite.setFrame(6);
            }
            // After game over the same press restarts instead. Clearing jumping and falling first
            // keeps the new run from starting mid-jump.
            if (this.jumping && this.gameOver) {
                this.jumping = false;
                this.falling = false;
                startGame();
            }
            if (this.gameOver) {
                this.gameOver = false;
                startGame();
            }
        }
    }

    /**
     * Held and released keys do nothing; only the press handled in handleGameKey matters.
     */
    public final void handleKeyRepeat(int key) {
    }

    public final void handleKeyUp(int key) {
    }

    /**
     * notifyDestroyed is called even when destroyApp throws an exception, which is only printed.
     */
    public final void onExit() {
        try {
            this.midlet.destroyApp(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.midlet.notifyDestroyed();
    }
}
