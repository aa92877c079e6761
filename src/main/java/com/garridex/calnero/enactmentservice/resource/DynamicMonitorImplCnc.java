/*
 * Builds the monitoring image for one process instance: it reads the instance's SVG template name
 * and process definition id from the database, fills a map from "processDefId-activityDefId" keys
 * to state strings, and passes both to SvgTools, which returns JPEG bytes. Activity states come
 * from the ProcessMonitor given to the constructor. getsubPStartList and isSubProcess add entries
 * with state "4" for child and parent instances, and SvgTools draws that state as finished.
 */
package com.garridex.calnero.enactmentservice.resource;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class DynamicMonitorImplCnc
{

    private static Logger LoggerIns = Logger.getLogger(DynamicMonitorImplCnc.class);
    ProcessMonitor pm;

    /**
     * Replaced on every dynamicMonitor call; each element is an Object[] row holding the activity
     * definition id at index 0 and its state at index 4, both as strings.
     */
    private List activityInsList = null;

    public DynamicMonitorImplCnc(ProcessMonitor ipm)
    {
        pm = ipm;

    }

    /**
     * userName is not read. With no template row the empty name is passed on, and with no
     * process_ins row processDefId stays 0, giving keys like "0-7".
     */
    public byte[] dynamicMonitor(int pid, String userName) throws Exception
    {

        Object[][] getRes = DbTools.queryDb("select templateName from t_monitorTemplate where ProceDefId=(select process_def_id from t_process_ins where process_ins_id=" + pid + " ) and mid=(select mid from t_process_ins where process_ins_id=" + pid + " )");
        String monitorTemplete = "";
        int processDefId = 0;
        if (getRes != null)
        {
            monitorTemplete = (String) getRes[0][0];
        }
        getRes = DbTools.queryDb("select process_def_id from t_process_ins where process_ins_id=" + pid);
        if (getRes != null)
        {
            processDefId = Integer.parseInt((String) getRes[0][0]);
        }
        activityInsList = pm.getActivityList(pid);

        HashMap hs = new HashMap();

        for (int i = 0; i < activityInsList.size(); i++)
        {
            Object[] ains = (Object[]) activityInsList.get(i);

            Integer id = new Integer((String) ains[0]);
            Integer state = new Integer((String) ains[4]);
            // Child entries are stored first; then, for activity 7 of definition 3 in state 1, key
            // "3-7" gets "1".
            getsubPStartList(pid + "", id + "", hs);
            hs.put(processDefId + "-" + id, state + "");
        }

        boolean isSub = isSubProcess(pid, hs);
        if (isSub)
        {
            LoggerIns.debug("The process monitor is sub .");
        }

        SvgTools svt = new SvgTools();

        String imagePath = null;
        imagePath = new ReadServletConfig().getProperty("Enactmentservice","image_dir");

        return svt.getRes(monitorTemplete, hs, imagePath, pid + "");
    }

    /**
     * Finds the start activity of the definition in model mid, using activity_type 1, the value of
     * MonitorGlobals.ACTIVITY_BEGIN. Returns "0" if none is found or the query throws.
     */
    private String getStartAId(String proessDefId, String mid)
    {
        Object[][] object = (Object[][]) null;
        String startAId = "0";
        String sql = "select activity_def_id  from t_activity_def where activity_type=1 and m_id ="
                + mid + " and process_def_id=" + proessDefId;
        try
        {
            object = DbTools.queryDb(sql);
            if (object != null && object.length > 0 && object[0].length > 0)
                startAId = object[0][0].toString();


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return startAId;
    }

    /**
     * Takes the newest child instance (highest process_ins_id) started by activity aDefId of
     * instance processInsId. It marks with "4" each activity two transitions after that child
     * model's start, keyed by the child's definition id. Errors after the first query are printed
     * and swallowed.
     */
    private boolean getsubPStartList(String processInsId, String aDefId, HashMap hs) throws Exception
    {
        Object[][] object = (Object[][]) null;

        String sql = "select max(process_ins_id) from t_process_ins where parent_process_ins_id =" + processInsId + "" + " and parent_activity_def_id =" + aDefId;
        Object[][] obj1 = DbTools.queryDb(sql);
        if (obj1 != null && obj1.length > 0)
        {
            if (obj1[0][0] == null)
                return false;

            sql = "select m_id,process_def_id from t_process_ins where process_ins_id=" + obj1[0][0];
            try
            {
                object = DbTools.queryDb(sql);
                String SubprocessDefId = (String) object[0][1];
                if (object != null && object.length > 0 && object[0].length > 0)
                {
                    String mid = object[0][0].toString();
                    // The nested selects walk from the start activity to its successors and then
                    // to theirs, all within model mid; e.g. with start S and transitions S→A, A→B
                    // and A→C, this yields B and C.
                    sql = "select to_activity_id from t_transition_def  where from_activity_id in(select to_activity_id from t_transition_def  where from_activity_id in (select activity_def_id from t_activity_def where activity_type = 1 and m_id="
                            + mid
                            + ")  and m_id="
                            + mid
                            + ") and m_id=" + mid;

                    Object[][] obj = DbTools.queryDb(sql);

                    if (obj != null && obj.length > 0 && obj[0].length > 0)
                    {
                        for (int i = 0; i < obj.length; i++)
                        {
                            String activityId = (String) obj[i][0];
                            System.out.println(SubprocessDefId + "-" + activityId + " ========= " + 4 + "");
                            hs.put(SubprocessDefId + "-" + activityId, "4");
                        }
                    }
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true when pId has a parent instance, after marking the parent's start activity "4"
     * under the parent's definition id; returns false when no parent row comes back.
     */
    public boolean isSubProcess(int pId, HashMap hs) throws Exception
    {
        Object[][] getRes = DbTools.queryDb("select process_def_id,m_id  from t_process_ins where process_ins_id =(select parent_process_ins_id from t_process_ins  where process_ins_id=" + pId + ")");
        if (getRes != null && getRes.length > 0)
        {
            String parentProcessDefId = (String) getRes[0][0];
            String parentMid = (String) getRes[0][1];
            String parentStartActivityId = getStartAId(parentProcessDefId, parentMid);
            hs.put(parentProcessDefId + "-" + parentStartActivityId, "4");
            return true;
        }
        else
        {
            return false;
        }
    }

}
