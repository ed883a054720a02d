package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives and copies folder trees.
 */
public final class ZipHelper {

    private ZipHelper() {
    }

    /**
     * Unpacks the archive that the stream reads into the folder, and closes the stream; a stream
     * that holds no zip entry is an error.
     */
    public static void unzip(InputStream input, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(input)) {
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                throw new IOException("Not a zip archive");
            }
            for (; entry != null; entry = zip.getNextEntry()) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Copies each file of the tree to the path below the target folder that the transform gives
     * it, leaving out those it gives none.
     */
    public static void copyTree(File from, File to, FileTransform transform) throws IOException {
        try (Stream<Path> paths = Files.walk(from.toPath())) {
            Iterator<Path> files = paths.filter(Files::isRegularFile).iterator();
            while (files.hasNext()) {
                Path file = files.next();
                String target = transform.apply(from.toPath().relativize(file).toString().replace(File.separatorChar, '/'));
                if (target != null) {
                    File copy = new File(to, target);
                    copy.getParentFile().mkdirs();
                    Files.copy(file, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
