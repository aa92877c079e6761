package com.garridex.calnero.tools.wizard;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One step of a wizard: a panel with the step's title and description on top and its content in
 * the centre of its BorderLayout. The wizard moves on only when canMoveForward() is true and
 * forward() has done the step's work and returned true.
 */
public abstract class WizardPanel extends JPanel {

	/**
	 * Set by the wizard after construction, so it is still null inside a step's constructor.
	 */
	private DataCollectionModel dataModel;

	public WizardPanel(String title, String description) {
		super(new BorderLayout());
		JPanel head = new JPanel(new BorderLayout());
		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		head.add(titleLabel, BorderLayout.NORTH);
		head.add(new JLabel(description), BorderLayout.CENTER);
		// Draws a one-pixel line under the header in the header's foreground colour, then a
		// 5-pixel margin.
		head.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
				head.getForeground()), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		add(head, BorderLayout.NORTH);
	}

	public DataCollectionModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataCollectionModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * Whether the values this step needs are there.
	 */
	public abstract boolean canMoveForward();

	/**
	 * Does the step's work with the collected values; false keeps the wizard on this step.
	 */
	public abstract boolean forward();
}
