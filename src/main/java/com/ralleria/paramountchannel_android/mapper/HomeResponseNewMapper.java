/*
 * Maps one item of the newer home response into a HomeElement. Texts and link are copied, the
 * carousel label is shortened and the image is chosen by device. The numeric order decides block
 * number, aspect ratio and view type, and the type string decides where the element leads.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.country_constant.ServerResponseConstants;
import com.ralleria.paramountchannel_android.data.HomeResponseNew;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

public class HomeResponseNewMapper extends BaseMapper<HomeResponseNew, HomeElement> {
    @Override
    public HomeElement map(HomeResponseNew homeResponseNew) {
        HomeElement homeElement = new HomeElement();

        homeElement.setId(homeResponseNew.getId());
        homeElement.setLinkUrl(homeResponseNew.getUrl());
        homeElement.setTitleUp(homeResponseNew.getContent());
        homeElement.setTitleDown(homeResponseNew.getTitle());

        homeElement.setFilmGenre(homeResponseNew.getCategory());

        String carruselTitleUp = "";
        if (!StringUtils.isEmpty(homeResponseNew.getContent())) {
            carruselTitleUp = homeResponseNew.getContent();
            // Labels over 20 characters keep their first 20 and gain "...", so a 25-character
            // content becomes 23 characters; empty or null content gives an empty label.
            if (carruselTitleUp.length() > 20) {
                carruselTitleUp = carruselTitleUp.substring(0, 20);
                carruselTitleUp = carruselTitleUp + "...";
            }
        }
        homeElement.setCarruselTitleUp(carruselTitleUp);

        // Tablets take the 1024 image only when it is non-empty; otherwise the 512 image is used,
        // even if it is empty.
        if (ParamountApplication.isTablet() && !StringUtils.isEmpty(homeResponseNew.getImage_1024())) {
            homeElement.setImageUrl(homeResponseNew.getImage_1024());
        } else {
            homeElement.setImageUrl(homeResponseNew.getImage_512());
        }

        homeElement.setFilmGenre(homeResponseNew.getCategory());

        // The order must be an integer string; a null or non-numeric value makes parseInt throw a
        // NumberFormatException out of map.
        int elementOrder = Integer.parseInt(homeResponseNew.getOrder());
        homeElement.setBlockNumber(elementOrder);

        // Orders below 3, including 0 and negatives, are carousel items and 3 is featured. Order 4
        // is featured on tablets only, and on phones it becomes a generic 16:9 section like every
        // higher order.
        if (elementOrder < 3) {
            homeElement.setAspectRatio("4:3");
            homeElement.setViewType("Carrusel");
        } else if (elementOrder == 3) {
            homeElement.setAspectRatio("1:1");
            homeElement.setViewType("Featured");
        } else if ((elementOrder == 4 && ParamountApplication.isTablet())) {
            homeElement.setAspectRatio("1:1");
            homeElement.setViewType("Featured");
        } else {
            homeElement.setAspectRatio("16:9");
            homeElement.setViewType("Generic section");
        }

        String responseType = homeResponseNew.getType();

        // Types are matched case-insensitively against the server constants in turn. A specials
        // item becomes live only when its url is a simulcast; otherwise it falls through with any
        // unknown type to a web view. An empty type leaves the destination unset.
        if (!StringUtils.isEmpty(responseType)) {

            if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_MOVIE)){
                homeElement.setDestinationType("filmdetail");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_ARTICLE)){
                homeElement.setDestinationType("newsDetail");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_PHOTO_GALERY)){
                homeElement.setDestinationType("gallery");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_DESTACADOS)){
                homeElement.setDestinationType("featured");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_SHOW_VIDEO)){
                homeElement.setDestinationType("playVideo");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_VIDEOPLAYLIST)){
                homeElement.setDestinationType("videoPlaylist");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_SERIES)){
                homeElement.setDestinationType("series");
            }else if (responseType.equalsIgnoreCase(ServerResponseConstants.RESPONSE_NEW_TYPE_STANDARD_SPECIALS) && Utils.isSimulcast(homeResponseNew.getUrl())){
                homeElement.setDestinationType("live");
            }else{
                homeElement.setDestinationType("webview");
            }
        }

        return homeElement;
    }
}
