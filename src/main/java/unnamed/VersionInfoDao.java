package unnamed;

/**
 * The stored information on the library's versions.
 */
public interface VersionInfoDao {
}
