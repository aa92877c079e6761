/*
 * Maps rows of the t_kb_concept table to Concept objects and back by building SQL text and sending
 * it through one RmiConnection created in the constructor. Every value placed inside a quoted
 * literal first passes through escapeSql. Reads select the columns listed in conceptFields and
 * hand them by position to the Concept constructor, and the finders return null rather than an
 * empty list when nothing matches. save, saveOrUpdate and delete first ask ifContain whether the
 * concept_id exists, then skip or branch on that answer. Failures are printed and rethrown wrapped
 * in a plain Exception.
 */
package powerx.daoImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.dao.IConceptDAO;
import powerx.knowledgebase.Concept;
import powerx.util.Util;

public class ConceptDAO implements IConceptDAO{

	private RmiConnection rmiConnection = null;
	
	/**
	 * Column order here is the index order used when building a Concept: index 0 is concept_id and
	 * index 5 is parent_ref_id. Reordering this string without changing the constructor calls
	 * would swap fields.
	 */
	private static final String conceptFields = "concept_id, name, domain, parent_concept, description, parent_ref_id";
	
	public ConceptDAO(String dbRmiStr){
		this.rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	//doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(Object value){
		return value == null ? null : value.toString().replace("'", "''");
	}
	
	//check primary key
	private boolean ifContain(String id) throws Exception{
		boolean result = false;
		String selectSql = "select name from t_kb_concept where (concept_id=" + "'" + escapeSql(id) + "'" + ")";
		Object[][] object;
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				result = true;
			}
		} catch (Exception e) {
			Util.println("Check id in table t_kb_concept failure!");
			e.printStackTrace();
			throw new Exception();
		}	
		
		return result;
	}
	
	@Override
	public Concept getById(String id) throws Exception {
		Concept concept = null;
		Object[][] object = null;
		String selectSql = "select " + conceptFields + " from t_kb_concept" 
				+ " where (concept_id='" + escapeSql(id) + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object != null && object.length > 0){
				String[][] conceptStr = StringTools.convert(object);
				// Only the first row is used, so if several rows share the id the rest are
				// ignored. The method returns null when no row matches.
				concept = new Concept(conceptStr[0][0], conceptStr[0][1], conceptStr[0][2], conceptStr[0][3], conceptStr[0][4], conceptStr[0][5]);
				
			}
			Util.debugPrint("Get concept successfully!");
		} catch (Exception e) {
			Util.println("Could not get concept by concept_id " + id);
			e.printStackTrace();
			throw new Exception(e);
		}
		return concept;
	}

	@Override
	public ArrayList<Concept> getByName(String name) throws Exception {
		// Stays null when the query returns no rows, so callers must check for null rather than
		// for an empty list.
		ArrayList<Concept> concepts = null;
		Object[][] object = null;
		
		String selectSql = "select " + conceptFields + " from t_kb_concept" 
				+ " where (name=" + "'" + escapeSql(name) + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] conceptStr = StringTools.convert(object);
				concepts = new ArrayList<Concept>(conceptStr.length);
				for(int i=0; i<conceptStr.length; i++){
					Concept concept = new Concept(conceptStr[i][0], conceptStr[i][1], conceptStr[i][2], conceptStr[i][3], conceptStr[i][4], conceptStr[i][5]);
					// Adding at index i is the same as appending, because i always equals the
					// list's current size.
					concepts.add(i, concept);
				}
			}
			Util.debugPrint("Get concept(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get concept(s) by name " + name);
			e.printStackTrace();
			throw new Exception(e);
		}
		return concepts;
	}

	@Override
	public ArrayList<Concept> getByDomain(String domain) throws Exception {
		ArrayList<Concept> concepts = null;
		Object[][] object = null;
		
		String selectSql = "select " + conceptFields + " from t_kb_concept" 
				+ " where (domain=" + "'" + escapeSql(domain) + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] conceptStr = StringTools.convert(object);
				concepts = new ArrayList<Concept>(conceptStr.length);
				for(int i=0; i<conceptStr.length; i++){
					Concept concept = new Concept(conceptStr[i][0], conceptStr[i][1], conceptStr[i][2], conceptStr[i][3], conceptStr[i][4], conceptStr[i][5]);
					concepts.add(i, concept);
				}
			}
			Util.debugPrint("Get concept(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get concept(s) by domain " + domain);
			e.printStackTrace();
			throw new Exception(e);
		}
		return concepts;
	}

	@Override
	public ArrayList<Concept> getByParentRefId(String parentRefId)
			throws Exception {
		ArrayList<Concept> concepts = null;
		Object[][] object = null;
		
		String selectSql = "select " + conceptFields + " from t_kb_concept" 
				+ " where (parent_ref_id=" + "'" + escapeSql(parentRefId) + "')";
		
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] conceptStr = StringTools.convert(object);
				concepts = new ArrayList<Concept>(conceptStr.length);
				for(int i=0; i<conceptStr.length; i++){
					Concept concept = new Concept(conceptStr[i][0], conceptStr[i][1], conceptStr[i][2], conceptStr[i][3], conceptStr[i][4], conceptStr[i][5]);
					concepts.add(i, concept);
				}
			}
			Util.debugPrint("Get concept(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get concept(s) by parent_ref_id " + parentRefId);
			e.printStackTrace();
			throw new Exception(e);
		}
		return concepts;
	}

	@Override
	public void save(Concept c) throws Exception {
		// If the id already exists, save does nothing beyond printing a message and does not
		// update the row; saveOrUpdate handles that case.
		if(ifContain(c.getId())){
			Util.println("This Concept already exists!");
			return;
		}
		
		// The values are positional with no column list, so they must stay in the table's column
		// order, which is the same order as conceptFields.
		String[] insertSql = {"insert into t_kb_concept values" + "('" + escapeSql(c.getId()) + "','" + escapeSql(c.getName()) + "','"
				+ escapeSql(c.getDomain()) + "','" + escapeSql(c.getParentConcept())
				+ "','" + escapeSql(c.getDescription()) + "','" + escapeSql(c.getParentRefId())
				+ "')"};
		
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save Concept named " + c.getName() +" successfully!");
		} catch (Exception e) {
			Util.println("Could not save concept named " + c.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	@Override
	public void saveOrUpdate(Concept c) throws Exception {
		// On the insert path save runs ifContain again, so a new concept costs two existence
		// queries before the insert.
		if(!ifContain(c.getId())){
			save(c);
		}else{
			try {
				// concept_id appears only in the where clause, so an update can never move a row
				// to a new id.
				String[] updateSql = {"update t_kb_concept set name=" + "'" + escapeSql(c.getName()) + "'," +
						" domain=" + "'" + escapeSql(c.getDomain()) + "'," +
						" parent_concept=" + "'" + escapeSql(c.getParentConcept()) + "'," +
						" description=" + "'" + escapeSql(c.getDescription()) + "'," +
						" parent_ref_id=" + "'" + escapeSql(c.getParentRefId()) + "'" +
						" where " + "concept_id=" + "'" + escapeSql(c.getId()) + "'"};
				Util.debugPrint("GoalDAO:saveOrUpdate: " + c.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update Concept named: " + c.getName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
	}

	@Override
	public void delete(Concept c) throws Exception {
		// Deleting an id that is absent prints a message and returns normally instead of throwing.
		if(!ifContain(c.getId())){
			Util.println("This object does not contain in DB!");
			return;
		}
		
		try {
			String[] deleteSql = {"delete from t_kb_concept where (concept_id=" + "'" + escapeSql(c.getId()) + "')"};	
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete Concept Successfully!");
		} catch (Exception e) {
			Util.println("Could not delete Concept named: " + c.getName());
			e.printStackTrace();
			throw new Exception(e);
		}
		
	}

	@Override
	public void deleteAllItem() throws Exception {
		// There is no where clause, so every row of the table is removed.
		String[] deleteAllSql = {"delete from t_kb_concept"};
		
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_concept were deleted!");
		} catch (Exception e) {
			Util.println("Delete All Items in Table t_kb_concept failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

}
