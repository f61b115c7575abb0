// Stands in for the wheel picker library's number wheel listener (com.github.gzuliyujiang.wheelpicker.contract), which
// Maven Central doesn't serve.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberSelectedListener {
    /** Called while the wheel turns, with the position and the number now selected. */
    void onNumberSelected(int position, Number item);
}
