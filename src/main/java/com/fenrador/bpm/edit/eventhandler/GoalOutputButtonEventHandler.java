/*
 * Handles the output-parameter tab of the goal parameter dialog: it records the type chosen in the
 * output type combo box and performs add, delete and clear on the output row list. State is shared
 * through static fields. argsType is written by the combo box listener instance and read by
 * separate button listener instances. The rows live in GoalInputOutputEventHandler's static
 * outputTableData, which the output table model displays. Adding first runs checkNameAndType,
 * which validates the name and type against both the output and input rows, and every outcome is
 * reported in an information dialog.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.fenrador.bpm.InformationSearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import powerx.util.Util;

public class GoalOutputButtonEventHandler implements ActionListener, ItemListener {
	/**
	 * Used only to reach the static fields of the dialog class; constructing it also builds a new
	 * JDialog, which this class never shows.
	 */
	GoalInputOutputEventHandler goalArgs = new GoalInputOutputEventHandler();
  /**
   * Static because the combo box listener and the button listeners are different instances; it
   * stays null until a type is picked, which sends checkNameAndType into its NullPointerException
   * branch.
   */
  static String argsType;
  ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(Util.rmiAddress);
  public static String outputDataIDs;

	public void actionPerformed(ActionEvent e) {
		String _add = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.38");
	    String _delete = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.39");
	    String _clear = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.28");
	    // The action command is the button text, so it is compared against the same localized
	    // strings the buttons were labelled with.
	    String cmd = e.getActionCommand();
	    
	    /***
	     * 当添加操作的时候完成以下操作
	     */
	    if(cmd.equals(_add)){
	    	String name = goalArgs.outputArgNameText.getText().trim();//获取参数名称
	    	String description = goalArgs.outputArgDescriptionTextArea.getText();//获取描述
	    	// Example: name "count" with type "int" and no clashes appends the row [count, int,
	    	// description] and revalidates the table.
	    	boolean tag = checkNameAndType(name,argsType);
	    	if(tag == true){
	    		Vector newRow = new Vector();
	        	newRow.add(name);
	        	newRow.add(argsType);
	        	newRow.add(description);
	        	
	        	goalArgs.outputTableData.add(newRow);//将每个参数列表写入Vector
	        	goalArgs.outputTable.revalidate();
	        	System.out.println("[add new row]"+name+argsType+description);	
	        	showConfirmDialog("Add");
	    	}
	        // The name field is cleared whether or not the row was added, while the description
	        // text is kept.
	        goalArgs.outputArgNameText.setText("");
	    	
	    }else if(cmd.equals(_delete)){		
	    	if(goalArgs.outputTableData.size() == 0){
	    		showConfirmDialog("No output argument!");
	    	}else{
	    		// getSelectedRow returns -1 when no row is selected.
	    		int	rowCount = goalArgs.outputTable.getSelectedRow();
	    		if(rowCount != -1){
	    			// Column 0 holds the name and column 1 the type; the value read into
	    			// description is only logged.
	    			String selectedValue =(String)goalArgs.outputTable.getValueAt(rowCount,0);
	    			String description = (String)goalArgs.outputTable.getValueAt(rowCount,1);
	    			System.out.println("[output table select row]"+rowCount); 
	    			int size = goalArgs.outputTableData.size();
	    			// Removes only the first row whose name matches; checkNameAndType rejects a
	    			// name already present when adding, so this is normally the selected row.
	    			for(int i=0 ;i<size; i++){
	    				Vector rowData = new Vector();
	    				rowData = (Vector)goalArgs.outputTableData.get(i);
	    				if(rowData.get(0).equals(selectedValue)){
	    					String type = (String)rowData.get(1);
	    					System.out.println("[output data delete(name,type)]"+selectedValue+type+description);
	    					goalArgs.outputTableData.removeElement(rowData);//去掉rowData
	    					break;
	    				}
	    			}
	    			goalArgs.outputTable.revalidate();	  					
		        	showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.48"));
	    		}else{
	        	    showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.104"));
	    		}
	    	}
	    }else if(cmd.equals(_clear)){
	    	// Empties both text fields and every output row; the input rows are left untouched.
	    	goalArgs.outputArgNameText.setText("");
	    	goalArgs.outputArgDescriptionTextArea.setText("");
	    	goalArgs.outputTableData.clear();
	    	goalArgs.outputTable.revalidate();	
            showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.2"));
	    }	    

	}
	private void showConfirmDialog(String message){
		int  optionType = JOptionPane.DEFAULT_OPTION;
		int  messageType= JOptionPane.INFORMATION_MESSAGE;
		String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.44");
		// The return value is checked, but every case ends without action, so the dialog only
		// informs.
		int i = JOptionPane.showConfirmDialog(InformationSearch.patternPanel,
			 						          message,title,optionType,messageType);
	    switch(i){
		 	case JOptionPane.YES_OPTION:
		 	case JOptionPane.CLOSED_OPTION:
		 	break;	
		}		
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
        // JComboBox fires a deselect event for the old item and then a select event for the new
        // one, so argsType ends up as the newly chosen item, for example "long".
        argsType =  e.getItem().toString();
        System.out.println("[ItemListener]"+argsType);
	}
	/**
	 * 返回类型ID
	 * @param type
	 * @return
	 */
	private int getDataTypeId(String type){
		// Maps the eight type names, after trimming, to 1 through 8 in combo box order; the blank
		// entry or any other text gives 0, and "  int " gives 2.
		if(type.trim().equals("short")) return 1;
		if(type.trim().equals("int")) return 2;
		if(type.trim().equals("long")) return 3;
		if(type.trim().equals("String")) return 4;
		if(type.trim().equals("char")) return 5;
		if(type.trim().equals("float")) return 6;
		if(type.trim().equals("double")) return 7;
		if(type.trim().equals("boolean")) return 8;
		
		return 0;
	}
		
	/**
	 * 判断参数的名称和类型
	 * @param name
	 * @param type
	 * @return
	 */
	private boolean checkNameAndType(String name,String type){
		 // Returns true only when every check passes; each failed check shows its own message.
		 boolean state = true;
		 try{
				 // Both values are trimmed before the empty check, so the blank combo entry falls
				 // into the else branch.
				 if(!name.trim().equals("")&&!type.trim().equals("")){
				 // Identifier pattern: the first character is an underscore, an ASCII letter or $,
				 // followed by any of those or digits; "_a1" passes, while "2x" and "a-b" fail.
				 boolean tag = name.trim().matches("^(_|[a-zA-Z]|[$])(_|[a-zA-Z]|[0-9]|[$])*$");
				 if(tag == false){ //判断名称是否合法
		    		 showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.97"));	
		    		 state = false;
		    		 return state;
		    	 }
				 
				 String keyword1 = "abstract double char for int private strictfp throws assert  boolean class else goto interface protected super";
		         String keyword2 =" enum transient break const extends if long public switch true false try byte continue final";
		         String keyword3 = " implements native return synchronized void case default finally";
		         String keyword4 = " import new short this volatile catch do float instanceof package static throw while";  
		         String keyword = keyword1+keyword2+keyword3+keyword4;
		         // Each later part begins with a space, so the joined words stay separate; the
		         // double space after assert yields an empty word, which never matches because the
		         // name was already checked non-empty.
		         String[] words =keyword.split(" ");
		    	 // A keyword match sets state to false but does not return, so the duplicate and
		    	 // input checks still run and can show more messages.
		    	 for(int i=0;i<words.length;i++){//判断名称是否为java的保留字
		    		 if(name.trim().equals(words[i])){
		    			 showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.98"));
		    			 state = false;
		    			 break;
		    		 }
		    	 }
		    	 int size = goalArgs.outputTableData.size();
		    	 for(int i=0; i<size; i++){//判断输出列表中是否有重名
		    		Vector rowData = new Vector();
		    		rowData = (Vector)goalArgs.outputTableData.get(i);
		    		// The name was trimmed on add, so it is compared in the form stored.
		    		if(rowData.get(0).equals(name)){
		    			showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.99"));
		    			state = false;
		    			break;
		    		}
		    	 }
		    	 // A name that is also in the input list passes only with the same type: with
		    	 // input count:int, output count:int passes, while output count:long is rejected
		    	 // and the message ends with int.
		    	 int inputSize = goalArgs.data.size();
		    	 for(int j=0; j<inputSize; j++){//判断输入列表中是否有同名但类型不同的参数
		    		 Vector rowData = new Vector();
		    		 rowData = (Vector)goalArgs.data.get(j);
		    		 if(rowData.get(0).equals(name)&&!rowData.get(1).equals(type)){
		    				showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.100")
		    					        +I18NTools.getString("com.fenrador.bpm", "I18N.101")+rowData.get(1));
		    				state = false;
		    				break;
		    		 }
		    	 }
			}else {
                 showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.96"));
                 state = false;
			}
		 }catch(NullPointerException e){
			 showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.102"));
			 state = false;
	     }
		 return state;
	}

}
