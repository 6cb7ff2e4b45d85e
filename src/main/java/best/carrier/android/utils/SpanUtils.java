package best.carrier.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * Builds the text of a TextView piece by piece: from(textView).append("a").append("b").click(span)
 * .build() shows "ab" with "b" tappable.
 */
public class SpanUtils {

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mLastStart;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils from(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // Remembering where the piece starts lets click() cover exactly this piece and nothing
        // before it.
        mLastStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /**
     * Makes the piece appended last tappable.
     */
    public SpanUtils click(ClickableSpan span) {
        // EXCLUSIVE_EXCLUSIVE keeps later appends outside the span. Such a span may not be empty,
        // so click() before any append, or after appending "", throws IllegalArgumentException.
        mBuilder.setSpan(span, mLastStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Puts the text into the TextView; links get taps only through LinkMovementMethod.
     */
    public SpannableStringBuilder build() {
        mTextView.setText(mBuilder);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return mBuilder;
    }
}
