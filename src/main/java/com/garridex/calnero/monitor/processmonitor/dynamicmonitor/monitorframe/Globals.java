/*
 * Static application-wide registry for the process monitor's Swing UI, shared by every caller in
 * the JVM without synchronization. It holds integer and string codes for activity, join, split,
 * participant and timer types, and the current applet, diagram, tabbed pane, model manager, edit
 * mode, scroll pane, tree nodes, flags and user id. It also keeps lists of the activity and
 * transition views registered for the current process. Some getters create a default on first use
 * (model manager, mode), while the tabbed pane and editor getters throw when unset. setClipboard
 * clones a selection and rewires the copied transitions to the copied endpoints.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Editor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Mode;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.ModeSelect;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.ModelManager;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.PDCTabbedPane;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 *
 * 此类主要用于进行全局参数的设置。
 *
 *
 */
public class Globals
{

  /**
  * 用于标识PDL文档中,activity类型的数字常量
  */
  //activity类型
  public final static int ACTIVITY_BEGIN = 1;
  public final static int ACTIVITY_END = 2;
  public final static int ACTIVITY_MANUAL_IMPLICIT = 3;
  public final static int ACTIVITY_MANUAL_EXPLICIT = 4;
  public final static int ACTIVITY_AUTO = 5;
  public final static int ACTIVITY_ROUTER = 6;
  public final static int ACTIVITY_GROUP = 7;
  public final static int ACTIVITY_INLINEBLOCK = 8;
  public final static int ACTIVITY_SUBFLOW = 9;
  public final static int ACTIVITY_STATIC = 10;
  public final static int ACTIVITY_TIMER = 11;
  public final static int ACTIVITY_XINPAIXIANG = 12;
  public final static int ACTIVITY_REMOTEPROCESS = 13;

  //join、split类型
  public final static int JOIN_AND = 1;
  public final static int JOIN_OR = 2;
  public final static int JOIN_XOR = 3;
  public final static int JOIN_ASYNC = 4;
  public final static int JOIN_TAND = 5;

  public final static int SPLIT_AND = 1;
  public final static int SPLIT_OR = 2;
  public final static int SPLIT_XOR = 3;

  //算法类型   参与者类型

  public final static int PARTICIPANT_TYPE_FROMDB = 1;
  public final static int PARTICIPANT_TYPE_FROMGLOBALDATA_PERSON = 2;
  public final static int PARTICIPANT_TYPE_FROMGLOBALDATA_UNIT = 3;
  public final static int PARTICIPANT_TYPE_FROMGLOBALDATA_ROLE = 4;

  //定时器类型
  public final static String YEAR = "Year";
  public final static String MONTH = "Month";
  public final static String Week = "Week";
  public final static String DAY = "Day";
  public final static String HOUR = "Hour";
  public final static String MINUTE = "Minute";
  public final static String SECOND = "Second";

  private static DynamicMonitorApplet theDynamicMonitorApplet = null;

  private static Diagram theDiagram = null;

  private static PDCTabbedPane theTabbedPane = null;

  /**
   * Created eagerly, but getModelManager also recreates it if setModelManager was given null.
   */
  private static ModelManager modelManager = new ModelManager();

  private static Mode curMode = null;

  private static Editor editor = null;

  private static JScrollPane mainScrollPane = null;

  /**
   * Starts as an empty array, but setClipboard with a null or empty selection makes it null, so
   * readers must handle both.
   */
  private static AbstractComponent[] clipboard = new AbstractComponent[0];

  private static TreeNode processTreeNode = null;

  private static TreeNode modelTreeNode = null;

  private static JFrame frame = null;

  private static boolean bLock = false;

  /**
  * 当前用户名
  */
  private static String userId = null;

  private static boolean monitorSign = false;

  private static int processInsId = 0;


 public static DynamicMonitorApplet getApplet()
  {
    return theDynamicMonitorApplet;
  }

  public static void setApplet(DynamicMonitorApplet applet)
  {
    theDynamicMonitorApplet = applet;
  }

  
  /**存放所有当前流程中的activity view*/  
  private static ArrayList activities = new ArrayList();
  /**
   * Views are appended in call order with no duplicate check, so registering a view twice lists it
   * twice.
   */
  public static void addActivityView(PDCActivityView pdcav){
	  activities.add(pdcav);
  }
  /**
   * 得到流程中当前activity view的集合
   * @return 返回activityes.这个对象是一个ArrayList，保存的是PDCActivityView
   */
  public static ArrayList getAllActivityView(){
	  return activities;
  }
  
  /**
   * 存放流程中所有的transition view 的集合
   */
  private static ArrayList transitions = new ArrayList();
  public static void addTransitionView(PDCTransitionView pdctv){
	  transitions.add(pdctv);
  }
  
  /**
   * 得到当前流程的所有transition view
   * @return 返回transitions.这个对象是一个ArrayList，保存的是PDCTransitionView
   */
  public static ArrayList getAllTransitionView(){
	  return transitions;
  }

  /**
   * Derives the frame from the applet, not from the field set by setMainFrame. If the applet is
   * itself a Frame it is returned, otherwise its nearest Frame ancestor, and
   * SwingUtilities.getAncestorOfClass gives null when there is no such ancestor or the applet is
   * null.
   */
  public static Frame getMainFrame()
  {
    Component c = getApplet();
    Frame frame =
        (c instanceof Frame ? (Frame) c : (Frame)
         SwingUtilities.getAncestorOfClass(Frame.class, c));

    return frame;

  }

  public static ModelManager getModelManager()
  {
    if (modelManager == null)
    {
      modelManager = new ModelManager();
    }
    return modelManager;
  }
  
  public static void setModelManager(ModelManager manager){
	modelManager = manager;
  }

  /**
   * Fails fast with a NullPointerException rather than returning null, so setTabbedPane must have
   * been called first.
   */
  public static PDCTabbedPane getTabbedPane()
  {
    if (theTabbedPane == null)
      throw new NullPointerException("TabbedPane net setted");
    else
      return theTabbedPane;
  }

  public static void setTabbedPane(PDCTabbedPane tabdedpane)
  {
    theTabbedPane = tabdedpane;
  }

  public static void setCurDiagram(Diagram panel)
  {
    theDiagram = panel;
  }

  public static Diagram getCurDiagram()
  {
    return theDiagram;
  }

  public static void setMode(Mode mode)
  {
    curMode = mode;
  }

  /**
   * On first use, or after setMode(null), installs a new ModeSelect and keeps it, so later calls
   * return that same instance.
   */
  public static Mode getMode()
  {
    if (curMode == null)
    {
      curMode = getDefaultMode();
      return curMode;
    }
    else
      return curMode;
  }

  private static Mode getDefaultMode()
  {
    return new ModeSelect();
  }

  /**
   * Keeps an existing ModeSelect instance rather than replacing it, so any state it holds
   * survives; any other mode, or null, is swapped for a new ModeSelect.
   */
  public static void setDefaultMode()
  {
    if (curMode instanceof ModeSelect)
      return;
    else
      curMode = new ModeSelect();
  }

  /**
   * Reads the editor from the current diagram rather than from the static editor field, so
   * setCurDiagram must have been called. A diagram without an editor produces a
   * NullPointerException with a message.
   */
  public static Editor getEditor()
  {
    Editor editor = getCurDiagram().getEditor();
    if (editor == null)
      throw new NullPointerException("Editor not setted");
    else
      return editor;
  }

  public static void setMainScrollPane(JScrollPane pane)
  {
    mainScrollPane = pane;
  }

  public static JScrollPane getMainScrollpane()
  {
    return mainScrollPane;
  }


  /**
   * 返回当前的剪切板，剪切板中存放的是Activity或Transition
   * @return AbstractComponent[] 剪切板中的activity或transition图形。
   */

  public static AbstractComponent[] getClipboard()
  {
    return clipboard;
  }

  /**
   * 用于设置当前流程模型中的ActivityView和TransitionView放到剪切版中
   * @param selectedControl 此参数为一个活动图形或者转移图形的数组。
   */

  public static void setClipboard(AbstractComponent[] selectedControl)
  {
    // Empty input clears the clipboard to null, not to an empty array.
    if (selectedControl == null || selectedControl.length <= 0)
    {
      clipboard = null;
      return;
    }

    // Sized to the whole selection. Each element is cloned in exactly one of the two passes, so
    // every slot gets filled.
    clipboard = new AbstractComponent[selectedControl.length];
    int j = 0;
    // First pass clones every non-transition view in selection order. These copies must already
    // exist before the second pass can point the copied transitions at them.
    for (int i = 0; i < selectedControl.length; i++)
    {
      if (!(selectedControl[i] instanceof PDCTransitionView))
      {
        clipboard[j] = (AbstractComponent) selectedControl[i].clone();
        j++;
      }
    }
    int nOldSize = j;
    // Second pass appends the transition copies after the other copies, starting at the index
    // where the first pass stopped.
    for (int i = 0; i < selectedControl.length; i++)
    {
      if (selectedControl[i] instanceof PDCTransitionView)
      {
        PDCTransitionView pdcTransitionView = (PDCTransitionView) selectedControl[i];
        AbstractComponent as = pdcTransitionView.getSource();
        AbstractComponent at = pdcTransitionView.getTarget();
        // Each endpoint is mapped to its clone. For selection [A, T(A to B), B], the first pass
        // gives clipboard [A', B']; for A the lookup returns index 0, and for B it skips T and
        // returns index 1. T' then goes into slot 2 and links A' to B'. An endpoint that was not
        // selected maps to null.
        AbstractComponent newAs = clipboardCopy(selectedControl, as);
        AbstractComponent newAt = clipboardCopy(selectedControl, at);
        // The transition is cloned and then has its source and target replaced, so the copy never
        // refers to the original activity views.
        PDCTransitionView pdcNewTransitionView = (PDCTransitionView)
                                                 selectedControl[i].clone();
        pdcNewTransitionView.setSource(newAs);
        pdcNewTransitionView.setTarget(newAt);
        clipboard[nOldSize] = (AbstractComponent) pdcNewTransitionView;
        nOldSize++;
      }
    }
  }

  /**
   * Returns the clipboard copy of a component in selectedControl. The clipboard holds the copies
   * of the non-transition components first, in their selection order.
   * @return the copy, or null when the component is not in selectedControl.
   */
  private static AbstractComponent clipboardCopy(AbstractComponent[] selectedControl,
                                                 AbstractComponent component)
  {
    // Rebuilds the first pass's indexing: iCopy counts only non-transition elements, so it equals
    // the clipboard slot of the next non-transition copy. Matching uses reference identity (==),
    // not equals.
    int iCopy = 0;
    for (int iSelected = 0; iSelected < selectedControl.length; iSelected++)
    {
      if (selectedControl[iSelected] == component)
      {
        return clipboard[iCopy];
      }
      if (!(selectedControl[iSelected] instanceof PDCTransitionView))
        iCopy++;
    }
    return null;
  }

  public static TreeNode getProcessTreeNode()
  {
    return processTreeNode;
  }

  public static void setProcessTreeNode(TreeNode node)
  {
    processTreeNode = node;
  }

  public static TreeNode getModelTreeNode()
  {
    return modelTreeNode;
  }

  public static void setModelTreeNode(TreeNode node)
  {
    modelTreeNode = node;
  }

  public static void setMainFrame(JFrame fm)
  {
	  frame = fm;
  }
 
  public static boolean getmonitorSign()
  {
	return monitorSign;
  }

  public static void setmonitorSign(boolean themonitorSign)
  {
     monitorSign = themonitorSign;
  }

  public static void setLock(boolean bool)
  {
	bLock = bool;
  }

  public static boolean getLock()
  {
	return bLock;
  }

  private static boolean theTab = false;
  public static boolean getTab()
  {
	return theTab;
  }
  public static void setTab(boolean newTab)
  {
	  theTab = newTab;
  }
  public static void setUserId(String id){
	  userId = id;
  }
  
  public static String getUserId()
  {
	return userId;
  }

}
