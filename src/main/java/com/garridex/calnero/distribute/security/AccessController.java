/*
 * Answers whether a remote server, given by alias, holds a permission on a resource. Each call
 * loads that server's permission list through the persistence factory and scans it, with nothing
 * cached between calls.
 */
package com.garridex.calnero.distribute.security;

import com.garridex.calnero.distribute.partner.RemoteServerPermission;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIPersistenceFactory;
import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIRemoteServerPersistencer;

/**
 *
 * <p>Description: 提供访问控制服务 </p>
 *
 */

public class AccessController {

  private AccessController() {
  }

  /**
   * Returns a fresh instance on every call; the class has no fields, so any instance behaves the
   * same.
   */
  public static AccessController getInstance(){
   return new AccessController();
  }

  public boolean hasPermission(String resourceId,int resourceType,int permissionCode,String serverAlias ){
   try {
    // Both casts assume the DBRMI factory; any other kind throws ClassCastException, which the
    // catch turns into false.
    DBRMIPersistenceFactory factory = (DBRMIPersistenceFactory) PersistencerFactory.
                                     getInstance();
    DBRMIRemoteServerPersistencer rm = (DBRMIRemoteServerPersistencer)factory.
                                    createRemoteServerPersistencer();
    RemoteServerPermission[] permissions = rm.getPermissions(serverAlias);
    for (int i = 0; i < permissions.length; i++) {
     RemoteServerPermission serverPermission = permissions[i];
     // A match needs id, type and action all equal.
     if(resourceId.equals(serverPermission.getResourceId()) &&
        resourceType == serverPermission.getResourceType() &&
        permissionCode == serverPermission.getAction()){
      return true;
     }
    } //end of for (int i = 0; i < permissions.length; i++) {
    return false;
   }
   catch (Exception e) {
    e.printStackTrace();
    return false;
   }

  }

  //Test
  public static void main(String[] args) {
    AccessController accessController = new AccessController();
  }
}
