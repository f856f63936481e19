/*
 * Opens the Android share sheet for the app or for a piece of content, giving each target either
 * an HTML-formatted message or a plain-text one. The chooser wraps a text/html ACTION_SEND intent
 * whose text is the HTML body parsed with Html.fromHtml. Activities that handle only text/plain
 * are added through EXTRA_INITIAL_INTENTS as explicit intents carrying plain text, and a hashtag
 * is appended for activities whose class name contains Twitter. The TYPE_SHARE_* value chosen by
 * the caller selects the body and subject in getShareHtml, getSharePlainText and getSubjectText.
 * Smaller helpers target one package directly or check whether a package can be launched.
 */
package com.ralleria.paramountchannel_android.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ShareUtils {

    /**
     * These are the share kinds passed as type; any other value makes the text builders return an
     * empty string.
     */
    public static final int TYPE_SHARE_APP = 0;
    public static final int TYPE_SHARE_FILM = 1;
    public static final int TYPE_SHARE_VIDEO = 2;
    public static final int TYPE_SHARE_SIMULCAST = 3;
    public static final int TYPE_SHARE_ARTICLE = 4;

    /**
     * These package names restrict the intents of shareWithTwitter and shareWithFacebook, and can
     * also be passed to isPackageInstalled.
     */
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";

    public static void shareApp(Activity activity){

        Intent shareIntentHtml = new Intent(Intent.ACTION_SEND);
        // The app share needs no title or link, so both are null.
        String bodyHtml = getShareHtml(TYPE_SHARE_APP, null, null);
        shareIntentHtml.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyHtml));
        // The chooser is built before the subject and the type are set on shareIntentHtml; those
        // are put on the same intent object afterwards.
        Intent sharingIntent = Intent.createChooser(shareIntentHtml, ParamountApplication.getContext().getString(R.string.share_chooser_title));
        shareIntentHtml.putExtra(Intent.EXTRA_SUBJECT, getSubjectText(TYPE_SHARE_APP, null));
        PackageManager pm = activity.getPackageManager();

        // Besides listing names, this call sets the type of shareIntentHtml to text/html, which is
        // the only place in this method that gives it a type.
        List<String> htmlActivitiesList = getHtmlSendActivityNames(pm, shareIntentHtml);

        List<ResolveInfo> riPlainList = getPlainSendResolverInfoList(pm);
        List<Intent> extraPlainIntents = new ArrayList<>();

        String shareTextPlain = getSharePlainText(TYPE_SHARE_APP, null, null);

        // Plain handlers are matched against HTML handlers by activity class name, so an activity
        // listed for both types is reached only through the HTML intent.
        for (int i = 0; i < riPlainList.size(); i++) {
            ResolveInfo ri = riPlainList.get(i);
            // Incluimos solo los que no están en la lista de HTML
            if(!htmlActivitiesList.contains(ri.activityInfo.name)) {
                addExtraPlainIntent(extraPlainIntents, ri, shareTextPlain,null);
            }
        }
        Intent[] arr = extraPlainIntents.toArray(new Intent[extraPlainIntents.size()]);
        // These explicit intents appear in the chooser next to the targets of the HTML intent.
        sharingIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arr);
        activity.startActivity(sharingIntent);
    }

    /**
     * Lists the default-category activities that accept ACTION_SEND with text/plain.
     */
    private static List<ResolveInfo> getPlainSendResolverInfoList(PackageManager pm) {
        Intent intentPlain = new Intent(Intent.ACTION_SEND);
        intentPlain.setType("text/plain");
        return pm.queryIntentActivities(intentPlain, PackageManager.MATCH_DEFAULT_ONLY);
    }

    @NonNull
    private static List<String> getHtmlSendActivityNames(PackageManager pm, Intent intent) {
        List<String> listaNombresHtml = new ArrayList<>();
        intent.setType("text/html");
        List<ResolveInfo> riHtmlList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < riHtmlList.size(); i++) {
            ResolveInfo ri = riHtmlList.get(i);
            listaNombresHtml.add(ri.activityInfo.name);
        }
        return listaNombresHtml;
    }

    /**
     * Adds one explicit text/plain ACTION_SEND intent aimed at the given activity. The Twitter
     * branch appends a space and a hashtag, using the app's default hashtag string when hashtag is
     * null. The Facebook branch and the fallback branch both add the body unchanged.
     */
    private static void addExtraPlainIntent(List<Intent> extraIntents, ResolveInfo ri, String cuerpo, String hashtag) {
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        intent2.setAction(Intent.ACTION_SEND);
        intent2.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The check is case-insensitive on the activity class name, so a class name containing
        // twitter in any case takes this branch.
        if (ri.activityInfo.name.toUpperCase(Locale.getDefault()).contains("TWITTER")) {
            intent2.setType("text/plain");
            String defaultHashtag = ParamountApplication.getContext().getString(R.string.paramount_channel_hashtag);
            intent2.putExtra(android.content.Intent.EXTRA_TEXT, cuerpo + " " + (hashtag == null ? defaultHashtag : hashtag));
            extraIntents.add(intent2);
        } else if (ri.activityInfo.name.toUpperCase(Locale.getDefault()).contains("FACEBOOK")) {
            intent2.setType("text/plain");
            intent2.putExtra(android.content.Intent.EXTRA_TEXT, cuerpo);
            extraIntents.add(intent2);
        } else {
            intent2.setType("text/plain");
            intent2.putExtra(android.content.Intent.EXTRA_TEXT, cuerpo);
            extraIntents.add(intent2);
        }
    }

    /**
     * Returns an empty string for an unknown type. Video and article give the title, a space and
     * the link, so a title T with an empty link gives "T ".
     */
    private static String getSharePlainText(int type, String titulo, String enlace) {
        String plain = "";
        switch (type){
            case TYPE_SHARE_APP: {
                plain = ParamountApplication.getContext().getString(R.string.share_app);
                break;
            }
            case TYPE_SHARE_FILM: {
                // The film format receives titulo before enlace, in the same order as the HTML
                // version.
                plain = String.format(ParamountApplication.getContext().getString(R.string.share_film), titulo, enlace);
                break;
            }
            case TYPE_SHARE_VIDEO: {
                plain = titulo + " " +(TextUtils.isEmpty(enlace) ? "" : enlace);
                break;
            }
            case TYPE_SHARE_SIMULCAST: {
                plain = ParamountApplication.getContext().getString(R.string.share_live);
                break;
            }
            case TYPE_SHARE_ARTICLE: {
                plain = titulo + " " +(TextUtils.isEmpty(enlace) ? "" : enlace);
                break;
            }
        }
        return plain;
    }

    /**
     * Builds the HTML body that Html.fromHtml parses. For film, video and article, a non-empty
     * link L becomes <a href='L'>L</a>. Film then adds a space and the app share HTML, and video
     * adds the second app share HTML and a period. App and simulcast use the same app share HTML.
     */
    private static String getShareHtml(int type, String titulo, String enlace) {
        String shareHtml = "";
        switch (type){
            case TYPE_SHARE_APP: {
                shareHtml = ParamountApplication.getContext().getString(R.string.share_app_html);
                break;
            }
            case TYPE_SHARE_FILM: {
                shareHtml = String.format(ParamountApplication.getContext().getString(R.string.share_film), titulo, (TextUtils.isEmpty(enlace) ? "" : "<a href='"+ enlace +"'>") + enlace + "</a>")
                        + " " + ParamountApplication.getContext().getString(R.string.share_app_html);
                break;
            }
            case TYPE_SHARE_VIDEO: {
                shareHtml = titulo + " " +
                        (TextUtils.isEmpty(enlace) ? "" : "<a href='"+ enlace +"'>") +
                        enlace +
                        "</a> " +
                        ParamountApplication.getContext().getString(R.string.share_app_html_2) +
                        ".";
                break;
            }
            case TYPE_SHARE_SIMULCAST: {
                shareHtml = ParamountApplication.getContext().getString(R.string.share_app_html);
                break;
            }
            case TYPE_SHARE_ARTICLE: {
                shareHtml = String.format(ParamountApplication.getContext().getString(R.string.share_news_2), titulo, (TextUtils.isEmpty(enlace) ? "" : "<a href='"+ enlace +"'>") + enlace + "</a>");
                break;
            }
        }
        return shareHtml;
    }

    /**
     * Builds the share subject. App and simulcast use the app share string, the other types use
     * the title as given, and an unknown type gives an empty string.
     */
    private static String getSubjectText(int type, String titulo) {
        String shareHtml = "";
        switch (type) {
            case TYPE_SHARE_APP: {
                shareHtml = ParamountApplication.getContext().getString(R.string.share_app);
                break;
            }
            case TYPE_SHARE_FILM: {
                shareHtml = titulo;
                break;
            }
            case TYPE_SHARE_VIDEO: {
                shareHtml = titulo;
                break;
            }
            case TYPE_SHARE_SIMULCAST: {
                shareHtml = ParamountApplication.getContext().getString(R.string.share_app);
                break;
            }
            case TYPE_SHARE_ARTICLE: {
                shareHtml = titulo;
                break;
            }
        }
        return shareHtml;
    }

    /**
     * Reuses one ACTION_SEND intent to query the plain and HTML handlers, then sends it to the
     * chooser as text/html, carrying the title, subject and HTML text extras.
     */
    public static void shareContent(Activity activity, int type, String title, String url){
        PackageManager pm = activity.getPackageManager();

        Intent shareIntentPlain = new Intent(Intent.ACTION_SEND);
        shareIntentPlain.setType("text/plain");
        List<ResolveInfo> plainTextResolverInfoList = pm.queryIntentActivities(shareIntentPlain, PackageManager.MATCH_DEFAULT_ONLY);
        // Switching the type after the first query leaves this intent as text/html for the
        // chooser, so the chooser's own targets are the HTML handlers.
        shareIntentPlain.setType("text/html");
        List<ResolveInfo> htmlTextResolverInfoList = pm.queryIntentActivities(shareIntentPlain, PackageManager.MATCH_DEFAULT_ONLY);

        shareIntentPlain.putExtra(Intent.EXTRA_TITLE, title);
        shareIntentPlain.putExtra(Intent.EXTRA_SUBJECT, ShareUtils.getSubjectText(type, title));

        // Quitamos de la lista plain las actividades DMActivity
        Iterator<ResolveInfo> iterator = plainTextResolverInfoList.iterator();
        while (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            // Activities whose class name contains DMActivity are dropped from the plain list
            // before any extra intents are built, so they get no plain-text copy.
            if (resolveInfo.activityInfo.name.contains("DMActivity")) {
                iterator.remove();
            }
        }

        String messageTextPlain = ShareUtils.getSharePlainText(type, title, url);
        // EXTRA_TEXT holds the parsed HTML as a Spanned, while the plain-only targets below get
        // messageTextPlain instead.
        shareIntentPlain.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(ShareUtils.getShareHtml(type, title, url)));
        Intent openInChooser = Intent.createChooser(shareIntentPlain, ParamountApplication.getContext().getString(R.string.share_chooser_title));

        List<Intent> extraIntents = new ArrayList<>();


        List<String> listaNombresHtml = new ArrayList<>();
        // Eliminamos de la versión plain las actividades que tienen también una versión html
        for (int i = 0; i < htmlTextResolverInfoList.size(); i++) {
            ResolveInfo ri = htmlTextResolverInfoList.get(i);
            plainTextResolverInfoList.remove(ri);
            listaNombresHtml.add(ri.activityInfo.name);
        }

        for (ResolveInfo plainTextResolverInfo : plainTextResolverInfoList) {
            String packageName = plainTextResolverInfo.activityInfo.packageName;

            // Solo duplicamos las que no están también en la lista de HTML
            if(!listaNombresHtml.contains(plainTextResolverInfo.activityInfo.name)) {
                Intent extraIntent = new Intent();
                extraIntent.setComponent(new ComponentName(packageName, plainTextResolverInfo.activityInfo.name));
                extraIntent.setAction(Intent.ACTION_SEND);
                extraIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                extraIntent.setType("text/plain");
                // Unlike addExtraPlainIntent, the hashtag here is always the app's default string.
                if (plainTextResolverInfo.activityInfo.name.toUpperCase(Locale.getDefault()).contains("TWITTER")) {
                    String hashTag = ParamountApplication.getContext().getString(R.string.paramount_channel_hashtag);
                    extraIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageTextPlain + " " + hashTag);
                } else if (plainTextResolverInfo.activityInfo.name.toUpperCase(Locale.getDefault()).contains("FACEBOOK")) {
                    extraIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageTextPlain);
                } else {
                    extraIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageTextPlain);
                }
                extraIntents.add(extraIntent);
            }
        }

        Intent[] arr = extraIntents.toArray(new Intent[extraIntents.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arr);
        activity.startActivity(openInChooser);
    }

    public static void shareWithTwitter(Context context, String text) {
        String tweetUrl = "https://twitter.com/intent/tweet?text=" + text;
        Uri uri = Uri.parse(tweetUrl);
        // A VIEW intent on the tweet web address, restricted by setPackage to the Twitter app, so
        // only that app's activities are offered.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(PACKAGE_TWITTER);
        context.startActivity(Intent.createChooser(intent, null));

    }

    public static void shareWithFacebook(Context context, String text) {
        // Sends plain text only to the Facebook package; the chooser, with a null title, lists
        // just the matching activities of that package.
        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        facebookIntent.setPackage(PACKAGE_FACEBOOK);
        facebookIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(facebookIntent, null));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // A package with no launcher activity reports false even when it is installed.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Returns true only when the launch intent resolves to at least one default activity.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }
}
