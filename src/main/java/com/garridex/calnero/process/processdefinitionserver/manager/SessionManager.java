/*
 * Gives callers one entry point for session expiry. It creates the shared session map and id list,
 * hands them to an IdCleaner and starts that thread when constructed. Callers register sessions,
 * then poll for ids the cleaner has expired.
 */
package com.garridex.calnero.process.processdefinitionserver.manager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

public class SessionManager
{
  /**
   * Static, so a setter call changes the lifetime for every instance and every cleaner thread.
   */
  public static int livingSeconds = 60;
  public static final boolean debug = false;
  HashMap sessionMap = new HashMap();
  ArrayList idList = new ArrayList();

  private IdCleaner icleaner = new IdCleaner(sessionMap, idList);

  public SessionManager()
  {
    // Each new SessionManager starts its own cleaner thread.
    this.icleaner.start();
  }

  public void setLivingSeconds(int seconds)
  {
    livingSeconds = seconds;
  }

  public int getLivingSeconds()
  {
    return livingSeconds;
  }

  public boolean registerSession(HttpSession session, String id)
  {
    if ((session == null) || (id == null))
      return false;
    this.icleaner.registerSession(session, id);
    return true;
  }

  /**
   * Returns a copy and leaves the list intact, so the same ids come back on later calls.
   */
  public String[] getInvalidateId()
  {
    synchronized (this.idList)
    {
      if (this.idList.size() == 0)
        return new String[0];
      String[] s = new String[this.idList.size()];

      for (int i = 0; i < s.length; i++)
        s[i] = ((String)this.idList.get(i));

      return s;
    }
  }

  /**
   * Copies and clears under one lock, so each id is handed out once.
   */
  public String[] removeInvalidateId()
  {
    synchronized (this.idList)
    {
      if (this.idList.size() == 0)
        return new String[0];
      String[] s = new String[this.idList.size()];

      for (int i = 0; i < s.length; i++)
        s[i] = ((String)this.idList.get(i));

      this.idList.clear();
      return s;
    }
  }
}
