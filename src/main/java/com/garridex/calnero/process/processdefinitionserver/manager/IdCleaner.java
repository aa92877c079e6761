/*
 * Runs a background thread that expires idle HTTP sessions and records their ids. Each pass checks
 * every registered session against SessionManager.livingSeconds. For an expired session it resets
 * the open flag of each writable process its user holds, drops the user from PDSGlobal.userHashMap
 * and appends the id to idList. SessionManager owns both collections and reads idList. Each
 * collection is guarded by synchronizing on itself.
 */
package com.garridex.calnero.process.processdefinitionserver.manager;

import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSGlobal;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;

class IdCleaner extends Thread
{
  /**
   * Maps each registered session to its user id; a session registered again keeps only the latest
   * id.
   */
  HashMap sessionMap;
  /**
   * Ids of expired sessions, kept until SessionManager removes them.
   */
  ArrayList idList;

  public IdCleaner(HashMap sessionMap, ArrayList idList)
  {
    this.sessionMap = sessionMap;
    this.idList = idList;
  }

  public IdCleaner()
  {
    this.sessionMap = new HashMap();
    this.idList = new ArrayList();
  }

  public boolean registerSession(HttpSession session, String id)
  {
    if ((session == null) || (id == null))
      return false;
    synchronized (this.sessionMap)
    {
      this.sessionMap.put(session, id);
    }
    return true;
  }

  public void run()
  {
    // The loop never ends, and errors from a pass are swallowed so the thread keeps running.
    while (true)
    {
      try
      {
        synchronized (this.sessionMap)
        {
          process();
        }
      }
      catch (Exception e)
      {
      }
      try
      {
        // Lifetime is read again each cycle; with 60 seconds this sleeps 15000 ms, so a session is
        // reclaimed between about 60 and 75 seconds of inactivity.
        sleep(SessionManager.livingSeconds * 1000 / 4);
      }
      catch (Exception e)
      {
      }
    }
  }

  private void process()
  {
    Iterator iterator = this.sessionMap.keySet().iterator();
    HttpSession session;
    while (iterator.hasNext())
    {
      session = (HttpSession)iterator.next();
      // Both sides are in milliseconds: now minus last access, compared to the lifetime times
      // 1000.
      if (new Date().getTime() - session.getLastAccessedTime() > SessionManager.livingSeconds * 1000)
      {
        String userID = (String)this.sessionMap.get(session);

        // The user map is keyed by the id parsed as an Integer.
        PDSUser user = (PDSUser)PDSGlobal.userHashMap.get(new Integer(userID));
        if (user != null) {
          HashMap curList = user.getCurrentList();
          Iterator keys = curList.keySet().iterator();
          PDSProcessInteriorAccess procAccess = new PDSProcessInteriorAccess();
          while (keys.hasNext())
          {
            String name = (String)keys.next();
            Boolean canWrite = (Boolean)curList.get(name);
            // Only entries marked writable have their open flag reset to 0.
            if (canWrite.booleanValue())
            {
              // Keys have the form model|process, and only the first two tokens are used.
              StringTokenizer sToken = new StringTokenizer(name, "|");
              String modelName = sToken.nextToken();
              String processName = sToken.nextToken();
              try {
                procAccess.setOpenFlag(modelName, processName, 0);
              }
              catch (PDSException e)
              {
                System.out.println("");
              }
            }
          }
        }
        PDSGlobal.userHashMap.remove(new Integer(userID));

        synchronized (this.idList)
        {
          this.idList.add(this.sessionMap.get(session));
        }

        // Removing through the iterator lets the key set shrink during iteration without a
        // ConcurrentModificationException.
        iterator.remove();
      }
    }
  }
}
