/*
 * Receives sync start and finish, each with a listener for per-item errors and results, plus
 * progress as index and amount.
 */
package unnamed;

public interface SyncListener {
	
	public interface SyncStateListener {
		
		void onError(long id, int result, String resultDescription);
		
		void onResult(long id, int result, ApiException exception);
		
	}

	
	void onSyncStarted(SyncStateListener stateListener);		

	void onSyncFinished(SyncStateListener stateListener);

	void onProgress(long index, int amount);
	
}
