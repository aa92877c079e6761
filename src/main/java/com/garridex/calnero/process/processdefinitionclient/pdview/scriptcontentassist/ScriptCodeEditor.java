/*
 * Script text area that keeps a label showing the caret's line and column and opens a data
 * selection window when a period is typed. Key releases, key typing, mouse releases and
 * non-right-button presses all call syntaxParse to refresh the label. Typing a period builds a
 * DataSelectWindow through the FormDesigner command context, creating that context first when
 * ScriptConstants reports the form designer has not been started. Arrow keys without Ctrl, or a
 * click that moves the caret elsewhere, dispose of the window.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.CmdContext;
import com.garridex.calnero.form.plugins.contentassist.selection.DataSelectWindow;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Caret;
import javax.swing.text.Element;

public class ScriptCodeEditor extends JTextArea implements CaretListener,
		MouseListener {

	/**
	 * Keeps its reference after dispose, so the null checks that guard dispose only matter before
	 * the first window is opened.
	 */
	private JWindow selectWindow;

	private int row = 0;

	private int col = 0;

	private JLabel jLabelRow = new JLabel();

	/**
	 * Offset just past the period that opened the current window; mouseClicked compares the caret
	 * against it.
	 */
	private int cursorPos_old;

	private Caret defaultCaret;

	public ScriptCodeEditor() {
		// add some listeners
		addCaretListener(this);
		addMouseListener(this);
		
		KeyAdapter ka = new KeyAdapter() {
			String fText = getText();

			boolean isControlDown = false;

			int scaret = getCaretPosition();

			// isControlDown is reset on each press, so it reflects only the latest key.
			public void keyPressed(KeyEvent ke) {
				fText = getText();
				isControlDown = false;
				scaret = getCaretPosition();

				if (ke.isControlDown()) {
					isControlDown = true;
				} else if ((ke.getKeyCode() == KeyEvent.VK_UP
						|| ke.getKeyCode() == KeyEvent.VK_DOWN
						|| ke.getKeyCode() == KeyEvent.VK_LEFT || ke
						.getKeyCode() == KeyEvent.VK_RIGHT)
						&& selectWindow != null) {
					selectWindow.dispose();
					return;
				}

			}

			public void keyReleased(KeyEvent ke) {

				syntaxParse();

			}

			public void keyTyped(KeyEvent ke) {
				syntaxParse();
				if (ke.getKeyChar() == KeyEvent.VK_PERIOD) {
					
					// Key listeners run before the text area inserts the typed character, so caret
					// + 1 is the offset after the new period.
					int cursorPos = getCaretPosition();
					setCaretPos(cursorPos + 1);

					
					if (selectWindow != null) {
						selectWindow.dispose();
					}
					
					// A fresh CmdContext is installed only when the form designer has not been
					// started; otherwise its existing context receives the window.
					if(!ScriptConstants.getIsFormDesignerStarted()){
						CmdContext cmdContext = new CmdContext();
						FormDesigner.setCmdContext(cmdContext);
					}
					FormDesigner.getCmdContext().setDataSelectWindow(new DataSelectWindow(SwingUtilities.getWindowAncestor(ScriptCodeEditor.this)));					
					selectWindow = FormDesigner.getCmdContext().getDataSelectWindow();
					ScriptComponents.setDataSelectWindow(selectWindow);
					

				}

				if (ke.getKeyChar() == KeyEvent.VK_SPACE && isControlDown) {

				}
				
				if (ke.getKeyCode() == KeyEvent.VK_LEFT
						|| ke.getKeyCode() == KeyEvent.VK_RIGHT || ke.getKeyCode() == KeyEvent.VK_UP
						|| ke.getKeyCode() == KeyEvent.VK_DOWN) {

				}
				if (isControlDown || ke.getKeyCode() == KeyEvent.VK_SHIFT) {

				}

			}

		};

		addKeyListener(ka);
	}

	public void caretUpdate(CaretEvent e) {

	}

	public void mouseClicked(MouseEvent e) {

		// A click at the stored offset keeps the window open; any other caret position closes it.
		ScriptComponents.setActiveScriptEditor(this);
		int cursorPos = this.getCaretPosition();
		if (selectWindow != null && cursorPos != cursorPos_old) {
			selectWindow.dispose();
		}


	}

	public void mousePressed(MouseEvent e) {

		// A right-button press leaves the label unchanged; the release still refreshes it.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0) {
			syntaxParse();
		}
	}

	public void mouseReleased(MouseEvent e) {
		syntaxParse();
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Finds the paragraph element holding the caret and shows 1-based line and column. Example:
	 * text "ab\ncd" with the caret at 4 gives line index 1, start 3, column 1, shown as 2 and 2.
	 * Any exception is printed and the label keeps its previous text.
	 */
	public void syntaxParse() {
		try {
			String s = null;
			Element root = getDocument().getDefaultRootElement();

			int cursorPos = getCaretPosition();
			int line = root.getElementIndex(cursorPos);
			Element para = root.getElement(line);
			int start = para.getStartOffset();
			// Subtracting 1 leaves the paragraph's trailing newline out of the fetched text.
			int end = para.getEndOffset() - 1;
			int col = getCaretPosition() - start;

			s = getDocument().getText(start, end - start);
			s = s.toUpperCase();
			int i = 0;
			int xStart = 0;

			String.valueOf(line);

			jLabelRow.setText(I18NTools.getString(
					"com.garridex.calnero.form.gui.view",
					"I18N.15")
					+ ":"
					+ String.valueOf(line + 1)
					+ ", "
					+ I18NTools.getString(
							"com.garridex.calnero.form.gui.view",
							"I18N.16") + ":" + String.valueOf(col + 1));

			int line_number = root.getElementCount();

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Sets the pos
	 * 
	 * @param pos
	 *            The pos to set
	 */
	private void setCaretPos(int pos) {
		this.cursorPos_old = pos;
	}

	private int getCaretPos() {
		return cursorPos_old;
	}

	/**
	 * Until this is called, syntaxParse writes into a private label of its own.
	 */
	public void setDisplayLabel(JLabel rowLabel) {
		this.jLabelRow = rowLabel;
	}
	
	public JWindow getSelectWindow(){
		return selectWindow;
	}
	
}
