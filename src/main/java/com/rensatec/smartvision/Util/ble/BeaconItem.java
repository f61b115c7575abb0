/*
 * Holds one parsed advertising element: its length, type and payload bytes. toString prints the
 * header in hex and the payload either in hex or as characters.
 */
package com.rensatec.smartvision.Util.ble;

public class BeaconItem {

    public int len;
    public int type;
    public byte[] bytes;


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        //parse前打印
        builder.append(String.format("@Len = %02X, @Type = 0x%02X", len, type));

        String formatStr = "%02X ";

        //ascii情况不要打印出来数字了
        switch (type) {
            // Types 8 and 9 print each byte as a character with %c; every other type prints
            // space-separated hex pairs.
            case 8:
            case 9:
                formatStr = "%c";
                break;
            default:
                formatStr = "%02X ";
        }

        //parse
        builder.append(" -> ");

        StringBuilder tempBuilder = new StringBuilder();
        try {
            for (byte b : bytes) {
                // Masking with 0xFF keeps bytes above 0x7F positive, so 0x80 prints as "80" and
                // not as a negative number.
                int temp = b & 0xFF;
                tempBuilder.append(String.format(formatStr, temp));
            }
            builder.append(tempBuilder.toString());
        } catch (Exception e) {
            builder.append(ByteUtils.byteToString(bytes));
        }

        return builder.toString();
    }

}
