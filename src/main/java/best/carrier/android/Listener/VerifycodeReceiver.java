/*
 * Watches the SMS content provider and extracts a verification code from the newest message. When
 * notified of a change, onChange reads message bodies newest first, keeps the first non-empty one,
 * checks it with isFromSender, and hands the first run of exactly four digits to the listener set
 * through setListener. The caller must register the observer with a content resolver for onChange
 * to fire, and a found code goes nowhere unless a listener is set.
 */
package best.carrier.android.Listener;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import best.carrier.android.Utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifycodeReceiver extends ContentObserver {


    private Cursor cursor = null;
    private Context context;


    public VerifycodeReceiver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    // Checks whether the SMS text carries the sender's signature
    static public boolean isFromSender(String from) {
        // A null argument throws NullPointerException; the signature may appear anywhere in the
        // trimmed text, because find matches at any position.
        String pv = from.trim();
        String pattern = "百世物流";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(pv);
        return m.find();
    }


    @Override
    public boolean deliverSelfNotifications() {
        // Returning true asks to be notified of changes this observer itself triggers as well.
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Uri uri = Uri.parse("content://sms/");
        // Sorting by date descending makes the loop read the latest message first.
        cursor = context.getContentResolver().query(uri, null, null, null, "date desc");
        if (cursor != null) {
            StringBuilder sb = new StringBuilder();
            while (cursor.moveToNext()) {
                sb.append(cursor.getString(cursor.getColumnIndex("body")));
                // Stops at the first row that added text, so only the newest non-empty body is
                // kept.
                if(!TextUtils.isEmpty(sb.toString())){
                    break;
                }
            }
            cursor.close();
            String msg = sb.toString();
            Logger.debug("USER", "sms length:" + msg.length());
            if(isFromSender(sb.toString())){
                // the verification code is the first 4-digit number in the message
                Pattern pt = Pattern.compile("\\d+");
                Matcher m = pt.matcher(msg);
                // Runs of other lengths are skipped: in "code 123456, ref 7890" the six-digit run
                // is passed over and 7890 is reported.
                while(m.find()) {
                    int len = m.end() - m.start();
                    if(len != 4) {
                        continue;
                    }
                    if (listener != null){
                        listener.onCodeReceived(msg.substring(m.start(), m.end()));
                    }
                    // Returns after the first four-digit run whether or not a listener is set, so
                    // at most one code goes out per change.
                    return;
                }
            }
        }
    }

    private VerifycodeListener listener;

    public void setListener(VerifycodeListener listener){
        this.listener = listener;
    }

    public interface VerifycodeListener{
        void onCodeReceived(String code);
    }
}
