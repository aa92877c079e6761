/*
 * Writes the T_USER_PURVIEW table as SQL text, one statement per line: all delete statements from
 * DbUtil first, then all insert statements, both built over the given RMI connection.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class PurviewExport {
	private RmiConnection conn;
	  private String tableName = "T_USER_PURVIEW";
	
  public PurviewExport(RmiConnection conn) {
    this.conn = conn;
  }
  public void exportPurviewTable(OutputStream out) throws IOException,OperateException{
    ArrayList sqlList = new ArrayList();
    ArrayList genList = null;
    int i;
    genList = DbUtil.generateDeleteSQL(tableName,conn);
    for( i=0;i<genList.size();i++){
      sqlList.add(genList.get(i));
    }    
    genList = DbUtil.generateInsertSQL(tableName,conn);
    for( i=0;i<genList.size();i++){
      sqlList.add(genList.get(i));
    } 
	    BufferedWriter bWriter = null;
	    try{
	      // Closing the writer in finally also closes the stream passed in; any write failure
	      // becomes an IOException with a localized message, and the original cause is dropped.
	      bWriter = new BufferedWriter(new OutputStreamWriter(out));
	      int len = sqlList.size();
	      for(i=0;i<len;i++){
	        bWriter.write((String)sqlList.get(i));
	        bWriter.newLine();
	      }
	      bWriter.flush();
	    }catch(Exception e){
	      throw new IOException(I18N_2.instance().getString("exception_exoprt_purview"));
	    }finally{
	      // bWriter is still null if wrapping the stream failed; the empty catch swallows that and
	      // any close error.
	      try{bWriter.close();}catch(Exception ex){}
	    }	  
  }
  
  
  public static void main(String[] args) {

  }
}
