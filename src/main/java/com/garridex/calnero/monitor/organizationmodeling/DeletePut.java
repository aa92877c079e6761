/*
 * Deletes roles, organizations, users and their link rows by sending DELETE statements through
 * ExecSql over an RmiConnection built from ReadConfigInfo's settings, and returns an HTML message
 * paragraph taken from I18NTools. Each method builds its SQL from ids parsed with
 * Integer.parseInt, runs it, and returns a success message; on a false result it returns a failure
 * message and also redirects the response to error.jsp with the error text. An exception inside
 * the try block also redirects to error.jsp, with the exception message. The ids are parsed before
 * each try block, so a non-numeric id throws NumberFormatException to the caller instead of
 * redirecting. delOrgPut walks an organization subtree breadth-first, using the oids field as a
 * queue shared by its recursive calls, and removes users left in no organization.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;

public class DeletePut{

     /**
      * Queue of organization ids for delOrgPut: slot 0 holds the starting id and child ids are
      * appended after the last filled slot. It belongs to the instance, so every recursive call
      * sees the same array, and it holds at most 100 ids; writing past index 99 throws
      * ArrayIndexOutOfBoundsException, which delOrgPut's catch turns into a redirect.
      */
     String oids[] = new String[100];

    public String delRolePut(String id,HttpServletResponse response){

        String sql[] = null;
        String retinfo = "";
        sql = new String[2];
        // The T_ROLE_USER link rows are listed before the T_ROLE row, so that no user link names a
        // role that no longer exists.
        sql[0] = "delete from T_ROLE_USER where RID="+Integer.parseInt(id)+"";
        sql[1] = "delete from T_ROLE where RID="+Integer.parseInt(id)+"";
        ExecSql exsql = null;

        ReadConfigInfo pFile = new ReadConfigInfo();

		// A new connection is built on every call from the settings ReadConfigInfo reads; nothing
		// is kept on the instance between calls.
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

        try{
            exsql = new ExecSql(conn,sql);
            boolean flag = exsql.exeSql();
            if(flag){
                retinfo = "<body>";
         	    retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.12")+"</b></p>";

            }else{
                // The failure message is still returned even though the response has already been
                // redirected to error.jsp with ExecSql's error text.
                retinfo = "<body>";
         	    retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
         	    String errorinfo = exsql.getErrormsg();
                response.sendRedirect("error.jsp?error="+errorinfo);
            }

        }catch(Exception e){
       		// retinfo keeps whatever was set before the exception and stays empty if ExecSql could
       		// not be built or run; if the redirect itself fails, a stack trace is the only trace
       		// left.
       		String errorinfo = e.getMessage();
       		try{
                response.sendRedirect("error.jsp?error="+errorinfo);
            }catch(Exception ee){
       		    ee.printStackTrace();
            }
		}

        return retinfo;
    }



    /**
     * j is the oids index of the id handled by this call, and m is the index of the last filled
     * oids slot. The first call passes j=0 and m=0, and each call recurses into the next queued
     * id. The returned message covers only this call's organization, because the value returned by
     * the recursive call is discarded.
     */
    public String delOrgPut(int j,int m,String id,HttpServletResponse response){
     String retinfo = "";
     // Both lookups run before the deletes below, because once the T_ORG_ORG and T_ORG_USER rows
     // are gone, the children and members of this organization can no longer be found.
     String sql1 = "select distinct T_ORGANIZATION.OID from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID="+Integer.parseInt(id)+" and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
     String sql2 = "select distinct T_USERTABLE.USERID from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+Integer.parseInt(id)+" and T_USERTABLE.USERID=T_ORG_USER.USERID";
     String sql3[] = null;

     RmiQuery sqlQuery = null;
     RmiQuery sqlQuery2 = null;

     Object value[][] = null
		    , valueuser[][] = null;
     int i = 0;
     // k starts at the last filled slot, so children are appended after every id already queued by
     // earlier calls rather than over them.
     int k = m;
     // On the first call this seeds the queue. Later calls overwrite slot 0 too, but by then j is
     // past it and it is never read again.
     oids[0] = id;

     ReadConfigInfo pFile = new ReadConfigInfo();

	 RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

      try{

                 sqlQuery = new RmiQuery(conn,sql1);
                 sqlQuery2 = new RmiQuery(conn,sql2);
                 boolean bcheck = sqlQuery.exeQuery();
                 boolean bcheck1 = sqlQuery2.exeQuery();
                    if(bcheck){
                      value = sqlQuery.getValue();
                      // m grows by the number of children, so the next call appends after them.
                      // Example: delOrgPut(0,0,"5") with children 7 and 8 fills oids[1]="7" and
                      // oids[2]="8" and passes m=2 on.
                      m += value.length;
                      // queue the child organizations so they are deleted by the recursive calls below
                      for(i=0; i<value.length;i++)
                            {
                	          if(value[i][0]!=null){
                              oids[k+1] = String.valueOf(value[i][0]);
                              ++k;
                           }
			                  else{
                              // A null OID still takes a slot. Because the walk below stops at the
                              // first null slot, ids queued after it are not visited.
                              oids[k+1] = null;
                              ++k;
                           }
                       }
                       // sqlQuery2 has already run whatever bcheck was; its result is only
                       // examined here, once the child query has succeeded.
                       if(bcheck1){
                           valueuser = sqlQuery2.getValue();
        		           sql3 = new String[4];
        			       // The four statements remove the org's member links, the link to its
        			       // parent, the links to its children, and then the organization row
        			       // itself.
        			       sql3[0] = "delete from T_ORG_USER where OID="+Integer.parseInt(id)+"";
                           sql3[1] = "delete from T_ORG_ORG where DOWNID="+Integer.parseInt(id)+"";
                           sql3[2] = "delete from T_ORG_ORG where UPID="+Integer.parseInt(id)+"";
                           sql3[3] = "delete from T_ORGANIZATION where OID="+Integer.parseInt(id)+"";
        			       ExecSql exsql = null;
                           exsql = new ExecSql(conn,sql3);
                           boolean flag2 = exsql.exeSql();

                           if(flag2){
                                 System.out.println(flag2);
                                 // This message is overwritten for each former member below, so
                                 // when there are members, the return value reflects only the last
                                 // member's outcome.
                                 retinfo = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.12")+"</b></p>";
                                 // users that belonged to no other organization are removed entirely
                                 for(i=0; i<valueuser.length; i++)
                                 {
                                         // Looks for memberships of this user in any other
                                         // organization. An empty result means the user is left in
                                         // none and is removed completely, using the same four
                                         // deletes as delUserPut.
                                         String sql4 = "select OID from T_ORG_USER where OID<>"+Integer.parseInt(id)+" and USERID="+Integer.parseInt(valueuser[i][0].toString())+"";
                                         System.out.println(i+"="+sql4);
                                         RmiQuery sqlQuery5 = null;
                                         sqlQuery5 = new RmiQuery(conn,sql4);
                                         Object value5[][] = null;
		                                 boolean flag4 = sqlQuery5.exeQuery();
                                         System.out.println(flag4);
                                         if(flag4){
                                                 value5 = sqlQuery5.getValue();
                                                 if(value5.length==0){
                                                         String sql5[] = new String[4];
                                                         sql5[0] = "delete from T_ORG_USER where USERID="+Integer.parseInt(valueuser[i][0].toString())+"";
        			                                     sql5[1] = "delete from T_ROLE_USER where USERID="+Integer.parseInt(valueuser[i][0].toString())+"";
                                                         sql5[2] = "delete from T_USER_PURVIEW where USERID="+Integer.parseInt(valueuser[i][0].toString())+"";
                                                         sql5[3] = "delete from T_USERTABLE where USERID="+Integer.parseInt(valueuser[i][0].toString())+"";
        			                                     ExecSql exsql5 = null;
                                                         exsql5 = new ExecSql(conn,sql5);
                                                         boolean flag5 = exsql5.exeSql();
                                                         if(flag5){
                                                                 retinfo = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.90")+"!</b></p>";

                                                         }else{
                                                                 retinfo = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
                                                                 String errorinfo = exsql5.getErrormsg();
                                                                 response.sendRedirect("error.jsp?error="+errorinfo);
                                                         }
                                                 }else{
                                                         // The user still belongs to another organization, so
                                                         // only the link deleted above is gone and the user
                                                         // row stays.
                                                         retinfo = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.12")+"!</b></p>";
                                                 }
                                         }else{
                                                 // A failed lookup redirects but does not stop the
                                                 // loop; the remaining members are still checked.
                                                 String errorinfo4 = sqlQuery5.getErrormsg();
                                                 response.sendRedirect("error.jsp?error="+errorinfo4);
                                         }
                                 }
                           }
	                       else{
                                 retinfo = "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
                                 String errorinfo = exsql.getErrormsg();
                                 response.sendRedirect("error.jsp?error="+errorinfo);
                                 }

                   } else{
                              String errorinfo1 = sqlQuery2.getErrormsg();
                              response.sendRedirect("error.jsp?error="+errorinfo1);
                    }
  		}
                   else{
                            String errorinfo = sqlQuery.getErrormsg();
                            response.sendRedirect("error.jsp?error="+errorinfo);

    		}

         // j advances whether or not this organization's deletes succeeded, because the increment
         // sits outside those branches. Continuing the example: oids=[5,7,8], so this calls
         // delOrgPut(1,2,"7"). If 7 has a child 9, that call sets oids[3]="9" and m=3, then visits
         // "8" and "9", and stops at the empty oids[4]. Each visited organization adds one stack
         // frame.
         j++;

         if(oids[j]!=null)
            delOrgPut(j,m,oids[j],response);
        }catch(Exception e){
         	// Each recursive call catches its own exceptions, so this catch sees only failures in
         	// this call's own work. Those failures skip the recursion, and the walk ends here.
         	String errorinfo1 = e.getMessage();
         	try{
                response.sendRedirect("error.jsp?error="+errorinfo1);
            }catch(Exception ee){
         	    ee.printStackTrace();
            }
         }

         return retinfo;
    }

    /**
     * Removes a user everywhere: first the organization, role and T_USER_PURVIEW link rows, then
     * the T_USERTABLE row, so that no link row is left naming a deleted user.
     */
    public String delUserPut(String id,HttpServletResponse response){

        String sql[] = null;
        String retinfo = "";
        sql = new String[4];
        sql[0] = "delete from T_ORG_USER where USERID="+Integer.parseInt(id)+"";
        sql[1] = "delete from T_ROLE_USER where USERID="+Integer.parseInt(id)+"";
        sql[2] = "delete from T_USER_PURVIEW where USERID="+Integer.parseInt(id)+"";
        sql[3] = "delete from T_USERTABLE where USERID="+Integer.parseInt(id)+"";
        ExecSql exsql = null;

        ReadConfigInfo pFile = new ReadConfigInfo();

		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

		try{
            exsql = new ExecSql(conn,sql);
            boolean flag = exsql.exeSql();
            if(flag){
                retinfo = "<body>";
         	    retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.12")+"!</b></p>";

            }else{
                retinfo = "<body>";
         	    retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
         	    String errorinfo = exsql.getErrormsg();
                response.sendRedirect("error.jsp?error="+errorinfo);
            }

        }catch(Exception e){
         	String errorinfo = e.getMessage();
         	try{
                response.sendRedirect("error.jsp?error="+errorinfo);
            }catch(Exception ee){
         	    ee.printStackTrace();
            }
         }

        return retinfo;
    }

      /**
       * gz[0] is the user id and gz[1] is the organization id. Only that one membership row is
       * removed; the user and the organization remain.
       */
      public String delOrgOfUser(String gz[],HttpServletResponse response){

        String sql[] = null;
          String retinfo = "";
          sql = new String[1];
          sql[0] = "delete from T_ORG_USER where OID="+Integer.parseInt(gz[1])+" and USERID="+Integer.parseInt(gz[0])+"";

          ExecSql exsql = null;



          ReadConfigInfo pFile = new ReadConfigInfo();

  		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
          try{
              exsql = new ExecSql(conn,sql);
                boolean flag = exsql.exeSql();
                if(flag){
                    retinfo = "<body>";
                    retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.95")+"!</b></p>";

                }else{
                    retinfo = "<body>";
                    retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
                    String errorinfo = exsql.getErrormsg();
                    response.sendRedirect("error.jsp?error="+errorinfo);
                }

          }catch(Exception e){
            String errorinfo = e.getMessage();
            try{
                  response.sendRedirect("error.jsp?error="+errorinfo);
              }catch(Exception ee){
               ee.printStackTrace();
              }
           }


          return retinfo;
      }
       /**
        * gz[0] is the user id and gz[1] is the role id. Only that one role assignment is removed.
        */
       public String delRoleOfUser(String gz[],HttpServletResponse response){

         String sql[] = null;
           String retinfo = "";
           sql = new String[1];
           sql[0] = "delete from T_ROLE_USER where RID="+Integer.parseInt(gz[1])+" and USERID="+Integer.parseInt(gz[0])+"";

           ExecSql exsql = null;

           ReadConfigInfo pFile = new ReadConfigInfo();

   		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
           try{
               exsql = new ExecSql(conn,sql);
                 boolean flag = exsql.exeSql();
                 if(flag){
                     retinfo = "<body>";
                     retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.12")+"!</b></p>";

                 }else{
                     retinfo = "<body>";
                     retinfo += "<p align='center' class='messagestyle'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
                     String errorinfo = exsql.getErrormsg();
                     response.sendRedirect("error.jsp?error="+errorinfo);
                 }

           }catch(Exception e){
             String errorinfo = e.getMessage();
             try{
                   response.sendRedirect("error.jsp?error="+errorinfo);
               }catch(Exception ee){
                ee.printStackTrace();
               }
            }


           return retinfo;
       }



     /**
      * Builds one delete statement per user id, all for role rId, and passes them to ExecSql as
      * one batch. Every id is parsed before any SQL runs, so a single non-numeric entry throws
      * before anything is deleted.
      */
     public String delUserOfRolePut(String uId[],String rId,HttpServletResponse response){

         String sql[] = null;
           String retinfo = "";
           sql = new String[uId.length];
           for(int i=0;i<uId.length;i++)
               sql[i] = "delete from T_ROLE_USER where RID="+Integer.parseInt(rId)+" and USERID="+Integer.parseInt(uId[i])+"";

           ExecSql exsql = null;



           ReadConfigInfo pFile = new ReadConfigInfo();

   		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
           try{
               exsql = new ExecSql(conn,sql);
                 boolean flag = exsql.exeSql();
                 if(flag){

                     // Unlike delRolePut, the message here has no leading body tag.
                     retinfo = "<p class='messageStyle' align='center'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.86")+"</b></p>";

                 }else{
                     retinfo = "<p class='messageStyle' align='center'><b>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.13")+"!</b></p>";
                     String errorinfo = exsql.getErrormsg();
                     response.sendRedirect("error.jsp?error="+errorinfo);
                 }

           }catch(Exception e){
             String errorinfo = e.getMessage();
             try{
                   response.sendRedirect("error.jsp?error="+errorinfo);
               }catch(Exception ee){
                ee.printStackTrace();
               }
            }


           return retinfo;
       }


}
