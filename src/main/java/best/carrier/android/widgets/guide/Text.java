/*
 * Holds one caption segment with its size, a new-line flag and a colour, white unless changed.
 */
package best.carrier.android.widgets.guide;

import android.graphics.Color;

import androidx.annotation.ColorInt;

class Text {
  String text;
  boolean isNewLine;

  float width;
  float height;

  @ColorInt
  int color;

  Text(String text) {
    this.text = text;
    this.color = Color.WHITE;
  }
}
