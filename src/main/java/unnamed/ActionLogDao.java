package unnamed;

import com.softproduct.mylbw.model.ActionLog;

public class ActionLogDao extends BaseDao<ActionLog> implements ActionLogStore {

	private final CountQuery<ActionLog> countQuery;
	
	public ActionLogDao(ServiceContext databaseHelper) {
		super(databaseHelper, ActionLog.class);
		countQuery = countQuery("SELECT count(*) FROM {table}");
	}

	@Override
	public boolean isEmpty() {
		return countQuery.execute(new Object[0]).intValue() == 0;
	}
}
