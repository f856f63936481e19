package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;

/**
 * Vertical LinearLayout that inflates view_section_indicator into itself and shows the label of one
 * time section (a half-hour column) of the tablet TV grid.
 */
public class SectionIndicatorView extends LinearLayout {

    private TextView mTextView;

    public SectionIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public SectionIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        this.setOrientation(VERTICAL);

        View view = inflate(ctx, R.layout.view_section_indicator, this);
        mTextView = (TextView) view.findViewById(R.id.txt_section_indicator);
    }

    public void setSectionText(String text) {
        mTextView.setText(text);
    }
}
