package com.zendelia.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zendelia.sdk.mraid.EnhancedMraidProperties.AdPosition;
import com.zendelia.sdk.mraid.EnhancedMraidProperties.CloseButtonPosition;

/**
 * CloseEventRegion class encapsulates button that will contain close button and will have place in WebView layout.
 * Button itself will be visible when advertisement whishes - close event region is just invisible button region in WebView if it is not use with close button.
 * 
 */
class CloseEventRegion extends RelativeLayout {
	
	/**
	 * Close region size.
	 */
	static final int CLOSE_BUTTON_SIZE = 50;
	
	/**
	 * Default offset that close button should be moved from edges.
	 */
	private static final int CLOSE_BUTTON_MARGIN = 15;	
	
	/**
	 * Close button
	 */
	private ImageButton _closeButton;
	
	/**
	 * Close button position
	 */
	private CloseButtonPosition _position;
	
	/**
	 * Ad Position - Use to transform custom close button position into btn and top margin;
	 */
	private AdPosition _adPosition;
	
	/**
	 * Standard trigger flag
	 * If present - close button will be shifted by a margin from top or bottom to be inside of
	 * banner view
	 */
	private boolean _hasStandardTrigger;
	
	/**
	 * Density
	 */
	private float _density;
	
	/**
	 * Anchor id - id of object above which custom close button should be added 
	 */
	private int _anchorId;
	
	/**
	 * CloseEventRegion constructor
	 * @param context Main activity context
	 */
	public CloseEventRegion(Context context) {
		// Transparent region that holds a close button. It stays clickable even when the button is
		// hidden.
		super(context);
		
		_closeButton = new ImageButton(context);
		_closeButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		setBackgroundColor(android.graphics.Color.TRANSPARENT);
		_closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		// Raw 50 px until scaleCloseButtonIfNeeded converts the size using density.
		addView(_closeButton);
		
		//size and position
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE);
		this.setLayoutParams(params);
	}
	
	/**
	 * If visible makes close button visible and active.
	 * If invisible makes close button invisible, and region still active.
	 * @param visible
	 */
	void setCloseButtonVisible(boolean visible){
		// The region is activated first, because a visible button inside a GONE parent would not
		// show.
		if(visible){
			//activate close region first
			setCloseRegionActive(true);
			_closeButton.setVisibility(View.VISIBLE);			
			//bubble up to validate clicks
			bringToFront();
		} else{
			_closeButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * If active close region will be visible and active. 
	 * if inactive it will not be possible to click on it
	 * @param active
	 */
	void setCloseRegionActive(boolean active){
		setVisibility( active ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Sets parameters to be able to adjust layout of close button
	 * @param position Expected position of close button, top left, bottom right etc.
	 * @param anchorId Close button view has to be placed right above this element
	 * @param adPosition information on ad position in app, whether its in top, bottom, center, for scale_fit_width 
	 * it will define the close button top/bottom margin
	 * @param hasStandardTrigger If standard trigger is allows then the ad is under center of view, so top margin on close button should be added
	 * @param density Screen density used to calculate pixels to dp
	 */
	void adjustLayoutParams(CloseButtonPosition position, int anchorId, AdPosition adPosition, boolean hasStandardTrigger, float density){
		_position = position;
		_anchorId = anchorId;
		_adPosition = adPosition;
		_hasStandardTrigger = hasStandardTrigger;
		_density = density;
		adjustLayoutParams();		
	}
	
	/**
	 * Sets the layout params of this close region based on the close button position
	 */
	void adjustLayoutParams(){	
		// Does nothing until both positions are known, so the no-argument overload is safe to call
		// early.
		if(_position!=null && _adPosition != null){
			// Rebuilding the params resets any size set by scaleCloseButtonIfNeeded back to 50 px.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE);
			// Any position other than the three named ones falls back to bottom-right.
			if(_position == CloseButtonPosition.TOP_RIGHT)
			{
				params.addRule(RelativeLayout.ALIGN_RIGHT, _anchorId);
				params.addRule(RelativeLayout.ALIGN_TOP, _anchorId);
			}
			else if(_position == CloseButtonPosition.TOP_LEFT)
			{
				params.addRule(RelativeLayout.ALIGN_TOP, _anchorId);
				params.addRule(RelativeLayout.ALIGN_LEFT, _anchorId);
			}
			else if(_position == CloseButtonPosition.BOTTOM_LEFT)
			{
				params.addRule(RelativeLayout.ALIGN_BOTTOM, _anchorId);
				params.addRule(RelativeLayout.ALIGN_LEFT, _anchorId);
			}
			else
			{
				params.addRule(RelativeLayout.ALIGN_BOTTOM, _anchorId);
				params.addRule(RelativeLayout.ALIGN_RIGHT, _anchorId);
			}
			//with a standard trigger, shift the button by a margin so it stays inside the banner
			if(_hasStandardTrigger){
				if (_position == CloseButtonPosition.TOP_RIGHT || _position == CloseButtonPosition.TOP_LEFT) {
					//top margin
					if(_adPosition == AdPosition.BOTTOM){
						// Example: a density of 2.0 gives a margin of 30 px.
						params.topMargin = (int)(CLOSE_BUTTON_MARGIN * _density);
					}
				} else if(_position == CloseButtonPosition.BOTTOM_LEFT || _position == CloseButtonPosition.BOTTOM_RIGHT){
					// bottom margin
					if (_adPosition == AdPosition.TOP) {
						params.bottomMargin = (int) (CLOSE_BUTTON_MARGIN * _density);
					}
				}
			}
			this.setLayoutParams(params);
		}		
	}
	

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// Forwarded to the button too, so a tap on either the button or the region triggers the
		// listener.
		_closeButton.setOnClickListener(l);
	}
	
	/**
	 * If needed performs close button image scale accoridng to screen density and view port height
	 * @param webViewHeight Html view height, used to validate if image height doesn't exceed it
	 * @param density
	 */
	void scaleCloseButtonIfNeeded(int webViewHeight, float density){
		//scaling for close btn size
		int newDimen = (int)(CLOSE_BUTTON_SIZE * density); 
		// Example: a 100 px web view at density 2.0 leaves 70 px, and 50*2 = 100 > 70 clamps the
		// size to 70.
		int viewH = (int)(webViewHeight - CLOSE_BUTTON_MARGIN*density);
		//check if new size is not bigger than webView and if so then use web view height
		if (CLOSE_BUTTON_SIZE * density > viewH) {
			newDimen = viewH;
		}
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Edits the current params in place, with no requestLayout call, so the change takes
		// effect on the next layout pass.
		getLayoutParams().height = newDimen;
		layoutParams.width = newDimen;
		// Changes the height and width to the specified *pixels*
	}
}
