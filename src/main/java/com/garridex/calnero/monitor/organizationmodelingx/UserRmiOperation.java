/*
 * Static helpers that read and change users, their organization links and their role links through
 * the connection from RmiConnectionFactory, and that hold the column labels and Swing input
 * components for a user form. Each method builds its SQL from its arguments, parsing ids with
 * Integer.parseInt and passing text through StringTools.escapeSql, then hands it to
 * DbTools.queryDb for reads or DbTools.execSql for writes. Read methods catch exceptions from the
 * query call and return null; write methods return true or false. The 24-field user array tj used
 * by updateUser and insertUser follows getUserInfoById's column order, which is also the order of
 * UserName and displayedComponent.
 */
package com.garridex.calnero.monitor.organizationmodelingx;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.garridex.calnero.api.util.StringTools;

//用户操作类
public class UserRmiOperation {

    //得到某个组织下的用户列表
    public static Object[][] getOrgUserList(String orgId) {
        Object[][] object = null;
        // The org id is parsed before the try, so a non-numeric orgId throws NumberFormatException
        // to the caller instead of yielding null. DISTINCT lists a user once even if several
        // T_ORG_USER rows link them to this organization.
        String query = "select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+ Integer.parseInt(orgId)+" and T_USERTABLE.USERID=T_ORG_USER.USERID";
        try{
            // Any failure here is swallowed and object stays null, so callers must tell null (an
            // error) apart from an empty result.
            object=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),query);
        }
        catch(Exception e){}
        return object;
    }

    //删除组织下的用户
    public static boolean delUserById( String oid,String uid ) {
        String[] sql=new String[1];
        // Removes only the link row for this pair; the T_USERTABLE row and the user's role and
        // purview rows stay. Both ids are parsed outside the try, so bad input throws rather than
        // returning false.
        sql[0]="delete from T_ORG_USER where OID="+Integer.parseInt(oid)+" and USERID="+Integer.parseInt(uid)+"";
        //执行删除操作
        try{
            // True means execSql returned without throwing; the row count is not checked, so a
            // pair with no link row also gives true.
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            return true;
        }
        catch(Exception e){
            return false;
        }

    }

    //向组织增加用户
    public static boolean insertToOrg(String oid,String uid,String oname){
        try{
            // The duplicate test is by name, not by uid: it looks for any member of organization
            // oid whose UNAME equals oname. If such a member exists, nothing is inserted even when
            // uid differs from that member's id.
            String inpString1="select T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+Integer.parseInt(oid)+" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.UNAME='"+StringTools.escapeSql(oname)+"'";
            Object[][] object=null;
            object=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString1);
            if(object.length!=0){
                System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.23"));
            }
            else{
                //执行操作
                String[] sql=new String[1];
                // Adds only the link row; it neither creates nor checks a T_USERTABLE row for uid.
                sql[0]="insert into T_ORG_USER (OID,USERID) values("+Integer.parseInt(oid)+","+Integer.parseInt(uid)+")";
                //执行插入操作
                DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            }
        }
        catch(Exception e){
            return false;
        }
        // A name clash only prints a message and still returns true. Any exception returns false.
        return true;
    }


    //更新用户基本信息
    public static boolean updateUser(String[] tj,String oid){
        String[] sql=new String[1];
        // tj holds 24 fields in getUserInfoById's column order: tj[0] is the USERID in the WHERE
        // clause and tj[1] to tj[23] are written to UNAME through UNOTE. The statement is built
        // before the try, so a tj with fewer than 24 entries or a non-numeric tj[0] throws to the
        // caller instead of returning false.
        sql[0]="update T_USERTABLE set UNAME='"+StringTools.escapeSql(tj[1])+"',SEX='"+StringTools.escapeSql(tj[2])+"',BIRTHDAY='"+StringTools.escapeSql(tj[3])+"',AGE='"+StringTools.escapeSql(tj[4])+"',NPLA='"+StringTools.escapeSql(tj[5])+"',NATION='"+StringTools.escapeSql(tj[6])+"',MARRY='"+StringTools.escapeSql(tj[7])+"',HEALTH='"+
                StringTools.escapeSql(tj[8])+"',EDU='"+StringTools.escapeSql(tj[9])+"',BYSCHOOL='"+StringTools.escapeSql(tj[10])+"',BYDATE='"+StringTools.escapeSql(tj[11])+"',SUBJECT='"+StringTools.escapeSql(tj[12])+"',ID='"+StringTools.escapeSql(tj[13])+"',PHONE='"+StringTools.escapeSql(tj[14])+"',MTEL='"+StringTools.escapeSql(tj[15])+
                "',BP='"+StringTools.escapeSql(tj[16])+"',EMAIL='"+StringTools.escapeSql(tj[17])+"',ADDRESS='"+StringTools.escapeSql(tj[18])+"',POSTCODE='"+StringTools.escapeSql(tj[19])+"',COMDATE='"+StringTools.escapeSql(tj[20])+"',TRANSDATE='"+StringTools.escapeSql(tj[21])+"',BIO='"+StringTools.escapeSql(tj[22])+"',UNOTE='"
                +StringTools.escapeSql(tj[23])+"' where USERID="+ Integer.parseInt(tj[0])+"";
        try{
            //判断该用户列表中是否已经有此用户了（名字相同）
            String inpString1="select T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+Integer.parseInt(oid)+" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.UNAME='"+StringTools.escapeSql(tj[1])+"' and T_USERTABLE.USERID<>"+Integer.parseInt(tj[0])+"";
            Object[][] object1=null;
            // The name check excludes the user being edited (USERID<>tj[0]), so saving a user
            // under their own unchanged name is no clash; only another member of org oid with the
            // new name blocks the update.
            object1=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString1);
            if(object1.length!=0)		System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.23"));
            else{
                DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            }
            // Reached on both branches, so true does not mean the row was updated: a name clash
            // prints the message, skips execSql and still returns true.
            return true;
        }
        catch(Exception e){
            return false;
        }
    }

    //插入一个新用户
    public static boolean insertUser( String[] tj,String oid){
        String usrId="";
        // Sorting USERID descending makes the first row the largest existing id, from which the
        // next id is derived below.
        String inpString="select USERID from T_USERTABLE order by USERID desc";
        Object[][] object=null;
        try{
            String inpString1="select T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+Integer.parseInt(oid)+" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.UNAME='"+StringTools.escapeSql(tj[1].toString())+"'";
            // This second check reads T_USERTABLE's USERNAME column with the same tj[1] value and
            // is not limited to organization oid.
            String inpString2="select USERID from T_USERTABLE where USERNAME='"+StringTools.escapeSql(tj[1])+"'";
            Object[][] object1=null;
            Object[][] object2=null;

            object1=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString1);
            // Both lookups run before either result is tested, and the org check takes priority
            // when both match.
            object2=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString2);

            //如果用户列表里面有这个用户
            if(object1.length!=0){
                System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.23"));
                // Unlike insertToOrg and updateUser, a name clash here returns false.
                return false;
            }
            else if (object2.length!=0){
                System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.24")+ "("+ I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.25")+")"+ I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.26"));
                return false;
            }
            else{
                object=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString);
                // The new id is one more than the largest: if the top row holds 41, usrId becomes
                // "42"; an empty table gives "1". Going through String.valueOf lets whatever
                // object type the column comes back as be parsed as text.
                if(object.length==0) usrId="1";
                else usrId=String.valueOf(Integer.parseInt(String.valueOf(object[0][0]))+1);
                String[] sql=new String[2];

                //执行操作
                sql[0]="insert into T_USERTABLE (USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE) values("
                        + Integer.parseInt(usrId)+",'"+StringTools.escapeSql(tj[1])+"','"+StringTools.escapeSql(tj[2])+"','"+StringTools.escapeSql(tj[3])+"','"+StringTools.escapeSql(tj[4])+"','"+StringTools.escapeSql(tj[5])+"','"+StringTools.escapeSql(tj[6])+"','"+StringTools.escapeSql(tj[7])+"','"+StringTools.escapeSql(tj[8])+"','"+StringTools.escapeSql(tj[9])+"','"+StringTools.escapeSql(tj[10])+"','"+StringTools.escapeSql(tj[11])+"','"+StringTools.escapeSql(tj[12])+"','"
                        +StringTools.escapeSql(tj[13])+"','"+StringTools.escapeSql(tj[14])+"','"+StringTools.escapeSql(tj[15])+"','"+StringTools.escapeSql(tj[16])+"','"+StringTools.escapeSql(tj[17])+"','"+StringTools.escapeSql(tj[18])+"','"+StringTools.escapeSql(tj[19])+"','"+StringTools.escapeSql(tj[20])+"','"+StringTools.escapeSql(tj[21])+"','"+StringTools.escapeSql(tj[22])+"','"+StringTools.escapeSql(tj[23])+"')";
                // Both inserts go to one execSql call with the user row first, so the link in
                // sql[1] names the id created in sql[0]. tj[0] is ignored here; the generated
                // usrId is used instead.
                sql[1]="insert into T_ORG_USER (OID,USERID) values("+Integer.parseInt(oid)+","+Integer.parseInt(usrId)+")";
                //执行插入
                DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            }
            return true;
        }
        catch(Exception e){
            // Any failure, including a tj with fewer than 24 entries or a non-numeric oid, returns
            // false.
            return false;
        }
    }

    //删除用户
    public static boolean delUserById(String id){
        // Unlike the two-argument overload, which unlinks the user from a single organization,
        // this removes the user everywhere. The link rows in T_ORG_USER, T_ROLE_USER and
        // T_USER_PURVIEW are deleted before the T_USERTABLE row, in one execSql call, so when all
        // succeed no link row is left naming the removed user. The id is parsed before the try, so
        // a non-numeric id throws rather than returning false.
        String[] sql=new String[4];
        sql[0]="delete from T_ORG_USER where USERID="+Integer.parseInt(id)+"";
        sql[1]="delete from T_ROLE_USER where USERID="+Integer.parseInt(id)+"";
        sql[2]="delete from T_USER_PURVIEW where USERID="+Integer.parseInt(id)+"";
        sql[3]="delete from T_USERTABLE where USERID="+Integer.parseInt(id)+"";

        try{
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            return true;
        }
        catch(Exception e){
            return false;
        }
    }

    //得到用户的基本信息
    public static Object[][] getUserInfoById(String id){
        Object[][] object=null;
        try{
            // This column order is the layout tj, UserName and displayedComponent follow: index 0
            // is USERID, 1 is UNAME and so on to 23, UNOTE. Here the parse is inside the try, so a
            // non-numeric id yields null.
            String query="select USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE from T_USERTABLE where USERID="+ Integer.parseInt(id)+"";
            object=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),query);
        }
        catch(Exception e){}
        return object;
    }

    //显示全体用户列表(只显示主要信息)
    public static Object[][] getUserlist(){
        Object[][] object=null;
        // Returns seven summary columns per user, matching the seven labels in UserMainInfoName
        // and the seven flags in UserSort. No ORDER BY is given, so row order is left to the
        // database.
        String query="select USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,HEALTH from T_USERTABLE ";
        try{
            object=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),query);
        }
        catch(Exception e){}
        return object;
    }

    //得到用户所在的组织
    public static Object[][] getOrgByUserId(String id){
        Object[][] object=null;
        try{
            // Joins through T_ORG_USER so only organizations with a link row for this user are
            // returned, each once because of DISTINCT.
            String query="select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_USER where T_ORG_USER.USERID="+Integer.parseInt(id)+" and T_ORGANIZATION.OID=T_ORG_USER.OID";
            object = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),query);
        }
        catch(Exception e){}
        return object;
    }
    //删除用户的某个角色
    public static boolean delRoleofUser(String rid,String uid){
        String[] sql=new String[1];
        // Removes one role link; the user's other roles and the role itself are untouched.
        sql[0]="delete from T_ROLE_USER where RID="+Integer.parseInt(rid)+" and USERID="+Integer.parseInt(uid)+"";
        try{
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            return true;
        }
        catch(Exception e){
            return false;
        }
    }

    //插入用户角色
    public static boolean insertRoleofUser(String rid,String uid){
        String rolId=null;
        Object[][] object=null;
        try{
            //判断此用户是否拥有此角色
            String inpString1="select * from T_ROLE_USER where RID="+Integer.parseInt(rid)+" and USERID="+Integer.parseInt(uid)+"";
            // The check must run before the insert: a matching row prints the I18N.27 message and
            // returns false without inserting, so a second call for the same pair does not add a
            // second link.
            object=DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),inpString1);
            //用户已经拥有这个角色了
            if(object.length!=0)
            {
                System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.27"));
                return false;
            }

            //将此角色赋予用户
            String[] sql=new String[1];
            // Reached only when the pair is absent; like the other writes, any exception from
            // parsing or execSql returns false.
            sql[0]="insert into T_ROLE_USER (RID,USERID) values("+Integer.parseInt(rid)+","+Integer.parseInt(uid)+")";
            DbTools.execSql(RmiConnectionFactory.getRmiConnection(),sql);
            return true;
        }
        catch(Exception e){
            return false;
        }
    }

    //得到用户的所有角色
    public static Object[][] getRoleByUserId( String id ) {
        Object[][] object = null;
        try {
            // DISTINCT returns each role once even if several T_ROLE_USER rows repeat the pair.
            String query = "select distinct T_ROLE.RID,T_ROLE.RNAME from T_ROLE,T_ROLE_USER where T_ROLE_USER.USERID=" + Integer.parseInt(id) + " and T_ROLE.RID=T_ROLE_USER.RID";
            object = DbTools.queryDb(RmiConnectionFactory.getRmiConnection(),query);
        }
        catch(Exception e){}
        return object;
    }


    /**
     * The seven labels line up with getUserlist's seven columns, and UserSort below holds one
     * "CANSORT" flag per label. UserName and displayedComponent each hold 24 entries matching
     * getUserInfoById's columns and tj's indices, so adding a field means changing all of them
     * together. All these arrays are filled once when the class loads, including the I18N lookups
     * and the Swing components, so every user of displayedComponent shares the same component
     * instances.
     */
    public static final String[] UserMainInfoName = {
            "id" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.5"),             //卡号
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.28"),                          //姓名
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.29"),                          //性别
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.30"),                         //出生年月
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.31"),                                //年龄
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.32"),              //籍贯
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.33")                                   //健康状况
    };
    //用户主要信息排序控制
    public static final String[] UserSort = {
            "CANSORT",
            "CANSORT",
            "CANSORT",
            "CANSORT",
            "CANSORT",
            "CANSORT",
            "CANSORT"
    };
    //用户信息栏显示名
    public static final String[] UserName = {
            "id" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.5"),             //卡号
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.28"),                          //姓名
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.29"),                          //性别
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.30"),                         //出生年月
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.31"),                                //年龄
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.32"),              //籍贯
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.34"),            //民族
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.35"),
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx","I18N.33") ,           //健康状况
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.36"),            //学历
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.37"),              //毕业学校
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.38"),              //毕业时间
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.39"),            //所学专业
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.40"),            //身份证号
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.9"),              //单位电话
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.41"),          //移动电话
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.42"),           //小灵通
            " Email",                                                                                                                                   //电子邮件
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.43"),              //家庭住址
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.44"),            //邮政编码
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.45"),             //入公司时间
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.46"),            //转正时间
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.47"),             //个人简历
            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.11")              //备注
    };
    //用户信息栏显示组件
    public static final JComponent[] displayedComponent = {
            new JTextField(15),             //卡号
            new JTextField (15),            //姓名
            SwingFactory.getSexCombox(),         //性别
            SwingFactory.getDate(),                 //出生年月
            SwingFactory. getAge(),                 //年龄
            new JTextField(15),             //籍贯
            new JTextField(15),           //民族
            SwingFactory.getMarryCombox(),     //婚姻状况
            new JTextField(15),
            new JTextField(15),
            new JTextField(15),              //毕业学校
            SwingFactory.getDate(),            //毕业时间
            new JTextField(15),            //所学专业
            new  JTextField(15),            //身份证号
            new  JTextField(15),              //单位电话
            new  JTextField(15),          //移动电话
            new  JTextField(15),           //小灵通
            new  JTextField(15),            //电子邮件
            new  JTextField(15),              //家庭住址
            new  JTextField(15),            //邮政编码
            SwingFactory.getDate(),             //入公司时间
            SwingFactory.getDate(),              //转正时间
            new  JTextArea(6,70),             //个人简历
            new  JTextArea(6,70)              //备注
    };
}
