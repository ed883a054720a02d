package unnamed;

import com.softproduct.mylbw.model.ReaderProvider;

import java.util.List;

public interface ProviderDownloadListener {

	List<ReaderProvider> getProviders();

	void addListener(Listener listener);

	void onProviderDownloaded(String contentType, String name, String license);

	void removeListener(Listener listener);

	void onProviderFailed(String contentType, String name, String fail);

	void onProviderIconReady(String contentType);

	void onStart();

	void onFinish();

	interface Listener {
		void onFailure(ApiException apiException);

		void onDownloaded(String contentType, String name, String filePath);

		void onCancelled(String contentType, String name, String license);

		void onIconReady(String contentType);

		void onWarning(ApiException apiException);

		void onItemFailed(String contentType, ApiException apiException);

		void onComplete();
	}
}
