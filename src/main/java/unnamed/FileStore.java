package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The app's files: the settings file, the downloaded provider icons and document covers, each
 * user's epub archives and their unpacked folders, the temp folders, the asset files and the
 * localized texts.
 */
public class FileStore {

    private final File folder;

    public FileStore(File folder) {
        this.folder = folder;
    }

    public File getFile() {
        return new File(folder, "settings.properties");
    }

    public File getIconFile(String id) {
        return new File(new File(folder, "icons"), id);
    }

    public File getCoverFile(long documentId) {
        return new File(new File(folder, "covers"), String.valueOf(documentId));
    }

    public File getEpubArchive(long userId, long versionId) {
        return new File(new File(folder, "epub/" + userId), versionId + ".zip");
    }

    public File getEpubDir(long userId, long versionId) {
        return new File(new File(folder, "epub/" + userId), String.valueOf(versionId));
    }

    /**
     * Makes a new empty folder in the temp folder, its name starting with the prefix.
     */
    public File createTempDir(String prefix) throws IOException {
        File temp = new File(folder, "tmp");
        temp.mkdirs();
        return Files.createTempDirectory(temp.toPath(), prefix).toFile();
    }

    public File getDseFile(String language) {
        return new File(new File(folder, "assets/dse"), language + ".html");
    }

    public File getImpressumFile(String language) {
        return new File(new File(folder, "assets/impressum"), language + ".html");
    }

    public File getLocalizedFile(long contentId, String name, String language) {
        return new File(new File(folder, "strings/" + contentId), name + "_" + language + ".txt");
    }
}
