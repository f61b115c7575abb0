// Stands in for the wheel picker library's number picker dialog (com.github.gzuliyujiang.wheelpicker), which Maven
// Central doesn't serve: a dialog with a title, a number wheel and OK/Cancel.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

public class NumberPicker extends Dialog {
    private final TextView titleView;
    private final NumberWheelView wheelView;
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        wheelView = new NumberWheelView(activity);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            if (onNumberPickedListener != null) {
                onNumberPickedListener.onNumberPicked(wheelView.getCurrentPosition(), wheelView.getCurrentItem());
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(ok);
        content.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        content.addView(wheelView, new LinearLayout.LayoutParams(-1, -2));
        setContentView(content);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        this.onNumberPickedListener = listener;
    }

    /** The wheel, which also takes the listener for each selection while it turns. */
    public NumberWheelView getWheelLayout() {
        // Returns the wheel itself, where the library returns a layout holding its wheel; here
        // this getter and getWheelView give the same object.
        return wheelView;
    }

    public NumberWheelView getWheelView() {
        return wheelView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setFormatter(WheelFormatter formatter) {
        wheelView.setFormatter(formatter);
    }

    public void setRange(int min, int max, int step) {
        wheelView.setRange(min, max, step);
    }

    public void setDefaultValue(Object value) {
        wheelView.setDefaultValue(value);
    }
}
