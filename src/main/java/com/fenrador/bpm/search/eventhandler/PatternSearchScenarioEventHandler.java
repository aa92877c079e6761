package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.fenrador.bpm.InformationSearch;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Pattern;
import powerx.util.Util;

/**
 * Event handler for the buttons under the scenario of a found pattern: "come back" shows the
 * stored scenario again, "submit" stores the edited scenario. The pattern is the one whose id
 * stands in InformationSearch.patternIdText; the text area is the one the scenario panel shows.
 */
public class PatternSearchScenarioEventHandler implements ActionListener {

	PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);

	@Override
	public void actionPerformed(ActionEvent e) {
		String _comeBack = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20");
		String _submit = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21");
		String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
		JTextArea scenarioTextArea = getScenarioTextArea();
		if (scenarioTextArea == null) {
			return;
		}
		try {
			Pattern pattern = patternDAO.getById(InformationSearch.patternIdText.getText());
			// An unknown pattern id ends the action silently, with no dialog.
			if (pattern == null) {
				return;
			}
			// Commands are matched against the trimmed bundle labels, so the buttons must carry
			// the same label text. A missing key matches on the key text itself.
			if (e.getActionCommand().trim().equals(_comeBack.trim())) {
				scenarioTextArea.setText(pattern.getScenario());
				JOptionPane.showMessageDialog(InformationSearch.scenarioPanel,
						I18NTools.getString("com.fenrador.bpm", "I18N.115"), title, JOptionPane.INFORMATION_MESSAGE);
			} else if (e.getActionCommand().trim().equals(_submit.trim())) {
				pattern.setScenario(scenarioTextArea.getText());
				patternDAO.saveOrUpdate(pattern);
				JOptionPane.showMessageDialog(InformationSearch.scenarioPanel,
						I18NTools.getString("com.fenrador.bpm", "I18N.121"), title, JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e1) {
			// Failures of the lookup or the save are only printed; the user sees no dialog.
			e1.printStackTrace();
		}
	}

	/**
	 * The scenario panel holds the text area in a scroll pane at its north side.
	 */
	private JTextArea getScenarioTextArea() {
		// Assumes a BorderLayout. Any other layout throws ClassCastException, which this handler
		// does not catch because the call is made before the try.
		Object c = ((BorderLayout) InformationSearch.scenarioPanel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		if (c instanceof JScrollPane && ((JScrollPane) c).getViewport().getView() instanceof JTextArea) {
			return (JTextArea) ((JScrollPane) c).getViewport().getView();
		}
		return null;
	}
}
