/*
 * Stand-in for MicroEmulator 2.0.4's Sprite, with only the members Spring Fall calls.
 * The host's pixel-level collidesWith finds a frame's place in the image from the number
 * of frame rows instead of columns, so any frame after the first of a strip laid side by
 * side lies outside the image and the collision is lost. This class follows MIDP 2.0 and
 * comes ahead of MicroEmulator's jar on the class path.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
    private Image image;
    private int columns;
    private int frameCount;
    private int frame;
    private int collisionX;
    private int collisionY;
    private int collisionWidth;
    private int collisionHeight;

    public Sprite(Image image) {
        this(image, image.getWidth(), image.getHeight());
    }

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        setImage(image, frameWidth, frameHeight);
        defineCollisionRectangle(0, 0, frameWidth, frameHeight);
    }

    public void setImage(Image image, int frameWidth, int frameHeight) {
        int count = (image.getWidth() / frameWidth) * (image.getHeight() / frameHeight);
        if (frameWidth != getWidth() || frameHeight != getHeight()) {
            defineCollisionRectangle(0, 0, frameWidth, frameHeight);
        }
        if (count < this.frameCount) {
            this.frame = 0;
        }
        this.image = image;
        this.columns = image.getWidth() / frameWidth;
        this.frameCount = count;
        setSize(frameWidth, frameHeight);
    }

    public void defineCollisionRectangle(int x, int y, int width, int height) {
        this.collisionX = x;
        this.collisionY = y;
        this.collisionWidth = width;
        this.collisionHeight = height;
    }

    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (!isVisible() || !other.isVisible()) {
            return false;
        }
        int left = Math.max(collisionLeft(), other.collisionLeft());
        int top = Math.max(collisionTop(), other.collisionTop());
        int right = Math.min(collisionRight(), other.collisionRight());
        int bottom = Math.min(collisionBottom(), other.collisionBottom());
        if (left >= right || top >= bottom) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int width = right - left;
        int height = bottom - top;
        int[] mine = pixels(left, top, width, height);
        int[] theirs = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public final int getFrame() {
        return this.frame;
    }

    public void nextFrame() {
        this.frame = (this.frame + 1) % this.frameCount;
    }

    public int getRawFrameCount() {
        return this.frameCount;
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(this.image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /* The collision rectangle on screen, clipped to the frame. */
    private int collisionLeft() {
        return getX() + Math.max(0, this.collisionX);
    }

    private int collisionTop() {
        return getY() + Math.max(0, this.collisionY);
    }

    private int collisionRight() {
        return getX() + Math.min(getWidth(), this.collisionX + this.collisionWidth);
    }

    private int collisionBottom() {
        return getY() + Math.min(getHeight(), this.collisionY + this.collisionHeight);
    }

    private int frameX() {
        return (this.frame % this.columns) * getWidth();
    }

    private int frameY() {
        return (this.frame / this.columns) * getHeight();
    }

    /* ARGB pixels of the current frame under a screen area that lies inside the frame. */
    private int[] pixels(int left, int top, int width, int height) {
        int[] argb = new int[width * height];
        this.image.getRGB(argb, 0, width, frameX() + left - getX(), frameY() + top - getY(), width, height);
        return argb;
    }
}
