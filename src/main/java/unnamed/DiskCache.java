package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Keeps downloaded images as files in one folder, named by the file-name generator. A limit of
 * zero bytes or files is no limit; past a limit the oldest files are deleted.
 */
public class DiskCache {
	private final File dir;
	private final FileNameGenerator fileNameGenerator;
	private final long maxBytes;
	private final int maxFileCount;
	
	public DiskCache(File dir, FileNameGenerator fileNameGenerator, long maxBytes, int maxFileCount) {
		this.dir = dir;
		this.fileNameGenerator = fileNameGenerator;
		this.maxBytes = maxBytes;
		this.maxFileCount = maxFileCount;
	}
	
	public File get(String uri) {
		File file = new File(dir, fileNameGenerator.digest(uri));
		return file.exists() ? file : null;
	}
	
	public synchronized File save(String uri, InputStream in) throws IOException {
		dir.mkdirs();
		File file = new File(dir, fileNameGenerator.digest(uri));
		File part = new File(dir, file.getName() + ".part");
		try (OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int count; (count = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, count);
			}
		}
		if (!part.renameTo(file)) {
			throw new IOException("Cannot write " + file);
		}
		trim();
		return file;
	}
	
	private void trim() {
		File[] files = dir.listFiles();
		Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
		long bytes = 0;
		for (File file : files) {
			bytes += file.length();
		}
		int count = files.length;
		// The newest file, the one just saved, is kept whatever its size.
		for (int i = 0; i < files.length - 1; i++) {
			if (!(maxBytes > 0 && bytes > maxBytes || maxFileCount > 0 && count > maxFileCount)) {
				break;
			}
			bytes -= files[i].length();
			count--;
			files[i].delete();
		}
	}
}
