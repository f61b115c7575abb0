// Stands in for the wheel picker library's option listener (com.github.gzuliyujiang.wheelpicker.contract), which Maven
// Central doesn't serve.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
