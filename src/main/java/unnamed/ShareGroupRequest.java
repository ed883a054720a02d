/*
 * A version M4 request that posts a group id and share name to annotations/groups/share. On
 * success it marks the local group shared and dispatches the returned share link. On a failure
 * that is not propagated it reports the failure with the group id.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.GroupShareDto;
import com.softproduct.mylbw.api.impl.dto.ResultShareGroup;
import com.softproduct.mylbw.model.Group;

public class ShareGroupRequest extends ApiRequest<ResultShareGroup> {

    private final String groupId;
    private final String shareName;
    
    public ShareGroupRequest(ServiceContext context, String groupId, String shareName) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.groupId = groupId;
        this.shareName = shareName;
    }

    @Override
    protected void onSuccess(ResultShareGroup response) {
        GroupDao dao = getContext().getGroupDao();
        // The group must exist locally; a null result would fail on the next line.
        Group group = dao.findById(groupId);
        group.setShared(true);
        group.setShareName(shareName);
        // Passes only the is_shared and share_name column names to save.
        dao.save(group, "is_shared", "share_name");
        getContext().getEventDispatcher().notifyGroupShared(groupId, response.getShareLink());
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        responseType = ResultShareGroup.class;
        request.setBaseUrl("annotations/groups");
        request.setVersion("share");
        GroupShareDto body = new GroupShareDto();
        body.setUuid(groupId);
        body.setShareName(shareName);
        request.setJsonBody(body);
    }

    @Override
    protected void onFailure(ApiException exception) {
        // shouldPropagate picks between base handling and the group-specific event.
        if (shouldPropagate(exception)) {
            super.onFailure(exception);
        } else {
            getContext().getEventDispatcher().notifyGroupShareFailed(groupId, exception);
        }
    }
}
