/*
 * Turns a raw BLE scan record into parsed elements. The constructor trims the bytes with
 * ByteUtils.trimLast and passes them to BeaconParser.parseBeacon, then keeps the resulting
 * BeaconItem list. toString prints the raw bytes, then one line per item.
 */
package com.rensatec.smartvision.Util.ble;

import java.util.LinkedList;
import java.util.List;

public class Beacon {
    public byte[] mBytes;
    public List<BeaconItem> mItems = new LinkedList<>();

    public Beacon(byte[] scanRecord) {
        // If ByteUtils.isEmpty reports the record as empty, mBytes stays null and mItems stays
        // empty.
        if (!ByteUtils.isEmpty(scanRecord)) {
            this.mBytes = ByteUtils.trimLast(scanRecord);
            mItems.addAll(BeaconParser.parseBeacon(mBytes));
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        //preParse
        builder.append(String.format("preParse: %s\npostParse:\n", ByteUtils.byteToString(mBytes)));

        //postParse
        for (int i = 0 ; i < mItems.size(); i++) {
            builder.append(mItems.get(i).toString());
            // Adds a newline only between items, so the output never ends with a line break.
            if (i != mItems.size() - 1) builder.append("\n");
        }

        return builder.toString();
    }
}
