/*
 * Builds styled text piece by piece with Android spans: from starts a Builder with the first
 * piece, setters such as setAbsoluteSize record style state, appendText applies that state to the
 * pending piece and starts the next one, and into applies the last piece and puts the result in a
 * TextView. Each span setting is reset once applied, so a style set before appendText affects only
 * the piece pending at that moment. All pieces go into one SpannableStringBuilder that the Builder
 * owns.
 */
package best.carrier.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import best.carrier.android.app.AppManager;

/**
 * 富文本方法
 * Rich text utils.
 */

public class RichTextUtils {

    /**
     * Null or empty text becomes a single space, so the first piece always has a character to
     * carry spans.
     */
    public static Builder from(@NonNull CharSequence text) {
        text = TextUtils.isEmpty(text) ? " " : text;
        return new Builder(text);
    }

    /**
     * Its state fields describe only the pending piece; flags or sentinel values (unsetColor, -1)
     * mark which spans applySpans must add.
     */
    public static class Builder {

        //========================================================================================
        // Images.
        //========================================================================================

        private boolean hasImageResId;
        /**
         * Image settings; applySpans makes at most one image span per piece.
         */
        private boolean hasImageUri;
        @DrawableRes
        private int imageResId;
        private Uri imageUri;

        //========================================================================================
        // Texts.
        //========================================================================================

        private ClickableSpan clickableSpan;
        private String url;
        //========================================================================================
        // Effects.
        //========================================================================================

        private float blurRadius; // Blur span.
        /**
         * Passed to BlurMaskFilter together with blurRadius.
         */
        private BlurMaskFilter.Blur blurStyle;
        private boolean hasBlur;

        //========================================================================================
        // Line styles.
        //========================================================================================

        private int leadingMarginFirst; // LeadingMargin span.
        /**
         * Leading margins in pixels for the first line and for the following lines of each
         * paragraph.
         */
        private int leadingMarginRest;
        private boolean hasLeadingMargin;


        private boolean hasBullet;
        private int bulletGap; // Bullet span.
        private int bulletColor;

        //========================================================================================
        // Style span.
        //========================================================================================

        private boolean strikethrough;
        private boolean underline;
        private boolean superscript;
        private boolean subscript;
        //========================================================================================
        // Style.
        //========================================================================================

        private boolean bold;
        private boolean italic;

        private boolean boldItalic;

        private String typeface;

        private Layout.Alignment alignment;
        //========================================================================================
        // Span settings.
        //========================================================================================

        @ColorInt
        private int foregroundColor; // ForegroundColor span.

        /**
         * Sentinel meaning no color was chosen; a caller color equal to this value is also treated
         * as unset and skipped.
         */
        private int unsetColor = 0x12000000;

        @ColorInt
        private int backgroundColor; // BackgroundColor span.
        @ColorInt
        private int quoteColor; // Quote span.
        private float relativeSize; // RelativeSize span.
        private int absoluteSize;
        private float scaleX;
        private Bitmap bitmap; // Image span.
        private boolean hasBitmap;
        private Drawable drawable;
        private boolean hasDrawable;
        /**
         * The pending piece, which is not yet appended to spannable.
         */
        private CharSequence text;// 原子文本
        /**
         * Set back to 33 after every piece, so a change reaches one piece only.
         */
        private int spanFlags;
        private SpannableStringBuilder spannable;

        private Builder(@NonNull CharSequence text) {
            this.text = text;

            this.spanFlags = 33; // Span should mark text between two characters as excluded.

            this.foregroundColor = unsetColor;
            this.backgroundColor = unsetColor;
            this.quoteColor = unsetColor;

            // -1 marks these sizes as unset; applySpans compares against -1 and restores it after
            // use.
            this.relativeSize = -1;
            this.absoluteSize = -1;
            this.scaleX = -1;

            // Embed text.
            spannable = new SpannableStringBuilder();
        }

        /**
         * Appends the pending text and adds each chosen span over start..end, which covers only
         * this piece; with "ab" already present and "cd" pending, the spans cover 2..4. Each
         * setting is reset after its span is added, so the next piece starts plain.
         */
        private void applySpans() {
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();

            //
            // Apply all quiet spans.
            //

            if (foregroundColor != unsetColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = unsetColor;
            }

            if (backgroundColor != unsetColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = unsetColor;
            }

            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest),
                        start,
                        end,
                        spanFlags);

                hasLeadingMargin = false;
            }

            if (quoteColor != unsetColor) {
                // Quote and bullet spans are set with flags 0, not spanFlags, so changes to
                // spanFlags do not reach them.
                spannable.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = unsetColor;
            }

            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGap, bulletColor), start, end, 0);
                hasBullet = false;
            }

            if (relativeSize != -1.0f) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1.0f;
            }

            if (absoluteSize != -1) {
                // The true argument makes the size dp rather than pixels, so 14 means 14dp.
                spannable.setSpan(new AbsoluteSizeSpan(absoluteSize, true), start, end, spanFlags);
                absoluteSize = -1;
            }

            if (scaleX != -1) {
                spannable.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1;
            }

            if (strikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }

            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }

            if (superscript) {
                spannable.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }

            if (subscript) {
                spannable.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }

            // Bold, italic and bold-italic each add their own StyleSpan, so more than one can
            // stack on a piece.
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }

            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }

            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }

            if (typeface != null) {
                spannable.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
                typeface = null;
            }

            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }

            // Only one image span per piece: when several sources are set, the first wins in the
            // order bitmap, drawable, URI, resource id.
            if (hasBitmap || hasDrawable || hasImageUri || hasImageResId) {

                if (hasBitmap) {
                    // Bitmap, URI and resource images need a Context, which is taken from
                    // AppManager at apply time and not from the TextView.
                    spannable.setSpan(new ImageSpan(AppManager.getInstance().getContext(), bitmap), start, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    spannable.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasImageUri) {
                    Context context = AppManager.getInstance().getContext();
                    spannable.setSpan(new ImageSpan(context, imageUri), start, end, spanFlags);
                    imageUri = null;
                    hasImageUri = false;
                } else {
                    Context context = AppManager.getInstance().getContext();
                    spannable.setSpan(new ImageSpan(context, imageResId), start, end, spanFlags);
                    imageResId = 0;
                    hasImageResId = false;
                }
            }

            // A clickable span reacts to taps only when the TextView has a link movement method,
            // which into does not set; the same holds for the URL span below.
            if (clickableSpan != null) {
                spannable.setSpan(clickableSpan, start, end, spanFlags);
                clickableSpan = null;
            }

            //========================================================================================
            // Texts.
            //========================================================================================

            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }

            //========================================================================================
            // Effects.
            //========================================================================================

            if (hasBlur) {
                // hasBlur alone decides whether blur is added, using blurRadius and blurStyle as
                // stored.
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start,
                        end,
                        spanFlags);
                hasBlur = false;
            }

            //
            // Reset marks span.
            //

            spanFlags = 33;
        }

        /**
         * Applies to the pending piece only, in dp, and is cleared once applySpans adds it.
         */
        public Builder setAbsoluteSize(int absoluteSize) {
            this.absoluteSize = absoluteSize;
            return this;
        }

        /**
         * Applies spans to the text still pending, then makes the new text pending, so styles set
         * after this call affect the new text.
         */
        public Builder appendText(@NonNull CharSequence text) {
            // Flush all loose spans.
            applySpans();

            this.text = text;

            return this;
        }

        /**
         * Applies the last piece, then sets the whole built text; with a null TextView the spans
         * are still applied but nothing is shown.
         */
        public void into(TextView textView) {
            applySpans();
            if (textView != null)
                textView.setText(spannable);
        }
    }
}
