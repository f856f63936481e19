/*
 * Wraps a VideoView centred on a black background and forwards playback calls to it. A VideoView
 * holds only one completion listener, so the container installs one that fans out to a list,
 * letting several parties hear about completion. An optional VideoViewListener is told onPlay when
 * start is called and onPause on pause, stop and completion.
 */
package com.zendelia.sdk.adview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class LegacyVideoViewContainer extends RelativeLayout
{
   private final VideoView _videoView;
   private VideoViewListener _listener;
   /**
    * Filled by setVideoViewListener and addOnCompletionListener, and called in the order entries
    * were added.
    */
   private final List<MediaPlayer.OnCompletionListener> _completionListeners;
   private final MediaPlayer.OnCompletionListener _onCompletionListener = new MediaPlayer.OnCompletionListener()
   {
      @Override
      public void onCompletion(MediaPlayer mp)
      {
         for (MediaPlayer.OnCompletionListener l : _completionListeners)
         {
            l.onCompletion(mp);
         }
      }
   };

   public interface VideoViewListener
   {
      public void onPause();

      public void onPlay();
   }

   public void setVideoViewListener(VideoViewListener listener)
   {
      _listener = listener;
      // Each call appends another entry. This entry reads _listener when completion fires, so
      // after two calls completion reaches the latest listener's onPause twice.
      _completionListeners.add(new MediaPlayer.OnCompletionListener()
      {
         @Override
         public void onCompletion(MediaPlayer mp)
         {
            _listener.onPause();
         }
      });
   }

   @Override
   public void setOnClickListener(android.view.View.OnClickListener l)
   {
      // Clicks go to the VideoView itself, so only taps on the video, not on the black area around
      // it, reach l.
      _videoView.setOnClickListener(l);
   }

   public LegacyVideoViewContainer(Context context)
   {
      super(context);

      setBackgroundColor(Color.BLACK);
      _videoView = new VideoView(context);

      final RelativeLayout.LayoutParams lop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lop.addRule(RelativeLayout.CENTER_IN_PARENT);
      _videoView.setLayoutParams(lop);

      _completionListeners = new ArrayList<MediaPlayer.OnCompletionListener>();
      // Installs the single fan-out listener once; later listeners only join the list.
      _videoView.setOnCompletionListener(_onCompletionListener);

      addView(_videoView);
   }

   public void start()
   {
      _videoView.start();
      // The listener is optional, so notifications are skipped while none is set.
      if (_listener != null)
      {
         _listener.onPlay();
      }
   }

   public void pause()
   {
      _videoView.pause();
      if (_listener != null)
      {
         _listener.onPause();
      }
   }

   public void stopPlayback()
   {
      // stopPlayback is only called while playing, but onPause is reported in either case.
      if (_videoView.isPlaying())
      {
         _videoView.stopPlayback();
      }
      if (_listener != null)
      {
         _listener.onPause();
      }
   }

   public void setVideoURI(Uri uri)
   {
      _videoView.setVideoURI(uri);
   }

   public void setMediaController(MediaController ctrl)
   {
      _videoView.setMediaController(ctrl);
   }

   public void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
   {
      _videoView.setOnPreparedListener(l);
   }

   public void addOnCompletionListener(MediaPlayer.OnCompletionListener l)
   {
      _completionListeners.add(l);
   }

   public void setOnErrorListener(MediaPlayer.OnErrorListener l)
   {
      _videoView.setOnErrorListener(l);
   }
}
