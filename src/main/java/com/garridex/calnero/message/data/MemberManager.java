/*
 * Loads and updates user profiles that are split over two tables: t_usertable holds personal data,
 * and t_online holds nickname, face, status and host. Organization names come from t_organization
 * via t_org_user, and role names from t_role via t_role_user. Each read uses the same 19-column
 * select and copies the columns into Member beans by position: 0 id, 1 username, 2 name, 3
 * nickname, 4 face, 5 status, 6 host, 7 age, 8 sex, 9 address, 10 nation, 11 tel, 12 email, 13
 * mobile, 14 birthday, 15 county, 16 academy, 17 graduatetime, 18 remark. Several organization or
 * role names are joined with "||" into the bean's part and position fields. getUser reads one
 * user, getUserWhoHasMember reads the owners of groups containing a user, and queryUser runs
 * filtered searches. modifyUser writes a bean back to both tables.
 */
package com.garridex.calnero.message.data;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class MemberManager {

    /**
     * Returns true and does not touch the database.
     */
    public boolean delelteUser(String username) {
        return true;
    }

    /**
     * 得到bean为Member的用户
     * @param username String
     * @return Member
     */
    public Member getUser(String username) {
        // The join on userid means only users with rows in both t_usertable and t_online are
        // found. The long runs of spaces inside the literal are only whitespace in the SQL text.
        String sSQL = "select t_usertable.userid as id,                                              t_usertable.username as username,                                     t_usertable.uname as name,                                             t_online.user_nickname as nickname,                                    t_online.user_face as face,                                            t_online.user_status as status,                                        t_online.user_host as host,                                            t_usertable.age as age,                                                t_usertable.sex as sex,                                                t_usertable.address as address,                                        t_usertable.nation as nation,                                          t_usertable.phone as tel,                                              t_usertable.email as email,                                            t_usertable.mtel as mobile,                                            t_usertable.birthday as birthday,                                      t_usertable.npla as county,                                            t_usertable.byschool as academy,                                       t_usertable.bydate as graduatetime,                                    t_usertable.unote as remark                                            from t_usertable,t_online where t_usertable.userid = t_online.userid and                               t_usertable.username = '" +
                StringTools.escapeSql(username) +
                "'                            ";

        try {
            Object[][] results = DbTools.queryDb(PubClass.
                                                       rmiConnection, sSQL);
            // An unknown username, giving a null or empty result, returns null before the
            // organization and role queries run.
            if (results == null || results.length <= 0) {
                return null;
            }
            String result[][] = StringTools.convert(results);
            // The userid from the first row is spliced in unquoted as a number, taken from the raw
            // results rather than the converted strings.
            String sSQLOrganization = "select t_organization.oname from " +
                                      "t_organization,t_org_user where " +
                                      "t_organization.oid = t_org_user.oid and " +
                                      " t_org_user.userid = " + results[0][0];
            String[][] resultsOrgName = StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    sSQLOrganization));
            // Every name is followed by "||", and the last two characters are then cut. For
            // example, names "Sales" and "HQ" give "Sales||HQ".
            String orgName = "";
            if(resultsOrgName != null) {
                int j = 0;
                for (j = 0; j < resultsOrgName.length; j++) {
                    orgName = orgName + resultsOrgName[j][0];
                    orgName = orgName + "||";
                }
                orgName = orgName.substring(0, orgName.length() - 2);
            }
            String sSQLRole = "select t_role.rname from " +
                              "t_role,t_role_user where " +
                              "t_role.rid = t_role_user.rid and " +
                              " t_role_user.userid = " + results[0][0];
            String[][] resultsRoleName = StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    sSQLRole));
            String roleName = "";
            // Roles are joined exactly as the organization names are, for example "admin||editor".
            if (resultsRoleName != null) {
                int j = 0;
                for (j = 0; j < resultsRoleName.length; j++) {
                    roleName = roleName + resultsRoleName[j][0];
                    roleName = roleName + "||";
                }
                roleName = roleName.substring(0, roleName.length() - 2);
            }

            // Column 7 (age) is set last, inside its own try. part and position take the joined
            // names instead of a column value.
            Member user = null;

            try {
                user = new Member();
                user.setId(Long.parseLong(result[0][0]));
                user.setUsername(result[0][1]);
                user.setName(result[0][2]);
                user.setNickname(result[0][3]);
                // face and status must be numeric. A null or non-numeric value throws, the catch
                // below logs it, and getUser returns null instead of a partial Member.
                user.setFace(Integer.parseInt(result[0][4]));
                user.setStatus(Integer.parseInt(result[0][5]));
                user.setHost(result[0][6]);
                user.setPart(orgName);
                user.setSex(result[0][8]);
                user.setAddress(result[0][9]);
                user.setNation(result[0][10]);
                user.setPosition(roleName);
                user.setTel(result[0][11]);
                user.setEmail(result[0][12]);
                user.setMobile(result[0][13]);
                user.setBirthday(result[0][14]);
                user.setCounty(result[0][15]);
                user.setAcademy(result[0][16]);
                user.setGraduatetime(result[0][17]);
                user.setRemark(result[0][18]);
                // A missing or non-numeric age becomes 0, so a bad age alone never makes the
                // lookup fail.
                try {
                    if(result[0][7] != null){
                        user.setAge(Integer.parseInt(result[0][7]));
                    }
                    else {
                        user.setAge(0);
                    }
                }
                catch (Exception ex0) {
                    user.setAge(0);
                }
                return user;
            }
            catch (Exception ex) {
                PubClass.print("MemberManager.getUser user.set error:" + ex);
                return null;
            }
        }
        catch (Exception ex2) {
            PubClass.print("MemberManager.getUser error:" + ex2);
            return null;
        }
    }

    /**
     * 得到username的组员中有该user的用户
     * @param username String
     * @return Member[]
     */
    public Member[] getUserWhoHasMember(String username) {
        // Takes the t_member rows of the given username's userid, joins them to their t_group
        // rows, and lists each group's owner (t_group.userid) with that owner's profile. The
        // result holds the users whose groups contain this user. There is no DISTINCT, so an owner
        // who has the user in two groups appears twice.
        String sSQL = "select t_usertable.userid as id,                                              t_usertable.username as username,                                     t_usertable.uname as name,                                             t_online.user_nickname as nickname,                                    t_online.user_face as face,                                            t_online.user_status as status,                                        t_online.user_host as host,                                            t_usertable.age as age,                                                t_usertable.sex as sex,                                                t_usertable.address as address,                                        t_usertable.nation as nation,                                          t_usertable.phone as tel,                                              t_usertable.email as email,                                            t_usertable.mtel as mobile,                                            t_usertable.birthday as birthday,                                      t_usertable.npla as county,                                            t_usertable.byschool as academy,                                       t_usertable.bydate as graduatetime,                                    t_usertable.unote as remark                                            from t_usertable,t_online,t_group,t_member where t_usertable.userid = t_online.userid and t_member.userid in (select t_usertable.userid from t_usertable where t_usertable.username = '" +
                StringTools.escapeSql(username) +
                "') and t_member.group_id = t_group.group_id and t_usertable.userid = t_group.userid";

        try {
            Object[][] results = DbTools.queryDb(PubClass.
                                                 rmiConnection, sSQL);
            // No matching row returns null, not an empty array.
            if (results == null || results.length <= 0) {
                return null;
            }
            Member[] members = new Member[results.length];
            int i;
            for ( i = 0; i < results.length; i++) {
                members[i] = new Member();

                String result[][] = StringTools.convert(results);
                // Each row gets its own organization and role queries, keyed by that row's userid,
                // and the names are joined as in getUser.
                String sSQLOrganization = "select t_organization.oname from " +
                                          "t_organization,t_org_user where " +
                                          "t_organization.oid = t_org_user.oid and " +
                                          " t_org_user.userid = " + results[i][0];
                String[][] resultsOrgName = StringTools.convert(DbTools.queryDb(PubClass.
                        rmiConnection,
                        sSQLOrganization));
                String orgName = "";
                if(resultsOrgName != null) {
                    int j = 0;
                    for (j = 0; j < resultsOrgName.length; j++) {
                        orgName = orgName + resultsOrgName[j][0];
                        orgName = orgName + "||";
                    }
                    orgName = orgName.substring(0, orgName.length() - 2);
                }
                String sSQLRole = "select t_role.rname from " +
                                  "t_role,t_role_user where " +
                                  "t_role.rid = t_role_user.rid and " +
                                  " t_role_user.userid = " + results[i][0];
                String[][] resultsRoleName = StringTools.convert(DbTools.queryDb(PubClass.
                        rmiConnection,
                        sSQLRole));
                String roleName = "";
                if (resultsRoleName != null) {
                    int j = 0;
                    for (j = 0; j < resultsRoleName.length; j++) {
                        roleName = roleName + resultsRoleName[j][0];
                        roleName = roleName + "||";
                    }
                    roleName = roleName.substring(0, roleName.length() - 2);
                }
                // A parse failure here is logged and the loop moves on. members[i] already exists,
                // so it keeps only the fields set before the failure. getUser instead returns null
                // in this case.
                try {

                    members[i].setId(Long.parseLong(result[i][0]));
                    members[i].setUsername(result[i][1]);
                    members[i].setName(result[i][2]);
                    members[i].setNickname(result[i][3]);
                    members[i].setFace(Integer.parseInt(result[i][4]));
                    members[i].setStatus(Integer.parseInt(result[i][5]));
                    members[i].setHost(result[i][6]);
                    // Age falls back to 0 when null or non-numeric, as in getUser.
                    try {
                        if (result[i][7] != null) {
                            members[i].setAge(Integer.parseInt(result[i][7]));
                        }
                        else {
                            members[i].setAge(0);
                        }
                    }
                    catch (Exception ex1) {
                        members[i].setAge(0);
                    }
                    members[i].setPart(orgName);
                    members[i].setSex(result[i][8]);
                    members[i].setAddress(result[i][9]);
                    members[i].setNation(result[i][10]);
                    members[i].setPosition(roleName);
                    members[i].setTel(result[i][11]);
                    members[i].setEmail(result[i][12]);
                    members[i].setMobile(result[i][13]);
                    members[i].setBirthday(result[i][14]);
                    members[i].setCounty(result[i][15]);
                    members[i].setAcademy(result[i][16]);
                    members[i].setGraduatetime(result[i][17]);
                    members[i].setRemark(result[i][18]);

                }
                catch (Exception ex) {
                    PubClass.print("UserManager.getUser user.set error:" + ex);
                }
            }
            return members;
        }

        catch (Exception ex2) {
            PubClass.print("UserManager.getUser error:" + ex2);
            return null;
        }
    }

    /**
     * 更改用户的相关属性
     * @param user Member
     * @return boolean
     */
    public boolean modifyUser(Member user) {
        // Two UPDATE statements go to one execSql call. The first writes personal fields to
        // t_usertable by username. The second writes nickname, face, status and host to t_online
        // for the same user's userid through a subquery. age, face and status are written unquoted
        // as numbers, and every other value between single quotes.
        String[] sSQL = {"update t_usertable set " +
                        "uname = '" + user.getName() + "'," +
                        "age = " + user.getAge() + "," +
                        "sex = '" + user.getSex() + "'," +
                        "address = '" + user.getAddress()+"',"+
                        "nation = '" + user.getNation()+"',"+
                        "phone = '" + user.getTel()+"',"+
                        "email = '" + user.getEmail()+"',"+
                        "mtel = '" + user.getMobile()+"',"+
                        "birthday = '" + user.getBirthday()+"',"+
                        "npla = '" + user.getCounty()+"',"+
                        "byschool = '" + user.getAcademy()+"',"+
                        "bydate = '" + user.getGraduatetime()+"',"+
                        "unote = '" + user.getRemark()+"'"+
                        " where t_usertable.username = '" + StringTools.escapeSql(user.getUsername()) + "'",
                        "update t_online set " +
                        "user_nickname ='" + user.getNickname() + "'," +
                        "user_face =" + user.getFace() + "," +
                        "user_status =" + user.getStatus() + "," +
                        "user_host = '" + user.getHost() + "' where userid in "+
                        "(select t_usertable.userid from t_usertable where "+
                        "t_usertable.username = '" + StringTools.escapeSql(user.getUsername()) + "')"
        };
        try {
            DbTools.execSql(PubClass.rmiConnection, sSQL);
            return true;
        }
        catch (Exception ex) {
            PubClass.print("UserManager.modifyUser error:" + ex);
            return false;
        }
    }

    /**
     * 按给出的条件查询用户,为null的条件不参与查询
     * @param username String
     * @param name String
     * @param part String
     * @param status int
     * @param nickname String
     * @return Member[]
     */

    public Member[] queryUser(String username,String name,String part,int status,String nickname){
        // Each active filter adds a fragment ending in " and ", and a final " 1 = 1" closes the
        // chain, so any combination of filters, including none, gives valid WHERE text. For
        // username "bob" and status 1, the WHERE becomes "t_usertable.userid = t_online.userid and
        // t_usertable.username = 'bob' and  t_online.user_status = 1 and  1 = 1".
        String condition = "";
        String from = " from t_usertable,t_online";
        if(username != null) {
            condition = condition + " t_usertable.username = '" + StringTools.escapeSql(username) + "' and ";
        }
        if(name != null) {
            // name, part and nickname match as substrings through LIKE '%...%', while username
            // must match exactly.
            condition = condition + " t_usertable.uname like '%" + name +
                        "%' and ";
        }
        if(part != null) {
            // The part filter adds the two organization tables to the FROM list and joins them to
            // the user. A user who belongs to several matching organizations therefore comes back
            // once per match.
            condition = condition + "t_organization.oid = t_org_user.oid and t_usertable.userid = t_org_user.userid and t_organization.oname like '%" +
                        part + "%' and ";
            from = " from t_usertable,t_online,t_organization,t_org_user";
        }
        // Only 0 and 1 filter by status. Any other value, for example -1, leaves status out of the
        // query.
        if (status == 0 || status == 1) {
            condition = condition + " t_online.user_status = " + status +
                        " and ";
        }
        if (nickname != null) {
            condition = condition + "t_online.user_nickname like '%" + nickname +
                        "%' and ";
        }
        condition = condition + " 1 = 1";

        String sSQL = "select t_usertable.userid as id, "+
                            " t_usertable.username as username,"+
                            " t_usertable.uname as name,"+
                            " t_online.user_nickname as nickname,"+
                            " t_online.user_face as face,"+
                            " t_online.user_status as status,"+
                            " t_online.user_host as host,"+
                            " t_usertable.age as age,"+
                            " t_usertable.sex as sex,"+
                            " t_usertable.address as address,"+
                            " t_usertable.nation as nation, "+
                            " t_usertable.phone as tel,"+
                            " t_usertable.email as email,"+
                            " t_usertable.mtel as mobile, "+
                            " t_usertable.birthday as birthday,"+
                            " t_usertable.npla as county,"+
                            " t_usertable.byschool as academy,"+
                            " t_usertable.bydate as graduatetime,"+
                            " t_usertable.unote as remark"+
                            from+
                            " where t_usertable.userid = t_online.userid and "+
                            condition;
        try {
            Object[][] results = DbTools.queryDb(PubClass.
                                                 rmiConnection, sSQL);
            // Rather than two queries per user, every organization and role assignment is loaded
            // once and matched in memory by userid below. Both loads run before the empty check,
            // so they run even when no user matches.
            String sSQLOrganization = "select t_org_user.userid as userid,t_organization.oname from " +
                                      "t_organization,t_org_user where " +
                                      "t_organization.oid = t_org_user.oid";
            String[][] resultsOrgNames = StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    sSQLOrganization));
            String sSQLRole = "select t_role_user.userid as userid,t_role.rname from " +
                                      "t_role,t_role_user where " +
                                      "t_role.rid = t_role_user.rid ";
            String[][] resultsRoleNames = StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    sSQLRole));
            // No matching user returns null.
            if (results == null || results.length <= 0) {
                return null;
            }
            String result[][] = StringTools.convert(results);
                Member[] user = new Member[result.length];

                int i;
                for (i = 0; i < result.length; i++) {
                    // flag records whether any name was appended, so the trailing "||" is cut only
                    // then. A user with no organization or role keeps "".
                    boolean flag = false;
                    String orgName = "";
                    if(resultsOrgNames != null){
                        flag = false;
                        int j;
                        for(j = 0;j<resultsOrgNames.length;j++){
                            // Userids are compared as strings from convert, so "12" matches only
                            // "12".
                            if(resultsOrgNames[j][0].equals(result[i][0])){
                                orgName = orgName+resultsOrgNames[j][1];
                                orgName = orgName+"||";
                                flag = true;
                            }
                        }
                        if (flag) {
                            orgName = orgName.substring(0,
                                orgName.length() - 2);
                        }
                    }
                    String roleName = "";
                    if (resultsRoleNames != null) {
                        flag = false;
                        int j;
                        for (j = 0; j < resultsRoleNames.length; j++) {
                            if (resultsRoleNames[j][0].equals(result[i][0])) {
                                roleName = roleName +
                                           resultsRoleNames[j][1];
                                roleName = roleName + "||";
                                flag = true;
                            }
                        }
                        if (flag) {
                            roleName = roleName.substring(0,
                                roleName.length() - 2);
                        }
                    }
                    try {
                        user[i] = new Member();
                        user[i].setId(Long.parseLong(result[i][0]));
                        user[i].setUsername(result[i][1]);
                        user[i].setName(result[i][2]);
                        user[i].setNickname(result[i][3]);
                        user[i].setFace(Integer.parseInt(result[i][4]));
                        user[i].setStatus(Integer.parseInt(result[i][5]));
                        user[i].setHost(result[i][6]);
                        // Integer.parseInt throws on null or non-numeric text, and either case
                        // sets age to 0.
                        try{
                            user[i].setAge(Integer.parseInt(result[i][7]));
                        }catch(Exception ex){
                            user[i].setAge(0);
                        }
                        user[i].setPart(orgName);
                        user[i].setSex(result[i][8]);
                        user[i].setAddress(result[i][9]);
                        user[i].setNation(result[i][10]);
                        user[i].setPosition(roleName);
                        user[i].setTel(result[i][11]);
                        user[i].setEmail(result[i][12]);
                        user[i].setMobile(result[i][13]);
                        user[i].setBirthday(result[i][14]);
                        user[i].setCounty(result[i][15]);
                        user[i].setAcademy(result[i][16]);
                        user[i].setGraduatetime(result[i][17]);
                        user[i].setRemark(result[i][18]);

                    }
                    catch (Exception ex) {
                        PubClass.print("UserManager.querytUser error1:" + ex);

                    }
                }
                return user;
        }
        catch (Exception ex2) {
            PubClass.print("UserManager.querytUser error2:" + ex2);
            return null;
        }
    }

    /**
     * Returns true and does not touch the database.
     */
    public boolean registerUser(Member user){
        return true;
    }
}
