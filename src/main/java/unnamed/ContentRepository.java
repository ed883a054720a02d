/*
 * Declares the content store the rest of the program works against. It covers versions, documents,
 * categories, pages, bookmarks, read rights, downloaded media, sessions and caches. A nested
 * Listener interface receives change, action, sync and load notifications.
 */
package unnamed;

import com.softproduct.mylbw.model.Category;
import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.EmbeddedMedia;
import com.softproduct.mylbw.model.PageData;
import com.softproduct.mylbw.model.ReadRightNotification;
import com.softproduct.mylbw.model.Version;
import com.softproduct.mylbw.model.VersionInfo;

import java.io.File;
import java.util.List;

public interface ContentRepository {
	
	void addListener(Listener listener);
	
	void removeListener(Listener listener);
	
	void updateRights(boolean reset, ReadRights rights);
	
	void deleteVersion(long versionId);
	
	List<Version> findVersions();
	
	List<Version> findAllVersions();
	
	Version findVersion(long versionId);
	
	List<Version> findVersions(long documentId);
	
	List<Document> findDocuments();
	
	/**
	 * Takes a boxed Long, so a caller can pass null. What null selects is decided by the
	 * implementation.
	 */
	List<Category> findCategories(Long versionId);
	
	/**
	 * Also takes a nullable boxed Long, unlike the version lookups, which take a primitive long.
	 */
	List<Document> findDocuments(Long categoryId);
	
	void deleteCategory(Long categoryId);
	
	void linkCategory(Category category, long versionId);
	
	void unlinkCategory(Category category, long versionId);
	
	Document findDocument(long versionId);
	
	List<Category> findAllCategories();
	
	List<Category> findCategories();
	
	Category findCategoryByName(String name);
	
	void saveCategory(Category category);
	
	void renameCategory(Category category, String name);
	
	boolean isDownloaded(long mediaId);
	
	void markDownloaded(long mediaId);
	
	void markRead(long versionId);
	
	void markUnread(long versionId);
	
	void clearSession();
	
	VersionInfo getVersionInfo(long versionId);
	
	void closeSession();
	
	EmbeddedMedia getEmbeddedMedia(long mediaId);
	
	void clearAll();
	
	void clearTemp();
	
	void clearCache();
	
	List<Integer> findPageNumbers(long versionId);
	
	List<Integer> findPageIds(long versionId);
	
	void setPageFlag(long versionId, int pageId);
	
	/**
	 * Page data and page counts are keyed by an md5 value rather than a version id.
	 */
	PageData getPageData(long md5, int page);
	
	int countPages(long md5);
	
	int countPagesOf(long md5, int version);
	
	List<Integer> findBookmarks(long versionId);
	
	void removeBookmark(long bookmarkId);
	
	List<Category> listCategories();
	
	String getPageText(long key, int page);
	
	File getBookFile(long versionId);
	
	List<ReadRightNotification> findReadRightNotifications();
	
	/**
	 * Callbacks for repository events. The Action variants pass an ApiException together with the
	 * ids of the item concerned.
	 */
	interface Listener {
		
		void onCategoryChanged(long categoryId);
		
		void onPageChanged(long itemId, long versionId, int page, int pageId);
		
		void onPageAction(long itemId, long versionId, ApiException exception);
		
		/**
		 * versionId is boxed here and can therefore be null, unlike onVersionChanged.
		 */
		void onDocumentChanged(long itemId, Long versionId);
		
		void onDocumentAction(Long itemId, ApiException exception);
		
		void onVersionChanged(long versionId);
		
		void onRightsUpdated(List<ReadRightNotification> expired);
		
		void onBookmarkChanged(long bookmarkId);
		
		void onBookmarkAction(long bookmarkId, ApiException exception);
		
		void onReset();
		
		void onDocumentRemoved(long documentId);
		
		void onNoteChanged(long noteId);
		
		void onHighlightChanged(long highlightId);
		
		void onTocChanged(long fileId);
		
		void onSearchChanged(long fileId);
		
		void onSyncStart();
		
		void onSyncItem(long itemId);
		
		void onSyncEnd();
		
		void onLoadStart();
		
		void onLoadEnd();
		
		void onError();
	}
	
}
