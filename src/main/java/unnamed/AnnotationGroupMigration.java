/*
 * One-time schema migration that adds the annotation-to-group mapping table. It runs only while
 * the annotation table exists and the mapping table does not. It then puts every existing
 * annotation into the group 'personal': annotations a1 and a2 become rows (a1,'personal') and
 * (a2,'personal').
 */
package unnamed;

import com.softproduct.mylbw.model.Annotation;

import java.sql.SQLException;

public class AnnotationGroupMigration extends Migration {

    /*
        Map every existing annotation to the personal group.
     */
    @Override
    protected int migrate() throws SQLException {
        // The unique constraint on the pair stops the same annotation from being linked twice to
        // one group.
        createTable(Annotation.class, "annotation_to_group",
                "annotation_uuid VARCHAR, " +
                        "group_uuid VARCHAR, " +
                        "CONSTRAINT UC_Mapping UNIQUE (annotation_uuid,group_uuid)");
        // Only %5$s sits inside single quotes, so it is inserted as a constant string; the other
        // placeholders are backquoted table and column names.
        final String sql = "INSERT INTO `%1$s` (`%2$s`, `%3$s`) " +
                "SELECT `%4$s`, '%5$s' FROM `%6$s`;";
        return executeFormatted(sql,
                "annotation_to_group" /* %1$s */,
                "annotation_uuid"/* %2$s */,
                "group_uuid"/* %3$s */,
                "uuid"/* %4$s */,
                "personal"/* %5$s */,
                "annotation"/* %6$s */);
    }

    @Override
    protected boolean isMigrationNeeded() throws SQLException {
        return tableExists("annotation") && !tableExists("annotation_to_group");
    }
}
