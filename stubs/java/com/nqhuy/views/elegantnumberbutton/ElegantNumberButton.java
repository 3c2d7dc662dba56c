package com.nqhuy.views.elegantnumberbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's number stepper view, under the names the app's code uses: a "-" button,
 * the number and a "+" button. s and v are the lowest and highest number; b_2 hears each change.
 */
public class ElegantNumberButton extends LinearLayout implements View.OnClickListener {
    public int s = 0;
    public int v = Integer.MAX_VALUE;
    public int number;
    public b_2 listener;
    public final TextView minusView;
    public final TextView numberView;
    public final TextView plusView;

    /** Hears the number change from oldValue to newValue. */
    public interface b_2 {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    public ElegantNumberButton(Context context) {
        this(context, null);
    }

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = addCell(context, "-");
        numberView = addCell(context, "0");
        plusView = addCell(context, "+");
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
    }

    public final TextView addCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return cell;
    }

    public void setOnValueChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int oldValue = number;
        int newValue = view == plusView ? Math.min(number + 1, v) : Math.max(number - 1, s);
        number = newValue;
        numberView.setText(String.valueOf(newValue));
        if (listener != null) {
            listener.onValueChange(this, oldValue, newValue);
        }
    }
}
