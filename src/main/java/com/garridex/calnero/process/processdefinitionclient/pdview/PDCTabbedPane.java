/*
 * Manages the editor's tabs, each a JScrollPane whose viewport holds one PDCProcessDiagram showing
 * a workflow process at top level or one of its inline block activities. Pages are found by
 * comparing the diagram's process and inline model at each index. addProcessPane creates a page or
 * selects the existing one, and the remove methods empty and drop matching tabs. Each selection
 * change reaches stateChanged, which publishes the selected diagram and scroll pane through
 * Globals, switches the current model and records the page in pageList. That list backs the back
 * and forward navigation, and updateToolBar keeps the toolbar buttons and View menu items in step
 * with the position in it.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.ButtonPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.MainFrameMenuBar;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCloseModelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to its own selection changes and mouse clicks; a click on a tab's close icon closes that
 * tab.
 */
public class PDCTabbedPane extends JTabbedPane implements MouseListener, ChangeListener{

    /**
     * Sentinel returned by both getPageIndex overloads when no tab matches; callers test for it
     * before deciding to create a page.
     */
    public final static int PAGE_NOTFOUND = -1;
    /**
     * Navigation history of PageModel entries (process plus inline block, null for the top level)
     * in order of first visit; addToPageList never appends a pair already present, so revisiting a
     * page only moves the position.
     */
    private LinkedList pageList = new LinkedList();

    public PDCTabbedPane() {
        super();
        // Any exception from listener setup is printed and the constructor still completes.
        try{
            jbInit();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 激活被查找的带块的Tab页
     */
    public void activateTabbedPanePage(WorkflowProcessModel model, ActivityModel am){
        // A null am addresses the process's top-level page, so one process can have a top-level
        // tab and a tab per inline block.
        int pageIndex = this.getPageIndex(model, am);
        if (pageIndex == this.PAGE_NOTFOUND)
          addProcessPane(model,am);
        else{
          // Selecting a different index fires stateChanged, which updates Globals and the history.
          setSelectedIndex(pageIndex);
        }
    }
 /**
   * 激活带块中的活动所在的Tab页
   */
   public void activateParentPage(){
        ElementModel em = null;
        ActivityModel am = null;
        // Only an inline block page has a parent to go up to; on a top-level page this returns
        // without doing anything.
        if ((Globals.getCurDiagram().getInlineModel())==null)
        	return;
        em = Globals.getCurDiagram().getInlineModel().getParent();
        // A block placed directly in the process has the process as parent, which maps to the
        // top-level page (am null); otherwise the parent is an enclosing activity whose own block
        // page is opened.
        if (em instanceof WorkflowProcessModel){
            am = null;
        }else{
          am = (ActivityModel)em;
        }
        int pageIndex = this.getPageIndex(Globals.getCurDiagram().getModel(), am);
        if (pageIndex == this.PAGE_NOTFOUND)
        	addProcessPane(Globals.getCurDiagram().getModel(),am);
        else
          setSelectedIndex(pageIndex);
   }
   /**
    * 获得当前活动的PDCProcessDiagram
    * @return PDCProcessDiagram
    */
    public PDCProcessDiagram getActivateDiagram(){
        int pageIndex = getSelectedIndex();
        return getProcessDiagram(pageIndex);
    }
   /**
     * 返回现有tab中包含这个带块的页的位置
     */
   public int getPageIndex(WorkflowProcessModel model, ActivityModel am){
           // Matching is by identity on both the process and the inline model, so a null am only
           // matches a top-level page. Example: a tab showing process P with block B matches (P,
           // B) but not (P, null).
           PDCTabbedPane tabbedPane = Globals.getTabbedPane();
           for(int i = 0; i < tabbedPane.getComponentCount(); i++){
               WorkflowProcessModel wfpm = getModel(i);
               ActivityModel  activityModel = getInlineModel(i);
               if(wfpm == model && am == activityModel)
                 return i;
           }
           return this.PAGE_NOTFOUND;
   }
   /**
    * 根据elementModel查找其所在的Tab页
    * @param em ElementModel
    * @return int
    */
    public int getPageIndex(ElementModel em){
        // Returns the first tab whose diagram has an activity or transition view with a model
        // equal to em; tabs with an empty viewport or another kind of view are skipped.
        JTabbedPane  tabbedPane=Globals.getTabbedPane();
        for(int i=0;i<tabbedPane.getTabCount();i++){
          JScrollPane component = (JScrollPane)tabbedPane.getComponentAt(i);
          if(component.getViewport().getComponentCount() > 0){
            Component childComponent = component.getViewport().getComponent(0);
            if(childComponent instanceof PDCProcessDiagram){
              if(isFoundElement(((PDCProcessDiagram) childComponent),em))
                return i;
            }
          }
        }
        return this.PAGE_NOTFOUND;
    }
  private boolean isFoundElement(PDCProcessDiagram diagram, ElementModel em)
  {
	  ElementModel model=null;
	// Only direct children of the diagram are examined, and only activity and transition views
	// supply a model; a null em never matches.
	for (int i = 0; i < diagram.getComponentCount(); i++) {
	    Component comp = diagram.getComponent(i);
	    if(comp instanceof PDCActivityView){
	      model=((PDCActivityView)comp).getModel();
	    }else if(comp instanceof PDCTransitionView){
	      model=((PDCTransitionView)comp).getModel();
	    }
	    if(em != null && model != null && model.equals(em))
	      return true;
	  }
	  return false;
  }
    /**
     * 更新现有tab的名称
     */
   public void refreshTabbedPaneTitleText(WorkflowProcessModel wfpm){
           if(wfpm == null)
               return;

           // Every tab showing wfpm is retitled, top-level and inline block pages alike.
           for(int i = 0; i < getTabCount(); i++)
               if(isModelOpenedAt(i, wfpm)){
                 ActivityModel inlineModel = getInlineModel(i);
                 if(inlineModel == null){
                     // Top-level title is header name, a dash, process name and a localized suffix
                     // chosen by whether the parent's model kind is 0; e.g. header "Orders",
                     // process "Ship", kind 0 gives "Orders-Ship" plus the I18N.80 text. The
                     // header here comes from the model manager's current model, whereas
                     // addProcessPane uses wfpm's parent.
                     this.setTitleAt(i, Globals.getModelManager().getCurModel().getModelHeader().getName()+"-"+wfpm.getName()+((((GMModel)wfpm.getParent()).getModelKind() == 0)?I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.80"):I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.81")));
                 }else{
                     // Inline block pages are titled process name, dash, block name, e.g.
                     // "Ship-Pack".
                     this.setTitleAt(i, wfpm.getName()+"-"+inlineModel.getName());
                 }
               }
   }
   /**
    *返回特定页的PDCProcessDiagram
    */
  public PDCProcessDiagram getProcessDiagram(int pageIndex){
    // A negative index, such as getSelectedIndex gives with no selection, yields null without
    // touching any component.
    if(pageIndex < 0)
      return null;
    JScrollPane tmpScrollPaneHandle = null;
    // The cast relies on each tab being a JScrollPane, as addProcessPane creates them.
    tmpScrollPaneHandle = (JScrollPane)this.getComponentAt(pageIndex);
    if(tmpScrollPaneHandle.getViewport().getComponentCount() > 0){
       Component childComponent = tmpScrollPaneHandle.getViewport().getComponent(0);
       if(childComponent instanceof PDCProcessDiagram){
         return (PDCProcessDiagram)childComponent;
       }
    }
    return null;
  }
    /**
    *返回特定页的model
    */
  private WorkflowProcessModel getModel(int pageIndex){
          JScrollPane tmpScrollPaneHandle = null;
          // An index that getComponentAt rejects with ArrayIndexOutOfBoundsException yields null
          // instead of propagating.
          try{
           tmpScrollPaneHandle = (JScrollPane)this.getComponentAt(pageIndex);
          }catch(ArrayIndexOutOfBoundsException ex){return null;}
          if(tmpScrollPaneHandle.getViewport().getComponentCount() > 0){
            Component childComponent = tmpScrollPaneHandle.getViewport().getComponent(0);
            if(childComponent instanceof PDCProcessDiagram){
              PDCProcessDiagram tmpChildComponent = (PDCProcessDiagram)childComponent;
              return tmpChildComponent.getModel();
            }
          }
          return null;
   }
     /**
       *返回特定tab页的带块model
       */
     private ActivityModel getInlineModel(int pageIndex){
      // Same lookup as getModel but returns the diagram's inline block: null for top-level pages,
      // empty viewports and rejected indexes.
      JScrollPane tmpScrollPaneHandle =  null ;
      try{
       tmpScrollPaneHandle = (JScrollPane)this.getComponentAt(pageIndex);
      }catch(ArrayIndexOutOfBoundsException ex){return null;}
      if(tmpScrollPaneHandle.getViewport().getComponentCount() > 0){
        Component childComponent = tmpScrollPaneHandle.getViewport().getComponent(0);
        if(childComponent instanceof PDCProcessDiagram){
          PDCProcessDiagram tmpChildComponent = (PDCProcessDiagram)childComponent;
          return tmpChildComponent.getInlineModel();
        }
      }
      return null;
     }
    /**
     * 判断特定位置的tab页中打开的图是否为wfm
     */
   private boolean isModelOpenedAt(int pageIndex, WorkflowProcessModel wfpm){
           if(wfpm == null)
               return false;
           // Compared with equals, unlike the identity test in getPageIndex.
           if(wfpm.equals(this.getModel(pageIndex)) )
               return true;
            return false;
   }
  /**
   *
   * 增加新的tab
   */
   public void addProcessPane(WorkflowProcessModel wfpm, ActivityModel am){
           // Re-checks for an existing page, so a direct call never adds a second tab for the same
           // process and block pair.
           int pageIndex = getPageIndex(wfpm, am);
           String tabText="" ;
           String tip=null;
           if(pageIndex == PAGE_NOTFOUND){
                 // The diagram becomes the viewport's first child, which is what every lookup in
                 // this class reads back.
                 PDCProcessDiagram pdcpd=new PDCProcessDiagram(new Editor());
                 JScrollPane scrollPane=new JScrollPane(pdcpd);
                 // Globals point at the new page before addTab; on an empty pane addTab selects
                 // the new tab and fires stateChanged.
                 Globals.setMainScrollPane(scrollPane);
                 if(am!=null){
                    tabText=wfpm.getName()+"-"+ am.getName();
                 }else{
                   tip=null;
                   // Header name comes from wfpm's parent GMModel; same format as the top-level
                   // title in refreshTabbedPaneTitleText.
                   tabText=((GMModel)wfpm.getParent()).getModelHeader().getName()+"-"+wfpm.getName()+((((GMModel)wfpm.getParent()).getModelKind() == 0)?I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.80"):I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.81"));
                 }
                 Globals.setCurDiagram(pdcpd);
                 Globals.getApplet().getProcessTreeView().refresh(wfpm);
                 // The CloseTabIcon on each tab is what mouseClicked tests for a close click.
                 Globals.getTabbedPane().addTab(tabText, new CloseTabIcon(null), scrollPane);
                 // The model is set after addTab, so the first stateChanged can see the diagram
                 // still without a model; stateChanged returns early when the model is null, so it
                 // is run again here when the new tab is already selected.
                 pdcpd.setModel(wfpm,am);
                 if(Globals.getTabbedPane().getSelectedComponent() == scrollPane)
                   Globals.getTabbedPane().stateChanged(new ChangeEvent(Globals.getTabbedPane()));
                 // Fires stateChanged only if the selection actually changes, which then records
                 // the page in history.
                 Globals.getTabbedPane().setSelectedComponent(scrollPane);
                 // Removes the scroll pane's bindings for the unmodified arrow keys, so pressing
                 // them does not trigger the scroll pane's own keyboard actions.
                 scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0));
                 scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0));
                 scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0));
                 scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0));
           }else
             activateTabbedPanePage(wfpm, am);
  }
  public void removeProcessPane(WorkflowProcessModel wfpm){
           // Closes only the first tab showing wfpm, matched by equals; its diagram is emptied
           // with removeAll before the tab is dropped.
           PDCTabbedPane tabbedPane = Globals.getTabbedPane();
           for(int i = 0; i < tabbedPane.getComponentCount(); i++)
               if(wfpm.equals(this.getModel(i)) ){
                 this.getProcessDiagram(i).removeAll();
                 tabbedPane.removeTabAt(i);
                 return;
               }
  }
  public void removeProcessPane(WorkflowProcessModel wfpm, ActivityModel inlineBlock){
           // Both arguments are required; a tab matches only when process and block both equal the
           // given ones.
           if(wfpm == null || inlineBlock == null)
               return;

           PDCTabbedPane tabbedPane = Globals.getTabbedPane();
           for(int i = 0; i < tabbedPane.getComponentCount(); i++)
               if(wfpm.equals(this.getModel(i)) && inlineBlock.equals(getInlineModel(i))){
                 this.getProcessDiagram(i).removeAll();
                 tabbedPane.removeTabAt(i);
                 return;
               }
   }
   public void removeProcessPane(ActivityModel inlineBlock){
      // Closes the first tab showing this block, whatever its process.
      if(inlineBlock == null)
               return;
           PDCTabbedPane tabbedPane = Globals.getTabbedPane();
           for(int i = 0; i < tabbedPane.getComponentCount(); i++)
               if(inlineBlock.equals(getInlineModel(i))){
                 this.getProcessDiagram(i).removeAll();
                 tabbedPane.removeTabAt(i);
                 return;
               }
   }

   private void jbInit() throws Exception {
    // The container adapter forwards add events to this_componentAdded; the pane also listens to
    // its own selection and mouse events.
    this.addContainerListener(new PDCTabbedPane_this_containerAdapter(this));
    this.addChangeListener(this);
    this.addMouseListener(this);
  }

  public void stateChanged(ChangeEvent e) {
          // Nothing to do once the last tab is removed or when no tab is selected.
          if(getComponentCount() == 0)  return;
          JScrollPane tmpScrollPaneHandle = (JScrollPane)getSelectedComponent();
          if(tmpScrollPaneHandle == null)   return;
          Globals.setMainScrollPane(tmpScrollPaneHandle);
          if(tmpScrollPaneHandle.getViewport().getComponentCount() > 0 && tmpScrollPaneHandle.getViewport().getComponent(0) instanceof PDCProcessDiagram)
          {
            Globals.setCurDiagram((PDCProcessDiagram)tmpScrollPaneHandle.getViewport().getComponent(0));
            WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
            // The tree is refreshed before the null check, so a diagram whose model is not yet set
            // refreshes the tree with null and returns without touching history, the path viewer
            // or the menus.
            Globals.getApplet().getProcessTreeView().refresh(wfpm);
            if(wfpm == null){
              return;
            }
            // The selected page's owning GMModel becomes the model manager's current model.
            GMModel gmm = (GMModel)wfpm.getParent();
            Globals.getModelManager().setCurModel(gmm);
            // History records the pair just selected; an existing pair only moves the toolbar
            // position.
            PageModel pageModel = new PageModel(wfpm,Globals.getCurDiagram().getInlineModel());
            addToPageList(pageModel);
          }
          // Reached when the model is set or when the tab holds no diagram.
          Globals.removePathViewer();
          Globals.getApplet().UpdateMenuUI();
  }

  private void addToPageList(PageModel pm){
    int rptCnt = 0;
    // Identity match on both fields; the first hit sets the position to that index and nothing is
    // appended. Example: history [A, B], selecting A again gives position 0, with back disabled
    // and forward enabled.
    for(int i = 0;i < pageList.size();i++){
      PageModel pmm = (PageModel)pageList.get(i);
      if (pmm.wfpm == pm.wfpm && pmm.em == pm.em){
        updateToolBar(i);
        return;
      }
    }
    // A new pair goes to the end and becomes the last position, which leaves forward disabled.
    pageList.addLast(pm);
    updateToolBar(pageList.size()-1);
  }

  public void goBeforePage(){
    // Finds the current page's history index i and steps to i-1; activating the page updates the
    // position through stateChanged, then updateToolBar(i-1) sets it again.
    WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
    ElementModel em = Globals.getCurDiagram().getInlineModel();
    PageModel pmm = null;
    int i = 0;

    for(i = 0;i < pageList.size();i++){
      pmm = (PageModel)pageList.get(i);
      if (pmm.wfpm == wfpm && pmm.em == em){
        if (i != 0)
          pmm = (PageModel)pageList.get(i-1);
        break;
      }
    }
    // A stored inline model is cast back to ActivityModel; null reopens the top-level page.
    if (pmm.em != null){
      activateTabbedPanePage(pmm.wfpm,(ActivityModel)pmm.em);
    }
    else{
      activateTabbedPanePage(pmm.wfpm,null);
    }
    // With [A, B, C] on C (i=2), B is activated and position 1 enables both buttons. On A (i=0)
    // the same page is re-activated and position -1 disables back and forward. If the current page
    // is absent, pmm holds the last entry and i the size, so the last page is activated at
    // position size-1.
    updateToolBar(i-1);
  }

  public void goAfterPage(){
    // Mirror of goBeforePage stepping to i+1. With [A, B, C] on A, B is activated and position 1
    // enables both buttons; on C the same page is re-activated and position 3, past the end,
    // disables back and forward.
    WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
    ElementModel em = Globals.getCurDiagram().getInlineModel();
    PageModel pmm = null;
    int i = 0;
    for(i = 0;i < pageList.size();i++){
      pmm = (PageModel)pageList.get(i);
      if (pmm.wfpm == wfpm && pmm.em == em){
        if (i != pageList.size()-1)
          pmm = (PageModel)pageList.get(i+1);
        break;
      }
    }
    if (pmm.em != null)
      activateTabbedPanePage(pmm.wfpm,(ActivityModel)pmm.em);
    else
      activateTabbedPanePage(pmm.wfpm,null);
    updateToolBar(i+1);
  }

  public void removeClosedPage(WorkflowProcessModel wwfpm){
    PageModel pmm = null;
    // Drops every entry for the closed process, top level or block; i-- re-reads the entry shifted
    // into the removed slot.
    for(int i = 0;i < pageList.size();i++){
      pmm = (PageModel)pageList.get(i);
      if (pmm.wfpm == wwfpm){
        pageList.remove(pmm);
        i--;
      }
    }
     WorkflowProcessModel wfpm = null;
     ElementModel em = null;
     // With no current diagram the history is cleared, the search below finds nothing and the
     // position becomes 0.
     if (Globals.getCurDiagram() != null){
       wfpm = Globals.getCurDiagram().getModel();
       em = Globals.getCurDiagram().getInlineModel();
     }
     else{
       this.clearPageList();
     }
    int i = 0;
    // Position becomes the current diagram's entry, or the list size when it has none, which
    // disables back and forward.
    for(i = 0;i < pageList.size();i++){
      pmm = (PageModel)pageList.get(i);
      if (pmm.wfpm == wfpm && pmm.em == em){
        break;
      }
    }
    updateToolBar(i);
  }

  public void clearPageList(){
    // The update clause i--,i++ leaves i at 0, so each pass removes the head until the list is
    // empty.
    for(int i = 0;i < pageList.size();i--,i++){
      pageList.remove(i);
    }
    // The six controls are turned off directly, without updateToolBar, so undo/redo and the draw
    // tool button keep their state.
    Globals.getApplet().getMainFrameToolBar().afterLayerBtn.setEnabled(false);
    Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
    Globals.getApplet().getMainFrameToolBar().beforeLayerBtn.setEnabled(false);
    Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
    Globals.getApplet().getMainFrameToolBar().upLayerBtn.setEnabled(false);
    Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(false);

  }
  public void clearPageList(GMModel gmm){
    for(int i = 0;i < pageList.size();i++){
      PageModel pm = (PageModel)pageList.get(i);
      // Only entries for the model's first process are removed, compared by identity; i-- re-reads
      // the shifted entry.
      if ((WorkflowProcessModel)gmm.getProcesses().get(0) == pm.wfpm){
       pageList.remove(i);
       i--;
      }
    }
    // Position goes to the last remaining entry: with two or more left back is enabled and forward
    // disabled, with one or none both are off.
    updateToolBar(pageList.size()-1);
  }
  /**
   * i is the current history position. Out of range disables back/forward, the last position
   * disables forward, position 0 disables back. The tool and menu items are paired as forward with
   * VIEW_AFTER, back with VIEW_BEFORE and up with VIEW_PARENT.
   */
  private void updateToolBar(int i){
    // All six controls start disabled and are re-enabled by the checks below.
    Globals.getApplet().getMainFrameToolBar().afterLayerBtn.setEnabled(false);
    Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
    Globals.getApplet().getMainFrameToolBar().beforeLayerBtn.setEnabled(false);
    Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
    Globals.getApplet().getMainFrameToolBar().upLayerBtn.setEnabled(false);
    Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(false);

    if(i >= 0 && i<pageList.size()){
      Globals.getApplet().getMainFrameToolBar().afterLayerBtn.setEnabled(true);
      Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(true);
      Globals.getApplet().getMainFrameToolBar().beforeLayerBtn.setEnabled(true);
      Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(true);
    }
    if (i == pageList.size()-1){
      Globals.getApplet().getMainFrameToolBar().afterLayerBtn.setEnabled(false);
      Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
    }
    if(i == 0){
      Globals.getApplet().getMainFrameToolBar().beforeLayerBtn.setEnabled(false);
      Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
    }
    // The current Diagram is cast to PDCProcessDiagram for the undo/redo refresh, which is skipped
    // when no diagram is current.
    Diagram pdcpd = Globals.getCurDiagram();
    if (pdcpd != null)
      ((PDCProcessDiagram)pdcpd).updateUndoAndRedo();
    // The second-last draw tool button is enabled on every call and disabled again, with up
    // enabled, when the current diagram shows an inline block.
    ButtonPanel[] b = Globals.getApplet().getDrawToolBar().getButton();
    b[b.length-2].setEnabled(true);
    if((pdcpd != null) && (pdcpd.getInlineModel() != null)){
      Globals.getApplet().getMainFrameToolBar().upLayerBtn.setEnabled(true);
      Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(true);
      b[b.length-2].setEnabled(false);
    }
   }

   /**
    * Called by PDCTabbedPane_this_containerAdapter for each component added; no action is taken.
    */
   void this_componentAdded(ContainerEvent e) {

  }
    //以下都是关闭选定的页
  public void mouseClicked(MouseEvent e) {
    // tabForCoordinate gives -1 when the click is not on a tab, and the handler then stops.
    int tabNumber = getUI().tabForCoordinate(Globals.getTabbedPane(), e.getX(), e.getY());
    WorkflowProcessModel wfm = Globals.getTabbedPane().getModel(tabNumber);
    if(tabNumber < 0){
      return;
    }
    // The cast assumes each tab carries a CloseTabIcon, as addProcessPane sets; a click counts as
    // a close only inside the icon's bounds.
    Rectangle rect = ((CloseTabIcon)getIconAt(tabNumber)).getBounds();
    ActivityModel am = Globals.getTabbedPane().getInlineModel(tabNumber);
    // Any of the left button, meta or ctrl bits in the event modifiers qualifies the click.
    if ((e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.META_MASK | InputEvent.CTRL_MASK))  != 0){
      if (rect.contains(e.getX(), e.getY())){
        // An inline block tab is closed by itself; any other tab is handed to
        // PDCCloseModelCommand.
        if (am != null && am.getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
          this.removeProcessPane(am);
        }
        else {
          PDCCloseModelCommand action = new PDCCloseModelCommand();
          action.execute();
        }
      }
    }
  }

  /**
   * Required by MouseListener; the remaining handlers take no action.
   */
  public void mousePressed(MouseEvent mouseEvent) {
  }

  public void mouseReleased(MouseEvent mouseEvent) {
  }

  public void mouseEntered(MouseEvent mouseEvent) {
  }

  public void mouseExited(MouseEvent mouseEvent) {
  }
}
