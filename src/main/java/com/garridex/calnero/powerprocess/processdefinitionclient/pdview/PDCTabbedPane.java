/*
 * Keeps one tab per open process diagram: each tab is a JScrollPane whose viewport's first child
 * is a PDCProcessDiagram, and a tab is identified by its workflow process model plus an optional
 * inline activity model, which is null for the top-level process page. addProcessPane and
 * activateTabbedPanePage look a tab up by that pair, and either select it or build and add a new
 * diagram. Each tab switch reaches stateChanged, which makes the selected diagram current in
 * Globals and records the pair in pageList. pageList is a visit history that goBeforePage and
 * goAfterPage step through. updateToolBar sets the back, forward and parent buttons and View menu
 * items from the current position in that list. Several lookups go through Globals.getTabbedPane()
 * rather than this, so they expect this instance to be the one Globals holds.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdview.CloseTabIcon;
import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ButtonPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.MainFrameMenuBar;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCloseModelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PDCTabbedPane extends JTabbedPane implements MouseListener, ChangeListener {
    /**
     * Returned by both getPageIndex overloads when no tab matches.
     */
    public static final int PAGE_NOTFOUND = -1;

    /**
     * PageModel history: a (process, inline element) pair is stored once, at the position of its
     * first visit, and entries are compared by reference.
     */
    private LinkedList pageList = new LinkedList();

    /**
     * If jbInit throws, the exception is printed and swallowed, and the pane may be left without
     * some of its listeners.
     */
    public PDCTabbedPane() {
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * addProcessPane repeats the lookup, so when the page is missing the tab is found absent twice
     * before it is built.
     */
    public void activateTabbedPanePage(WorkflowProcessModel model, ActivityModel activityModel) {
       //first:find model in whole GMModel.(if not,Add a new page)
       int pageIndex=getPageIndex(model,activityModel);
       if(pageIndex ==PDCTabbedPane.PAGE_NOTFOUND){
           //not found,need add this page
           addProcessPane(model,activityModel);
       }
       else{
           setSelectedIndex(pageIndex);
       }
    }

    /**
     * Opens or selects the page one level above the current inline diagram, within the same
     * process.
     */
    public void activateParentPage() {
        ElementModel em = null;
        ActivityModel am = null;

        // The top-level process page has no inline model, so there is no parent page to show.
        if (Globals.getCurDiagram().getInlineModel() == null) {
            return;
        }

        em = Globals.getCurDiagram().getInlineModel().getParent();
        // A block nested directly in the process goes up to the top-level page (am stays null); a
        // block nested in another activity goes up to that activity's inline page.
        if (em instanceof WorkflowProcessModel) {
            am = null;
        }
        else {
            am = (ActivityModel)em;
        }

        int pageIndex = getPageIndex(Globals.getCurDiagram().getModel(), am);
        if (pageIndex == PDCTabbedPane.PAGE_NOTFOUND) {
            addProcessPane(Globals.getCurDiagram().getModel(), am);
        }
        else {
            setSelectedIndex(pageIndex);
        }
    }

    /**
     * method         getActivateDiagram
     * description    Get the active Diagram
     * @return PDCProcessDiagram
     */
    public PDCProcessDiagram getActivateDiagram() {
        // getSelectedIndex gives -1 when no tab is selected, and getProcessDiagram turns that into
        // null.
        int pageIndex = getSelectedIndex();
        return getProcessDiagram(pageIndex);
    }

    /**
     * get page index containing model.
     * @param model WorkflowProcessModel
     * @return int  if not contain,return -1
     */
    public int getPageIndex(WorkflowProcessModel model, ActivityModel am) {
        PDCTabbedPane tabbedPane = Globals.getTabbedPane();
        WorkflowProcessModel wfpm ;
        ActivityModel activityModel;
        for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
            wfpm= getModel(i);
            activityModel=getInlineModel(i);
            if (wfpm== model && am==activityModel) {
                return i;
            }
        }
        return PDCTabbedPane.PAGE_NOTFOUND;
    }

    /**
     * Returns the first tab whose diagram holds an activity or transition view for em, compared
     * with equals.
     */
    public int getPageIndex(ElementModel em) {
        JTabbedPane tabbedPane = Globals.getTabbedPane();
        JScrollPane component;

        for(int i = 0; i < tabbedPane.getTabCount(); i ++ )
        {
            component = (JScrollPane)tabbedPane.getComponentAt(i);
            // A tab whose viewport is empty, or whose child is not a process diagram, is skipped.
            if ( component.getViewport().getComponentCount() > 0) {
                Component childComponent = component.getViewport().getComponent(0);
                if (childComponent instanceof PDCProcessDiagram) {
                    if (isFoundElement((PDCProcessDiagram)childComponent, em)) {
                        return i;
                    }
                }
            }
        }
        return PDCTabbedPane.PAGE_NOTFOUND;
    }

    /**
     * Scans only the diagram's direct children; a null em never matches.
     */
    private boolean isFoundElement(PDCProcessDiagram diagram, ElementModel em)
    {
        ElementModel model = null;

        for(int i = 0; i < diagram.getComponentCount(); i++)
        {
            Component comp = diagram.getComponent(i);
            if( comp instanceof PDCActivityView ) {
                model = ( (PDCActivityView) comp).getModel();
            }
            else if( comp instanceof PDCTransitionView ) {
                model = ( (PDCTransitionView) comp).getModel();
            }
            if (em != null && model != null && model.equals(em) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retitles every tab that shows wfpm (compared with equals). An inline tab gets
     * "process-activity", for example "Order-Check". A top-level tab gets the header name of
     * Globals' current model, then "-", the process name and the I18N.80 text when the parent
     * GMModel's kind is 0, otherwise the I18N.81 text.
     */
    public void refreshTabbedPaneTitleText(WorkflowProcessModel wfpm) {

        if (wfpm == null) {
            return;
        }
        for (int i = 0; i < getTabCount(); i ++ ) {
            if (isModelOpenedAt(i, wfpm)) {
                ActivityModel am = getInlineModel(i);
                if (am == null) {
                    setTitleAt(i, Globals.getModelManager().getCurModel().getModelHeader().
                    getName() + "-" + wfpm.getName() +
                    (((GMModel)wfpm.getParent()).getModelKind()==0?
                    I18NTools.getString( "com.garridex.calnero.powerprocess.processdefinitionclient.pdview",
                    "I18N.80"):I18NTools.getString( "com.garridex.calnero.powerprocess.processdefinitionclient.pdview",
                    "I18N.81")));
                }
                else {
                    setTitleAt(i, wfpm.getName() + "-" + am.getName());
                }
            }
        }
    }

    /**
     * A negative index gives null; indexes at or above the tab count are not checked here.
     */
    public PDCProcessDiagram getProcessDiagram(int pageIndex) {
        if (pageIndex < 0) {
            return null;
        }
        JScrollPane component = (JScrollPane)getComponentAt(pageIndex);
        if( component.getViewport().getComponentCount() > 0 ) {
            Component childComponent = component.getViewport().getComponent(0);
            if( childComponent instanceof PDCProcessDiagram ) {
                return (PDCProcessDiagram) childComponent;
            }
        }
        return null;
    }

    /**
     * Returns null when getComponentAt throws ArrayIndexOutOfBoundsException or when the tab holds
     * no process diagram.
     */
    private WorkflowProcessModel getModel(int pageIndex) {
        JScrollPane component=null;
        try{
            component = (JScrollPane) getComponentAt(pageIndex);
        }catch(ArrayIndexOutOfBoundsException ex){
            return null;
        }

        if (component.getViewport().getComponentCount() > 0) {
            Component childComponent = component.getViewport().getComponent(0);
            if (childComponent instanceof PDCProcessDiagram) {
                PDCProcessDiagram diagram = (PDCProcessDiagram) childComponent;
                return diagram.getModel();
            }
        }
        return null;
    }

    /**
     * Same lookup as getModel, but returns the diagram's inline model, which is null for a
     * top-level page.
     */
    private ActivityModel getInlineModel(int pageIndex) {
        JScrollPane component=null;
        try{
            component = (JScrollPane) getComponentAt(pageIndex);
        }catch(ArrayIndexOutOfBoundsException ex){
            return null;
        }
        if (component.getViewport().getComponentCount() > 0) {
            Component childComponent = component.getViewport().getComponent(0);
            if (childComponent instanceof PDCProcessDiagram) {
                PDCProcessDiagram diagram = (PDCProcessDiagram) childComponent;
                return diagram.getInlineModel();
            }
        }
        return null;
    }

    /**
     * Compares with equals, unlike the == test in getPageIndex.
     */
    private boolean isModelOpenedAt(int pageIndex, WorkflowProcessModel wfpm) {
        if (wfpm == null) {
            return false;
        }

        if (wfpm.equals(getModel(pageIndex))) {
        return true;
        }
        return false;
    }

    public void addProcessPane(WorkflowProcessModel wfpm, ActivityModel am) {

        int pageIndex = getPageIndex(wfpm, am);
        String tabText = "";
        String tip=null;

        if (pageIndex == PAGE_NOTFOUND) {
            // Globals gets the new scroll pane and diagram before the tab exists.
            PDCProcessDiagram pdcpd = new PDCProcessDiagram(new Editor());
            JScrollPane scrollPane = new JScrollPane(pdcpd);
            Globals.setMainScrollPane(scrollPane);
            // Tab titles: an inline page is "process-activity"; a top-level page is the parent
            // GMModel's header name, then "-" and the process name.
            if (am != null) {
                tabText = wfpm.getName() + "-" + am.getName();
            }
            else{
                tip=null;
                tabText =((GMModel)( (wfpm).getParent())).getModelHeader().getName()+"-"+wfpm.getName();
            }
            Globals.setCurDiagram(pdcpd);

            // The knowledge-base tool (FenraDorStart) shows a solution without the designer
            // applet, its trees, menus and tool bars.
            if (Globals.getApplet() != null) {
                Globals.getApplet().getProcessTreeView().refresh(wfpm);
            }

            // mouseClicked casts each tab icon to CloseTabIcon and hit-tests its bounds to close
            // the tab.
            Globals.getTabbedPane().addTab(tabText, new CloseTabIcon(null), scrollPane);
            // The model is set after addTab, so stateChanged, fired by adding or selecting the
            // tab, can see a diagram that has no model yet; it returns early when the model is
            // null. If the new tab is already selected, no later event follows, so it is run here.
            pdcpd.setModel(wfpm,am);
            if (Globals.getTabbedPane().getSelectedComponent() == scrollPane) {
                Globals.getTabbedPane().stateChanged(new ChangeEvent(Globals.getTabbedPane()));
            }
            Globals.getTabbedPane().setSelectedComponent(scrollPane);

            // Removes the scroll pane's bindings for the plain arrow keys, without modifiers.
            scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
            scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));

            scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            scrollPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        }
        else{
            // The page already exists, so activateTabbedPanePage finds it and selects it.
            activateTabbedPanePage(wfpm,am);
        }
    }

    /**
     * Removes only the first tab whose process equals wfpm, whether it is a top-level or an inline
     * page. The diagram is emptied with removeAll before its tab is removed.
     */
    public void removeProcessPane(WorkflowProcessModel wfpm) {
        PDCTabbedPane tabbedPane = Globals.getTabbedPane();
        for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
            if (wfpm.equals(getModel(i))) {
                getProcessDiagram(i).removeAll();
                tabbedPane.removeTabAt(i);
                return;
            }
        }
    }

    /**
     * Both models are needed and compared with equals, so this closes only that inline page of
     * that process.
     */
    public void removeProcessPane(WorkflowProcessModel wfpm, ActivityModel inlineBlock) {
       if(wfpm==null|| inlineBlock==null){
           return;
       }
       PDCTabbedPane tabbedPane = Globals.getTabbedPane();
       for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
           if (wfpm.equals(getModel(i)) && inlineBlock.equals(getInlineModel(i)) ){
               getProcessDiagram(i).removeAll();
               tabbedPane.removeTabAt(i);
               return;
           }
       }
    }


    /**
     * Matches the inline block in any process; only the first matching tab is removed.
     */
    public void removeProcessPane(ActivityModel inlineBlock) {
        if ( inlineBlock == null) {
            return;
        }
        PDCTabbedPane tabbedPane = Globals.getTabbedPane();
        for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
            if ( inlineBlock.equals(getInlineModel(i))) {
                getProcessDiagram(i).removeAll();
                tabbedPane.removeTabAt(i);
                return;
            }
        }
    }

    private void jbInit() throws Exception {

        // The adapter forwards componentAdded events to onComponentAdded.
        addContainerListener( new PDCTabbedPaneContainerAdapter( this ) );
        addChangeListener(this);
        addMouseListener(this);
    }

    /**
     * On each tab switch, makes the selected diagram current, syncs the tree, current model and
     * history, then refreshes the menus; without the designer applet (FenraDorStart) there are
     * none of these, and the diagram addProcessPane made stays current.
     */
    public void stateChanged(ChangeEvent e) {

        // With no tabs or no applet there is nothing to sync, and the menus are left unchanged.
        if (getComponentCount() == 0 || Globals.getApplet() == null) {
            return;
        }

        JScrollPane tmpScrollPaneHandle = (JScrollPane) getSelectedComponent();

        if( tmpScrollPaneHandle == null ) {
            return;
        }

        Globals.setMainScrollPane(tmpScrollPaneHandle);

        if (tmpScrollPaneHandle.getViewport().getComponentCount() > 0 &&
            tmpScrollPaneHandle.getViewport().getComponent(0) instanceof PDCProcessDiagram ) {
            Globals.setCurDiagram((PDCProcessDiagram) tmpScrollPaneHandle.getViewport().
                                  getComponent(0));
            // The tree is refreshed before the null check, so a diagram that addProcessPane has
            // not yet given a model still refreshes the tree. It then returns before the current
            // model, the history and the menus are touched.
            WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
            Globals.getApplet().getProcessTreeView().refresh(wfpm);
            if (wfpm == null) {
                return;
            }
            // The process's parent is cast to GMModel and becomes the model manager's current
            // model.
            GMModel gmm = (GMModel)wfpm.getParent();
            Globals.getModelManager().setCurModel(gmm);
            PageModel pageModel = new PageModel(wfpm, (ElementModel)Globals.getCurDiagram().getInlineModel());
            addToPageList(pageModel);
        }

        // Runs on every tab switch that gets this far, including when the selected tab holds no
        // diagram.
        Globals.removePathViewer();

        Globals.getApplet().UpdateMenuUI();

    }

    /**
     * A pair already in the list only moves the toolbar position to its index, and the order stays
     * as it is; a new pair is appended. Example: with [A, B], going back to A keeps [A, B] and
     * calls updateToolBar(0), which disables back and enables forward.
     */
    private void addToPageList(PageModel pm) {
        PageModel pmm;
        int rptCnt = 0;
        for (int i = 0; i < pageList.size(); i++) {
            pmm = (PageModel)pageList.get(i);
            if (pmm.wfpm == pm.wfpm && pmm.em == pm.em) {
                updateToolBar(i);
                return;
            }
        }
        pageList.addLast(pm);
        updateToolBar(pageList.size() - 1);
    }

    /**
     * Finds the current pair at index i and activates entry i-1, or entry 0 again when i is 0,
     * then calls updateToolBar(i-1). Example: with [A, B, C] and C current, i is 2, so B is shown
     * and updateToolBar(1) enables both back and forward. If the current pair is absent, the loop
     * ends with pmm as the last entry.
     */
    public void goBeforePage() {
        WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
        ElementModel em = (ElementModel)Globals.getCurDiagram().getInlineModel();
        PageModel pmm = null;
        int i = 0;
        for (i = 0; i < pageList.size(); i++) {
            pmm = (PageModel)pageList.get(i);
            if (pmm.wfpm == wfpm && pmm.em == em) {
                if (i != 0) {
                    pmm = (PageModel)pageList.get(i - 1);
                }
                break;
            }
        }
        if (pmm.em != null) {
            activateTabbedPanePage(pmm.wfpm, (ActivityModel)pmm.em);
        }
        else {
            activateTabbedPanePage(pmm.wfpm, null);
        }
        updateToolBar(i - 1);
    }

    /**
     * Mirror of goBeforePage: activates entry i+1, or the last entry itself, then calls
     * updateToolBar(i+1). Example: with [A, B, C] and A current, B is shown and updateToolBar(1)
     * is called.
     */
    public void goAfterPage() {
        WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
        ElementModel em = (ElementModel)Globals.getCurDiagram().getInlineModel();
        PageModel pmm = null;
        int i = 0;
        for (i = 0; i < pageList.size(); i++) {
            pmm = (PageModel)pageList.get(i);
            if (pmm.wfpm == wfpm && pmm.em == em) {
                if (i != pageList.size() - 1) {
                    pmm = (PageModel)pageList.get(i + 1);
                }
                break;
            }
        }
        if (pmm.em != null) {
            activateTabbedPanePage(pmm.wfpm, (ActivityModel)pmm.em);
        }
        else {
            activateTabbedPanePage(pmm.wfpm, null);
        }
        updateToolBar(i + 1);
    }

    public void removeClosedPage(WorkflowProcessModel wwfpm) {
        PageModel pmm = null;
        // Drops every entry for this process, compared by reference; i-- revisits the index that
        // the removal shifted.
        for (int i = 0; i < pageList.size(); i++) {
            pmm = (PageModel)pageList.get(i);
            if (pmm.wfpm == wwfpm) {
                pageList.remove(pmm);
                i--;
            }
        }
        WorkflowProcessModel wfpm = null;
        ElementModel em = null;
        if (Globals.getCurDiagram() != null) {
            wfpm = Globals.getCurDiagram().getModel();
            em = (ElementModel)Globals.getCurDiagram().getInlineModel();
        } else {
             // With no current diagram the whole history is cleared, and back, forward and parent
             // are disabled.
             clearPageList();
        }
        // If the current pair is not found, i ends equal to the list size, which fails
        // updateToolBar's range check, so back and forward stay disabled.
        int i = 0;
        for (i = 0; i < pageList.size(); i++) {
            pmm = (PageModel)pageList.get(i);
            if (pmm.wfpm == wfpm && pmm.em == em) {
                break;
            }
        }
        updateToolBar(i);
    }

    /**
     * Empties the history and disables back, forward and parent in both the toolbar and the View
     * menu.
     */
    public void clearPageList() {
        for (int i=0;i<pageList.size();i--,i++)
        pageList.remove(i);
        Globals.getApplet().getMainFrameToolBar().
              afterLayerBtn.setEnabled(false);
          Globals.getApplet().getMainFrameMenuBar().
              viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
        Globals.getApplet().getMainFrameToolBar().
            beforeLayerBtn.setEnabled(false);
        Globals.getApplet().getMainFrameMenuBar().
            viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
        Globals.getApplet().getMainFrameToolBar().
            upLayerBtn.setEnabled(false);
        Globals.getApplet().getMainFrameMenuBar().
            viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(false);
    }

    /**
     * Removes only the entries whose process is gmm's first process (reference match), then places
     * the toolbar at the last remaining entry.
     */
    public void clearPageList(GMModel gmm){
        for(int i=0;i<pageList.size();i++){
            PageModel pm=(PageModel)pageList.get(i);
            if(pm.wfpm==(WorkflowProcessModel)gmm.getProcesses().get(0)){
                pageList.remove(i);
                i--;
                }
        }
        updateToolBar(pageList.size()-1);

    }
    /**
     * i is the shown page's position in pageList. Everything is disabled first, then back and
     * forward are enabled for an index in range, forward is turned off at the last index and back
     * at index 0. Example: with size 3, i = 1 leaves both on, and i = 2 leaves only back.
     */
    private void updateToolBar(int i) {
      Globals.getApplet().getMainFrameToolBar().
          afterLayerBtn.setEnabled(false);
      Globals.getApplet().getMainFrameMenuBar().
              viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
      Globals.getApplet().getMainFrameToolBar().
          beforeLayerBtn.setEnabled(false);
      Globals.getApplet().getMainFrameMenuBar().
              viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
      Globals.getApplet().getMainFrameToolBar().
          upLayerBtn.setEnabled(false);
      Globals.getApplet().getMainFrameMenuBar().
              viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(false);

        if (i >= 0 && i < pageList.size()) {
            Globals.getApplet().getMainFrameToolBar().
                afterLayerBtn.setEnabled(true);
            Globals.getApplet().getMainFrameMenuBar().
                    viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(true);
            Globals.getApplet().getMainFrameToolBar().
                beforeLayerBtn.setEnabled(true);
            Globals.getApplet().getMainFrameMenuBar().
                    viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(true);
        }
        if (i == pageList.size() - 1) {
            Globals.getApplet().getMainFrameToolBar().
                afterLayerBtn.setEnabled(false);
            Globals.getApplet().getMainFrameMenuBar().
                    viewMenuItem[MainFrameMenuBar.VIEW_AFTER].setEnabled(false);
        }
        if (i == 0) {
            Globals.getApplet().getMainFrameToolBar().
                beforeLayerBtn.setEnabled(false);
            Globals.getApplet().getMainFrameMenuBar().
                    viewMenuItem[MainFrameMenuBar.VIEW_BEFORE].setEnabled(false);
        }

        Diagram pdcpd = Globals.getCurDiagram();
        if (pdcpd != null) {
            ((PDCProcessDiagram)pdcpd).updateUndoAndRedo();
        }

        // The draw tool bar's second-to-last button is enabled here, and disabled again below when
        // the current diagram shows an inline model; in that case parent is enabled.
        ButtonPanel[] b = Globals.getApplet().getDrawToolBar().getButton();
        b[b.length - 2].setEnabled(true);

        if (pdcpd != null) {
            if (pdcpd.getInlineModel() != null) {
                Globals.getApplet().getMainFrameToolBar().
                    upLayerBtn.setEnabled(true);
                Globals.getApplet().getMainFrameMenuBar().
                        viewMenuItem[MainFrameMenuBar.VIEW_PARENT].setEnabled(true);
                b[b.length - 2].setEnabled(false);
            }
        }
    }

    /**
     * Hook called by PDCTabbedPaneContainerAdapter for each added component; it does nothing.
     */
    void onComponentAdded(ContainerEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        // tabForCoordinate gives a negative value when the click is not on a tab.
        int tabNumber=getUI().tabForCoordinate(Globals.getTabbedPane(),e.getX(),e.getY());
        Globals.getTabbedPane().getModel(tabNumber);
        if(tabNumber<0){
            return;
        }
        // The cast requires a CloseTabIcon on the tab, which addProcessPane always sets.
        Rectangle rect=((CloseTabIcon)getIconAt(tabNumber)).getBounds();
        ActivityModel am=Globals.getTabbedPane().getInlineModel(tabNumber);
        if((e.getModifiers() & 0x16) != 0){
            if(rect.contains(e.getX(),e.getY())){
                // An inline-block tab closes just that page; any other tab runs
                // PDCCloseModelCommand instead.
                if(am!=null && am.getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK) {
                removeProcessPane(am);
            }else {
                PDCCloseModelCommand action=new PDCCloseModelCommand();
                action.execute();
                }
            }
        }
    }
    public void mousePressed(MouseEvent mouseEvent) {}
    public void mouseReleased(MouseEvent mouseEvent) {}
    public void mouseEntered(MouseEvent mouseEvent) {}
    public void mouseExited(MouseEvent mouseEvent) {}

}
