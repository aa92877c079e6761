/*
 * Saves the process model being edited. execute sets the diagram scale for saving and checks, in
 * display mode 1, that no goal or pattern already has the process name. In that mode it then fills
 * the editor fields with defaults and inserts goal, task environment, evaluation policy and
 * pattern records; in the other mode it attaches the chosen goal's data to the process.
 * saveFiletoLocal writes the model to a user-chosen .xml file through the locale's template and
 * passes the path and domain to Xml2Database through the fields processInfo and Domain.
 * saveFiletoServer instead posts the rendered model, participants, used applications and used
 * forms as ServletConnection commands, with kind and executeState shared between the steps.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.SaveNewProcessDefDialog;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ParticipantDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser.Xml2Database;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.TabbedEditor;
import com.fenrador.bpm.simplepattern.service.EvaluationPolicyService;
import com.fenrador.bpm.simplepattern.service.GoalService;
import com.fenrador.bpm.simplepattern.service.PatternService;
import com.fenrador.bpm.simplepattern.service.TaskEnvironmentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.util.Util;

/**
 * 主要实现流程模型的保存，包括下列操作：
 *
 * 1、将模型保存为本地XML文件并写入数据库。 2、调用ServletConnection向服务器发送POST请求。 3、调用成功后，返回一个PDSReturnObject对象，该情况有两种可能，一为成功，二为
 * PDSErrorMessage，由于PDSErrorMessage实现了PDSReturnObject接口，因此可以转换。使用
 * PDSErrorMessage#getErrorMessage()获取对应的错误提示信息。
 */
public class PDCFSaveCommand extends PDCCommand {

    /**
     * 临时目录标识字符串。
     */
    public static final String DIR_TEMP_STRING = "0";
    /**
     * 正式目录标识字符串。
     */
    public static final String DIR_FORMAL_STRING = "1";
    /**
     * 临时目录标识整型。
     */
    public static final int DIR_TEMP_INT = 0;
    /**
     * 正式目录标识整型。
     */
    public static final int DIR_FORMAL_INT = 1;
    /**
     * Model kind, copied from the current model by saveFiletoLocal or saveFiletoServer and sent as
     * the "kind" parameter by both saveModel variants, so one of those methods must run before a
     * request is built.
     */
    private int kind;
    /**
     * Connection of the latest request sent by the update-style saveModel or by the participant,
     * application and form helpers; each request replaces it with a new ServletConnection.
     */
    private ServletConnection con;
    /**
     * Set to true by saveFiletoLocal only after the file is written and Xml2Database has been
     * built; it is reset to false at the start of each call and read by execute to choose
     * executeState.
     */
    private boolean localSaved;

    public PDCFSaveCommand() {
        super();
    }

    public PDCFSaveCommand(String name) {
        super(name);
    }

    public PDCFSaveCommand(String name, ImageIcon image) {
        super(name, image);
    }


    /**
     * 执行文件保存操作。
     */
    @Override
    public void execute() {
        // The flash message is shown before any rescaling, checking or writing begins.
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.28"));
        PDCProcessDiagram pdcpd = (PDCProcessDiagram) Globals.getCurDiagram();

        // The current ratio is kept so it can be passed back after a successful save; the call
        // below passes its inverse, for example 0.5 for a ratio of 2.
        double ratio = pdcpd.getScaleRatio();
        pdcpd.setScale(1 / pdcpd.getScaleRatio());

        // 简单模式下检查是否存在同名的模式或目标
        if (Globals.getDisplayModeType() == 1) {
            try {
                String name = getCurrentModelWorkflowProcessName();
                if (ifExistSameName(name)) {
                    String message = "已存在同名的模式或目标:" + name + "，请重新命名！";
                    int optionType = JOptionPane.DEFAULT_OPTION;
                    int messageType = JOptionPane.INFORMATION_MESSAGE;
                    String title = I18NTools.getString("com.fenrador.bpm", "I18N.52");
                    title = "警告";
                    // The warning is anchored to the pattern panel, and the return ends execute
                    // before the records or the file are written.
                    JOptionPane.showConfirmDialog(InformationSearch.patternPanel, message, title, optionType, messageType);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        System.out.println("----------------save icon execute save operation");
        // In simple mode a failure while inserting the records is only printed, and the local file
        // save below still runs.
        if (Globals.getDisplayModeType() == 1) {
            try {
                simplePatternSave();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In complete mode the solution is for the goal made or chosen in the knowledge-base views.
            try {
                // InformationSearch.goalid supplies the goal; when no goal is found for that id
                // the method adds nothing.
                addExtraInfo2CurrentModelWorkflowProcess(InformationSearch.goalid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        saveFiletoLocal();
        // A cancelled or failed local save gives state 2, so a closing caller keeps the model open.
        executeState = localSaved ? 0 : 2;

        // A cancelled or failed local save returns here, so the model stays marked as changed and
        // the views are not refreshed.
        if (getExecuteState() == 2) {
            return;
        }

        // flag the currentModel has been saved
        Globals.getModelManager().getCurModel().setChanged(false);
        // set scale ratio back
        pdcpd.setScale(ratio);

        Globals.getModelManager().getCurModel().setChanged(false);

        // refresh the tab title for the model
        WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
        // The tab title, model tree and process file tree are refreshed so they show the model as
        // saved.
        Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
        Globals.getApplet().getModelTreeView().refresh();

        Globals.getApplet().getProcessFilePanel().refreshTree();

    }

    /**
     * check complete mode
     * @return 1 if the goal's input data is among the model's global data, otherwise 0
     */
    private int checkCompleteModeRestrict() {
        // Takes the pattern whose id is typed in patternIdText, then that pattern's goal, and
        // returns 1 only when the decimal form of some global data id equals the goal's whole
        // input-data string. For example, id 7 matches "7" but not "7,8". A goal id of 0, a null
        // input or output string, or any exception thrown during the lookup gives 0.
        WorkflowProcessModel current = getCurrentModelWorkflowProcess();

        List modelGloabalDataList = current.getModelGlobalData();
        GoalService gs = GoalService.INSTANCE;
        PatternService ps = PatternService.INSTANCE;
        GoalDAO goalDAO = gs.getGoalDAO();
        PatternDAO patternDAO = ps.getPatternDAO();

        try {
            Pattern pattern = patternDAO.getById(InformationSearch.patternIdText.getText());
            int goalId = pattern.getGoalId();

            if (!(goalId == 0)) {
                Goal goal = goalDAO.getById(goalId);

                if ((goal.getInputDataUris() == null) || (goal.getOutputDataUris() == null)) {
                    return 0;
                }
                for (Object o : modelGloabalDataList) {
                    int id = ((ModelGlobalData) o).getId();
                    if ((String.valueOf(id)).equals(goal.getInputDataUris())) {
                        System.out.println("------------------------check complete yes!!!!!");
                        return 1;
                    }
                }
                return 0;

            }

        } catch (Exception e) {
            System.out.println("------------------------check complete error!!!!!");
            e.printStackTrace();

            return 0;
        }


        return 0;
    }

    /**
     * 判断是否已存在同名的Goal或Pattern
     * @param name 不加后缀的文件名称
     * @return 是否存在的标志
     * @throws Exception 
     */
    private boolean ifExistSameName(String name) throws Exception {
        // Asks the goal service first and the pattern service only when the goal service finds no
        // match; exceptions from either service reach execute, which then stops the save.
        GoalService gs = GoalService.INSTANCE;
        PatternService ps = PatternService.INSTANCE;

        if (gs.ifExistSameName(name) || ps.ifExistSameName(name)) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * 获得当前模型的WorkflowProcessModel
     */
    private void getWorkflowProcessModel() {
        GMModel model = Globals.getModelManager().getCurModel();
        WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
        WorkflowProcessModel curProcessModel = Globals.getCurDiagram().getModel();
        String Domain = curProcessModel.getDomain();
    }

    /**
     * 获得当前待保存的简单模式模型名称
     * @return
     */
    private String getCurrentModelWorkflowProcessName() {
        // The name comes from the first process of the current model; a model with no processes
        // makes get(0) throw IndexOutOfBoundsException.
        GMModel model = Globals.getModelManager().getCurModel();
        WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
        return process.getName();
    }

    /**
     * Returns the same first process that the name lookup uses, so the name, id and global data
     * all refer to one process.
     */
    private WorkflowProcessModel getCurrentModelWorkflowProcess() {
        GMModel model = Globals.getModelManager().getCurModel();
        return (WorkflowProcessModel) model.getProcesses().get(0);
    }

    /**
     * 简单模式下保存流程
     * @throws Exception 此方法在非简单情况下不会调用
     */
    private void simplePatternSave() throws Exception {
        // State 1 marks a click on the save icon; the editor fields are filled on every call, but
        // records are inserted only in state 1.
        int userOperateState = Globals.getUserOperateState();

        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss_yyyy-MM-dd");
        //user operate set: 0:default, 1:save
        System.out.println("userOperateState==" + userOperateState);
        System.out.println(sf.format(date));

        // goalId stays 0 unless the goal is inserted, and it is then passed on to the task
        // environment, the pattern and the global data step.
        int goalId = 0;//Goal
        // The process id is stored as the solution id of the pattern inserted below.
        int processId = getCurrentModelWorkflowProcess().getId();//Pattern


        //Goal
        setGoalText();

        if (userOperateState == 1) {//if save icon clicked,save goal into db
            goalId = saveGoal();
        }

        //TaskEnvironment
        setTaskEnvironmentText();
        if (userOperateState == 1) {//if save icon clicked,set Goal's id into taskenvironment
            saveTaskEnvironment(goalId);
        }

        //Operator(EvaluationPolicy)
        setEvaluationPolicyText();
        if (userOperateState == 1) {//if save icon clicked,save operator into db
            saveEvaluationPolicy();
        }

        //Pattern
        setPatternText();
        if (userOperateState == 1) {//if save icon clicked,save pattern into db
            savePattern(goalId, processId);
        }

        //WorkflowProcess

        addExtraInfo2CurrentModelWorkflowProcess(goalId);//Global Data
        //refresh the user operate state

        Globals.setUserOperateState(0);

    }

    /**
     * 为当前模型添加额外的信息
     * @param goalId the goal the solution is for; none when 0
     */
    private void addExtraInfo2CurrentModelWorkflowProcess(int goalId) throws Exception {
        // The goal is looked up by id, and a null result ends the method without changing the
        // process.
        WorkflowProcessModel current = getCurrentModelWorkflowProcess();
        GoalService gs = GoalService.INSTANCE;
        Goal goal = gs.getGoalDAO().getById(goalId);
        if (goal == null) {
            return;
        }
        // The solution holds the goal's own input and output data (their rows, by id), which
        // Xml2Database keeps under the solution's header and CalneRoService maps the goal's data to.
        // A stored solution opened again holds them in its header already.
        for (String id : (goal.getInputDataUris() + "," + goal.getOutputDataUris()).split(",")) {
            // The input and output id strings are joined with a comma and split. Only entries that
            // are all digits after trimming are used, so input "3,5" and output " 9" give the ids
            // 3, 5 and 9, while an entry such as "null" from a missing string is skipped.
            if (id.trim().matches("\\d+")) {
                ModelGlobalData data = gs.getModelGlobalDataDAO().getById(Integer.parseInt(id.trim()));
                // A data row whose name is already used in the current model is skipped, so saving
                // the same solution twice does not add it twice.
                if (!ModelGlobalData.isNamehasUsed(Globals.getModelManager().getCurModel(), data.getName())) {
                    current.addModelGlobalData(data);
                }
            }
        }
    }

    /**
     * 将pattern里面的实体保存到数据库 TODO 没有区分创建还是更新俩种情况
     */
    private void savePattern(int goalId, int solutionId) throws Exception {
        // Inserts a pattern named after the process, with a fixed domain, a fixed description and
        // category 2, the same values setPatternText shows. It is linked to the goal and to the
        // process as its solution.
        String wpn = getCurrentModelWorkflowProcessName();

        String scenario = "";
        // The scenario text is empty when the editor's scenario area is null.
        if (TabbedEditor.scenarioTextArea != null) {
            scenario = TabbedEditor.scenarioTextArea.getText();
        }

        String name = wpn;
        String domain = "普通领域";
        String description = "无";
        int category = 2;
      
       

        PatternService ps = PatternService.INSTANCE;
        ps.insert(name, domain,description,category, goalId, scenario, solutionId);

    }

    /**
     * 默认Pattern数据，没有指定，但是要求必须输入的数据设置上
     */
    private void setPatternText() {
        // Fills the pattern fields of the editor with the values savePattern stores; any field
        // that is null is skipped. Category index 2 matches the category stored by the insert.
        String wpn = getCurrentModelWorkflowProcessName();
        if (TabbedEditor.patternNameText != null) {
            TabbedEditor.patternNameText.setText(wpn);
        }

        if (TabbedEditor.categoryCombPattern != null) {
            TabbedEditor.categoryCombPattern.setSelectedIndex(2);
        }

        if (TabbedEditor.descriptionText != null) {
            TabbedEditor.descriptionText.setText("无");
        }

        if (TabbedEditor.patternDomainText != null) {
            TabbedEditor.patternDomainText.setText("普通领域");
        }
    }

    /**
     * 将EvaluationPolicy保存到数据库
     */
    private void saveEvaluationPolicy() throws Exception {
        // Inserts an evaluation policy named after the process, with an empty code definition and
        // empty interface arguments and the description "无".
        String operatorName = getCurrentModelWorkflowProcessName();

        String codeDefinition = "";
        String interfaceArgs = "";
        String description = "无";

        EvaluationPolicyService eps = EvaluationPolicyService.INSTANCE;
        eps.insert(operatorName, codeDefinition, interfaceArgs, description);


    }

    /**
     * 默认EvaluationPolicy数据，没有指定，但是要求填写的数据，设置上
     */
    //默认值设定，"普通","无接口"
    private void setEvaluationPolicyText() {
        // Puts the process name and default texts into the operator fields of the editor; any
        // field that is null is skipped.
        String wpn = getCurrentModelWorkflowProcessName();
        if (TabbedEditor.operatorNameText != null) {
            TabbedEditor.operatorNameText.setText(wpn);
        }
        if (TabbedEditor.codeDefinitionTextArea != null) {
            TabbedEditor.codeDefinitionTextArea.setText("普通");

        }
        if (TabbedEditor.interfaceArgsTextArea != null) {
            TabbedEditor.interfaceArgsTextArea.setText("无接口");

        }
        if (TabbedEditor.descriptionTextArea != null) {
            TabbedEditor.descriptionTextArea.setText("无");
        }
    }

    /**
     * 将TaskEnvironment保存到数据库
     * @param goalId
     */
    private void saveTaskEnvironment(int goalId) throws Exception {
        // Inserts a task environment linked to goalId, which is the id returned by saveGoal, using
        // fixed domain, category and context name texts.
        String domain = "普通领域";
        String taskCategory = "无";
        String contextName = "无";

        TaskEnvironmentService tes = TaskEnvironmentService.INSTANCE;
        tes.insert(goalId, domain, taskCategory, contextName);

    }

    /**
     * 默认TaskEnvironment数据，没有指定，但是要求填写的数据，设置上
     */
    private void setTaskEnvironmentText() {
        // Puts the default domain, context and category texts into the task environment fields of
        // the editor; any field that is null is skipped.
        if (TabbedEditor.taskEnvironmentDomainText != null) {
            TabbedEditor.taskEnvironmentDomainText.setText("普通领域");
        }

        if (TabbedEditor.contextNamesText != null) {
            TabbedEditor.contextNamesText.setText("无");
        }

        if (TabbedEditor.taskCategoryText != null) {
            TabbedEditor.taskCategoryText.setText("无");
        }

    }

    /**
     * 将当前简单模式下的Goal实体保存到数据库
     * @return 该实体在数据库中的对应id
     * @throws Exception 对应数据录入错误
     */
    private int saveGoal() throws Exception {
        // The id returned by the goal insert is the link that simplePatternSave passes to the task
        // environment and the pattern.
        String wpn = getCurrentModelWorkflowProcessName();

        String domain = "普通领域";
        String describe = "无";

        GoalService gs = GoalService.INSTANCE;
        return gs.insert(wpn, domain,describe);



    }

    /**
     * 默认Goal数据，没有指定，但是要求填写的数据，设置上
     */
    private void setGoalText() {
        // Puts the process name and default domain and description into the goal fields of the
        // editor; any field that is null is skipped.
        String wpn = getCurrentModelWorkflowProcessName();
        if (TabbedEditor.goalNameText != null) {
            TabbedEditor.goalNameText.setText(wpn);
        }

        if (TabbedEditor.goalDomainText != null) {
            TabbedEditor.goalDomainText.setText("普通领域");
        }

        if (TabbedEditor.goalDescriptionTextArea != null) {
            TabbedEditor.goalDescriptionTextArea.setText("无");
        }
    }

    /**
     * 将当前流程结点中的内容生成xml文件并保存到本地
     */
    public void saveFiletoLocal() {
        // Reset first, so a cancelled dialog, an early return or an exception leaves the save
        // marked as not done.
        localSaved = false;

        // The template path follows the default locale, for example "/powerdtd/template_zh_CN.xml"
        // for Chinese in China. The expander renders the model through those templates.
        String template_str = "/powerdtd/template_" + Locale.getDefault() + ".xml";
        Hashtable _templates;
        _templates = TemplateReader.readFile(template_str);
        OCLExpander _expander = new OCLExpander(_templates);

        WorkflowProcessModel curProcessModel = null;
        //创建WorkflowProcessModel域属性

        try {

            curProcessModel = Globals.getCurDiagram().getModel();
            // A domain last chosen in the property panel replaces the process domain; when none
            // was chosen, the existing domain is kept and logged.
            if (ProcessPropertyPanel.lastDomain != null) {
                curProcessModel.setDomain(ProcessPropertyPanel.lastDomain);
            } else {
                Util.println("再次保存的领域( ⊙ o ⊙ )啊！"+curProcessModel.getDomain());
            }
            GMModel curModel = Globals.getModelManager().getCurModel();
            WorkflowProcessModel process = (WorkflowProcessModel) curModel.getProcesses().get(0);

            // The field keeps the domain for the Xml2Database step below.
            Domain = curProcessModel.getDomain();

            String modelName = process.getName();
            int processID = process.getId();
            int modelID = curModel.getModelHeader().getId();
            String processID1 = String.valueOf(processID);
            String modelID1 = String.valueOf(modelID);
            Util.println("YYYYYYYYYYYY" + modelID1);
            Util.println("############" + processID1);

            // The ids are joined as strings, not added, so model 12 and process 3 give "123". This
            // string becomes the procId of every participant stored below.
            String procId = modelID1 + processID1;

            Util.println("kkkkkkkk" + procId);

            // The changed flag is read before anything is written, and it decides below whether
            // the participants are stored.
            boolean isChanged = curModel.isChanged();
            boolean isNew = curModel.isNewCreated();

            PDSParticipantListInfo participantList = new PDSParticipantListInfo();
            kind = curModel.getModelKind();

            JFileChooser fc = new JFileChooser();
            // The local filter lets the chooser show folders and files whose names end in ".xml".
            class Filter extends FileFilter {

                public boolean accept(File f) {
                    if (f.isDirectory()) {
                        return true;
                    }
                    return f.getName().endsWith(".xml");
                }

                public String getDescription() {
                    return "*.xml";
                }
            }
            fc.addChoosableFileFilter(new Filter());
            fc.setFileFilter(new Filter());

            // c becomes 1 when the chosen name has no extension, so the branch for names with an
            // extension is skipped.
            int c = 0;
            int result = fc.showSaveDialog(Globals.getApplet());
            if (result == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();

                // Only the file name is searched, so "plan" becomes "plan.xml", while "plan.v2"
                // contains a dot and is written under that name without ".xml".
                int lastIndexOfDot = file.getName().lastIndexOf('.');
                if (lastIndexOfDot == -1) {
                    Util.println("没有后缀");
                    c = 1;
                    String cwd = file.getAbsolutePath();
                    String name = file.getAbsolutePath() + ".xml";
                    File rname = new File(name);
                    // createNewFile fails when the target already exists. The user is then asked
                    // whether to overwrite, and only "Yes" (0) carries on.
                    if (rname.createNewFile()) {
                        Util.println("创建成功");

                    } else {
                        Util.println("创建失败");
                        //如果已经有同名的文件存在，提示用户是否要覆盖该文件
                        int n = JOptionPane.showConfirmDialog(null, "已经有同名的文件存在，确定要覆盖该文件吗？", "警告", JOptionPane.YES_NO_OPTION);
                        if (0 == n) {
                            // do nothing
                        } else {
                            return;
                        }

                    }
                    // The target is deleted so the chosen file can be renamed onto it. The
                    // FileWriter below creates the file again in either case.
                    if (rname.exists()) {
                        rname.delete();
                        Util.println("删除该文件");
                    } else {
                        Util.println("奇怪");
                    }

                    file.renameTo(rname);

                    if (!file.exists()) {
                        System.out.println("源文件不存在了");
                    }

                    if (null != rname) {
                        // The model is rendered into the .xml file, and its absolute path is
                        // recorded for Xml2Database.
                        FileWriter fw = new FileWriter(rname);
                        _expander.expand(fw, curModel, "", "");

                        fw.close();

                        processInfo = rname.getAbsolutePath();
                    }

                }
                // Here the name already had an extension, and the file is written exactly as the
                // user chose it.
                if (c == 0) {

                    if (file.exists()) {
                        //如果已经有同名的文件存在，提示用户是否要覆盖该文件
                        int m = JOptionPane.showConfirmDialog(null, "已经有同名的文件存在，确定要覆盖该文件吗？", "警告", JOptionPane.YES_NO_OPTION);
                        // "Yes" deletes the existing file before it is rewritten. "No" or closing
                        // the dialog aborts.
                        if (0 == m) {
                            file.delete();
                        } else {
                            return;

                        }

                    }
                    if (file != null) {
                        // The FileWriter creates the file, or truncates it when it still exists.
                        FileWriter fw = new FileWriter(file);
                        _expander.expand(fw, curModel, "", "");

                        fw.close();

                        processInfo = file.getAbsolutePath();
                    }
                }
                // Uses processInfo as set by this call or by an earlier one, together with the
                // domain chosen above. A failed write leaves the save unfinished.
                Xml2Database xmlToDb = new Xml2Database(processInfo, Domain);
                localSaved = true;
            
                // Participants are stored only when the model was marked as changed. Each entry of
                // the model's list is copied into a Participant with the joined procId and sent to
                // ParticipantDAO at Util.rmiAddress through saveOrUpdate. A failure is printed and
                // does not undo localSaved.
                if (isChanged) {
                    ArrayList al = curModel.getParticipants();
                 
                    try {
                        ParticipantDAO participantDAO = new ParticipantDAO(Util.rmiAddress);
                        if (al != null) {
                            PDSParticipantInfo[] partInfo = new PDSParticipantInfo[al.size()]; 
                            for (int i = 0; i < al.size(); i++) {
                                
                                    partInfo[i] = new PDSParticipantInfo();
                                    partInfo[i] = (PDSParticipantInfo) al.get(i);

                                    Participant participant = new Participant();

                                    participant.setProcId(procId);
                                    participant.setId(partInfo[i].getParticipantID());
                                    participant.setName(partInfo[i].getParticipantName());
                                    participant.setExpression(partInfo[i].getParticipantExpr());
                                    participant.setExpression_cn(partInfo[i].getParticipantExprByName());
                                    participantDAO.saveOrUpdate(participant);
                                
                            }
                            participantList.setParticipantList(partInfo);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }	


                // The changed flag is cleared only in this branch, after the file and database
                // steps have run.
                curModel.setChanged(false);// set file saved

                }
            }
        } catch (FileNotFoundException ignore) {

            // I/O failures are printed and localSaved stays false, so execute sets state 2 and the
            // model stays marked as changed.
            System.out.println("got an FileNotFoundException");

        } catch (IOException ignore) {

            System.out.println("got an IOException");
            ignore.printStackTrace();

        }
    }

    /**
     * Lets the user pick any file, copies it to "first.xml" through puttoxml, and builds
     * Xml2Database from processInfo and Domain. After a cancelled dialog or an I/O error, the last
     * step still runs with whatever path processInfo already holds.
     */
    public void saveFiletonewServer() throws IOException {
        String template_str = "/powerdtd/template_" + Locale.getDefault() + ".xml";
        Hashtable _templates;
        _templates = TemplateReader.readFile(template_str);
        OCLExpander _expander = new OCLExpander(_templates);

        try {
            GMModel curModel = Globals.getModelManager().getCurModel();

            JFileChooser fc = new JFileChooser();

            int result = fc.showSaveDialog(Globals.getApplet());
            if (result == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();

                if (null != file) {
                    puttoxml(file);
                }
            }


        } catch (FileNotFoundException ignore) {

            System.out.println("got an FileNotFoundException");
        } catch (IOException ignore) {

            System.out.println("got an IOException");
            ignore.printStackTrace();

        }
        Xml2Database xmlToDb = new Xml2Database(processInfo, Domain);

    }

    /**
     * processInfo is set to the relative path "first.xml" before the copy, so Xml2Database reads
     * the copy in the working directory. The copy reads and writes one byte at a time until read
     * returns -1.
     */
    public void puttoxml(File yes) throws IOException {
        processInfo = "first.xml";
        File inputFile = yes;
        File outputFile = new File("first.xml");

        FileInputStream in = new FileInputStream(inputFile);
        FileOutputStream out = new FileOutputStream(outputFile);

        int c;
        while ((c = in.read()) != -1) {
            out.write(c);
        }
        in.close();
        out.close();


    }

    /**
     * 向服务器发送请求，以新流程的形式保存到数据库
     * @param model GMModel模型对象
     * @param modelName 模型名称
     * @param processName 流程定义名称
     * @param processInfo 模型文件字符串
     * @param filePath 文件路径
     */
    private boolean saveModel(GMModel model, String modelName,
            String processName, int processId, String processInfo, String processType, String filePath) {
        // Sends a SAVEPROCESS command with newProcessFlag "true" and the file path, then reads the
        // reply as a PDSReturnObject. A failed reply shows a localized message and sets
        // executeState to 1, and a successful one sets it to 0. An exception is printed and
        // returns false without changing executeState.
        boolean success = false;
        HashMap hm = new HashMap();

        String modelID = Integer.toString(model.getModelHeader().getId());
        String processID = Integer.toString(processId);

        hm.put("COMMAND", "SAVEPROCESS");
        hm.put("userID", Globals.getUserId());
        // kind holds the value copied by the most recent saveFiletoLocal or saveFiletoServer call.
        hm.put("kind", String.valueOf(kind));

        hm.put("modelID", modelID);
        hm.put("processID", processID);
        hm.put("processInfo", processInfo);
        hm.put("processType", processType);
        hm.put("modelName", modelName);
        hm.put("processName", processName);
        hm.put("newProcessFlag", "true");
        hm.put("filePath", filePath);

        PDSReturnObject returnObject = null;
        try {
            ServletConnection conn = new ServletConnection();

            conn.postData(hm);
            conn.executeCommand();

            returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            if (!returnObject.isSuccess()) {
                // 显示错误提示
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.467"));
                success = false;
                executeState = 1;
            } else {
                success = true;
                executeState = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * 将当前编辑的模型转换为XML字符串形式保存到服务器
     */
    public void saveFiletoServer() {

        // The model is rendered through the same locale template as the local save, but into a
        // string instead of a file.
        String template_str = "/powerdtd/template_" + Locale.getDefault() + ".xml";
        Hashtable _templates;
        _templates = TemplateReader.readFile(template_str);
        OCLExpander _expander = new OCLExpander(_templates);

        //获取当前编辑文件
        GMModel model = Globals.getModelManager().getCurModel();
        String modelName = model.getModelHeader().getName();

        WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
        String processName = process.getName();
        int processID = process.getId();

        // An unchanged model sends nothing. A changed model that is new goes through the save-as
        // dialog. A changed model that already exists is sent as an update, followed by its
        // participants, applications and forms.
        boolean isChanged = model.isChanged();
        boolean isNew = model.isNewCreated();

        
        PDSParticipantListInfo participantList = new PDSParticipantListInfo();
        kind = model.getModelKind();

        //将model转换为XML字符串形式
        Writer fw = new StringWriter();
        // The local processInfo holds the rendered XML and hides the field of the same name, which
        // keeps the last file path.
        _expander.expand(fw, model, "", "");
        String processInfo = fw.toString();
        String processType = process.getClassification();

        //如果文件有过修改
        if (isChanged) {
            //如果文件是新创建的还未保存到服务器
            if (isNew) {
                //显示另存对话框
                SaveNewProcessDefDialog dlg = new SaveNewProcessDefDialog(Globals.getMainFrame(), "", true);
                dlg.showSaveNewDialog();

                // The dialog's own state becomes the state of this command, and the method returns
                // without sending anything else.
                executeState = dlg.getExecuteState();
                return;
            } else {
                //Call function to Save Model
                if (!saveModel(model, modelName, processName, processID, processInfo, processType)) {
                    //如果保存模型失败，则不再继续保存参与者和应用程序列表，返回
                    return;
                }

                //Call function to Save Participant
                ArrayList al = model.getParticipants();
                // Without a participant list in the model, the list is fetched from the server.
                // getParticipantsFromDB returns an empty list on failure, so the list is non-null
                // from here on.
                if (al == null) {
                    al = getParticipantsFromDB(modelName, processName);
                }
                if (null != al) {
                    //converts array list into array of object				
                    PDSParticipantInfo[] partInfo = new PDSParticipantInfo[al.size()];
                  
                    for (int i = 0; i < al.size(); i++) {
	                    partInfo[i] = new PDSParticipantInfo();
	                    partInfo[i] = (PDSParticipantInfo) al.get(i);
                    }

                    participantList.setParticipantList(partInfo);

                    // Errors from this call and from the application and form calls below are only
                    // printed, and the model is still marked as saved afterwards.
                    saveParticipant(modelName, processName, participantList);

                }
                //Call function to Save Used Application
                saveUsedApp(model, modelName, processName);
                //Call function to Save Used Form
                saveUsedForm(model, modelName, processName);

                //设置模型已保存
                model.setChanged(false);
            }
        }

    }

    /**
     * 向服务器发送请求，以旧纪录结点的修改形式保存到数据库
     * @param model GMModel模型对象
     * @param modelName 模型名称
     * @param processName 流程定义名称
     * @param processInfo 模型文件字符串
     */
    private boolean saveModel(GMModel model, String modelName,
            String processName, int processId, String processInfo, String processType) {
        // Sends a SAVEPROCESS command with newProcessFlag "false" and no file path. On failure the
        // reply is cast to PDSErrorMessage and its text is shown; this variant never changes
        // executeState.
        boolean success = false;
        String filePath = "";

        HashMap hm = new HashMap();

        String modelID = Integer.toString(model.getModelHeader().getId());
        String processID = Integer.toString(processId);

        hm.put("COMMAND", "SAVEPROCESS");
        hm.put("userID", Globals.getUserId());
        hm.put("kind", String.valueOf(kind));

        hm.put("modelID", modelID);
        hm.put("processID", processID);
        hm.put("processInfo", processInfo);
        hm.put("processType", processType);
        hm.put("modelName", modelName);
        hm.put("processName", processName);
        hm.put("newProcessFlag", "false");

        PDSReturnObject returnObject = null;
        try {
            // con is replaced by a new connection for this request.
            con = new ServletConnection();

            con.postData(hm);
            con.executeCommand();

            returnObject = (PDSReturnObject) con.getHttpResponse().getTheObject();

            if (!returnObject.isSuccess()) {
                // 显示错误提示
                PDSErrorMessage error = (PDSErrorMessage) returnObject;
                String msg = error.getErrorMessage();
                JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
                success = false;
            } else {
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return success;
    }

    //-- Saves List of Participants into database
    private void saveParticipant(String modelName, String processName, PDSParticipantListInfo participantList) {
        // The participant list is serialized through PDCCommonUtil.getContent. On failure, the
        // message printed comes from the next object in the error reply, and an exception prints
        // only its message.
        try {
            HashMap command = new HashMap();
            command.put("COMMAND", "SAVEPARTICIPANT");

            command.put("participantList", PDCCommonUtil.getContent(participantList));
            command.put("modelName", modelName);
            command.put("processName", processName);

            con = new ServletConnection();
            con.postData(command);
            con.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject) con.getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject).nextObject();
                System.out.println(error.getErrorMessage());

            }

        } catch (Exception pe) {
            System.out.println(pe.getMessage());
        }

    }

    //-- Saves List of Used Application into database
    private void saveUsedApp(GMModel model, String modelName, String processName) {
        // Sends the model's used application ids as a USEDAPPLICATION command; failures are
        // printed the same way as for participants.
        try {

            HashMap command = new HashMap();
            command.put("COMMAND", "USEDAPPLICATION");

            command.put("applicationList", PDCCommonUtil.getContent(model.getUsedAppId()));
            command.put("modelName", modelName);
            command.put("processName", processName);

            con = new ServletConnection();
            con.postData(command);
            con.executeCommand();

            PDSReturnObject returnObject = (PDSReturnObject) con.getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }

        } catch (Exception pe) {
            System.out.println(pe.getMessage());
        }

    }

    //-- Saves List of Used Form into database
    private void saveUsedForm(GMModel model, String modelName, String processName) {
        // Sends the model's used form ids as a USEDFORM command; failures are printed the same way
        // as for participants.
        try {

            HashMap command = new HashMap();
            command.put("COMMAND", "USEDFORM");

            command.put("formList", PDCCommonUtil.getContent(model.getUsedFormId()));
            command.put("modelName", modelName);
            command.put("processName", processName);

            con = new ServletConnection();
            con.postData(command);
            con.executeCommand();

            PDSReturnObject returnObject = (PDSReturnObject) con.getHttpResponse().getTheObject();

            if (!returnObject.isSuccess()) {
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }

        } catch (Exception pe) {
            System.out.println(pe.getMessage());
        }

    }

    //-- Retrieve List of Participants from database.
    private ArrayList getParticipantsFromDB(String modelName, String processName) {
        
        // The list starts empty and is returned in every case. On success the reply is itself the
        // participant list, reset to its start before each entry is read and added.
        ArrayList participantListArray = new ArrayList();
        try {
            PDSReturnObject result = null;

            HashMap command = new HashMap();
            command.put("COMMAND", "PARTICIPANTLIST");
            command.put("modelName", modelName);
            command.put("processName", processName);
            con = new ServletConnection();
            con.postData(command);
            con.executeCommand();
            result = (PDSReturnObject) con.getHttpResponse().getTheObject();
            if (result.isSuccess()) {
                PDSParticipantListInfo participantList = null;
                PDSParticipantInfo participantInfo = null;
                participantList = (PDSParticipantListInfo) result;
                participantList.positionReset();
                while (participantList.hasMoreObjects()) {
                    participantInfo = (PDSParticipantInfo) participantList.nextObject();
                    participantListArray.add(participantInfo);
                }
            } else {
                // Error occurred in execution on server
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result).nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return participantListArray;
       

    }

    /**
     * The path of the XML file last written by saveFiletoLocal, or "first.xml" after puttoxml;
     * Xml2Database reads the file at this path.
     */
    public String processInfo = ""; //保存文件的路径，用于转换成数据库存储时使用
    /**
     * The domain read by saveFiletoLocal and passed with processInfo to Xml2Database.
     */
    public String Domain = "";
}
