/*
 * Callbacks the presenter drives on the highlighted page: setters for the image, time and title,
 * then navigation to series, film or video screens, all implemented by the fragment.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.highlighted;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;

import java.io.Serializable;

public interface HighlightedProgramPageView {

    void setImageFromUrl(String url);

    void setProgramTimeNow();

    void setProgramTime(String formattedTime);

    void setTitle(String title, String genre);

    void showSerieDetail(Serie serie);

    void showFilmDetail(Film programItem);

    void showVideo(Serializable video);
}
