package powerx.daoImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.List;

import powerx.dao.IUserPreferDAO;
import powerx.kbentity.UserPrefer;
import powerx.util.Util;

/**
 * Data access for t_kb_user_prefer (uid, display_mode). The methods return 1 when the statement
 * ran and 0 when it failed; reads return null or an empty list on failure. Only int values go into
 * the statements.
 */
public class UserPreferDAO implements IUserPreferDAO {

	private RmiConnection rmiConnection = null;

	private static final String upFields = "uid, display_mode";

	/**
	 * Each DAO builds its own RmiConnection from the given string.
	 */
	public UserPreferDAO(String dbRmiStr) {
		this.rmiConnection = new RmiConnection(dbRmiStr);
	}

	@Override
	public boolean ifContain(int id) {
		// A failed query also gives false, because get returns null then.
		return get(id) != null;
	}

	@Override
	public UserPrefer get(int uid) {
		List<UserPrefer> ups = query("select " + upFields + " from t_kb_user_prefer where (uid=" + uid + ")");
		// Only the first row is used if a uid appears more than once.
		return ups == null || ups.size() == 0 ? null : ups.get(0);
	}

	@Override
	public List<UserPrefer> getByMode(int modeId) {
		return query("select " + upFields + " from t_kb_user_prefer where (display_mode=" + modeId + ")");
	}

	@Override
	public int delete(int id) {
		return exec("delete from t_kb_user_prefer where (uid=" + id + ")");
	}

	@Override
	public int insert(UserPrefer up) {
		return exec("insert into t_kb_user_prefer (" + upFields + ") values (" + up.getUid() + ", " + up.getDisplayMode() + ")");
	}

	@Override
	public int update(UserPrefer up) {
		return exec("update t_kb_user_prefer set display_mode=" + up.getDisplayMode() + " where (uid=" + up.getUid() + ")");
	}

	private List<UserPrefer> query(String sql) {
		try {
			Object[][] object = DbTools.queryDb(rmiConnection, sql);
			List<UserPrefer> ups = new ArrayList<UserPrefer>();
			// A null result from queryDb gives an empty list, not null.
			String[][] upStr = object == null ? null : StringTools.convert(object);
			if (upStr != null) {
				for (int i = 0; i < upStr.length; i++) {
					// A non-numeric column makes parseInt throw. That ends in the catch, and the
					// whole query returns null.
					ups.add(new UserPrefer(Integer.parseInt(upStr[i][0]), Integer.parseInt(upStr[i][1])));
				}
			}
			return ups;
		} catch (Exception e) {
			Util.println("Query on table t_kb_user_prefer failure!");
			e.printStackTrace();
			return null;
		}
	}

	private int exec(String sql) {
		try {
			DbTools.execSql(rmiConnection, new String[] { sql });
			// 1 only means no exception was thrown, not that a row changed. Deleting an absent uid
			// still returns 1.
			return 1;
		} catch (Exception e) {
			Util.println("Could not execute on table t_kb_user_prefer: " + sql);
			e.printStackTrace();
			return 0;
		}
	}
}
