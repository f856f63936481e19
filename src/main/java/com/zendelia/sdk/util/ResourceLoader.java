package com.zendelia.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Loads external resources like web file templates, css files, javascript files, XML files etc..
 */
public final class ResourceLoader {

    public static final String DEFAULT_RESOURCE_DIR = "/com/zendelia/res/";

    private ResourceLoader() {
        super();
    }

    /**
     * Load plain text resource
     *
     * @param filename
     * @return content as String or null
     */
    public static String loadPlainTextResource(final String filename) {
        if (filename == null || filename.length() <= 0) {
            throw new IllegalArgumentException("No filename specified");
        }
        // Path is relative to the class loader root, so it has no leading slash, unlike
        // DEFAULT_RESOURCE_DIR.
        final InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream("com/zendelia/res/" + filename);
        if (in == null) {
            throw new IllegalArgumentException("File with filename " + filename + " could not be found.");
        }
        // The delimiter "\\A" matches only at the start of input, so next() returns the whole
        // stream. An empty file gives null.
        final Scanner scnr = new Scanner(in).useDelimiter("\\A");
        return scnr.hasNext() ? scnr.next() : null;
    }

    /**
     * Load a resource as Bitmap
     * @param filename
     * @return content as Bitmap or null
     */
    public static Bitmap loadBitmap(final String filename) {
        if (filename == null || filename.length() <= 0) {
            throw new IllegalArgumentException("No filename specified");
        }
        // A missing file gives a null stream here, without the exception that
        // loadPlainTextResource throws.
        final InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream("com/zendelia/res/" + filename);
        return BitmapFactory.decodeStream(in);
    }
}
