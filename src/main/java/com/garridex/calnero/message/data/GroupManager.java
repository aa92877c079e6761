/*
 * Maintains contact groups in t_group and their members in t_member, which both refer to users by
 * the numeric userid of t_usertable. Callers pass usernames, so each method first resolves them,
 * either through a lookup query or through a subquery inside the statement. All SQL is built as
 * strings and run through DbTools on PubClass.rmiConnection. Most writes report failure as false,
 * and addGroup as -1, after logging through PubClass.print. New group ids are taken as one above
 * the current maximum. getGroupMembers hands the loading of each member's full profile to
 * MemberManager.getUser.
 */
package com.garridex.calnero.message.data;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class GroupManager {

    /**
     * 将member中的成员加入到group中
     * @param groupid long
     * @param member String[]
     * @return boolean
     */
    public boolean addGroupMember(long groupid, String[] member) {
        try {
            // One INSERT is prepared per member, and all of them are passed to a single execSql
            // call after the loop. If any lookup throws, for example an index error on
            // tempResult[0][0], the catch returns false before any insert is sent.
            String[] sSQL = new String[member.length];
            int i;
            for (i = 0; i < member.length; i++) {
                String tempSql =
                    "select userid from t_usertable where username ='" +
                    StringTools.escapeSql(member[i]) + "'";

                String[][] tempResult =
                        StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    tempSql));
                // With groupid 5 and a looked-up userid of 12, this gives "insert into
                // t_member(group_id,userid)values(5,12)".
                sSQL[i] = "insert into t_member(group_id,userid)" +
                          "values(" +
                          groupid + "," +
                          tempResult[0][0] + ")";
            }
            DbTools.execSql(PubClass.rmiConnection, sSQL);
            return true;
        }
        catch (Exception ex) {
            PubClass.print("GroupManager.addGroupMember error:" + ex);
            return false;
        }
    }

    /**
     * 删除一个group
     * @param group Group
     * @return boolean
     */
    public boolean deleteGroup(Group group) {
        // Removes the group's t_member rows first and the t_group row second, both in one execSql
        // call. Only group.getId() is used.
        String[] sSQL = {"delete from t_member where group_id = " +
                        group.getId(),
                        "delete from t_group where group_id = " +
                        group.getId() + ""};
        try {
            DbTools.execSql(PubClass.rmiConnection, sSQL);
            return true;
        }
        catch (Exception ex) {
            PubClass.print("GroupManager.deleteGroup error:" + ex);
            return false;
        }
    }

    /**
     * 在group中删除一个成员
     * @param groupid long
     * @param member String
     * @return boolean
     */
    public boolean deleteGroupMember(long groupid, String member) {
        try {
            // The member is resolved by username in a subquery. For a name with no t_usertable
            // row, the comparison matches nothing and no row is deleted.
            String[] sSQL = {"delete from t_member where group_id =" + groupid + " and " +
                             "userid =(select userid from t_usertable where username = '" + StringTools.escapeSql(member) + "')"};
            PubClass.print("SQL:" + sSQL[0]);
            DbTools.execSql(PubClass.rmiConnection, sSQL);
            return true;
        }
        catch (Exception ex) {
            PubClass.print("GroupManager.deleteGroupMember error:" + ex);
            return false;
        }
    }

    /**
     * 得到一个group中的成员
     * @param group Group
     * @return Member[]
     */
    public Member[] getGroupMembers(Group group) {
        try {
            // A null group returns null. Every exception below also returns null, and nothing is
            // logged.
            if (group == null) {
                return null;
            }
            String sSQL =
                "select t_usertable.username as username from t_usertable,t_member where t_member.group_id = " +
                group.getId() +
                " and t_usertable.userid = t_member.userid";

            String[][] result = StringTools.convert(DbTools.queryDb(
                PubClass.rmiConnection, sSQL));
            MemberManager userManager = new MemberManager();
            Member[] user = new Member[result.length];
            int i;
            for (i = 0; i < result.length; i++) {
                // Each username costs a full getUser call with its own three queries. Where
                // getUser returns null, that slot of the array stays null, so callers must expect
                // null entries.
                user[i] = userManager.getUser(result[i][0]);
            }
            return user;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * 得到一个用户所有的组
     * @param username String
     * @return Group[]
     */
    public Group[] getUserGroups(String username) {
        String sSQL =
            "select t_group.group_id as id,t_group.group_name as name,t_usertable.username as username from t_group,t_usertable where t_usertable.username = '" +
            StringTools.escapeSql(username) +
            "' and t_group.userid = t_usertable.userid";

        try {
            String[][] result = StringTools.convert(DbTools.queryDb(PubClass.
                rmiConnection, sSQL));
            if (result == null) {
                return null;
            }
            Group[] group = new Group[result.length];
            int i;
            for (i = 0; i < result.length; i++) {
                group[i] = new Group();
                // Columns arrive in select order: id, group name, then owner username. An id that
                // does not parse as long throws, and the method returns null.
                group[i].setId(Long.parseLong(result[i][0]));
                group[i].setName(result[i][1]);
                group[i].setUser(result[i][2]);
            }
            return group;
        }
        catch (Exception ex1) {
            PubClass.print("GroupManager.getusergroups error:" + ex1);
            return null;
        }
    }

    /**
     * 更改一个组的名字
     * @param group Group
     * @return boolean
     */
    public boolean modifyGroup(Group group) {
        String[] sSQL = {"update t_group set group_name = '" + StringTools.escapeSql(group.getName()) +
                        "' where group_id = " + group.getId() + ""};
        try {
            // A group without a name returns false before any statement is executed.
            if (group.getName() == null) {
                return false;
            }
            DbTools.execSql(PubClass.rmiConnection, sSQL);
            return true;
        }
        catch (Exception ex) {
            PubClass.print("GroupManager.modifyGroup error:" + ex);
            return false;
        }
    }

    /**
     * 用于更改用户的所在的组
     * @param groupid long
     * @param member String
     * @return boolean
     */
    public boolean modifyGroupMember(long groupid, String member) {
        try {
            // Moves the member into groupid, but only from rows whose current group has the same
            // owner (t_group.userid) as the target group. For example, if owner A has groups 3 and
            // 7, calling this with 7 moves the member from 3 to 7, and a t_member row in another
            // owner's group stays unchanged.
            String[] sSQL = {"update t_member set group_id =" + groupid + " where  " +
                             "userid in (select userid from t_usertable where username = '" + StringTools.escapeSql(member) + "')" +
                             " and group_id in (select group_id from t_group where userid = " +
                             "(select userid from t_group where group_id = " + groupid + "))"};
            PubClass.print("SQL:" + sSQL[0]);
            DbTools.execSql(PubClass.rmiConnection, sSQL);
            return true;
        }
        catch (Exception ex) {
            PubClass.print("GroupManager.deleteGroupMember error:" + ex);
            return false;
        }
    }

    /**
     * 在数据库中增加对应的组
     * @param group Group
     * @return int
     */
    public int addGroup(Group group) {

        // groupId starts as the text of the max query and keeps that text when the query below
        // throws.
        String groupId = "select max(t_group.group_id)+1 from t_group";
        try {
            String sSQLTmp = "select max(t_group.group_id)+1 from t_group";
            String[][] results = StringTools.convert(DbTools.queryDb(PubClass.
                rmiConnection,
                sSQLTmp));
            // An empty t_group makes max() null, so the first group gets id 1. Otherwise the
            // database has already added one, for example a maximum of 7 returns "8".
            if (results[0][0] == null) {
                groupId = "1";
            }
            else {
                groupId = results[0][0];
            }
        }
        catch (Exception e) {
            PubClass.print("BufferMessageManager.putBufferMessage error:" + e);
        }
        try {
            // A nameless group returns -1, although the id query above has already run.
            if (group.getName() == null) {
                return -1;
            }

            String tempSql =
                "select userid from t_usertable where username = '" +
                StringTools.escapeSql(group.getUsername()) + "'";

            // The owner's numeric userid is looked up by username and written as the third column
            // of the insert.
            String[][] tempResult =
                StringTools.convert(DbTools.queryDb(PubClass.rmiConnection,
                tempSql));

            String[] sSQL = {
                "insert into t_group(group_id,group_name,userid) values(" +
                groupId + ",'" + StringTools.escapeSql(group.getName()) + "'," + tempResult[0][0] + ")"};

            DbTools.execSql(PubClass.rmiConnection, sSQL);
            // The id returned is read back as max(group_id) after the insert, rather than taken
            // from groupId. Integer.parseInt means it must fit in an int, or the catch returns -1.
            Object[][] result =
                    DbTools.queryDb(PubClass.rmiConnection,
                                    "select max(t_group.group_id) from t_group");
            int groupid = Integer.parseInt(result[0][0].toString());
            if (groupid > -1) {
                return groupid;
            }
            else {
                return -1;
            }
        }
        catch (Exception e) {
            PubClass.print("GroupManager.addGroup error:" + e);
            return -1;
        }
    }
}
