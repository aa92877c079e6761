/*
 * Dialog that collects table settings (width in pixels or percent, row and column counts, border,
 * space, pad and an alignment style) and keeps them in private fields that the caller reads
 * through the getters once the dialog has closed. Each numeric text field is paired with a scroll
 * bar. Releasing a key pushes the parsed number into the bar, and each bar change writes its value
 * back as text, so the two stay in step. OK validates width, rows and columns in that order,
 * stores every value and disposes; Cancel stores -1 as the row count and disposes.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TableDialog extends JDialog {

	/**
	 * Localized labels shown in the style combo box; position i here corresponds to position i in
	 * styleName.
	 */
	String[] styleArray        = {I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.139"),
            I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.140"),
            I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.141"),
							      I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.142")};
							      
	/**
	 * Value stored for each combo index: 0 gives the empty string, 1 "left", 2 "right" and 3
	 * "center", so both arrays must keep the same length and order or the lookup in
	 * jBOk_actionPerformed can run past the end; for example, the fourth entry stores "center".
	 */
	String[] styleName          = {"","left","right","center"};
	JPanel jPanel1              = new JPanel();
	NumberTextField jTRow       = new NumberTextField(2);
	JLabel jLRow                = new JLabel();
	JLabel jLCol                = new JLabel();
	NumberTextField jTCol       = new NumberTextField(2);
	JButton jBOk                = new JButton();
	JButton jBCancel            = new JButton();
	JLabel jLBorder             = new JLabel();
	NumberTextField jTBorder    = new NumberTextField(2);
	JScrollBar jSRow            = new JScrollBar();
	JScrollBar jSCol            = new JScrollBar();
	JScrollBar jSBorder         = new JScrollBar();
	JLabel jLSpace              = new JLabel();
	JLabel jLPad                = new JLabel();
	NumberTextField jTSpace     = new NumberTextField(2);
	NumberTextField jTPad       = new NumberTextField(2);
	JScrollBar jSSpace          = new JScrollBar();
	JScrollBar jSPad            = new JScrollBar();
	JLabel jLWidth              = new JLabel();
	NumberTextField jTWidth     = new NumberTextField(3);
	JRadioButton jRPel          = new JRadioButton();
	JRadioButton jRPer          = new JRadioButton();
	JPanel jPanel2              = new JPanel();
	JPanel jPanel3              = new JPanel();
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	JLabel jLStyle              = new JLabel();
	/**
	 * Built from styleArray during field initialization, which works because field initializers
	 * run in declaration order and styleArray is declared earlier.
	 */
	JComboBox jCStyle           = new JComboBox(styleArray); 
	/**
	 * Result of the dialog: until OK succeeds these keep their Java defaults (null strings, zero
	 * ints) or whatever the setters stored; Cancel changes only tRow.
	 */
	private String  tWidth;
	private int     tRow;
	private int     tCol;
	private int     tBorder;
	private int     tSpace;
	private int     tPad;
	private String  style;

	public TableDialog() {
		this(null, "", false);
		
	}

	public TableDialog(Frame parent, String title, boolean bModal) {
		super(parent, title, bModal);
		
		// If building the components throws, the trace is printed, pack is skipped and the dialog
		// is left partly built instead of failing construction.
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTWidth(){
		return tWidth;
	}

	/**
	 * Reads -1 after Cancel and a non-zero count after a successful OK; a dialog closed any other
	 * way leaves the previous value, 0 by default.
	 */
	public int getRows(){
		return tRow;
	}

    public int getCols(){
		return tCol;
	}

	public int getBorder(){
		return tBorder;
	}

	public int getSpace(){
		return tSpace;
	}

	public int getPad(){
		return tPad;
	}
	
    public String getStyle(){
		return style;
	}
	
	public void setTWidth(String tWidth){
		this.tWidth=tWidth;
	}

	public void setRows(int tRow){
		this.tRow=tRow;
	}

	public void setCols(int tCol){
		this.tCol=tCol;
	}

	public void setBorder(int tBorder){
		this.tBorder=tBorder;
	}

	public void setSpace(int tSpace){
		this.tSpace=tSpace;
	}

	public void setPad(int tPad){
		this.tPad=tPad;
	}
	
	public void setStyle(String style){
		this.style=style;
	}
	
	/**
	 * The title set here overrides the one given to the constructor.
	 */
	private void jbInit() throws Exception {
		setTitle(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.17"));
		border1      = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
		titledBorder1= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.54"));
		border2      = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
		titledBorder2= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.50"));
		
		// With a null layout every component is placed by setBounds: jPanel2 at the top holds
		// rows, columns, width and the unit radios, jPanel1 below it holds style, border, space
		// and pad, and jPanel3 at the bottom holds the buttons.
		getContentPane().setLayout( null );
		jPanel1.setBorder( titledBorder2 );
		jPanel1.setBounds( new Rectangle( 0, 89, 362, 90 ) );
		jPanel1.setLayout( null );
		jLRow.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.143") );
		jLRow.setBounds( new Rectangle( 5, 25, 85, 20 ) );
		jTRow.setText( "2" );
		jTRow.setBounds( new Rectangle( 78, 23, 63, 20 ) );
		// On an empty field the bar is set to 0 first, which, when the value changes, fires the
		// bar's listener and writes "0" into the field, so the field is emptied again afterwards
		// to keep what the user cleared; otherwise the typed number is parsed and sent to the bar.
		jTRow.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent e) {
				if(jTRow.getText().length()==0){
					jSRow.setValue(0);
					jTRow.setText("");
				}else
					jSRow.setValue(Integer.parseInt(jTRow.getText()));	
			}
		} );
		jSRow.setBounds( new Rectangle( 140, 23, 16, 20 ) );
		// A negative unit increment reverses each arrow's step, so the arrow that normally lowers
		// the value raises it by 1.
		jSRow.setUnitIncrement(-1);
		jSRow.setValue(2);
		// With a visible amount of 0 and maximum 99 the bar accepts 0 to 99; a typed value such as
		// 150 is clamped to 99 by the bar's model, and if that changes the value the listener
		// rewrites the field as "99".
		jSRow.setVisibleAmount( 0 );
		jSRow.setMaximum( 99 );
		jSRow.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e ) {
				jSRow_adjustmentValueChanged(e);
			}
		} );
		jLCol.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.144") );
		jLCol.setBounds( new Rectangle( 158, 24, 80, 20 ) );
		jTCol.setText( "2" );
		jTCol.setBounds( new Rectangle( 237, 23, 60, 20 ) );
		// Columns use the same field-to-bar and bar-to-field pairing as rows.
		jTCol.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent e) {
				if(jTCol.getText().length()==0){
					jSCol.setValue(0);
					jTCol.setText("");
				}else
					jSCol.setValue(Integer.parseInt(jTCol.getText()));
			}
		} );
		jSCol.setBounds( new Rectangle( 297, 23, 16, 20 ) );
		jSCol.setUnitIncrement(-1);
		jSCol.setValue(2);
		jSCol.setVisibleAmount( 0 );
		jSCol.setMaximum( 99 );
		jSCol.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e ) {
				jSCol_adjustmentValueChanged(e);
			}
		} );
		
		jLWidth.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.145") );
		jLWidth.setBounds( new Rectangle( 4, 55, 84, 20 ) );
		jTWidth.setBounds( new Rectangle( 77, 53, 78, 20 ) );
		jTWidth.setText("600");
		// Width has no scroll bar and no upper limit here; its only check is in
		// jBOk_actionPerformed, which rejects empty or zero.
		jTWidth.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent e) {
				if(jTWidth.getText().length()==0)
					jTWidth.setText("");
			}
		} );
	
		jRPel.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.146") );
		jRPel.setBounds( new Rectangle( 161, 53, 74, 20 ) );
		// The two unit radios are not in a ButtonGroup, so their action handlers deselect each
		// other by hand; pixels start selected to match the default width of 600.
		jRPel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				jRPel_actionPerformed(e);
			}
		} );
		jRPel.setSelected(true);
		jRPer.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.147") );
		jRPer.setBounds( new Rectangle( 237, 53, 91, 20 ) );
		jRPer.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				jRPer_actionPerformed(e);
			}
		} );
		
		jLPad.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.148") );
		jLPad.setBounds( new Rectangle( 147, 23, 105, 20 ) );
		jTPad.setText( "2" );
		jTPad.setBounds( new Rectangle( 241, 24, 60, 20 ) );
		// Pad, border and space repeat the row pairing of field and bar, each bar limited to 0 to
		// 99.
		jTPad.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent e) {
				if(jTPad.getText().length()==0){
					jSPad.setValue(0);
					jTPad.setText("");
				}else
					jSPad.setValue(Integer.parseInt(jTPad.getText()));
			}
		} );
		
		jSPad.setBounds( new Rectangle( 298, 24, 16, 20 ) );
		jSPad.setUnitIncrement(-1);
		jSPad.setValue(2);
		jSPad.setVisibleAmount( 0 );
		jSPad.setMaximum( 99 );
		jSPad.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e ) {
				jSPad_adjustmentValueChanged(e);
			}
		} );
		
		jLStyle.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.149") );
		jLStyle.setBounds( new Rectangle( 8, 25, 87, 20 ) );
		jCStyle.setBounds( new Rectangle( 69, 23, 78, 20 ) );
		jLBorder.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.150") );
		jLBorder.setBounds( new Rectangle( 8, 55, 87, 20 ) );
		jTBorder.setText( "0" );
		jTBorder.setBounds( new Rectangle( 69, 53, 63, 20 ) );
		jTBorder.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent e) {
				if(jTBorder.getText().length()==0){
					jSBorder.setValue(0);
					jTBorder.setText("");
				}else
					jSBorder.setValue(Integer.parseInt(jTBorder.getText()));
			}
		} );
	
		jSBorder.setBounds( new Rectangle( 131, 53, 16, 20 ) );
		jSBorder.setUnitIncrement(-1);
		jSBorder.setValue(1);
		jSBorder.setVisibleAmount( 0 );
		jSBorder.setMaximum( 99 );
		jSBorder.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e ) {
				jSBorder_adjustmentValueChanged(e);
			}
		} );
		
		jLSpace.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.151") );
		jLSpace.setBounds( new Rectangle( 147, 52, 97, 20 ) );
		jTSpace.setText( "2" );
		jTSpace.setBounds( new Rectangle( 241, 54, 60, 20 ) );
		jTSpace.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent e) {
				if(jTSpace.getText().length()==0){
					jSSpace.setValue(0);
					jTSpace.setText("");
				}else
					jSSpace.setValue(Integer.parseInt(jTSpace.getText()));
			}
		} );
		
		jSSpace.setBounds( new Rectangle( 298, 54, 16, 20 ) );
		jSSpace.setUnitIncrement(-1);
		jSSpace.setValue(2);
		jSSpace.setVisibleAmount( 0 );
		jSSpace.setMaximum( 99 );
		jSSpace.addAdjustmentListener( new AdjustmentListener() {
			public void adjustmentValueChanged( AdjustmentEvent e ) {
				jSSpace_adjustmentValueChanged(e);
			}
		} );
		
	
		jBOk.setBounds( new Rectangle( 74, 8, 87, 25 ) );
		jBOk.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.37") );
		jBOk.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				jBOk_actionPerformed(e);
			}
		} );
		jBCancel.setBounds( new Rectangle( 198, 8, 92, 25 ) );
		jBCancel.setText( I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.36") );
		jBCancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				jBCancel_actionPerformed(e);
			}
		} );
		
		jPanel2.setBorder( titledBorder1 );
		jPanel2.setBounds( new Rectangle( 1, 9, 361, 85 ) );
		jPanel2.setLayout( null );
		jPanel3.setBounds( new Rectangle( -5, 180, 350, 52 ) );
		jPanel3.setLayout( null );
		jPanel3.add( jBCancel, null );
		jPanel3.add( jBOk, null );
		getContentPane().add( jPanel1, null );
		getContentPane().add( jPanel2, null );
		
		jPanel2.add( jLRow, null );
		jPanel2.add( jLWidth, null );
		jPanel2.add( jTRow, null );
		jPanel2.add( jTWidth, null );
		jPanel2.add( jRPel, null );
		jPanel2.add( jRPer, null );
		jPanel2.add( jTCol, null );
		jPanel2.add( jLCol, null );
		jPanel2.add( jSCol, null );
		jPanel2.add( jSRow, null );
		getContentPane().add( jPanel3, null );
		
		jPanel1.add( jLBorder, null );
		jPanel1.add( jLStyle,  null );
		jPanel1.add( jSPad,    null );
		jPanel1.add( jSSpace,  null );
		jPanel1.add( jTSpace,  null );
		jPanel1.add( jTPad,    null );
		jPanel1.add( jCStyle,  null );
		jPanel1.add( jTBorder, null );
		jPanel1.add( jSBorder, null );
		jPanel1.add( jLPad,    null );
		jPanel1.add( jLSpace,  null );
	}

	/**
	 * Runs on every value change, including those caused by the key listeners, so after a change
	 * the field shows the bar's value as plain decimal: typing "07" while the bar is at 0 sets the
	 * bar to 7 and the field to "7".
	 */
	private void jSRow_adjustmentValueChanged( AdjustmentEvent e )
	{
		jTRow.setText(String.valueOf(jSRow.getValue()));
	}

	private void jSCol_adjustmentValueChanged( AdjustmentEvent e )
	{
		jTCol.setText(String.valueOf(jSCol.getValue()));
	}

	private void jSBorder_adjustmentValueChanged( AdjustmentEvent e )
	{
		jTBorder.setText(String.valueOf(jSBorder.getValue()));
	}

	private void jSSpace_adjustmentValueChanged( AdjustmentEvent e )
	{
		jTSpace.setText(String.valueOf(jSSpace.getValue()));
	}

	private void jSPad_adjustmentValueChanged( AdjustmentEvent e )
	{
		jTPad.setText(String.valueOf(jSPad.getValue()));
	}

	/**
	 * Checks width, then rows, then columns; the first empty or zero value shows an error and
	 * returns with the dialog open and no result stored. Each length test comes before parseInt so
	 * an empty field is reported instead of parsed.
	 */
	void jBOk_actionPerformed( ActionEvent e )
	{
		String sPercent="";
			if(jTWidth.getText().length()==0 || Integer.parseInt(jTWidth.getText()) == 0){
				JOptionPane.showMessageDialog(this,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.152"),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.121"), JOptionPane.ERROR_MESSAGE);
			}
			else if(jTRow.getText().length()==0 || Integer.parseInt(jTRow.getText()) == 0){
				JOptionPane.showMessageDialog(this,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.153"),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.121"), JOptionPane.ERROR_MESSAGE);
			}
			else{
				if(jTCol.getText().length()==0 || Integer.parseInt(jTCol.getText()) == 0){
					JOptionPane.showMessageDialog(this,
						I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.154"),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.121"), JOptionPane.ERROR_MESSAGE);
				}
				else{
					// The unit is kept in the width string itself: 100 with the percent radio
					// selected is stored as "100%", 600 with pixels as "600".
					if(jRPer.isSelected())
						sPercent="%";
					setTWidth(Integer.parseInt(jTWidth.getText())+sPercent);
					setRows(Integer.parseInt(jTRow.getText()));
					setCols(Integer.parseInt(jTCol.getText()));
					
					// Border, space and pad may be left empty; they are set to "0" in the field
					// before parsing so that parseInt does not receive an empty string.
					if(jTBorder.getText().length()==0)
						jTBorder.setText("0");
					
					if(jTSpace.getText().length()==0)
						jTSpace.setText("0");
					
					if(jTPad.getText().length()==0)
						jTPad.setText("0");
					
					setBorder(Integer.parseInt(jTBorder.getText()));
					setSpace(Integer.parseInt(jTSpace.getText()));
					setPad(Integer.parseInt(jTPad.getText()));
					setStyle(styleName[jCStyle.getSelectedIndex()]);
					// Only reached after all three checks pass, so every result field has just
					// been set.
					dispose();
				}
			}
	}

	/**
	 * Marks cancellation through the row count alone; the other result fields keep their earlier
	 * values.
	 */
	void jBCancel_actionPerformed( ActionEvent e )
	{
		setRows(-1);
		dispose();
	}

	/**
	 * Selecting pixels resets the width to 600 and selecting percent resets it to 100, discarding
	 * whatever was typed.
	 */
	void jRPel_actionPerformed( ActionEvent e )
	{
		jRPel.setSelected(true);
		jRPer.setSelected(false);
		jTWidth.setText("600");
	}

	void jRPer_actionPerformed( ActionEvent e )
	{
		jRPer.setSelected(true);
		jRPel.setSelected(false);
		jTWidth.setText("100");
	}

}
