/*
 * A vertical LinearLayout that centres a day-of-week line above a date line. Every constructor
 * runs init, which inflates the layout and binds the two text views. The setters can therefore be
 * called as soon as construction returns, and each only replaces the text of its own line.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class DateLabelView extends LinearLayout {
    @Bind(R.id.txt_date_label_day_of_week)
    TextView textViewDayOfTheWeek;
    @Bind(R.id.txt_date_label_date)
    TextView textViewDate;


    public DateLabelView(Context context) {
        super(context);
        init(context);
    }

    public DateLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, so binding against the returned view finds them.
        View v = LayoutInflater.from(context).inflate(R.layout.view_date_label, this);
        ButterKnife.bind(this, v);

        // Defaults the view to wrap its content in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(layoutParams);
    }

    public void setDayOfTheWeek(String dayName) {
        textViewDayOfTheWeek.setText(dayName);
    }

    public void setDate(String date) {
        textViewDate.setText(date);
    }
}
