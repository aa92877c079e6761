/*
 * Storage contract for Pattern records keyed by a string id: list lookups by name, domain, integer
 * goal id or everything, plus save, upsert, and single or bulk delete.
 */
package powerx.dao;

import java.util.ArrayList;

import powerx.kbentity.Pattern;

public interface IPatternDAO {
    public Pattern              getById (String patternId) throws Exception;
    public ArrayList<Pattern>   getByName(String patternName) throws Exception;
    public ArrayList<Pattern>   getByDomain(String domain) throws Exception;
    public ArrayList<Pattern>   getByGoalId(int goalId) throws Exception;
    public ArrayList<Pattern>   getAllItem() throws Exception;

    public void save(Pattern pattern) throws Exception;
    public void saveOrUpdate(Pattern pattern) throws Exception;
    public void delete(Pattern pattern) throws Exception;
    public void deleteAllItem() throws Exception;
}
