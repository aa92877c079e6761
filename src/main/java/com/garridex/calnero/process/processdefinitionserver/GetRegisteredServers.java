package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.distribute.partner.RemoteServerManager;

/**
 *    Get all the regitst server information Not include this enactment service.
 *
 */
public class GetRegisteredServers extends PDSBaseQueryProcessing {
  public GetRegisteredServers() {
  }

  protected void queryProcessing(HttpRequest request, HttpResponse response) {
    try {
      // The whole server collection is wrapped as one result object; on failure the response is
      // left without a result.
      response.setTheObject(new DeaultPDSResult(RemoteServerManager.
          getInstance().getServers()));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
