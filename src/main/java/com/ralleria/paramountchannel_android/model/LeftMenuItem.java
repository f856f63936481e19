package com.ralleria.paramountchannel_android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * An entry of the left navigation menu. Parcelable, since the splash screen hands the menu to the
 * main screen in an Intent.
 */
public class LeftMenuItem implements Parcelable {

    /**
     * Menu group of each server menu category. A category missing here, or none, puts the item in
     * group 0, where every item the server sends today goes.
     */
    public static Map<String, Integer> CATEGORY_GROUP = new HashMap<>();

    private int id;
    /**
     * Goes into the Parcel as one byte.
     */
    private boolean visible;
    private int order;
    private int groupId;
    private String title;
    private String url;
    /**
     * May be null; writeParcelable and readParcelable carry a null through. Section must be
     * Parcelable.
     */
    private Section destinationSection;

    /**
     * Builds an empty item for filling in through the setters.
     */
    public LeftMenuItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Section getDestinationSection() {
        return destinationSection;
    }

    public void setDestinationSection(Section destinationSection) {
        this.destinationSection = destinationSection;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order; both must change together.
        dest.writeInt(this.id);
        // 1 for true, 0 for false; the reader treats any non-zero byte as true.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.order);
        dest.writeInt(this.groupId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeParcelable(this.destinationSection, flags);
    }

    protected LeftMenuItem(Parcel in) {
        this.id = in.readInt();
        this.visible = in.readByte() != 0;
        this.order = in.readInt();
        this.groupId = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        // Section's own class loader, since the default loader may not find app classes when
        // unparcelling.
        this.destinationSection = in.readParcelable(Section.class.getClassLoader());
    }

    /**
     * Android finds the creator through this public static field named CREATOR; renaming it breaks
     * unparcelling.
     */
    public static final Parcelable.Creator<LeftMenuItem> CREATOR = new Parcelable.Creator<LeftMenuItem>() {
        @Override
        public LeftMenuItem createFromParcel(Parcel source) {
            return new LeftMenuItem(source);
        }

        @Override
        public LeftMenuItem[] newArray(int size) {
            return new LeftMenuItem[size];
        }
    };
}
