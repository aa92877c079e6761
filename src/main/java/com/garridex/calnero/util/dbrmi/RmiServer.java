/*
 * Exports a remote object that runs SQL selects, inserts, updates, deletes and statement lists
 * against a database for RMI clients. main or start reads the RMI URL and port from dbrmi.xml,
 * creates a registry on that port and binds this server under the URL; stop unbinds and unexports
 * it. Each data method borrows a Connection from the static JConnectToDB shared by all instances
 * and hands it, with the request, to InvokeImplement. It gives the connection back either right
 * after success or through connClose in the finally block. A failure other than DBException
 * becomes a DBException with ID DBException_0005, which is also saved through ExceptionManagement.
 */
package com.garridex.calnero.util.dbrmi;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.util.xml.PropertiesSClass;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RmiServer extends UnicastRemoteObject
  implements RmiInterface{
   //format date
   static SimpleDateFormat formatter= new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
   //port default
   String m_port = "1099";
   //setup rmiserver state 
   public static boolean started = false;
   //connect to db
   public static JConnectToDB db = null;

   /**
    * Constructor

   **/
   public RmiServer() throws Exception{
     // Creates db only if no earlier instance has done so, so later instances reuse the same
     // JConnectToDB.
     synchronized(this){
       if (db == null)
       db = new JConnectToDB();
     }
     Connection conn = null;
     // Takes one connection from db and hands it back at once before marking the server started;
     // any exception here leaves the constructor.
     conn = db.getDBConnection();
     db.putDBConnection(conn);
     started = true;
   }

   /**
    * Registry created in this JVM by main or start; stop unexports it after unbinding the server.
    */
   static Registry reg = null;
   /**
    * To start, or to stop when any argument is given
    * @param String[] args
    * @return void
    * @throws DBException
    */
   public static void main(String[] args)throws DBException{
     Date date=new Date();
     try{
       RmiServer rserver = new RmiServer();
       // With no arguments the server is bound. With any argument, the freshly built instance is
       // used only to call stop, which unbinds the name configured in dbrmi.xml.
       if (args == null || args.length == 0){
         PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
         String rmi = pFile.getRmiRConn();
         String port = pFile.getPort();
         if (port != null && port.trim().length() != 0)
         rserver.m_port = port;
         
         // createRegistry starts a new registry in this JVM. A non-numeric port makes parseInt
         // throw, and the catch below turns that into a DBException.
         reg = LocateRegistry.createRegistry(Integer.parseInt(rserver.m_port));
         // rebind replaces any object already bound under the configured URL instead of failing.
         Naming.rebind(rmi,rserver);
         String ip = rmi.substring(rmi.indexOf(":")+3).split("[:/]")[0];
         System.out.println("["+formatter.format(date)+"]  "+I18NTools.getString("com.garridex.calnero.util.dbrmi", "I18N.1")+": rmi://" + ip + ":" + rserver.m_port + "/rmi \n");
         started = true;
       }
       else
         rserver.stop();
     }catch(Exception eee){
       started = false;
       DBException oe = new DBException();
       oe.setExceptionID("DBException_0005");
       oe.setRootCause(eee);
       ExceptionManagement.getInstance().saveToExpXML(oe);
       throw oe;
     }
   }

   /**
    * To start
    * @return void
    * @throws DBException
    */
   public static void start()throws DBException{
     Date date=new Date();
     try {
       // Unlike main, start always binds without checking arguments. After binding it assigns a
       // new JConnectToDB to db, replacing the one the constructor used.
       RmiServer rserver = new RmiServer();
       PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
       String rmi = pFile.getRmiRConn();
       String port = pFile.getPort();
       if (port != null && port.trim().length() != 0)
       rserver.m_port = port;

       reg = LocateRegistry.createRegistry(Integer.parseInt(rserver.m_port));
       Naming.rebind(rmi, rserver);
       //Loading the configuration file
       db = new JConnectToDB();
       String ip = rmi.substring(rmi.indexOf(":")+3).split("[:/]")[0];
       System.out.println(formatter.format(date)+" : The RMIServer starting at " + ip + " .");
       System.out.println(formatter.format(date)+" : The RMIServer binding on "+ rserver.m_port+" .");
       System.out.println(formatter.format(date)+" : The RMIServer has been started . ");
       started = true;
     }catch(Exception e){
       System.out.println(formatter.format(date)+ ": Error for sql: " + e.getMessage());
       DBException oe = new DBException();
       oe.setExceptionID("DBException_0005");
       oe.setRootCause(e);
       ExceptionManagement.getInstance().saveToExpXML(oe);
       throw oe;
     }
   }


   /**
    * To stop
    * @return void
    * @throws RemoteException, DBException, ReadConfigException
    */
   public void stop()throws RemoteException, DBException, ReadConfigException{
     PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
     String rmi = pFile.getRmiRConn();
     String port = pFile.getPort();
     // Unbinding and unexporting happen only when dbrmi.xml gives a non-blank port; started is
     // cleared and the message is printed in either case.
     if (port != null && port.trim().length() != 0){
       try{
         Naming.unbind(rmi);
         // force true unexports the object even if calls are still in progress.
         UnicastRemoteObject.unexportObject(this,true);
         if (reg != null)
         UnicastRemoteObject.unexportObject(reg,true);
       }catch(Exception e){
         DBException oe = new DBException();
         oe.setExceptionID("DBException_0005");
         oe.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(oe);
         throw oe;
       }
     }
     started = false;
     System.out.println("RMIServer"+I18NTools.getString("com.garridex.calnero.util.dbrmi", "I18N.0")+".");

   }

   /**
    * DELETE
    * @param DelInput delinp
    * @return OutputClass
    * @throws RemoteException, DB Exception
    */
   public OutputClass Delete(DelInput delinp) throws RemoteException, DBException{
     Date date=new Date();
     //get DB Connection
     Connection conn=null;
     // A failure to get a connection is only printed; conn stays null and is still passed to
     // InvokeImplement.
     try{
       conn=db.getDBConnection();
     }catch(Exception e){
       System.out.println(formatter.format(date)+ ": Error for sql: " + e.getMessage());
     }
     OutputClass output = new OutputClass();
     try{
       InvokeImplement ii = new InvokeImplement(conn,delinp);
       output=ii.exeDelete();
       // Returning the connection and nulling conn here keeps the finally block from handing it
       // back a second time. If an exception is thrown, conn is still set and connClose returns
       // it.
       db.putDBConnection(conn);
       conn = null;
     }catch(DBException e){
       throw e;
     }catch(Exception e){
       output=null;
       DBException oe = new DBException();
       oe.setExceptionID("DBException_0005");
       oe.setRootCause(e);
       ExceptionManagement.getInstance().saveToExpXML(oe);
       throw oe;
     }
     finally{
       connClose(conn);
     }
     return output;
   }

   /**
    * INSERT
    * @param InsInput insinp
    * @return OutputClass
    * @throws RemoteException, DB Exception
    */
   
   public OutputClass Insert(InsInput insinp) throws RemoteException, DBException{
     // Uses the same borrow-and-return pattern as Delete, with InvokeImplement.exeInsert doing the
     // work.
     Date date=new Date();
     //get DB Connection
     Connection conn=null;
     try{
       conn=db.getDBConnection();
     }catch(Exception e){
       System.out.println(formatter.format(date)+ ": Error for sql: " + e.getMessage());
     }
     
     OutputClass output = new OutputClass();
     try{
       InvokeImplement ii = new InvokeImplement(conn,insinp);
       output=ii.exeInsert();
       db.putDBConnection(conn);
       conn = null;
     }catch(DBException e){
       throw e;
     }catch(Exception e){
       output=null;
       DBException oe = new DBException();
       oe.setExceptionID("DBException_0005");
       oe.setRootCause(e);
       ExceptionManagement.getInstance().saveToExpXML(oe);
       throw oe;
     }
     finally{
       connClose(conn);
     }
     return output;
   }
   /**
    * Select
    * @param QurInput qurinp
    * @return QurOutput
    * @throws RemoteException, DBException
    */
   public QurOutput Query(QurInput qurinp) throws RemoteException, DBException{
     Date date=new Date();
     //get DB Connection
     Connection conn=null;
     try{
       conn=db.getDBConnection();
     }catch(Exception e){
       System.out.println(formatter.format(date)+ ": Error for sql: " + e.getMessage());
     }
     QurOutput quroup = new QurOutput();
     try{
       // The QurOutput from exeQuery carries the success flag, column descriptions, row values or
       // error message that RmiQuery reads on the client side.
       InvokeImplement ii = new InvokeImplement(conn,qurinp);
       quroup=ii.exeQuery();
       db.putDBConnection(conn);
       conn = null;
     }catch(DBException e){
       throw e;
     }catch(Exception e){
       System.out.println(formatter.format(date)+": Error for implementing the invoke(): "+ e.getMessage());
       quroup=null;
       DBException oe = new DBException();
       oe.setExceptionID("DBException_0005");
       oe.setRootCause(e);
       ExceptionManagement.getInstance().saveToExpXML(oe);
       throw oe;
     }
     finally{
       connClose(conn);
     }
     return quroup;
   }
   
   /**
    * UPDATE
    * @param UpInput upinp
    * @return OutputClass
    * @throws RemoteException, DBException
    */
   public OutputClass Update(UpInput upinp) throws RemoteException, DBException{
     Date date=new Date();
     //get DB Connection
     Connection conn=null;
     try{
       conn=db.getDBConnection();
     }catch(Exception e){
       System.out.println(formatter.format(date)+ ": Error for sql: " + e.getMessage());
     }
     OutputClass output = new OutputClass();
     try{
       // Unlike the other data methods, Update never returns the connection inside the try.
       // connClose in the finally block therefore returns it on success as well as on failure.
       InvokeImplement ii = new InvokeImplement(conn,upinp);
       output=ii.exeUpdate();
     }catch(DBException e){
       throw e;
     }catch(Exception e){
       System.out.println(formatter.format(date)+": Error for implementing the invoke(): "+ e.getMessage());
       output=null;
       DBException oe = new DBException();
       oe.setExceptionID("DBException_0005");
       oe.setRootCause(e);
       ExceptionManagement.getInstance().saveToExpXML(oe);
       throw oe;
     }
     finally{
       connClose(conn);
     }
     return output;
   }
   /**
   * EXECUTE SQLS
   * @param SqlInput in
   * @return OutputClass
   * @throws RemoteException, DBException
   */
  
  public OutputClass ExecSqls(SqlInput in) throws RemoteException, DBException{
    Date date=new Date();
    //get DB Connection
    Connection conn=null;
    try{
      conn=db.getDBConnection();
    }catch(Exception e){
      System.out.println(formatter.format(date)+ ": Error for sql: " + e.getMessage());
    }
    OutputClass output = new OutputClass();
    try{
      // InvokeImplement receives the SqlInput, whose getSqls supplies the array of statements
      // ExecSql runs.
      InvokeImplement ii = new InvokeImplement(conn, in);
      output=ii.ExecSql();
      db.putDBConnection(conn);
      conn = null;
    }catch(DBException e){
      throw e;
    }catch(Exception e){
      System.out.println(formatter.format(date)+": Error for implementing the invoke(): "+ e.getMessage());
      output=null;
      DBException oe = new DBException();
      oe.setExceptionID("DBException_0005");
      oe.setRootCause(e);
      ExceptionManagement.getInstance().saveToExpXML(oe);
      throw oe;
    }finally{
      connClose(conn);
    }
    return output;
  }
   /**
    * To close connection;
    * @param Connection conn
    * @return nothing
    * @throws DBException
    */
   private void connClose(Connection conn) throws DBException{
     Date date=new Date();
     // A null conn means the caller already returned it, or none was obtained, so nothing is done.
     if (conn!=null){
       try{
         // The connection goes back through putDBConnection. If that throws, the DBException
         // raised here replaces any exception already leaving the calling method, because it is
         // thrown from a finally block.
         db.putDBConnection(conn);
       }catch(Exception e){
         System.out.println(formatter.format(date)+": Error for closing the connection: "+e.getMessage());
         DBException oe = new DBException();
         oe.setExceptionID("DBException_0005");
         oe.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(oe);
         throw oe;
       }
     }
   }
  /**
   * To get the database style which is used by the server
   * @return string
   * @throws ReadConfigException
   */
  public String getDatabaseStyle()throws ReadConfigException{
    // Reads the database setting from dbrmi.xml on every call instead of keeping it.
    PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
    return pFile.getDataBase();
  }

}
