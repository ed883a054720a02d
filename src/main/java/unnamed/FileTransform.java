package unnamed;

/**
 * Where ZipHelper.copyTree puts each file: the version's files lie in the folder named the pattern
 * base and the version id, at the given depth of the tree (1: at its top), and are copied to
 * their path below that folder; other files are left out.
 */
public class FileTransform {

    private final int depth;
    private final String folder;

    public FileTransform(int depth, String patternBase, long versionId) {
        this.depth = depth;
        this.folder = patternBase + versionId;
    }

    /**
     * @param path a file's path in the tree, with '/' between its names
     * @return the path to copy it to, or null to leave it out
     */
    public String apply(String path) {
        String[] names = path.split("/", depth + 1);
        return names.length > depth && names[depth - 1].equals(folder) ? names[depth] : null;
    }
}
