/*
 * Reads ReaderProvider rows through two queries prepared at construction: one finds a row by id,
 * the other lists the ids whose icon_downloaded column is false. A row processor registered with
 * the base DAO gives each provider it is handed the canonical path of that provider's icon file
 * from the file store.
 */
package unnamed;

import com.softproduct.mylbw.model.ReaderProvider;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

public class ReaderProviderDao
		extends BaseDao<ReaderProvider>
		implements ReaderProviderStore {

    private final SingleQuery<ReaderProvider> byIdQuery;
    private final ColumnQuery<ReaderProvider, String> iconlessQuery;

    public ReaderProviderDao(ServiceContext context) {
        super(context, ReaderProvider.class);
        addRowProcessor(new IconPathUpdater(context.getFileStore()));
        byIdQuery = singleQuery("SELECT {entity} FROM {table} WHERE id=?");
        iconlessQuery = columnQuery("SELECT {id} FROM {table} WHERE icon_downloaded=false");
    }

    @Override
    public ReaderProvider findById(String id) {
        return byIdQuery.execute(id);
    }

    @Override
    public List<String> findIdsWithoutIcon() {
        return iconlessQuery.execute();
    }

	private static final class IconPathUpdater implements RowProcessor<ReaderProvider> {

		private final FileStore fileStore;

		IconPathUpdater(FileStore fileStore) {
			this.fileStore = fileStore;
		}

		@Override
		public void updateRow(ReaderProvider provider, ResultSet rs) throws IOException {
			// getCanonicalPath resolves the path against the file system and can throw the
			// IOException this method declares.
			provider.setIconPath(fileStore.getIconFile(provider.getId()).getCanonicalPath());
		}
	}
}
