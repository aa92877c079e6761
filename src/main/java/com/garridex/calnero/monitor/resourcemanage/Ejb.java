/*
 * Reads EJB entries from T_EJB over the RMI database layer, using the connection string from the
 * Enactmentservice dbrmiconnect property read by ReadServletConfig. getEjbList returns all rows
 * below a header row, and getEjbPath returns the EPATH of one id. Failures inside either try
 * surface as callException carrying the original message.
 */
package com.garridex.calnero.monitor.resourcemanage;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;

public class Ejb  {

	
  /**
   * Row 0 of the result holds the column names EID, ENAME and EFUNCTION, and data rows follow
   * shifted down by one; for example, two table rows give a 3×3 array.
   */
  public Object[][] getEjbList()throws callException,RemoteException{
   String inpString = "select EID,ENAME,EFUNCTION from T_EJB";
   
   RmiConnection conn = null;
   RmiQuery query = null;
   Object[][] object1 = null  ;;
   Object[][] object = null ;
   	 
     try{
      
      ReadServletConfig pFile = new ReadServletConfig();
		  String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
      conn  = new RmiConnection(con);
      query = new RmiQuery(conn,inpString);
      boolean flag = query.exeQuery();
      if(flag){
      	object1 = query.getValue();
      	//形成要显示的二维表格object【】【】数据
				object = new Object[object1.length + 1][3];
				object[0][0] = "EID";
				object[0][1] = "ENAME";
				object[0][2] = "EFUNCTION";
				// Copies three columns from each source row into the row one index lower in the
				// result.
				for(int i=1;i<object1.length+1;i++)
     	 		for(int j=0;j<3;j++)
	  					object[i][j] = object1[i - 1][j];
      }
      else if(!flag){
       String errormsg = query.getErrormsg();
       // This is thrown inside the try, so the catch below wraps it again in a new callException
       // with the same message.
       throw new callException(errormsg);
      }
      return object;
     }catch(Exception e){
     	throw new callException(e.getMessage());
     }
 	
  	
  	
  	
  }


	public String getEjbPath( String ejbId)throws callException,RemoteException {
		// parseInt runs before the try, so a non-numeric ejbId throws NumberFormatException
		// directly instead of callException.
		String inpString = "select EPATH from T_EJB where EID=" + Integer.parseInt(ejbId) + "";
   	RmiConnection conn = null;
   	RmiQuery query = null;
   	String object = null;
		Object[][] object1 = null;
     try{
     
	
			ReadServletConfig pFile = new ReadServletConfig();
		  String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
      conn  = new RmiConnection(con);
      query = new RmiQuery(conn,inpString);
      boolean flag = query.exeQuery();
      if(flag){
       object1 = query.getValue();
       // An empty result throws here and is turned into callException; a null cell becomes the
       // string "null".
       object = String.valueOf(object1[0][0]);
      }
      else if(!flag){
       String errormsg = query.getErrormsg();
       throw new callException(errormsg);
      }   
      return object;       
    }
    catch(Exception e)
    {
    	throw new callException(e.getMessage());
    }
	}



}
