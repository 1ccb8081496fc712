/*
 * Packs a file or a folder tree into a zip archive and unpacks one again, optionally encrypting
 * each file's content with a password. Every zip overload opens a file stream wrapped in a
 * CRC32-checked zip stream and hands it to the recursive zip(ZipOutputStream, File, String,
 * String), which writes a directory entry ending in "/" before recursing into that directory's
 * children. Every unzip overload opens a ZipInputStream and delegates to unzip(ZipInputStream,
 * File, String). With a password, each file entry holds an 8-byte random salt followed by
 * ciphertext, and unzip reads that salt back to rebuild the same key. Both sides must therefore
 * use the same algorithm, iteration count and password. entryFile keeps every extracted path
 * inside the output folder.
 */
package oms.mmc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class ZipUtil {
	/**
	 * Chunk size for plain copying, 16 KB, which is 16384 bytes.
	 */
	static final int BUFFER = 1024 * 16;

	/**
	 * zip and unzip both use this algorithm name; changing it on only one side makes archives
	 * unreadable by the other.
	 */
	private final static String ALGORITHM = "PBEWithMD5AndDES";

	/**
	 *
	 * @param zipFileName
	 *            压缩包的文件名,包含完整路径
	 * @param inputFile
	 *            要压缩的文件或文件夹
	 * @param pwd
	 *            密码
	 * @throws Exception
	 */
	public static void zip(String zipFileName, String inputFile, String pwd)
			throws Exception {
		// A null or empty password in the shared recursive method means the content is stored
		// without encryption.
		zip(zipFileName, new File(inputFile), pwd);
	}

	public static void zip(String zipFileName, String inputFile)
			throws Exception {
		zip(zipFileName, new File(inputFile), null);
	}

	public static void zip(String zipFileName, File inputFile, String pwd)
			throws Exception {
		FileOutputStream fos = new FileOutputStream(zipFileName);
		CheckedOutputStream cos = new CheckedOutputStream(fos, new CRC32());
		ZipOutputStream out = new ZipOutputStream(cos);
		// The finally block closes the zip stream, which writes the archive's closing records,
		// even when the recursion throws.
		try {
			// An empty base makes the top-level entry take the name of the input file or folder
			// itself.
			zip(out, inputFile, "", pwd);
		} finally {
			out.close();
		}
	}

	public static void zip(File zipFile, File inputFile) throws Exception {
		FileOutputStream fos = new FileOutputStream(zipFile);
		CheckedOutputStream cos = new CheckedOutputStream(fos, new CRC32());
		ZipOutputStream out = new ZipOutputStream(cos);
		zip(out, inputFile, "", null);
		out.close();
	}

	public static void zip(File zipFile, File inputFile, String pwd)
			throws Exception {
		FileOutputStream fos = new FileOutputStream(zipFile);
		CheckedOutputStream cos = new CheckedOutputStream(fos, new CRC32());
		ZipOutputStream out = new ZipOutputStream(cos);
		zip(out, inputFile, "", pwd);
		out.close();
	}

	/**
	 * Creates missing parent folders of the archive first. Each given file or folder becomes its
	 * own top-level entry, and an empty array yields an archive with no entries.
	 */
	public static void zip(String outPath, String passwd, File... files)
			throws Exception {
		File outfile = new File(outPath);
		File dir = outfile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(outfile);
		CheckedOutputStream cos = new CheckedOutputStream(fos, new CRC32());
		ZipOutputStream out = new ZipOutputStream(cos);
		for (File file : files) {
			zip(out, file, "", passwd);
		}
		out.close();
	}

	public static void zip(ZipOutputStream out, File f, String base, String pwd)
			throws Exception { // 方法重载

		// Entry names are built from base. For example, base "" and folder "docs" give "docs/",
		// and a file "a.txt" under it gives "docs/a.txt". A base lacking a trailing "/", such as
		// "x", still gives "x/a.txt".
		if (f.isDirectory()) {
			// 目录条目以"/"结尾
			base = Util.isEmpty(base) ? (f.getName() + "/")
					: base.charAt(base.length() - 1) == '/' ? (base
							+ f.getName() + "/") : (base + "/" + f.getName() + "/");
			File[] fl = f.listFiles();
			// The directory entry is written before its children, so empty folders survive the
			// round trip.
			out.putNextEntry(new ZipEntry(base));
			for (int i = 0; i < fl.length; i++) {
				zip(out, fl[i], base, pwd);
			}
		} else {
			base = Util.isEmpty(base) ? f.getName()
					// 防止用户传进来的路径不正确是的多加字符
					: base.charAt(base.length() - 1) == '/' ? (base + f
							.getName()) : (base + "/" + f.getName());
			out.putNextEntry(new ZipEntry(base));
			FileInputStream in = new FileInputStream(f);
			// Without a password, the bytes are copied unchanged in BUFFER-sized chunks.
			if (Util.isEmpty(pwd)) {
				int b;
				byte[] buffer = new byte[BUFFER];
				while ((b = in.read(buffer)) != -1) {
					out.write(buffer, 0, b);
				}
				in.close();
			} else {
				// The key comes only from the password, while the salt and iteration count travel
				// as cipher parameters.
				PBEKeySpec keySpec = new PBEKeySpec(pwd.toCharArray());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance(ALGORITHM);
				SecretKey passwordKey = keyFactory.generateSecret(keySpec);
				// A fresh random salt for every file means that the same file and password give
				// different stored bytes each time.
				byte[] salt = new byte[8];
				SecureRandom rnd = new SecureRandom();
				rnd.nextBytes(salt);
				// Must equal the count in unzip, or decryption derives a different key.
				int iterations = 100;
				PBEParameterSpec parameterSpec = new PBEParameterSpec(salt,
						iterations);
				Cipher cipher = Cipher.getInstance(ALGORITHM);
				cipher.init(Cipher.ENCRYPT_MODE, passwordKey, parameterSpec);
				// 盐值写在加密数据之前
				out.write(salt);
				int bytesRead;
				byte[] input = new byte[64];
				while ((bytesRead = in.read(input)) != -1) {
					// update may return null while it holds back an incomplete cipher block; the
					// null check skips those calls.
					byte[] output = cipher.update(input, 0, bytesRead);
					if (output != null)
						out.write(output);
				}
				// doFinal emits the held-back bytes plus block padding, so the encrypted entry is
				// longer than the source.
				byte[] output = cipher.doFinal();
				if (output != null)
					out.write(output);
				in.close();
				out.flush();
			}
		}
	}

	/**
	 *
	 * @param zipFileName
	 *            需要解压的zip文件名，要使用完整路径
	 * @param outputDirectory
	 *            解压后的文件要输出的路径
	 * @throws Exception
	 */
	public static void unzip(String zipFileName, String outputDirectory)
			throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileName));
		unzip(in, new File(outputDirectory), null);
	}

	public static void unzip(String zipFileName, String outputDirectory,
			String pwd) throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileName));
		unzip(in, new File(outputDirectory), pwd);
	}

	public static void unzip(File zipFile, File outputDirectory)
			throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		unzip(in, outputDirectory, null);
	}

	public static void unzip(File zipFile, File outputDirectory, String pwd)
			throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		unzip(in, outputDirectory, pwd);
	}

	public static void unzip(File zipFile, String outputDirectory, String pwd)
			throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		unzip(in, new File(outputDirectory), pwd);
	}

	public static void unzip(ZipInputStream in, File outputDirectory, String pwd)
			throws Exception {
		if (!outputDirectory.exists())
			outputDirectory.mkdirs();

		// One variable is reused for each entry's output file, so the finally block can close the
		// file that was open when a failure occurred.
		FileOutputStream out = null;
		try {

			ZipEntry entry = null;

			int b;
			// After getNextEntry, reads on the stream return -1 at the end of that entry, not at
			// the end of the archive, which lets each copy loop below stop per entry.
			while ((entry = in.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					// Each name goes through entryFile before anything is created on disk.
					File f = entryFile(outputDirectory, entry.getName());
					File parent = f.getParentFile();
					// Creating parents here covers archives that have no separate directory
					// entries.
					if (parent != null && !parent.exists())
						parent.mkdirs();
					f.createNewFile();
					out = new FileOutputStream(f);
				} else {
					String name = entry.getName();
					// Drops the trailing "/" of a directory entry, for example "docs/" becomes
					// "docs".
					name = name.substring(0, name.length() - 1);
					File f = entryFile(outputDirectory, name);
					f.mkdir();
					continue;
				}

				// A null password or one that is only whitespace means a plain copy.
				if (pwd == null || pwd.trim().equals("")) {// 如果没有密码
					byte[] buffer = new byte[BUFFER];
					while ((b = in.read(buffer)) != -1) {
						out.write(buffer, 0, b);
					}
					out.close();
				} else {
					PBEKeySpec keySpec = new PBEKeySpec(pwd.toCharArray());
					SecretKeyFactory keyFactory = SecretKeyFactory
							.getInstance(ALGORITHM);
					SecretKey passwordKey = keyFactory.generateSecret(keySpec);
					byte[] salt = new byte[8];
					// Reads back the 8-byte salt that zip wrote at the start of the entry.
					in.read(salt);
					int iterations = 100;
					PBEParameterSpec parameterSpec = new PBEParameterSpec(
							salt, iterations);
					Cipher cipher = Cipher.getInstance(ALGORITHM);
					cipher.init(Cipher.DECRYPT_MODE, passwordKey,
							parameterSpec);
					int bytesRead;
					byte[] input = new byte[64];
					while ((bytesRead = in.read(input)) != -1) {
						byte[] output = cipher.update(input, 0, bytesRead);
						if (output != null)
							out.write(output);
					}
					// With a wrong password, doFinal usually throws, because the decrypted padding
					// does not check out.
					byte[] output = cipher.doFinal();
					if (output != null)
						out.write(output);
					out.flush();
					out.close();
				}
			}
		} finally {
			// The archive stream is closed even when an entry fails.
			in.close();
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	/**
	 * Resolves the entry name against the output folder and rejects names that escape it.
	 * Canonical paths resolve ".." and symbolic links. For example, with output /data/out, the
	 * name "../x" becomes /data/x, which lacks the prefix "/data/out/", so it throws. Adding the
	 * separator to the prefix stops a sibling such as /data/outside from passing as inside
	 * /data/out.
	 */
	private static File entryFile(File outputDirectory, String name)
			throws IOException {
		File f = new File(outputDirectory, name);
		String base = outputDirectory.getCanonicalPath();
		String path = f.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target dir: "
					+ name);
		}
		return f;
	}
}
