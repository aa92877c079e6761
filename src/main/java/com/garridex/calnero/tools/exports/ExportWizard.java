package com.garridex.calnero.tools.exports;

import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.Wizard;
import com.garridex.calnero.tools.wizard.WizardPanel;

/**
 * The export wizard: install directory and servers, models, their process instances, related
 * files, then the pack file, which PackGenerater writes.
 * Start: java com.garridex.calnero.tools.exports.ExportWizard (working directory: flowserver/, whose
 * parent is taken as the install directory).
 */
public class ExportWizard extends Wizard {

	public ExportWizard() {
		// Steps run in this order, and each step reads what the earlier ones stored in the shared
		// data model.
		super(I18N_2.instance().getString("progress_title"), new WizardPanel[] { new ConnectionPanel(),
				new ModelSelectionPanel("models.all", true), new PInstanceSelectionPanel(), new FilesPanel(),
				new ExportPositionPanel() });
	}

	/**
	 * Every step is refreshed each time it is entered: ModelSelectionPanel re-reads "models.all"
	 * and drops the choice, PInstanceSelectionPanel re-reads "pinstances.all", and FilesPanel
	 * re-reads "files.default".
	 */
	protected void entering(WizardPanel step) {
		if (step instanceof ModelSelectionPanel) {
			((ModelSelectionPanel) step).modelsChanged();
		} else if (step instanceof PInstanceSelectionPanel) {
			((PInstanceSelectionPanel) step).pinstancesChanged();
		} else if (step instanceof FilesPanel) {
			((FilesPanel) step).defaultChanged();
		}
	}

	public static void main(String[] args) {
		new ExportWizard().setVisible(true);
	}
}
