package com.garridex.calnero.process.rmi;

import java.rmi.Remote;

/**
 * <p>Title: SynchroWorks Flow</p>
 * <p>Description: PDRMI</p> 
 */
public interface PDRMI extends Remote {
}
