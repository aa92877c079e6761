/*
 * Blocks the caller until an AWT image has finished loading, using one shared MediaTracker, and
 * remembers each image it has waited for so that a repeat call returns at once. The static
 * initializer draws a 16×16 solid red placeholder image and marks it as already loaded.
 */
package com.garridex.calnero.form;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.HashSet;

public final class Images {

    private Images() {
    }

    private static HashMap imageCache = new HashMap();

    private static HashMap iconCache = new HashMap();

    static long counter = 0;

    private static final HashMap nameCache = new HashMap();

    /**
      * The loadedImages set indicates which images have been loaded by
      * the tracker. This information is used by waitForImage() to return
      * at once for an image that is already fully loaded.
      */
    private static final HashSet loadedImages;
    private static final MediaTracker tracker = new MediaTracker(new ImageTrackerComponent());

    private static final BufferedImage placeholder = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);

    private static final int PLACEHOLDER_SIZE = 16;

    static {
        loadedImages = new HashSet();
        Graphics2D g = placeholder.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        loadedImages.add(placeholder);
    }

    /**
     * Synchronized because the tracker and loadedImages are shared. Every call uses tracker id 0,
     * so only one image is registered at a time, and it is removed again before the method
     * returns.
     */
    public static synchronized void waitForImage(java.awt.Image image) {
        if (loadedImages.contains(image)) {
            return;
        }

        int id = 0;

        tracker.addImage(image, id);

        try {
            tracker.waitForID(id);
        } catch (InterruptedException ie) {}

        tracker.removeImage(image);

        loadedImages.add(image);
    }

    static class ImageTrackerComponent extends java.awt.Component {
    }
}
