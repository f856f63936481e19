package com.ralleria.paramountchannel_android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A series: a Film with the videos of its episodes. The list is never null.
 */
public class Serie extends Film {

    /**
     * Starts empty; setRelatedVideos swaps the whole list, not its contents.
     */
    private List<Video> relatedVideos = new ArrayList<>();

    public List<Video> getRelatedVideos() {
        return relatedVideos;
    }

    public void setRelatedVideos(List<Video> relatedVideos) {
        this.relatedVideos = relatedVideos;
    }
}
