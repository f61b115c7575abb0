package com.selvenex.ipcam.mediaplayer;

public class ByteArrayUtils {

    /**
     * Index of the first occurrence of pattern in src at or after from, or -1 if there is none.
     */
    public static int indexOf(byte[] src, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= src.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && src[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
