package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.utils.FontUtils;

/**
 * TextView in the app's Roadgeek typeface that can draw a bar under each line of its text. The bar
 * shows once setUnderLineColor gives it a colour (the genre colour under film titles) and goes
 * away with setUnderlined(false). UnderlinedTextView builds two of these and never turns the bar
 * on, so its own underline keeps working.
 */
public class CustomFontTextView extends TextView {

    private static final String FONT_NAME = "Roadgeek_2005_Mittelschrift";

    private final Paint mUnderlinePaint = new Paint();

    private boolean mUnderlined;

    public CustomFontTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the bold or italic style the layout asked for, only the family changes.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
            setTypeface(FontUtils.getTypeface(context, FONT_NAME), style);
        }
        mUnderlinePaint.setStyle(Paint.Style.FILL);
        mUnderlinePaint.setColor(getCurrentTextColor());
    }

    public void setUnderlined(boolean underlined) {
        mUnderlined = underlined;
        invalidate();
    }

    /**
     * Also turns the bar on, so a title given a genre colour shows it.
     */
    public void setUnderLineColor(@ColorInt int color) {
        mUnderlinePaint.setColor(color);
        setUnderlined(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (!mUnderlined || layout == null) {
            return;
        }
        // The bar is a tenth of the text size thick (at least 2 px) and sits just under the
        // descenders of each line, as wide as that line's text.
        float thickness = Math.max(2f, getTextSize() / 10f);
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        for (int line = 0; line < layout.getLineCount(); line++) {
            float y = top + layout.getLineBottom(line) - thickness;
            canvas.drawRect(left + layout.getLineLeft(line), y,
                    left + layout.getLineRight(line), y + thickness, mUnderlinePaint);
        }
    }
}
