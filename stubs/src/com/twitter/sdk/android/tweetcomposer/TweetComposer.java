/*
 * Stand-in for Twitter Kit's tweet composer (not served here). It hands the text to the Twitter
 * app when one is installed (ACTION_SEND to its package), otherwise to the web composer
 * (ACTION_VIEW of the tweet intent URL), as the composer does without its own screen.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String WEB_INTENT_URL = "https://twitter.com/intent/tweet";

    public static class Builder {
        private final Context context;
        private String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .setPackage(TWITTER_PACKAGE);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Uri webIntent = Uri.parse(WEB_INTENT_URL).buildUpon().appendQueryParameter("text", text).build();
                intent = new Intent(Intent.ACTION_VIEW, webIntent);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
