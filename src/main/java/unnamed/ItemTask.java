package unnamed;

import java.util.Collections;

/**
 * Loads the server's place of one pending uuid (PlaceSyncTask asks for all of them at once).
 */
public class ItemTask extends PlaceSyncTask implements Job {

    private final String uuid;

    public ItemTask(ServiceContext context, String uuid) {
        super(context);
        this.uuid = uuid;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        super.prepareRequest(request);
        request.setJsonBody(Collections.singletonList(uuid));
    }
}
