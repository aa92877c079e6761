/*
 * Reads and updates user profiles spread over several tables: t_usertable holds the personal
 * fields, t_online holds nickname, face, status and host, and the organization and role names come
 * through the t_org_user and t_role_user link tables. getUser and queryUser run the same 21-column
 * join and map each row onto a User by column position. modifyUser writes the editable fields back
 * with two UPDATE statements. Every statement is built as a string, with text values passed
 * through escape, and sent through the shared PubClass.rmiConnection via DbTools. Failures are
 * logged with PubClass.print and returned as null or false rather than thrown.
 */
package com.garridex.calnero.message.data;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class UserManager {
	
	public boolean delelteUser(String username){
		return true;
	}
	
	/**
	 * Looks up one user by exact username. The WHERE clause joins six tables on equality, so a
	 * user with no t_online row, no organization link or no role link yields no row, and the
	 * method returns null. Only row 0 is mapped: a user linked to two organizations or two roles
	 * gives several joined rows, and the later ones are ignored.
	 */
	public User getUser(String username){
		String sSQL =
			"select t_usertable.userid as id, "+
			"                                             t_usertable.username as username,"+
	        "                                    t_usertable.uname as name,"+
	        "                                            t_online.user_nickname as nickname,"+
	        "                                   t_online.user_face as face,"+
	        "                                           t_online.user_status as status,"+
	        "                                       t_online.user_host as host,"+
	        "                                           t_usertable.age as age,"+
	        "                                               t_organization.oname as part,"+
	        "                                         t_usertable.sex as sex,"+
	        "                                               t_usertable.address as address,"+
	        "                                       t_usertable.nation as nation,"+
	        "                                         t_role.rname as position,"+
	        "                                             t_usertable.phone as tel,"+
	        "                                             t_usertable.email as email,"+
	        "                                           t_usertable.mtel as mobile,"+
	        "                                           t_usertable.birthday as birthday,"+
	        "                                     t_usertable.npla as county,"+
	        "                                           t_usertable.byschool as academy,"+
	        "                                      t_usertable.bydate as graduatetime,"+
	        "                                   t_usertable.unote as remark"+
	        "                                            from t_usertable,t_online,t_organization,t_role,t_org_user,t_role_user where t_usertable.userid = t_online.userid and"+
	        "                               t_usertable.userid = t_org_user.userid and"+
	        "                            t_organization.oid = t_org_user.oid and"+
	        "                               t_usertable.userid = t_role_user.userid and"+
	        "                           t_role_user.rid = t_role.rid and"+
	        "                                       t_usertable.username = '"+escape(username)+"'"+
	        "                           ";
	    
	    try{
	        Object[][] results = DbTools.queryDb(PubClass.rmiConnection,sSQL);
	        // No rows gives null, not an empty User.
	        if(results == null || results.length <= 0) return null;
	        
	        // The indices below follow the order of the SELECT list, 0 for id through 20 for
	        // remark, so reordering the selected columns means renumbering every setter.
	        String[][] result = StringTools.convert(results);
	        User user = new User();
	        user.setId(Long.parseLong(result[0][0]));
	        user.setUsername(result[0][1]);
	        user.setName(result[0][2]);
	        user.setNickname(result[0][3]);
	        // Face, status and age are parsed as ints. A value that does not parse throws
	        // NumberFormatException, which the catch below logs, so the whole lookup returns null.
	        user.setFace(Integer.parseInt(result[0][4]));
	        user.setStatus(Integer.parseInt(result[0][5]));
	        user.setHost(result[0][6]);
	        user.setAge(Integer.parseInt(result[0][7]));
	        user.setPart(result[0][8]);
	        user.setSex(result[0][9]);
	        user.setAddress(result[0][10]);
	        user.setNation(result[0][11]);
	        user.setPosition(result[0][12]);
	        user.setTel(result[0][13]);
	        user.setEmail(result[0][14]);	
	        user.setMobile(result[0][15]);
	        user.setBirthday(result[0][16]);
	        user.setCounty(result[0][17]);
	        user.setAcademy(result[0][18]);
	        user.setGraduatetime(result[0][19]);
	        user.setRemark(result[0][20]);
	        
	        return user;
	    }catch(Exception e){
	        PubClass.print("UserManager.getUser error:"+e);
	        return null;
	    }

	}
	
	/**
	 * Writes the user's profile back, keyed by username. The first UPDATE sets the personal
	 * columns of t_usertable. The second sets the t_online columns and finds the userid through a
	 * subquery on the same username. Username, id, part and position are not written. Returns true
	 * when DbTools.execSql returns normally and false when it throws.
	 */
	public boolean modifyUser(User user){
		String[] sSQL = new String[]{ 
				"update t_usertable set uname = '"+escape(user.getName())+
	        		"',age = "+user.getAge()+
	        		",sex = '"+escape(user.getSex())+
	        		"',address = '"+escape(user.getAddress())+
	        		"',nation = '"+escape(user.getNation())+
	        		"',phone = '"+escape(user.getTel())+
	        		"',email = '"+escape(user.getEmail())+
	        		"',mtel = '"+escape(user.getMobile())+
	        		"',birthday = '"+escape(user.getBirthday())+
	        		"',npla = '"+escape(user.getCounty())+
	        		"',byschool = '"+escape(user.getAcademy())+
	        		"',bydate = '"+escape(user.getGraduatetime())+
	        		"',unote = '"+escape(user.getRemark())+
	        		"' where t_usertable.username = '"+escape(user.getUsername())+"'", 
	        "update t_online set user_nickname ='"+escape(user.getNickname())+
	            		"',user_face ="+user.getFace()+
	            		",user_status ="+user.getStatus()+
	                    ",user_host = '"+escape(user.getHost())+
	                    "' where userid = (select t_usertable.userid from t_usertable where t_usertable.username = '"+escape(user.getUsername())+"')" 
	    };
	        
        try{
            // Both statements go to execSql in one array, with the t_usertable update first.
            DbTools.execSql(PubClass.rmiConnection,sSQL);
            return true;
        }catch(Exception e){
            PubClass.print("UserManager.modifyUser error:"+e);
            return false;
        }

	}
	
	public boolean registerUser(User user){
		return true;
	}
	
	/**
	 * Searches users with optional filters that are ANDed together. A null username, name or part
	 * adds no filter for that field.
	 */
	public User[] queryUser(String username , String name, String part, int status, String nickname){
		String condition = "";
		// Username must match exactly, while name and part below are substring matches, using LIKE
		// with % on both sides.
		if(username != null) condition += " t_usertable.username = '"+escape(username)+"' and ";
		if(name != null) condition += " t_usertable.uname like '%"+escape(name)+"%' and ";
		if(part != null) condition += " t_organization.oname like '%"+escape(part)+"%' and ";
		// Only 0 or 1 adds a status filter; any other value, such as -1, searches all statuses.
		if(status == 0 || status ==1)
		    condition += " t_online.user_status = "+status+" and ";
		
		// Each added clause ends in ' and ', and ' 1=1' completes the last one. It also keeps the
		// SQL valid when no filter is given, because the base query already ends in 'and'.
		// Example: username bob with status 1 gives " t_usertable.username = 'bob' and
		// t_online.user_status = 1 and  1=1".
		condition += " 1=1";
		
		String sSQL =
			"select t_usertable.userid as id, "+
			"                                             t_usertable.username as username,"+
	        "                                    t_usertable.uname as name,"+
	        "                                            t_online.user_nickname as nickname,"+
	        "                                   t_online.user_face as face,"+
	        "                                           t_online.user_status as status,"+
	        "                                       t_online.user_host as host,"+
	        "                                           t_usertable.age as age,"+
	        "                                               t_organization.oname as part,"+
	        "                                         t_usertable.sex as sex,"+
	        "                                               t_usertable.address as address,"+
	        "                                       t_usertable.nation as nation,"+
	        "                                         t_role.rname as position,"+
	        "                                             t_usertable.phone as tel,"+
	        "                                             t_usertable.email as email,"+
	        "                                           t_usertable.mtel as mobile,"+
	        "                                           t_usertable.birthday as birthday,"+
	        "                                     t_usertable.npla as county,"+
	        "                                           t_usertable.byschool as academy,"+
	        "                                      t_usertable.bydate as graduatetime,"+
	        "                                   t_usertable.unote as remark"+
	        "                                            from t_usertable,t_online,t_organization,t_role,t_org_user,t_role_user where t_usertable.userid = t_online.userid and"+
	        "                               t_usertable.userid = t_org_user.userid and"+
	        "                            t_organization.oid = t_org_user.oid and"+
	        "                               t_usertable.userid = t_role_user.userid and"+
	        "                           t_role_user.rid = t_role.rid and"+
	        "                               "+condition;
	    try{
	        Object[][] results = DbTools.queryDb(PubClass.rmiConnection,sSQL);
	        // No match gives null, not an empty array, so callers must check for null.
	        if(results == null || results.length <= 0) return null;
	        
	        String[][] result = StringTools.convert(results);
	        // One User is created per joined row, so a user linked to two organizations or roles
	        // appears twice.
	        User[] user = new User[result.length];
	        for(int i = 0; i<result.length;i++){
	            user[i] = new User();
	            // Column positions are the same as in getUser. A failed int parse on any row makes
	            // the whole result null through the catch.
	            user[i].setId(Long.parseLong(result[i][0]));
	            user[i].setUsername(result[i][1]);
	            user[i].setName(result[i][2]);
	            user[i].setNickname(result[i][3]);
	            user[i].setFace(Integer.parseInt(result[i][4]));
	            user[i].setStatus(Integer.parseInt(result[i][5]));
	            user[i].setHost(result[i][6]);
	            user[i].setAge(Integer.parseInt(result[i][7]));
	            user[i].setPart(result[i][8]);
	            user[i].setSex(result[i][9]);
	            user[i].setAddress(result[i][10]);
	            user[i].setNation(result[i][11]);
	            user[i].setPosition(result[i][12]);
	            user[i].setTel(result[i][13]);
	            user[i].setEmail(result[i][14]);	
	            user[i].setMobile(result[i][15]);
	            user[i].setBirthday(result[i][16]);
	            user[i].setCounty(result[i][17]);
	            user[i].setAcademy(result[i][18]);
	            user[i].setGraduatetime(result[i][19]);
	            user[i].setRemark(result[i][20]);
	        }	        
	        return user;
	    }catch(Exception e){
	        PubClass.print("UserManager.querytUser error:"+e);
	        return null;
	    }

	}
	
	// doubles single quotes so a value cannot leave its SQL string literal; null stays null
	private static String escape(Object value){
		// Example: O'Brien becomes O''Brien. Values that are not Strings, such as numbers, are
		// converted with toString first.
		return value == null ? null : value.toString().replace("'", "''");
	}
	
}
