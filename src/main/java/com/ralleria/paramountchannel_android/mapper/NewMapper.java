/*
 * Turns a news response into a New model. It copies the fields, delegates article blocks and
 * related items to their own mappers, and parses the publication date under a lock on the shared
 * formatter. Two private helpers rewrite block HTML and build a video thumbnail address.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.NewResponse;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewMapper extends BaseMapper<NewResponse, New> {
    /**
     * One shared formatter serves every call; SimpleDateFormat keeps parse state, so calls on it
     * are synchronized on the formatter.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

    @Override
    public New map(NewResponse newResponse) {
        New newModel = new New();

        newModel.setId(newResponse.getId());
        newModel.setHeadline(newResponse.getTitle());
        newModel.setPictureUrl(newResponse.getImage());
        newModel.setDetailUrl(newResponse.getLink());
        newModel.setCategory(newResponse.getCategory());
        newModel.setCategoryFeed(newResponse.getCategoryFeed());
        newModel.setCopyright(newResponse.getCopyright());

        newModel.setArticleBlocks(new ArticleBlockMapper().map(newResponse.getArticleBlocks()));

        newModel.setRelatedElements(new RelatedNewMapper().map(newResponse.getRelated()));

        try {
            Date newDate;
            synchronized (formatter) {
                newDate = formatter.parse(newResponse.getPubDate());
            }
            newModel.setPubDate(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  newModel;
    }

    private  String parseBlockHtml(String html) {
        String parsedHtml = html;

        if (!StringUtils.isEmpty(html)) {
            // Offset 5 skips the src=" prefix, and the search for the closing quote starts past
            // the opening one, so the bare embed url is extracted and wrapped in a minimal iframe
            // page. Other HTML is wrapped in html tags, and empty or null input is returned as is.
            if (html.contains("src=\"https://www.youtube.com")) {
                int startIndex = html.indexOf("src=\"https://www.youtube.com");
                int finishIndex = html.indexOf("\"", startIndex + 6);

                String ytUrl = html.substring(startIndex + 5, finishIndex);

                parsedHtml = "<html><iframe class=\"youtube-player\" type=\"text/html\"  src=\"" + ytUrl + "\" frameborder=\"0\"></html>";
            } else {
                parsedHtml = "<html>" + html + "</html>";
            }
        }

        return parsedHtml;
    }

    private  String getYoutubeThumbnailFromUrl(String url) {
        // The id is the text after the last '/', cut before the first '&', so a url ending in
        // "abc123&t=5" gives "abc123".
        String videoId = url.substring(url.lastIndexOf("/") + 1);

        if (videoId.indexOf("&") != -1) {
            videoId = videoId.substring(0, videoId.indexOf("&"));
        }

        return  "http://img.youtube.com/vi/" + videoId + "/0.jpg";
    }
}
