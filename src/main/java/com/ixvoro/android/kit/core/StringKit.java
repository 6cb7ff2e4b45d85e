/*
 * String helpers for null-tolerant comparison, joining, conversion to non-null text, and hex
 * encoding of bytes. toNonNull builds on toString, and join applies toNonNull to each element.
 */
package com.ixvoro.android.kit.core;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringKit extends BestKit {

    StringKit() {
    }

    public boolean contains(String str, CharSequence cs) {
        return isNonEmpty(str) && isNonEmpty(cs) && str.contains(cs);
    }

    /**
     * Identical references, including two nulls, are equal. Two Strings compare with
     * String.equals; any other pair of CharSequences is compared char by char after a length
     * check.
     */
    public boolean equals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        final int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        } else {
            for (int i = 0; i < length; i++) {
                if (cs1.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * A character's index in this table is its nibble value, and the table is used both to encode
     * and to decode hex.
     */
    private final String HEXES = "0123456789ABCDEF";

    /**
     * For example, "af" is uppercased to "AF"; A is 10 and F is 15, so 10 << 4 | 15 = 175, which
     * is stored as byte -81.
     */
    public byte[] hexToBytes(String str) {
        if (isNonEmpty(str)) {
            str = str.toUpperCase();
            int size = str.length() / 2;
            char[] hexChars = str.toCharArray();
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (HEXES.indexOf(hexChars[pos]) << 4 | HEXES.indexOf(hexChars[pos + 1]));
            }
            return bytes;
        }
        return null;
    }

    public boolean isNumber(String string) {
        // Here \d matches only ASCII digits, and matches() needs the whole string to match, so
        // "007" passes while "" and "-1" do not.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    public String join(List<Object> array, String separator) {
        if (isEmpty(array)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = array.size();
        for (int i = 0; i < length; i++) {
            // Null elements become empty text, so [1, null, "b"] joined with "," gives "1,,b"; the
            // separator goes only between elements.
            sb.append(toNonNull(array.get(i)));
            if (i < length - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public String join(Object... array) {
        return join(Arrays.asList(array), "");
    }

    public String toHex(byte[] bytes) {
        if (isNonNull(bytes)) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte aByte : bytes) {
                // The byte widens to int with its sign, so -81 becomes 0xFFFFFFAF. Masking with
                // 0xF0 and shifting gives 10 ('A'), and the low nibble gives 15 ('F').
                sb.append(HEXES.charAt((aByte & 0xF0) >> 4))
                        .append(HEXES.charAt((aByte & 0x0F)));
            }
            return sb.toString();
        }
        return null;
    }

    public String toNonNull(Object object) {
        String string = toString(object);
        // The text null in any case also maps to empty, so "NULL" yields "".
        if (isEmpty(string) || "null".equalsIgnoreCase(string)) {
            return "";
        }
        return string;
    }

    public String toString(Object object) {
        if (object instanceof String) {
            return (String) object;
        } else if (object != null) {
            return String.valueOf(object);
        }
        return null;
    }
}
