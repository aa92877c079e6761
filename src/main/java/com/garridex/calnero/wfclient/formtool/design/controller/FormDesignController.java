/*
 * Builds the form design window and controls when and how it is shown. The constructor loads the
 * applet configuration from the code base, gets the model controller, view controller and design
 * frame through their instance methods, and fits the frame with the menu bar, toolbars, HTML view,
 * submit panel and source view. Both showFrame variants turn the element-insert actions on or off
 * according to which kinds of process variables ProcessParameter holds, clear the model and view,
 * and reset the "cansave" menu item. The variant with a name and ID also stores the ID and loads
 * the named form through the "open" action. FrameResource's static action registry is the state
 * shared between setup, display and setFormEditable.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;
import com.garridex.calnero.wfclient.formtool.run.Configeration;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.Container;
import java.awt.Frame;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

/**
 * <p>Title: FormDesignController</p>
 * <p>Description: Main controller for FormDesign.</p>
 */

public class FormDesignController {
  static boolean run_first=true;
  FrameResource theFrameResource;
  ViewController theViewController;
  ModelController theModelController;
  DesignFrame theDesignFrame;
  public FormDesignController(Frame parent,String codeBase) {
    // The configuration is loaded from the code base before any controller or frame instance is
    // fetched.
    Configeration.initAppletConfig(codeBase);
    theModelController = ModelController.instance();
    theViewController = ViewController.instance();
    theDesignFrame = DesignFrame.instance(parent);
    theFrameResource=new FrameResource();
    theDesignFrame.setMenuBar(theFrameResource.getMenuBar());
    // If either toolbar throws a MalformedURLException, a dialog over the design frame shows the
    // message and construction goes on. If the first toolbar fails, the second one is never added.
    try {
      theDesignFrame.addToolBar(theFrameResource.getEditToolBar());
      theDesignFrame.addToolBar(theFrameResource.getElementToolBar());
    } catch (MalformedURLException me) {
      JOptionPane.showMessageDialog(theDesignFrame, me.getMessage(),
          I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.84"), JOptionPane.PLAIN_MESSAGE);
      }
    theDesignFrame.setHTMLView(theViewController.getHTMLView(),
                               theViewController.getSubmitPanel());
    theDesignFrame.setSourceView(theViewController.getSourceView());
  }
/**
 * Recursive search for null Components in the given container.
 * @param con container to search
 */
  private void findNullComponent(Container con) {
    for (int i = 0; i < con.getComponents().length; i++) {
      if (con.getComponents()[i] == null) {
        System.out.println(con.getComponents()[i].getClass().
                           getName() + " is null!");
      } else {
        // Each child that is itself a Container is searched in the same way, so the whole
        // component tree is walked depth-first.
        if (con.getComponents()[i] instanceof Container) {
          findNullComponent( (Container) con.getComponents()[i]);
        }
      }
    }
  }
  /**
   * Show the FormDesignFrame
   */
  public void showFrame() {
    // The checkbox element needs at least one boolean variable. For example, with no boolean
    // variables and two string variables, checkbox is disabled and the four text-based elements
    // are enabled.
    if(ProcessParameter.getBooleanVars().length == 0){
      FrameResource.getAction("checkbox").setEnabled(false);
   }
   else{
     FrameResource.getAction("checkbox").setEnabled(true);
   }
   if(ProcessParameter.getStringVars().length == 0){
      FrameResource.getAction("radiobutton").setEnabled(false);
      FrameResource.getAction("textfield").setEnabled(false);
      FrameResource.getAction("textarea").setEnabled(false);
      FrameResource.getAction("datadisplay").setEnabled(false);
   }
   else{
     FrameResource.getAction("radiobutton").setEnabled(true);
     FrameResource.getAction("textfield").setEnabled(true);
     FrameResource.getAction("textarea").setEnabled(true);
     FrameResource.getAction("datadisplay").setEnabled(true);
   }
   // The list elements need at least one string or array variable. With no string variables and
   // one array variable, the text elements are disabled but both list types stay enabled.
   if(ProcessParameter.getStringVars().length == 0
      && ProcessParameter.getArrayVars().length ==0){
      FrameResource.getAction("fixedlist").setEnabled(false);
      FrameResource.getAction("queriedlist").setEnabled(false);
   }
   else{
     FrameResource.getAction("fixedlist").setEnabled(true);
     FrameResource.getAction("queriedlist").setEnabled(true);
   }
    // The model and view are cleared on every display, so the frame always opens on a blank form.
    theModelController.clearModel();
    theViewController.clearView();
    theDesignFrame.setTitle(
              "Form" +
              I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.49"));
    theDesignFrame.setCurrentView("html");
    // The "cansave" item is unchecked every time the frame is shown.
    FrameResource.getCheckBoxMenuItem("cansave").setState(false);
    theDesignFrame.setVisible(true);
    theViewController.getHTMLView().requestFocus();
    theViewController.reLayout();
  }
  /**
   * Applies the same enabling rules as showFrame(), then opens an existing form by name.
   */
  public void showFrame(String formName,int id) {
    if(ProcessParameter.getBooleanVars().length == 0){
      FrameResource.getAction("checkbox").setEnabled(false);
   }
   else{
     FrameResource.getAction("checkbox").setEnabled(true);
   }
   if(ProcessParameter.getStringVars().length == 0){
      FrameResource.getAction("radiobutton").setEnabled(false);
      FrameResource.getAction("textfield").setEnabled(false);
      FrameResource.getAction("textarea").setEnabled(false);
      FrameResource.getAction("datadisplay").setEnabled(false);
   }
   else{
     FrameResource.getAction("radiobutton").setEnabled(true);
     FrameResource.getAction("textfield").setEnabled(true);
     FrameResource.getAction("textarea").setEnabled(true);
     FrameResource.getAction("datadisplay").setEnabled(true);
   }
   if(ProcessParameter.getStringVars().length == 0
      && ProcessParameter.getArrayVars().length ==0){
      FrameResource.getAction("fixedlist").setEnabled(false);
      FrameResource.getAction("queriedlist").setEnabled(false);
   }
   else{
     FrameResource.getAction("fixedlist").setEnabled(true);
     FrameResource.getAction("queriedlist").setEnabled(true);
   }
    theModelController.clearModel();
    // The int ID is stored as its decimal string form, which getFormID parses back.
    theModelController.setFormID(String.valueOf(id));
    theViewController.getHTMLView().setText("asdfsadf");
    theViewController.clearView();
    theDesignFrame.setTitle(
              "Form" +
              I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.49"));
    theDesignFrame.setCurrentView("html");
    ((OpenAction)FrameResource.getAction("open")).openForm(formName);
    FrameResource.getCheckBoxMenuItem("cansave").setState(false);
    theViewController.reLayout();
    theViewController.getHTMLView().requestFocus();
    // Unlike the no-argument variant, the frame becomes visible only after the form has been
    // loaded and laid out.
    theDesignFrame.setVisible(true);
  }
  /**
   * Set parameters list.
   * @param vars parameter list
   */
  public void setParameters(String[] vars) {
    ProcessParameter.setCommonVars(vars);
  }
  /**
   * Get form name.
   * @return form name
   */
  public String getFormName() {
    return theModelController.getFileName();
  }
  /**
   * Get form ID.
   * @return form ID
   */
  public int getFormID() {
    // Throws NumberFormatException if the stored form ID is not a decimal integer.
    return new Integer(theModelController.getFormID()).intValue();
  }
  /**
   * Make form can be saved/created or not
   */
  public void setFormEditable(boolean canEdit){
    // Only the "save" action is switched; the other actions keep their state.
    FrameResource.getAction("save").setEnabled(canEdit);
  }
}
