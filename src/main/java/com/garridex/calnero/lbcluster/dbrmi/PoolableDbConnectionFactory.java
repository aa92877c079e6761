/*
 * Supplies JDBC connections to the pool built in JConnectToDB. The constructor reads credentials,
 * URL, database type, driver class and the sybase case mode from DBConfiguration and loads the
 * driver. makeObject opens a connection in a way chosen by the type, and validateObject checks a
 * connection with a test query whose text first passes through convertSql. activateObject and
 * passivateObject do nothing, so connections are handed out in the state they were returned in.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.DBConfiguration;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.pool.PoolableObjectFactory;
import org.xml.sax.SAXException;

/**
 * workflow data manager
 *
 */
public class PoolableDbConnectionFactory implements PoolableObjectFactory {

  private String user;
  private String pw;
  private String dbUrl;
  private Properties info = new Properties();
  private String isDataBase;
  /**
   * Case mode for convertSql: 0 leaves SQL as is, 2 uppercases text outside quotes, any other
   * value lowercases it. Static, so the most recently built factory sets it for all.
   */
  private static int sybase = -1;

  public PoolableDbConnectionFactory() throws ReadConfigException,SAXException, IOException {		
		
		DBConfiguration dbconfig = DBConfiguration.getInstance();
		user = dbconfig.getDBUserName();
		pw = dbconfig.getDBPassword();
		// The sybase setting must be an integer string, otherwise NumberFormatException is thrown.
		sybase = Integer.parseInt(dbconfig.getSybase());
		
		dbUrl = dbconfig.getDBUrl();  
		isDataBase = dbconfig.getDBType(); 
		String jdbc_driver = dbconfig.getDBDriver();            
                try {
                    // A driver class that cannot be loaded is only printed; the failure then shows
                    // when getConnection is called.
                    Class.forName(jdbc_driver);
                } catch (Exception e){
                    e.printStackTrace();
                }
	}

	public  Object makeObject() throws Exception {
		Connection conn;
		if(isDataBase.equals("sybase")){
			// Properties are filled once per factory and reused for every later Sybase connection.
			if(info.size() == 0)
			{
			  info.setProperty("charset","cp936");
			  info.setProperty("jConnect version","5");
			  info.setProperty("user",user);
			  info.setProperty("password",pw);
			}	
		  conn = DriverManager.getConnection(dbUrl, info);
		  // Sybase connections are put into manual-commit mode; other types keep the driver's
		  // default.
		  conn.setAutoCommit(false);
		}
		else if(isDataBase.equals("mysql"))
		{
			// Recorded in the shared configuration so convertSql doubles backslashes for MySQL.
			DBConfiguration.getInstance().setMysqlFlag(1);
			String mysqlUrl = dbUrl+"?useUnicode=true&characterEncoding=utf8";
			conn = DriverManager.getConnection(mysqlUrl, user, pw);
		}
		else 
		{
			conn = DriverManager.getConnection(dbUrl, user, pw);
		}
		
		return conn;
	}
	
	
	public boolean validateObject(Object object) {
		// A connection fails validation if it is null, closed, or if the test query against
		// t_workitemnotif throws; the pool then discards it.
		if(object == null) return false;
		Connection con = (Connection) object;
        try {
            if(con.isClosed()) 
            {
                return false;
            }
            // run a test query to check that the connection still works
            Statement state = null;
            try {
              state = con.createStatement();              
              String testStr="select workitem_id from t_workitemnotif";
              String sql = convertSql(testStr);               
              state.executeQuery(sql);
            } 
            catch (Exception ex) {
              return false;
            } 
            finally {
              try {
                if (state != null)
                  state.close();
              } 
              catch (Exception ex1) {
              
              }
            }
        } 
        catch (Exception ex) {
        	ex.printStackTrace();
            return true;
        }
        //正常,返回true
        return true;
	}
	
	/**
	 * Called by the pool when it discards a connection, such as after a failed validation.
	 */
	public void destroyObject(Object object) throws Exception {
		Connection con = (Connection) object;
		con.close();	
	}
	

	public void activateObject(Object object) throws Exception {
	}
	
	public void passivateObject(Object object) throws Exception {
	}
	/**
	 * First doubles each backslash when the MySQL flag is 1. Then, for sybase mode 1 or 2, changes
	 * the case of text outside single-quoted literals. Example with mode 2: "select a from t where
	 * n='Ab'" becomes "SELECT A FROM T WHERE N='Ab'".
	 */
	private String convertSql(String sql) throws ReadConfigException{
	    String tempSql=sql;
	    boolean up=false;
	    if (DBConfiguration.getInstance().getMysqlFlag()==1)
	    {
	  		// Regex "\\\\" matches one backslash and the replacement "\\\\\\\\" writes two.
	  		tempSql= tempSql.replaceAll("\\\\","\\\\\\\\");
	    }
 	    if(sybase==0)
 	    {
 	      return tempSql;
 	    } 	    
 	    else if(sybase==1)
 	    	up=false;
 	    else if(sybase==2)
 	    	up=true;  	   
 	    // Returning the delimiters makes each quote its own token, so quoting state can be
 	    // tracked.
 	    StringTokenizer tokenizer=new StringTokenizer(tempSql,"'",true);
 	    boolean flag=true;
 	    boolean last=false;
 	    boolean odd=false;
 	    String finalSql="";
 	   
 	    while(tokenizer.hasMoreTokens()) {
 	      String token= tokenizer.nextToken();
 	      
 	      if(token.equalsIgnoreCase("'"))
 	      {
 	        finalSql+="'"; //把"'"找回来
 	        // odd flips on each quote; a second quote directly after one (last true) resets flag,
 	        // so in x='it''s' the doubled quote keeps "s" inside the literal and unchanged: result
 	        // X='it''s'.
 	        odd= !odd; //如果为true=奇数,如果为false=偶数
 	        //前一个一样为"'"吗？
 	       if(last==true && odd==true)//""的情况,不需改变
 	         flag=false;
 	       else if (last==true && odd==false)//""的情况,不需改变
 	         flag=true;
 	       else 
 	         last=true;
 	       
 	       continue;
 	      }
 	      
 	      // flag true means the token lies outside quotes and gets its case changed; the next
 	      // non-quote token is then treated as inside a literal.
 	      if(flag) 
 	      {
 	        flag=false; 	        
	          if(up) 
	            finalSql+=token.toUpperCase();
	          else 
	            finalSql+=token.toLowerCase();
	        
 	        last=false;
 	      }
 	      else
 	      {
 	        flag=true;
 	        finalSql+=token;
 	        last=false;
 	      }  	      
 	    }
 		return finalSql;
 	  }
 	/**
 	 * Standalone check that opens one SQL Server connection with fixed settings; the pool does not
 	 * use it.
 	 */
 	public static void main(String[] args) throws ClassNotFoundException, SQLException {
        Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");     
        DriverManager.getConnection("jdbc:sqlserver://192.168.1.39:1433;databaseName=flow60","sa","<password>");
	}
 	
}
