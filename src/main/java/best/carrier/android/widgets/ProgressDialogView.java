/*
 * Builds the whole view in code with no layout file: a centered vertical column with the spinner
 * first and the text below it, over a rounded, translucent dark card. After creation, setText is
 * the only way to change what it shows.
 */
package best.carrier.android.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting view of ProgressDialogUtil: a spinner above a line of text, on a dark rounded card.
 */
public class ProgressDialogView extends LinearLayout {

    private final TextView mTextView;

    public ProgressDialogView(Context context) {
        this(context, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels for the current screen, so 16 dp is 32 px
        // at density 2.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        // Alpha CC makes the black card about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(dp(40), dp(40)));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        addView(mTextView, textParams);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * applyDimension returns a float and the cast truncates: 10 dp at density 1.5 gives 15, and 10
     * dp at 1.33 gives 13.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
