/*
 * Storage contract for TaskEnvironment records: listed by integer goal id or in full, and saved,
 * upserted or deleted singly or all at once.
 */
package powerx.dao;

import java.util.ArrayList;

import powerx.kbentity.TaskEnvironment;

public interface ITaskEnvironmentDAO {
    public ArrayList<TaskEnvironment> getByGoalId (int goalId) throws Exception;
    public ArrayList<TaskEnvironment> getAllItem() throws Exception;

    public void save(TaskEnvironment taskEnvironment) throws Exception;
    public void saveOrUpdate(TaskEnvironment taskEnvironment) throws Exception;
    public void delete(TaskEnvironment taskEnvironment) throws Exception;
    public void deleteAllItem() throws Exception;
}
