/*
 * Tab pane with its tabs at the bottom that pairs the design pane with a read-only XML view of the
 * current model. Selecting the XML tab disables the drawing toolbar, removes the path viewer and
 * rebuilds the XML from a locale-specific template. Selecting the design tab re-enables the
 * toolbar. getViewType reports which of the two tabs was last handled.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;

import java.awt.BorderLayout;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PDCMainTab extends JTabbedPane implements ChangeListener {
  /**
   * These constants double as tab indexes, which holds only because the design tab is added first
   * and the XML tab second.
   */
  public static final int VIEW_DESIGN = 0;
  public static final int VIEW_XML = 1;
  private static ImageResource imageResource = ImageFactory.getImageResource();

  private PDCTabbedPane designPane;
  private XMLView xmlView;
  private int viewType = VIEW_DESIGN;

  public PDCMainTab(PDCTabbedPane designPane) {
    super();
    this.designPane = designPane;
    setTabPlacement(JTabbedPane.BOTTOM);

    addTab(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.383"),
        imageResource.getIcon(73),
        this.designPane);

    xmlView = new XMLView();
    xmlView.setEditable(false);

    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.add(xmlView, BorderLayout.CENTER);

    JScrollPane resourceScrollPane = new JScrollPane(contentPane);
    resourceScrollPane.setHorizontalScrollBarPolicy(JScrollPane.
        HORIZONTAL_SCROLLBAR_ALWAYS);
    resourceScrollPane.setVerticalScrollBarPolicy(JScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);

    addTab(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.384"),
        imageResource.getIcon(72),
        resourceScrollPane);

    // Registered after both tabs exist, so adding the tabs triggers no view switch.
    addChangeListener(this);
  }

  public void stateChanged(ChangeEvent e) {
    // Skips events when the pane has no tabs.
    if (getComponentCount() == 0) {
      return;
    }

    int idx = getSelectedIndex();
    if (idx == VIEW_DESIGN) {
      viewType = VIEW_DESIGN;
      Globals.getApplet().getDrawToolBar().setEnabled(true);
    }
    if (idx == VIEW_XML) {
      Globals.getApplet().getDrawToolBar().setEnabled(false);

      Globals.removePathViewer();
      showResource();
      // Set after showResource, so while the XML is being rebuilt getViewType still reports the
      // previous view.
      viewType = VIEW_XML;
    }
  }

  private void showResource(){
    GMModel curModel = Globals.getModelManager().getCurModel();
    // The path follows the default locale: en_US gives /powerdtd/template_en_US.xml. The template
    // is read again on every switch to the XML tab.
    String template_str="/powerdtd/template_"+Locale.getDefault()+".xml";

    // With no current model the XML view keeps whatever text it last showed.
    if (curModel == null) {
      return;
    }

    Hashtable docs=TemplateReader.readFile(template_str);
    OCLExpander expander=new OCLExpander(docs);
    // These return values are discarded; the get(0) call is made only when the model has a first
    // process and it is a WorkflowProcessModel.
    curModel.getModelHeader().getName();
    if (!curModel.getProcesses().isEmpty() &&
        curModel.getProcesses().get(0) instanceof WorkflowProcessModel)
      ((WorkflowProcessModel) curModel.
          getProcesses().get(0)).getName();
    Writer out = new StringWriter();
    // The model is expanded into an in-memory writer, so the whole XML text exists before the view
    // is touched.
    expander.expand(out,curModel,"","");
    String processInfo=out.toString();

    try {
      xmlView.setSourceText(processInfo);
    }
    catch (Exception e) {
      System.out.println(e.toString());
    }

  }

  public int getViewType() {
    return viewType;
  }
}
