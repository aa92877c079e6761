/*
 * Wizard step that shows the process instances stored under "pinstances.all" as check boxes and
 * keeps the checked ones in the shared data model under "pinstances.selects", removing that key
 * when none are checked. The boxes reflect the instance list only as of the last pinstancesChanged
 * call, which also clears any earlier selection. On forward, it turns the related file names of
 * every model in "models.selects" into FilePathPair entries under the publish form path and stores
 * them as "files.default".
 */
package com.garridex.calnero.tools.exports;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.data.PInstance;
import com.garridex.calnero.tools.helper.ConfigReader;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PInstanceSelectionPanel extends WizardPanel implements ActionListener{
	private JLabel pinstanceListLabel = new JLabel();
	private PInstance[] pinstances;
	/**
	 * Parallel to pinstances, so box i stands for instance i; null when there are no instances.
	 */
	private JCheckBox[] pinstanceSelects;
	private JScrollPane spanel = new JScrollPane();
	
	public void pinstancesChanged(){
		pinstances = (PInstance[])getDataModel().getValue("pinstances.all");
		getDataModel().removeValue("pinstances.selects");
		spanel.setViewportView(createPinstanceListPanel());
	}
	private JPanel createPinstanceListPanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		// With no instances an empty panel is shown and no boxes are created, so there is nothing
		// for actionPerformed to read.
		if(pinstances==null||pinstances.length==0){
			pinstanceSelects = null;
			return panel;
		}
		pinstanceSelects = new JCheckBox[pinstances.length];
		for(int i=0;i<pinstanceSelects.length;i++){
			pinstanceSelects[i] = new JCheckBox(pinstances[i].toString());
			pinstanceSelects[i].addActionListener(this);
		}
		GridBagConstraints g = new GridBagConstraints();
		g.insets.left = 5;
		g.insets.right = 5;
		g.insets.top = 5;
		// Each row holds a box at its natural width plus an empty label that takes all spare
		// width, which keeps the boxes flush left.
		for(int i=0;i<pinstanceSelects.length;i++){
			g.gridy = i;
			g.anchor = GridBagConstraints.WEST;
			g.gridwidth = 1;
			g.weightx = 0.0;
			g.fill = GridBagConstraints.NONE;
			panel.add(pinstanceSelects[i],g);
			g.gridwidth = GridBagConstraints.REMAINDER;
			g.weightx = 1.0;
			g.fill = GridBagConstraints.HORIZONTAL;
			panel.add(new JLabel(),g);
		}
		// A last filler row with vertical weight takes up the spare height, so the rows stay
		// packed at the top.
		g.fill = GridBagConstraints.BOTH;
		g.weighty = 1;
		g.gridy = pinstanceSelects.length;
		panel.add(new JLabel(),g);
		panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return panel;
	}
	private JPanel createContentPane(){
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(I18NTools.getString("com.garridex.calnero.tools.exports","I18N.3")),BorderLayout.NORTH);
		panel.add(spanel);
		panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return panel;
	}
	public PInstanceSelectionPanel(){
		super(I18NTools.getString("com.garridex.calnero.tools.exports","I18N.4"),
			  I18NTools.getString("com.garridex.calnero.tools.exports","I18N.5"));
		super.add(createContentPane(),BorderLayout.CENTER);
	}
	public void actionPerformed(ActionEvent e) {
		// Rebuilds the whole selection from every box on each click rather than tracking only the
		// box that changed.
		List list = new ArrayList();
		for(int i=0;i<pinstances.length;i++){
			if(pinstanceSelects[i].isSelected())
				list.add(pinstances[i]);
		}
		if(list.size()==0)
			getDataModel().removeValue("pinstances.selects");
		else
			getDataModel().setValue("pinstances.selects",list.toArray(new PInstance[0]));
	}
	public boolean canMoveForward() {
		return true;
	}
	public boolean forward(){
		List list = new ArrayList();
		Model[] models = (Model[])getDataModel().getValue("models.selects");
		String formPath = ConfigReader.instance().getPublishFormPath();
		for(int i=0; i<models.length; i++){
			String[] files = null;
			try {
				files = DBProxy.isntance().getRelatedFilesName(models[i]);
			}
			catch (OperateException e) {
				// On failure this model's related files are skipped.
				e.printStackTrace();
				continue;
			}
			for(int j=0; j<files.length; j++){
				if(files[j]==null)
					continue;
				// Names are trimmed, given a leading '/' and stripped of one trailing '/', e.g. "
				// forms/a/b.jsp/ " becomes "/forms/a/b.jsp"; null and blank names are skipped.
				files[j] = files[j].trim();
				if(files[j].length()==0)
					continue;
				if(files[j].charAt(0)!='/')
					files[j] = '/'+files[j];
				if(files[j].charAt(files[j].length()-1)=='/')
					files[j] = files[j].substring(0, files[j].length()-1);
				File f = new File(formPath, files[j]);
				// The relative part keeps the text up to and including the last '/': for
				// "/forms/a/b.jsp" pos is 8, giving "/forms/a/", while the first argument is the
				// absolute path under the publish form path.
				int pos = files[j].lastIndexOf('/');
				FilePathPair p = new FilePathPair(f.getAbsolutePath(), files[j].substring(0, pos+1));
				list.add(p);
			}
		}
		// An empty array is stored when no name qualifies.
		getDataModel().setValue("files.default",(FilePathPair[])list.toArray(new FilePathPair[0]));
		return true;
	}
}
