package ctrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the downloaded archive, so that the new version's files replace the old ones.
 */
public class ZipArchiveExtractor {

	/**
	 * Writes every entry of archive under destDir: folders are created, files overwritten.
	 */
	public void extractArchive(File archive, File destDir) throws Exception {
		ZipFile zip = new ZipFile(archive);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				InputStream is = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(file);
				byte[] chunk = new byte[1024];
				int chunkSize;
				while ((chunkSize = is.read(chunk)) != -1) {
					os.write(chunk, 0, chunkSize);
				}
				os.close();
				is.close();
			}
		} finally {
			zip.close();
		}
	}
}
