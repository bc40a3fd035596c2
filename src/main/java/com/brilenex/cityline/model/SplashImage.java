/*
 * An immutable record that ties a drawable resource id to the width and height it was made for;
 * all three are fixed by the constructor.
 */
package com.brilenex.cityline.model;

/**
 * A drawable made for one screen size.
 */
public class SplashImage {
    private final int width;
    private final int height;
    private final int imageResourceId;

    public SplashImage(int width, int height, int imageResourceId) {
        this.width = width;
        this.height = height;
        this.imageResourceId = imageResourceId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
