/*
 * Modal message dialog that beeps, shows wrapped text above one OK button and stays up until OK is
 * pressed.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class MsgBox extends JDialog implements ActionListener, KeyListener{
	protected JFTPButton but_ok=null;
	public MsgBox(Frame f, String title, String msg){
		// The true flag makes the dialog modal, so the setVisible call at the end blocks the
		// constructor until it is dismissed.
		super(f, title, true);
		
		setContentPane(new JPanel(){
			public Insets getInsets(){
				return(new Insets(20, 20, 20, 20));
			}
		});
		
		getContentPane().setLayout(new BorderLayout());
		MultiLineLabel label=new MultiLineLabel(msg);
		getContentPane().add("Center", label);
		// MultiLineLabel reports a width of 400 and a height of (text width / 360 + 3) lines: 720
		// pixels of text at a 16-pixel line height gives 80, so the dialog is 450x180.
		setSize(label.getPreferredSize().width+50, label.getPreferredSize().height+100);
		JPanel p=new JPanel();
		p.setLayout(new FlowLayout());
		but_ok=new JFTPButton("   OK   ");
		p.add(but_ok);
		getContentPane().add("South", p);
		but_ok.addActionListener(this);
		getRootPane().setDefaultButton(but_ok);
		but_ok.setMnemonic('O');
		addKeyListener(this);
		// Must follow setSize, because getPreferredBounds centres whatever size the dialog already
		// has.
		setBounds(getPreferredBounds());
		setResizable(false);
		getToolkit();
		Toolkit.getDefaultToolkit().beep();
		setVisible(true);
	}
	public Rectangle getPreferredBounds(){
		Dimension screen=getToolkit().getScreenSize();
		Dimension frame=new Dimension(getSize());
		Rectangle r=new Rectangle((screen.width-frame.width)/2, (screen.height-frame.height)/2,
			frame.width, frame.height);
		return(r);
	}

//-EVENT HANDLERS------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent evt){
		if(evt.getSource()== but_ok){
			dispose();
			System.gc();
		}
	}
	public void keyPressed(KeyEvent evt){
		// Enter works through the key listener as well as through the default button.
		if(evt.getKeyCode()==KeyEvent.VK_ENTER)
			but_ok.doClick();
	}
	public void keyReleased(KeyEvent evt){}
	public void keyTyped(KeyEvent evt){}
	
}
