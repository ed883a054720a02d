package unnamed;

import com.softproduct.mylbw.model.ActionLog;

public class ActionLogDao extends BaseDao<ActionLog> implements ActionLogStore {

	private final Query<ActionLog> countQuery;
	
	public ActionLogDao(DatabaseHelper databaseHelper) {
		super(databaseHelper, ActionLog.class);
		countQuery = createQuery("SELECT count(*) FROM {table}");
	}

	@Override
	public boolean isEmpty() {
		return countQuery.queryNumber(new Object[0]).intValue() == 0;
	}
}
