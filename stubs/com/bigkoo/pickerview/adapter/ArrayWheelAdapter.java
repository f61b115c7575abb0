// Stands in for the picker library's list adapter (com.bigkoo.pickerview.adapter), which Maven Central doesn't serve.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/** The items a {@link com.contrarywind.view.WheelView} shows, each as its toString(). */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
