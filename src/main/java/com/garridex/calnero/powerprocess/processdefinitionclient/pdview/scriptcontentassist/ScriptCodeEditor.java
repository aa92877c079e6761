/*
 * Text area for scripts that shows the caret's row and column in a label and opens a data
 * selection window when a '.' is typed. Key releases, typed keys and mouse presses and releases
 * call syntaxParse to refresh the label. The '.' handler records the caret position just past the
 * dot, then creates the window through FormDesigner's command context and hands it to
 * ScriptComponents. Arrow-key presses, and a click that puts the caret anywhere else, dispose the
 * window.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.scriptcontentassist;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.CmdContext;
import com.garridex.calnero.form.plugins.contentassist.selection.DataSelectWindow;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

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
	private JWindow selectWindow;
	private int row=0;
	private int col=0;
	private JLabel jLabelRow=new JLabel();
	/**
	 * Caret position just after the last typed '.'; mouseClicked compares it with the current
	 * caret to decide whether to close the window.
	 */
	private int cursorPos_old;
	
	private Caret defaultCaret;  
	public ScriptCodeEditor(){
		super();
		addCaretListener(this);
		addMouseListener(this);
		addKeyListener(new KeyAdapter(){
			String fText = ScriptCodeEditor.this.getText();
			boolean isControlDown = false;
			int scaret = ScriptCodeEditor.this.getCaretPosition();
			
			@Override
			public void keyPressed(KeyEvent ke){
				fText = ScriptCodeEditor.this.getText();
				// Reset on every key press, and read by keyTyped for the same keystroke.
				isControlDown = false;
				scaret = ScriptCodeEditor.this.getCaretPosition();
				
				if (ke.isControlDown()) {
					isControlDown = true;
				} else if ((ke.getKeyCode() == KeyEvent.VK_UP)
						|| (ke.getKeyCode() == KeyEvent.VK_DOWN)
						|| (ke.getKeyCode() == KeyEvent.VK_LEFT)
						|| (ke.getKeyCode() == KeyEvent.VK_RIGHT)) {

					// An arrow key closes an open window and returns at once.
					if ((ScriptCodeEditor.this.selectWindow != null)) {
						ScriptCodeEditor.this.selectWindow.dispose();
						return;
					}
				}
			}
			@Override
			public void keyReleased(KeyEvent ke){
				syntaxParse();
			}
			@Override
			public void keyTyped(KeyEvent ke){
				 syntaxParse();
				// '.' opens the data selection window
				if (ke.getKeyChar() == '.') {
					// Key listeners run before the text area inserts the typed character, so the
					// caret will sit at cursorPos + 1 once the dot is in; a dot typed at 10 stores
					// 11.
					int cursorPos = getCaretPosition();
					setCaretPos(cursorPos + 1);
					// An earlier window is disposed before the new one replaces it.
					if ((ScriptCodeEditor.this.selectWindow != null)) {
						ScriptCodeEditor.this.selectWindow.dispose();
					}

					// When ScriptConstants reports the form designer not started, a new CmdContext
					// replaces the current one before the window is created.
					if (!ScriptConstants.getIsFormDesignerStarted() ) {
						CmdContext cmdContext = new CmdContext();
						FormDesigner.setCmdContext(cmdContext);
					}
					// The new window is owned by the window that contains this editor.
					FormDesigner.getCmdContext().setDataSelectWindow(
							new DataSelectWindow(SwingUtilities.getWindowAncestor(ScriptCodeEditor.this)));
					selectWindow = FormDesigner.getCmdContext()
							.getDataSelectWindow();
					// set datawindow value
					ScriptComponents.setDataSelectWindow(selectWindow);
				}
				//space
				if (ke.getKeyChar() == ' ') {
					
				}

				if (ke.getKeyCode() == KeyEvent.VK_LEFT
						|| ke.getKeyCode() == KeyEvent.VK_RIGHT
						|| ke.getKeyCode() == KeyEvent.VK_UP
						|| ke.getKeyCode() == KeyEvent.VK_DOWN) {
					return;
				}

				if (isControlDown || ke.getKeyCode() == KeyEvent.VK_SHIFT) {
					return;
				}
			}
		}); 		
	}


  @Override
  public void caretUpdate(CaretEvent e) {
  }
  @Override
  public void mouseClicked(MouseEvent e) {
	 // Marks this editor as the active one and closes the window when the click left the caret
	 // away from the spot after the dot.
	 ScriptComponents.setActiveScriptEditor(this);
  	 int cursorPos = getCaretPosition();
  	 if((this.selectWindow!=null)&&(cursorPos!=cursorPos_old))
  	 {
  		 this.selectWindow.dispose();
  	 }
  }
  
  @Override
  public void mousePressed(MouseEvent e) {
	 int i = e.getModifiers();
	 if ((i & MouseEvent.BUTTON3_MASK) == 0) { // 右键点击时不触发代码解析
		 syntaxParse();
	 }
  }
  
  @Override
  public void mouseReleased(MouseEvent e) {
	  // Runs for every button, including the right one that mousePressed skips.
	  syntaxParse();
  }
  
  @Override
  public void mouseEntered(MouseEvent e) {
	 
  }
  
  @Override
  public void mouseExited(MouseEvent e) {
	
  }
  
  public void syntaxParse() {
		try {
			String s = null;
			Element root = getDocument().getDefaultRootElement();
			int cursorPos = getCaretPosition();
			// Row and column come from the document's line elements: with text "ab\ncd" and the
			// caret at 4, line is 1, its start is 3 and col is 1, so the label shows row 2, column
			// 2. Subtracting one from the end offset leaves out the line's newline.
			int line = root.getElementIndex(cursorPos);
			Element para = root.getElement(line);
			int start = para.getStartOffset();
			int end = para.getEndOffset() - 1;
			int col = getCaretPosition() - start;
			s = getDocument().getText(start, (end - start)).toUpperCase();

			int i = 0, xStart = 0;
			String fRowNo;			
			fRowNo=String.valueOf(line);
			
			jLabelRow.setText(I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.15")
					+ ":" + String.valueOf(line + 1) + ", " + I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.16")
					+ ":" + String.valueOf(col + 1));
		} catch (Exception ex) {
			// Any failure, such as a bad text range, is printed and the label keeps its old text.
			ex.printStackTrace();
		}

	}
	// 上次光标位置
	private void setCaretPos(int pos){
		cursorPos_old=pos;
	}
	private int getCaretPos(){
		return cursorPos_old;
	}
	// 设置显示行号的标签
	public void setDisplayLabel(JLabel rowLabel){
		// Replaces the built-in label, which this class never adds to a container, so the position
		// shows only in a label the caller supplies.
		jLabelRow=rowLabel;
	}
	
	public JWindow getSelectWindow() {
		return selectWindow;
	}
}
