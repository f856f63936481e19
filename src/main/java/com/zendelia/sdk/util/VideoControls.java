/*
 * Lays a play/pause button and a mute button over a video, turns taps into VideoControlsListener
 * callbacks and tracks each button's state. Each ControlButton holds a ButtonState whose icon is
 * downloaded from its URL by an AsyncTask and stored in a static cache shared by all instances, so
 * later loads of the same URL reuse it. The play button changes only when the video view reports
 * onPlay or onPause. The mute button toggles its own state on each tap and keeps its color.
 * setVideoControlsListener must be called before the first tap, since clicks call the listener
 * directly.
 */
package com.zendelia.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendelia.sdk.adview.LegacyVideoViewContainer;
import com.zendelia.sdk.media.MediaVolumeManager;
import com.zendelia.sdk.util.debug.YocLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Play and mute controls laid over a video view.
 *
 */
public class VideoControls implements View.OnClickListener, LegacyVideoViewContainer.VideoViewListener
{

    /**
     * Color names matched by setMuteButtonColor; NONE hides the mute button.
     */
    public static final String COLOR_WHITE_JS = "white";

    public static final String COLOR_BLACK_JS = "black";

    public static final String COLOR_NONE_JS = "NONE";

    private VideoControlsListener _listener;

    private final ControlButton _playButton;

    private final ControlButton _muteButton;

    public void setVideoControlsListener(final VideoControlsListener listener)
    {
        _listener = listener;
    }

    /**
     * White or black swaps the mute button's icon color while keeping whether a tap mutes or
     * unmutes; any other string does nothing. The button's context must be an Activity, as the
     * cast requires.
     */
    public void setMuteButtonColor(final String color)
    {
        if (color.equals(COLOR_NONE_JS))
        {
            ((Activity)_muteButton.mContext).runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Posted through runOnUiThread so the view change runs on the UI thread
                    // whatever thread calls this method.
                    _muteButton.setVisibility(View.GONE);
                }
            });
        }
        else if (color.equals(COLOR_WHITE_JS))
        {
            // Only the color changes; setState reloads the matching icon.
            if (_muteButton._state == ButtonState.MUTE_BLACK)
            {
                _muteButton.setState(ButtonState.MUTE_WHITE);
            }
            else
                if (_muteButton._state == ButtonState.UNMUTE_BLACK)
                {
                    _muteButton.setState(ButtonState.UNMUTE_WHITE);
                }
        }
        else
            if (color.equals(COLOR_BLACK_JS))
            {
                if (_muteButton._state == ButtonState.MUTE_WHITE)
                {
                    _muteButton.setState(ButtonState.MUTE_BLACK);
                }
                else
                    if (_muteButton._state == ButtonState.UNMUTE_WHITE)
                    {
                        _muteButton.setState(ButtonState.UNMUTE_BLACK);
                    }
            }

    }

    /**
     * Creates both buttons, sets their first states and adds them to parentView. The alignment
     * rules take effect only when that parent is a RelativeLayout.
     */
    public VideoControls(final Context context, final ViewGroup parentView, final int buttonDimension)
    {
        _playButton = new ControlButton(context);
        _muteButton = new ControlButton(context);

        // Set initial state
        _playButton.setState(ButtonState.PLAY);
        // Starts in MUTE_WHITE when device volume is above zero and UNMUTE_WHITE at zero, so the
        // first tap mutes or unmutes accordingly.
        _muteButton.setState(MediaVolumeManager.getInstance(context).getDeviceVolume() > 0
            ? ButtonState.MUTE_WHITE : ButtonState.UNMUTE_WHITE);

        final RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(buttonDimension,
                                                                                        buttonDimension);
        // Both buttons sit on the bottom edge, play at the left and mute at the right, each a
        // square of buttonDimension pixels.
        playParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        final RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(buttonDimension,
                                                                                        buttonDimension);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        _playButton.setScaleType(scaleType);
        _muteButton.setScaleType(scaleType);

        _playButton.setLayoutParams(playParams);
        _muteButton.setLayoutParams(muteParams);

        _playButton.setBackgroundColor(Color.TRANSPARENT);
        _muteButton.setBackgroundColor(Color.TRANSPARENT);

        // One listener serves both buttons; onClick tells them apart by identity.
        _playButton.setOnClickListener(this);
        _muteButton.setOnClickListener(this);

        parentView.addView(_playButton);
        parentView.addView(_muteButton);

    }

    @Override
    public void onClick(final View v)
    {
        if (v == _playButton)
        {
            onPlayClick();

        }
        else
            if (v == _muteButton)
            {
                onMuteClick();
            }

    }

    /**
     * Only forwards the tap; the play button's state is left to onPlay and onPause from the video
     * view, so the icon follows actual playback.
     */
    private void onPlayClick()
    {
        switch (_playButton._state)
        {
            case PAUSE:
                _listener.onPauseClick();
                break;
            case PLAY:
                _listener.onPlayClick();
                break;
            default:
                break;
        }
    }

    /**
     * A MUTE state calls onMuteClick and moves to the UNMUTE state of the same color; an UNMUTE
     * state does the reverse, so each tap toggles.
     */
    private void onMuteClick()
    {
        switch (_muteButton._state)
        {
            case MUTE_BLACK:
                _listener.onMuteClick();
                _muteButton.setState(ButtonState.UNMUTE_BLACK);
                break;
            case UNMUTE_BLACK:
                _listener.onUnmuteClick();
                _muteButton.setState(ButtonState.MUTE_BLACK);
                break;
            case MUTE_WHITE:
                _listener.onMuteClick();
                _muteButton.setState(ButtonState.UNMUTE_WHITE);
                break;
            case UNMUTE_WHITE:
                _listener.onUnmuteClick();
                _muteButton.setState(ButtonState.MUTE_WHITE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlay()
    {
        // While the video plays the button shows PAUSE, so a tap calls onPauseClick.
        _playButton.setState(ButtonState.PAUSE);
    }

    @Override
    public void onPause()
    {
        _playButton.setState(ButtonState.PLAY);
    }

    /**
     * Hide the play button.
     */
    public void hidePlayButton()
    {
        _playButton.setVisibility(View.GONE);
    }

    /**
     * Hide the mute button.
     */
    public void hideMuteButton()
    {
        _muteButton.setVisibility(View.GONE);
    }

    /**
     * ImageButton that stores its ButtonState and its context, which is later cast to Activity for
     * runOnUiThread.
     */
    private class ControlButton extends ImageButton
    {
        Context mContext;

        private ButtonState _state;

        public ControlButton(final Context context)
        {
            super(context);
            mContext = context;
        }

        public void setState(final ButtonState state)
        {
            // The state is set before loading so that a late download can be checked against the
            // current state.
            _state = state;
            loadImage();
        }

        private void loadImage()
        {
            // On a cache hit the bitmap is shown through the UI thread; on a miss a download
            // starts.
            final Bitmap bmp = mBmpCache.get(_state._uri);
            if (bmp == null)
            {
                new AsyncTask<String, Void, Bitmap>()
                {

                    private String uri;

                    @Override
                    protected Bitmap doInBackground(final String... params)
                    {
                        // The URI is kept so onPostExecute knows which state the bitmap belongs
                        // to.
                        uri = params[0];
                        return fetchImage(uri);
                    }

                    @Override
                    protected void onPostExecute(final Bitmap result)
                    {
                        super.onPostExecute(result);

                        // The result is cached even when a failed download gives null, and a
                        // cached null counts as a miss on the next load.
                        mBmpCache.put(uri, result);

                        ((Activity)mContext).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // If setState ran again during the download, the new bitmap is
                                // cached but not shown.
                                if (uri.equals(_state._uri))
                                {
                                    setImageBitmap(result);
                                }
                            }
                        });
                    }
                }.execute(_state._uri);

            }
            else
            {
                ((Activity)mContext).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        setImageBitmap(bmp);
                    }
                });
            }
        }

    }

    /**
     * Each state carries the URL of the icon shown while the button is in it.
     */
    private enum ButtonState
    {
        PLAY("http://cdn.media-assets.example/DE/assets/play-icon.png"),
        PAUSE("http://cdn.media-assets.example/DE/assets/pause-icon.png"),
        MUTE_WHITE("http://cdn.media-assets.example/DE/assets/unmute_white.png"),
        MUTE_BLACK("http://cdn.media-assets.example/DE/assets/unmute_black.png"),
        UNMUTE_WHITE("http://cdn.media-assets.example/DE/assets/mute_white.png"),
        UNMUTE_BLACK("http://cdn.media-assets.example/DE/assets/mute_black.png");

        private final String _uri;

        private ButtonState(final String uri)
        {
            _uri = uri;
        }
    }

    /**
     * Tap callbacks; the buttons pick which one to call from their current state.
     */
    public static interface VideoControlsListener
    {
        void onPlayClick();

        void onPauseClick();

        void onMuteClick();

        void onUnmuteClick();
    }

    /**
     * Static map keyed by icon URL and shared by all ControlButton instances.
     */
    private static HashMap<String, Bitmap> mBmpCache = new HashMap<String, Bitmap>();

    private static Bitmap getBitmapForUri(final String uri)
    {

        // Returns the cached bitmap, or downloads it on the calling thread and caches the result,
        // null included.
        Bitmap bmp = mBmpCache.get(uri);
        if (bmp == null)
        {
            bmp = fetchImage(uri);
            mBmpCache.put(uri, bmp);
        }
        return bmp;
    }

    /** Downloads and decodes the image at the given URL. */
    private static Bitmap fetchImage(final String urlstr)
    {
        try
        {
            // Returns the decoded bitmap, or null when the URL is malformed or the connection
            // fails; decodeStream also returns null for data it cannot decode.
            final URL url = new URL(urlstr);

            final HttpURLConnection c = (HttpURLConnection)url.openConnection();
            c.setDoInput(true);
            c.connect();

            final InputStream is = c.getInputStream();
            return BitmapFactory.decodeStream(is);
        }
        catch (final MalformedURLException ex)
        {
            YocLog.d("RemoteImageHandler", "fetchImage passed invalid URL: " + urlstr);
        }
        catch (final IOException ex)
        {
            YocLog.d("RemoteImageHandler", "fetchImage IO exception: " + ex);
        }

        return null;
    }
}
