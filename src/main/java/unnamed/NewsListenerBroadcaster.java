/*
 * Relays each news event to every listener that getListeners returns, in that order, so one object
 * stands in for the whole set. newArray supplies typed arrays to the ListenerList base.
 */
package unnamed;

import com.softproduct.mylbw.model.News;

public class NewsListenerBroadcaster extends ListenerList<NewsService.Listener> implements NewsService.Listener {

	@Override
	public void onNewsReceived(News news) {
		for (NewsService.Listener newsListener : getListeners()) {
			newsListener.onNewsReceived(news);
		}
	}

	@Override
	protected NewsService.Listener[] newArray(int size) {
		return new NewsService.Listener[size];
	}

	@Override
	public void onNewsUpdated() {
		for (NewsService.Listener newsListener : getListeners()) {
			newsListener.onNewsUpdated();
		}
	}
}
