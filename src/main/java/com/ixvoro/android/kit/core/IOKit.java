/*
 * Null-tolerant helpers for closing cursors and streams, turning strings and bytes into streams,
 * and copying one stream into another.
 */
package com.ixvoro.android.kit.core;

import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOKit extends BestKit {
	IOKit() {}
	
	public void close(Cursor cursor) {
		if (isNonNull(cursor)) {
			try {
				cursor.close();
			} catch (Throwable e) {
				// Close failures are logged, not thrown, so these calls can sit in finally blocks.
				logger().log(e);
			}
		}
	}
	
	public void close(Closeable closeable) {
		if (isNonNull(closeable)) {
			try {
				closeable.close();
			} catch (Throwable e) {
				logger().log(e);
			}
		}
	}

	/**
	 * 字符串转二进制<br />
	 *      提供该方法，有利于需要转二进制的地方能隐性判空<br />
	 * @param src
	 * @return
	 */
	public byte[] toByte(String src) {
		if (isNull(src)) {
			return  null;
		}
		
		// Encodes with the platform default charset.
		return src.getBytes();
	}
	
	/**
	 * 二进制转输入流<br />
	 *      提供该方法，有利于需要转输入流的地方能隐性判空<br />
	 * @param src
	 * @return
	 */
	public InputStream toStream(byte[] src) {
		// An empty array returns null like a missing one, so callers treat it as no data.
		if (isNull(src) || src.length == 0) {
			return null;
		}
		
		return new ByteArrayInputStream(src);
	}
	
	/**
	 * 输入流写入输出流<br />
	 *      任一流为空时不做处理，流不关闭<br />
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public void write(InputStream in, OutputStream out) throws IOException {
		if (isNull(in) || isNull(out)) {
			return;
		}
		byte [] src = new byte[8192];
		int len;
		// Copies in 8192-byte chunks until read returns -1. Neither stream is flushed or closed
		// here.
		while((len = in.read(src, 0, 8192)) > 0) {
			out.write(src, 0, len);
		}
	}
}
