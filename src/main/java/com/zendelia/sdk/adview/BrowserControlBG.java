/*
 * Background drawable for the browser control bar: a white fill with a grey strip across the top,
 * whose height in pixels is set through setBorderHeight.
 */
package com.zendelia.sdk.adview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * Drawable for a BrowserControl's background.
 *
 */
public class BrowserControlBG extends ShapeDrawable
{
   private static final int BACKGROUND_COLOR = Color.WHITE;
   private static final int BORDER_COLOR = 0xFFAAAAAA;

   private final Paint _borderPaint = new Paint();
   /**
    * Starts at 0, so no strip is drawn until setBorderHeight is called.
    */
   private int _borderHeight;

   public void setBorderHeight(int borderHeight)
   {
      _borderHeight = borderHeight;
   }

   public BrowserControlBG()
   {
      _borderPaint.setColor(BORDER_COLOR);
      _borderPaint.setStyle(Paint.Style.FILL);
      getPaint().setColor(BACKGROUND_COLOR);
      getPaint().setStyle(Paint.Style.FILL);
   }

   @Override
   public void draw(Canvas canvas)
   {
      super.draw(canvas);
      // The strip is drawn after the fill so it lies on top, spanning the full canvas width from
      // the top edge.
      canvas.drawRect(0, 0, canvas.getWidth(), _borderHeight, _borderPaint);
   }
}
