package app.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

	/**
	 * Extracts every entry of the zip file under destDir, creating the folders it needs.
	 */
	public static void extractZip(File zip, File destDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File target = new File(destDir, entry.getName());
				String destPath = destDir.getCanonicalPath();
				String targetPath = target.getCanonicalPath();
				if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
					throw new IOException("Zip entry is outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
				} finally {
					CloseUtil.closeQuietly(out);
				}
			}
		} finally {
			CloseUtil.closeQuietly(in);
		}
	}

} // ZipExtractor
