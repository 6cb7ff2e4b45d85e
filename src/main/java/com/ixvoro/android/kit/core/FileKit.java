package com.ixvoro.android.kit.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvoro.android.kit.view.BestProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileKit extends BestKit {
	FileKit() { }
	
	/**
	 * 复制文件<br />
	 *      
	 * @param src 源文件
	 * @param tar 目标文件
	 * @return
	 */
	public boolean copyFile(String src, String tar) {
		// Only a regular existing file can be copied.
		if ((TextUtils.isEmpty(src) || TextUtils.isEmpty(tar)) || !exists(src) || !new File(src).isFile()) {
			return false;
		}
		
		File tarFile = new File(tar);
		// Never overwrites: an existing target makes the copy fail.
		if (tarFile.exists()) {
			logger().log(tar + " is exists.");
			return false;
		}
		
		if (tarFile.getPath().endsWith("/")) {
			tarFile.mkdirs();
		} else if (!tarFile.getParentFile().exists()) {
			tarFile.getParentFile().mkdirs();
		}

		BufferedSink writer = null;
		Source reader = null;
		
		try {
			writer = Okio.buffer(Okio.sink(tarFile));
			reader = Okio.source(new File(src));
			writer.writeAll(reader);
			writer.flush();
			return true;
		} catch (Exception e) {
			logger().log(e);
			return false;
		} finally {
			io().close(writer);
			io().close(reader);
		}
	}
	
	/**
	 * 删除文件与目录<br />
	 *      若文件夹中包含文件夹时，删除则一直递归<br />
	 *      若文件或目录不存在，则认为删除失败<br />
	 * @param target
	 * @return
	 */
	public boolean delete(File target) {
		if (!exists(target)) {
			return false;
		}
		if (target.isDirectory()) {
			File[] files = target.listFiles();
			if (files != null) {
				for (File file: files) {
					// Children go first because a directory must be empty to delete; their results
					// are ignored and the final delete reports overall success.
					delete(file);
				}
			}
		}

		return target.delete();
	}
	
	public boolean delete(String path) {
		return isNonEmpty(path) && delete(new File(path));
	}
	
	/**
	 * 文件是否存在<br />
	 * @return true 存在， false 不存在<br />
	 */
	public boolean exists(File file) {
		return isNonNull(file) && file.exists();
	}
	
	public boolean exists(String path) {
		return isNonEmpty(path) && exists(new File(path));
	}
	
	/**
	 * 缩写容量<br />
	 *      若：v<100 结果保留2位小数<br />
	 *      若：v>=100 转化为整数<br />
	 *      单位B, KB, MB, GB, TB, PB<br />
	 * @param size 字节数
	 * @return 容量的字符串
	 */
	public String formatSize(long size) {
		// Divides by 1024 while above 900, so the number shown stays at most 900. Example:
		// 1,000,000 bytes is 976.56 KB, then 0.95 MB, shown "0.95MB"; 500 bytes shows "500B".
		float value = size;
		String unit = "B";
		if (value > 900) {
			value /= 1024;
			unit = "KB";
		}
		if (value > 900) {
			value /= 1024;
			unit = "MB";
		}
		if (value > 900) {
			value /= 1024;
			unit = "GB";;
		}
		if (value > 900) {
			value /= 1024;
			unit = "TB";
		}
		if (value > 900) {
			value /= 1024;
			unit = "PB";
		}

		String pattern = "%.0f";
		// Two decimals for any value below 100, none from 100 up.
		if (value < 1 || value < 10 || value < 100) {
			pattern = "%.2f";
		}
		pattern += unit;

		return String.format(pattern, value);
	}

	/**
	 * 获取文件大小<br />
	 *      若为文件夹，返回总容量
	 * @param file
	 * @return 文件大小（b）
	 */
	public long getFileSize(File file) {
		if (!exists(file)) {
			return 0;
		}

		if (file.isFile()) {
			return file.length();
		}

		File[] files = file.listFiles();
		// An unreadable directory counts as 0, like a missing file.
		if (files == null) {
			return 0;
		}

		long size = 0;
		for (File f: files) {
			size += getFileSize(f);
		}

		return size;
	}

	public long getFileSize(String path) {
		return getFileSize(new File(path));
	}

	/**
	 * 获取文件格式大小
	 * @param path
	 * @return
	 */
	public String getFormatSize(String path) {
		return formatSize(getFileSize(path));
	}
	
	/**
	 * MD5<br />
	 *      值转为字符串形式（32位小写十六进制数）<br />
	 * @param file
	 * @return
	 */
	public String md5(File file) {
		FileInputStream input = null;
		
		try {
			input = new FileInputStream(file);
			return cipher().md5(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Null when the file cannot be opened.
			return null;
		} finally {
			io().close(input);
		}
	}
	
	public String readFile(String path) {
		return readFile(path, "UTF-8");
	}
	
	/**
	 * 读取文件<br />
	 *      设备上存在的文件<br />
	 * @param path 设备上文件路径
	 * @param encoding 编码格式
	 * @return 文件内容
	 */
	public String readFile(String path, String encoding) {
		// Returns null for an empty argument, a missing file, or any read or decoding error. The
		// whole file is held in memory.
		if (isEmpty(path) || isEmpty(encoding)) {
			return null;
		}
		
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		
		FileInputStream input = null;
		ByteArrayOutputStream out = null;
		
		try {
			input = new FileInputStream(file);
			out = new ByteArrayOutputStream();

			io().write(input, out);
			out.flush();

			return out.toString(encoding);
		} catch (Throwable e) {
			logger().log(path, e);
			return null;
		} finally {
			io().close(input);
			io().close(out);
		}
	}
	
	/**
	 * 文件转Uri<br />
	 *      通过BestProvider生成<br />
	 * @param context
	 * @param file
	 * @return
	 */
	public Uri toUri(Context context, File file) {
		return BestProvider.getUriFile(context, file);
	}
	
	public Uri toUri(File file) {
		return toUri(getContext(), file);
	}
	
	/**
	 * 写文件
	 * @return 成功true，失败false <br />
	 */
	public boolean write(String path, InputStream input) {
		return write(path, input, false);
	}

	/**
	 * 写文件
	 * @param path 路径
	 * @param input 输入流
	 * @param append 追加
	 * @return 成功true，失败false <br />
	 */
	public boolean write(String path, InputStream input, boolean append) {
		// The input stream is closed here whenever both arguments are non-null, even on failure.
		// append false truncates an existing file.
		if (isNull(path) || isNull(input)) {
			return false;
		}
		
		FileOutputStream out = null;
		
		try {
			out = new FileOutputStream(path, append);
			io().write(input, out);
			out.flush();
			return true;
		} catch (Exception e) {
			logger().log(e);
			return false;
		} finally {
			io().close(input);
			io().close(out);
		}
	}
	
	/**
	 * 写文件
	 * <table>
	 *   <tr>
	 *     <th>名称</th>
	 *     <th>描述</th>
	 *     <th>默认值</th>
	 *   </tr>
	 *   <tr>
	 *     <td>path</td>
	 *     <td>路径</td>
	 *     <td>无</td>
	 *   </tr>
	 *   <tr>
	 *     <td>data</td>
	 *     <td>内容</td>
	 *     <td>无</td>
	 *   </tr>
	 * </table>
	 * @param path
	 * @param data
	 * @return 成功true，失败false <br />
	 */
	public boolean write(String path, byte []data) {
		// Null or empty data returns false without creating or truncating the file.
		return data != null && data.length > 0 && write(path, io().toStream(data));
	}
}
