/*
 * Full-screen landing page made of a WebView, a centred loading spinner, a close button in the
 * top-right corner and, optionally, a bottom bar with back, forward and refresh buttons. The
 * WebView client keeps http and https links inside the view and hands every other scheme to the
 * system. Page start and finish events refresh the bar buttons' alpha from the WebView history.
 * Sizes are given in dp and multiplied by the display density before use. Callers load content
 * with loadUrl and learn about closing through setOnCloseButtonClickListener.
 */
package com.zendelia.sdk.adview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendelia.sdk.util.ResourceLoader;

import java.net.URISyntaxException;
import java.util.Random;

/**
 * Represents YocRemoteActivity's RelativeLayout view: a modified WebView, a
 * progress bar and a close button.
 *
 * Manages its internal callbacks.
 *
 */
public class LandingPageView extends RelativeLayout
{
   /**
    * This constant and the two sizes below are dp values, turned into pixels by multiplying with
    * display density.
    */
   private static final int CLOSE_BUTTON_MARGIN = 15;
   private static final int CLOSE_BUTTON_SIZE = 50;
   private static final int CONTROL_BAR_HEIGHT = 50;
   private static final int BG_COLOR = Color.WHITE;
   /**
    * Full alpha for active buttons; updateButtonsAlpha gives inactive buttons 127, about half.
    */
   private static final int RGB_MAX_VAL = 255;

   private static final int CONTROL_BUTTON_BG = Color.TRANSPARENT;
   /**
    * Translucent black that highlights an active button while it is pressed.
    */
   private static final int CONTROL_BUTTON_BG_ACTIVE = 0x22000000;

   /**
    * These prefixes are joined with a density suffix to form bitmap names, for example
    * "ic_menu_back" plus "_hdpi.png".
    */
   private static final String BACK_PREFIX = "ic_menu_back";
   private static final String FORWARD_PREFIX = "ic_menu_forward";
   private static final String REFRESH_PREFIX = "ic_menu_refresh_holo_light";

   /**
    * Upper bounds in pixels that prepareImageButton uses to choose the _mdpi, _hdpi or _xhdpi
    * bitmap.
    */
   private static final int XHDPI_BUTTON_DIMEN = 64;
   private static final int HDPI_BUTTON_DIMEN = 48;
   private static final int MDPI_BUTTON_DIMEN = 32;

   private final WebView _webView;
   private final ProgressBar _progressBar;
   private final ImageButton _closeBtn;
   /**
    * These three buttons stay null unless the control bar was built, and updateButtonsAlpha checks
    * for that.
    */
   private ControlButton _backButton;
   private ControlButton _forwardButton;
   private ControlButton _refreshButton;

   /**
    * Draws random ints until one matches no view in this layout's tree, since findViewById
    * searches this view and its children.
    */
   private int getUniqueIdForThisView()
   {
      while (true)
      {
         int genId = new Random().nextInt();
         View v = findViewById(genId);
         if (v == null)
         {
            return genId;
         }
      }
   }

   /**
    * Starts at a random id and counts upward until an id is free in this layout's tree.
    */
   private int getAvailableId()
   {
      int id = new Random().nextInt();
      while (true)
      {
         if (findViewById(id) == null)
         {
            return id;
         }
         id++;
      }
   }

   /**
    * Constructs the view, optionally with a browser control bar at the bottom.
    *
    * @param context
    * @param showControlBar whether back/forward/refresh controls are shown
    */
   @SuppressLint("SetJavaScriptEnabled")
   public LandingPageView(Context context, boolean showControlBar)
   {
      super(context);
      _webView = new WebView(context);
      _webView.setId(getUniqueIdForThisView());
      _webView.setBackgroundColor(Color.TRANSPARENT);
      _webView.getSettings().setJavaScriptEnabled(true);
      _webView.setWebChromeClient(new WebChromeClient()
      {
         @Override
         public void onProgressChanged(WebView view, int newProgress)
         {
            super.onProgressChanged(view, newProgress);
            // Hides the spinner once a load reaches 100. Nothing in this class shows it again, so
            // it only covers the first load that completes.
            if (newProgress == 100)
            {
                 LandingPageView.this._progressBar.setVisibility(GONE);
            }
         }
      });
      _webView.setWebViewClient(new WebViewClient()
      {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
            // Web navigations stay inside this WebView, other schemes go to the system;
            // about:blank links are swallowed rather than loaded.
            if (!url.contains("about:blank"))
            {
               if (url.startsWith("http:") || url.startsWith("https:"))
               {
                  // Returning true below means the WebView does not load the URL itself, so web
                  // links are loaded here explicitly.
                  view.loadUrl(url);
               }
               else
               {
                  try
                  {
                     // intent: URIs are parsed with URI_INTENT_SCHEME; any other scheme, such as
                     // tel:, becomes an ACTION_VIEW intent for the URI.
                     Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                     // The browsable category and the cleared component mean a page-supplied
                     // intent cannot name an explicit component and resolves only to activities
                     // that accept browsable intents.
                     intent.addCategory(Intent.CATEGORY_BROWSABLE);
                     intent.setComponent(null);
                     view.getContext().startActivity(intent);
                  }
                  catch (ActivityNotFoundException e)
                  {
                  }
                  catch (URISyntaxException e)
                  {
                  }
               }
            }
            // Every URL is reported as handled, so URLs containing about:blank are neither loaded
            // nor sent out, and a failed hand-off does nothing.
            return true;
         }

         public void onPageFinished(WebView view, String url)
         {
             super.onPageFinished(view, url);
             // History changes when a page starts and finishes loading, so the button alpha is
             // recomputed at both points.
             updateButtonsAlpha();
        }

        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            updateButtonsAlpha();
         };
      });

      //scale dimensions by dpi
      final float scale = context.getResources().getDisplayMetrics().density;

      RelativeLayout.LayoutParams lpWebview = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      if (showControlBar)
      {
          // Reserves room for the control bar below the page. Example: at density 2.0 the margin
          // is 100 px.
          lpWebview.setMargins(0, 0, 0, (int) (CONTROL_BAR_HEIGHT * scale));
      }
      _webView.setLayoutParams(lpWebview);

      _progressBar = new ProgressBar(context);
      final RelativeLayout.LayoutParams progressBarLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

      progressBarLP.addRule(RelativeLayout.CENTER_IN_PARENT);
      _progressBar.setLayoutParams(progressBarLP);
      // The spinner is added before the WebView, so it sits beneath it and shows through the
      // WebView's transparent background until content is drawn.
      _progressBar.setVisibility(VISIBLE);

      addView(_progressBar);
      addView(_webView);

      _closeBtn = new ImageButton(context);
      _closeBtn.setBackgroundColor(Color.TRANSPARENT);
      _closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);

      // convert the dp sizes into pixels
      int layoutParamSize = (int) (CLOSE_BUTTON_SIZE * scale);
      // Example: at density 1.5 the button is 75 px square and the margin is 22 px, since 22.5 is
      // truncated.
      int layoutParamMargin = (int) (CLOSE_BUTTON_MARGIN * scale);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParamSize, layoutParamSize);
      lp.topMargin = layoutParamMargin;
      lp.rightMargin = layoutParamMargin;
      lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      _closeBtn.setLayoutParams(lp);
      addView(_closeBtn);

      // The bar is built last, after the WebView and close button already exist, because its
      // buttons read the WebView.
      if (showControlBar)
         initBrowserControls(context);
   }

   /**
    * NewApi is suppressed because setBackground is only reached behind the SDK check below.
    */
   @SuppressLint("NewApi")
   public void initBrowserControls(Context context)
   {
      //change background to white
      setBackgroundColor(BG_COLOR);

      LinearLayout ll = new LinearLayout(context);
      ll.setId(getAvailableId());
      final BrowserControlBG browserControlBG = new BrowserControlBG();
      // Gives a 1 dp grey top border, converted to pixels.
      browserControlBG.setBorderHeight((int) (1 * context.getResources().getDisplayMetrics().density));
      // setBackground exists from Jelly Bean on; older releases use the deprecated
      // setBackgroundDrawable.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
         ll.setBackground(browserControlBG);
      }
      else
      {
         ll.setBackgroundDrawable(browserControlBG);
      }
      ll.setOrientation(LinearLayout.HORIZONTAL);
      final LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      // Pinned to the bottom, where the WebView's bottom margin left a CONTROL_BAR_HEIGHT gap
      // matching the button height.
      lp2.addRule(ALIGN_PARENT_BOTTOM);
      ll.setLayoutParams(lp2);

      // Each button decides its active state from the WebView history; refresh is always active.
      // This state drives both the alpha and the press highlight.
      _backButton = new ControlButton(context)
      {
         @Override
         boolean isActive()
         {
            return _webView.canGoBack();
         }
      };
      _forwardButton = new ControlButton(context)
      {
         @Override
         boolean isActive()
         {
            return _webView.canGoForward();
         }
      };
      _refreshButton = new ControlButton(context)
      {
         @Override
         boolean isActive()
         {
            return true;
         }
      };
      //onClick listeners
      _backButton.setOnClickListener(new OnClickListener()
      {
         public void onClick(View v)
         {
            _webView.goBack();
         }
      });
      _forwardButton.setOnClickListener(new OnClickListener()
      {
         public void onClick(View v)
         {
            _webView.goForward();
         }
      });
      _refreshButton.setOnClickListener(new OnClickListener()
      {
         public void onClick(View v)
         {
            _webView.reload();
         }
      });

      //set button visuals
      prepareImageButton(_backButton, BACK_PREFIX, context);
      prepareImageButton(_forwardButton, FORWARD_PREFIX, context);
      prepareImageButton(_refreshButton, REFRESH_PREFIX, context);

      ll.addView(_backButton);
      ll.addView(_forwardButton);
      ll.addView(_refreshButton);
      addView(ll);
   }

   public void loadUrl(String url)
   {
      _webView.loadUrl(url);
   }

   public void setOnCloseButtonClickListener(android.view.View.OnClickListener listener)
   {
      _closeBtn.setOnClickListener(listener);
   }

   /**
    * Sets the alpha values of backbutton/forward button according to their active state.
    */
   private void updateButtonsAlpha()
   {
       // buttons exist only when the browser controls were created
       if (_backButton == null)
       {
          return;
       }
       // Array order does not matter; each button is handled the same way.
       ControlButton[] bs = new ControlButton[] { _backButton, _forwardButton, _refreshButton };
       for(ControlButton b : bs)
       {
          // getDrawable returns the bitmap drawable set in prepareImageButton. invalidate makes
          // the new alpha show.
          b.getDrawable().setAlpha(b.isActive() ? RGB_MAX_VAL : 127);
          b.invalidate();
       }
   }

   private void prepareImageButton(ImageButton imgButton, String filename, Context context)
   {
      final float scale = context.getResources().getDisplayMetrics().density;
      // Only used to pick the bitmap resolution. Density 1.0 gives 32 and _mdpi, 1.5 gives 48 and
      // _hdpi, and 2.0 gives 64 and _xhdpi.
      int buttonDimen = (int) (MDPI_BUTTON_DIMEN * scale);

      imgButton.setBackgroundColor(CONTROL_BUTTON_BG);

      // Zero width with weight 1 makes the three buttons share the bar width equally.
      final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, (int) (CONTROL_BAR_HEIGHT * scale));
      llp.weight = 1;
      imgButton.setLayoutParams(llp);

      imgButton.setOnTouchListener(new OnTouchListener()
      {
         @Override
         public boolean onTouch(View imgButton, MotionEvent event)
         {
            try
            {
               ControlButton cb = (ControlButton) imgButton;
               // Only active buttons light up on press; lifting the finger or touching outside
               // restores the transparent background.
               if(event.getAction() == MotionEvent.ACTION_DOWN && cb.isActive())
               {
                  imgButton.setBackgroundColor(CONTROL_BUTTON_BG_ACTIVE);
               }
               else if(event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP)
               {
                  imgButton.setBackgroundColor(CONTROL_BUTTON_BG);
               }
            }
            catch(ClassCastException e)
            {

            }
            // Returning false lets the normal click handling run, so the onClick listeners still
            // fire.
            return false;
         }
      });

      String fileSuffix;
      if(buttonDimen <= MDPI_BUTTON_DIMEN)
         fileSuffix = "_mdpi.png";
      else if (buttonDimen <= HDPI_BUTTON_DIMEN)
         fileSuffix = "_hdpi.png";
      else
         fileSuffix = "_xhdpi.png";

      // The resolved name looks like "ic_menu_forward_xhdpi.png".
      Bitmap buttonBitmap = ResourceLoader.loadBitmap(filename + fileSuffix);
      imgButton.setImageBitmap(buttonBitmap);
   }

   /**
    * Image button whose subclasses say whether its action can currently run.
    */
   private static abstract class ControlButton extends ImageButton
   {
      abstract boolean isActive();

      public ControlButton(Context context)
      {
         super(context);
      }
   }
}
