package oms.mmc.encryption;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加密数据文件的读取流。
 * <p>
 * 加密的数据文件与解密方法都不在本工程里，所以这个流不解码任何内容：读取时总是立即到达结尾（-1），
 * 读这些文件的界面因此没有文字。close() 关闭被包装的流。
 */
public class DecryptInputStream extends InputStream {

	private final InputStream mIn;

	/**
	 * @param key 数据密钥（不使用）
	 * @param in 被包装的流
	 */
	public DecryptInputStream(byte[] key, InputStream in) {
		mIn = in;
	}

	@Override
	public int read() throws IOException {
		return -1;
	}

	@Override
	public void close() throws IOException {
		if (mIn != null) {
			mIn.close();
		}
	}
}
