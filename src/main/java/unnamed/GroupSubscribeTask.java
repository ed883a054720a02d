/*
 * Subscribes to an annotation group by sending its share uuid as a JSON body to the default
 * server, with base URL annotations/groups, version subscribe and API version M4. The group uuid
 * never goes into the request; it only labels the success or failure reported to the annotation
 * sync.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.GroupShareUuidDto;
import com.softproduct.mylbw.api.impl.dto.ResultGroupSubscribeInfo;

public class GroupSubscribeTask extends ResponseCallback<ResultGroupSubscribeInfo> {
    private final String shareUuid;
    private final String groupUuid;

    public GroupSubscribeTask(
            ServiceContext context,
            String shareUuid,
            String groupUuid
    ) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.shareUuid = shareUuid;
        this.groupUuid = groupUuid;
    }

    @Override
    protected void onSuccess(ResultGroupSubscribeInfo response) {
        getContext().getAnnotationSync().onSubscribed(groupUuid);
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = ResultGroupSubscribeInfo.class;
        request.setBaseUrl("annotations/groups");
        request.setVersion("subscribe");
        GroupShareUuidDto bodyData = new GroupShareUuidDto();
        bodyData.setShareUuid(shareUuid);
        request.setJsonBody(bodyData);
    }

    @Override
    protected void onFailure(ApiException error) {
        // Errors that shouldPropagate accepts take the base failure path; the rest go to the
        // annotation sync with this group's uuid.
        if(shouldPropagate(error)) {
            super.onFailure(error);
        } else {
            getContext().getAnnotationSync().onSubscribeFailed(groupUuid, error);
        }
    }
}
