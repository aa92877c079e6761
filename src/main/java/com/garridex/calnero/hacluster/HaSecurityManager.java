package com.garridex.calnero.hacluster;

/**
 *  防止协议检查
 */
public class HaSecurityManager extends SecurityManager {

    /**
     *
     * @param host String 不需要协议检查
     * @param port int 不需要协议检查
     */
    public void checkConnect(String host, int port) {
      //port为-1时跳过检查
      if (port != -1) {
        // Only connect checks with a port other than -1 are passed to the default SecurityManager;
        // port -1 checks always pass.
        super.checkConnect(host, port);
      }
    }

}
