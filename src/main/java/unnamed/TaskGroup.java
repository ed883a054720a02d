package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;

import java.util.List;

/**
 * A task made of tasks: prepare, then, unless shouldSkip, each task of createTasks in order, on
 * the registry's thread. The first task that fails stops the group, and its error goes to the
 * group's onFailure.
 */
public abstract class TaskGroup extends ApiRequest<BaseResponse> {

    protected TaskGroup(ServiceContext context) {
        super(context);
    }

    protected void prepare() {
    }

    protected abstract List<SyncTask> createTasks();

    @Override
    public void call() throws ApiException {
        prepare();
        if (shouldSkip()) {
            return;
        }
        for (SyncTask task : createTasks()) {
            task.call();
        }
    }

    /**
     * Never called: the group's tasks make the calls.
     */
    @Override
    protected void prepareRequest(ServiceRequest request) {
    }
}
