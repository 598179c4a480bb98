/*
 * Parses text as an int in the given radix; for example "ff" in radix 16 gives 255.
 */
package com.bradaza.gcframework.utils;

public class RadixConverter {

    public static int convert(String s, int radix) {
        return Integer.parseInt(s, radix);
    }
}
