/*
 * Edits an activity that starts a process definition on a remote server. The panel offers a server
 * list with a connect button, the chosen definition with a picker, a start mode, and a table of
 * the definition's formal parameters whose actual-argument column is editable. updateView must run
 * first, since it builds the servlet connection, fills the server list and shows the activity's
 * stored definition and arguments. Connecting asks the servlet for the server's definitions in two
 * requests, the second on a background thread behind a wait dialog, and the picker then chooses
 * among those definitions. checkInput and updateModel then validate the table and write the
 * server, definition, mode and "name=globalDataId" argument lists back into the activity.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.processDef.FormalParameter;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionserver.DeaultPDSResult;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RemoteSubProcessPanel extends JPanel {
    /**
     * Id returned by the prepare request, which the background read uses to fetch the definitions;
     * it is reset to null before each prepare so that a failed request can be detected.
     */
    private String messageId;
	/**
	 * Created only in initServers, so a connect before updateView has no connection to post on.
	 */
	private ServletConnection con;
	static int HEIGHT = 24;
	private JComboBox serverSelect;
	private DefaultComboBoxModel serverSelectModel;
	private JComboBox modeSelect;
	private DefaultComboBoxModel modeSelectModel;
	private JTextField pd;
	private JButton pdButton;
	/**
	 * Definitions of the last connected server: null until a connect succeeds, and an empty array
	 * when updateView finds no servers; selectPd refuses to open the picker while this is null.
	 */
	private ProcessDefRep[] pds;
	/**
	 * The definition the table was built from; while it is null, checkInput passes and updateModel
	 * writes nothing.
	 */
	private ProcessDefRep selectedPd;
	private JTable parameterTable;
	private DefaultTableModel paramModel;
	private JButton serverOk;
	ProcessDefRep showSelect = null;
	/** the activity and model of the last updateView, whose definition a connect shows again */
	private ActivityModel savedActivity;
	private GMModel savedModel;

	public RemoteSubProcessPanel() {
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		add(crateBasicPanel());
		add(createParameterPane());		
	}

	private JComponent createParameterPane() {
		String[] columnNames = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.440"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.441"),
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.442") };
		// Columns are mode, formal name and actual argument; only index 2 is editable, and
		// setFromalParameters leaves it null so checkInput can detect an unset argument.
		paramModel = new DefaultTableModel(columnNames, 0) {
			public boolean isCellEditable(int row, int column) {
				return column > 1;
			}
		};
		parameterTable = new JTable(paramModel);
		parameterTable.setRowHeight(25);
		parameterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return new JScrollPane(parameterTable);
	}

	private JPanel crateBasicPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints g = null;
		int y = 0;
		g = new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		panel.add(new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.438")),
				g);
		g = new GridBagConstraints(1, y, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
		serverSelectModel = new DefaultComboBoxModel();
		serverSelect = new JComboBox(serverSelectModel);
		serverSelect.setPreferredSize(new Dimension(serverSelect
				.getPreferredSize().width, HEIGHT));
		panel.add(serverSelect, g);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the connect button ends its row;
		// the same holds for the definition button and the mode box below.
		g = new GridBagConstraints(2, y, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0);
		serverOk = new JButton(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.connt"));
		serverOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Reconnecting replaces the definition list, so the old selection and its
				// parameter rows are cleared. Otherwise they would point at a definition from
				// another server. The activity's saved definition on its own server is shown
				// again with its arguments.
				if (serverSelect.getSelectedItem() == null) {
					return;
				}
				String server = ((RemoteServer)serverSelect.getSelectedItem()).getKeyAlias();
				pds = getPdOnServer(server);
				selectedPd = null;
				pd.setText("");
				setFromalParameters(new FormalParameter[0]);
				if (savedActivity != null && server.equals(savedActivity.getRemoteServer())) {
					showSavedPd(savedActivity, savedModel);
				}
			}
		});
		serverOk.setPreferredSize(new Dimension(serverOk.getPreferredSize().width, HEIGHT));
		panel.add(serverOk, g);
		

		y++;
		g = new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		panel.add(new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.435")),
				g);
		g = new GridBagConstraints(1, y, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0);
		pd = new JTextField();
		pd.setEditable(false);
		pd.setCursor(new Cursor(Cursor.HAND_CURSOR));
		pd.setPreferredSize(new Dimension(pd.getPreferredSize().width, HEIGHT));
		panel.add(pd, g);
		g = new GridBagConstraints(2, y, 0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0);
		pdButton = new JButton(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.129"));
		pdButton.setPreferredSize(new Dimension(pdButton.getPreferredSize().width, HEIGHT));
		pdButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPd();
			}
		});
		panel.add(pdButton, g);
		y++;
		g = new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0);
		panel.add(new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.439")),
				g);		
		g = new GridBagConstraints(1, y, 0, 1, 1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
						5, 0, 5), 0, 0);
		// Two start modes; updateView and updateModel map the selected index i to start type i+1,
		// so type 1 is the first entry.
		modeSelectModel = new DefaultComboBoxModel();
		modeSelectModel.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.14"));
		modeSelectModel.addElement(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.15"));
		modeSelect = new JComboBox(modeSelectModel);
		modeSelect.setPreferredSize(new Dimension(
				modeSelect.getPreferredSize().width, HEIGHT));
		panel.add(modeSelect, g);		
		return panel;
	}

	private void setFromalParameters(FormalParameter[] params) {
		// Rows are removed from the end so that the indexes still to be removed stay valid.
		for (int i = paramModel.getRowCount() - 1; i >= 0; i--) {
			paramModel.removeRow(i);
		}
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				// The mode code indexes MODE_NAMES, so the row shows its text; modeOf turns that
				// text back into the code.
				paramModel.addRow (new Object[] {FormalParameter.MODE_NAMES[params[i].getMode()],params[i].getName(), null });
			}
		}
		paramModel.fireTableDataChanged();
	}

	/**
	 * Lets the user pick from the definitions loaded by connect; a cancelled pick (null) leaves
	 * the current definition and rows as they were, while a new pick clears every argument cell.
	 */
	private void selectPd() {
		if (pds == null) {
			JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.443"));
			return;
		} else {
			RemoteProcessSelectDlg dlg = new RemoteProcessSelectDlg(this, pds);
			dlg.show();
			ProcessDefRep selected = dlg.getSelectedPD();
			if (selected != null) {
				selectedPd = selected;
				pd.setText(selectedPd.getName());
				FormalParameter[] params = selected.getFormalParameters();
				if (params == null) {
					params = new FormalParameter[0];
				}
				setFromalParameters(params);
			}
		}
	}


	/**
	 * Standalone preview: without updateView the server list stays empty and no connection exists.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("test");
		frame.setContentPane(new RemoteSubProcessPanel());
		frame.setBounds(10, 10, 300, 200);
		frame.show();

	}

	/**
	 * Sends the prepare command for the server; on success the first object in the response is the
	 * message id. A thrown exception is only printed, leaving messageId as the caller set it.
	 */
	private void prepareReadRemotePDs(String server){
	    if(server == null)
	        return;
		HashMap command = new HashMap();
		command.put("COMMAND", "PrepareGetPdsOnServer");
		command.put("Server", server);
		DeaultPDSResult result = null;
		try {
			con.postData(command);
			con.executeCommand();
			result = (DeaultPDSResult) con.getHttpResponse().getTheObject();
		} catch (Exception e) {
			System.out.println("RemoteSubProcessPanel con is error!");
		}
		if (result != null && result.isSuccess() && result.hasMoreObjects()) {
		    messageId = (String)result.nextObject();
		} 		
	}
	
	private ProcessDefRep[] getPdOnServer(String server) {
	    messageId = null;
	    prepareReadRemotePDs(server);
		JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				JFrame.class, this);
		// A null id covers both a failed request and an unsuccessful or empty result.
		if(messageId ==null)
		{
			JOptionPane.showMessageDialog(null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.444"));
			return null;
		}
		// the definitions are read in the background while the wait dialog blocks
		ShowWaitDialog dialog = new  ShowWaitDialog(frame);
		ReadRemoteProcessInfo info = new ReadRemoteProcessInfo(messageId,con,dialog);
		Thread test = new Thread(info);
		test.start();
		dialog.show();
		// Read only after show returns, so the result depends on the reader having finished by
		// then.
		return info.getResult();
	}


	/**
	 * Each call makes a new connection, replacing con, and adds the registered servers taken from
	 * the response's first object, an array; if the connection cannot be made, nothing is added.
	 */
	private void initServers() {
		try {
			con = new ServletConnection();
		} catch (Exception e1) {
			System.out.println(e1.getMessage());
			return;
		}
		HashMap command = new HashMap();
		command.put("COMMAND", "GetRegisteredServers");
		DeaultPDSResult result = null;
		try {
			con.postData(command);
			con.executeCommand();
			result = (DeaultPDSResult) con.getHttpResponse().getTheObject();
		} catch (Exception e) {
			System.out.println("RemoteSubProcessPanel con is error!");
		}

		if (result != null && result.isSuccess() && result.hasMoreObjects()) {
			Object[] objects = (Object[]) result.nextObject();
			if(objects != null){
				for (int i = 0; i < objects.length; i++) {
					serverSelectModel.addElement(objects[i]);
				}
			}
		}
	}

	/**
	 * The actual-argument column is the only editable one; the table exists from the constructor
	 * on, so this can be called at any time.
	 */
	public void installEditor(TableCellEditor editor) {
		TableColumnModel columnModel = parameterTable.getColumnModel();
		TableColumn column = columnModel.getColumn(2);
		column.setCellEditor(editor);
	}

	/**
	 * Passes without checks when there are no servers or no definition is selected; otherwise it
	 * stops at the first row whose argument is null or empty and appends one message.
	 */
	public boolean checkInput(StringBuffer errorMessage) {
		if (serverSelectModel.getSize() == 0) {
			return true;
		}
		if (selectedPd == null) {
			return true;
		}

		if (paramModel.getRowCount() > 0) {
	        	for (int i = 0; i < paramModel.getRowCount(); i++) {
	        	    if(paramModel.getValueAt(i,2) == null){
						errorMessage.append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.445")+".\n");
	        	        return false;
	        	    }
	        	    if(paramModel.getValueAt(i,2).equals("")){
						errorMessage.append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.445")+".\n");
	        	        return false;
	        	    }
	        	}
		}
		return true;
	}

	public void updateView(ActivityModel curActivityModel, GMModel modelHandle)
	{
		// Start types are 1-based while the combo indexes are 0-based: type 2 selects the second
		// entry.
		modeSelect.setSelectedIndex(curActivityModel.getSubprocessStartType()-1);
		savedActivity = curActivityModel;
		savedModel = modelHandle;

		String theServer = curActivityModel.getRemoteServer();
		initServers();
		// Without a stored server the first registered one is chosen; with no servers at all every
		// field is cleared.
		if(theServer ==null)
		{
			if(serverSelectModel.getSize()<=0)
			{
				pds = new ProcessDefRep[0];
				selectedPd = null;
				pd.setText("");
				setFromalParameters(new FormalParameter[0]);
				return ;
			}
			theServer = ((RemoteServer)serverSelectModel.getElementAt(0)).getKeyAlias();
			serverSelect.setSelectedItem(theServer);
			
		}
		else
		{
			for(int i=0;i<serverSelectModel.getSize();i++)			
			{
				if(((RemoteServer)serverSelectModel.getElementAt(i)).getKeyAlias().equals(theServer))
				{serverSelect.setSelectedItem(serverSelectModel.getElementAt(i)); }
			}
            // A stored definition is shown from the activity's saved name and arguments without
            // loading definitions; selectedPd stays null, so updateModel keeps the stored values
            // until the user connects and picks one.
            if(curActivityModel.getSubprocessId()!=0)
            {
                selectedPd = null;
                pd.setText(curActivityModel.getSubprocessName());
                setFromalParameters(new FormalParameter[0]);
					addPara(curActivityModel,modelHandle);
                paramModel.fireTableDataChanged();
                return;
            }
		}
		showSavedPd(curActivityModel, modelHandle);
	}

	/**
	 * Selects the activity's definition in the loaded list and shows its formal parameters with
	 * the saved arguments; without it the definition and the rows are cleared.
	 */
	private void showSavedPd(ActivityModel curActivityModel, GMModel modelHandle)
	{
		selectedPd = null;
		for(int i=0;pds!=null && i<pds.length;i++)
		{
			// Definition ids are strings, so the activity's numeric id is compared in text form:
			// id 12 matches "12".
			if(pds[i].getId().equals(""+curActivityModel.getSubprocessId()))
			{
				selectedPd = pds[i];
			}
		}
		if(selectedPd == null)
		{
			pd.setText("");
			setFromalParameters(new FormalParameter[0]);
			return;
		}
		else
		{
		    pd.setText(selectedPd.getName());
			setFromalParameters(selectedPd.getFormalParameters());
			
			String subProcessInPara = curActivityModel.getSubProcessInArgs();
			if(subProcessInPara.trim().length()>0)
			{
			    // Each token is "formalName=globalDataId"; "a=5" puts the name of global data 5
			    // into the argument cell of row "a". A token without "=" makes substring throw,
			    // and names with no row are skipped.
			    StringTokenizer inParaArray = new StringTokenizer(subProcessInPara,",");
			    int len = inParaArray.countTokens();
			    for(int i=0;i<len;i++)
			    {
				    	String rowInPara = inParaArray.nextToken();
				    	int equalIndex = rowInPara.indexOf("=");
				    	
				    	String formalParamName = rowInPara.substring(0,equalIndex);
				   		String acturalParam = ModelGlobalData.findGlobalDataById(modelHandle, Integer.parseInt(rowInPara.substring(equalIndex+1))).getName();
				    	for(int j=0;j<paramModel.getRowCount();j++)
				    	{
				    		if(formalParamName.equals(paramModel.getValueAt(j,1)))
				    		{
				    			paramModel.setValueAt(acturalParam,j,2);
				    			break;
				    		}
				    	}
			    }
			}
					
			// Out-arguments go into the same cell, so for a parameter listed in both strings the
			// out value is the one shown.
			String subProcessOutPara = curActivityModel.getSubProcessOutArgs();
			if(subProcessOutPara.trim().length()>0)
			{
			    StringTokenizer outParaArray = new StringTokenizer(subProcessOutPara,",");
			    int len = outParaArray.countTokens();
			    for(int i=0;i<len;i++)
			    {
			    	String rowOutPara = outParaArray.nextToken();
			    	int equalOutdex = rowOutPara.indexOf("=");
			    	String formalParamName = rowOutPara.substring(0,equalOutdex);
			    	String acturalParam = ModelGlobalData.findGlobalDataById(modelHandle, Integer.parseInt(rowOutPara.substring(equalOutdex+1))).getName();
			    	for(int j=0;j<paramModel.getRowCount();j++)
			    	{
			    		if(formalParamName.equals(paramModel.getValueAt(j,1)))
			    		{
			    			paramModel.setValueAt(acturalParam,j,2);
			    			break;
			    		}
			    	}
			    }
			}
		   
            	paramModel.fireTableDataChanged();
		}
	}
	
	/**
	 * Rebuilds rows from the stored in- and out-arguments, without the definition's formal
	 * parameters: a row's mode is in or out, in-out for a parameter found in both.
	 */
	public void addPara(ActivityModel curActivityModel, GMModel modelHandle)
	{
		// Example: in "a=5" and out "a=5,b=6" give row a as in-out and row b as out. A row found
		// again only has its mode changed; its argument cell keeps the first value.
		String[] paras = { curActivityModel.getSubProcessInArgs(), curActivityModel.getSubProcessOutArgs() };
		for(int k=0;k<2;k++)
		{
		    StringTokenizer paraArray = new StringTokenizer(paras[k],",");
		    while(paraArray.hasMoreTokens())
		    {
			    	String rowPara = paraArray.nextToken();
			    	int equalIndex = rowPara.indexOf("=");
			    	String formalParamName = rowPara.substring(0,equalIndex);
			   		String acturalParam = ModelGlobalData.findGlobalDataById(modelHandle, Integer.parseInt(rowPara.substring(equalIndex+1))).getName();
					int row = 0;
					while(row<paramModel.getRowCount() && !formalParamName.equals(paramModel.getValueAt(row,1)))
						row++;
					if(row<paramModel.getRowCount())
						paramModel.setValueAt(FormalParameter.MODE_NAMES[3],row,0);
					else
						paramModel.addRow (new Object[] {FormalParameter.MODE_NAMES[k+1],formalParamName,acturalParam });
		    }
		}
	}
	
	/**
	 * Writes nothing when no server is listed or no definition is selected, so the activity keeps
	 * its earlier values.
	 */
	public void updateModel(ActivityModel curActivityModel, GMModel modelHandle ) {
		if (serverSelectModel.getSize() == 0) {
			return;
		}
		if (selectedPd == null) {
			return;
		}
		
		curActivityModel.setSubprocessStartType(modeSelect.getSelectedIndex()+1);
		curActivityModel.setRemoteServer(((RemoteServer)serverSelect.getSelectedItem()).getKeyAlias());
		curActivityModel.setSubprocessId(Integer.parseInt(selectedPd.getId()));
		
		curActivityModel.setSubprocessName(selectedPd.getName());
			
		String subProcessInParameter="";
		String subProcessOutParameter = "";
		
		for(int i=0;i<paramModel.getRowCount();i++)
	    {
	    	// A row is sorted as input or output by its mode (1 in, 2 out, 3 in-out, the index of
	    	// its FormalParameter.MODE_NAMES text): an in-out row lands in both lists.
	    	if((modeOf(i) & 1) != 0)
			{
	    		// The comma goes before every entry except the first: after "a=5" the length
	    		// exceeds 1, which gives "a=5,b=6".
	    		if(subProcessInParameter.length()>1)
	    			subProcessInParameter+=",";
	    		// The cell's name is mapped back to a global data id; a null cell would throw on
	    		// toString, which checkInput guards against.
	    		subProcessInParameter+=paramModel.getValueAt(i,1)+"="+ ModelGlobalData.findGlobalDataByName(modelHandle,paramModel.getValueAt(i,2).toString()).getId();//  save data is save global data id
			}
	    		
	    }
	    for(int i=0;i<paramModel.getRowCount();i++)
	    {
	    	if((modeOf(i) & 2) != 0){
					if(subProcessOutParameter.length()>1)
					        subProcessOutParameter+=",";
					subProcessOutParameter+=paramModel.getValueAt(i,1)+"="+ ModelGlobalData.findGlobalDataByName(modelHandle,paramModel.getValueAt(i,2).toString()).getId();//  save data is save global data id
	    	}
	    }
	    
	    // Both lists are replaced, so a parameter no longer in the table drops out of the stored
	    // arguments.
	    curActivityModel.setSubProcessOutArgs(subProcessOutParameter);
		curActivityModel.setSubProcessInArgs(subProcessInParameter);
	}

	/** The mode of a parameter row, as setFromalParameters shows it. */
	private int modeOf(int row) {
		// Position of the row's mode text in MODE_NAMES; a text that is not found gives -1, whose
		// bits pass both tests in updateModel.
		return java.util.Arrays.asList(FormalParameter.MODE_NAMES).indexOf(paramModel.getValueAt(row, 0));
	}


}
