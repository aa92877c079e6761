/*
 * Reads a text stream of SQL statements, one per line, and runs them one at a time over the given
 * RMI connection through ExecSql. All lines are read before any statement runs, so a read error
 * aborts the import before anything has run. Statements run in file order. The first one that
 * fails stops the import with an SQLException, and the statements before it have already been
 * executed.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;

public class PurviewImporter{
  private RmiConnection conn;
  private Component component;
  public PurviewImporter(RmiConnection c,Component comp){
    this.conn=c;
    component=comp;
  }
  public void importPruviewTable(	
      InputStream in) throws IOException,SQLException{
      ArrayList sqlList=new ArrayList();
      String[] sqls=new String[]{};
      try{
					   BufferedReader bReader=new BufferedReader(new InputStreamReader(in));
					   String s=bReader.readLine();
					   while(s!=null){
  						     s=s.trim();
  						     // drop the trailing statement terminator
  						     if(s.length()>0)
  						       sqlList.add(s.substring(0,s.length()-1));
						             s=bReader.readLine();
					   }
					   bReader.close();
      }catch(Exception ex){
         throw new IOException(I18N_2.instance().getString("file_reading_error"));
      }
					sqls=new String[sqlList.size()];
					for(int i=0;i<sqls.length;i++){
   					  try{
    				     sqls[i]=(String)sqlList.get(i);
    					     ExecSql exesql=new ExecSql(conn,new String[]{sqls[i]});
    					     // A false result from ExecSql becomes an SQLException carrying the
    					     // localized "import_purvie_error" text.
    					     if(!exesql.exeSql())
    						      throw new SQLException(I18N_2.instance().getString("import_purvie_error"));

   					  }catch(Exception ex){
   					     System.out.println(ex.toString());
   					     // SQLExceptions pass through unchanged, and any other exception is
   					     // wrapped in one using its text.
   					     if(ex instanceof SQLException) throw (SQLException)ex;
   					     throw new SQLException(ex.toString());
   					  }
					}
  }
}
