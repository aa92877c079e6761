package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.io.IOException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * This class mainly generates a key for all tables,such as Activity,TokenBoxInstance and so on
 */

public class GlobalNo {
    /**
     * Each counter holds the last key handed out, not the next one, so the getter increments
     * before returning it.
     */
    private static int ActivityInsIdSN;
    private static int TokenBoxInsIdSN;
    private static int TransitionInsIdSN;
    private static int WorkItemIdSN;
    private static int RelevantDataIdSN;
    private static int MaxProcessInsId;
    private static int MIdSN;
    private static int VirtualGroupInsIdSN;
    /**
     * Maps a process instance id (Integer) to the last flow id issued within that instance
     * (Integer).
     */
    private static HashMap ProcessFlowIdSN;
    /**
     * Serial number of user rule flag table
     */
    private static int UmapIDSN;
    /**
     * Serial number of role rule flag table
     */
    private static int RmapIDSN;
    /**
     * Serial number of organization rule flag table
     */
    private static int OmapIDSN;
    /**
     * Serial number of Location rule flag table
     */
    private static int LmapIDSN;
    /**
     * the maximum number of serial number
     */
    private static int maxSN;
    /**
     * the minimum number of serial number
     */
    private static int minSN;
    /**
     * the maximum number of serial number of organization model
     */
    private static int maxOSN;

    /**
     * constructor, judge ActivityInsIdSN,TokenBoxInsIdSN,TransitionInsIdSN,WorkItemIdSN,RelevantDataIdSN,MaxProcessInsId,MIdSN,VirtualGroupInsIdSN,ProcessFlowIdSN,UmapIDSN,RmapIDSN,LmapIDSN
     */
    public GlobalNo() {

        // If this block fails, minSN and maxSN stay 0, and every later range query and counter
        // works on the range 0..0.
        try {
            PropertyService ps = PropertyService.getPropertyService();
            // Organization counters wrap at maxOSN, which comes from "maxserialno" in every mode,
            // unlike maxSN.
            maxOSN = Integer.parseInt(ps.getProperty("maxserialno"));
            //Criterium to products of distribution preconditions
            String isStart = LBConfiguration.getInstance().getIsStart();
            //If products of distribution, judge minSN and maxSN
            if (isStart != null && isStart.equals("true")) {
                // In cluster mode each node owns the id range [idMin, idMax] of its own IP, so
                // nodes sharing a database never issue the same key.
                String ip = ps.getProperty("serverip");
                minSN = LBConfiguration.getInstance().getIPNodeByIP(ip).getIdMin();
                maxSN = LBConfiguration.getInstance().getIPNodeByIP(ip).getIdMax();
            }//If stand-alone, minSN is 1,maxSN is maxserialno value in PropertyService
            else {
                // In stand-alone mode the whole range from 1 to "maxserialno" belongs to this
                // server.
                minSN = 1;
                maxSN = Integer.parseInt(ps.getProperty("maxserialno"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //new a ProcessFlowIdSN HashMap
        ProcessFlowIdSN = new HashMap();

        // The rows stay null when a query throws, and the checks below then treat that table as
        // empty.
        Object rows1[][] = null;
        Object rows2[][] = null;
        String selectSQL;
        int id1;
        int id2;
        //Judge activity table and activity history table for activit instance id table to take out ActivityInsIdSN max value between maxSN and minSN
        selectSQL = "select max(activity_ins_id) from t_activity_ins " + "where activity_ins_id >=" + minSN + " and activity_ins_id <=" + maxSN;
        // History tables are read too, so that a key moved to history is not issued again after a
        // restart.
        String selectHISSQL = "select max(activity_ins_id) from t_activity_ins_his " + "where activity_ins_id >=" + minSN + " and activity_ins_id <=" + maxSN;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // MAX over no rows gives one row holding NULL, so a null cell means no id in range and
        // counts as 0.
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;
        //Judge whether the activity instance id in active table is greater than the minimum serial number
        if (Math.max(id1, id2) < minSN) {
            // Setting the counter to minSN - 1 makes the first key issued equal minSN, e.g. range
            // 1001..2000 gives 1001.
            ActivityInsIdSN = minSN - 1;
        } else
            ActivityInsIdSN = Math.max(id1, id2);

        //Judge tokenbox and tokenbox history table for token box instance table to take out TokenBoxInsIdSN max between maxSN and minSN
        selectSQL = "select max(tokenbox_ins_id) from t_tokenbox_ins " + "where tokenbox_ins_id >=" + minSN + " and tokenbox_ins_id <=" + maxSN;
        selectHISSQL = "select max(tokenbox_ins_id) from t_tokenbox_ins_his " + "where tokenbox_ins_id >=" + minSN + " and tokenbox_ins_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;
        //Judge whether the tokenbox instance id in tokenbox table is greater than the miniimum serial number
        if (Math.max(id1, id2) < minSN) {
            TokenBoxInsIdSN = minSN - 1;
        } else
            TokenBoxInsIdSN = Math.max(id1, id2);

        //Judge transition and transition history table for transition instance table to take out tokenbox instance id
        selectSQL = "select max(transition_ins_id) from t_transition_ins " + "where transition_ins_id >=" + minSN + " and transition_ins_id <=" + maxSN;
        selectHISSQL = "select max(transition_ins_id) from t_transition_ins_his " + "where transition_ins_id >=" + minSN + " and transition_ins_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;
        //Judge whether the transition instance id is greater than the minimum serial number
        if (Math.max(id1, id2) < minSN) {
            TransitionInsIdSN = minSN - 1;
        } else
            TransitionInsIdSN = Math.max(id1, id2);

        //Judge the workitem and workitem history table for workitem table to get workItem_id
        selectSQL = "select max(workItem_id) from t_workitem " + "where workItem_id >=" + minSN + " and workItem_id <=" + maxSN;
        selectHISSQL = "select max(workItem_id) from t_workitem_his " + "where workItem_id >=" + minSN + " and workItem_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;
        //Judge whetherthe id in workitem is greater than the miimum serial number
        if (Math.max(id1, id2) < minSN) {
            WorkItemIdSN = minSN - 1;
        } else
            WorkItemIdSN = Math.max(id1, id2);

        //Judge t_relevant_data and t_relevant_data_his table for t_relevant_data data to get relevant data
        selectSQL = "select max(relevant_id) from t_relevant_data " + "where relevant_id >=" + minSN + " and relevant_id <=" + maxSN;
        selectHISSQL = "select max(relevant_id) from t_relevant_data_his " + "where relevant_id >=" + minSN + " and relevant_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;

        // Same rule as above: with no ids in range, the first key issued is minSN.
        if (Math.max(id1, id2) < minSN) {
            RelevantDataIdSN = minSN - 1;
        } else
            RelevantDataIdSN = Math.max(id1, id2);


        //Judge process_ins table and process_ins_his table for T_process_ins table to get id
        selectSQL = "select max(process_ins_id) from t_process_ins " + "where process_ins_id >=" + minSN + " and process_ins_id <=" + maxSN;
        selectHISSQL = "select max(process_ins_id) from t_process_ins_his " + "where process_ins_id >=" + minSN + " and process_ins_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;

        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;

        // Same rule as above: with no ids in range, the first process instance id issued is minSN.
        if (Math.max(id1, id2) < minSN) {
            MaxProcessInsId = minSN - 1;
        } else
            MaxProcessInsId = Math.max(id1, id2);

        //Judge t_model and t_model_his table for ModelSQL table to get id
        String selectModelSQL = "select max(m_id) from t_model " + "where m_id >=" + minSN + " and m_id <=" + maxSN;
        String selectModelHISSQL = "select max(m_id) from t_model_his " + "where m_id >=" + minSN + " and m_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectModelSQL);
            rows2 = DbTools.queryDb(selectModelHISSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;

        // Same rule as above: with no ids in range, the first model id issued is minSN.
        if (Math.max(id1, id2) < minSN) {
            MIdSN = minSN - 1;
        } else
            MIdSN = Math.max(id1, id2);

        //Judge the fileid and processinsid through t_activity_ins table, initialize ProcessFlowidSN
        selectSQL = "select p.process_ins_id ,max(a.flow_id) from t_activity_ins a,t_process_ins p where p.process_ins_id= a.process_ins_id and p.state in(1,2,3) and p.process_ins_id >=" + minSN + " and p.process_ins_id <=" + maxSN + " group by p.process_ins_id";
        rows1 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If this query throws, rows1 stays null and no flow id is loaded.
        if (rows1 != null && rows1.length > 0 && rows1[0].length > 0) {
            for (int m = 0; m < rows1.length; m++) {
                int tempProcessInsId = Integer.parseInt(rows1[m][0].toString().trim());
                int tempFlowId = Integer.parseInt(rows1[m][1].toString().trim());
                ProcessFlowIdSN.put(new Integer(tempProcessInsId), new Integer(tempFlowId));
            }
        }

        //Judge t_virtualgroup_insand and t_dynvirtualgroup_ins table to take out t_virtualgroup_ins table's virtualgroup_ins_id max value between maxSN and minSN
        selectSQL = "select max(virtualgroup_ins_id) from t_virtualgroup_ins " + "where virtualgroup_ins_id >=" + minSN + " and virtualgroup_ins_id <=" + maxSN;
        // Here the second source is t_dynvirtualgroup_ins, not a history table, and both are
        // limited to this node's range.
        selectHISSQL = "select max(virtualgroup_ins_id) from t_dynvirtualgroup_ins " + "where virtualgroup_ins_id >=" + minSN + " and virtualgroup_ins_id <=" + maxSN;
        rows1 = null;
        rows2 = null;
        try {
            rows1 = DbTools.queryDb(selectSQL);
            rows2 = DbTools.queryDb(selectHISSQL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
            id1 = Integer.parseInt(rows1[0][0].toString());
        } else
            id1 = 0;
        if (rows2 != null && rows2[0] != null && rows2[0][0] != null) {
            id2 = Integer.parseInt(rows2[0][0].toString());
        } else
            id2 = 0;
        //Judge whether the t_virtualgroup_ins id is greater than miimum serial number
        if (Math.max(id1, id2) < minSN) {
            VirtualGroupInsIdSN = minSN - 1;
        } else
            VirtualGroupInsIdSN = Math.max(id1, id2);

        //Organize SN
        try {
            // Organization counters load only when the configured auth class directly extends
            // AbstractAuthentication. Otherwise they stay 0.
            String configOfAuthIfc = OrgConfig.getIfc(OrgConfig.ORG_IFC_AUTHIFC);
            Class classType = Class.forName(configOfAuthIfc);
            String className = classType.getSuperclass().getName();
            if (className.equals("com.garridex.calnero.organization.AbstractAuthentication")) {
                //falg of user model
                selectSQL = "select max(id)  from t_umap";
                rows1 = null;
                try {
                    String isStart = LBConfiguration.getInstance().getIsStart();
                    if (isStart != null && isStart.equals("true")) {
                        String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();
                        RmiConnection conn = new RmiConnection(rmiStr);
                        rows1 = DbTools.queryDb(selectSQL, conn);
                    } else {
                        rows1 = DbTools.queryDb(selectSQL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the query throws, rows1 stays null and this maximum is taken as 0.
                if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
                    UmapIDSN = Integer.parseInt(rows1[0][0].toString());
                } else
                    UmapIDSN = 0;
                //flag of role model
                selectSQL = "select max(id)  from t_rmap";
                rows1 = null;
                try {
                    String isStart = LBConfiguration.getInstance().getIsStart();
                    if (isStart != null && isStart.equals("true")) {
                        String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();
                        RmiConnection conn = new RmiConnection(rmiStr);
                        rows1 = DbTools.queryDb(selectSQL, conn);
                    } else {
                        rows1 = DbTools.queryDb(selectSQL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
                    RmapIDSN = Integer.parseInt(rows1[0][0].toString());
                } else
                    RmapIDSN = 0;
                //flag of organization
                selectSQL = "select max(id)  from t_omap";
                rows1 = null;
                try {
                    String isStart = LBConfiguration.getInstance().getIsStart();
                    if (isStart != null && isStart.equals("true")) {
                        String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();
                        RmiConnection conn = new RmiConnection(rmiStr);
                        rows1 = DbTools.queryDb(selectSQL, conn);
                    } else {
                        rows1 = DbTools.queryDb(selectSQL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
                    OmapIDSN = Integer.parseInt(rows1[0][0].toString());
                } else
                    OmapIDSN = 0;
                //flag of location model
                selectSQL = "select max(id)  from t_lmap";
                rows1 = null;
                try {
                    String isStart = LBConfiguration.getInstance().getIsStart();
                    if (isStart != null && isStart.equals("true")) {
                        String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();
                        RmiConnection conn = new RmiConnection(rmiStr);
                        rows1 = DbTools.queryDb(selectSQL, conn);
                    } else {
                        rows1 = DbTools.queryDb(selectSQL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rows1 != null && rows1[0] != null && rows1[0][0] != null) {
                    LmapIDSN = Integer.parseInt(rows1[0][0].toString());
                } else
                    LmapIDSN = 0;
            }
        } catch (SAXException sex) {
            sex.printStackTrace();
        } catch (IOException iex) {
            iex.printStackTrace();
        } catch (ClassNotFoundException cex) {
            cex.printStackTrace();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * get activity instance key
     * @return activity instance key
     */
    public synchronized static int getActivityInsIdSN() {
        // When the counter reaches maxSN it wraps to minSN, so keys are unique only while older
        // keys in the range are no longer in use.
        if (ActivityInsIdSN < maxSN) {
            ActivityInsIdSN++;
        } else
            ActivityInsIdSN = minSN;
        return ActivityInsIdSN;
    }

    /**
     * get token box instance key
     * @return token box instance key
     */
    public synchronized static int getTokenBoxInsIdSN() {
        if (TokenBoxInsIdSN < maxSN) {
            TokenBoxInsIdSN++;
        } else
            TokenBoxInsIdSN = minSN;

        return TokenBoxInsIdSN;
    }

    /**
     * get transition instance key
     * @return transition instance key
     */
    public synchronized static int getTransitionInsIdSN() {
        if (TransitionInsIdSN < maxSN) {
            TransitionInsIdSN++;

        } else
            TransitionInsIdSN = minSN;

        return TransitionInsIdSN;
    }

    /**
     * get WorkItem key
     * @return workitem key
     */
    public synchronized static int getWorkItemIdSN() {
        if (WorkItemIdSN < maxSN) {
            WorkItemIdSN++;
        } else
            WorkItemIdSN = minSN;
        return WorkItemIdSN;
    }

    /**
     * get RelevantData key
     * @return RelevantData key
     */

    public synchronized static int getRelevantDataIdSN() {
        if (RelevantDataIdSN < maxSN) {
            RelevantDataIdSN++;
        } else
            RelevantDataIdSN = minSN;
        return RelevantDataIdSN;
    }

    /**
     * get processinstance key
     * @return processinstance key
     */
    public synchronized static int getProcessInsIdSN() {
        // Each new process instance starts a flow-id counter at 0, so its first getFlowId returns
        // 1 when minSN is 1 or less.
        if (MaxProcessInsId < maxSN) {
            MaxProcessInsId++;
        } else
            MaxProcessInsId = minSN;
        ProcessFlowIdSN.put(new Integer(MaxProcessInsId), new Integer(0));
        return MaxProcessInsId;
    }

    /**
     * get process mode key
     * @return process model key
     */

    public synchronized static int getMIdSN() {
        if (MIdSN < maxSN) {
            MIdSN++;
        } else
            MIdSN = minSN;
        return MIdSN;
    }

    /**
     * through the file number of processinstance  to take out ProcessFlowIdSN
     * @param processInsId process instance key
     * @return ProcessFlowIdSN
     */
    public synchronized static int getFlowId(int processInsId) {
        // Throws NullPointerException if the instance has no entry, for example after
        // cleaProcessInsId or when it was not loaded at startup.
        int valueInt = 0;
        valueInt = Integer.parseInt(ProcessFlowIdSN.get(new Integer(processInsId)).toString());
        // Flow ids wrap within the node range like the other keys, but each process instance has
        // its own counter.
        if (valueInt < maxSN) {
            valueInt++;
        } else
            valueInt = minSN;
        ProcessFlowIdSN.put(new Integer(processInsId), new Integer(valueInt));
        return valueInt;
    }

    /**
     * @param processInsId process instance key
     */
    public synchronized static void cleaProcessInsId(int processInsId) {
        // Drops the flow counter of a finished instance so the map does not grow without bound.
        // Later getFlowId calls for that id fail.
        ProcessFlowIdSN.remove(new Integer(processInsId));
    }

    /**
     * get virtulgroup instance key.
     * @return virtulgroup instance key
     */
    public synchronized static int getVirtulGroupInsIdSN() {
        if (VirtualGroupInsIdSN < maxSN) {
            VirtualGroupInsIdSN++;
        } else
            VirtualGroupInsIdSN = minSN;
        return VirtualGroupInsIdSN;
    }

    /**
     * get user table's flag
     * @return user table's flag
     */
    public synchronized static int getUmapIDSN() {
        // Organization flags wrap to 1, not minSN, because their tables are shared across nodes
        // and are not split by range.
        if (UmapIDSN < maxOSN)
            UmapIDSN++;
        else
            UmapIDSN = 1;
        return UmapIDSN;
    }

    /**
     * get role table's flag
     * @return role table's flag
     */
    public synchronized static int getRmapIDSN() {
        if (RmapIDSN < maxOSN)
            RmapIDSN++;
        else
            RmapIDSN = 1;
        return RmapIDSN;
    }

    /**
     * get organization table's flag
     * @return organization table's flag
     */
    public synchronized static int getOmapIDSN() {
        if (OmapIDSN < maxOSN)
            OmapIDSN++;
        else
            OmapIDSN = 1;
        return OmapIDSN;
    }

    /**
     * get location table's flag
     * @return map location table's flag
     */
    public synchronized static int getLmapIDSN() {
        if (LmapIDSN < maxOSN)
            LmapIDSN++;
        else
            LmapIDSN = 1;
        return LmapIDSN;
    }
}
