/*
 * Shows text with an underline in its own colour by stacking two CustomFontTextViews built from
 * the same attributes inside a FrameLayout. The lower copy gets the underline paint flag and takes
 * the underline colour, while the upper copy draws the text over it. setText keeps both copies
 * showing the same characters, so they line up.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnderlinedTextView extends FrameLayout {

    private CustomFontTextView mTextView;
    private CustomFontTextView mTextViewUnderlined;

    public UnderlinedTextView(Context context) {
        super(context);
        init(context, null);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs){
        if (attrs == null) {
            mTextView = new CustomFontTextView(ctx);
            mTextViewUnderlined = new CustomFontTextView(ctx);
        } else {
            mTextView = new CustomFontTextView(ctx, attrs);
            mTextViewUnderlined = new CustomFontTextView(ctx, attrs);
        }

        // Order matters here. FrameLayout draws later children over earlier ones, so the
        // underlined copy is added first and sits beneath mTextView.
        addView(mTextViewUnderlined);
        addView(mTextView);

        mTextViewUnderlined.setPaintFlags(mTextViewUnderlined.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setText(CharSequence sequence) {
        mTextView.setText(sequence);
        mTextViewUnderlined.setText(sequence);
    }

    public void setUnderlineColor(@ColorInt int color) {
        mTextViewUnderlined.setTextColor(color);
    }
}
