/*
 * VersionInfo DAO whose behavior comes entirely from BaseDao bound to VersionInfo.class.
 */
package unnamed;

import com.softproduct.mylbw.model.VersionInfo;

public class VersionInfoLoader extends BaseDao<VersionInfo> implements VersionInfoDao {

    public VersionInfoLoader(ServiceContext context) {
        super(context, VersionInfo.class);
    }
}
