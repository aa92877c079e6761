package com.garridex.calnero.util.dbrmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * <p>Title: SynchroWorks Flow</p>
 * <p>Description: 数据库远程调用的接口</p>
 */

public interface RmiInterface extends Remote {
    /**
     * Remote方法，用来向数据库进行插入操作
     * @param in 表示输入数据
     * @return 表示输出数据
     * @exception java.rmi.RemoteException
     */
    OutputClass Insert(InsInput in) throws RemoteException;

    /**
     * Remote方法，用来从数据库进行删除操作
     * @param in 表示输入数据
     * @return 表示输出数据
     * @exception java.rmi.RemoteException
     */
    OutputClass Delete(DelInput in) throws RemoteException;

    /**
     * Remote方法，用来从数据库进行修改操作
     * @param in 表示输入数据
     * @return 表示输出数据
     * @exception java.rmi.RemoteException
     */
    OutputClass Update(UpInput in) throws RemoteException;

    /**
     * Remote方法，用来从数据库进行查询操作
     * @param in 表示输入数据
     * @return 表示输出数据
     * @exception java.rmi.RemoteException
     */
    QurOutput Query(QurInput in) throws RemoteException;

    /**
     * Remote方法，执行一串sql
     * @param in SqlInput
     * @return OutputClass
     * @throws RemoteException
     */
    OutputClass ExecSqls(SqlInput in) throws RemoteException;

    /**
     * Remote方法，终止rmi server
     * @throws RemoteException
     */
    void stop() throws RemoteException;

  /**
   * Remote方法
   * @return String
   * @throws RemoteException
   */
    String getDatabaseStyle() throws RemoteException;

}
