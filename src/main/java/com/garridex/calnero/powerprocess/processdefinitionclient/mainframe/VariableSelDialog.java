/*
 * Dialog that lists the model's global variables with data type id 1 to 4 in a read-only,
 * single-selection table, with OK and Cancel buttons. Rows appear only after
 * addRowGlobalData(ModelGlobalData[]) is called, because globalData is still null when jbInit runs
 * during construction. OK copies the selected row's id and name into participantId and the static
 * participantName, then disposes the dialog. Callers read the choice afterwards through the
 * getters. Cancel also disposes the window returned by ScriptComponents.getDataSelectWindow, when
 * there is one.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog for selecting a global variable of the model.
 */
public class VariableSelDialog extends JDialog
{
    // global variable
    String[] globalDataHeader = { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.87"), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.106") };

    /**
     * Source array for the table. It stays null until addRowGlobalData(ModelGlobalData[]) stores
     * one, and while it is null the no-argument refill returns without touching the rows.
     */
    ModelGlobalData[] globalData   = null;

    /**
     * Two-column model (id, name) behind jTable_GlobalData. Overriding isCellEditable keeps every
     * cell read-only, so editing cannot change the values the OK handler reads back.
     */
    DefaultTableModel globalDataListModel = new DefaultTableModel(globalDataHeader,0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };

    // participants
    private Vector participantList = new Vector(10, 2);

    /**
     * Id of the chosen variable. It stays "" if OK is pressed with no row selected or the dialog
     * is cancelled.
     */
    String       participantId    = "";

    /**
     * Static, so it is shared by every instance: the last OK with a selection in any dialog sets
     * what getParticipantName returns on all of them. It is null until then.
     */
    static String participantName;

    /**
     * Only its own getter and setter read or write it.
     */
    int          participantType  = 1;

    ServletConnection conn;

    // Basic information
    String        modelName    = "";

    String        processName  = "";

    GMModel     modelHandle    = null;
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
     * An exception from jbInit or pack is printed, and the constructor still returns the dialog.
     */
    public VariableSelDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Stores modelName and processName before jbInit runs; otherwise the same as the first
     * constructor.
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
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Ownerless, untitled, modeless dialog. The names are assigned only after jbInit and pack have
     * finished.
     */
    public VariableSelDialog(String modelName, String processName)
    {
        this(null, "", false);
        this.modelName = modelName;
        this.processName = processName;
    }

    /**
     * Puts the table in a tab at the north and the OK/Cancel row at the south, then calls
     * addRowGlobalData, which returns at once here because globalData is still null. The dialog
     * title and the first column header come from the same I18N key.
     */
    void jbInit() throws Exception
    {
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        setResizable(false);
        setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.87"));
        jPanel1.setLayout(flowLayout1);
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.42"));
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
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.41"));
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
        jTabbedPane1.setMinimumSize(new Dimension(380, 70));
        jTabbedPane1.setPreferredSize(new Dimension(405, 340));
        jTabbedPane1.add(jPanel2,I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.46"));
        // Within GridBagLayout, the negative ipadx and ipady take 54 and 260 pixels off the scroll
        // pane's minimum and preferred size.
        jPanel2.add(jScrollPane2,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -54, -260));
        getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(jTable_GlobalData, null);
        getContentPane().add(jPanel1,BorderLayout.SOUTH);
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        addRowGlobalData();
        // Single selection means getSelectedRow in the OK handler points to exactly one variable.
        jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    void jButton_Ok_actionPerformed(ActionEvent e)
    {
        // No row sorter is installed on the table, so the view row index can be used directly
        // against globalDataListModel.
        int selectedRow = jTable_GlobalData.getSelectedRow();
        // With nothing selected, getSelectedRow returns -1. The previous id and name are then kept
        // and the dialog just closes.
        if(selectedRow>=0)
        {
        
          // Column 0 holds the id and column 1 the name, both stored as strings by
          // addRowGlobalData.
          setParticipantId((globalDataListModel.getValueAt(selectedRow,0)).toString());
          setParticipantName((globalDataListModel.getValueAt(selectedRow,1)).toString());
        }
        dispose();
    }

    void jButton_Cancel_actionPerformed(ActionEvent e)
    {
    	// Closes the separate data selection window first, when ScriptComponents currently holds
    	// one, and then this dialog.
    	if (ScriptComponents.getDataSelectWindow() != null) {
    		ScriptComponents.getDataSelectWindow().dispose();
    	}
        dispose();
    }

    public void setParticipantId(String participantId)
    {
        this.participantId = participantId;
    }

    public String getParticipantId()
    {
        return this.participantId;
    }

    public void setParticipantName(String participantName)
    {
      VariableSelDialog.participantName = participantName;
    }

    public String getParticipantName()
    {
        return participantName;
    }

    public void setParticipantType(int type)
    {
        participantType = type;
    }

    public int getParticipantType()
    {
        return participantType;
    }

    /**
     * Refills the variable table from globalData.
     */
    void addRowGlobalData()
    {
    	// With no data, the existing rows are left as they are. The overload assigns the array
    	// before calling this, so passing null there also keeps the old rows.
    	if(globalData==null)
    		return;

        // Only variables of data types 1 to 4 are listed
        int filterDataTypes = 4;

        // Rows are removed from index 0 until the model is empty, so a repeated call replaces the
        // rows rather than appending to them.
        while( globalDataListModel.getRowCount() > 0 )
        {
            globalDataListModel.removeRow( 0 );
        }
        for (int i=0;i<globalData.length;i++)
        {
            // Keeps data type ids 1, 2, 3 and filterDataTypes (4). For example, an entry with type
            // id 2 gets a row, while one with type id 5 never appears.
            if ( globalData[i].getDataTypeId()==filterDataTypes || globalData[i].getDataTypeId()==1 ||
                     globalData[i].getDataTypeId()==2 ||globalData[i].getDataTypeId()==3)
                {
                  // Both cells are stored as strings, which is what the OK handler reads back
                  // through toString.
                  Object [] rowGlobalData={String.valueOf(globalData[i].getId()),String.valueOf(globalData[i].getName())};

                  globalDataListModel.addRow(rowGlobalData);
                }

        }
    }

    /**
     * Entry point for filling the dialog: it keeps the array for later refills and rebuilds the
     * table from it.
     */
    void addRowGlobalData(ModelGlobalData[] rowGlobalData)
     {

         globalData = rowGlobalData;
         addRowGlobalData();
     }

}
