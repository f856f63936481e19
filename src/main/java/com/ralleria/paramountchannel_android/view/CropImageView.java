package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralleria.paramountchannel_android.common.CustomBitmapProcessor;
import com.ralleria.paramountchannel_android.common.UtilsTablet;

/**
 * Picture of the tablet screens with a size in design pixels (see UtilsTablet): once given one,
 * the view takes that size and each picture set on it is scaled to cover it and cropped at the
 * centre (CustomBitmapProcessor). Without one it is a plain ImageView.
 */
public class CropImageView extends ImageView {

	private int wPsd = -1;
	private int hPsd = -1;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDimensionsRelativePSD(int wPsd, int hPsd) {
		this.wPsd = wPsd;
		this.hPsd = hPsd;
		UtilsTablet.setViewSize(this, wPsd, hPsd);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap == null ? null : new CustomBitmapProcessor(wPsd, hPsd).process(bitmap));
	}
}
