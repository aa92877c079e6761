/*
 * Storage contract for ContextEvaluatePolicy records: fetched as a list by an opName string, and
 * saved, upserted or deleted one at a time or all together.
 */
package powerx.dao;

import java.util.ArrayList;

import powerx.kbentity.ContextEvaluatePolicy;

public interface IContextEvaluatePolicyDAO {
    public ArrayList<ContextEvaluatePolicy> getByOpName(String opName) throws Exception;

    public void save(ContextEvaluatePolicy contextEvaluatePolicy) throws Exception;
    public void saveOrUpdate(ContextEvaluatePolicy contextEvaluatePolicy) throws Exception;
    public void delete(ContextEvaluatePolicy contextEvaluatePolicy) throws Exception;
    public void deleteAllItem() throws Exception;
}
