package com.ralleria.paramountchannel_android;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;

/** The main screen's left drawer and the section it shows, as a user sees them. */
public final class LeftDrawer {
    private LeftDrawer() {
    }

    /** Taps the left drawer's item with this title, as the app's item listener receives it. */
    public static void tap(MainContainerActivity main, String title) {
        Menu menu = ((NavigationView) main.findViewById(R.id.left_nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles must match exactly, and the first matching item is the one tapped.
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        // No item with that title fails the test instead of tapping nothing.
        throw new AssertionError("no left drawer item " + title);
    }

    /** The fragment the main screen shows in its content frame. */
    public static Fragment shown(MainContainerActivity main) {
        // Null while the content frame holds no fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    /** Waits until the main screen shows a fragment of this type with its view, and returns it. */
    public static <T extends Fragment> T shown(MainContainerActivity main, Class<T> type) {
        // The view is awaited too, since a fragment can be attached before its view exists.
        Await.until(type.getSimpleName(), () -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }
}
