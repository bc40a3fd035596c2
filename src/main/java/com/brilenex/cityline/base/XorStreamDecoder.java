/*
 * Reads a whole stream, XORs every byte with one fixed key, and returns the bytes as UTF-8 text.
 */
package com.brilenex.cityline.base;

import com.brilenex.cityline.util.ToolUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class XorStreamDecoder {
	private static byte xorKey = 0x10;
	private static Charset charset = Charset.forName("UTF-8");

	public static String decodeStream(InputStream is) {
		String result = "";
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				// Only the length bytes filled by this read are XORed and written, so leftovers
				// from an earlier, longer read never reach the output.
				for (int i = 0; i < length; ++i) {
					buffer[i] ^= xorKey;
				}
				byteArrayOutputStream.write(buffer, 0, length);
			}
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			is.close();

			result = new String(byteArray, charset);
		} catch (Exception e) {
			ToolUtil.umengErrorStatistics(CityLineApp.getInstance(), e);
			e.printStackTrace();
		}
		return result;
	}
}
