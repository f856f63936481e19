/*
 * Stand-in for Vitamio's media controller (a customised fork of the Vitamio player, not served
 * here): the platform's controller with the fork's close button (left) and share button (right),
 * whose taps go to the VideoView's VideoViewInteractionListener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MediaController extends android.widget.MediaController {

    private VideoView videoView;

    public MediaController(Context context) {
        super(context);
    }

    /**
     * The platform controller has no title to show the name in.
     */
    public void setFileName(String name) {
    }

    void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void setAnchorView(View view) {
        // The platform controller clears its children here, so the buttons are added again.
        super.setAnchorView(view);
        addButton(android.R.drawable.ic_menu_close_clear_cancel, Gravity.LEFT, v -> {
            if (videoView != null && videoView.getVideoViewInteractionListener() != null) {
                videoView.getVideoViewInteractionListener().closeClick();
            }
        });
        addButton(android.R.drawable.ic_menu_share, Gravity.RIGHT, v -> {
            if (videoView != null && videoView.getVideoViewInteractionListener() != null) {
                videoView.getVideoViewInteractionListener().shareClick();
            }
        });
    }

    private void addButton(int icon, int gravity, OnClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        addView(button, params);
    }
}
