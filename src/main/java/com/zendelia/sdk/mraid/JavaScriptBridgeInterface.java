package com.zendelia.sdk.mraid;

/**
 * The interface implemented by the JavaScript bridge. It lists the methods
 * that can be called from the ad's JavaScript.
 */
public interface JavaScriptBridgeInterface {

	/**
	 * Creates a calendar event with the passed data.
	 * @param description The description of the event.
	 * @param location The location of the event.
	 * @param summary The summary/title of the event.
	 * @param datetimestart The start date of the event.
	 * @param datetimeend The end date of the event.
	 * @param recurrenceFrequency The frequency of the recurrence (example: "monthly")
	 * @param recurrenceInterval The interval of the recurrence.
	 * @param recurrenceExpires The date until which the event will recur.
	 * @param recurrenceDays The days on which the event will recur.
	 */
	public void createCalendarEvent(String description, String location,
			String summary, String datetimestart, String datetimeend, String recurrenceFrequency,
			String recurrenceInterval, String recurrenceExpires,
			String recurrenceDays);
	
	/**
	 * Launch the video player.
	 * @param url - The URL where the video is stored.
	 */
	public void playVideo(String url);
	
	/**
	 * Opens the landing URL in a view inside the app, not in the external browser.
	 */
	public void openInAppView(String landingUrl);
	
	/**
	 * Store the picture to the device.
	 * @param url URL of the picture to store
	 */
	public void storePicture(String url);
        /**
         * An overload of storePicture taking extra server, parameter and width strings from the
         * script.
         */
        public void storePicture(String url, String server, String parameters, String width);

	/**
	 * Closes the view, if it is possible.
	 */
  public void close();
	
	/**
	 * Resizes the view.
	 */
	public void resize();
        
        /**
         * Returns the screen size as a string for the script.
         */
        public String getScreenSize();
	
        /**
         * Returns the largest size the ad may take, as a string for the script.
         */
        public String getMaxSize();
        
        /**
         * Returns the view's current position as a string for the script.
         */
        public String getCurrentPosition();
        
  /**
   * Opens a given URL in the internet browser.
   * @param url The URL to open.
   */
	public void openInBrowser(String url);
	
	/**
	 * Set the expand properties of the view.
	 */
        public void setExpandProperties(String width, String height,
            String useCustomClose);
	/**
	 * Set the resize properties for this view.
	 */
        public void setResizeProperties(String width, String height, String customClosePosition, String offsetX, String offsetY, String allowOffscreen);

	/**
	 * Sets whether a custom close control is used.
	 * @param useCustomClose "true" or "false"
	 */
        public void useCustomClose(String useCustomClose);
	
        /**
         * Performs an expand operation.
         */
        public void expand();
        
	/**
	 *  Performs a resizeClose operation.
	 */
    public void resizeClose(String width, String height, String customClosePosition, String offsetX, String offsetY, String allowOffscreen);

    /**
     * Performs a resizeOpen operation.
     */
    public void resizeOpen(String width, String height, String offsetX, String offsetY, String allowOffscreen);

    /**
     * Sets the position of the close button.
     */
	public void setCloseButtonPosition(String position);

	/**
	 * Sets the location of the ad.
	 */
	public void setAdPosition(String position);

        /**
         * Arguments are strings from JavaScript, like "true" or "portrait", for the implementation
         * to parse.
         */
        public void setOrientationProperties(String allowOrientationChange, String forceOrientation);
        
        /**
         * Turns on orientation sensing for the view.
         */
        public void enableOrientationSensor();
        
        /**
         * Set some properties of MRAID View according to the div tag.
         */
        public void setMraidViewProperties(String div_position_x, String div_position_y, String div_width, String div_height, String allowOffscreen);
        
        /**
         * Set alert data that will be displayed on the exit application question.
         */
    	public void setExitApplicationAlertData(String title, String message, String okButtonLabel, String cancelButtonLabel, String buttonDisplayLabel);

}
