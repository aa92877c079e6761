/*
 * Stores and looks up user records in T_USERTABLE, along with their links to organizations
 * (T_ORG_USER) and roles (T_ROLE_USER), by building SQL text and sending it through DbTools over
 * the one RmiConnection held by the instance. Numeric ids are trimmed and parsed with
 * Integer.parseInt before any database call, so a non-numeric id fails early with
 * NumberFormatException. Text values go through StringTools.escapeSql and are wrapped in single
 * quotes. Reads go through DbTools.queryDb and StringTools.convert and come back as string arrays,
 * while writes pass an array of statements to DbTools.execSql. The lead lookups chain several
 * queries: user to organization, organization to lead name, and lead name back to a user id.
 */
package com.garridex.calnero.api.organization;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.Vector;

public class UserManager {
    /**
     * Shared by every method as the first argument to DbTools, so an instance must be built with a
     * URL, through the second constructor or getInstance, before any query is run.
     */
    private RmiConnection rmiConnection = null;
    /**
     * Leaves rmiConnection null, so a subclass using this constructor has to supply its own
     * connection handling.
     */
    protected UserManager() {

    }
    protected UserManager(String dbRmiUrl) {
        rmiConnection = new RmiConnection(dbRmiUrl);
    }

    /**
     * Picks the new USERID as max(USERID)+1 read in a separate query, then inserts one row.
     * userData needs at least 23 entries, where index 0 is UNAME through index 22 for UNOTE, in
     * column order. For example, if the largest id is 41, the new user gets 42.
     */
    public void addUser(String[] userData) throws OperateException {
       int userid=0;
       String inpString = "select max(USERID) from T_USERTABLE";
       Object[][] result = null;
      try {
              result = StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
              // An empty table gives a null max, either as no row or as a null cell, so the first
              // user gets id 0.
              if(result==null||result.length==0||result[0][0]==null){
                 userid = 0;
              }else{
                userid=Integer.parseInt(result[0][0].toString())+1;
              }
           String[] sql=new String[1];
           // USERID is written as a bare number, and each of the 23 text values is escaped and
           // single-quoted.
           sql[0]="insert into T_USERTABLE(USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE) values("+userid+","+"'"+StringTools.escapeSql(userData[0])+"'"+","+"'"+StringTools.escapeSql(userData[1])+"'"+","+"'"+StringTools.escapeSql(userData[2])+"'"+","+"'"+StringTools.escapeSql(userData[3])+"'"+","+"'"+StringTools.escapeSql(userData[4])+"'"+","+"'"+StringTools.escapeSql(userData[5])+"'"+","+"'"+StringTools.escapeSql(userData[6])+"'"+","+"'"+StringTools.escapeSql(userData[7])+"'"+","+"'"+StringTools.escapeSql(userData[8])+"'"+","+"'"+StringTools.escapeSql(userData[9])+"'"+","+"'"+StringTools.escapeSql(userData[10])+"'"+","+"'"+StringTools.escapeSql(userData[11])+"'"+","+"'"+StringTools.escapeSql(userData[12])+"'"+","+"'"+StringTools.escapeSql(userData[13])+"'"+","+"'"+StringTools.escapeSql(userData[14])+"'"+","+"'"+StringTools.escapeSql(userData[15])+"'"+","+"'"+StringTools.escapeSql(userData[16])+"'"+","+"'"+StringTools.escapeSql(userData[17])+"'"+","+"'"+StringTools.escapeSql(userData[18])+"'"+","+"'"+StringTools.escapeSql(userData[19])+"'"+","+"'"+StringTools.escapeSql(userData[20])+"'"+","+"'"+StringTools.escapeSql(userData[21])+"'"+","+"'"+StringTools.escapeSql(userData[22])+"')";

            DbTools.execSql(rmiConnection,sql);
             }catch (DBException e) {
               throw e;
           }
      }

    /**
     * Same insert as the other overload, but the caller supplies the id. For example, " 7 " is
     * trimmed and parsed to 7. No lookup is made first, so an id already in use relies on table
     * constraints to be rejected.
     */
    public void addUser(String id,String[] userData) throws OperateException {
       String userid=id;
      try {
           String[] sql=new String[1];
           sql[0]="insert into T_USERTABLE(USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE) values("+Integer.parseInt(userid.trim())+","+"'"+StringTools.escapeSql(userData[0])+"'"+","+"'"+StringTools.escapeSql(userData[1])+"'"+","+"'"+StringTools.escapeSql(userData[2])+"'"+","+"'"+StringTools.escapeSql(userData[3])+"'"+","+"'"+StringTools.escapeSql(userData[4])+"'"+","+"'"+StringTools.escapeSql(userData[5])+"'"+","+"'"+StringTools.escapeSql(userData[6])+"'"+","+"'"+StringTools.escapeSql(userData[7])+"'"+","+"'"+StringTools.escapeSql(userData[8])+"'"+","+"'"+StringTools.escapeSql(userData[9])+"'"+","+"'"+StringTools.escapeSql(userData[10])+"'"+","+"'"+StringTools.escapeSql(userData[11])+"'"+","+"'"+StringTools.escapeSql(userData[12])+"'"+","+"'"+StringTools.escapeSql(userData[13])+"'"+","+"'"+StringTools.escapeSql(userData[14])+"'"+","+"'"+StringTools.escapeSql(userData[15])+"'"+","+"'"+StringTools.escapeSql(userData[16])+"'"+","+"'"+StringTools.escapeSql(userData[17])+"'"+","+"'"+StringTools.escapeSql(userData[18])+"'"+","+"'"+StringTools.escapeSql(userData[19])+"'"+","+"'"+StringTools.escapeSql(userData[20])+"'"+","+"'"+StringTools.escapeSql(userData[21])+"'"+","+"'"+StringTools.escapeSql(userData[22])+"')";
            DbTools.execSql(rmiConnection,sql);
           }catch (DBException e) {
             throw e;
         }
    }
   /**
    * Expects the layout returned by getUserData: index 0 is USERID and indices 1 to 23 are UNAME
    * through UNOTE, so 24 entries are needed. This is shifted by one from addUser, where index 0
    * is UNAME. Only the row whose USERID equals the parsed index 0 is changed.
    */
   public void modifyUser(String[] userData) throws OperateException {
    try{
             String[] sql=new String[1];
             sql[0]="update T_USERTABLE set "+"  UNAME="+"'"+StringTools.escapeSql(userData[1])+"'"+",SEX="+"'"+StringTools.escapeSql(userData[2])+"'"+",BIRTHDAY="+"'"+StringTools.escapeSql(userData[3])+"'"+",AGE="+"'"+StringTools.escapeSql(userData[4])+"'"+",NPLA="+"'"+StringTools.escapeSql(userData[5])+"'"+",NATION="+"'"+StringTools.escapeSql(userData[6])+"'"+",MARRY="+"'"+StringTools.escapeSql(userData[7])+"'"+",HEALTH="+"'"+StringTools.escapeSql(userData[8])+"'"+",EDU="+"'"+StringTools.escapeSql(userData[9])+"'"+",BYSCHOOL="+"'"+StringTools.escapeSql(userData[10])+"'"+",BYDATE="+"'"+StringTools.escapeSql(userData[11])+"'"+",SUBJECT="+"'"+StringTools.escapeSql(userData[12])+"'"+",ID="+"'"+StringTools.escapeSql(userData[13])+"'"+",PHONE="+"'"+StringTools.escapeSql(userData[14])+"'"+",MTEL="+"'"+StringTools.escapeSql(userData[15])+"'"+",BP="+"'"+StringTools.escapeSql(userData[16])+"'"+",EMAIL="+"'"+StringTools.escapeSql(userData[17])+"'"+",ADDRESS="+"'"+StringTools.escapeSql(userData[18])+"'"+",POSTCODE="+"'"+StringTools.escapeSql(userData[19])+"'"+",COMDATE="+"'"+StringTools.escapeSql(userData[20])+"'"+",TRANSDATE="+"'"+StringTools.escapeSql(userData[21])+"'"+",BIO="+"'"+StringTools.escapeSql(userData[22])+"'"+",UNOTE="+"'"+StringTools.escapeSql(userData[23])+"'"+" where "+"USERID="+Integer.parseInt(userData[0].trim());
              DbTools.execSql(rmiConnection,sql);
       }catch(DBException e){
              throw e;
        }
   }
    public void deleteUser(String userId) throws OperateException {
           // Normalizing through parseInt turns " 007" into "7" and rejects non-numeric input
           // before any statement is built.
           userId=String.valueOf(Integer.parseInt(userId.trim()));
           // Clears the user's rows from the message, online, member, organization, role and
           // purview tables first, and from T_USERTABLE last, all passed in one execSql call.
           String[] sql=new String[7];
           sql[0]="delete from t_buffermessage where USERID="+userId.trim();
           sql[1]="delete from t_online where USERID="+userId.trim();
           sql[2]="delete from t_member where USERID="+userId.trim();
           sql[3]="delete from T_ORG_USER where USERID="+userId.trim();
           sql[4]="delete from T_ROLE_USER where USERID="+userId.trim();
           sql[5]="delete from T_USER_PURVIEW where USERID="+userId.trim();
           sql[6]="delete from T_USERTABLE where USERID="+userId.trim();
           try{
             DbTools.execSql(rmiConnection,sql);
           }catch(DBException e){
                  throw e;
            }
    }
  /**
   * Returns every column of every user. A non-empty condition is appended verbatim after WHERE, so
   * it must already be valid SQL, such as "SEX='M'". A null or empty condition returns all rows.
   */
  public String[][] getUserDataList(String condition) throws OperateException {
         String inpString="select USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE from T_USERTABLE";
          if(condition != null && condition.length() != 0){
            inpString+=" where ";
            inpString+= condition;
         }
         try{
            return StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
         }catch(DBException e){
                throw e;
          }
   }
   /**
    * Fetches one user by numeric id and returns only the first row, in the same 24-column order
    * that modifyUser expects.
    */
   public String[] getUserData(String userId) throws OperateException {
         Object[][] object = null;
         Object[] returnObject=null;
         String inpString="select USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE from T_USERTABLE where USERID="+Integer.parseInt(userId.trim());
         try{
                   object = DbTools.queryDb(rmiConnection,inpString);
                   // Returns null when the user does not exist, instead of throwing an exception.
                   if(object==null||object.length==0){
                          return null;
                   }
                   // Copies the first row into a one-dimensional array so the single-row form of
                   // StringTools.convert can be used.
                   returnObject=new Object[object[0].length];
                   for(int i=0;i<object[0].length;i++){
                          returnObject[i]=object[0][i];
                   }
         }catch(DBException e){
                  throw e;
         }
         return StringTools.convert(returnObject);
   }
  /**
   * Chooses the filter from which ids are given. If organizationId is null or empty, only roleId
   * filters, and it must then be numeric. If only roleId is missing, only organizationId filters.
   * When both are given, both filter. DISTINCT collapses the repeated rows produced by the join.
   */
  public String[][] getUserDataOfOrganizationAndRole(String organizationId,String roleId) throws OperateException {
        String inpString=null;
        if(organizationId==null||organizationId.length()==0){
            inpString="select distinct T_USERTABLE.USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE from T_USERTABLE,T_ORG_USER,T_ROLE_USER where T_ORG_USER.USERID=T_USERTABLE.USERID and T_USERTABLE.USERID=T_ROLE_USER.USERID" +" and "+"T_ROLE_USER.RID="+Integer.parseInt(roleId.trim());
        }else if(roleId==null||roleId.length()==0){
            inpString="select distinct T_USERTABLE.USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE from T_USERTABLE,T_ORG_USER,T_ROLE_USER where T_ORG_USER.USERID=T_USERTABLE.USERID" +" and "+"T_ORG_USER.OID="+Integer.parseInt(organizationId.trim());
        }else if(organizationId!=null&&organizationId.length()!=0&&roleId!=null&&roleId.length()!=0){
            inpString="select distinct T_USERTABLE.USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE from T_USERTABLE,T_ORG_USER,T_ROLE_USER where T_ORG_USER.USERID=T_USERTABLE.USERID" +" and "+"T_USERTABLE.USERID=T_ROLE_USER.USERID"+"  and "+"T_ORG_USER.OID="+Integer.parseInt(organizationId.trim())+" and T_ROLE_USER.RID="+Integer.parseInt(roleId.trim());
        }
       try{
              return StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
        }catch(DBException e){
               throw e;
         }
   }
   /**
    * Lists the RID, RNAME, RFUNCTION and RNOTE of each role linked to the user through
    * T_ROLE_USER.
    */
   public String[][] getRoleDataOfUser(String userId) throws OperateException {
         String inpString="select distinct T_ROLE.RID,RNAME ,RFUNCTION ,RNOTE from T_ROLE,T_ROLE_USER where T_ROLE_USER.RID=T_ROLE.RID and T_ROLE_USER.USERID="+Integer.parseInt(userId.trim());
         try{
                 return StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
          }catch(DBException e){
                throw e;
          }
    }
    /**
     * Lists the fields of each organization the user belongs to, joined through T_ORG_USER on OID.
     */
    public String[][] getOrganizationDataOfUser(String userId) throws OperateException {
           String inpString="select distinct T_ORGANIZATION.OID,ONAME,LEAD,OFUNCTION,TEL,FAX,OEMAIL,ONOTE from T_ORGANIZATION,T_ORG_USER where T_ORGANIZATION.OID=T_ORG_USER.OID and T_ORG_USER.USERID="+Integer.parseInt(userId.trim());
           try{
                   return StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
              }catch(DBException e){
                  throw e;
              }
       }
       /**
        * Adds one user–role link row. No check is made for an existing link, so whether a
        * duplicate is refused depends on the table.
        */
       public void setRoleOfUser(String userId, String roleId) throws OperateException {
            String[] sql=new String[1];
            sql[0]="insert into T_ROLE_USER(USERID,RID) values ("+Integer.parseInt(userId.trim())+","+Integer.parseInt(roleId.trim())+
                   ")";
            try{
                   DbTools.execSql(rmiConnection,sql);
            }catch(DBException e){
                   throw e;
               }
        }
   /**
    * Adds one user–organization link row. The same duplicate rule applies as in setRoleOfUser.
    */
   public void setOrganizationOfUser(String userId, String organizationId) throws OperateException {
        String[] sql=new String[1];
        sql[0]="insert into T_ORG_USER (USERID,OID) values ("+Integer.parseInt(userId.trim())+","+Integer.parseInt(organizationId.trim())+")";
            try{
                   DbTools.execSql(rmiConnection,sql);
            }catch(DBException e){
                   throw e;
              }
    }
        /**
         * Each call builds a new manager with its own RmiConnection to the given URL.
         */
        public static UserManager getInstance(String dbRmiUrl){
            return new UserManager(dbRmiUrl);
        }

/**
 * Resolves the lead of the user's organization in three steps, using only the first row of each
 * result. First it finds the user's organization id, then that organization's LEAD name, then the
 * USERID whose UNAME equals that name.
 */
public String getOrgLeadId(String userId)throws OperateException{
      String orgid=null;
      String leadname=null;
      String retid=null;
      String inpString = "select t_org_user.oid  from t_usertable,t_org_user where t_org_user.userid=t_usertable.userid and t_usertable.userid="+Integer.parseInt(userId.trim());
      try {
              String[][] dbresult=StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
              orgid=dbresult[0][0];
              }catch (DBException e) {
               throw e;
            }
      try {
               String inpString2 = "select distinct t_organization.lead from t_organization,t_org_user where t_organization.oid=t_org_user.oid and t_organization.oid="+Integer.parseInt(orgid.trim());
               String[][] dbresult2=StringTools.convert(DbTools.queryDb(rmiConnection,inpString2));
               leadname=dbresult2[0][0];
           }catch (DBException e) {
              throw e;
          }
          // The lead is stored as a name, so it is matched against UNAME. If two users share that
          // name, the first row returned wins.
          String inpString3 = "select t_usertable.userid  from t_usertable where t_usertable.uname='"+leadname.trim()+"'";
          try {
               String[][] dbresult3=StringTools.convert(DbTools.queryDb(rmiConnection,inpString3));
               retid=dbresult3[0][0];
             }catch (DBException e) {
               throw e;
           }
           return retid;
   }
   /**
    * Collects user ids of the leads for the user's organization and every ancestor organization,
    * nearest first. For example, if the user is in org 5 and t_org_org holds downid 5 → upid 2 and
    * 2 → 1, with no row for 1, the orgs become [5, 2, 1]. The ids returned are those of the three
    * leads that can be found.
    */
   public Vector  getOrgLeadIdByName(String userId) throws OperateException {
          Vector orgid=new Vector();
          Vector leadname=new Vector();
          Vector returnid=new Vector();
          String inpString="select oid from t_org_user where userid="+Integer.parseInt(userId.trim());
          try {
                 String[][] dbresult=StringTools.convert(DbTools.queryDb(rmiConnection,inpString));
                 orgid.addElement(dbresult[0][0]);
                 // walk up the organization hierarchy until no parent is found
                 for(int k=0;k<orgid.size();k++){
                    // dbresult is overwritten on every pass, so each query climbs one level from
                    // the org found on the previous pass. Each pass adds one element, which keeps
                    // the loop condition true until the parent query converts to null.
                    String sqluporg="select upid from t_org_org where downid = "+dbresult[0][0];
                    dbresult=StringTools.convert(DbTools.queryDb(rmiConnection,sqluporg));
                    if(dbresult==null){
                          break;
                    }
                    orgid.addElement(dbresult[0][0]);
                  }
           }catch(DBException e) {
                throw e;
            }
           try {
                 for(int i=0;i<orgid.size();i++){
                     String inpString2="select lead from t_organization where oid="+Integer.parseInt(orgid.get(i).toString());
                     String[][] dbresult2=StringTools.convert(DbTools.queryDb(rmiConnection,inpString2));
                     // An organization whose lead query yields null is skipped, so leadname can be
                     // shorter than orgid.
                     if(dbresult2!=null) {
                                      leadname.addElement(dbresult2[0][0]);
                                        }
                 }
            }catch (DBException e){
                      throw e;
               }
           try {
                  for(int j=0;j<leadname.size();j++){
                      // Each lead name is matched against UNAME. Names with no matching user add
                      // nothing, so the result can hold fewer ids than there are organizations.
                      String inpString3="select t_usertable.userid  from t_usertable where t_usertable.uname='"+leadname.get(j).toString()+"'";
                      String[][] dbresult3=StringTools.convert(DbTools.queryDb(rmiConnection,inpString3));
                      if(dbresult3!=null) {
                                       returnid.addElement(dbresult3[0][0]);
                                          }
                 }
              }catch (DBException e){
                      throw e;
                 }
              return returnid;
    }
     /**
      * Builds a manager for a fixed RMI URL and prints the lead id found for user "47".
      */
     public static void main(String[] args) throws OperateException {
         UserManager uu =new UserManager("rmi://192.168.0.2:6720/rmi");
         System.out.println(uu.getOrgLeadId("47"));
    }

}
