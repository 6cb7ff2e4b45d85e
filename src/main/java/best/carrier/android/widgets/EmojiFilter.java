package best.carrier.android.widgets;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (and other symbols outside the Basic Multilingual Plane, or from the emoji blocks)
 * from typed or pasted text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        int i = start;
        while (i < end) {
            // Whole code points are read, so both halves of a surrogate pair are kept or dropped
            // together, e.g. "ok👍" becomes "ok".
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                changed = true;
            } else {
                kept.append(source, i, i + count);
            }
            i += count;
        }
        return changed ? kept.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        // Every character above U+FFFF is dropped, emoji or not, including CJK ideographs outside
        // the Basic Multilingual Plane.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // symbols and dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // arrows and stars
                || codePoint == 0x200D || codePoint == 0x20E3     // joiner, keycap
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F);  // variation selectors
    }
}
