package com.garridex.calnero.tools.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The window of the export and import wizards: its steps one at a time, with Back, Next and
 * Cancel. Next runs the step's forward(); the last step's forward() starts the work itself (the
 * pack writer or the extracter), which ends the program when it is done.
 */
public class Wizard extends JFrame implements ActionListener, ChangeListener {

	private final DataCollectionModel model = new DataCollectionModel();

	private final WizardPanel[] steps;

	private final CardLayout cards = new CardLayout();

	private final JPanel stepPane = new JPanel(cards);

	private final JButton back = new JButton("<<");

	private final JButton next = new JButton(">>");

	private final JButton cancel = new JButton("X");

	private int current = 0;

	/**
	 * Steps are added as cards named by their index ("0", "1", ...) and all share this wizard's
	 * model.
	 */
	public Wizard(String title, WizardPanel[] steps) {
		super(title);
		this.steps = steps;
		for (int i = 0; i < steps.length; i++) {
			steps[i].setDataModel(model);
			stepPane.add(steps[i], String.valueOf(i));
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(cancel);
		back.addActionListener(this);
		next.addActionListener(this);
		cancel.addActionListener(this);
		getContentPane().add(stepPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		model.addChangeListener(this);
		// Closing the window ends the program, like the cancel button.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(560, 420);
		setLocationRelativeTo(null);
		// Needs at least one step, because it reads steps[0].
		updateButtons();
	}

	public DataCollectionModel getDataModel() {
		return model;
	}

	public WizardPanel getCurrentStep() {
		return steps[current];
	}

	/**
	 * Called when a step is about to be shown; the wizards override it to fill the step from the
	 * values collected before.
	 */
	protected void entering(WizardPanel step) {
	}

	/**
	 * Runs the current step's forward() and, when it succeeds, shows the next step.
	 * Returns whether the wizard moved.
	 */
	public boolean next() {
		WizardPanel step = steps[current];
		// canMoveForward is checked before forward() does any work. On the last step forward()
		// still runs and does its work, but the wizard stays where it is and returns false.
		if (!step.canMoveForward() || !step.forward() || current == steps.length - 1) {
			updateButtons();
			return false;
		}
		current++;
		// entering runs before the card is shown, so the step is already filled when it appears.
		entering(steps[current]);
		cards.show(stepPane, String.valueOf(current));
		updateButtons();
		return true;
	}

	public void back() {
		if (current > 0) {
			// Going back runs no step code and does not call entering.
			current--;
			cards.show(stepPane, String.valueOf(current));
			updateButtons();
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == next) {
			next();
		} else if (e.getSource() == back) {
			back();
		} else {
			// Any other source is the cancel button.
			dispose();
			System.exit(0);
		}
	}

	public void stateChanged(ChangeEvent e) {
		// Every model change checks again whether the current step may move forward.
		updateButtons();
	}

	private void updateButtons() {
		back.setEnabled(current > 0);
		next.setEnabled(steps[current].canMoveForward());
	}
}
