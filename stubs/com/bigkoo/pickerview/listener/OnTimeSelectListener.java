// Stands in for the picker library's time listener (com.bigkoo.pickerview.listener), which Maven Central doesn't serve.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The picked date and time; v is the picker's view. */
    void onTimeSelect(Date date, View v);
}
