/*
 * Storage contract for Concept records: lookups by id, name, domain or parent reference, plus
 * save, upsert and delete of one record or of the whole store, each able to throw any Exception.
 */
package powerx.dao;

import java.util.ArrayList;

import powerx.knowledgebase.Concept;

public interface IConceptDAO {
    public Concept              getById(String id) throws Exception;
    public ArrayList<Concept>   getByName(String conceptName) throws Exception;
    public ArrayList<Concept>   getByDomain(String domain) throws Exception;
    public ArrayList<Concept>   getByParentRefId(String parentRefId) throws Exception;

    public void save(Concept concept) throws Exception;
    public void saveOrUpdate(Concept concept) throws Exception;
    public void delete(Concept concept) throws Exception;
    public void deleteAllItem() throws Exception;
}
