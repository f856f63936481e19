package com.zendelia.sdk.mraid;

/**
 * An enum which states the possible outcomes of the StorePictureTask task.
 */
public enum StorePictureTaskOutcome {
	/**
	 * SUCCESS has a null message, so callers must check for null before showing it.
	 */
	SUCCESS(null), // Success message, meaning the image is stored
	
	ERROR_INVALID_ARGUMENT("URL is null or empty."), // Invalid argument passed
	ERROR_CONNECTION("Error while connecting."), // Problem while reading the URL/causing the connection
	/**
	 * Some outcomes are never returned by StorePictureTask itself.
	 */
	ERROR_NOT_AN_IMAGE("Resource from URL is not an image."), // When the link does not point to an image
	ERROR_NO_PERMISSION("Host activity does not permit storage access."), // When the host activity does not have storage permission
	ERROR_NO_USER_PERMISSION("User does not permit storage access."), // When the user does not authorize the app to write the file
	ERROR_SAVING("Error while saving image."), // Problem while saving the image
	ERROR_IMAGE_TOO_BIG("Picture could not be saved because its dimensions are too big."),
	ERROR_NO_SD_CARD("Picture could not be saved because this device does not have an external storage unit.");
	
	private String _msg;
	
	private StorePictureTaskOutcome(String msg) {
		_msg = msg;
	}
	
	public String getErrorMessage() {
		return _msg;
	}
}
