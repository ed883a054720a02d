/*
 * Replaces the news table's posted column with is_posted, and is needed only while posted still
 * exists.
 */
package unnamed;

import java.sql.SQLException;

public class NewsPostedMigration extends Migration {
    // Drops the old column when the new one already exists, otherwise renames it.
    @Override
    protected int migrate() throws SQLException {
        int count = 0;
        boolean isNewer =  hasColumn("news", "is_posted");
        final String dropSql = "ALTER TABLE `%s` DROP COLUMN `%s`";
        final String renameSql = "ALTER TABLE `%s` ALTER COLUMN `%s` RENAME TO `%s`";

        String sql = isNewer ? dropSql: renameSql;
        // With is_posted present the drop gets news and posted; otherwise the rename gets news,
        // posted and is_posted, filling its three placeholders in order.
        String[] args = isNewer ? new String[] {"news", "posted"} : new String[] {"news", "posted", "is_posted"};

        count += executeFormatted(sql, args);

        return count;
    }

    @Override
    protected boolean isMigrationNeeded() throws SQLException {
        return hasColumn("news", "posted");
    }
}
