package com.ralleria.paramountchannel_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What views show, read as a user reads the screen, and taps as a user gives them. */
public final class Views {
    private Views() {
    }

    /** The text of the view with this id under root; for a group of texts, its first one. */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        while (view instanceof ViewGroup) view = ((ViewGroup) view).getChildAt(0);
        return ((TextView) view).getText().toString();
    }

    /** The texts of the views with this id in the children of a list or row that have one, in order. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without the id, such as headers, are skipped instead of failing.
            if (list.getChildAt(i).findViewById(id) != null) texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Taps the view as a person does: the main thread goes on before the next tap (a click
     * listener ButterKnife binds takes no other tap until it has).
     */
    public static void tap(View view) {
        view.performClick();
        // Running the looper finishes the click's posted work before the next tap, which the
        // debounce needs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button as a person does and returns the screen it started. */
    public static Intent tap(Activity activity, View button) {
        tap(button);
        // Null if the tap started no activity. Each call consumes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }
}
