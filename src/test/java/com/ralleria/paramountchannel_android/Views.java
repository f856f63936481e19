package com.ralleria.paramountchannel_android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What views show, read as a user reads the screen. */
public final class Views {
    private Views() {
    }

    /** The text of the view with this id under root; for a group of texts, its first one. */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        while (view instanceof ViewGroup) view = ((ViewGroup) view).getChildAt(0);
        return ((TextView) view).getText().toString();
    }

    /** The texts of the views with this id in each child of a list or row, in order. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), id));
        return texts;
    }
}
