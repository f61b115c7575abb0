// Stands in for the wheel picker library's item formatter (com.github.gzuliyujiang.wheelview.contract), which Maven
// Central doesn't serve.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    /** The text a wheel shows for an item. */
    String formatItem(Object item);
}
