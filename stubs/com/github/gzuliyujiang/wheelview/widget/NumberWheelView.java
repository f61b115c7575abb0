// Stands in for the wheel picker library's number wheel (com.github.gzuliyujiang.wheelview.widget), which Maven Central
// doesn't serve: a wheel over a range of numbers, on android.widget.NumberPicker.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends NumberPicker {
    private final List<Integer> numbers = new ArrayList<>();
    private WheelFormatter formatter;

    public NumberWheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** The numbers min, min + step, ... up to max. */
    public void setRange(int min, int max, int step) {
        numbers.clear();
        for (int n = min; n <= max; n += step) {
            numbers.add(n);
        }
        showItems();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        showItems();
    }

    /** Selects the item equal to value (a number or its text). */
    public void setDefaultValue(Object value) {
        for (int i = 0; i < numbers.size(); i++) {
            if (String.valueOf(numbers.get(i)).equals(String.valueOf(value))) {
                setValue(i);
            }
        }
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onNumberSelected(newVal, numbers.get(newVal)));
    }

    /** The text shown for the item at position. */
    public String formatItem(int position) {
        Integer item = numbers.get(position);
        return formatter != null ? formatter.formatItem(item) : String.valueOf(item);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    public Number getCurrentItem() {
        return numbers.isEmpty() ? null : numbers.get(getValue());
    }

    private void showItems() {
        String[] labels = new String[numbers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = formatItem(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.length - 1));
        setDisplayedValues(labels.length > 0 ? labels : null);
        setWrapSelectorWheel(false);
    }
}
