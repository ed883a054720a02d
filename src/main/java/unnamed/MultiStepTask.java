package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A TaskGroup whose tasks are the steps of createSteps.
 */
public abstract class MultiStepTask extends TaskGroup {

    protected MultiStepTask(ServiceContext context) {
        super(context);
    }

    protected abstract List<TaskStep> createSteps();

    @Override
    protected List<SyncTask> createTasks() {
        return new ArrayList<SyncTask>(createSteps());
    }
}
