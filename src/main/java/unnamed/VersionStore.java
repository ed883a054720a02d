/*
 * Keeps each version's download state in the version table. Reads go through findById, and writes
 * go through one prepared MERGE keyed on id, which inserts the row or replaces its state.
 */
package unnamed;

import com.softproduct.mylbw.model.Version;

/**
 * The download state of each version; a version it does not hold is NOT_DOWNLOADED.
 */
public class VersionStore extends BaseDao<Version> {

    private final UpdateStatement<Version> stateStatement;

    public VersionStore(ServiceContext context) {
        super(context, Version.class);
        stateStatement = updateStatement("MERGE INTO {table} (id, state) KEY (id) VALUES (?, ?)");
    }

    public Version.VersionState getState(long versionId) {
        Version version = findById(versionId);
        // A version with no stored row reads as NOT_DOWNLOADED.
        return version == null ? Version.VersionState.NOT_DOWNLOADED : version.getState();
    }

    public void setState(long versionId, Version.VersionState state) {
        stateStatement.execute(versionId, state.getDbValue());
    }
}
