/*
 * A dialog that lists model variables with data type ids 1 to 4 in a read-only, single-selection
 * table and records the chosen row's id and name when OK is pressed. Every constructor runs jbInit
 * while globalData is still null, so the table starts empty. Callers must pass the variables to
 * addRowGlobalData(ModelGlobalData[]) after construction, then show the dialog, then read
 * getParticipantId and getParticipantName. The name is kept in a static field, so all instances
 * share it.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * <p> Variable select dialog</p>
 *
 */
public class  VariableSelDialog extends JDialog
{

    /**
     * Set the header for process variable table
     */
    String[] globalDataHeader =
    {
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.87"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.106")
    };

    /**
     * Contain information for variables
     */
    ModelGlobalData[] globalData = null;

    /**
     * DefaultTableModel of variable list
     */
    DefaultTableModel globalDataListModel = new DefaultTableModel(globalDataHeader, 0)
    {
        // No cell can be edited, so the table serves only to pick a row, and OK reads that row's
        // values back from this model.
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };

    private Vector participantList = new Vector(10, 2);
    /**
     * This stays "" unless OK is pressed with a row selected.
     */
    String  participantId=""; // Edit / Modify Participant ID
    /**
     * Static, so a name set by any dialog is what every instance's getParticipantName returns; it
     * is null until the first setParticipantName call.
     */
    static String participantName;
    /**
     * Defaults to 1; this class only stores the value and returns it through the setter and
     * getter.
     */
    int participantType=1;

    ServletConnection  conn;
    
    /**
     * Model name
     */
    String modelName = "";
    
    /**
     * Process name
     */
    String processName = "";
    GMModel modelHandle = null;
    
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Cancel = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton_Ok = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTable jTable_GlobalData = new JTable();
    Border border1;
    TitledBorder titledBorder1;
    ButtonGroup buttonGroup1 = new ButtonGroup();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Constructor
     */
    public VariableSelDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            // The components are built before pack so that pack sizes the dialog from their
            // preferred sizes.
            jbInit();
            pack();
        } catch (Exception ex) {
            // A failure while building is printed and swallowed, so the constructor still returns
            // a dialog that may be only partly laid out.
            ex.printStackTrace();
        }
    }

    /**
     * Constructor
     */
    public VariableSelDialog(Frame frame, String title, boolean modal, String modelName, String processName)
    {
        super(frame, title, modal);
        this.modelName = modelName;
        this.processName = processName;
        try
        {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Constructor
     */
    public VariableSelDialog(String modelName, String processName)
    {
        // This gives the dialog no owner and makes it non-modal; the empty title is replaced by
        // jbInit's setTitle. The names are assigned after jbInit has run, so jbInit sees them as
        // "".
        this(null, "", false);
        this.modelName = modelName;
        this.processName = processName;
    }

    /**
     * Build the dialog's components
     */
    void jbInit() throws Exception
    {
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        
        //Set resizable
        this.setResizable(false);

        //Set the title for the dialog
        this.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.87"));
        jPanel1.setLayout(flowLayout1);
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        // The zero margin gives the Cancel label the whole 73x29 button area; the OK button keeps
        // its default margin.
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
        jButton_Cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jButton_Ok.setMaximumSize(new Dimension(73, 29));
        jButton_Ok.setMinimumSize(new Dimension(73, 29));
        jButton_Ok.setPreferredSize(new Dimension(73, 29));
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.41"));
        jButton_Ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton_Ok_actionPerformed(e);
            }
        });
        jPanel2.setLayout(gridBagLayout2);
        jTable_GlobalData.setModel(globalDataListModel);
        jPanel1.setMinimumSize(new Dimension(133, 30));
        jPanel1.setPreferredSize(new Dimension(133, 30));
        
        //Set up the tab page
        jTabbedPane1.setMinimumSize(new Dimension(380, 70));
        jTabbedPane1.setPreferredSize(new Dimension(405, 340));
        jTabbedPane1.add(jPanel2, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.46"));
        // The negative internal padding shrinks the scroll pane's size request by 54 and 260
        // pixels, and fill BOTH with weights of 1.0 lets it grow into the rest of the tab.
        jPanel2.add(jScrollPane2,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -54, -260));
        // The tabbed pane sits at the top of the content pane and the OK/Cancel panel at the
        // bottom.
        this.getContentPane().add(jTabbedPane1,    BorderLayout.NORTH);
        jScrollPane2.getViewport().add(jTable_GlobalData, null);
        this.getContentPane().add(jPanel1,    BorderLayout.SOUTH);
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);

       
        //Add rows info to the global data table
        addRowGlobalData();

        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow in the OK handler
        // identifies the one chosen row.
        jTable_GlobalData.setSelectionMode(0);
    }

    /**
     * Setup participant id and name
     * @param e ActionEvent
     */
    void jButton_Ok_actionPerformed(ActionEvent e)
    {
        // getSelectedRow returns -1 when nothing is selected, and then the dialog closes with the
        // id and name unchanged. No sorter is installed, so the view row matches the model row
        // read below.
        int selectedRow = jTable_GlobalData.getSelectedRow();
        if(selectedRow >= 0)
        {
            // Column 0 holds the id and column 1 the name, both as strings, in the order
            // addRowGlobalData fills them.
            setParticipantId(globalDataListModel.getValueAt(selectedRow, 0).toString());
            setParticipantName(globalDataListModel.getValueAt(selectedRow, 1).toString());
        }

        dispose();
    }

    /**
     * Close dialog
     * @param e ActionEvent
     */
    void jButton_Cancel_actionPerformed(ActionEvent e) {
    	// Unlike OK, Cancel first closes the data-select window held by ScriptComponents, if one
    	// exists, before it closes itself.
    	if(ScriptComponents.getDataSelectWindow()!=null)
        	{
        	ScriptComponents.getDataSelectWindow().dispose();
        	}
        
        dispose();
    }

    /**
     * Set the participant Id
     * @param participantId
     */
    public void setParticipantId(String participantId)
    {
        this.participantId = participantId ;
    }

    /**
     * Get the participant Id
     * @return participantId
     */
    public String getParticipantId()
    {
        return this.participantId;
    }

    /**
     * Set the participant name
     * @param participantName
     */
    public void setParticipantName(String participantName)
    {
        // This writes the static field, so the new name replaces the one every other instance
        // returns as well.
        VariableSelDialog.participantName = participantName;
    }


    /**
     * Get the participant name
     * @return participantName
     */
    public String getParticipantName()
    {
        return participantName;
    }
    
    /**
     * set participant type
     * @param participantType
     */
    public void setParticipantType(int participantType) {
        this.participantType = participantType;
    }
    
    /**
     * get participant type
     * @return participantType
     */
    public int getParticipantType() {
        return participantType;
    }
    /**
     * Add rows info to the table
     * This method adds the process Data to the Process Data JTable.
     */
    void addRowGlobalData()
    {
        //No data set yet
        if(globalData == null)
        {
            // This early return is what happens during construction, and also when null is passed,
            // in which case any rows already listed stay in place.
            return;
        }

        //Initializes the table first, deletes all rows.
        while(globalDataListModel.getRowCount() > 0)
        {
            // Row 0 is removed until the model is empty, so a repeated call replaces the listed
            // rows instead of adding to them.
            globalDataListModel.removeRow(0);
        }

        for(int i = 0; i < globalData.length; i++)
        {           	
        	// Only data type ids 1, 2, 3 and 4 are listed. For example, entries with type ids 1, 5
        	// and 3 give two rows, and the entry with id 5 is skipped.
        	if(		(globalData[i].getDataTypeId() == 4 )||
        			(globalData[i].getDataTypeId() == 1 ) ||
        			(globalData[i].getDataTypeId() == 2 ) ||
        			(globalData[i].getDataTypeId() == 3) ) 
        	{
                Object[] row = new Object[2];
                // The values are stored as strings, so the toString calls in the OK handler return
                // them unchanged.
                row[0] = String.valueOf(globalData[i].getId());
                row[1] = String.valueOf(globalData[i].getName());

                globalDataListModel.addRow(row);
            }
        }
    }

    /**
     * Set the global data
     * @param param
     */
    void addRowGlobalData(ModelGlobalData[] param)
    {
        // The array reference is stored as it is, and the table is rebuilt from it at once.
        this.globalData = param ;
        addRowGlobalData();
    }

}
