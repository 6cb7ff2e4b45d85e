/*
 * The clear icon follows two inputs that share mHasFocus: the focus listener and a text watcher,
 * which only toggles the icon while the field is focused. Each rule setter stores its flag and
 * rebuilds the full filter array from every flag, so the rules combine in any call order. A touch
 * release inside the icon's area empties the text and consumes the event.
 */
package best.carrier.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import best.carrier.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText with a clear icon at its end: the icon shows while the field has focus and text, and a
 * tap on it empties the field. Optional input rules: a maximum length, digits only, no blanks.
 */
public class DeleteEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable mClearDrawable;
    private boolean mHasFocus;
    private int mMaxLength = -1;
    private boolean mOnlyNumber;
    private boolean mForbidSpace;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Slot 2 of the relative drawables is the end one; a drawable set there in the layout is
        // reused as the icon.
        mClearDrawable = drawables[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        }
        if (mClearDrawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set
            // here: 40 px text gives a 48 px square icon.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        // A later setOnFocusChangeListener call from outside replaces this listener, as the class
        // does not override it, and the icon then stops following focus.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * At most maxLength characters can be entered.
     */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        applyFilters();
    }

    /**
     * Digits only, at most maxLength of them; the number keyboard is shown.
     */
    public void setIsOnlyNumber(int maxLength) {
        mOnlyNumber = true;
        mMaxLength = maxLength;
        // Pasted non-digits still arrive past the number keyboard; the filter built next removes
        // them.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        applyFilters();
    }

    /**
     * Blanks typed or pasted are dropped.
     */
    public void setIsForbidSpace() {
        mForbidSpace = true;
        applyFilters();
    }

    private void applyFilters() {
        List<InputFilter> filters = new ArrayList<>();
        if (mOnlyNumber || mForbidSpace) {
            final boolean onlyNumber = mOnlyNumber;
            final boolean forbidSpace = mForbidSpace;
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    boolean changed = false;
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if ((onlyNumber && !Character.isDigit(c)) || (forbidSpace && Character.isWhitespace(c))) {
                            changed = true;
                        } else {
                            kept.append(c);
                        }
                    }
                    // null keeps the input as typed, spans included. Example with digits only:
                    // pasting "1a 2" inserts "12".
                    return changed ? kept.toString() : null;
                }
            });
        }
        if (mMaxLength >= 0) {
            filters.add(new InputFilter.LengthFilter(mMaxLength));
        }
        // Replaces the filters set earlier, such as a length limit from android:maxLength in XML.
        setFilters(filters.toArray(new InputFilter[0]));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null
                && getCompoundDrawablesRelative()[2] != null) {
            int x = (int) event.getX();
            boolean onIcon;
            // In right-to-left layouts the end slot sits at the left. Example left-to-right: width
            // 300, right padding 10 and an icon 48 wide, so a release at x of 242 or more clears.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                onIcon = x <= getPaddingLeft() + mClearDrawable.getBounds().width();
            } else {
                onIcon = x >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            }
            if (onIcon) {
                setText("");
                // Consuming the release keeps the default handling, such as cursor placement, from
                // running.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; drawables in the other three slots stay.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
