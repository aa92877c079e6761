/*
 * Stores ContextEvaluatePolicy records in t_kb_context_evaluate_policy by building SQL text
 * through concatenation, escaping quotes with escapeSql, and sending it over the RmiConnection
 * opened in the constructor. The only finder, getByOpName, maps the five cepFields columns by
 * position into the constructor. save, saveOrUpdate and delete key on cep_id and consult ifContain
 * before writing. Errors are printed and rethrown wrapped in a plain Exception.
 */
package powerx.daoImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;

import powerx.dao.IContextEvaluatePolicyDAO;
import powerx.kbentity.ContextEvaluatePolicy;
import powerx.util.Util;

public class ContextEvaluatePolicyDAO implements IContextEvaluatePolicyDAO {

	private RmiConnection rmiConnection = null;
	
	/**
	 * This is the index order used by getByOpName: 0 cep_id, 1 operator_name, 2 code_definition, 3
	 * interface_xml, 4 description.
	 */
	private static final String cepFields = "cep_id, operator_name, code_definition, interface_xml, description";
	
	public ContextEvaluatePolicyDAO(String dbRmiStr){
		this.rmiConnection = new RmiConnection(dbRmiStr);
	}
	
	//doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(Object value){
		return value == null ? null : value.toString().replace("'", "''");
	}
	
	//check primary key
	private boolean ifContain(String id) throws Exception{
		boolean result = false;
		String selectSql = "select operator_name from t_kb_context_evaluate_policy where (cep_id=" + "'" + escapeSql(id) + "'" + ")";
		Object[][] object;
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				result = true;
			}
		} catch (Exception e) {
			Util.println("Check id in table t_kb_context_evaluate_policy failure!");
			e.printStackTrace();
			throw new Exception();
		}	
		
		return result;
	}
	
	@Override
	public ArrayList<ContextEvaluatePolicy> getByOpName(String operatorName) throws Exception {
		// Remains null when no policy has this operator name. Several policies may share one name,
		// and each becomes a list entry in the order the rows come back.
		ArrayList<ContextEvaluatePolicy> ceps = null;
		Object[][] object = null;
		
		String selectSql = "select " + cepFields + " from t_kb_context_evaluate_policy" 
				+ " where (operator_name=" + "'" + escapeSql(operatorName) + "')";
		try {
			object = DbTools.queryDb(rmiConnection, selectSql);
			if(object!=null && object.length>0){
				String[][] cepStr = StringTools.convert(object);
				ceps = new ArrayList<ContextEvaluatePolicy>(cepStr.length);
				for(int i=0; i<cepStr.length; i++){
					ContextEvaluatePolicy cep = new ContextEvaluatePolicy(cepStr[i][0], cepStr[i][1], cepStr[i][2], cepStr[i][3], cepStr[i][4]);
					ceps.add(i, cep);
				}
			}
			Util.debugPrint("Get contextEvaluatePolicy(s) successfully!");
		} catch (Exception e) {
			Util.println("Could not get contextEvaluatePolicy(s) by operatorName " + operatorName);
			e.printStackTrace();
			throw new Exception(e);
		}
		
		return ceps;
	}

	@Override
	public void save(ContextEvaluatePolicy cep) throws Exception {
		if(ifContain(cep.getId())){
			Util.println("This ContextEvaluatePolicy already exists!");
			return;
		}
		
		// The values are positional with no column list, so their order must match the table's
		// five columns.
		String[] insertSql = {"insert into t_kb_context_evaluate_policy values" + "('" + escapeSql(cep.getId()) + "','" + escapeSql(cep.getOperatorName()) + "','"
				+ escapeSql(cep.getCodeDefinition()) + "','" + escapeSql(cep.getInterfaceXml())
				+ "','" + escapeSql(cep.getDescription()) + "')"};
		
		try {
			DbTools.execSql(rmiConnection, insertSql);
			Util.debugPrint("Save ContextEvaluatePolicy whose operatorName is " + cep.getOperatorName() +" successfully!");
		} catch (Exception e) {
			Util.println("Could not save ContextEvaluatePolicy whose operatorName is " + cep.getOperatorName());
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	@Override
	public void saveOrUpdate(ContextEvaluatePolicy cep) throws Exception {
		// When the id is absent, save repeats the existence check before inserting.
		if(!ifContain(cep.getId())){
			save(cep);
		}else{
			// cep_id appears only in the where clause, so an update never changes it.
			String[] updateSql = {"update t_kb_context_evaluate_policy set operator_name=" + "'" + escapeSql(cep.getOperatorName()) + "'," +
					" code_definition=" + "'" + escapeSql(cep.getCodeDefinition()) + "'," +
					" interface_xml=" + "'" + escapeSql(cep.getInterfaceXml()) + "'," +
					" description=" + "'" + escapeSql(cep.getDescription()) + "'" +
					" where " + "cep_id=" + "'" + escapeSql(cep.getId()) + "'"};
					
			try {
				Util.debugPrint("ContextEvaluatePolicyDAO:SaveOrUpdate: " + cep.toString());
				DbTools.execSql(rmiConnection, updateSql);
			} catch (Exception e) {
				Util.println("Could not save or update ContextEvaluatePolicy whose operatorName is " + cep.getOperatorName());
				e.printStackTrace();
				throw new Exception(e);
			}
		}
		
	}

	@Override //remember check if contain
	public void delete(ContextEvaluatePolicy cep) throws Exception {
		// A missing id returns quietly after a printed message rather than throwing.
		if(!ifContain(cep.getId())){
			Util.println("This object does not contain in DB!");
			return;
		}
		
		try {
			String[] deleteSql = {"delete from t_kb_context_evaluate_policy where (cep_id=" + "'" + escapeSql(cep.getId()) + "')"};	
			DbTools.execSql(rmiConnection, deleteSql);
			Util.debugPrint("Delete ContextEvaluatePolicy Successfully!");
		} catch (Exception e) {
			Util.println("Could not delete ContextEvaluatePolicy whose operatorName is " + cep.getOperatorName());
			e.printStackTrace();
			throw new Exception(e);
		}
		
	}

	@Override
	public void deleteAllItem() throws Exception {
		// With no where clause, this empties the whole table.
		String[] deleteAllSql = {"delete from t_kb_context_evaluate_policy"};
		
		try {
			DbTools.execSql(rmiConnection, deleteAllSql);
			Util.println("All Items in table t_kb_context_evaluate_policy were deleted!");
		} catch (Exception e) {
			Util.println("Delete All Items in Table t_kb_context_evaluate_policy failure!");
			e.printStackTrace();
			throw new Exception(e);
		}
	}

}
