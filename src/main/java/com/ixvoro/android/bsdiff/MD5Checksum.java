/*
 * Computes the MD5 digest of a file's contents, either as raw bytes or as a lowercase, zero-padded
 * hex string built from those bytes.
 */
package com.ixvoro.android.bsdiff;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Checksum {
    public static byte[] digestFileBytes(String fileName) throws IOException, NoSuchAlgorithmException {
        InputStream fis = new FileInputStream(fileName);

        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance("MD5");
        int numRead;

        do {
            // read returns -1 at end of stream, which ends the loop; a count of zero adds nothing
            // because of the guard below.
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        fis.close();
        return complete.digest();
    }

    public static String digestFileHex(String filename) throws IOException, NoSuchAlgorithmException {
        byte[] b = digestFileBytes(filename);
        String result = "";

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff removes the sign, and adding 0x100 forces three hex digits so
            // substring(1) keeps a padded pair, e.g. byte 0x0A gives 0x10A, "10a", then "0a".
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }
}
