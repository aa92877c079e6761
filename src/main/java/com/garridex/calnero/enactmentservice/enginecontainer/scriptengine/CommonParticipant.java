/*
 * Loads the participant definitions of a process definition into a static name-to-id map and
 * answers participant questions for scripts. getParticipants queries T_PARTICIPANT_DEF using the
 * instance's definition id and mid, then replaces the map. getParticipantIdByName reads from that
 * map. getParticipant returns either a name set through setParticipant or the activity
 * definition's own participant name, depending on the participant type. All of this state is
 * static, so every instance sees the same map, the same participant and the same activity.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 活动环节parti的公用方法
 */
public class CommonParticipant {
	private static final String P_RMI_ADDRESS = "dbrmiconnect";
	/**
	 * Replaced whole, not merged, by each successful getParticipants call; it is empty until then.
	 */
	public static HashMap t = new HashMap();
	/**
	 * Returned by getParticipant only when the activity's participant type is "6".
	 */
	public static String participant = null;
	private static ProcessIns theProcessIns=null;
	/**
	 * Must be set through setActivityIns before getParticipant is called.
	 */
	private static ActivityIns theActivityIns;
	
	public void setProcessIns(ProcessIns tmpProcessIns) {
        theProcessIns = tmpProcessIns;
	    }

	public ProcessIns getProcessIns() {
        return theProcessIns;
	}
	
	   public void setActivityIns(ActivityIns tmpActivityIns) {
			theActivityIns = tmpActivityIns;
		}
		

	
    /**
     * The parameter shadows the static field of the same name, so that field is neither read nor
     * set here.
     */
    public static void getParticipants(ProcessIns theProcessIns) throws OperateException,
	    PropertyException {
        	int procDefId=theProcessIns.getProcessDefId();
  		  	int mid= theProcessIns.getMid();
  		  	
  	    RmiConnection conn = createRmiConnection();
  	    RmiQuery query = null;
		Object[][] o_object = null;
		String strSql =  "select PARTICIPANT_NAME,PARTICIPANT_ID from T_PARTICIPANT_DEF where " 
				+ "PROCESS_DEF_ID = " +procDefId+ " and  m_id = " +mid+ "  ";

		query = new RmiQuery(conn, strSql);
		boolean flag = query.exeQuery();
		if(flag){
			o_object = query.getValue();
			HashMap map = new HashMap();
			// Column 0 becomes the key and column 1 the value. If two rows share a name, the later
			// row's id wins.
			for ( int i =0 ; i<o_object.length; i++){				
				map.put(o_object[i][0],o_object[i][1]);
			}	
			// The new map is swapped in only after it is fully built and the query has succeeded.
			// On failure the old map stays and an OperateException is thrown.
			t = map;
		}else{
			throw new OperateException(query.getErrormsg());
		}
    }
    
    public static int getParticipantIdByName(String name){
		// Converts whatever the database returned through toString, so a stored 42 yields 42. An
		// unknown name makes get return null, and the call then throws a NullPointerException.
		return Integer.parseInt((t.get(name)).toString());
    }
    

    /**
     * Create a rmi connection
     */
    private static RmiConnection createRmiConnection() throws PropertyException {
        return new RmiConnection();
    }

    
	public void setParticipant(String p) {
    	participant = p;
    }
	
	public String getParticipant() {
		// Decides between the name a script set and the name held on the activity definition,
		// based on the definition's participant type.
		if(theActivityIns.getActivityDef().getParticipantType().equals("6")){
			return participant;
		}else{
			return theActivityIns.getActivityDef().getParticipantName();
		}
	}
	
	public HashMap getHp() {
    	return t;
	}
	
	public void printAllParticipant(){
		Set <Object> set = t.entrySet();  
		Iterator <Object> iterator = set.iterator();  
	    while(iterator.hasNext()) {  
	        @SuppressWarnings("unchecked")  
	        Map.Entry<Object, Object> mapEntry = (Map.Entry<Object, Object>) iterator.next();  
	        Object key =mapEntry.getKey();  
	        Object value = t.get(key);
	        System.out.println("name---- "+key.toString()+" ID----"+value.toString());
	    }
	}
	
}
