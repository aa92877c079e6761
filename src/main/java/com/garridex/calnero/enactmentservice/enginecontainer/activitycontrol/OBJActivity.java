/*
 * Runs an object activity by passing the definition's goal id and the process's relevant data to a
 * dynamic planner, then launching the planned process as a child of the current process instance.
 * start() gets the generated definition, rewrites the activity's sub-process input mapping with
 * the renames the planner returns, and stores the result on the activity instance row. It then
 * resolves each mapping entry to a relevant data value and hands the values to the scheduler's
 * dynProcessCreate. Finally it either completes at once, for an asynchronous start, or calls
 * startRun().
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerControl;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.StringConvertor;

import java.util.HashMap;
import java.util.List;

import powerx.planner.DynamicWfPlanner;
import powerx.util.CalneRoService;

/**
 * <p>Title: CalneRo</p>
 * <p>Description: Object Activity</p>
 */
public class OBJActivity extends AbstractActivity {
    public OBJActivity() throws OperateException {
    }

    /**
     * construct function
     *
     * @param theActivityIns ActivityIns
     * @param columnSeperator String
     * @param theStateAllowed StateAllowed
     * @param operator String
     * @throws OperateException
     */
    public OBJActivity(ActivityIns theActivityIns, String columnSeperator,
                       StateAllowed theStateAllowed, String operator) throws
            OperateException {
        super(theActivityIns, columnSeperator, theStateAllowed, operator);
    }

    /**
     * <p/>
     * Method for override methods of it's super class.
     * </p>
     *
     * @throws OperateException, ScriptException
     */
    public void start() throws OperateException, ScriptException {
        System.out.println("******* OBJActivity.start");
        generateWorkItem();

        ActivityDef activityDef = theActivityIns.getActivityDef();
        System.out.println(activityDef.getActivityDefId());
        HashMap dataMap = new HashMap();

        List relevantDataList = theActivityIns.getProcessIns().
                                getRelevantDataList();

        String subProcessInArgs = activityDef.getSubProcessInArgs();
        activityDef.getSubProcessOutArgs();
        // Stays -1 when the goal id is null or not an integer; the failure is only printed, and
        // planning goes ahead with -1.
        int goalId = -1;
        try {
            goalId = Integer.parseInt(activityDef.getGoalId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // relevant data handed to the dynamic planner
        Object[][] obj = new Object[0][0];
        if (relevantDataList != null && relevantDataList.size() > 0) {
            // One row per relevant data item: data id, item id, definition name, current value and
            // data type id. All but the value are made strings by appending an empty string. With
            // no relevant data, the planner receives the empty 0x0 array.
            obj = new Object[relevantDataList.size()][5];

            for (int i = 0; i < relevantDataList.size(); i++) {
                RelevantData relevantData = (RelevantData) relevantDataList.get(
                        i);
                obj[i][0] = relevantData.getDataId() + "";
                obj[i][1] = relevantData.getId() + "";
                obj[i][2] = relevantData.getRelevantDataDef().getName();
                obj[i][3] = relevantData.getDataValue();
                obj[i][4] = relevantData.getRelevantDataDef().getDataTypeId() +
                            "";
            }
        }

        int processDefId = 0;
        int processId = 0;
        String name = "";
        String file = "";
        try {
            // Any failure from planning through the database update below is wrapped in an
            // OperateException, so no child process is created when this block fails.
            processId = DynamicWfPlanner.plan(goalId, obj,
                                              activityDef.getActivityDefId());
            System.out.println("processId: " + processId);
            String[] result = CalneRoService.constructXmlStream(goalId,
                    processId);
            // Layout returned by constructXmlStream: definition id, process name, definition file,
            // then the rename pairs.
            processDefId = Integer.parseInt(result[0]);
            name = result[1];
            file = result[2];
            // result[3] holds comma-separated "old=new" pairs, for example "7=12,8=15". These
            // rename the formal parameters in subProcessInArgs. A null or empty mapping (the
            // solution holds none of the goal's data) renames nothing.
            String[] args = result[3] == null || result[3].length() == 0 ? new String[0]
                    : result[3].split(",");

            System.out.println("subProcessInArgs old = " + subProcessInArgs);
            HashMap renames = new HashMap();
            for (int i = 0; i < args.length; i++) {
                System.out.println("args[" + i + "] = " + args[i]);
                String[] tempargs = args[i].split("=");
                // A pair without '=' leaves tempargs one element long, and the catch below wraps
                // the index error as an OperateException. A repeated old name keeps its last
                // target.
                renames.put(tempargs[0].trim(), tempargs[1].trim());
            }
            // Each entry's name is matched whole and renamed at most once, in a single pass, so
            // pairs such as "1=2,2=3" do not chain.
            if (renames.size() > 0) {
                // The limit of -1 keeps trailing empty entries, so the rebuilt string has as many
                // commas as before. For example, "7=3,8=4" with renames {7=12} becomes "12=3,8=4".
                // Entries without '=' are copied unchanged.
                String[] entries = subProcessInArgs.split(",", -1);
                StringBuffer renamed = new StringBuffer();
                for (int i = 0; i < entries.length; i++) {
                    if (i > 0) {
                        renamed.append(',');
                    }
                    int eq = entries[i].indexOf('=');
                    String id = eq < 0 ? null : entries[i].substring(0, eq).trim();
                    if (id != null && renames.containsKey(id)) {
                        renamed.append(renames.get(id)).append(entries[i].substring(eq));
                    } else {
                        renamed.append(entries[i]);
                    }
                }
                subProcessInArgs = renamed.toString();
            }
            System.out.println("subProcessInArgs new  = " + subProcessInArgs);
            String[] argSql = new String[1];
            // Single quotes are doubled so the args text stays inside the SQL string literal.
            argSql[0] = "update t_activity_ins set args = '" +
                        subProcessInArgs.replace("'", "''") +
                        "' where activity_ins_id=" +
                        theActivityIns.getId();
            DbTools.execSql(argSql);
        } catch (Exception ex1) {
            ex1.printStackTrace();
            throw new OperateException(ex1.toString());
        }

        // Each entry must read name=dataId with an integer dataId. An entry without '=' or with a
        // non-numeric id throws here, before any process is created.
        String[] formalParm = StringConvertor.stringToArray(subProcessInArgs,
                ",", false);

        if (formalParm != null) {
            for (int i = 0; i < formalParm.length; i++) {
                int separator = formalParm[i].indexOf('=');
                String key = formalParm[i].substring(0, separator);
                int valueKey = Integer.parseInt(formalParm[i].substring(
                        separator + 1));

                String value = null;
                // Uses the value of the first relevant data item whose data id matches. If none
                // matches, the name still goes into dataMap, with a null value.
                for (int j = 0; j < relevantDataList.size(); j++) {
                    RelevantData relevantData = (RelevantData) relevantDataList.
                                                get(j);
                    if (relevantData.getDataId() == valueKey) {
                        value = relevantData.getDataValue();
                        break;
                    }
                }
                dataMap.put(key, value);
            }

        }

        SchedulerCommand schdulerCommand = SchedulerControl.getSchedulerControl();

        // The child process receives the parent process id and this activity instance id, which
        // link it to this activity.
        schdulerCommand.dynProcessCreate(processDefId, file, name,
                                         theActivityIns.getProcessIns().getId(),
                                         theActivityIns.getId(), dataMap);

        // Asynchronous start records the start time and completes the activity right after the
        // child is created.
        if (activityDef.getSubProcessStartType() ==
            ProcessConstant.ASYNCHRONISM) {
            theActivityIns.setStartTime(DateTime.getSystemDateTime());
            complete(true);
        } else {
            startRun();
        }
    }


    /**
     * <p/>
     * Object activities create no work item.
     * </p>
     *
     * @throws OperateException
     */
    public void generateWorkItem() throws OperateException {
    }
}
