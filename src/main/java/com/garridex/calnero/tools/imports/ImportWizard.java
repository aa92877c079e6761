package com.garridex.calnero.tools.imports;

import com.garridex.calnero.tools.exports.ModelSelectionPanel;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.Wizard;
import com.garridex.calnero.tools.wizard.WizardPanel;

/**
 * The import wizard: install directory, servers and pack file, the pack's models to import, then
 * its related files and the import mode; the Extracter then imports.
 * Start: java com.garridex.calnero.tools.imports.ImportWizard (working directory: flowserver/).
 */
public class ImportWizard extends Wizard {

	public ImportWizard() {
		super(I18N_2.instance().getString("import_progress_title"), new WizardPanel[] { new ConnectionPanel(),
				new ModelSelectionPanel("models", false), new FileInfoPanel() });
	}

	/**
	 * Refreshes a step from the shared data model just before it shows, so the models and files
	 * gathered by earlier steps appear. ConnectionPanel gets no refresh here.
	 */
	protected void entering(WizardPanel step) {
		if (step instanceof ModelSelectionPanel) {
			((ModelSelectionPanel) step).modelsChanged();
		} else if (step instanceof FileInfoPanel) {
			((FileInfoPanel) step).filesChanged();
		}
	}

	public static void main(String[] args) {
		new ImportWizard().setVisible(true);
	}
}
