package com.rensatec.smartvision.Util.ble;

public class ByteUtils {

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Drops the zero bytes that pad the end of a scan record.
     */
    public static byte[] trimLast(byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        byte[] result = new byte[end];
        System.arraycopy(bytes, 0, result, 0, end);
        return result;
    }

    /**
     * Hex text of the bytes, e.g. "0201060A09".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(String.format("%02X", b & 0xFF));
            }
        }
        return builder.toString();
    }
}
