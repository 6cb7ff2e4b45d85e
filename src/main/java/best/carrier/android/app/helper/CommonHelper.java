/*
 * Static helpers that format money values as two-decimal yuan strings and pad a ListView with
 * blank header or footer views of a given dimension; the padding helpers do nothing for a null
 * list.
 */
package best.carrier.android.app.helper;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class CommonHelper {

    public static String formatPrice(Double price) {
        if (price == null) {
            return "";
        }

        // Rounds to two decimals after the currency sign, so 12.5 becomes "¥12.50" and 3.456
        // becomes "¥3.46"; the default locale decides the decimal separator.
        return String.format("¥%.2f", price);
    }

    public static String formatPriceString(String priceStr) {
        if (priceStr == null) {
            return "";
        }

        // A non-numeric string makes Double.valueOf throw NumberFormatException; "8" yields
        // "¥8.00".
        return formatPrice(Double.valueOf(priceStr));
    }

    public static void addFooterPadding(ListView listView, int dimenId) {
        if (listView == null) return;
        Context context = listView.getContext();
        View view = new View(context);
        // The spacer spans the list's width, and its height is the dimension resource converted to
        // whole pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(dimenId));
        view.setLayoutParams(params);
        listView.addFooterView(view);
    }

    public static boolean isNegative(double d) {
        // Double.compare orders -0.0 below 0.0, so -0.0 counts as negative, and it orders NaN
        // above every value, so NaN does not.
        return Double.compare(d, 0) < 0;
    }

    /**
     * True for 0 and -0.0 (an amount of nothing, e.g. no deposit).
     */
    public static boolean isZero(double d) {
        return d == 0;
    }

    public static void addHeaderAndFooterPadding(ListView listView, int dimenId) {
        addFooterPadding(listView, dimenId);
        addHeaderPadding(listView, dimenId);
    }

    public static void addHeaderPadding(ListView listView, int dimenId) {
        if (listView == null) return;
        Context context = listView.getContext();
        View view = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(dimenId));
        view.setLayoutParams(params);
        listView.addHeaderView(view);
    }

}
