// Stands in for the picker library's time picker (com.bigkoo.pickerview.view), which Maven Central doesn't serve: a
// dialog with a wheel (android.widget.NumberPicker) per shown field and OK/Cancel.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar date;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private LinearLayout content;
    private AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.date = (Calendar) date.clone();
    }

    public void show() {
        if (dialog == null) {
            // The listener's v is the row of wheels here, while the library passes the view given
            // to show(View), which is null after a plain show().
            dialog = new AlertDialog.Builder(context)
                    .setView(makeContent())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> listener.onTimeSelect(picked().getTime(), content))
                    .create();
        }
        dialog.show();
    }

    private LinearLayout makeContent() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(RANGES[i][0]);
            wheel.setMaxValue(RANGES[i][1]);
            wheels[i] = wheel;
            if (i < type.length && type[i]) {
                content.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
                TextView label = new TextView(context);
                label.setText(labels[i]);
                content.addView(label);
            }
        }
        wheels[0].setValue(date.get(Calendar.YEAR));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        fitDays();
        for (int i = 2; i < FIELDS.length; i++) {
            wheels[i].setValue(date.get(FIELDS[i]));
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
        return content;
    }

    /** The day wheel goes up to the length of the picked month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar picked() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                picked.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        return picked;
    }
}
