package com.ralleria.paramountchannel_android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleria.paramountchannel_android.ParamountApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings, over the default SharedPreferences of the application context.
 * Objects are stored as JSON; strings are stored as they are, so getString reads them back.
 */
public class AppPreferences {

    /**
     * This is the stored key name; renaming it loses searches already saved on devices.
     */
    private static final String SHARED_PREF_SEARCH_ITEMS = "pch_lista_busqueda";
    /**
     * How many past searches are kept, newest first.
     */
    private static final int MAX_SEARCH_ITEMS = 10;

    /**
     * Created on first use without locking. Any second instance acts the same, as each reads the
     * shared preferences.
     */
    private static AppPreferences sInstance;
    private final Gson mGson = new Gson();

    public static AppPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new AppPreferences();
        }
        return sInstance;
    }

    /**
     * Read on every use rather than kept, so the instance follows the current application context.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ParamountApplication.getContext());
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public <T> T getPreference(String key, Class<T> type) {
        String json = getPreferences().getString(key, null);
        // A stored JSON "null" also comes back as null.
        return json == null ? null : mGson.fromJson(json, type);
    }

    public void setPreference(String key, Object value) {
        // A null value is stored as the JSON text "null", which getPreference reads back as null.
        String stored = value instanceof String ? (String) value : mGson.toJson(value);
        // apply writes to disk in the background, but reads made right after already see the new
        // value.
        getPreferences().edit().putString(key, stored).apply();
    }

    public void removePreference(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void setIdDevice(Integer idDevice) {
        // A null idDevice throws a NullPointerException when unboxed.
        getPreferences().edit().putInt(Constants.SHARED_PREF_ID_DEVICE, idDevice).apply();
    }

    public void setFirstAccess(boolean firstAccess) {
        getPreferences().edit().putBoolean(Constants.SHARED_PREF_FIRST, firstAccess).apply();
    }

    /**
     * Puts the search first in the saved searches. A search already saved moves to the top instead
     * of being listed twice, and only the newest ten are kept.
     */
    public void addSearchItem(String searchItem) {
        List<String> searchItems = getSearchItems();
        // Drops the earlier copy. Saved lists never hold duplicates, so at most one copy is there.
        searchItems.remove(searchItem);
        searchItems.add(0, searchItem);
        // Ten saved plus a new one makes eleven, so the oldest is dropped.
        if (searchItems.size() > MAX_SEARCH_ITEMS) {
            searchItems = searchItems.subList(0, MAX_SEARCH_ITEMS);
        }
        getPreferences().edit().putString(SHARED_PREF_SEARCH_ITEMS, mGson.toJson(searchItems)).apply();
    }

    /**
     * The saved searches, newest first; an empty list when there is none.
     */
    public List<String> getSearchItems() {
        String json = getPreferences().getString(SHARED_PREF_SEARCH_ITEMS, null);
        List<String> searchItems = json == null ? null
                : mGson.<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
        // Also covers a stored "null", which Gson parses to null.
        return searchItems == null ? new ArrayList<String>() : searchItems;
    }
}
