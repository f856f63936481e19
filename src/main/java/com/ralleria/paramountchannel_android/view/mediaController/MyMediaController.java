/*
 * Extends the platform media controller with a close button pinned left and a share button pinned
 * right. Their clicks go to the media player when that player implements the nested listener
 * interface. setMediaPlayer picks up the listener and setAnchorView builds and adds the buttons.
 * showShareButton reveals the share button whichever of these runs first: the flag covers calls
 * made before the button exists, and the null check covers calls made after.
 */
package com.ralleria.paramountchannel_android.view.mediaController;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.ralleria.paramountchannel_android.R;

public class MyMediaController extends MediaController {

    private ImageButton mShare;
    /**
     * Set only in setMediaPlayer. It stays null when the player does not implement
     * MyMediaPlayerControlListener, and then both buttons do nothing on click.
     */
    private MyMediaPlayerControlListener mListener;
    boolean showShareButton = false;

    public MyMediaController(Context context) {
        super(context);
    }

    public MyMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnchorView(View view) {
        // The superclass attaches the controller to the anchor first. The buttons are then added
        // to this controller at WRAP_CONTENT size with horizontal gravity.
        super.setAnchorView(view);
        ImageButton close = new ImageButton(getContext());
        close.setImageResource(R.drawable.mediacontroller_close);
        close.setBackgroundResource(R.drawable.mediacontroller_button);
        FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lay.gravity = Gravity.LEFT;
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.closeClick();
            }
        });
        addView(close, lay);

        mShare = new ImageButton(getContext());
        mShare.setImageResource(R.drawable.mediacontroller_share);
        mShare.setBackgroundResource(R.drawable.mediacontroller_button);

        // The share button stays hidden unless showShareButton was called before anchoring.
        if (!showShareButton) {
            mShare.setVisibility(GONE);
        }

        lay = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lay.gravity = Gravity.RIGHT;
        mShare.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.shareClick();
            }
        });
        addView(mShare, lay);
    }

    public void showShareButton() {
        showShareButton = true;
        if (mShare != null) {
            mShare.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        if (player instanceof MyMediaPlayerControlListener) {
            mListener = (MyMediaPlayerControlListener) player;
        }
    }

    public interface MyMediaPlayerControlListener extends MediaPlayerControl {
        void closeClick();

        void shareClick();

    }
}
