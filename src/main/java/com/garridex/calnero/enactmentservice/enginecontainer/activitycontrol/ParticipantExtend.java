/*
 * Static helpers that turn an activity's participant settings into arrays of user ids.
 * parseStarter and parseActivityParticipant build a candidate array, either from the process
 * starter's account or from the work item history of an earlier activity instance, and return null
 * when nothing is found. parseParticipantFunction and parseParticipantFunctionAsynGroup take such
 * an array and act on a function flag: 0 for none, 1 for a built-in function chosen by index, 2
 * for a user-defined class. They either return the array untouched or replace it with the
 * function's result. Both refuse to return a null or empty array unless the flag is 0.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ParticipantFunctionException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.VirtualGroupDef;
import com.garridex.calnero.organization.OrgManager;
import com.garridex.calnero.process.processdefinitionserver.PDSGlobal;
import com.garridex.calnero.process.processdefinitionserver.userdeffun.UserDefFunction;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Description: helpers resolving the participants of an activity</p>
 */
public class ParticipantExtend {

    /**
     * Looks up the starter's user id through an OrgManager built with "Server". On any exception
     * the trace is printed and null is returned instead of an array, so callers have to handle
     * null.
     */
    public static int[] parseStarter(ActivityIns theActivityIns) {
        int[] former = null;
        try {
            String starter = theActivityIns.getProcessIns().getStarter();
            OrgManager treeImp = new OrgManager("Server");
            int starterId = treeImp.getUserId(starter);
            former = new int[1];
            former[0] = starterId;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return former;
    }

    public static int[] parseActivityParticipant(ActivityIns theActivityIns) throws
            OperateException {
        int[] former = null;
        // Here the definition's participant field holds an activity definition id; a non-numeric
        // value throws NumberFormatException before any lookup.
        int pActivityid = Integer.parseInt(theActivityIns.getActivityDef().
                                           getParticipant());
        int activityInsId = -1;
        List insList = theActivityIns.getProcessIns().getActivityInsList();
        if (insList != null && insList.size() > 0) {
            Iterator it = insList.iterator();
            while (it.hasNext()) {
                ActivityIns ins = (ActivityIns) it.next();
                if (ins.getActivityDef().getActivityDefId() == pActivityid) {
                    // activityInsId starts at -1 and the loop breaks on the first hit, so the
                    // chosen instance is the first one in list order for that definition;
                    // instances 5 then 9 yield 5.
                    if (ins.getId() > activityInsId) {
                        activityInsId = ins.getId();
                        break;
                    }
                }
            }
        }

        // When no instance of that definition exists, no query runs and null is returned.
        if (activityInsId != -1) {
            // query
            String queryString =
                    "select participant from t_workitem_his where activity_ins_id=" +
                    activityInsId;

            RmiConnection conn = null;
            RmiQuery query = null;
            Object[][] object = null;
            conn = new RmiConnection(PDSGlobal.rmiURL);

            query = new RmiQuery(conn, queryString);
            // A failed query also leaves former null.
            boolean flag = query.exeQuery();

            if (flag) {
                object = query.getValue();
                if (object == null || object.length == 0) {
                    return former;
                }

                former = new int[object.length];
                for (int i = 0; i < former.length; i++) {
                    // One entry per history row, so a participant who handled several work items
                    // appears once per row. The first column of each row is parsed as an int.
                    former[i] = Integer.parseInt(object[i][0].toString());
                }
            }
        }
        return former;
    }

    /**
     * parseParticipantFunction execute parse participant function and return int array
     *
     * @param theActivityIns Activity Instance of current Process
     * @param former         are formers user Id
     * @return former         are participent function had performanced
     * @throws OperateException
     */
    public static int[] parseParticipantFunction(ActivityIns theActivityIns,
                                                 int[] former) throws
            OperateException {

        String tmp = null;

        // A null flag is written back as "0" on the definition itself, so later reads see it. An
        // empty string is not defaulted, and parseInt throws on it.
        if (null == theActivityIns.getActivityDef().getFunctionFlag()) {
            theActivityIns.getActivityDef().setFunctionFlag("0");
        }

        //not use function
        if (Integer.parseInt(theActivityIns.getActivityDef().getFunctionFlag()) ==
            0) {
            return former;
        }


        //use system function
        if (Integer.parseInt(theActivityIns.getActivityDef().getFunctionFlag()) ==
            1) {
            tmp = theActivityIns.getActivityDef().getFunctionIndex();
            int funId = Integer.parseInt(tmp);
            // Index 0 leaves the candidates untouched. Any other index clears them first, so an
            // index that matches none of the constants below ends in the empty-result exception.
            if (funId != 0) {
                int[] oldformer = former;
                former = null;

                // Each branch passes the previous candidate array to a ParticipantFunction method
                // and takes its result as the new candidates.
                if (funId == ProcessConstant.LEADER) {
                    former = ParticipantFunction.getLeader(oldformer);

                }

                if (funId == ProcessConstant.DEPUSER) {
                    former = ParticipantFunction.getDepUser(oldformer);

                }

                if (funId == ProcessConstant.UDEPUSER) {
                    former = ParticipantFunction.getUDepUser(oldformer);

                }

                if (funId == ProcessConstant.LDEPUSER) {
                    former = ParticipantFunction.getLDepUser(oldformer);

                }

                if (funId == ProcessConstant.ROLEUSER) {
                    former = ParticipantFunction.getRoleUser(oldformer);

                }

                if (funId == ProcessConstant.UROLEUSER) {
                    former = ParticipantFunction.getURoleUser(oldformer);

                }

                if (funId == ProcessConstant.LROLEUSER) {
                    former = ParticipantFunction.getLRoleUser(oldformer);

                }

                if (funId == ProcessConstant.LEVELUSER) {
                    former = ParticipantFunction.getLevelUser(oldformer);

                }

                if (funId == ProcessConstant.ULEVLEUSER) {
                    former = ParticipantFunction.getULevelUser(oldformer);

                }

                if (funId == ProcessConstant.LLEVLEUSER) {
                    former = ParticipantFunction.getLLevelUser(oldformer);

                }
            }
        }


        //use user defined function
        if (Integer.parseInt(theActivityIns.getActivityDef().getFunctionFlag()) ==
            2) {

            tmp = theActivityIns.getActivityDef().getUserDefFun();

            try {
                if (tmp != null && !tmp.equals("")) {
                    // The class is loaded by the stored name and built with its no-argument
                    // constructor. It must implement UserDefFunction; otherwise the cast fails and
                    // is wrapped below. A blank name keeps the candidates unchanged.
                    UserDefFunction obj = (UserDefFunction) Class.forName(tmp).
                                          newInstance();
                    int[] oldformer = former;
                    former = null;
                    former = obj.getUserId(oldformer);
                }
            } catch (Exception ex) {
                // Any failure while loading, creating or running the user function becomes a
                // ParticipantFunctionException that carries the original exception as its root
                // cause.
                ParticipantFunctionException pfe = new
                        ParticipantFunctionException();
                pfe.setExceptionID("ParticipantFunctionException_0001");
                pfe.setCauseDate(new Date());
                pfe.setRootCause(ex);

                throw pfe;
            }
        }

        // Reached for flags 1 and 2, and for any other non-zero flag, which passes the input
        // through unchanged. A null or empty array at this point raises the exception.
        if (former == null || former.length == 0) {
            ParticipantFunctionException pfe = new ParticipantFunctionException();
            pfe.setExceptionID("ParticipantFunctionException_0001");
            pfe.setCauseDate(new Date());
            pfe.setMsg("former is null or its length is 0");
            throw pfe;
        }

        return former;

    }

    /**
     * parseParticipantFunctionAsynGroup execute async group's parse participant function
     * and return int array
     *
     * @param vgDef   Async group definition
     * @param former  are formers user Id
     * @return former         are participent function had performanced
     * @throws OperateException
     */
    public static int[] parseParticipantFunctionAsynGroup(VirtualGroupDef
            vgDef, int[] former) throws OperateException {
        String tmp = null;

        // Unlike parseParticipantFunction, this also defaults a blank or whitespace-only flag to
        // "0" and writes it back onto the group definition.
        if (vgDef.getFunctionFlag() == null ||
            vgDef.getFunctionFlag().trim().equalsIgnoreCase("")) {
            vgDef.setFunctionFlag("0");
        }

        //not use function
        if (Integer.parseInt(vgDef.getFunctionFlag()) == 0) {
            return former;
        }


        //use system function
        if (Integer.parseInt(vgDef.getFunctionFlag()) == 1) {
            tmp = vgDef.getFunctionIndex();
            int funId = Integer.parseInt(tmp);
            // Same dispatch as for activities: index 0 keeps the candidates, and an unknown index
            // clears them and triggers the empty-result exception.
            if (funId != 0) {
                int[] oldformer = former;
                former = null;

                if (funId == ProcessConstant.LEADER) {
                    former = ParticipantFunction.getLeader(oldformer);

                }

                if (funId == ProcessConstant.DEPUSER) {
                    former = ParticipantFunction.getDepUser(oldformer);

                }

                if (funId == ProcessConstant.UDEPUSER) {
                    former = ParticipantFunction.getUDepUser(oldformer);

                }

                if (funId == ProcessConstant.LDEPUSER) {
                    former = ParticipantFunction.getLDepUser(oldformer);

                }

                if (funId == ProcessConstant.ROLEUSER) {
                    former = ParticipantFunction.getRoleUser(oldformer);

                }

                if (funId == ProcessConstant.UROLEUSER) {
                    former = ParticipantFunction.getURoleUser(oldformer);

                }

                if (funId == ProcessConstant.LROLEUSER) {
                    former = ParticipantFunction.getLRoleUser(oldformer);

                }

                if (funId == ProcessConstant.LEVELUSER) {
                    former = ParticipantFunction.getLevelUser(oldformer);

                }

                if (funId == ProcessConstant.ULEVLEUSER) {
                    former = ParticipantFunction.getULevelUser(oldformer);

                }

                if (funId == ProcessConstant.LLEVLEUSER) {
                    former = ParticipantFunction.getLLevelUser(oldformer);

                }
            }
        }


        //use user defined function
        if (Integer.parseInt(vgDef.getFunctionFlag()) == 2) {

            tmp = vgDef.getUserDefFun();

            try {
                // The emptiness test trims the class name, but Class.forName receives the name as
                // stored, surrounding spaces included.
                if (tmp != null && !tmp.trim().equals("")) {
                    UserDefFunction obj = (UserDefFunction) Class.forName(tmp).
                                          newInstance();
                    int[] oldformer = former;
                    former = null;
                    former = obj.getUserId(oldformer);
                }
            } catch (Exception ex) {
                // Wrapped the same way as in parseParticipantFunction, with the same exception id
                // and root cause.
                ParticipantFunctionException pfe = new
                        ParticipantFunctionException();
                pfe.setExceptionID("ParticipantFunctionException_0001");
                pfe.setCauseDate(new Date());
                pfe.setRootCause(ex);

                throw pfe;
            }
        }

        // Same final guard: flag 0 returns early, so only non-zero flags can raise the
        // empty-result exception.
        if (former == null || former.length == 0) {
            ParticipantFunctionException pfe = new ParticipantFunctionException();
            pfe.setExceptionID("ParticipantFunctionException_0001");
            pfe.setCauseDate(new Date());
            pfe.setMsg("former is null or its length is 0");
            throw pfe;
        }

        return former;
    }
}
