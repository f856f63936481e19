/*
 * Static helpers for UTF-8 URL encoding and decoding, loading the bundled mraid.js text through
 * ResourceLoader, and writing a string to a file in external storage.
 */
package com.zendelia.sdk.util;

import android.os.Environment;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Provide all needed util methods for the SDK
 */
public final class Util {

    private static final String URL_ENCODING = "UTF-8";

    private Util() {
        super();
    }

    public static String decodeUrl(String url) {
        String retValue;
        try {
            retValue = URLDecoder.decode(url, URL_ENCODING);
        } catch (final UnsupportedEncodingException e) {
            // If the encoding is unsupported, the input is returned unchanged.
            retValue = url;
        }
        return retValue;
    }

    public static String encodeUrl(final String url) {
        String retValue;
        try {
            retValue = URLEncoder.encode(url, URL_ENCODING);
        } catch (final UnsupportedEncodingException e) {
            retValue = url;
        }
        return retValue;
    }

    public static String loadMraidJs() {
    	// ResourceLoader throws IllegalArgumentException when the resource is absent and returns
    	// null for an empty file.
    	final String mraidJS = ResourceLoader.loadPlainTextResource("mraid.js");
    	return mraidJS;
    }

    public static void writeStringToFile(final String content, final String filename) {
        try {
            // The path is the external storage root plus filename. An IOException is only printed,
            // so the caller cannot tell that the write failed.
            final FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory().getPath() + "/" + filename);
            writer.write(content);
            writer.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
