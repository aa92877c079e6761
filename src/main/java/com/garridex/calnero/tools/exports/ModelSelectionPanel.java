package com.garridex.calnero.tools.exports;

import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.data.PInstance;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wizard step that picks the process models to carry: the models found under the key given to
 * the constructor ("models.all" from the database when exporting, "models" from the pack when
 * importing) are listed, the chosen ones are kept under "models.selects". When exporting, the
 * process instances of the chosen models are then looked up into "pinstances.all".
 */
public class ModelSelectionPanel extends WizardPanel implements ListSelectionListener {

	private final String allKey;

	private final boolean withInstances;

	private final JList modelList = new JList();

	public ModelSelectionPanel(String allKey, boolean withInstances) {
		super(I18N_2.instance().getString("progress_model_list"), "");
		this.allKey = allKey;
		this.withInstances = withInstances;
		modelList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		modelList.addListSelectionListener(this);
		JScrollPane sp = new JScrollPane(modelList);
		sp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
				sp.getBorder()));
		add(sp, BorderLayout.CENTER);
	}

	/**
	 * Call this whenever the models under the constructor's key change: the list is rebuilt and
	 * the choice dropped.
	 */
	public void modelsChanged() {
		// A missing key shows an empty list.
		Object[] models = (Object[]) getDataModel().getValue(allKey);
		modelList.setListData(models == null ? new Object[0] : models);
		// Forces a fresh choice; canMoveForward stays false until something is selected.
		getDataModel().removeValue("models.selects");
	}

	public void valueChanged(ListSelectionEvent e) {
		Object[] selected = modelList.getSelectedValues();
		if (selected.length == 0) {
			getDataModel().removeValue("models.selects");
		} else {
			Model[] models = new Model[selected.length];
			// The copy checks each element, so a listed value that is not a Model throws
			// ArrayStoreException.
			System.arraycopy(selected, 0, models, 0, selected.length);
			getDataModel().setValue("models.selects", models);
		}
	}

	public boolean canMoveForward() {
		return getDataModel().hasValue("models.selects");
	}

	/**
	 * The import side passes straight on. Any lookup failure is shown, and the wizard stays on
	 * this step. A null result counts as no instances.
	 */
	public boolean forward() {
		if (!withInstances) {
			return true;
		}
		Model[] models = (Model[]) getDataModel().getValue("models.selects");
		List list = new ArrayList();
		try {
			for (int i = 0; i < models.length; i++) {
				PInstance[] pis = DBProxy.isntance().getPInstanceOfModels(models[i]);
				for (int j = 0; pis != null && j < pis.length; j++) {
					list.add(pis[j]);
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return false;
		}
		getDataModel().setValue("pinstances.all", (PInstance[]) list.toArray(new PInstance[0]));
		return true;
	}
}
