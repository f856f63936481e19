package com.zendelia.sdk.adview;

import android.graphics.Rect;
import android.view.View;

import com.zendelia.sdk.util.debug.YocLog;

/** This thread takes care of the visibility evaluation of the actual adView */
public class ViewableStateThread extends Thread
{
   /** use interface to handle different events when viewable state changes */
   public interface ViewableChangeListener
   {
      void onViewableChange(boolean viewable);
   }

   private static final String LOG_TAG = "ViewableStateThread";
   private static final int SLEEP_TIME = 100; //time in ms to sleep between each check
   private final View _view;
   private boolean _isViewable;
   private volatile boolean _isStopped; //thread can also be stopped from the outside
   private final ViewableChangeListener _listener;

   public void setStopped()
   {
      this._isStopped = true;
   }

   public ViewableStateThread(View view, ViewableChangeListener listener, boolean initiallyViewable)
   {
      this._view = view;
      // The starting state must match what the listener already believes, or the first real state
      // may go unreported.
      this._isViewable = initiallyViewable;
      this._listener = listener;
   }

   @Override
   public synchronized void start()
   {
      // Cleared here so a stop request made before start does not end the thread at once.
      _isStopped = false;
      super.start();
   }

   @Override
   public void interrupt()
   {
      super.interrupt();
      YocLog.d(LOG_TAG, "interrupt()");
   }

   @Override
   public void run()
   {
      final Rect r = new Rect();
      while (!this.isInterrupted() && !_isStopped)
      {
         try
         {
            // True while any part of the view is visible on screen.
            boolean retValue = _view.getGlobalVisibleRect(r);

            if (retValue != this._isViewable)
            {
               YocLog.d(LOG_TAG, "state changed!");
               this._isViewable = retValue;
               // The listener runs on this background thread, not on the UI thread.
               _listener.onViewableChange(this._isViewable);
            }
         }
         catch (RuntimeException e)
         {
            //view no longer usable, so exit thread
            return;
         }

         try
         {
            sleep(SLEEP_TIME);
         }
         catch (InterruptedException e)
         {
            YocLog.e(LOG_TAG, "InterruptedException in ViewableStateThread.run(): " + e.getMessage());
            // the interrupt flag is cleared by the exception, so stop here
            return;
         }
      }
   }
}
