/*
 * Runs a background daemon loop that keeps the online, group and membership tables in step with
 * the user and organization tables. Each pass loads the ids of users whose username is not null
 * and deletes t_member, t_group, t_online and t_buffermessage rows of t_online users absent from
 * that list. It then ensures each listed user has a t_online row. For every organization the user
 * belongs to, it ensures a group of that organization's name owned by the user and adds any
 * missing fellow members. The loop then sleeps PubClass.getIntervalTime() minutes. All SQL goes
 * through DbTools on PubClass.rmiConnection, and helper failures are logged and turned into null
 * or -1.
 */
package com.garridex.calnero.message.communication;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class OrganizationScanner
    implements Runnable
{
	private Thread runner;

    public OrganizationScanner()
    {
        // A negative interval means the thread is never started; zero starts it and makes
        // Thread.sleep(0) return at once, so passes repeat without pause.
        if(PubClass.getIntervalTime() < 0)
            return;
        stopflag = false;
        start();
    }

    public void run()
    {
        String ids[];
        try
        {
            do
            {
                // Checked once per pass, so shutdown takes effect only after the current pass and
                // sleep complete.
                if(stopflag)return;
                ids = getUsersID();
                // Runs before the null check; when ids is null and t_online has rows, reading
                // ids.length throws inside checkUserExist, which logs it, so nothing is deleted
                // that pass.
                checkUserExist(ids);
                if(ids != null)
                {
                    for(int i = 0; i < ids.length; i++)
                    {
                        // A non-numeric id throws out of the do loop into the outer catch, which
                        // ends the scanner thread for good.
                        int id = Integer.parseInt(ids[i]);
                        checkAppendInfo(id);
                        String orgs[][] = getOrgs(id);
                        if(orgs != null)
                        {
                            for(int l = 0; l < orgs.length; l++)
                            {
                                int orgId = Integer.parseInt(orgs[l][0]);
                                String oName = orgs[l][1];
                                // A -1 from checkGroup on failure is still passed on as the group
                                // id.
                                int groupId = checkGroup(id, oName);
                                initOrgGroup(id, orgId, oName, groupId);
                            }

                        }
                    }

                }
                int time = PubClass.getIntervalTime();
                // Minutes to milliseconds: an interval of 5 sleeps 300000 ms.
                Thread.sleep(60000 * time);
                }
            while(true);
        }
        catch(Exception e)
        {
            PubClass.print("Organization.run error:" + e);
        }
    }

    /**
     * Returns the first column of each row, or null when the query fails or convert yields null.
     */
    private String[] getUsersID()
    {
        String sSQLUSERS = "select t_usertable.userid from t_usertable where t_usertable.username is not null";
        try
        {
            String resultsUserId[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLUSERS));
            if(resultsUserId == null)
                return null;
            String ids[] = new String[resultsUserId.length];
            for(int i = 0; i < resultsUserId.length; i++)
                ids[i] = resultsUserId[i][0];

            return ids;
        }
        catch(Exception e)
        {
            PubClass.print("Organization.getUsersID error:" + e);
        }
        return null;
    }

    /**
     * Looks the group up by owner and name; if none exists, inserts one with id max(group_id) + 1,
     * so a maximum of 41 gives 42, and a failed or empty maximum query makes parseInt throw,
     * giving 1. Returns -1 if any other step fails.
     */
    private int checkGroup(int id, String oName)
    {
        try
        {
            String sSQLGROUPID = "select t_group.group_id from t_group where t_group.userid = " + id + " and t_group.group_name ='" + StringTools.escapeSql(oName) + "'";
            String resultsGroupId[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLGROUPID));
            int groupId = -1;
            if(resultsGroupId == null)
            {
                String sSQLGETMAX = "select max(group_id) from t_group";
                try
                {
                    String resultsMAX[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLGETMAX));
                    groupId = Integer.parseInt(resultsMAX[0][0]) + 1;
                }
                catch(Exception sqle) {
                    groupId = 1;
                }

                String sSQLADDGROUP[] = new String[1];
                sSQLADDGROUP[0] = "insert into t_group(group_id,userid,group_name)values(" + groupId + "," + id + ",'" + StringTools.escapeSql(oName) + "')";
                DbTools.execSql(PubClass.rmiConnection, sSQLADDGROUP);
            }  else
            {
                groupId = Integer.parseInt(resultsGroupId[0][0]);
            }
            return groupId;
        }
        catch(Exception e)
        {
            PubClass.print("Organization.checkGroup error:" + e);
        }
        return -1;
    }

    /**
     * Each row is {oid, oname} for one organization the user belongs to; null on error.
     */
    private String[][] getOrgs(int id)
    {
        String sSQLORG = "select t_organization.oid,t_organization.oname from t_organization,t_org_user where t_organization.oid = t_org_user.oid and t_org_user.userid =" + id;
        try
        {
            String resultsOrg[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLORG));
            return resultsOrg;
        }
        catch(Exception e)
        {
            PubClass.print("Organization.getOrgs error:" + e);
        }
        return (String[][])null;
    }

    /**
     * Compares the other named users of the organization with the current members of the user's
     * group of that name and inserts the missing ones. Members who left the organization are never
     * removed here.
     */
    private void initOrgGroup(int id, int orgId, String oName, int groupId)
    {
        try
        {
            String sSQLWILL = "select t_org_user.userid from t_org_user,t_usertable where t_org_user.userid<>" + id + " and t_org_user.oid = " + orgId + " and t_usertable.userid = t_org_user.userid and t_usertable.username is not null";
            String sSQLHAS = "select t_usertable.userid from t_usertable,t_member,t_group where t_group.userid = " + id + " and t_group.group_name = '" + StringTools.escapeSql(oName) + "' and t_member.group_id =t_group.group_id and t_member.userid = t_usertable.userid  and t_usertable.username is not null";
            String resultsMemberWill[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLWILL));
            String resultsMemberHas[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLHAS));
            boolean flag = false;
            // Both operands are plain null checks, so the non-short-circuit & gives the same
            // result as &&.
            if((resultsMemberWill != null) & (resultsMemberHas != null))
            {
                // Each candidate is looked up in the existing members: with candidates {3,5,8} and
                // members {5}, rows for 3 and 8 are inserted one statement at a time.
                for(int j = 0; j < resultsMemberWill.length; j++)
                {
                    int idWill = Integer.parseInt(resultsMemberWill[j][0]);
                    flag = false;
                    for(int k = 0; k < resultsMemberHas.length; k++)
                    {
                        int idHas = Integer.parseInt(resultsMemberHas[k][0]);
                        if(idWill != idHas)
                        continue;
                        flag = true;
                        break;
                    }

                    if(flag)
                        continue;
                    String sSQLADD[] = new String[1];
                    sSQLADD[0] = "insert into t_member(group_id,userid)values(" + groupId + "," + idWill + ")";
                    DbTools.execSql(PubClass.rmiConnection, sSQLADD);
                    continue;
                    }
            } else
            {
               // No existing members, so every candidate goes in as one batch; with no candidates
               // nothing is inserted.
               if((resultsMemberWill != null) & (resultsMemberHas == null))
                {
                    String sSQLADD[] = new String[resultsMemberWill.length];
                    for(int j = 0; j < resultsMemberWill.length; j++)
                    {
                        int idWill = Integer.parseInt(resultsMemberWill[j][0]);
                        sSQLADD[j] = "insert into t_member(group_id,userid) values(" + groupId + "," + idWill + ")";
                    }

                    DbTools.execSql(PubClass.rmiConnection, sSQLADD);
                }
            }
            return;
        }
        catch(Exception e)
        {
            PubClass.print("Organization.initOrgGroup error:" + e);
        }
    }

    /**
     * Creates a missing t_online row with face 0, status 0 and the user's uname as nickname, or an
     * empty nickname when the user row is not found.
     */
    private void checkAppendInfo(int id)
    {
        try
        {
            String sSQLINFO = "select * from t_online where t_online.userid = " + id;
            String results[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLINFO));
            if((results == null) || (results.length < 1))
            {
                String sSQLADDINFO[] = new String[1];
                String tempName = "";
                String tempSql = "select t_usertable.uname from t_usertable where userid = " + id;
                String[][] tempResult = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, tempSql));
                if ((tempResult != null)&&(tempResult.length != 0)) {
                	tempName = tempResult[0][0];
                } else {
                	tempName = "";
                }
                sSQLADDINFO[0] = "insert into t_online(userid,user_face,user_status,user_nickname) values (" + id + ",0,0,'" + StringTools.escapeSql(tempName) +"')";
                DbTools.execSql(PubClass.rmiConnection, sSQLADDINFO);
            }
        }
        catch(Exception e)
        {
            PubClass.print("Organization.checkAppendInfo error:" + e);
        }
    }

    /**
     * Every t_online user not in ids is purged; the statement array holds one t_member delete per
     * owned group plus four fixed deletes.
     */
    private void checkUserExist(String ids[])
    {
        String sSQLIQUSERS = "select t_online.userid from t_online";
        try
        {
            String iqUserIds[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLIQUSERS));
            if(iqUserIds != null)
            {
                for(int i = 0; i < iqUserIds.length; i++)
                {
                    int iqUserId = Integer.parseInt(iqUserIds[i][0]);
                    boolean flag = false;
                    for(int j = 0; j < ids.length; j++)
                    {
                        int id = Integer.parseInt(ids[j]);
                        if(id != iqUserId)
                            continue;
                        flag = true;
                        break;
                    }

                    if(flag)
                        continue;
                    String sSQLGROUPID = "select t_group.group_id from t_group where t_group.userid = " + iqUserId;
                    String groupIds[][] = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQLGROUPID));
                    int sqlLength = 4;
                    if(groupIds != null)
                        sqlLength += groupIds.length;
                    String sSQLDELIQUSER[] = new String[sqlLength];
                    // j keeps its value after the loop, so the fixed deletes start right after the
                    // group ones: two groups give six statements, indices 0 and 1 for group
                    // members, then 2 through 5. With no groups, j stays 0.
                    int j = 0;
                    if(groupIds != null)
                    {
                        for(j = 0; j < groupIds.length; j++)
                            sSQLDELIQUSER[j] = "delete from t_member where t_member.group_id = " + groupIds[j][0];

                    }
                    sSQLDELIQUSER[j] = "delete from t_member where t_member.userid = " + iqUserId;
                    sSQLDELIQUSER[j + 1] = "delete from t_group where t_group.userid = " + iqUserId;
                    sSQLDELIQUSER[j + 2] = "delete from t_online where t_online.userid = " + iqUserId;
                    sSQLDELIQUSER[j + 3] = "delete from t_buffermessage where t_buffermessage.userid = " + iqUserId;
                    DbTools.execSql(PubClass.rmiConnection, sSQLDELIQUSER);

                }
            }
        }
        catch(Exception e)
        {
            PubClass.print("Organization.checkUserExist error:" + e);
        }
    }

    public void start()
    {
        runner = new Thread(this, "OrganizationScanner");
        // As a daemon, this thread does not keep the JVM alive.
        runner.setDaemon(true);
        runner.start();
    }

    boolean stopflag;
    public void shutdown(){
    	stopflag = true;
    }

    /**
     * Counts t_online rows whose user_status is not 0, returning 0 when there are no rows or the
     * query fails; it does not depend on the scanner thread.
     */
    public int getOnlineUserNumber(){
			String sql = "select count(*) from t_online where user_status <> 0";
			try{
				String[][]result = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sql));
				if(result!=null&&result.length>0){
				String s=result[0][0];	
				return Integer.parseInt(s);
				}else{
					return 0;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
    	
    }

}
