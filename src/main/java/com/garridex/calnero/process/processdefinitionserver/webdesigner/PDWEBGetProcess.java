/*
 * Returns the stored definition file of the process named by the ProcID request parameter. The
 * file's relative path is looked up in T_PROCESS_DEF_MANAGE and prefixed with
 * PDSGlobal.formalDirectory. The whole file is read and decoded with the charset named by an I18N
 * entry. The text is then set on the response as a PDSString. If the lookup fails or finds no
 * path, the response object is left unset.
 */
package com.garridex.calnero.process.processdefinitionserver.webdesigner;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.process.processdefinitionserver.HttpRequest;
import com.garridex.calnero.process.processdefinitionserver.HttpResponse;
import com.garridex.calnero.process.processdefinitionserver.PDSBaseQueryProcessing;
import com.garridex.calnero.process.processdefinitionserver.PDSGlobal;
import com.garridex.calnero.process.processdefinitionserver.PDSString;

import java.io.File;
import java.io.FileInputStream;

/**
 * <p>Title: processdefinition</p>
 *
 * <p>Description: used to get the process from the server</p>
 *
 */

public class PDWEBGetProcess extends PDSBaseQueryProcessing
{
  protected void queryProcessing(HttpRequest request, HttpResponse response)
  {
    PDSString ps=new PDSString();

    String procID = request.getParameter("ProcID");
    System.out.println(procID);
    String path=null;
    try{
        // quotes are doubled so the id stays a single SQL literal
        String safeProcID = procID == null ? null : procID.replace("'", "''");
        Object[][] obj=DbTools.queryDb("select PROCESS_FILE_PATH from T_PROCESS_DEF_MANAGE where PROCID='"+safeProcID+"'");
        // Guards against no rows, an empty row and a null column before using the first value.
        if(obj!=null&&obj.length>0&&obj[0].length>0&&obj[0][0]!=null){
            // Plain concatenation, so formalDirectory must supply any separator.
            path = PDSGlobal.formalDirectory+obj[0][0].toString();
        }
    }catch(OperateException e){
        e.printStackTrace();
    }
    if(path==null)
    {
      return;
    }
    File file = new File(path);
    if(!file.exists()||!file.isFile())
    {
      System.out.println(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.29")+"!");
    }
    // The buffer is sized from the file length, cast to int.
    byte[] b = new byte[(int)file.length()];
    try
    {
      FileInputStream fis = new FileInputStream(file);

      fis.read(b);
      fis.close();
      // The charset name comes from the I18N key I18N.language, not from the platform default.
      String processInfo = new String(b,I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.language"));
         ps.setString(processInfo);

      response.setTheObject(ps);
    }
    catch (Exception e)
    {
      // Any read or decode failure leaves the response object unset.
      e.printStackTrace();
    }
  }
}
