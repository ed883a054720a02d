/*
 * Sends the uuids PlaceStore lists as pending in a request with base url annotations and
 * getPlaces, and on success writes each returned place into the store with clamped page and word
 * bounds.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.PlaceDto;
import com.softproduct.mylbw.api.impl.dto.ResultPlaces;
import com.softproduct.mylbw.model.AnnotationPlace;

import java.util.List;

public class PlaceSyncTask extends ResponseCallback<ResultPlaces> {

	public PlaceSyncTask(ServiceContext hostContext) {
		super(hostContext);
		setApiVersion(ApiConstants.ApiVersion.M4);
	}

	private void savePlace(PlaceStore store, PlaceDto place) {
		// Updates the stored place with this uuid or a new one, then clears its need-update flag
		// since the values come straight from the response.
		AnnotationPlace localPlace = store.findOrCreate(place.getUuid());
		localPlace.setAnnotationUuid(place.getAnnotationId());
		localPlace.setUpdateTime(place.getUpdatetime());
		localPlace.setVersionId(place.getVersionId());
		localPlace.setNeedUpdate(false);
		int pageStart = Math.max(0, place.getStartPage());
		// Start page is at least 0 and end page at least start, so start -2 and end 1 become 0 and
		// 1.
		int pageEnd = Math.max(pageStart, place.getEndPage());
		int wordStart = Math.max(0, place.getStartWord());
		// Across pages the end word is only clamped to 0, so start word 7 and end word 3 stay 7
		// and 3.
		int wordEnd = Math.max(0, place.getEndWord());
		// On a single page the end word may not come before the start word.
		if(pageStart == pageEnd) {
			wordEnd = Math.max(wordStart, place.getEndWord());
		}
		
		localPlace.setStartPage(pageStart);
		localPlace.setEndPage(pageEnd);
		localPlace.setStartWord(wordStart);
		localPlace.setEndWord(wordEnd);
		store.save(localPlace);
	}

	@Override
	protected void onSuccess(ResultPlaces result) {
		PlaceStore store = getContext().getPlaceStore();
		for(PlaceDto dto : result.getPlaces())  {
			savePlace(store, dto);
		}
	}

	@Override
	protected void prepareRequest(ServiceRequest request) {
		setSkipped(getContext().getLoginSession().isOffline());
		PlaceStore store = getContext().getPlaceStore();
		responseType = ResultPlaces.class;
		request.setBaseUrl("annotations");
		request.setVersion("getPlaces");
		List<String> pendingUuids = store.getPendingUuids();
		request.setJsonBody(pendingUuids);
		// Marks the task skipped when nothing is pending.
		setSkipped(pendingUuids.isEmpty());
	}
}
