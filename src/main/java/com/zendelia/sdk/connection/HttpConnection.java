/*
 * Fetches a URL with GET on a new thread for each call and hands the outcome to the Handler given
 * at construction, so the result is handled on that handler's thread. Separate get calls don't
 * wait for each other, so their messages can arrive in any order. A status of 400 or above takes
 * its body from the error stream, and the body is decoded with the charset named in Content-Type,
 * or UTF-8 when none is named.
 */
package com.zendelia.sdk.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Does a GET on a background thread and posts the outcome to the given handler: what=1 with the
 * Exception in obj, or what=2 with the body in obj and the content type and status code in the
 * message data.
 */
public class HttpConnection {
    static final int MESSAGE_EXCEPTION = 1;
    static final int MESSAGE_RESPONSE = 2;
    static final String CONTENTTYPE_KEY = "contenttype_key";
    static final String STATUSCODE_KEY = "statuscode_key";
    private static final String DEFAULT_CHARSET = "UTF-8";

    private final Handler _handler;

    public HttpConnection(Handler handler) {
        _handler = handler;
    }

    public void get(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // The request is sent here; a failure before any status arrives becomes
                    // MESSAGE_EXCEPTION.
                    int statusCode = connection.getResponseCode();
                    String contentType = connection.getContentType();
                    // Error statuses carry their body on the error stream; 204 has none.
                    InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    // A null stream gives an empty body, as with a 204.
                    String body = in == null ? "" : readBody(in, charsetOf(contentType));

                    Message msg = _handler.obtainMessage(MESSAGE_RESPONSE, body);
                    Bundle data = new Bundle();
                    data.putString(CONTENTTYPE_KEY, contentType);
                    data.putInt(STATUSCODE_KEY, statusCode);
                    msg.setData(data);
                    _handler.sendMessage(msg);
                } catch (IOException e) {
                    // An IOException while reading the body also lands here, so the caller gets
                    // the exception and no response message.
                    _handler.obtainMessage(MESSAGE_EXCEPTION, e).sendToTarget();
                } finally {
                    // Runs on both the response path and the exception path.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * "text/html; Charset=\"ISO-8859-1\"" gives ISO-8859-1 and "text/html" gives UTF-8; an
     * unsupported name makes toString throw UnsupportedEncodingException, which is reported as
     * MESSAGE_EXCEPTION.
     */
    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /**
     * Holds the whole body in memory, reads it 4096 bytes at a time, and closes the stream even
     * when the read fails.
     */
    private static String readBody(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int cnt;
            while ((cnt = in.read(buffer)) != -1) {
                out.write(buffer, 0, cnt);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }
}
