/*
 * Sends analytics states and actions through the Adobe Mobile Analytics library; initOmniture sets
 * the library's context and loads its config from an asset. Each call turns a section key, an
 * optional subsection feed and an optional detail into one path string joined by " / ", maps known
 * keys to Spanish labels, and passes the string along with the extra context data. Four static
 * fields hold the last state and action strings and their send times, so the same string sent
 * again within 500 ms is dropped. States and actions are checked separately. The detail helpers
 * send the same string both as an action and as a state.
 */
package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Serie;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TrackingHelper {

    private static String TAG = "TrackingHelper";
    private static long lastActionSent;
    private static String lastTrackedAction;
    private static long lastStateSent;
    private static String lastTrackedState;

    /**
     * Sets the context first, then replaces the library config with the ADBMobileConfig.json
     * asset. If the asset can't be opened, the stack trace is printed and the override is skipped.
     */
    public static void initOmniture(Context context) {
        Config.setContext(context);
        try {
            InputStream configInput = context.getAssets().open("ADBMobileConfig.json");
            Config.overrideConfigStream(configInput);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a page state unless it repeats the last state within 500 ms. extraParams may be null
     * and is passed through as the context data.
     */
    public static void trackSection(String section, String subSection, String detail, HashMap<String, Object> extraParams) {
        String state = getOmnitureStateOrActionString(section, subSection, detail);
        if (extraParams != null) {
            String params = "params: " + extraParams.toString();
        }
        if (!isDuplicatedState(state)) {
            Analytics.trackState(state, extraParams);
        }
    }

    /**
     * Works like trackSection but for actions, using the separate last-action fields, so an action
     * and a state with the same string don't suppress each other.
     */
    public static void trackAction(String section, String subSection, String detail, HashMap<String, Object> extraParams) {
        String action = getOmnitureStateOrActionString(section, subSection, detail);
        if (extraParams != null) {
            String params = "params: " + extraParams.toString();
        }
        if (!isDuplicatedAction(action)) {
            Analytics.trackAction(action, extraParams);
        }
    }

    public static void trackOurFilmDetailAction(Film film) {
        HashMap<String, Object> actionParams = new HashMap<>();

        actionParams.put("titulo", film.getTitle());
        actionParams.put("categoria", film.getGenre());
        String ourFilmsMenuName = Utils.getMenuNameFromMenuType("ourCinema");
        // The action and the state are both sent with the menu name as section and the title as
        // detail; because they use separate duplicate checks, neither suppresses the other.
        trackAction(ourFilmsMenuName, null, film.getTitle(), actionParams);
        trackSection(ourFilmsMenuName, null, film.getTitle(), actionParams);
    }

    public static void trackSerieDetailAction(Serie serie) {
        HashMap<String, Object> actionParams = new HashMap<>();
        actionParams.put("titulo", serie.getTitle());
        actionParams.put("categoria", serie.getGenre());
        String seriesMenuName = Utils.getMenuNameFromMenuType("series");
        trackAction(seriesMenuName, null, serie.getTitle(), actionParams);
        trackSection(seriesMenuName, null, serie.getTitle(), actionParams);
    }

    public static void trackNewDetailAction(New newDetail) {
        HashMap<String, Object> actionParams = new HashMap<>();
        actionParams.put("titulo", newDetail.getHeadline());
        actionParams.put("categoria", newDetail.getCategory());
        String newsMenuName = Utils.getMenuNameFromMenuType("news");
        trackAction(newsMenuName, null, newDetail.getHeadline(), actionParams);
        trackSection(newsMenuName, null, newDetail.getHeadline(), actionParams);
    }

    public static void trackPhotoFromGalleryAction(Gallery gallery) {
        String title = gallery.getTitle();

        HashMap<String, Object> actionParams = new HashMap<>();
        actionParams.put("titulo", title);

        String photogallery = Utils.getMenuNameFromMenuType("gallery");
        trackAction(photogallery, null, title, actionParams);
        trackSection(photogallery, null, title, actionParams);
    }

    /**
     * The search text travels only in the context data. With null subsection and detail, the
     * action string is the section name unchanged, since that name matches no mapped key.
     */
    public static void trackSearchAction(String searchText) {
        HashMap<String, Object> actionParams = new HashMap<>();

        actionParams.put("searchText", searchText);

        trackAction("eVar2 Search Text", null, null, actionParams);
    }

    public static void trackVideoStartNoAds (double videoDuration, String videoTitle){
        HashMap<String, Object> exampleContextData = new HashMap<>();
        // The duration is stored in its string form, so 120.0 becomes "120.0".
        exampleContextData.put("event26", "" + videoDuration);
        exampleContextData.put("v33VideoTitlesAvgMetrics", videoTitle);

        trackAction("e15 Video Title Starts (w/o ads)", null, null, exampleContextData);
    }

    public static void trackVideoStop (double videoDuration, String videoTitle) {
        HashMap<String, Object> exampleContextData = new HashMap<>();
        exampleContextData.put("event26", "" + videoDuration);
        exampleContextData.put("v33VideoTitlesAvgMetrics", videoTitle);

        trackAction("e76 Video Clip Complete", null, null, exampleContextData);
    }

    @NonNull
    private static String getOmnitureStateOrActionString(String section, String subSection, String detail) {
        String omnSection = getOmnitureSection(section);
        String omnSubsection = getOmnitureSubsection(subSection);
        String omnDetail = "";
        if (!StringUtils.isEmpty(detail)) {
            omnDetail += " / " + detail;
        }
        return omnSection + omnSubsection + omnDetail;
    }

    private static String getOmnitureSection(String section) {
        // Unmatched keys pass through as they are; section must be non-null, since equals is
        // called on it.
        String omnitureSection = section;
        if(section.equals("home")) {
            omnitureSection = "Portada";
        } else if(section.equals("tvGuide")) {
            omnitureSection = "Programación";
        } else if(section.equals("ourCinema")){
            omnitureSection = "Nuestro cine";
        } else if(section.equals("featured")) {
            omnitureSection = "Destacados";
        } else if(section.equals("videos")) {
            omnitureSection = "Videos";
        } else if(section.equals("series")) {
            omnitureSection = "Series";
        } else if(section.equals("webview")) {
            omnitureSection = "Webview";
        } else if(section.equals("news")) {
            omnitureSection = "Noticias";
        } else if(section.equals("live")) {
            omnitureSection = "En directo";
        } else if(section.equals("FotogramasTV")) {
            omnitureSection = "FotogramasTV";
        } else if(section.equals("Movieberto")) {
            omnitureSection = "Movieberto";
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.your_alerts))) {
            omnitureSection = "Tus alertas";
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.rate_app))) {
            omnitureSection = "Puntúa la aplicación";
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.recommend))) {
            omnitureSection = "Recomienda";
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.legal_warning))) {
            omnitureSection = "Aviso legal";
        }
        return omnitureSection;
    }

    private static String getOmnitureSubsection(String spinnerMenuCategoryFeed) {
        String omnitureSubsection = "";
        if(!StringUtils.isEmpty(spinnerMenuCategoryFeed)) {
            String subSectionName;
            switch (spinnerMenuCategoryFeed) {
                case "videos":
                    // The feed key "videos" is labelled Últimos, while "nuestro-cine" maps to an
                    // empty name and so adds no subsection.
                    subSectionName = "Últimos";
                    break;
                case "nuestro-cine":
                    subSectionName = "";
                    break;
                default:
                    // Any other feed is looked up among the current sub categories.
                    subSectionName = getCategoryNameFromFeed(spinnerMenuCategoryFeed);
            }
            if(!StringUtils.isEmpty(subSectionName)) {
                omnitureSubsection = " / " + subSectionName;
            }
        }

        return omnitureSubsection;
    }

    private static String getCategoryNameFromFeed(String categoryFeed) {
        // Falls back to the feed itself when the list is null or no category matches; the loop has
        // no break, so the last matching category wins.
        String name = categoryFeed;
        if (Constants.CURRENT_SUB_CATEGORIES != null) {
            for (Category category : Constants.CURRENT_SUB_CATEGORIES) {
                if (category.getFeed().equals(categoryFeed)) {
                    name = category.getName();
                }
            }
        }
        return name;
    }

    /**
     * Returns true only when less than 500 ms have passed and the string equals the last non-empty
     * one. The time and string are updated on every call, even a suppressed one. So repeats at 0,
     * 300 and 700 ms send only the first: 300 is 300 ms after 0, and 700 is 400 ms after 300.
     */
    private static boolean isDuplicatedAction(String trackingData) {
        boolean result = false;

        if (System.currentTimeMillis() - lastActionSent < 500) {
            if (!StringUtils.isEmpty(trackingData) && !StringUtils.isEmpty(lastTrackedAction) && lastTrackedAction.equals(trackingData)) {
                result = true;
            }
        }

        lastActionSent = System.currentTimeMillis();
        lastTrackedAction = trackingData;

        return result;
    }

    /**
     * Applies the same rule as isDuplicatedAction, kept on its own fields for states.
     */
    private static boolean isDuplicatedState(String trackingData) {
        boolean result = false;

        if (System.currentTimeMillis() - lastStateSent < 500) {
            if (!StringUtils.isEmpty(trackingData) && !StringUtils.isEmpty(lastTrackedState) && lastTrackedState.equals(trackingData)) {
                result = true;
            }
        }

        lastStateSent = System.currentTimeMillis();
        lastTrackedState = trackingData;

        return result;
    }
}
