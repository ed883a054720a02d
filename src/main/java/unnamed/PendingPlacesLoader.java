/*
 * Queued task that loads each pending place by its UUID, one ItemTask per job, at normal thread
 * priority.
 */
package unnamed;

import java.util.List;

public class PendingPlacesLoader extends QueuedTask {

	private List<String> pendingItems;
	private int nextIndex;

	public PendingPlacesLoader(ServiceContext context) {
		super(context);
		setPriority(Thread.NORM_PRIORITY);
	}

	@Override
	protected void prepare() {
		pendingItems = getContext().getPlaceStore().getPendingUuids();
		nextIndex = 0;
	}
	

	@Override
	protected Job nextJob() {
		ItemTask nextItem = null;
		if(nextIndex < pendingItems.size()) {
			nextItem = new ItemTask(getContext(), pendingItems.get(nextIndex++));
		}
		// Null once every pending UUID has been handed out.
		return nextItem;
	}
	
}
