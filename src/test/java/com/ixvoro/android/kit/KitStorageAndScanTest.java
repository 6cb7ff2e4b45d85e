/*
 * Exercises two kit pieces under Robolectric with a plain Application: the DatabaseKit record
 * store, through a Note type that maps itself onto the generic DataSource columns, and BDecoder's
 * QR decoding after BScan.init. The storage test calls save, count, query, update and delete in
 * that order on one database file, each step relying on the rows the previous one left: two "note"
 * rows, then one. The scan test draws a ZXing-encoded QR code into a bitmap and expects BDecoder
 * to read it back, and a blank bitmap to yield null.
 */
package com.ixvoro.android.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvoro.android.bscan.core.BScan;
import com.ixvoro.android.bscan.core.decoder.BDecoder;
import com.ixvoro.android.kit.tool.sqlite.DataConverter;
import com.ixvoro.android.kit.tool.sqlite.DataSource;
import com.ixvoro.android.kit.tool.sqlite.DatabaseKit;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The kit's SQLite data source (Room) and the QR decoder's behaviour where OpenCV's native side cannot load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KitStorageAndScanTest {

    /** A saved record: a name in the first text column, a count in the first integer column. */
    static class Note implements DataConverter<Note> {
        /**
         * Zero until the record has been read back; the copy with the stored id is what update and
         * delete act on.
         */
        long id;
        String name;
        long count;

        Note(String name, long count) {
            this.name = name;
            this.count = count;
        }

        @Override
        public DataSource toDataSource() {
            DataSource source = new DataSource();
            source.column_id = id;
            // The type value is what the count and query selections filter on.
            source.column_type = "note";
            // Stamped anew on every conversion, so an update also rewrites the time.
            source.column_time = System.currentTimeMillis();
            source.column_text_01 = name;
            source.column_integer_01 = count;
            return source;
        }

        @Override
        public Note fromDataSource(DataSource source) {
            Note note = new Note(source.column_text_01, source.column_integer_01);
            // The id is set after construction because the constructor takes only the payload
            // fields.
            note.id = source.column_id;
            return note;
        }
    }

    @Test
    public void recordsAreSavedQueriedUpdatedAndDeleted() {
        DatabaseKit db = DatabaseKit.get(RuntimeEnvironment.getApplication(), "kit-test.db");
        // Serves only as the converter for query results; fromDataSource reads nothing from its
        // own fields, so the null name and zero count never matter.
        Note probe = new Note(null, 0);

        // The quotes in the second name check that the selection arguments are bound rather than
        // pasted into the SQL.
        assertEquals(2, db.save(new Note("alpha", 1), new Note("it's \"quoted\"", 2)).size());
        assertEquals(2, db.count("column_type = ?", "note"));

        Map<DataSource, Note> found = db.query(probe, "column_type = ? AND column_text_01 = ?", "note", "it's \"quoted\"");
        assertEquals(1, found.size());
        // The map is keyed by the raw DataSource, so its values are copied out to reach the single
        // Note.
        Note quoted = new ArrayList<>(found.values()).get(0);
        assertEquals(2, quoted.count);
        assertTrue(quoted.id > 0);

        quoted.count = 7;
        assertTrue(db.update(quoted));
        assertEquals(7, db.queryFirst(probe, "column_id = ?", quoted.id).second.count);

        assertTrue(db.delete(quoted));
        assertEquals(1, db.count("column_type = ?", "note"));
        // After deletion queryFirst still returns a pair, with a null first element.
        assertNull(db.queryFirst(probe, "column_id = ?", quoted.id).first);
    }

    @Test
    public void withoutOpenCvNativesAQrCodeIsStillDecodedByZxing() throws Exception {
        BScan.init(RuntimeEnvironment.getApplication());   // OpenCVLoader.initDebug() returns false here

        // A 200 by 200 module matrix, the same size as the bitmap, so each matrix cell maps to one
        // pixel.
        BitMatrix matrix = new QRCodeWriter().encode("DSP20481", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                photo.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Result result = new BDecoder().decode(photo);
        assertEquals("DSP20481", result.getText());

        // A freshly created bitmap has no code in it, and the decoder answers null instead of
        // throwing.
        assertNull(new BDecoder().decode(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }
}
