package unnamed;

import java.io.File;

/**
 * The app's files: the settings file and the downloaded provider icons.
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
}
