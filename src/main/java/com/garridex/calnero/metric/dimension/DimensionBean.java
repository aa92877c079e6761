package com.garridex.calnero.metric.dimension;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.organization.OrgManager;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.User;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import com.garridex.calnero.api.util.StringTools;

/****
 * 获得维信息的工具类
 */

public class DimensionBean {
    private static Random random = new Random();

    private static Random randomHelper = new Random();

    private OrgManager orgmanager;

    public DimensionBean() {
        orgmanager = new OrgManager("Server");
    }

    /**
     * 通过流程名获得ModelDimension的信息
     *
     * @param modelName
     * @return
     * @throws OperateException
     */
    public ModelDimension getModelDimension(String modelName) throws OperateException {
        // Every name is escaped before it is put inside quotes, so a quote in a name cannot end
        // the literal early.
        Object[][] o = DbTools.queryDb("select mDimId from t_dim_model where processName ='" + StringTools.escapeSql(modelName) + "'");
        ModelDimension md = new ModelDimension();
        // A new dimension gets a random id and status 0. Status 0 is what makes its getSql emit an
        // insert. Nothing is written here.
        if (o == null || o.length == 0) {//如果没有该模型记录，则重新生成一个mDimId
            md.setId(this.getRandomId());
            md.setName(modelName);
            md.setStatus(0);
        } else {//如果有该模型记录，则返回该id
            md.setId(Long.parseLong(o[0][0].toString()));
            md.setName(modelName);
            md.setStatus(1);
        }
        return md;
    }

    /**
     * 通过流程名和活动名获得ActivityDimension的信息
     *
     * @param modelName
     * @param activityName
     * @return
     * @throws OperateException
     */
    public ActivityDimension getActivityDimension(String modelName, String activityName) throws OperateException {
        // Resolving the model first means a new model also yields a new activity, because a fresh
        // random mDimId cannot match any stored row.
        ModelDimension md = getModelDimension(modelName);
        Object[][] o = DbTools.queryDb(
                "select modelActivityId from t_dim_model_activity where mDimId = " + md.getId() + " and activityName ='"
                        + StringTools.escapeSql(activityName) + "'");
        ActivityDimension ad = new ActivityDimension();
        if (o == null || o.length == 0) {//如果没有该活动记录，则重新生成一个id
            ad.setId(this.getRandomId());
            ad.setModelDimension(md);
            ad.setName(activityName);
            ad.setStatus(0);
        } else {//如果有该活动记录，则返回该id
            ad.setId(Long.parseLong(o[0][0].toString()));
            ad.setModelDimension(md);
            ad.setName(activityName);
            ad.setStatus(1);
        }
        return ad;
    }

    /**
     * 通过时间字符串获得TimeDimension的信息
     *
     * @param timeStr
     * @return
     * @throws ParseException
     * @throws OperateException
     */
    public TimeDimension getTimeDimension(String timeStr) throws ParseException, OperateException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(sdf.parse(timeStr));
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added. For example, "2020-03-05 10:00:00"
        // gives year 2020, month 3 and day 5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // The time dimension is per calendar day. All end times on the same date share one timeId.
        Object[][] o = DbTools.queryDb(
                "select timeId from t_dim_time where fyear =" + "'" + year + "' and fmonth ='" + month + "' and fday = '"
                        + day + "'");
        TimeDimension td = new TimeDimension();
        if (o == null || o.length == 0) {//如果没有该时间记录，则重新生成一个timeId
            td.setId(this.getRandomId());
            td.setYear(year);
            td.setMonth(month);
            td.setDay(day);
            td.setStatus(0);
        } else {//如果有该时间记录，则返回该id
            td.setId(Long.parseLong(o[0][0].toString()));
            td.setYear(year);
            td.setMonth(month);
            td.setDay(day);
            td.setStatus(1);
        }
        return td;
    }

    /**
     * 通过操作者名称获得OrganizationDimension的信息
     *
     * @param userName
     * @return
     * @throws OperateException
     * @throws RemoteException
     */
    public OrganizationDimension getOrganizationDimensionByUserName(String userName)
            throws OperateException, RemoteException {
        Object[][] o = DbTools.queryDb("select orgId from t_dim_org where orgName ='" + StringTools.escapeSql(userName) + "'");
        OrganizationDimension od = new OrganizationDimension();
        if (o == null || o.length == 0) {//如果没有该组织记录，则重新生成一个orgId
            od.setId(this.getRandomId());
            od.setName(userName);
            od.setStatus(0);
        } else {//如果有该组织记录，则返回该id
            od.setId(Long.parseLong(o[0][0].toString()));
            od.setName(userName);
            od.setStatus(1);
            // A user already stored as an org row returns at once, without walking its parent
            // chain.
            return od;
        }
        //以下代码用作当组织维为0(即重新生成)时，重新构建其上级组织结构
        User user = null;
        Organization parentOrg = null;
        user = orgmanager.getUser(userName);
        // Takes the first organization in the user's list as the parent; a user in no
        // organization (the list is null) stands at the top himself.
        List userOrgs = orgmanager.getUserOrg(user.getUserid());
        if (userOrgs == null) {
            od.setParentOrganizationDimension(topParent());
            return od;
        }
        parentOrg = (Organization) userOrgs.get(0);
        OrganizationDimension pod = od;
        // Walks up the org tree, linking a new dimension for each org not yet stored. The walk
        // stops at the first stored ancestor or at the top: the root, or an organization without
        // an upper one (the console hangs top organizations under 0, which has no row). The top
        // gets a sentinel parent with id 0 and status 1, which ends OrganizationDimension.getSql.
        while (true) {
            o = DbTools
                    .queryDb("select orgId,orgName,orgParentId from t_dim_org where orgName =" + "'"
                            + StringTools.escapeSql(parentOrg.getOname()) + "'");
            OrganizationDimension tempod = new OrganizationDimension();
            if (o == null || o.length == 0) {//如果没有该父组织记录，则生成一个新组织维
                tempod.setId(this.getRandomId());
                tempod.setName(parentOrg.getOname());
                tempod.setStatus(0);
                pod.setParentOrganizationDimension(tempod);
                // Only new nodes advance pod. A stored ancestor is linked and then the loop
                // breaks.
                pod = tempod;
            } else {//找到一个组织维
                tempod.setId(Long.parseLong(o[0][0].toString()));
                tempod.setName(o[0][1].toString());
                tempod.setStatus(1);
                pod.setParentOrganizationDimension(tempod);
            }
            Organization upperOrg = orgmanager.getUpperOrg(parentOrg.getOid());
            if (parentOrg.getOid() == orgmanager.getRootId() || upperOrg == null) {//创建到顶级组织
                tempod.setParentOrganizationDimension(topParent());
                break;//temp没有父组织关系,跳出这层循环
            }
            parentOrg = upperOrg;

            if (o == null || o.length == 0) {//如果没有某父组织关系，并且也不是最顶层的组织，则生成一个新组织维
                continue;
            } else {
                break;
            }
        }
        return od;
    }

    /**
     * 通过操作者ID获得OrganizationDimension的信息
     *
     * @param userId
     * @return
     * @throws OperateException
     * @throws RemoteException
     */
    public OrganizationDimension getOrganizationDimensionByUserId(int userId)
            throws OperateException, RemoteException {
        User u = orgmanager.getUser(userId);
        return this.getOrganizationDimensionByUserName(u.getUsername());
    }

    /**
     * The parent of a top organization: id 0 and stored, so OrganizationDimension.getSql ends there.
     */
    private static OrganizationDimension topParent() {
        OrganizationDimension temp = new OrganizationDimension();
        temp.setId(0L);
        temp.setStatus(1);
        return temp;
    }

    /**
     * 产生随机的维id
     *
     * @return
     */
    private long getRandomId() {
        long l = System.currentTimeMillis();
        long seed = l + (randomHelper.nextInt());
        // A long can never exceed Long.MAX_VALUE, so this branch never runs. A sum past the limit
        // wraps instead.
        if (seed > Long.MAX_VALUE) {
            seed = seed - Long.MAX_VALUE;
        }
        random.setSeed(seed);
        // Math.abs(Long.MIN_VALUE) stays negative, so the result can be negative in that one
        // case.
        return Math.abs(random.nextLong());
    }
}
