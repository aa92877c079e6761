/*
 * Read and delete contract for Solution records: fetch by integer id, by name, domain or goal id,
 * or all at once; unlike the other interfaces here it declares no save or update.
 */
package powerx.dao;

import java.util.ArrayList;

import powerx.kbentity.Solution;

public interface ISolutionDAO {
    public Solution              getById (int solutionId) throws Exception;
    public ArrayList<Solution>   getByName(String solutionName) throws Exception;
    public ArrayList<Solution>   getByDomain(String domain) throws Exception;
    public ArrayList<Solution>   getByGoalId(int goalId) throws Exception;
    public ArrayList<Solution>   getAllItem() throws Exception;

    public void delete(Solution solution) throws Exception;
    public void deleteAllItem() throws Exception;
}
