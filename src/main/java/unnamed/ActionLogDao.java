/*
 * Data access for action logs: the count query is built once in the constructor, and isEmpty runs
 * it and reports empty when the count is zero.
 */
package unnamed;

import com.softproduct.mylbw.model.ActionLog;

public class ActionLogDao extends BaseDao<ActionLog> implements ActionLogStore {

	private final CountQuery<ActionLog> countQuery;
	
	public ActionLogDao(ServiceContext context) {
		super(context, ActionLog.class);
		countQuery = countQuery("SELECT count(*) FROM {table}");
	}

	@Override
	public boolean isEmpty() {
		return countQuery.execute().intValue() == 0;
	}
}
