package com.garridex.calnero.process.processdefinitionserver;

/**
 * Handle IMPORTPROCESS query: an XPDL file imported by the designer (PDCFImportCommand) is
 * saved as a new process, as SAVEPROCESS does for a new process; the designer sends no model or
 * process id and no new-process flag for it.
 */
public class PDSImportProcess extends PDSSaveProcess {
  protected void queryProcessing(HttpRequest req, HttpResponse res) {
    // Any values the client sent are overwritten before delegating, so PDSSaveProcess sees a new
    // process without model or process id.
    req.setParameter("newProcessFlag", "true");
    req.setParameter("modelID", "");
    req.setParameter("processID", "");
    super.queryProcessing(req, res);
  }
}
