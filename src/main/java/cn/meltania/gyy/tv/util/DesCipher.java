/*
 * Encrypts strings with Triple DES under the fixed KEY and returns upper-case hex, and turns such
 * hex back into text. Encryption pads the UTF-8 bytes to a multiple of 8 and runs the cipher one
 * 8-byte block at a time; decryption parses the hex, runs the cipher from each 8-byte offset and
 * cuts the text at the first zero byte.
 */
package cn.meltania.gyy.tv.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 实现3des加解密
 */
public class DesCipher {

	
	static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };	
	static final byte[] KEY = "REPLACE_WITH_24_BYTE_KEY".getBytes();

	/**
	 * 把字节数组转化为16进制字符串
	 * @param raw 字节数组
	 * @return 字符串
	 */
	private String bytesToHex(byte[] raw) {
		int l = raw.length;
		StringBuffer hex = new StringBuffer(2 * l);
		for (int i = 0; i < l; i++) {
			appendHexByte(raw[i], hex);
		}
		return hex.toString();
	}
	
	/**
	 * @param b 字节数组中的元素
	 * @param hex 追加结果的缓冲区
	 */
	private void appendHexByte(byte b, StringBuffer hex) {
		// Masking first keeps the signed byte's high nibble in 0..15; for example (byte) 0xAB
		// gives A then B.
		hex.append(HEX_DIGITS[(b & 0xf0) >> 4]);
		hex.append(HEX_DIGITS[b & 0xf]);
	}
	
	/**
	 * @param hexString 16进制的字符串
	 * @return 字节数组
	 */
	private byte[] hexToBytes(String hexString) {
		// Each pair of hex digits becomes one byte, upper or lower case; an odd trailing digit is
		// ignored.
		byte[] com = new byte[hexString.length() / 2];

		String s;
		for (int i = 0; i < com.length; i++) {
			s = hexString.substring(i * 2, i * 2 + 2);
			com[i] = (byte) Integer.parseInt(s, 16);
		}

		return com;
	}

	/**
	 * 把字符串进行3des加密
	 * @param strSrc 待加密字符串
	 * @return 加密后的16进制字符串
	 */
	public String encrypt3Des(String strSrc) {
		try {
			byte[] src = strSrc.getBytes("UTF-8");
			int paddLen = src.length % 8;
			
			// Padding always adds 1 to 8 bytes, each holding the pad count. Example: 5 bytes give
			// paddLen 5, one block and three bytes of value 3; 16 bytes give three blocks, the
			// last one all 8s.
			int blockCount = src.length / 8 + 1;
			byte padByte = (byte) (8 - paddLen);
			byte[] paddedSrc = new byte[blockCount * 8];
			System.arraycopy(src, 0, paddedSrc, 0, src.length);
			for (int i = 0; i < (8 - paddLen); i++) {
				paddedSrc[src.length + i] = padByte;
			}
			
			SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY));
			
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] buf = new byte[blockCount * 8];
			// Each 8-byte block goes through its own doFinal call, and the first 8 bytes of each
			// result are copied to that block's place in buf.
			for (int i = 0; i < blockCount; i++) {
				byte[] temp = cipher.doFinal(paddedSrc, i * 8, 8);
				System.arraycopy(temp, 0, buf, i * 8, 8);
			}
			return bytesToHex(buf);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		// null means any failure, with the stack trace printed to System.err.
		return null;
	}

	/**
	 * 对指定的字符串进行3DES解密
	 * @param cipherHex 16进制的字符串
	 * @return 解密后的字符串
	 */
	public String decrypt3Des(String cipherHex) {
		try {
			byte[] data = hexToBytes(cipherHex);
			byte[] p = new byte[data.length / 8 * 8];
			int paddNum = data.length / 8;
			
			SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY));
			
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, key);

			for (int i = 0; i < paddNum; i++) {
				byte[] temp = cipher.doFinal(data, i * 8, data.length - i * 8);
				System.arraycopy(temp, 0, p, i * 8, temp.length);
			}

			int paddedLen = p.length;
			// The text ends at the first zero byte, or covers all of p when none is found.
			for (int i = 0; i < p.length; i++) {
				if (p[i] == 0) {
					paddedLen = i;
					break;
				}
			}
			return new String(p, 0, paddedLen, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return null;
	}
}
