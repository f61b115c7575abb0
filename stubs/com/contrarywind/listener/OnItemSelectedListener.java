// Stands in for the picker library's wheel listener (com.contrarywind.listener), which Maven Central doesn't serve.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
