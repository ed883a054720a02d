package unnamed;

import com.softproduct.mylbw.model.News;

/**
 * The news of the library.
 */
public interface NewsService {

	interface Listener {
		void onNewsReceived(News news);

		void onNewsUpdated();
	}
}
