package com.ixvoro.android.kit.core;

import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherKit extends BestKit {
	private static final String ALGORITHM_DES = "DES";
	
	private static final String ALGORITHM_AES = "AES";
	private static final String CIPHER_AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	
	private static final String ALGORITHM_MD5 = "MD5";
	private static final String ALGORITHM_SHA = "SHA-256"; 
	
	CipherKit() {}
	
	/**
	 * Returns null both for empty data and for any failure, which is logged. The key is hashed
	 * with SHA-256, so a key of any length becomes a 32-byte AES key. A given iv must be exactly
	 * one block (16 bytes), or init throws and null is returned. Without an iv, a zero block is
	 * used. Decryption expects hex text; encryption returns hex.
	 */
	private String aes(String data, String key, String iv, int opmode) {
		try {
			if (isEmpty(data)) {
				return null;
			}
			
			// An empty key falls back to defaultKey(), so such ciphertext can only be decrypted
			// where defaultKey() produces the same string.
			key = isEmpty(key) ? defaultKey() : key;
			
			Cipher cipher = Cipher.getInstance(CIPHER_AES_TRANSFORMATION);
			// key.getBytes() uses the default charset. If the key bytes are empty, digest returns
			// null, the key spec throws, and the call returns null.
			cipher.init(opmode,
					new SecretKeySpec(digest(key.getBytes(), ALGORITHM_SHA), ALGORITHM_AES),
					new IvParameterSpec(isNonEmpty(iv) ? iv.getBytes() : new byte[cipher.getBlockSize()]));
			return opmode == Cipher.DECRYPT_MODE ?
					new String(cipher.doFinal(string().hexToBytes(data)), "UTF-8") :      // 解密
					string().toHex(cipher.doFinal(data.getBytes("UTF-8")));     // 加密
		} catch (Exception e) {
			logger().log(e);
			return null;
		}
	}
	
	/**
	 * Builds the key from the hardware name, Android ID, serial and signature, in that order.
	 * Changing the sources or their order changes the key and leaves data already encrypted with
	 * it unreadable. Empty sources are skipped. If every source is empty, md5 returns "".
	 */
	private String defaultKey() {
		StringBuilder sb = new StringBuilder();
		String cell = Build.HARDWARE;
		if (isNonEmpty(cell)) {
			sb.append(cell);
		}
		
		cell = phone().getAndroidId(getContext());
		if (isNonEmpty(cell)) {
			sb.append(cell);
		}
		
		cell = phone().getSerial(getContext());
		if (isNonEmpty(cell)) {
			sb.append(cell);
		}
		
		Signature s = apk().getSignature(getContext());
		if (isNonNull(s)) {
			sb.append(s.toCharsString());
		}
		
		return md5(sb.toString());
	}
	
	/**
	 * Same contract as aes: null for empty data or any failure, hex ciphertext, UTF-8 plaintext.
	 */
	private String des(String data, String key, int opmode) {
		try {
			if(isEmpty(data)) {
				return null;
			}

			key = isEmpty(key) ? defaultKey() : key;

			// Mode and padding are left to the provider default for "DES". Ciphertext only
			// decrypts under the same transformation.
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);

			// DESKeySpec reads the first 8 bytes of the Base64 text, so only the first 6 key bytes
			// count. The key needs at least 4 bytes: "abcd" encodes to "YWJjZA==" (8 bytes), while
			// "abc" gives "YWJj" (4 bytes), which throws and yields null.
			DESKeySpec dks = new DESKeySpec(encode64(key.getBytes()));
			SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM_DES)
					.generateSecret(dks);

			cipher.init(opmode, secretKey);
			return opmode == Cipher.ENCRYPT_MODE
					? string().toHex(cipher.doFinal(data.getBytes("UTF-8"))) // 加密
					: new String(cipher.doFinal(string().hexToBytes(data)), "UTF-8"); // 解密
		} catch (Exception e) {
			logger().log(e);
			return null;
		}
	}
	
	/**
	 * <table>
	 *   <tr>
	 *     <th>字段</th>
	 *     <th>含义</th>
	 *     <th>默认值</th>
	 *  </tr>
	 *  <tr>
	 *     <td>data</td>
	 *     <td>被加解密的数据</td>
	 *     <td>无</td>
	 *  </tr>
	 *  <tr>
	 *     <td>key</td>
	 *     <td>算法密钥，经SHA-256摘要后作为AES密钥</td>
	 *     <td>默认为机器硬件编码</td>
	 *  </tr>
	 *  <tr>
	 *     <td>iv</td>
	 *     <td>初始向量</td>
	 *     <td>全零</td>
	 *  </tr>
	 *  <tr>
	 *     <td>encrypt</td>
	 *     <td>加密与解密标识</td>
	 *     <td>无</td>
	 *  </tr>
	 *</table>
	 * 
	 * @param data
	 * @param key
	 * @param iv
	 * @param encrypt
	 * @return
	 */
	public String aes(String data, String key, String iv, boolean encrypt) {
		return aes(data, key, iv, encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE);
	}
	
	/**
	 * <table>
	 *   <tr>
	 *     <th>字段</th>
	 *     <th>含义</th>
	 *     <th>默认值</th>
	 *  </tr>
	 *  <tr>
	 *     <td>data</td>
	 *     <td>被加解密的数据</td>
	 *     <td>无</td>
	 *  </tr>
	 *  <tr>
	 *     <td>key</td>
	 *     <td>算法密钥，经SHA-256摘要后作为AES密钥</td>
	 *     <td>默认为机器硬件编码</td>
	 *  </tr>
	 *  <tr>
	 *     <td>encrypt</td>
	 *     <td>加密与解密标识</td>
	 *     <td>无</td>
	 *  </tr>
	 *</table>
	 * 
	 * @param data
	 * @param key
	 * @param encrypt
	 * @return
	 */
	public String aes(String data, String key, boolean encrypt) {
		return aes(data, key, null, encrypt);
	}
	/**
	 * <table>
	 *   <tr>
	 *     <th>字段</th>
	 *     <th>含义</th>
	 *     <th>默认值</th>
	 *  </tr>
	 *  <tr>
	 *     <td>data</td>
	 *     <td>被加解密的数据</td>
	 *     <td>无</td>
	 *  </tr>
	 *  <tr>
	 *     <td>encrypt</td>
	 *     <td>加密与解密标识</td>
	 *     <td>无</td>
	 *  </tr>
	 *</table>
	 *      密钥为机器硬件编码 <br />
	 *      返回：字符串 <br />
	 */
	public String aes(String data, boolean encrypt) {
		return aes(data, null, encrypt);
	}
	
	/**
	 * 字符串转二进制<br />
	 *      采用Base64算法，NO_WRAP <br />
	 * @see Base64#NO_WRAP Base64#NO_WRAP
	 * @param str
	 */
	public byte[] decode64(String str) {
		return decode64(str, Base64.NO_WRAP);
	}
	
	/**
	 * <table>
	 *   <tr>
	 *     <th>字段</th>
	 *     <th>含义</th>
	 *     <th>默认值</th>
	 *  </tr>
	 *  <tr>
	 *     <td>str</td>
	 *     <td>Base64字符串</td>
	 *     <td>无</td>
	 *  </tr>
	 *  <tr>
	 *     <td>flags</td>
	 *     <td>编码标识 <br />
	 *     Base64.NO_CLOSE, Base64#NO_PADDING,  <br />
	 *     Base64.NO_WRAP,  <br />
	 *     Base64.URL_SAFE
	 *  </td>
	 *     <td>无</td>
	 *  </tr>
	 *</table>
	 * @param str
	 * @param flags
	 * @return
	 */
	public byte[] decode64(String str, int flags) {
		// Null or empty input gives null rather than an empty array. Malformed Base64 makes
		// Base64.decode throw IllegalArgumentException, which is not caught here.
		if (isEmpty(str)) {
			return null;
		}
		
		return Base64.decode(str, flags);
	}

	/**
	 * <table>
	 *   <tr>
	 *     <th>字段</th>
	 *     <th>含义</th>
	 *     <th>默认值</th>
	 *  </tr>
	 *  <tr>
	 *     <td>data</td>
	 *     <td>被加解密的数据</td>
	 *     <td>无</td>
	 *  </tr>
	 *  <tr>
	 *     <td>key</td>
	 *     <td>算法密钥</td>
	 *     <td>默认为机器硬件编码</td>
	 *  </tr>
	 *  <tr>
	 *     <td>encrypt</td>
	 *     <td>加密与解密标识</td>
	 *     <td>无</td>
	 *  </tr>
	 *</table>
	 * 
	 * @param data
	 * @param key
	 * @param encrypt 
	 * @return
	 */
	public String des(String data, String key, boolean encrypt) {
		return des(data, key, encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE);
	}
	

	public String des(String data, boolean encrypt) {
		return des(data, null, encrypt);
	}

	/**
	 * 摘要<br />
	 *      空数据返回null<br />
	 * @param src
	 * @param algorithm
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public byte[] digest(byte[] src, String algorithm) throws NoSuchAlgorithmException {
		// Null or empty input returns null without computing a digest. An unknown algorithm name
		// throws to the caller.
		if (isNull(src) || src.length <= 0) {
			return null;
		}
		
		MessageDigest md = MessageDigest.getInstance(algorithm);
		return md.digest(src);
	}

	/**
	 * 二进制编码<br />
	 *      采用Base64算法,编码标识位Base64.NO_WRAP <br />
	 * @see Base64#NO_WRAP Base64#NO_WRAP
	 * @param src
	 * @return
	 */
	public byte[] encode64(byte[] src) {
		return encode64(src, Base64.NO_WRAP);
	}
	
	/**
	 * <table>
	 *   <tr>
	 *     <th>字段</th>
	 *     <th>含义</th>
	 *     <th>默认值</th>
	 *  </tr>
	 *  <tr>
	 *     <td>src</td>
	 *     <td>待编码数据</td>
	 *     <td>无</td>
	 *  </tr>
	 *  <tr>
	 *     <td>flags</td>
	 *     <td>编码标识 <br />
	 *     Base64.NO_CLOSE, Base64#NO_PADDING,  <br />
	 *     Base64.NO_WRAP,  <br />
	 *     Base64.URL_SAFE
	 *  </td>
	 *     <td>无</td>
	 *  </tr>
	 *</table>
	 * @param src
	 * @param flags
	 * @return
	 */
	public byte[] encode64(byte[] src, int flags) {
		// Empty input gives null, not an empty array.
		if (isNull(src) || src.length == 0) {
			return null;
		}
		
		return Base64.encode(src, flags);
	}
	
	/**
	 * MD5<br />
	 *      值转为字符串形式（32位小写十六进制数）<br />
	 *      读取完毕后关闭输入流<br />
	 * @param stream
	 * @return
	 */
	public String md5(InputStream stream) {
		// The stream is always closed here, on success or failure, so callers must not reuse it.
		// Any read error returns null.
		try {
			byte[] src = new byte[1024];
			
			MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
			
			int len;
			while((len = stream.read(src)) > 0) {
				digest.update(src, 0, len);
			}
			
			src = digest.digest();
			return string().toHex(src);
		} catch (Exception e) {
			logger().log(e);
		} finally {
			io().close(stream);
		}
			
		return null;
	}
	
	public String md5(String src) {
		return md5(io().toByte(src));
	}
	
	/**
	 * MD5<br />
	 *      值转为字符串形式（32位小写十六进制数）<br />
	 * @param src
	 * @return
	 */
	public String md5(byte[] src) {
		try {
			// Empty or null input gives "", which keeps it apart from null, which means failure.
			if (isNull(src) || src.length == 0) {
				return "";
			}
			
			return string().toHex(digest(src, ALGORITHM_MD5));
		} catch (Exception e) {
			logger().log(e);
			return null;
		}
	}
	
	/**
	 * <b>默认SHA-256<b/><br />
	 * @param src
	 * @param algorithm      SHA-1, SHA-256(默认)
	 * @return
	 */
	public String sha(String src, String algorithm) {
		return sha(io().toByte(src), algorithm);
	}
	
	/**
	 * sha<br />
	 * @param src
	 * @param algorithm      SHA-1, SHA-256(默认)
	 * @return
	 */
	public String sha(byte[] src, String algorithm) {
		try {
			if (isNull(src) || src.length == 0) {
				return "";
			}
			
			// An empty algorithm name defaults to SHA-256. An unsupported name throws inside
			// digest and returns null.
			algorithm = isEmpty(algorithm) ? ALGORITHM_SHA : algorithm;
			
			return string().toHex(digest(src, algorithm));
		} catch (Exception e) {
			logger().log(e);
			return null;
		}
	}
}
