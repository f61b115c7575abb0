// Stands in for the wheel picker library's number listener (com.github.gzuliyujiang.wheelpicker.contract), which Maven
// Central doesn't serve.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberPickedListener {
    /** Called when the picker is confirmed, with the position and the number picked. */
    void onNumberPicked(int position, Number item);
}
