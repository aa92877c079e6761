/*
 * Holds two tabs at the bottom: the design pane it is given and a read-only XML view inside an
 * always-scrolling pane. Selecting the XML tab disables the drawing toolbar, removes the path
 * viewer and regenerates the XML from the current model. Selecting the design tab enables the
 * toolbar again. viewType records the last tab handled, and callers read it with getViewType.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PDCMainTab extends JTabbedPane implements ChangeListener
{
	public static final int  VIEW_DESIGN = 0;
	public static final int  VIEW_XML    = 1;

    /**
     * Shared by every instance; the two tab icons are fetched from it by index.
     */
    private static ImageResource imageResource = ImageFactory.getImageResource();

    private PDCTabbedPane designPane;
    private XMLView xmlView;
    private int viewType = VIEW_DESIGN;

    public PDCMainTab(PDCTabbedPane pane)
    {
       designPane = pane;
       this.setTabPlacement(SwingConstants.BOTTOM);
       addTab(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.383"),imageResource.getIcon(73),designPane);

	   // Wrapped in a BorderLayout panel before scrolling, so the view fills the viewport area.
	   xmlView = new XMLView();
	   xmlView.setEditable(false);
	   JPanel panel = new JPanel(new BorderLayout());
	   panel.add(xmlView,BorderLayout.CENTER);
	   JScrollPane scrollPane = new JScrollPane(panel);
	   scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	   scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
       addTab(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.384"),imageResource.getIcon(72),scrollPane);
       addChangeListener(this);
    }

    /**
     * Index VIEW_DESIGN is the design tab and VIEW_XML is the XML tab. The XML text is rebuilt
     * every time that tab is selected. The component-count guard covers events fired before both
     * tabs exist.
     */
    public void stateChanged(ChangeEvent e) {
		if (getComponentCount() == 0) return;
    	// Indexes other than the two constants leave viewType and the toolbar as they were.
    	int idx = getSelectedIndex();
		if (idx == VIEW_DESIGN) {
			viewType = VIEW_DESIGN;
			Globals.getApplet().getDrawToolBar().setEnabled(true);
		}
		if (idx == VIEW_XML) {
			Globals.getApplet().getDrawToolBar().setEnabled(false);
			Globals.removePathViewer();
			// viewType still reads VIEW_DESIGN while the XML is built and only switches after
			// showResource returns.
			showResource();
			viewType = VIEW_XML;
		}

	}

	/**
	 * Expands the current model into text through an OCLExpander, using the template file for the
	 * default locale. For example, en_US reads "/dtd/template_en_US.xml". With no current model it
	 * returns before reading the template, and the view keeps its previous text.
	 */
	private void showResource() {
		GMModel model = Globals.getModelManager().getCurModel();
		String template_str = "/dtd/template_"+ Locale.getDefault() + ".xml";

		if (model == null) return;


		Hashtable _templates = TemplateReader.readFile(template_str);

		OCLExpander _expander = new OCLExpander(_templates);

		// Both results are discarded. The second call is made only when the model has a first
		// process and it is a WorkflowProcessModel.
		model.getModelHeader().getName();
		if (!model.getProcesses().isEmpty() && model.getProcesses().get(0) instanceof WorkflowProcessModel)
			((WorkflowProcessModel)(model.getProcesses().get(0))).getName();

		Writer fw = new StringWriter();
		// Writes into an in-memory StringWriter, so the result is available as one string
		// afterwards.
		_expander.expand(fw, model, "", "");

		String processInfo = fw.toString();

		// A failure while setting the text is printed to standard output and not passed on.
		try
		{
		   xmlView.setSourceText(processInfo);
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

    }

    public int getViewType() {
		return viewType;
    }
}
