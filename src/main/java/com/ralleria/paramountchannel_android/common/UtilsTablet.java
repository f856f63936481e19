package com.ralleria.paramountchannel_android.common;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.utils.ViewUtils;

/**
 * Sizes of the tablet screens, given in design pixels of the 1920 px wide layout (WIDTH_PSD) and
 * scaled to the screen width, e.g. 640 on a 1280 px wide screen gives 427.
 */
public class UtilsTablet {

	/**
	 * Records in Constancts.IS_TABLET whether this is a tablet and locks the orientation for it:
	 * tablets in landscape, phones in portrait.
	 */
	public static void setOrientation(Activity activity) {
		// Must run before anything reads Constancts.IS_TABLET.
		Constancts.IS_TABLET = ParamountApplication.isTablet();
		activity.setRequestedOrientation(com.ralleria.paramountchannel_android.utils.Utils.getOrientation());
	}

	/**
	 * Width and height in design pixels; LayoutParams.MATCH_PARENT and WRAP_CONTENT are kept as
	 * they are.
	 */
	public static void setViewSize(View view, int wPsd, int hPsd) {
		ViewUtils.setViewSize(view, escalar(wPsd), escalar(hPsd));
	}

	/**
	 * Text size in design pixels, on tablets; phones keep the size of their layouts.
	 */
	public static void setTextSize(TextView textView, int psd) {
		if (Constancts.IS_TABLET) {
			// Pixel units, so the scaled size is not multiplied again by the screen density.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, escalar(psd));
		}
	}

	private static int escalar(int psd) {
		// Negative sizes are passed through unscaled, which keeps MATCH_PARENT (-1) and
		// WRAP_CONTENT (-2). 0 stays 0.
		return psd < 0 ? psd : Math.round(psd * Constancts.WIDTH / Constancts.WIDTH_PSD);
	}
}
