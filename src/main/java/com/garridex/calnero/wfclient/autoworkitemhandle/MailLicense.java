package com.garridex.calnero.wfclient.autoworkitemhandle;

/**
 *
 * <p>Title: Workflow engine</p>
 *
 * <p>Description: This class is used by the tool of the Java application auto workitem.
 * And also,it is the example to use the application program interface of AppFather.</p>
 *
 */
public class MailLicense implements AppFather{
  private boolean finished = false;

  public MailLicense(){

  }

  @Override
  public boolean ifAppFinished(){
    return finished;
  }


  @Override
  public void doing(String[] args){
    System.out.println("hello");
     // The flag is set as soon as the message prints, so the caller always completes the work item
     // after doing returns.
     finished = true;
  }
}
