/*
 * A vertical LinearLayout that inflates the time-marker layout into itself and shows a time string
 * from the caller in its single bound TextView.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class TimeMarkerView extends LinearLayout {

    @Bind(R.id.txt_time_marker)
    TextView mTextView;

    public TimeMarkerView(Context context) {
        super(context);
        init(context);
    }

    public TimeMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        this.setOrientation(VERTICAL);

        // Every constructor runs init: inflate attaches view_time_marker to this view, then
        // ButterKnife.bind fills mTextView, which setTime relies on. Without the bind, setTime
        // would dereference a null field.
        View view = inflate(ctx, R.layout.view_time_marker, this);
        ButterKnife.bind(this, view);
    }

    public void setTime(String time){
        mTextView.setText(time);
    }
}
