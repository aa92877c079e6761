/*
 * UserPrefer storage with integer keys; its methods declare no checked exceptions, and the
 * mutating ones return an int.
 */
package powerx.dao;

import java.util.List;

import powerx.kbentity.UserPrefer;

public interface IUserPreferDAO {
    public boolean              ifContain(int id);
    public UserPrefer           get(int modeId);
    public int                  delete(int id);
    public int                  insert(UserPrefer up);
    public int                  update(UserPrefer up);
	public List<UserPrefer>     getByMode(int modeId);
}
