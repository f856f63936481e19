/*
 * Getter and setter contract for a photo gallery's fields: id, title, description, cover image,
 * link, publication date, photo count and captioned photos. Nothing here ties getNumPhotos to the
 * size of the captioned list.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import com.ralleria.paramountchannel_android.model.Photo;

import java.util.Date;
import java.util.List;

public interface PhotoGallery {
    String getId();

    String getTitle();

    String getDescription();

    String getImage();

    String getLink();

    Date getPubDate();

    int getNumPhotos();

    List<Photo> getImagesWithCaptions();

    void setId(String id);

    void setTitle(String title);

    void setDescription(String description);

    void setImage(String image);

    void setLink(String link);

    void setPubDate(Date pubDate);

    void setNumPhotos(int numPhotos);

    void setImagesWithCaptions(List<Photo> imagesWithCaptions);
}
