/*
 * Builds a left-menu entry from a menu response: visibility, order, group, title and url are
 * copied. The destination section is then picked from the type and url, and for entries without a
 * category it is overridden by the menu id.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.MenuResponse;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Section;
import com.ralleria.paramountchannel_android.utils.Utils;

public class MenuMapper extends BaseMapper<MenuResponse, LeftMenuItem> {

    @Override
    public LeftMenuItem map(MenuResponse menuResponse) {

        LeftMenuItem leftMenuItem = new LeftMenuItem();
        String url = menuResponse.getUrl();
        String type = menuResponse.getType();

        leftMenuItem.setId(menuResponse.getIdMenu());
        // Only a visible value of exactly 1 shows the item; 0 or any other number hides it.
        leftMenuItem.setVisible(menuResponse.getVisible() == 1 ? true : false);
        leftMenuItem.setOrder(menuResponse.getOrden());
        leftMenuItem.setGroupId(getGroupOrDefault(menuResponse.getCategory(), 0));
        leftMenuItem.setTitle(menuResponse.getTitle());
        leftMenuItem.setUrl(url);

        // A web-view entry whose url is a simulcast opens the native live section instead; every
        // other entry goes to the section named by its raw type.
        if ("webview".equals(type) && Utils.isSimulcast(url)) {
            leftMenuItem.setDestinationSection(new Section("live"));
        } else {
            leftMenuItem.setDestinationSection(new Section(type));
        }

        //When the category is null, the destination section is assigned from the menu id.
        if(menuResponse.getCategory() == null) {
            // Ids not listed here, such as 71, keep the section chosen from the type, and listed
            // ids take effect only when the category is null.
            if (menuResponse.getIdMenu() == 64) {
                leftMenuItem.setDestinationSection(new Section("home"));
            } else if (menuResponse.getIdMenu() == 65) {
                leftMenuItem.setDestinationSection(new Section("tvGuide"));
            } else if (menuResponse.getIdMenu() == 66) {
                leftMenuItem.setDestinationSection(new Section("ourCinema"));
            } else if (menuResponse.getIdMenu() == 67) {
                leftMenuItem.setDestinationSection(new Section("videos"));
            }else if(menuResponse.getIdMenu() == 68){
                leftMenuItem.setDestinationSection(new Section("news"));
            }else if(menuResponse.getIdMenu() == 69){
                leftMenuItem.setDestinationSection(new Section("series"));
            }else if(menuResponse.getIdMenu() == 70){
                leftMenuItem.setDestinationSection(new Section("gallery"));
            }else if(menuResponse.getIdMenu() == 72){
                leftMenuItem.setDestinationSection(new Section("live"));
            }
        }

        return  leftMenuItem;
    }

    /**
     * Looks the key up in LeftMenuItem.CATEGORY_GROUP and returns the default, 0 at its one call,
     * for a category the map does not hold.
     */
    private int getGroupOrDefault(String key, int defaultValue) {
        return LeftMenuItem.CATEGORY_GROUP.containsKey(key)
                ? LeftMenuItem.CATEGORY_GROUP.get(key)
                : defaultValue;
    }
}
