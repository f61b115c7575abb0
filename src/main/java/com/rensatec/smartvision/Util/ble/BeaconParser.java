package com.rensatec.smartvision.Util.ble;

import java.util.ArrayList;
import java.util.List;

public class BeaconParser {

    /**
     * Splits BLE advertising data into its structures: a length byte (type plus data), a type
     * byte and the data. A zero length or a structure running past the end stops the parse.
     */
    public static List<BeaconItem> parseBeacon(byte[] bytes) {
        List<BeaconItem> items = new ArrayList<>();
        int index = 0;
        while (index < bytes.length) {
            int len = bytes[index] & 0xFF;
            if (len == 0 || index + len >= bytes.length) {
                break;
            }
            BeaconItem item = new BeaconItem();
            item.len = len;
            item.type = bytes[index + 1] & 0xFF;
            item.bytes = new byte[len - 1];
            System.arraycopy(bytes, index + 2, item.bytes, 0, len - 1);
            items.add(item);
            index += len + 1;
        }
        return items;
    }
}
