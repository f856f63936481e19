/*
 * Flattens a home response, whose items are grouped in a map keyed by aspect-ratio text, into one
 * list of HomeElement. map walks every group and hands each item, with its group key, to
 * transform. transform picks the view type from the key, the destination from the item's type and
 * category, and the toolbar title through getToolbarTitleFromResponse and
 * getSectionTitleFromResponseType. It also chooses the image by screen size. Mapping drains the
 * response's own map, so the same response gives an empty list if mapped again.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.HomeItemResponse;
import com.ralleria.paramountchannel_android.data.HomeResponse;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeResponseMapper extends BaseMapper<HomeResponse, List<HomeElement>> {

    private static String RESPONSE_CATEGORY_LIVE = "EN DIRECTO";
    private static String RESPONSE_CATEGORY_FEATURED = "Destacados";

    private static String RESPONSE_CATEGORY_OUR_CINEMA = "nuestro-cine";
    private static String RESPONSE_TYPE_OUR_CINEMA = "nuestro-cine";

    private static String RESPONSE_TYPE_FEATURED = "destacados";
    private static String RESPONSE_TYPE_SPECIAL = "especiales";

    private static final String RESPONSE_ASPECT_RATIO_16_9 = "16:9";
    private static final String RESPONSE_ASPECT_RATIO_4_3 = "4:3";
    private static final String RESPONSE_ASPECT_RATIO_1_1 = "1:1";

    @Override
    public List<HomeElement> map(HomeResponse homeResponse) {
        List<HomeElement> relatedList = new ArrayList<HomeElement>();

        // List order follows the iteration order of the map returned by getItems, then the order
        // within each group.
        Iterator<Map.Entry<String, List<HomeItemResponse>>> it = homeResponse.getItems().entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry pair = it.next();
            System.out.println(pair.getKey() + " = " + pair.getValue());
            String currentAspectRatio = pair.getKey().toString();
            // The cast needs each group to be an ArrayList; any other List type throws a
            // ClassCastException here.
            ArrayList<HomeItemResponse> aspectRatioHomeItemResponses = (ArrayList<HomeItemResponse>) pair.getValue();

            for(HomeItemResponse homeItemResponse : aspectRatioHomeItemResponses) {
                relatedList.add(transform(homeItemResponse, currentAspectRatio));
            }
            // Removing through the iterator drops the entry without a
            // ConcurrentModificationException, and it empties the response's map as groups are
            // consumed.
            it.remove();
        }

        return relatedList;
    }

    private HomeElement transform(HomeItemResponse relatedResponse, String aspectRatio) {
        HomeElement homeElement = new HomeElement();

        homeElement.setId(""+relatedResponse.getId());

        //Aspect ratio decides the view type: 4:3 carrusel, 1:1 featured, otherwise generic section
        homeElement.setAspectRatio(parseAspectRatio(aspectRatio));

        // Keys outside the three known ratios, such as "21:9", fall to the default and show as a
        // generic section, matching the "16:9" that parseAspectRatio gives them.
        switch (aspectRatio) {
            case RESPONSE_ASPECT_RATIO_16_9:
                homeElement.setViewType("Generic section");
                break;
            case RESPONSE_ASPECT_RATIO_4_3:
                homeElement.setViewType("Carrusel");
                break;
            case RESPONSE_ASPECT_RATIO_1_1:
                homeElement.setViewType("Featured");
                break;
            default:
                homeElement.setViewType("Generic section");
                break;
        }

        // Stays true unless a special item is routed to a web view; getToolbarTitleFromResponse
        // reads it to choose the title.
        boolean destinationNative = true;

        String responseCategory = relatedResponse.getCategory();
        String responseType = relatedResponse.getType();

        // An empty type, or one that matches none of the three below, leaves the destination type
        // unset.
        if (!StringUtils.isEmpty(responseType)) {

            if (responseType.equalsIgnoreCase(RESPONSE_TYPE_OUR_CINEMA)) {
                homeElement.setDestinationType("ourCinema");
            } else if (responseType.equalsIgnoreCase(RESPONSE_TYPE_FEATURED)) {
                homeElement.setDestinationType("featured");
            } else if (responseType.equalsIgnoreCase(RESPONSE_TYPE_SPECIAL)) {
                // Special items need a non-null category here, because only the type was checked
                // for emptiness.
                if (responseCategory.equalsIgnoreCase(RESPONSE_CATEGORY_LIVE)) {
                    homeElement.setDestinationType("live");
                } else {
                    homeElement.setDestinationType("webview");
                    destinationNative = false;
                }
            }
        }

        homeElement.setDestinationToolbarTitle(getToolbarTitleFromResponse(relatedResponse, destinationNative));

        homeElement.setTitleUp(relatedResponse.getCategory());

        homeElement.setTitleDown(relatedResponse.getTitle());
        homeElement.setFilmGenre(relatedResponse.getCategory());
        homeElement.setCarruselTitleUp(relatedResponse.getContent());


        // Image sizes fall back from largest to smallest. Tablets try 1024 first, then any device
        // takes 512 and then 256 while the url is still null; an empty string counts as set and
        // stops the fallback.
        if (ParamountApplication.isTablet()) {
            homeElement.setImageUrl(relatedResponse.getImage_1024());
        }

        if (homeElement.getImageUrl() == null) {
            homeElement.setImageUrl(relatedResponse.getImage_512());
        }

        if (homeElement.getImageUrl() == null) {
            homeElement.setImageUrl(relatedResponse.getImage_256());
        }
        homeElement.setLinkUrl(relatedResponse.getUrl());
        homeElement.setFilmGenre(relatedResponse.getCategory());

        return homeElement;
    }


    private String getToolbarTitleFromResponse(HomeItemResponse itemResponse, boolean destinationNative) {
        // An item with a null type gets a null title.
        String toolbarTitle = getSectionTitleFromResponseType(itemResponse.getType());
        // The comparison is case-sensitive, so only the exact lowercase special type has its title
        // replaced: a native destination takes the live menu title and a web view takes the item's
        // category.
        if (RESPONSE_TYPE_SPECIAL.equals(toolbarTitle)) {
            if (destinationNative) {
                toolbarTitle = Utils.getLeftMenuItemTitle("live");
            } else {
                toolbarTitle = itemResponse.getCategory();
            }
        }

        return toolbarTitle;
    }

    private String getSectionTitleFromResponseType(String homeElementType) {
        String sectionTitle = homeElementType;

        //types without a known menu title keep the raw type value
        if (RESPONSE_TYPE_OUR_CINEMA.equalsIgnoreCase(homeElementType)){
            sectionTitle = Utils.getLeftMenuItemTitle("ourCinema");
        } else if (RESPONSE_TYPE_FEATURED.equalsIgnoreCase(homeElementType)){
            sectionTitle = Utils.getLeftMenuItemTitle("featured");
        }

        return sectionTitle;
    }

    private String parseAspectRatio(String aspectRatio) {
        String parsedAspectRatio;
        // Normalizes the group key, and unknown keys become "16:9".
        switch (aspectRatio) {
            case RESPONSE_ASPECT_RATIO_4_3:
                parsedAspectRatio = "4:3";
                break;
            case RESPONSE_ASPECT_RATIO_1_1:
                parsedAspectRatio = "1:1";
                break;
            case RESPONSE_ASPECT_RATIO_16_9:
                parsedAspectRatio = "16:9";
                break;
            default:
                parsedAspectRatio = "16:9";
                break;
        }

        return parsedAspectRatio;
    }

}
