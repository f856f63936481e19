/*
 * Wraps one type string, normally one of the constants below, compares sections by that string
 * alone, and can travel between Android components as a Parcelable that carries only the string.
 */
package com.ralleria.paramountchannel_android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Section implements Parcelable {

    public static final String TYPE_HOME = "home";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_SERIES = "series";
    public static final String TYPE_OUR_FILMS = "ourCinema";
    public static final String TYPE_MOVI_BERTO = "Movieberto";
    public static final String TYPE_FEATURED = "featured";
    public static final String TYPE_FEATURED_DETAIL = "featuredDetail";
    public static final String TYPE_NEWS_DETAIL = "newsDetail";
    public static final String TYPE_VIDEO = "videos";
    public static final String TYPE_VIDEO_PLAYLIST = "videoPlaylist";
    public static final String TYPE_PLAY_VIDEO = "playVideo";
    public static final String TYPE_SERIE_DETAIL = "serieDetail";
    public static final String TYPE_FILM_DETAIL = "filmdetail";
    public static final String TYPE_FOTOGRAMAS_TV = "FotogramasTV";
    public static final String TYPE_TV_GUIDE = "tvGuide";
    public static final String TYPE_WEB = "webview";
    public static final String TYPE_PHOTOGALLERY = "gallery";
    private String sectionType;

    /**
     * A null type falls back to TYPE_WEB, so new Section(null) reports "webview"; setSectionType
     * and the Parcel constructor store whatever they get, null included.
     */
    public Section(String type) {
        if (type != null) this.sectionType = type;
        else this.sectionType = TYPE_WEB;
    }

    /**
     * Two sections are equal when their type strings match, with two null types counting as equal;
     * the argument is cast to Section without a check, so callers must pass a Section.
     */
    @Override
    public boolean equals(Object obj) {
        return TextUtils.equals(sectionType, ((Section) obj).sectionType);
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the type string; the Parcel constructor below must read it back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sectionType);
    }

    protected Section(Parcel in) {
        this.sectionType = in.readString();
    }

    /**
     * Used by Android to rebuild sections and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

}
