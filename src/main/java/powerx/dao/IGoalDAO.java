/*
 * Storage contract for Goal records keyed by an integer id: lists can be fetched by name, by
 * domain or in full, and records saved, upserted or deleted singly or all together.
 */
package powerx.dao;

import java.util.ArrayList;

import powerx.kbentity.Goal;

public interface IGoalDAO {
    public Goal                  getById(int    goalId) throws Exception;
    public ArrayList<Goal>       getByName (String  goalName) throws Exception;
    public ArrayList<Goal>       getAllItem() throws Exception;
    public ArrayList<Goal>       getByDomain(String domain) throws Exception;

    public void save(Goal goal) throws Exception;
    public void saveOrUpdate(Goal goal) throws Exception;
    public void delete(Goal goal) throws Exception;
    public void deleteAllItem() throws Exception;
}
