/*
 * Prepares parsed workflow process definitions for the planner. adjustProcessAndModel copies the
 * input into processList, gives the root process and each subprocess it reaches a new random id
 * and a directory-prefixed name, and then inlines subprocesses that pass isFragmentable. It then
 * drops processes that share an original id and wraps each remaining process in its own GMModel.
 * The static fields are shared by all steps: processIdMap maps new process ids back to original
 * ones for removeRedundantProcess and buildGMModel, and procIdList is filled by buildGMModel and
 * read by uploadParticipantList. For that reason uploadParticipantList only has work after a
 * successful adjustProcessAndModel, and each new adjustProcessAndModel call clears the previous
 * run's state.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant_PDC;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import powerx.util.ModelHeaderHelper;
import powerx.util.Util;

/**
 * 该类主要是负责适配SynchroFLOW系统。主要涉及两个功能：
 *   1. 对ProcessID和ModelID这两个Key值做出相应的变化，以避免和Planner在管理这些Key上的冲突。
 *   2. 对公共流程做合理的裁剪或者嵌入哪些满足条件的子流程 
 * 为了应对这两个功能的实现，该类实现了一套完整的方法。
 * 
 * @param procIdList,
 *                原始procId和新procId的对应关系，每项格式为"原始procId,新procId"
 * @param processIdMap,
 *                键为新生成并替换后的processId,值为原始的processId
 * @param processList,
 *                解析workflow xml后解析出来的WorkflowProcess的List。
 * @param directory,
 *                用作流程名前缀和子流程文件路径的目录名
 *                       
 */
public class CalneRoAdapter {

    /**
     * Each entry reads "oldProcId,newProcId", where a ProcId is the ModelHeader id and the process
     * id joined as decimal text. buildGMModel appends the entries and uploadParticipantList
     * consumes them.
     */
    private static LinkedList<String> procIdList = new LinkedList<String>();
    /**
     * Keys are the new process ids and values are the original ids, so several keys can share one
     * value. removeRedundantProcess treats processes whose values match as duplicates, and
     * buildGMModel uses the value to load the stored ModelHeader.
     */
    private static HashMap<Integer, Integer> processIdMap = new HashMap<Integer, Integer>();
    /**
     * Set on each adjustProcessAndModel call. It is used for names of the form
     * "<directory>_<name>" and for subprocess file paths of the form "/<directory>/<name>.xml".
     */
    private static String directory;
    /**
     * Working copy of the input list, with the root at index 0. adjustGoalProcessMapping searches
     * it for subprocesses by id, embeddingProcessInList and removeRedundantProcess rewrite its
     * contents in place, and buildGMModel reads the final result.
     */
    private static LinkedList<WorkflowProcessModel> processList = new LinkedList<WorkflowProcessModel>();


    /**
     * 对工作流程和模型的Key值做出相应的调整。不管流程ID是否存在冲突，统一更换流程ID，
     * 内嵌满足条件的子流程，去除冗余流程，并生成对应的GMModel。
     * 
     * @param procDefList,
     *                涉及到的流程集合
     * @param dirName
     *                用作流程名前缀和子流程文件路径的目录名
     */
    public static List<GMModel> adjustProcessAndModel(List<WorkflowProcessModel> procDefList,
                    String dirName) {
        // A null input returns before any state is cleared, so procIdList still holds the previous
        // run's pairs.
        if (procDefList == null) {
            System.err.println("[CalneroAdapter]: setProcessAndModelId failure! input is \"NULL\"!");
            return null;
        } else {
            // All static state is reset so ids and mappings from an earlier call cannot mix with
            // this run's.
            procIdList.clear();
            processIdMap.clear();
            processList.clear();
            directory = dirName;

            // Only the list is copied; the process objects are shared with the caller and are
            // changed in place by all later steps.
            for (int i = 0; i < procDefList.size(); i++) {
                processList.add(i, procDefList.get(i));
            }

            // The first element is taken as the root; an empty input list makes get(0) throw
            // IndexOutOfBoundsException.
            WorkflowProcessModel root = processList.get(0);
            int newId = Util.getRandomId();
            // Renumbering has to run before embedding. It writes the same new id onto each
            // subprocess-referencing activity and onto the referenced process, and
            // embeddingProcessInList matches on exactly those two values.
            adjustGoalProcessMapping(root, newId); // 新前模型之间的Id关系 
            // Starting index 0 is the root, which embeddingProcessInList puts back at the front of
            // the rebuilt list.
            embeddingProcessInList(processList, 0);
            Util.println("\n/////////////////////////////////");
            Util.printIntegerMap(processIdMap);

            // Runs after embedding so only the processes still in the list are compared, by their
            // original ids from processIdMap.
            removeRedundantProcess(processList);
            Util.println("///////////////// ProcessList after redundantment //////////////////////");
            Util.printProcess(processList);

            // This may be null if any process fails to convert, and the result is returned to the
            // caller unchanged.
            List<GMModel> models =buildGMModel(processList);
 
            return models;
        }
    }

    /**
     * 判断两个ModelGlobalData元素是否在语义上是相等的
     * 
     */
    private static boolean isConformableData(ModelGlobalData d1, ModelGlobalData d2) {
        // 保证有相同的DataName
        if (!d1.getName().equals(d2.getName())) {
            return false;
        }
        // Each of the remaining checks ends the comparison on the first difference.
        if (d1.getDataTypeId() != d2.getDataTypeId()) {
            return false;
        }
        if (!d1.getInitValue().equals(d2.getInitValue())) {
            return false;
        }
        if (d1.getGoalId() != d2.getGoalId()) {
            return false;
        }

        // The result is true only when all four checks pass. The name comparison is
        // case-sensitive, unlike the OVERTIME test in isFragmentable.
        return true;
    }

    /**
     * 合适地处理所有Process的Id主键，和所有的子流程信息,重点在于处理Activity中的InArgs和OutArgs。
     * 
     * 同时做出以下改变： 1)
     * Process的键值根据随机的Id进行更新，有了新旧两个Id的映射关系。 2)
     * 根据更新后的流程键值更新对应流程中的Activity、Transition和全局数据的外键 3)
     * 利用一个全局流程列表来处理不同层级的子流程，以利用Renew后子流程名字，用于本流程数据和外接子流程的数据匹配。
     */
    private static void adjustGoalProcessMapping(WorkflowProcessModel curProcess, int newProcessId) {
        // Any exception below is only logged. The process and its subtree can then stay partly
        // renumbered, and the caller carries on with them.
        try {
            // 更新当前流程ID和处理相应的数据
            int oldProcessId = curProcess.getId(); // 保存原始ID
            // The mapping is recorded before setId so the original id is captured. Example: an
            // original id 5 with newProcessId 9001 stores 9001 -> 5.
            processIdMap.put(newProcessId, oldProcessId); // 新旧模型Id的映射
            curProcess.setId(newProcessId);
            // Example: directory "plan" and name "Review" give "plan_Review".
            String newName = directory + "_" + curProcess.getName();
            curProcess.setName(newName);
            
            // 更新该流程中子流程的相关信息
            ArrayList<ActivityModel> acts = curProcess.getActivities();
            // A missing activity list returns before the transition and global-data loops, so
            // those elements keep the old process id.
            if (acts == null)
                return;
            for (int k = 0; k < acts.size(); k++) {
                ActivityModel act = acts.get(k);
                // Every activity gets the new process id as its foreign key, whatever its type.
                act.setProcessId(newProcessId); // 更新外键

                // Only type 9 activities whose goal id is not -1 are followed. Other activities
                // keep their subprocess fields as they are.
                if (act.getActivityType() == 9) {
                    // 当流程中的子流程是本地的流程时
                    if (act.getGoalId() != -1) {
                        String subProcessInArgs = act.getSubProcessInArgs();
                        String subProcessOutArgs = act.getSubProcessOutArgs();
                        // This id is still an original id, because the activity has not yet been
                        // rewritten and unvisited processes in processList still carry their
                        // original ids.
                        int subProcessId = act.getSubprocessId();

                        // 从流程列表中查找到子流程，一旦查询到相应的子流程
                        WorkflowProcessModel subProcess = null;
                        // The first process with a matching id wins. Processes already renumbered
                        // carry new ids and so do not match an original id here.
                        for (int i = 0; i < processList.size(); i++) {
                            WorkflowProcessModel p = processList.get(i);
                            if (p.getId() == subProcessId) {
                                subProcess = p;
                                break;
                            }
                        }

                        // If no process in the list has this id, the activity keeps its old
                        // subprocess fields and no recursion happens.
                        if (subProcess != null) {

                            // 获取子流程的全局数据元素，用于处理该外接子流程中和子流程本身数据的映射政策
                            ArrayList<ModelGlobalData> subProcessData = null;
                            if (subProcess != null) {
                                subProcessData = subProcess.getModelGlobalData();
                            }

                            // 处理子流程的输入数据映射
                            if (subProcessInArgs != null && subProcessInArgs.trim().length() > 0) {
                                // The mapping text is a comma-separated list of "leftId=rightId"
                                // pairs, and only the left id is looked up. Example: "12=40,13=41"
                                // looks up data 12 and 13.
                                String[] inArgsArray = subProcessInArgs.split(",");
                                String[][] inIdArray = new String[inArgsArray.length][2];

                                // 通过globalDataDao读取映射中引用的所有数据元素
                                LinkedList<ModelGlobalData> goalInData = new LinkedList<ModelGlobalData>();
                                for (int index = 0; index < inArgsArray.length; index++) {
                                    inIdArray[index] = inArgsArray[index].split("=");
                                    // A non-numeric left side throws NumberFormatException, which
                                    // ends the whole method through the outer catch.
                                    int dataId = Integer.parseInt(inIdArray[index][0].trim());
                                    ModelGlobalData d = PlannerHelper.globalDataDao.getById(dataId);
                                    // Ids with no stored record are skipped, so their text in the
                                    // mapping stays unchanged.
                                    if (d != null)
                                        goalInData.add(d);
                                }
                                // 根据实际情况，遍历两组元素，一旦发现有同等意义的数据就命名为相同的返回值。
                                for (ModelGlobalData d1 : goalInData) {
                                    // For each looked-up datum, the first conformable datum of the
                                    // subprocess supplies the replacement id. replaceAll then
                                    // rewrites every occurrence of that digit text on either side
                                    // of '='. Example: "12=40" with matching subprocess datum 77
                                    // becomes "77=40".
                                    for (ModelGlobalData d2 : subProcessData) {
                                        // 保证两个流程中的全局数据具有相同的DataName、
                                        // 数据类型、初始值和GoalId
                                        if (isConformableData(d1, d2)) {
                                            String oldId = "" + d1.getId();
                                            String newId = "" + d2.getId();
                                            subProcessInArgs = subProcessInArgs
                                                            .replaceAll(oldId, newId);
                                            // 已经找到相应的标识符，直接跳出内层循环
                                            break;
                                        }
                                    }
                                }
                                // The text is written back even when nothing matched, in which
                                // case it is unchanged.
                                act.setSubProcessInArgs(subProcessInArgs);
                            }

                            // 处理子流程的输出数据映射，处理思路和输入数据一致
                            if (subProcessOutArgs != null && subProcessOutArgs.trim().length() > 0) {
                                // Handled the same way as the input mapping above, but stored
                                // through setSubProcessOutArgs.
                                String[] outArgsArray = subProcessOutArgs.split(",");
                                String[][] outIdArray = new String[outArgsArray.length][2];

                                // 通过globalDataDao读取映射中引用的所有数据元素
                                LinkedList<ModelGlobalData> goalOutData = new LinkedList<ModelGlobalData>();
                                for (int index = 0; index < outArgsArray.length; index++) {
                                    outIdArray[index] = outArgsArray[index].split("=");
                                    int dataId = Integer.parseInt(outIdArray[index][0].trim());
                                    ModelGlobalData d = PlannerHelper.globalDataDao.getById(dataId);
                                    if (d != null)
                                        goalOutData.add(d);
                                }
                                // 根据实际情况，遍历两组元素，一旦发现有同等意义的数据就命名为相同的返回值。
                                for (ModelGlobalData d1 : goalOutData) {
                                    for (ModelGlobalData d2 : subProcessData) {
                                        // 保证两个流程中的全局数据具有相同的DataName、
                                        // 数据类型、初始值和GoalId
                                        if (isConformableData(d1, d2)) {
                                            String oldId = "" + d1.getId();
                                            String newId = "" + d2.getId();
                                            subProcessOutArgs = subProcessOutArgs.replaceAll(oldId,
                                                            newId);
                                            // 已经找到相应的标识符，直接跳出内层循环
                                            break;
                                        }
                                    }
                                }
                                act.setSubProcessOutArgs(subProcessOutArgs);
                            }

                            // 更新当前流程中子流程元素的映射ID
                            int newSubProcessId = Util.getRandomId();
                            act.setSubprocessId(newSubProcessId);

                            // 更新当前流程中子流程元素的映射名字
                            String newSubName = directory + "_" + subProcess.getName();
                            act.setSubprocessName(newSubName);

                            // 更新当前流程中子流程元素的的文件名字
                            String filePath = "/" + directory + "/";
                            act.setSubprocessFilename(filePath + newSubName + ".xml");

                            // 调整更新子流程的信息。
                            adjustGoalProcessMapping(subProcess, newSubProcessId);
                        }// end if
                    }// end if internalSubflow
                }// end if oneset.
            }// end for.

            // 更新该流程中transtion对应的ProcessId
            ArrayList<TransitionModel> trans = curProcess.getTransitions();
            // Transitions and global data carry no nested references, so only their process id
            // changes.
            if (trans != null) {
                for (int k = 0; k < trans.size(); k++) {
                    TransitionModel tran = trans.get(k);
                    tran.setProcessId(newProcessId);
                }
            }

            // 更新该流程中modelGlobalData对应的ProcessId
            ArrayList<ModelGlobalData> data = curProcess.getModelGlobalData();
            if (data != null) {
                for (int k = 0; k < data.size(); k++) {
                    ModelGlobalData d = data.get(k);
                    d.setProcessId(newProcessId);
                }
            }
        } catch (Exception e) {
            System.err.println("[CalneroAdapter]:Adjustment failure!");
            e.printStackTrace();
        }
    }

    /**
     * 判断一个公共流程的定义是否符合被子流程化的条件。
     * 
     * 必须满足三个条件：第一：该流程中的所有定义的全局数据都应该是子流程需要的输入或者输出数据。第二：该流程中的所有标注的交互任务所对应的参与者
     * 都应该不是UI应用，而是一个处理类。第三：子流程的输入和输出映射之间不能出现同一变量映射到不同变量的情况。
     * 
     */
    private static boolean isFragmentable(WorkflowProcessModel proc, ActivityModel subFlowAct) {
        // Null arguments give false, so the caller keeps the subprocess as a separate process.
        if (proc == null || subFlowAct == null) {
            System.err.println("[CalneroAdapter]: ifFragmentable failure!");
            return false;
        } else {
            // 第一个判断：判断该公共流程中的全局数据定义是否和子流程的引用是吻合的。
            String inArgs = proc.getProcessInArgs();
            String outArgs = proc.getProcessOutArgs();

            String[] inArgsArray = null;
            if (inArgs != null && inArgs.trim().length() > 0)
                inArgsArray = inArgs.split(",");
            String[] outArgsArray = null;
            if (outArgs != null && outArgs.trim().length() > 0)
                outArgsArray = outArgs.split(",");

            // 充分考虑到了输入列表和输出列表的不同的情况，
            int argSize = 0;
            // When only one list is present, its length is the slot count; when neither is
            // present, the count stays 0.
            if (inArgsArray == null && outArgsArray != null) {
                argSize = outArgsArray.length;
            } else if (inArgsArray != null && outArgsArray == null) {
                argSize = inArgsArray.length;
            } else if (inArgsArray != null && outArgsArray != null) {
                int i = 0;
                int j = 0;
                // Entries are paired by position, not by set membership. Example: in "a,b,c" and
                // out "a,d" give 1 for the equal "a", 2 for "b"/"d" and 1 for the leftover "c", a
                // total of 4.
                for (; i < inArgsArray.length && j < outArgsArray.length; i++, j++) {
                    if (inArgsArray[i].trim().equals(outArgsArray[j].trim())) {
                        argSize++;
                    } else {
                        argSize += 2;
                    }
                }
                // 统计较长列表中剩余的参数
                for (; i < inArgsArray.length; i++)
                    argSize++;
                for (; j < outArgsArray.length; j++)
                    argSize++;
            }

            // 在这里需要过滤掉一个OVERTIME的
            boolean flag = false;
            List<ModelGlobalData> data = proc.getModelGlobalData();
            Iterator<ModelGlobalData> dit = data.iterator();
            while (dit.hasNext()) {
                ModelGlobalData d = dit.next();
                if (d.getName().equalsIgnoreCase("OVERTIME")) {
                    flag = true;
                    break;
                }
            }

            // 最终的结果应该是相等的。
            if (flag) {
                argSize++;
            }

            // Continuing the example: 4 slots plus OVERTIME makes 5, so the process must define
            // exactly 5 global data.
            if (argSize != data.size()) {
                return false;
            }

            // 第二个判断： 判断具有交互式工作列表元件的所有任务是部门是由UI应用定义的。
            ArrayList<ActivityModel> acts = proc.getActivities();
            if (acts != null) {
                boolean tag = true;

                for (int k = 0; k < acts.size(); k++) {
                    ActivityModel act = acts.get(k);
                    // Check two: any activity of types 7, 14, 16, 15, 3, 4 or 10 with participant
                    // type 1 disqualifies the process.
                    int type = act.getActivityType(); // 只有标准活动才存在工作列表元素。
                    if ((type == 7 || type == 14 || type == 16 || type == 15 || type == 3
                                    || type == 4 || type == 10) && act.getParticipantType() == 1) {

                        tag = false;
                        break;
                    }
                }

                // A null activity list skips check two entirely.
                if (!tag)
                    return false;
            }

            // 第三个判断：判断当前子流程和公共流程定义的数据之间的单向流动问题，出现问题的地方在于有些数据是输入的，而有些数据恰恰又是输出的
            String subInArgs = subFlowAct.getSubProcessInArgs();
            String[] subInArgsArray = null;
            if (subInArgs != null && subInArgs.trim().length() > 0)
                subInArgsArray = subInArgs.split(",");
            String subOutArgs = subFlowAct.getSubProcessOutArgs();
            String[] subOutArgsArray = null;
            if (subOutArgs != null && subOutArgs.trim().length() > 0)
                subOutArgsArray = subOutArgs.split(",");

            // Check three runs only when the calling activity has both mappings. If either one is
            // empty, the method returns true.
            if (subInArgsArray != null && subOutArgsArray != null) {
                // 将具体的输入和输出参数反解出来
                String[][] inArrays = new String[subInArgsArray.length][2];
                String[][] outArrays = new String[subOutArgsArray.length][2];

                for (int i = 0; i < subInArgsArray.length; i++) {
                    // Every entry must contain '=', because index 1 of each split result is read
                    // below.
                    inArrays[i] = subInArgsArray[i].split("=");
                }
                for (int i = 0; i < subOutArgsArray.length; i++) {
                    outArrays[i] = subOutArgsArray[i].split("=");
                }

                boolean strangeMapping = false;

                for (int i = 0; i < inArrays.length; i++) {
                    String inItemPre = inArrays[i][0].trim(); // 子流程定义的变量ID

                    String inItemPos = inArrays[i][1].trim(); // 公共流程中定义的变量ID
                    for (int k = 0; k < outArrays.length; k++) {
                        String outItemPre = outArrays[k][0].trim();
                        String outItemPos = outArrays[k][1].trim();
                        // Example: in "5=20" and out "5=21" share the left id 5 but differ on the
                        // right, so the process is rejected; "5=20" paired with "5=20" passes.
                        if (inItemPre.equals(outItemPre)) {
                            // 找到两个匹配项，如果对应的反面变量名不等，则判断出现Strange Mapping
                            if (!inItemPos.equals(outItemPos)) {
                                strangeMapping = true;
                                break;
                            }
                        }
                    }

                    // 一旦找到了Strange Mapping，直接跳出来异常！
                    if (strangeMapping)
                        break;
                }

                // 最终的判断结果
                if (strangeMapping)
                    return false;
                else
                    return true;
            }
            // Reached when at least one mapping on the activity is empty and checks one and two
            // passed.
            return true;
        }
    }

    /**
     * Replaces subFlowAct in father with a new type 8 block that holds son's activities and
     * transitions. It first rewrites data ids in son's activities through the activity's mappings,
     * then renumbers son's elements and redirects father's edges to the block. It returns true on
     * success and false for null arguments or a missing activity or transition list in son.
     */
    private static boolean embeddingProcess(WorkflowProcessModel father, WorkflowProcessModel son,
                    ActivityModel subFlowAct) {
        if (father != null && son != null && subFlowAct != null) {
            // 对子流程的元素全部加上Prefix，对父流程中的子流程元素进行替换
            List<ActivityModel> acts = son.getActivities();
            if (acts == null)
                return false;
            Iterator<ActivityModel> it = acts.iterator();

            // Son's activities and transitions take the father's process id.
            int newProcessId = father.getId(); // 父流程的ID

            // 对SubActivity的数据引用列表进行处理,建立对应关系
            String inDataMapping = subFlowAct.getSubProcessInArgs();
            String[] inMappingArray = null;
            LinkedList<String> argsMapping = new LinkedList<String>();
            // argsMapping collects the in pairs first, then each out pair that is not already
            // present among the in pairs. Example: in "5=20,6=21" and out "6=21,7=22" give 5=20,
            // 6=21, 7=22.
            if (inDataMapping != null && inDataMapping.trim().length() > 0) {
                inMappingArray = inDataMapping.split(",");
                for (int i = 0; i < inMappingArray.length; i++) {
                    argsMapping.add(inMappingArray[i]);
                }
            }

            String outDataMapping = subFlowAct.getSubProcessOutArgs();
            String[] outMappingArray = null;
            // When the out text equals the in text, every out pair would be a duplicate, so the
            // whole out list is skipped.
            if (outDataMapping != null && outDataMapping.trim().length() > 0 && !outDataMapping.equals(inDataMapping)){
                outMappingArray = outDataMapping.split(",");
                for (int i = 0; i < outMappingArray.length; i++) {
                    String outItem = outMappingArray[i].trim();
                    boolean isContain = false;
                    // With no in mapping, inMappingArray is null, the loop does not run, and every
                    // out pair is added.
                    for (int k = 0; inMappingArray != null && k < inMappingArray.length; k++) {
                        String inItem = inMappingArray[k].trim();
                        if (outItem.equals(inItem)) {
                            isContain = true;
                            break;
                        }
                    }

                    if (!isContain) {
                        argsMapping.add(outItem);
                    }
                }
            }

            String[] argsMappingArray = argsMapping.toArray(new String[0]);
            // With no pairs, attribute rewriting is skipped but the inlining below still runs.
            if (argsMappingArray.length > 0) {

                String[][] argsArrays = new String[argsMappingArray.length][2];

                for (int i = 0; i < argsMappingArray.length; i++) {
                    // Pairs are applied as left id -> right id inside son. The participant name is
                    // then looked up among father's data, so the right side is read as a father
                    // data id.
                    argsArrays[i] = argsMappingArray[i].split("=");
                }

                // 建立从DataID到DataName的Key-value索引，以保证对子流程中的DataMapping进行处理时候
                // 可以知道参与者的名字
                List<ModelGlobalData> data = father.getModelGlobalData();
                // Built from father's global data only. A participant id not found there gets a
                // null name below.
                HashMap<Integer, String> dataIdNameMap = new HashMap<Integer, String>();
                for (int i = 0; i < data.size(); i++) {
                    ModelGlobalData d = data.get(i);
                    dataIdNameMap.put(d.getId(), d.getName());
                }

                // 对SubActivity的内容中引用的全局数据中和参与者的DataID进行调整，这些内容包括：
                // (1)AccessRestriction, (2) FormInArgs, (3) FormOutArgs
                // (4)SubProcessInArgs, (5) SubProcessOutArgs (6) appInArgs
                // (7) appOutArgs
                while (it.hasNext()) {
                    // 暂时不处理交互式活动和双活动
                    ActivityModel curAct = it.next();
                    int type = curAct.getActivityType(); // 只有标准活动才存在工作列表元素。
                    // Activities of type 12, 1 or 2 keep their attributes unchanged.
                    if (type == 12 || type == 1 || type == 2) {
                        continue;
                    }

                    // 对各种可能引用到全局数据的属性进行处理
                    String access = curAct.getAccessRestriction();
                    if (access != null && access.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            // Pairs are applied in order, and each replaceAll rewrites every
                            // occurrence of the id text. Example: pairs "5=6,6=9" turn "5" first
                            // into "6" and then into "9".
                            if (access.indexOf(argsArrays[k][0]) != -1) {
                                access = access.replaceAll(argsArrays[k][0], argsArrays[k][1]);
                            }
                        }
                        curAct.setAccessRestriction(access);
                    }

                    String formIn = curAct.getFormInArgs();
                    if (formIn != null && formIn.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            if (formIn.indexOf(argsArrays[k][0]) != -1) {
                                formIn = formIn.replaceAll(argsArrays[k][0], argsArrays[k][1]);
                            }
                        }
                        curAct.setFormInArgs(formIn);
                    }

                    String formOut = curAct.getFormOutArgs();
                    if (formOut != null && formOut.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            if (formOut.indexOf(argsArrays[k][0]) != -1) {
                                formOut = formOut.replaceAll(argsArrays[k][0], argsArrays[k][1]);
                            }
                        }
                        curAct.setFormOutArgs(formOut);
                    }

                    String subProcIn = curAct.getSubProcessInArgs();
                    if (subProcIn != null && subProcIn.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            if (subProcIn.indexOf(argsArrays[k][0]) != -1) {
                                subProcIn = subProcIn.replaceAll(argsArrays[k][0], argsArrays[k][1]);
                            }
                        }
                        curAct.setSubProcessInArgs(subProcIn);
                    }

                    String subProcOut = curAct.getSubProcessOutArgs();
                    if (subProcOut != null && subProcOut.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            if (subProcOut.indexOf(argsArrays[k][0]) != -1) {
                                subProcOut = subProcOut.replaceAll(argsArrays[k][0],
                                                argsArrays[k][1]);
                            }
                        }
                        curAct.setSubProcessOutArgs(subProcOut);
                    }

                    String appIn = curAct.getAppInArgs();
                    if (appIn != null && appIn.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            if (appIn.indexOf(argsArrays[k][0]) != -1) {
                                appIn = appIn.replaceAll(argsArrays[k][0], argsArrays[k][1]);
                            }
                        }
                        curAct.setAppInArgs(appIn);
                    }

                    String appOut = curAct.getAppOutArgs();
                    if (appOut != null && appOut.trim().length() > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            if (appOut.indexOf(argsArrays[k][0]) != -1) {
                                appOut = appOut.replaceAll(argsArrays[k][0], argsArrays[k][1]);
                            }
                        }
                        curAct.setAppOutArgs(appOut);
                    }

                    // The participant id is compared with each pair's left id as an int; on a
                    // match it becomes the right id, and the name comes from father's data map.
                    int parId = curAct.getParticipant(); // 只能为工作列表型的Participant到处处理
                    if (parId > 0) {
                        for (int k = 0; k < argsArrays.length; k++) {
                            // A left side that is not numeric throws NumberFormatException here,
                            // and this method does not catch it.
                            int tempId = Integer.parseInt(argsArrays[k][0].trim());
                            if (parId == tempId) {
                                parId = Integer.parseInt(argsArrays[k][1].trim());
                                break;
                            }
                        }
                        curAct.setParticipant(parId);
                        curAct.setParticipantName(dataIdNameMap.get(parId));
                    }
                }
            }

            // 创建内置块，用来替代父流程中的子流程节点
            ActivityModel inBlock = new ActivityModel();
            // The block gets a new random id and the replaced node's x and y, so it sits at the
            // same place in the diagram.
            inBlock.setId(Util.getRandomId());
            inBlock.setName("内置块_" + subFlowAct.getName());
            inBlock.setActivityType(8);
            inBlock.setXposition(subFlowAct.getXposition());
            inBlock.setYposition(subFlowAct.getYposition());
            // The block is added to father before it is filled. A false return further down
            // therefore leaves it and the moved activities in father.
            father.addElement(inBlock);

            // 处理Activity的集合，并和新的流程建立新的关系
            HashMap<Integer, Integer> actIdMap = new HashMap<Integer, Integer>();
            // Each son activity gets a new random id, and actIdMap records old -> new so
            // transition endpoints can be rewritten below. Types 1 and 2 become type 6 with fixed
            // names.
            for (int i = 0; i < acts.size(); i++) {
                ActivityModel act = acts.get(i);
                act.setProcessId(newProcessId);

                int oldActId = act.getId();
                int newActId = Util.getRandomId();
                act.setId(newActId);
                actIdMap.put(oldActId, newActId);

                int type = act.getActivityType();
                if (type == 1) { // 入口路由改为路由节点
                    act.setActivityType(6);
                    act.setName("路由活动_开始");
                }
                if (type == 2) { // 出口路由改为路由节点
                    act.setActivityType(6);
                    act.setName("路由活动_结束");
                }
                inBlock.addElement(acts.get(i));
            }

            // 处理Transitions的集合，并和Activity建立新的映射
            List<TransitionModel> strans = son.getTransitions();
            if (strans == null)
                return false;
            Iterator<TransitionModel> tit = strans.iterator();
            while (tit.hasNext()) {
                TransitionModel tran = tit.next();
                tran.setProcessId(newProcessId);
                tran.setId(Util.getRandomId());

                int fromId = tran.getFromActivityId();
                int toId = tran.getToActivityId();

                // Every transition endpoint must be one of son's activities. Otherwise get returns
                // null and intValue throws.
                tran.setFromActivityId(actIdMap.get(fromId).intValue());
                tran.setToActicityId(actIdMap.get(toId).intValue());
                inBlock.addElement(tran);
            }

            // 调整内嵌子流程的两条关联边
            int subFlowActId = subFlowAct.getId();
            List<TransitionModel> trans = father.getTransitions();
            // father.getTransitions() must be non-null here.
            for (int k = 0; k < trans.size(); k++) {
                TransitionModel tran = trans.get(k);
                int to = tran.getToActivityId();
                if (to == subFlowActId) {
                    tran.setToActicityId(inBlock.getId());
                }

                int from = tran.getFromActivityId();
                if (from == subFlowActId) {
                    tran.setFromActivityId(inBlock.getId());
                }
            }
            // 移除父流程中子流程节点的标示
            father.removeElement(subFlowAct);
            return true;
        }// end else
        else {
            System.err.println("[CalneroAdapter]: embedingProcess failure!");
            return false;
        }
    }

    /**
     * 使用深度遍历的方式，对符合条件的流程内嵌其中的子流程。所有的公共流程都是包含在这个列表之内的
     * 
     */
    @SuppressWarnings("unchecked")
    private static void embeddingProcessInList(LinkedList<WorkflowProcessModel> ps, int topMostIndex) {
        // The walk is depth-first from ps[topMostIndex]. pMap keeps, keyed by id, the processes
        // that go back into ps, and ps is rebuilt from pMap at the end.
        if (ps != null && topMostIndex >= 0) {
            // pMap记录遍历到的流程，stack用于深度遍历
            HashMap<Integer, WorkflowProcessModel> pMap = new HashMap<Integer, WorkflowProcessModel>();
            Deque<WorkflowProcessModel> stack = new LinkedList<WorkflowProcessModel>();

            stack.push(ps.get(topMostIndex));
            // The root's id is saved so the root can be put first when ps is rebuilt.
            int topPId = ps.get(topMostIndex).getId();
            while (!stack.isEmpty()) {
                WorkflowProcessModel p = stack.pop();
                Integer pId = new Integer(p.getId());

                // 对Process内部的内嵌子流程进行判断，处理
                List<ActivityModel> acts = p.getActivities();
                // Returning here leaves the whole method, so ps keeps its original contents even
                // if embeddings were already made.
                if (acts == null)
                    return;
                // getAllActivitys() is re-read on each pass because embeddingProcess changes the
                // father while this loop runs.
                for (int k = 0; k < p.getAllActivitys().size(); k++) {
                    ActivityModel act = (ActivityModel) p.getAllActivitys().get(k);
                    if (act.getActivityType() == 9) {
                        // 开始对整个PS集合进行遍历
                        Iterator<WorkflowProcessModel> it = ps.iterator();
                        while (it.hasNext()) {
                            WorkflowProcessModel p1 = it.next();
                            Integer p1Id = new Integer(p1.getId());

                            // Each type 9 activity is matched against the processes still in ps by
                            // subprocess id. Only the first match is handled, and then the search
                            // stops.
                            if (act.getSubprocessId() == p1.getId()) {
                                // 判断该公共流程是否满足可进行子流程化的条件
                                if (isFragmentable(p1, act)) {
                                    // p is the father and p1 the son. After a successful embed,
                                    // the son is removed from ps through the iterator, so later
                                    // activities cannot match it.
                                    boolean result = embeddingProcess(p, p1, act);
                                    if (result) {
                                        System.out.println("embedding process: " + p1.getName()
                                                        + " in " + p.getName() + "... OK!");
                                        // Removing and then putting the same key only replaces the
                                        // entry; the father is recorded as kept.
                                        if (pMap.containsKey(pId))
                                            pMap.remove(pId);
                                        pMap.put(pId, p);
                                        it.remove();

                                        // 内嵌后重新扫描当前流程的活动
                                        k = -1;
                                        break;
                                    }
                                }

                                // 未内嵌的子流程保留下来，并继续遍历
                                if (!pMap.containsKey(pId))
                                    pMap.put(pId, p);
                                if (!pMap.containsKey(p1Id))
                                    pMap.put(p1Id, p1);

                                stack.push(p1);

                                break;
                            }// end if
                        }// end while
                    }// end if
                }// end for
            }// end while

            // 清空原有Process List的内容，将更新的process写回到List中
            ps.clear();
            Collection<WorkflowProcessModel> ps1 = pMap.values();
            Iterator<WorkflowProcessModel> newIt = ps1.iterator();
            while (newIt.hasNext()) {
                WorkflowProcessModel proc = newIt.next();

                if (proc.getId() == topPId) {
                    ps.addFirst(proc);
                } else {
                    ps.addLast(proc);
                }
            }
        }// end if
        else {
            System.err.println("[CalneroAdapter]: embeddingProcessInList failure!");
        }
    }

    /**
     * 根据描述文件集合，生成GMModel
     * 
     */

    private static List<GMModel> buildGMModel(List<WorkflowProcessModel> ps) {
        // A null list returns null without touching procIdList.
        if (ps == null) {
            System.err.println("[CalneroAdapter]: buildGMModel failure!");
            return null;
        } else {
            LinkedList<GMModel> models =new LinkedList<GMModel>();
            try {
                // 从数据库中读取相应的内容.
                for (int i = 0; i < ps.size(); i++) {
                    WorkflowProcessModel p = ps.get(i);
                    int newProcessId = p.getId();
                    // The new id must be a key in processIdMap. Otherwise get returns null,
                    // intValue throws, and the whole method returns null.
                    int oldProcessId = processIdMap.get(newProcessId).intValue(); // 该主键对应的模型Id是原始的模型和流程主键

                    // 获取ModelHeader的实例，和之前那样更新其ModelId。
                    ModelHeader modelHeader = PlannerHelper.modelHeaderDao.getByProcessId(oldProcessId);
                    modelHeader.setName(p.getName());

                    modelHeader.setGlobalDataType(ModelHeaderHelper.getGlobalDataTypes());
                    modelHeader.setEventModel(ModelHeaderHelper.getEvents());

                    int oldmHeaderId = modelHeader.getId();
                    // The header also gets a new random id, so the new ProcId differs from the old
                    // one in both parts.
                    int newmHeaderId = Util.getRandomId();
                    modelHeader.setId(newmHeaderId);

                    // 记录新旧ProcId（由ModelHeader的Id和流程Id拼接而成）的对应关系
                    String oldProcId = "" + oldmHeaderId + oldProcessId;
                    String newProcId = "" + newmHeaderId + newProcessId;
                    procIdList.add(oldProcId + "," + newProcId);

                    // 构建GMModel
                    GMModel gm = new GMModel();
                    gm.setModelHeader(modelHeader);
                    gm.addProcess(p);
                    
                    // 将本次解析出来的模型添加到列表中
                    models.addLast(gm);
                }// end for
            } catch (Exception e) {
                System.err.println("[CalneroAdapter]: buildGMModel failure!");
                e.printStackTrace();
                return null;
            }
            return models;
        }
    }

    /**
     * 处理在列表ProcessList中的冗余流程集合，
     * 
     */
    @SuppressWarnings("unchecked")
    private static void removeRedundantProcess(List<WorkflowProcessModel> ps) {
        if (ps == null) {
            System.err.println("[CalneroAdapter]: removeRedundantProcess failure!");
        } else {
            LinkedList<WorkflowProcessModel> newPs = new LinkedList<WorkflowProcessModel>();
            HashMap<Integer, LinkedList<Integer>> redundantIdMap = new HashMap<Integer, LinkedList<Integer>>();
            // The first process of each original id is kept, in list order. Later processes with
            // the same original id are recorded under the kept process's new id.
            for (int i = 0; i < ps.size(); i++) {
                WorkflowProcessModel p = ps.get(i);
                boolean isContain = false;
                for (int k = 0; k < newPs.size(); k++) {
                    WorkflowProcessModel p1 = newPs.get(k);

                    // Both new ids must be keys in processIdMap; the comparison uses the original
                    // ids.
                    int oldId_p = processIdMap.get(p.getId());
                    int oldId_p1 = processIdMap.get(p1.getId());
                    Util.println("Key_p: " + p.getId() + ",Value: " + oldId_p);
                    Util.println("Key_p1: " + p1.getId() + ",Value: " + oldId_p1);
                    Util.println("----------------------------------------------");

                    if (oldId_p == oldId_p1) {
                        isContain = true;
                        // Every kept id got a list when it was added, so this get returns a list
                        // for p1.
                        redundantIdMap.get(p1.getId()).add(new Integer(p.getId())); // 保存冗余流程的ID
                        break;
                    }
                }

                // Example: new ids 101 (original 5), 102 (original 5) and 103 (original 6) give
                // newPs [101, 103] and the map {101: [102], 103: []}.
                if (!isContain) { 
                    // 注意在查询所有的流程后才可以确定该流程是否是Unique的。一旦确认具有唯一性，
                    newPs.addLast(p); 
                    // 准备用于存放相应的裁剪掉的重复Process.
                    int key = p.getId();  // 把当前流程对应的Key放在Map中
                    LinkedList<Integer> value = new LinkedList<Integer>();
                    redundantIdMap.put(key, value);
                }
            }

            // 将引用冗余流程的子流程活动改为引用保留下来的流程
            for (int i = 0; i < newPs.size(); i++) {
                WorkflowProcessModel p = newPs.get(i);
                List<ActivityModel> acts = p.getAllActivitys();
                if (acts != null) {
                    for (int k = 0; k < acts.size(); k++) {
                        ActivityModel act = acts.get(k);
                        if (act.getActivityType() == 9) {
                            int subProcessId = act.getSubprocessId();
                            if (!redundantIdMap.containsKey(subProcessId)) {
                                Iterator<Integer> rit = redundantIdMap.keySet().iterator();
                                while (rit.hasNext()) {
                                    int key = rit.next();
                                    LinkedList<Integer> value = redundantIdMap.get(key);
                                    // The int subProcessId is boxed for contains, so it is
                                    // compared by value with the stored Integers.
                                    if (value.contains(subProcessId)) {
                                        act.setSubprocessId(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 更新之后的列表
            ps.clear();
            for (int index = 0; index < newPs.size(); index++) {
                ps.add(index, newPs.get(index));
            }
        }
    }

    /**
     * 把procIdList中记录的各流程的参与者以新的ProcId保存到服务器。
     * 
     */
    public static void uploadParticipantList() {
        if (procIdList == null) {
            System.err.println("[CalneroAdapter]:uploadParticipantList failure! input is \"NULL\"!");
            return;
        }
        // For each pair recorded by buildGMModel, participants stored under the old ProcId are
        // loaded through the client dao, given the new ProcId and saved through the server dao. It
        // must therefore follow adjustProcessAndModel.
        try {
            for (int index = 0; index < procIdList.size(); index++) {
                // ProcIds are digit strings, so the single comma splits each entry into exactly
                // the old and new ProcId.
                String[] tempStr = procIdList.get(index).split(",");
                String oldProcId = tempStr[0];
                String newProcId = tempStr[1];

                Util.println("[CalneroAdapter]: uploadParticipantList: oldProcId: " + oldProcId);
                Util.println("[CalneroAdapter]: uploadParticipantList: newProcId: " + newProcId);
                List<Participant_PDC> ps = PlannerHelper.participantDao_client.getByProcId(oldProcId);
                // A null result means the old ProcId has no participants, and the entry is
                // skipped.
                if (ps != null) { // if there are no participant the return value would be Null
                    for (int i = 0; i < ps.size(); i++) {
                        Participant_PDC p = ps.get(i);
                        Util.println("[CalneroAdapter]: uploadParticipantList: " + newProcId);
                        // The loaded object itself is changed and then passed to saveOrUpdate.
                        p.setProcId(newProcId); // 给出更新的Process
                        PlannerHelper.participantDao_server.saveOrUpdate(p);
                    }
                }
            }
            System.out.println("[CalneroAdapter]:uploadParticipantList successfully!");
        } catch (Exception e) {
            System.err.println("[CalneroAdapter]:uploadParticipantList failure!");
            e.printStackTrace();
        }
    }
}
