/*
 * Implements Universal Image Loader's BitmapProcessor so that each decoded bitmap fills a box
 * whose size is given in design pixels and rescaled to the current screen. Passing -1 for either
 * dimension makes process return the input unchanged.
 */
package com.ralleria.paramountchannel_android.common;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class CustomBitmapProcessor implements BitmapProcessor {

	int wPsd = -1, hPsd = -1;
	
	public CustomBitmapProcessor(int wPsd, int hPsd){
		this.wPsd = wPsd;
		this.hPsd = hPsd;
	}
	
	@Override
	public Bitmap process(Bitmap bitmap) {
		if(wPsd != -1 && hPsd != -1){
			// Scale the design size (based on a 1920px-wide layout) to the screen width,
			// then resize the image to cover it and crop the overflow
			Log.v("procesando!!!!", "ok");
			Bitmap bmp = bitmap;
			
			int wi = bmp.getWidth();
			int hi = bmp.getHeight();
			float ratioImagen = (float)wi/(float)hi;
			
			float ratioAmpliacion = (float)Constancts.WIDTH/Constancts.WIDTH_PSD;
			int wFinal = (int)(wPsd*ratioAmpliacion);
			int hFinal = (int)(hPsd*ratioAmpliacion);
			int hSinCrop = (int)(wFinal/ratioImagen);
			Bitmap resizedbitmap1;
			// Example: WIDTH 960, box 400x200 gives 200x100; a 300x100 image (ratio 3) needs
			// height 66 < 100, so it scales to 300x100 and 50px is cropped from each side.
			if(hSinCrop < hFinal) {
				int wSinCrop = (int)(hFinal*ratioImagen);
				Bitmap sbmp = Bitmap.createScaledBitmap(bmp,wSinCrop,hFinal,true);
				resizedbitmap1=Bitmap.createBitmap(sbmp, (wSinCrop - wFinal)/2, 0, wFinal, hFinal);
			}else{
				Bitmap sbmp = Bitmap.createScaledBitmap(bmp,wFinal,hSinCrop,true);
				resizedbitmap1=Bitmap.createBitmap(sbmp, 0, 0, wFinal, hFinal);
			}
			return resizedbitmap1;
		}else
			return bitmap;
	}

}
