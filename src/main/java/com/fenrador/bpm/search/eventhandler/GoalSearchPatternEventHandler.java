/*
 * Handles the reload, submit and delete actions of the pattern detail panel in the search window,
 * picking the branch by comparing the action command with labels from the resource bundle. All
 * state lives in the static fields and panels of InformationSearch, so those must be built before
 * any event arrives. Reload refills every field from the stored pattern named by the id field, its
 * goal and its process model. Submit writes the field values back and saves them. Delete removes
 * the pattern and its process model records, then clears the panels and rebuilds the goal tree
 * from the search text.
 */
package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.popmenu.TreeGoalMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.util.Util;

/** 
 * 场景树的右键 修改，删除 菜单的事件的实现类
 */
public class GoalSearchPatternEventHandler implements ActionListener {

    /**
     * Bundle path for the labels that action commands are matched against and for the dialog
     * titles.
     */
    private static final String I18NPATH = "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe";

    /**
     * 处理菜单的事件
     * 
     * @param ae
     *        ActionEvent 事件
     * 
     * @return void
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Branches match on visible label text, so a button's command must equal exactly what the
        // bundle returns for the current locale, or no branch runs.
        String _comeBack = I18NTools.getString(I18NPATH, "I18N.powerprocess.20");
        String _submit = I18NTools.getString(I18NPATH, "I18N.powerprocess.21");
        
        // One PatternDAO serves all three branches and is created before any branch is chosen,
        // even when none matches.
        PatternDAO pd = new PatternDAO(Util.rmiAddress);

        // ****************************************************************************
        // 点击返回按钮的响应
        // ****************************************************************************
        if (ae.getActionCommand().equals(_comeBack)) {
            System.out.println("*****[devuser]*****");
            try {
                // Reloads from the store by the id in the field, which discards unsaved edits in
                // the other fields; if a later lookup throws, the fields set so far keep their new
                // values, the rest stay as they were, and the exception is only printed.
                Pattern pattern = pd.getById(InformationSearch.patternIdText.getText());

                InformationSearch.patternIdText.setText(pattern.getId());
                InformationSearch.patternNameText.setText(pattern.getName());
                InformationSearch.domainNameText.setText(pattern.getDomain());

                GoalDAO gd = new GoalDAO(Util.rmiAddress);
                Goal goal = gd.getById(pattern.getGoalId());

                InformationSearch.goalNameText.setText(goal.getName());

                // Concatenating with "" turns the numeric category into text, e.g. 3 becomes "3",
                // which the submit branch parses back with parseInt.
                InformationSearch.strategyTypeText.setText(pattern.getCategory() + "");

                WorkflowProcessModelDAO wmd = new WorkflowProcessModelDAO(Util.rmiAddress);
                WorkflowProcessModel wpm = wmd.getById(pattern.getSolutionId());

                // The field shows the process model's name, not its id; submit maps the name back
                // to an id with a name lookup.
                InformationSearch.solutionText.setText(wpm.getName());

                InformationSearch.descriptionText.setText(pattern.getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The catch does not return, so this dialog appears even when the reload failed part
            // way.
            int type = JOptionPane.INFORMATION_MESSAGE;
            String title = I18NTools.getString(I18NPATH, "I18N.powerprocess.44");
            String _message = I18NTools.getString("com.fenrador.bpm", "I18N.115");
            JOptionPane.showMessageDialog(InformationSearch.patternPanel, _message, title, type);

        } else if (ae.getActionCommand().equals(_submit)) {
            // ****************************************************************************
            // 点击提交按钮的响应
            // ****************************************************************************
            System.out.println("*****[devuser]_submit*****");

            try {
                // The id field is only read, never written, so saveOrUpdate below targets the same
                // record that was fetched here.
                Pattern pattern = pd.getById(InformationSearch.patternIdText.getText());

                pattern.setName(InformationSearch.patternNameText.getText());
                pattern.setDomain(InformationSearch.domainNameText.getText());
                // The strategy type field must hold an integer; otherwise parseInt throws, the
                // exception is only printed, nothing is saved, and no dialog appears.
                pattern.setCategory(Integer.parseInt(InformationSearch.strategyTypeText.getText()));
                pattern.setDescription(InformationSearch.descriptionText.getText());

                GoalDAO gd = new GoalDAO(Util.rmiAddress);
                // The goal is resolved from its typed name and the first result is taken; if
                // several goals share the name the first returned wins, and an empty list makes
                // get(0) throw so nothing is saved.
                ArrayList<Goal> alist = gd.getByName(InformationSearch.goalNameText.getText());

                pattern.setGoalId((alist.get(0)).getId());

                WorkflowProcessModelDAO wmd = new WorkflowProcessModelDAO(Util.rmiAddress);
                // Same name-to-id resolution for the solution model: first match wins, and an
                // empty list aborts the save.
                ArrayList<WorkflowProcessModel> ap = wmd.getByName(InformationSearch.solutionText.getText());

                pattern.setSolutionId((ap.get(0)).getId());

                // Runs only after every lookup and parse succeeded, so any failure earlier leaves
                // the stored pattern unchanged.
                pd.saveOrUpdate(pattern);

            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the completion dialog, so the user sees no message when the
                // save fails.
                return;
            }

            int type = JOptionPane.INFORMATION_MESSAGE;
            String title = I18NTools.getString(I18NPATH, "I18N.powerprocess.44");
            String _message = I18NTools.getString("com.fenrador.bpm", "I18N.121");
            JOptionPane.showMessageDialog(InformationSearch.patternPanel, _message, title, type);
        } else if (ae.getActionCommand().equals(I18NTools.getString(I18NPATH, "I18N.powerprocess.39"))
                && !(InformationSearch.searchInformation.getText().equals("*"))) {
            // ****************************************************************************
            // 删除当前模式及其对应的流程模型，然后重建搜索结果
            // ****************************************************************************
            try {
                // Reached only when the command matches the delete label and the search text is
                // not "*"; every record below is looked up by the pattern's solution id, used both
                // as process id and as model header id.
                Pattern pattern = pd.getById(InformationSearch.patternIdText.getText());

                ModelHeaderDAO mhd = new ModelHeaderDAO(Util.rmiAddress);
                WorkflowProcessModelDAO wmd = new WorkflowProcessModelDAO(Util.rmiAddress);

                GlobalDataTypeDAO gdtd = new GlobalDataTypeDAO(Util.rmiAddress);
                ModelGlobalDataDAO mgdd = new ModelGlobalDataDAO(Util.rmiAddress);

                EventModelDAO emd = new EventModelDAO(Util.rmiAddress);
                ActionModelDAO amd = new ActionModelDAO(Util.rmiAddress);
                ActivityModelDAO atmd = new ActivityModelDAO(Util.rmiAddress);
                TransitionModelDAO tmd = new TransitionModelDAO(Util.rmiAddress);

                // Order: model header, global data types, model global data by header and by
                // process, events, the process model, actions, activities, transitions, then the
                // pattern itself.
                mhd.delete(mhd.getByProcessId(pattern.getSolutionId()));

                gdtd.delete(gdtd.getByModelHeaderId(pattern.getSolutionId()));

                mgdd.delete(mgdd.getByModelHeaderId(pattern.getSolutionId()));

                mgdd.delete(mgdd.getByProcessId(pattern.getSolutionId()));

                emd.delete(emd.getByModelHeaderId(pattern.getSolutionId()));

                wmd.delete(wmd.getById(pattern.getSolutionId()));

                amd.delete(amd.getByProcessId(pattern.getSolutionId()));

                atmd.delete(atmd.getByProcessId(pattern.getSolutionId()));

                tmd.delete(tmd.getByProcessId(pattern.getSolutionId()));

                new GoalDAO(Util.rmiAddress);

                // The pattern goes last, so if any model deletion throws, the pattern still exists
                // and its id stays in the field.
                pd.delete(pattern);

                InformationSearch.solutionPanel.removeAll();
                InformationSearch.solutionPanel.validate();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning skips the panel rebuild and the completion dialog.
                return;
            }

            // After a successful deletion the result and detail panels are cleared, then rebuilt
            // from the current search text.
            InformationSearch.southPanel.removeAll();
            InformationSearch.southPanel.repaint();
            InformationSearch.southPanel.validate();
            InformationSearch.informationSearchPane.validate();

            InformationSearch.eastPanel.removeAll();
            InformationSearch.eastPanel.repaint();
            InformationSearch.eastPanel.validate();

            // This instance is used only to call addPatternInformation and addGoalInformation,
            // which fill the shared static panels.
            InformationSearch informationSearch = new InformationSearch();

            ImageIcon icon = InformationSearch.createImageIcon("images/middle.gif");
            Border paneEdge = BorderFactory.createEmptyBorder(0, 10, 10, 10);

            // The goal tab is added before the pattern tab; GoalTreeHandler selects index 0 for
            // goal details and 1 for pattern details.
            InformationSearch.goalPanel.setLayout(new BoxLayout(InformationSearch.goalPanel,
                BoxLayout.Y_AXIS));// 列布局
            InformationSearch.goalSearchTabbedPane.addTab(I18NTools.getString("com.fenrador.bpm", "I18N.19"),
                icon, InformationSearch.goalPanel, I18NTools.getString("com.fenrador.bpm", "I18N.19"));
            InformationSearch.scenarioPanel.setBorder(paneEdge);

            InformationSearch.patternPanel.setLayout(new BoxLayout(InformationSearch.patternPanel,
                BoxLayout.Y_AXIS));
            InformationSearch.goalSearchTabbedPane.addTab(I18NTools.getString("com.fenrador.bpm",
                "I18N.53"), icon, InformationSearch.patternPanel, I18NTools.getString(
                "com.fenrador.bpm", "I18N.53"));
            InformationSearch.patternPanel.setBorder(paneEdge);

            // Both panels are emptied before being refilled so repeated deletes do not stack
            // duplicate widgets.
            InformationSearch.patternPanel.removeAll();
            InformationSearch.goalPanel.removeAll();

            informationSearch.addPatternInformation(InformationSearch.patternPanel);
            informationSearch.addGoalInformation(InformationSearch.goalPanel);

            InformationSearch.eastPanel.add(InformationSearch.goalSearchTabbedPane);
            InformationSearch.eastPanel.setVisible(true);

            InformationSearch.eastPanel.repaint();
            InformationSearch.eastPanel.validate();
            InformationSearch.workSpace.repaint();
            InformationSearch.workSpace.validate();

            // Clears the id field too, so a reload or submit right after a delete looks up an
            // empty id.
            InformationSearch.patternIdText.setText("");
            InformationSearch.patternNameText.setText("");
            InformationSearch.domainNameText.setText("");
            InformationSearch.goalNameText.setText("");
            InformationSearch.strategyTypeText.setText("");
            InformationSearch.solutionText.setText("");
            InformationSearch.descriptionText.setText("");

            InformationSearch.goalTablegoalNameText.setText("");
            InformationSearch.goalTablegoalURIText.setText("");
            InformationSearch.goalTabledomainNameText.setText("");
            InformationSearch.goalTabledescriptionText.setText("");

            try {
                GoalDAO gd = new GoalDAO(Util.rmiAddress);

                // The rebuild uses the current search text; when it is blank a notice is shown and
                // the panels cleared, but execution still continues to the null check below.
                String searchString = InformationSearch.searchInformation.getText();
                ArrayList<Goal> alist = gd.getByName(InformationSearch.searchInformation.getText());
                if (searchString.trim().equals("")) {
                    InformationSearch.southPanel.removeAll();
                    InformationSearch.southPanel.repaint();
                    InformationSearch.southPanel.validate();

                    InformationSearch.eastPanel.removeAll();
                    InformationSearch.eastPanel.repaint();
                    InformationSearch.eastPanel.validate();

                    int type = JOptionPane.INFORMATION_MESSAGE;
                    String title = I18NTools.getString(I18NPATH, "I18N.powerprocess.44");
                    String _message = I18NTools.getString("com.fenrador.bpm", "I18N.66");
                    JOptionPane.showMessageDialog(InformationSearch.eastPanel, _message, title,
                        type);
                }

                // A null result clears both panels and shows a notice instead of building a tree.
                if (gd.getByName(searchString) == null) {
                    InformationSearch.southPanel.removeAll();
                    InformationSearch.southPanel.repaint();
                    InformationSearch.southPanel.validate();

                    InformationSearch.eastPanel.removeAll();
                    InformationSearch.eastPanel.repaint();
                    InformationSearch.eastPanel.validate();

                    System.out.println("**************The result Set is NULL!****************");
                    int type = JOptionPane.INFORMATION_MESSAGE;
                    String title = I18NTools.getString(I18NPATH, "I18N.powerprocess.44");
                    String _message = I18NTools.getString("com.fenrador.bpm", "I18N.67");
                    JOptionPane.showMessageDialog(InformationSearch.eastPanel, _message, title,
                        type);
                    InformationSearch.southPanel.removeAll();
                } else {
                    // The root is labelled with the search text and gets one leaf per pattern of
                    // the first matching goal, labelled with the pattern name; GoalTreeHandler
                    // later finds the pattern by that label.
                    DefaultMutableTreeNode root = new DefaultMutableTreeNode(searchString);

                    // If getByName returns an empty list, get(0) throws, the tree is not built and
                    // the exception is only printed.
                    Goal goal = alist.get(0);
                    ArrayList<Pattern> ag = pd.getByGoalId(goal.getId());

                    if (ag != null) {
                        for (int i = 0; i < ag.size(); i++) {
                            DefaultMutableTreeNode toNode = new DefaultMutableTreeNode(ag.get(i).getName());
                            root.add(toNode);
                        }
                    }
                    JTree goalTree = new JTree(root);
                    // The context menu listener comes from a shared TreeGoalMenu instance, so all
                    // rebuilt trees share it.
                    goalTree.addMouseListener(TreeGoalMenu.getInstance().getMl());

                    JScrollPane scrollPane = new JScrollPane();
                    scrollPane.setViewportView(goalTree);

                    InformationSearch.southPanel.add(scrollPane);
                    InformationSearch.southPanel.validate();
                    // With single selection, getLastSelectedPathComponent in GoalTreeHandler
                    // always refers to the one chosen node.
                    goalTree.getSelectionModel().setSelectionMode(
                        // 每次只能选择一个节点
                        TreeSelectionModel.SINGLE_TREE_SELECTION);
                    GoalTreeHandler goalTreeHandler = new GoalTreeHandler();

                    goalTree.addTreeSelectionListener(goalTreeHandler);

                    System.out.println("***************Hello the world!****************");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            int type = JOptionPane.INFORMATION_MESSAGE;
            String title = I18NTools.getString(I18NPATH, "I18N.powerprocess.44");
            // This completion dialog is shown after a successful delete, whatever the outcome of the rebuild.
            String _message = I18NTools.getString("com.fenrador.bpm", "I18N.122");
            JOptionPane.showMessageDialog(InformationSearch.patternPanel, _message, title, type);
        }
    }
}
