/*
 * Collects search options in a fixed-position dialog and hands them back through getters once it
 * is disposed. The find field is prefilled from the command context's last find term. OK stores
 * the term, case flag and start-from-top flag and sets find mode. Replace asks for confirmation,
 * then also stores the replacement and replace-all flag and clears find mode. Both buttons refuse
 * an empty find field. Cancel disposes without storing anything, so the getters keep whatever was
 * stored before.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SearchDialog extends JDialog
{
	/**
	 * True after OK and false after a confirmed Replace; SearchAction uses it to choose between
	 * selecting and replacing.
	 */
	private boolean isFind;
	/**
	 * Null until OK or Replace stores the field's text, so a dialog cancelled at once yields null.
	 */
	private String tTerm;
	private boolean tCase;
	/**
	 * Only the Replace button sets this, so after OK it keeps its earlier value, or null.
	 */
	private String tReplaceTerm;
	/**
	 * Set only by Replace, from the checkbox jCAll.
	 */
	private boolean tReplaceAll;
	/**
	 * When true the search starts at offset 0 instead of the caret.
	 */
	private boolean tTop;

	JPanel jPanel1 = new JPanel();
	JTextField jTReplace = new JTextField("");
	JLabel jLReplace = new JLabel();
	JLabel jLFind = new JLabel();
	JTextField jTFind = new JTextField("");
	JPanel jPanel2 = new JPanel();
	JCheckBox jCAll = new JCheckBox();
	JCheckBox jCFind = new JCheckBox();
	JPanel jPanel3 = new JPanel();
	JButton jBOk = new JButton();
	JButton jBCancel = new JButton();
	JCheckBox jCTop = new JCheckBox();
	Border border1;
	JButton jBReplace = new JButton();

	/**
	 * Builds a dialog with no owner frame, an empty title, and no modality.
	 */
	public SearchDialog()
	{
		this(null, "", false);
	}

	/**
	 * If jbInit throws, the exception is printed, pack is skipped, and the dialog is still
	 * returned with whatever layout was done.
	 */
	public SearchDialog(Frame parent, String title, boolean bModal)
	{
		super(parent, title, bModal);

		try
		{
			jbInit();
			pack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isFind()
	{
		return isFind;
	}

	public String getFindTerm()
	{
		return tTerm;
	}

	public String getReplaceTerm()
	{
		return tReplaceTerm;
	}

	public boolean getCaseSensitive()
	{
		return tCase;
	}

	public boolean getReplaceAll()
	{
		return tReplaceAll;
	}

	public boolean getTop()
	{
		return tTop;
	}

	public void setFind(boolean isFind)
	{
		this.isFind = isFind;
	}

	public void setFindTerm(String tTerm)
	{
		this.tTerm = tTerm;
	}

	public void setReplaceTerm(String tReplaceTerm)
	{
		this.tReplaceTerm = tReplaceTerm;
	}

	public void setCaseSensitive(boolean tCase)
	{
		this.tCase = tCase;
	}

	public void setReplaceAll(boolean tReplaceAll)
	{
		this.tReplaceAll = tReplaceAll;
	}

	public void setTop(boolean tTop)
	{
		this.tTop = tTop;
	}	

	/**
	 * All three panels use null layouts with fixed bounds: the find and replace fields, the option
	 * checkboxes under a titled border, and the buttons. Resizing the dialog therefore does not
	 * move any component.
	 */
	private void jbInit() throws Exception
	{
		 border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.114"));
		getContentPane().setLayout(null);
		jPanel1.setBounds(new Rectangle(0, 0, 318, 72));
		jPanel1.setLayout(null);
		jTReplace.setBounds(new Rectangle(90, 45, 210, 20));
		jLReplace.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.115"));
		jLReplace.setBounds(new Rectangle(25, 45, 68, 20));
		jLFind.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.116"));
		jLFind.setBounds(new Rectangle(25, 15, 70, 20));
		jTFind.setBounds(new Rectangle(90, 15, 210, 20));
		// The command context's term is whatever SearchAction stored after the last search, so the
		// last term reappears.
		jTFind.setText(FormDesigner.getCmdContext().getFindTerm());
		jPanel2.setBorder(border1);
		jPanel2.setBounds(new Rectangle(15, 80, 290, 68));
		jPanel2.setLayout(null);
		jCAll.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.117"));
		// jCAll feeds replace-all, jCFind feeds the case-sensitive flag, and jCTop feeds the
		// start-from-top flag.
		jCAll.setBounds(new Rectangle(110, 25, 75, 25));
		jCFind.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.118"));
		jCFind.setBounds(new Rectangle(9, 25, 90, 25));
		jPanel3.setBounds(new Rectangle(9, 161, 309, 52));
		jPanel3.setLayout(null);
		jBOk.setBounds(new Rectangle(15, 10, 80, 30));
		jBOk.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.18"));
		// The OK button runs the find path, not the replace path.
		jBOk.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				jBFind_actionPerformed(e);
			}
		});
		jBCancel.setBounds(new Rectangle(205, 10, 80, 30));
		jBCancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.36"));
		jBCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				jBCancel_actionPerformed(e);
			}
		});
		jCTop.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.119"));
		jCTop.setBounds(new Rectangle(200, 25, 78, 25));
		jBReplace.setBounds(new Rectangle(110, 10, 80, 30));
		jBReplace.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.19"));
		jBReplace.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				jBReplace_actionPerformed(e);				
			}
		});
		getContentPane().add(jPanel1, null);
		jPanel1.add(jTReplace, null);
		jPanel1.add(jTFind, null);
		jPanel1.add(jLFind, null);
		jPanel1.add(jLReplace, null);
		jPanel2.add(jCAll, null);
		jPanel2.add(jCTop, null);
		jPanel2.add(jCFind, null);
		getContentPane().add(jPanel3, null);
		jPanel3.add(jBOk, null);
		jPanel3.add(jBCancel, null);
		jPanel3.add(jBReplace, null);
		getContentPane().add(jPanel2, null);
	}

	void jBFind_actionPerformed(ActionEvent e)
	{
		// Only an empty field is rejected here; the warning leaves the dialog open and stores
		// nothing.
		if (jTFind.getText().length() == 0) {
			JOptionPane.showMessageDialog(this,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.120"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.121"), JOptionPane.OK_OPTION);
		} else {
			setFindTerm(jTFind.getText());
			setCaseSensitive(jCFind.isSelected());
			setTop(jCTop.isSelected());
			// Find mode makes SearchAction select the first match instead of replacing it.
			setFind(true);
			this.dispose();
		}
	}

	void jBCancel_actionPerformed(ActionEvent e)
	{
		// Nothing is stored, so the getters return earlier values and SearchAction returns early
		// when the term is null or blank.
		this.dispose();
	}

	void jBReplace_actionPerformed(ActionEvent e)
	{
		if (jTFind.getText().length() == 0) {
			JOptionPane.showMessageDialog(this,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.120"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.121"), JOptionPane.OK_OPTION);
		} else {
			int result =
				JOptionPane.showConfirmDialog(this,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.122") + "?", I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.156"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// With OK_CANCEL_OPTION the OK button returns OK_OPTION, which equals YES_OPTION, so
			// this test matches OK; Cancel keeps the dialog open.
			if (result == JOptionPane.YES_OPTION) {
				setFindTerm(jTFind.getText());
				setReplaceTerm(jTReplace.getText());
				setCaseSensitive(jCFind.isSelected());
				setReplaceAll(jCAll.isSelected());
				setTop(jCTop.isSelected());
				// Clearing find mode sends SearchAction into its replace branch.
				setFind(false);
				this.dispose();
			}
		}
	}
}
