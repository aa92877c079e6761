package com.garridex.calnero.powerprocess.rmi;

import java.rmi.Remote;

/**************************************************************************
 * Description:  适合由RMI调用的接口类
 **************************************************************************/

public interface PDRMI extends Remote {
}
