package com.zendelia.sdk.mraid;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A task to store a picture to the user's device.
 */
public class StorePictureTask extends AsyncTask<URL, Void, StorePictureTaskOutcome> {
    /**
     * Downloads into an app-private temporary file, then inserts it into the media store; the
     * result reaches the Callback on the UI thread.
     */
    private static final int IMAGE_BUFFER_SIZE = 1024;
	private static final String TMP_FILE_PREFIX = "yocsdk_mraid_tmpfile_";
    private final Context _ctx;
	private final Callback _callback;
	
	/**
	 * The constructor of the task.
	 * @param context The Context to use for interacting with the OS's resources.
	 * @param callback An implementation of the Callback interface which will be called
	 * when the task has ended.
	 */
	public StorePictureTask(Context context, Callback callback) {
		_ctx = context;
		_callback = callback;
	}
	
	@Override
	protected StorePictureTaskOutcome doInBackground(URL... params) {
		StorePictureTaskOutcome outcome;
		// Exactly one non-null URL is accepted.
		if (params.length != 1 || params[0] == null) {
			outcome = StorePictureTaskOutcome.ERROR_INVALID_ARGUMENT;
		} else {
			// The random suffix only ranges from 0 to 999, so two tasks may pick the same file
			// name.
			String outFilePath = _ctx.getApplicationContext().getFilesDir().getAbsolutePath()
					.concat("/").concat(TMP_FILE_PREFIX).concat(((int) (1000*Math.random())) + "");
			
                URL url = params[0];
                
                try {
                    URLConnection conn = url.openConnection();
                    conn.connect();

                    // Download the file
                    InputStream in = new BufferedInputStream(url.openStream());
                    OutputStream out = new FileOutputStream(outFilePath);
                    byte data[] = new byte[IMAGE_BUFFER_SIZE];
                    
                    int cnt;
                    while ((cnt = in.read(data)) != -1) {
                    	out.write(data, 0, cnt);
                    }
                    
                    out.flush();
                    out.close();
                    in.close();
                } catch (IOException ioe) {
                	// Any IOException while downloading, opening the output file included, is
                	// reported as a connection error.
                	return StorePictureTaskOutcome.ERROR_CONNECTION;
                }
       				
				// External storage is checked only after the download, so an unmounted card still
				// costs the full download.
				if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					outcome = StorePictureTaskOutcome.ERROR_NO_SD_CARD;
				} else {
					 try {
						 // in case that there is an NullPointerException, it is a problem with the getContentResolver
						 // in case that there is an OutOfMemoryError exception, throw the proper error.
						 if (MediaStore.Images.Media.insertImage(_ctx.getContentResolver(), outFilePath, "", "") == null) {
							 new File(outFilePath).delete();
							 return StorePictureTaskOutcome.ERROR_SAVING;
						 }
					} catch (FileNotFoundException e) {
						// Each failure deletes the temporary file before returning.
						new File(outFilePath).delete();
						return StorePictureTaskOutcome.ERROR_SAVING;
					}catch (NullPointerException e) {
						new File(outFilePath).delete();
						return StorePictureTaskOutcome.ERROR_SAVING;
					} catch (OutOfMemoryError e) {
						new File(outFilePath).delete();
						return StorePictureTaskOutcome.ERROR_IMAGE_TOO_BIG;
					}
			    	outcome = StorePictureTaskOutcome.SUCCESS;
				}				
		}
		
		return outcome;
	}

	@Override
	protected void onPostExecute(StorePictureTaskOutcome outcome) {
		super.onPostExecute(outcome);
		
		// The outcome is never null, since every path above sets one.
		_callback.onTaskFinished(outcome);
	}
	
	/**
	 * A callback (a listener) which can be implemented and passed at
	 * construction time by whoever wants to know the result of the task
	 * once it has finished executing.
	 * 
	 * The onTaskFinished method is called once the storing has finished, with an appropriate
	 * and informative StorePictureTaskOutcome value.
	 */
	public interface Callback {
		/**
		 * Called once the task finishes.
		 * @param outcome The outcome of the operation. It will never be null.
		 */
		void onTaskFinished(StorePictureTaskOutcome outcome);
	}
}
