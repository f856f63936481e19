/*
 * Copies a gallery response field by field into a Gallery model and turns its publication text
 * into a Date, using one formatter shared by every call.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.GalleryResponse;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GalleryMapper extends BaseMapper<GalleryResponse, Gallery> {
    /**
     * Shared by all instances and calls; the pattern expects day, English short month name, year
     * and a 24-hour time with seconds, separated by spaces.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

    @Override
    public Gallery map(GalleryResponse galleryResponse) {
        Gallery galleryModel = new Gallery();

        galleryModel.setId(galleryResponse.getId());
        galleryModel.setTitle(galleryResponse.getTitle());
        galleryModel.setDescription(galleryResponse.getDescription());
        galleryModel.setLink(galleryResponse.getLink());
        galleryModel.setNumPhotos(galleryResponse.getNumPhotos());
        galleryModel.setImage(galleryResponse.getImage());

        galleryModel.setImagesWithCaptions(galleryResponse.getImagesWithCaptions());

        // Text that does not fit the pattern only prints the stack trace, so the gallery is
        // returned with its publication date unset while every other field is filled.
        try {
            Date newDate = formatter.parse(galleryResponse.getPubDate());
            galleryModel.setPubDate(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  galleryModel;
    }
}
