/*
 * Lets the user add, delete and clear a goal's output arguments in a Swing table, and mirrors each
 * change to the goal's stored records through the DAOs. Each output argument is a ModelGlobalData
 * record, and the goal keeps their ids in a comma-separated string read by getOutputDataUris. The
 * add and clear actions rebuild that whole string through saveOutputData2Db. Delete edits the
 * string and the records for one name. An argument whose name also appears in the input table is
 * shared with the inputs, so deleting it also removes it from the input table and the input id
 * string. The type for a new argument comes from the static argsType, which itemStateChanged sets,
 * so a type must be selected before adding.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessDefApplet;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.fenrador.bpm.InformationSearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

/**
 * Receives button clicks through ActionListener and type-selector changes through ItemListener,
 * and works on the table rows and text fields reached through goalArgs.
 */
public class GoalOutputDisplayButtonEventHandler implements ActionListener,ItemListener
{

	/**
	 * Gives access to the output table and its row data, the input table data, and the name and
	 * description fields that the actions read and clear.
	 */
	GoalInputOutputDisplayEventHandler goalArgs = new GoalInputOutputDisplayEventHandler();

	//记录数据类型
	static String argsType;

	/**
	 * Both DAOs are built with the address from Util.rmiAddress. Every record read or write below
	 * goes through them, and the goal is always the one in InformationSearch.goalid.
	 */
	ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(Util.rmiAddress) ;
	GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
	public static String outputDataIDs;

	/**
	 * Picks the action by comparing the event's command with the three localized button labels, so
	 * a button must use those exact label strings as its command.
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{

	        // The labels are fetched again on every click instead of being cached in fields.
	        String _add = I18NTools.getString(
                    "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                    "I18N.powerprocess.38");
            String _delete = I18NTools.getString(
                    "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                    "I18N.powerprocess.39");
            String _clear = I18NTools.getString(
                    "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                    "I18N.powerprocess.28");
		String cmd = e.getActionCommand();

		//增加输出变量
		if( cmd.equals( _add ) )
		{
			 // Each output row is a Vector of three entries: name, type and description. The other
			 // methods read column 0 as the name and column 1 as the type.
			 String name = goalArgs.outputArgNameText.getText().trim();
	         String description = goalArgs.outputArgDescriptionTextArea.getText();

	         //检验变量名的合法性
	         boolean tag = checkNameAndType( name,argsType );
	         // Validation failures have already shown their own dialog inside checkNameAndType, so
	         // only success is confirmed here.
	         if( tag )
	         {
	           Vector newRow = new Vector();
	           newRow.add(name);
	           newRow.add(argsType);
	           newRow.add(description);
	           goalArgs.outputTableData.add(newRow);
	           goalArgs.outputTable.revalidate();
	           System.out.println("[add new row]"+name+argsType+description);
	           showConfirmDialog("Add");
	         }
	         // The name field is cleared, and the database sync below runs, whether or not the row
	         // was accepted.
	         goalArgs.outputArgNameText.setText("");
	         //更新数据库中的数据
	         saveOutputData2Db();
		}

		//删除变量

		else if( cmd.equals( _delete ) )
		{

		     //假如没有，弹出对话框提示No output argument!
		     if( goalArgs.outputTableData.size() == 0 )
		     {
		    	 showConfirmDialog("No output argument!");
		     }
		     else
		     {
		         // getSelectedRow returns -1 when no row is selected, which leads to the prompt
		         // below.
		         int  rowCount = goalArgs.outputTable.getSelectedRow();
		         if( rowCount !=-1 )
		         {
		           String selectedValue = (String)goalArgs.outputTable.getValueAt(rowCount,0);
		           String description = (String)goalArgs.outputTable.getValueAt(rowCount,1);
		           System.out.println("[output table select row]"+rowCount);


		           // A name found in the input table means the record is shared, so both tables
		           // and both id strings have to change.
		           boolean sameName =  ifSameName(selectedValue);
		           if( !sameName )
		          {
		        	  refreshOutputTable( selectedValue );
		        	  deleteModelGlobalData(InformationSearch.goalid,selectedValue);
		        	  refreshGoalOutputString(InformationSearch.goalid,selectedValue);
		          }

		           //如果输出参数和输入参数存在相同变量
		          else
		          {
		        	  // refreshGoalInputString and refreshGoalOutputString find the id by loading
		        	  // each listed record and comparing its name. An id whose lookup returns no
		        	  // record is also left out of the rebuilt string.
		        	  refreshInputTable( selectedValue );
		        	  refreshOutputTable( selectedValue );
		        	  refreshGoalInputString(InformationSearch.goalid,selectedValue);
		        	  deleteModelGlobalData(InformationSearch.goalid,selectedValue);
		        	  refreshGoalOutputString(InformationSearch.goalid,selectedValue);
		          }
		        }
		       else
		        {
		    	   showConfirmDialog("Please select the row first!");
		        }
		      }
			}

		else if(  cmd.equals( _clear ) )
		{
			 // With the table emptied, saveOutputData2Db takes its empty-table branch. That branch
			 // deletes the goal's output records that the input string does not list, then clears
			 // the output string.
			 goalArgs.outputArgNameText.setText("");
	         goalArgs.outputArgDescriptionTextArea.setText("");

	         goalArgs.outputTableData.clear();
	         goalArgs.outputTable.revalidate();
	         showConfirmDialog("Clear");
	         saveOutputData2Db();
		}

	}
	/**
	 * 功能：从输入参数表中删除名为name的行
	 * @param name
	 */
     private void refreshInputTable(String name)
     {
      // Removes only the first row whose name equals the argument. Breaking right after
      // removeElement keeps the loop from reading past the shrunken vector, even though len was
      // taken before the removal.
      int len=goalArgs.data.size();
      for(int i=0;i<len;i++)
      {
	   Vector rowData = new Vector();
	   rowData = (Vector)goalArgs.data.get(i);
	   if(rowData.get(0).equals(name))
	   {
		   String type = (String)rowData.get(1);
		   System.out.println("[data delete(name,type)]"+name+type);
		   goalArgs.data.removeElement(rowData);
		   break;
	   }
      }
      goalArgs.table.revalidate();
      showConfirmDialog("Delete Input Argument!");
    }

     /**
      * Works like refreshInputTable, but on the output rows. At most one row is removed, and the
      * dialog is shown even when no row matched.
      */
     private void refreshOutputTable( String name )
     {
      int len = goalArgs.outputTableData.size();
      for(int i=0;i<len;i++)
      {
        Vector rowData = new Vector();
        rowData = (Vector)goalArgs.outputTableData.get(i);
        if( rowData.get(0).equals(name) )
        {
    		String type = (String) rowData.get(1);
    		System.out.println("[output data delete(name,type)]" + name+ type);
    		goalArgs.outputTableData.removeElement(rowData);
    		break;
        }
      }
      goalArgs.outputTable.revalidate();
      showConfirmDialog("Delete Output Argument!");
    }

     /*
      * 功能：判断当前删除的名称是否是重名参数
      */
     private boolean ifSameName(String name)
     {
       // Compares the name with column 0 of each input row using exact equals, with no trimming.
       // An empty input table gives false.
       boolean  sameName = false;
       int len = goalArgs.data.size();
       for(int i=0;i<len;i++)
       {
    	 Vector rowData = new Vector();
    	 rowData = (Vector)goalArgs.data.get(i);
    	 if( rowData.get(0).equals(name) )
    	 {
    		 sameName = true;
    		 break;
    	 }
       }
       return sameName;
    }

     /**
 	 * 本函数的作用就是删除目标输入参数表中所包含的的点的信息，所谓的点即为要删除的点的变量名
 	 * @param goalId:目标id
 	 * @param name:删除的点的变量名
 	 */
     private void refreshGoalInputString(int goalId,String name)
     {
    	 // Rebuilds the goal's input id string without the ids whose record name matches after
    	 // trimming. For example, "3,7,12" where record 7 is named "x" and name is "x" becomes
    	 // "3,12". The goal is saved only when the stored string is non-empty. A parse or DAO
    	 // exception is printed and nothing is saved.
    	 try
    	 {
      	 //并将该删除过程反映在goal的输入变量列表中
       	Goal goal=goalDAO.getById(goalId);
      	String inarg  = goal.getInputDataUris();
      	StringBuffer inputStringBuffer=new StringBuffer();
      	int deleteId = 0;
  		System.out.println("删除目标"+goalId+"的输入参数"+name);
  		if(inarg!=null&&!inarg.equals("")){
  			String []inargs=inarg.split(",");
      	   for(int i=0;i<inargs.length;i++)
      	   {
      		ModelGlobalData modelGlobalData=modelGlobalDataDAO.getById(Integer.parseInt(inargs[i]));
      		if(modelGlobalData!=null&& modelGlobalData.getName().trim().equals(name.trim()))
      		{
               deleteId = modelGlobalData.getId();
      		}
      		else if(modelGlobalData!=null)
      		{
      		   inputStringBuffer.append(modelGlobalData.getId()+",");
      		}
      	 }
      	//所有参数都被删除时，stringbuffer的长度为0
      	if(inputStringBuffer.length()!=0)
      	{
      	   // Each kept id was appended with a trailing comma, so the last character is dropped.
      	   // "3,12," becomes "3,12".
      	   String inputString=inputStringBuffer.toString().substring(0, inputStringBuffer.toString().length()-1);
      	   goal.setInputDataUris(inputString);
      	}else
      	{
      	   // When every id was removed, the buffer is empty and an empty string is stored instead.
      	   String inputString="";
      	   goal.setInputDataUris(inputString);
      	}
           goalDAO.saveOrUpdate(goal);
  	   }
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
       }

     /**
  	 * 本函数的作用就是删除目标输出参数表中所包含的的点的信息，所谓的点即为要删除的点的变量名
  	 * @param goalId:目标id
  	 * @param name:删除的点的变量名
  	 */
      private void refreshGoalOutputString(int goalId,String name)
      {
     	 // Does the same as refreshGoalInputString, but for the output id string read by
     	 // getOutputDataUris. When it runs after deleteModelGlobalData, the deleted ids are left
     	 // out only if their lookup returns no record or the record's name still matches.
     	 try
     	 {
       	 //并将该删除过程反映在goal的输出变量列表中
        	Goal goal=goalDAO.getById(goalId);
       	String outarg  = goal.getOutputDataUris();
       	StringBuffer outputStringBuffer=new StringBuffer();
       	int deleteId = 0;
   		System.out.println("删除目标"+goalId+"的输出参数"+name);
   		if(outarg!=null&&!outarg.equals("")){
   			String []outargs=outarg.split(",");
       	   for(int i=0;i<outargs.length;i++)
       	   {
       		ModelGlobalData modelGlobalData=modelGlobalDataDAO.getById(Integer.parseInt(outargs[i]));
       		if(modelGlobalData!=null&& modelGlobalData.getName().trim().equals(name.trim()))
       		{
                deleteId = modelGlobalData.getId();
       		}
       		else if(modelGlobalData!=null)
       		{
       		  outputStringBuffer.append(modelGlobalData.getId()+",");
       		}
       	 }
       	//所有参数都被删除时，stringbuffer的长度为0
       	if(outputStringBuffer.length()!=0)
       	{
       	   String outputString=outputStringBuffer.toString().substring(0, outputStringBuffer.toString().length()-1);
       	   goal.setOutputDataUris(outputString);
       	}else
       	{
       	   String outputString="";
       	   goal.setOutputDataUris(outputString);
       	}
            goalDAO.saveOrUpdate(goal);
   	   }
     	}catch(Exception e)
     	{
     		e.printStackTrace();
     	}
        }
      /**
       * 给出提示信息
       * @param message
       */
      private void showConfirmDialog( String message )
      {

    	  // Shows a one-button information dialog on ProcessDefApplet.frame. The result, OK or -1
    	  // for a closed window, does not change what happens next, and nothing is returned to the
    	  // caller.
    	  final int optionType = JOptionPane.DEFAULT_OPTION;

    	  final int messageType = JOptionPane.INFORMATION_MESSAGE;

    	  String title = "Message Dialog";

    	  int result = JOptionPane
    	          .showConfirmDialog(ProcessDefApplet.frame, message, title, optionType,
    	              messageType);

            if (result == JOptionPane.OK_OPTION || result == -1)
            {
            }
            else
            {
                return;
            }
      }

      /**
       *变量类型选取项事件监听器
       */
     @Override
      public void itemStateChanged( ItemEvent e )
      {
    	 //输出变量类型
    	 argsType = e.getItem().toString();
    	 // The selected item's text becomes the type used by the next add. It stays null until the
    	 // first selection, which checkNameAndType reports as a missing type.
    	 System.out.println("[ItemListener]"+argsType);
      }

     /**
      * 获取数据类型ID，根据数据类型
      * @param type
      * @return int
      */

      private int getDataTypeId(String type)
     {
      // Maps a trimmed type name to its numeric id. For example, " int " gives 2. Any name not in
      // the list, including a differently cased one, gives 0. The ids are stored on new records
      // and compared in ifChanged.
      int dataTypeId = 0;
      if(type.trim().equals("short"))
      {
        dataTypeId = 1;
      }
      else if(type.trim().equals("int"))
      {
        dataTypeId = 2;
      }
      else if(type.trim().equals("long"))
      {
        dataTypeId = 3;
      }
      else if(type.trim().equals("String"))
      {
        dataTypeId = 4;
      }
      else if(type.trim().equals("char"))
      {
        dataTypeId = 5;
      }
      else if(type.trim().equals("float"))
      {
        dataTypeId = 6;
      }
      else if(type.trim().equals("double"))
      {
        dataTypeId = 7;
      }
      else if(type.trim().equals("boolean"))
      {
        dataTypeId = 8;
      }
    return dataTypeId;
     }

      /**
       * 检验变量名和变量类型的合法性
       * @param name
       * @param type
     * @return
       */
    private boolean checkNameAndType(String name,String type)
    {

     // Returns false after the first failed rule that returns early. After a reserved word or a
     // duplicate, the later loops still run and can show further dialogs. A null type makes
     // type.trim() throw a NullPointerException, which the catch below turns into the "select a
     // type" prompt.
     boolean state = true;
     try
     {
        if(!name.trim().equals("")&&!type.trim().equals(""))
        {
          // The name must start with an underscore, a letter or $, and continue with those or
          // digits. "_a1" passes. "1a" and "a-b" fail.
          boolean tag = name.trim().matches("^(_|[a-zA-Z]|[$])(_|[a-zA-Z]|[0-9]|[$])*$");
          if(!tag)
          {
        	  showConfirmDialog("变量名命名不符合下面的规范："+"（1）可以是任何英文字母,数字,下划线,和美元符号($)的任意组合"+"（2）不可以用数字开头");
        	  state = false;
        	return state;
           }

            //变量名不能是关键字
           String keyword1 ="abstract double char for int private strictfp throws assert  boolean class " +
             "else goto interface protected super";
           String keyword2 =" enum transient break const extends if long public switch true false try byte " +
             "continue final";
           String keyword3 =" implements native return synchronized " +
             "void case default finally";
           String keyword4 =" import new short this volatile " +
             "catch do float instanceof package static throw while";
           String keyword = keyword1+keyword2+keyword3+keyword4;

           // The keyword strings are joined and split on single spaces, so a name matches only an
           // exact whole word. The double space yields an empty word, but empty names were already
           // rejected above.
           String[] words = keyword.split(" ");

           for(int i=0;i<words.length;i++)
           {
            if(name.trim().equals(words[i]))
            {
            	showConfirmDialog("该变量名为保留字，请重新命名！");
              state = false;
              break;
            }
           }

           //判断变量名不能与直接输出参数重复
           int size = goalArgs.outputTableData.size();
           for(int i=0;i<size;i++)
           {
            Vector rowData = new Vector();
            rowData = (Vector)goalArgs.outputTableData.get(i);
            // The output duplicate check compares the name trimmed on add.
            if( rowData.get(0).equals(name) )
            {
            	showConfirmDialog("已存在重名的变量，请重新命名！");
            state = false;
            break;
            }
           }

           //判断名字相同且类型不同则提示
           int inputSize = goalArgs.data.size();
           // The same name as an input is allowed only with the same type. That shared case is the
           // one the delete branch and saveOutputData2Db treat specially.
           for(int i=0;i<inputSize;i++)
           {
        	Vector rowData = new Vector();
        	rowData = (Vector) goalArgs.data.get(i);
        	if(rowData.get(0).equals(name)&&!rowData.get(1).equals(type))
        	{
        		showConfirmDialog("该变量和输入参数重名，此时要求其类型必须相同！输入参数该变量的类型为"+rowData.get(1));
        		state = false;
        		break;
        	}
           }

         }
          else
          {
           showConfirmDialog("变量名或者类型不能为空！");
           state = false;
           return state;
          }
      }
      catch(NullPointerException e)
      {
    	  showConfirmDialog("请选择变量的类型！");
       state = false;
      }
      return state;
    }


	/**
	 * Rebuilds the goal's output id string from the current table rows, creating records only for
	 * new name-and-type pairs. For example, a shared row "a" with input record 5 and a new row "b"
	 * saved as record 9 give "5,9," and then "5,9". Each DAO step prints and swallows its own
	 * exception.
	 */
	private void saveOutputData2Db()
    {
        //如果输出参数为空
    	if( goalArgs.outputTableData.size() == 0)
       {
         //修改对应ModelGlobalData 类的goal类的属性outputDataUris为空,
    	  //然后把已存在的属于该目标的本地变量全删除掉
    	try
    	{
          // This deletion reads the output string, so it must run before the string is set to
          // empty below.
          deleteModelGlobalData(InformationSearch.goalid);
          Goal goal = goalDAO.getById(InformationSearch.goalid);
          goal.setOutputDataUris("");
          goalDAO.saveOrUpdate(goal);
        }catch(Exception e)
        {
           e.printStackTrace();
        }
       }
       else
       {
          StringBuffer outputData = new StringBuffer();
          boolean contain=false;
          for( int i=0 ; i<goalArgs.outputTableData.size() ; i++ )
          {
           Vector rowData = new Vector();
           rowData=(Vector)goalArgs.outputTableData.get(i);
           String name=rowData.get(0).toString();

           //查询是否是重名的变量,重名变量不改
           for(int j=0 ; j<goalArgs.data.size() ; j++ )
           {
        	Vector inputRowData = new Vector();
        	inputRowData=(Vector) goalArgs.data.get(j);
        	String inputName = inputRowData.get(0).toString();

        	//如果是重名变量,则将目前的id 作为输出
        	if(name.trim().equals(inputName.trim()))
        	{
        		try {
        			// A shared name reuses the record already stored for this goal instead of
        			// creating one. Only the first record with that name is taken.
        			ArrayList<ModelGlobalData> dataList=modelGlobalDataDAO.getByGoalId(InformationSearch.goalid);
        			for(ModelGlobalData data:dataList){
        				if(data.getName().trim().equals(name.trim())){
        					System.out.println("重名变量"+name+"，其id为"+data.getId());
        					outputData.append(data.getId() + ",");
        					break;
        				}
        			}
        		}catch (Exception e) {
        			e.printStackTrace();
				}
        		contain=true;
        		break;
        	}
           }
           // Rows not shared with the inputs either reuse the existing output record or get a new
           // one, depending on ifChanged.
           if(contain==false)//如果是非重名变量，那么就要看分为历史数据和新生成数据
           {
        	   if(ifChanged(InformationSearch.goalid,name, rowData.get(1).toString()))
        	   {
        		   ModelGlobalData modelGlobalData = new ModelGlobalData();
        		   modelGlobalData.setName(rowData.get(0).toString());
        		   modelGlobalData.setDataTypeId(getDataTypeId(rowData.get(1).toString()));
        		   modelGlobalData.setDescription(rowData.get(2).toString());
        		   modelGlobalData.setGoalId(InformationSearch.goalid);
        		   try {
        			   modelGlobalDataDAO.saveOrUpdate(modelGlobalData);
        		   }catch(Exception e)
        		   {
        			   e.printStackTrace();
        		   }
        		   System.out.println("非重名变量且是新增变量"+name+"，其id为"+modelGlobalData.getId());
        		   outputData.append(modelGlobalData.getId() + ",");
        	  }
        	   else {
        		   int dataId=0;
        		   try {
        			   ArrayList<ModelGlobalData> dataList=modelGlobalDataDAO.getByGoalId(InformationSearch.goalid);
        			   for(ModelGlobalData data:dataList)
        				   if(data.getName().trim().equals(name.trim())){
        					   outputData.append(data.getId()+",");
        					   dataId=data.getId();
        					   break;
        				   }
        		   }catch(Exception e)
        		   {
        			   e.printStackTrace();
        		   }
        		   System.out.println("非重名变量且是历史数据"+name+"，其id为"+dataId);
        	   }

           }
           // contain is reset so the next row starts out as not shared.
           contain=false;
          }
          String outputDataString = outputData.toString( ).substring( 0,outputData.toString( ).length() - 1 );
          System.out.println("[output data argument]"+outputDataString);
          //将输出参数id串写回目标
          try
 		{
          // Here a local GoalDAO with the same address is used for the final write, instead of the
          // field.
          GoalDAO goalDAO = new GoalDAO( Util.rmiAddress );
 		  Goal goal = goalDAO.getById( InformationSearch.goalid );
 		  goal.setOutputDataUris( outputDataString );
 		  goalDAO.saveOrUpdate( goal );
 	   }catch (Exception e)
 	   {
 		e.printStackTrace( );
 	   }
      }
     }
        /**
         * 此函数作用是判断当前名字和类型是否在目标的变量里有发现，在次函数中，如果有的话插入new的话就会造成重复，所以引入这个函数
         * @param goalId
         * @param name
         * @param type
         * @return
         */
        private boolean ifChanged(int goalId,String name,String type)
       {
          // Returns false as soon as one record listed in the goal's output string has the same
          // trimmed name and the same type id. For example, an existing "count" of type int, id 2,
          // gives false when checked with "int" and true when checked with "long". It also returns
          // true when the string is empty or an exception occurs.
          boolean changed=true;
          try {
     	Goal goal=goalDAO.getById(goalId);
    	String outarg  = goal.getOutputDataUris();
    	if(outarg!=null&&!outarg.equals("")){//如果输出参数不为空
    		String []outargs=outarg.split(",");
        	for(int i=0;i<outargs.length;i++)
        	{
        		ModelGlobalData modelGlobalData=modelGlobalDataDAO.getById(Integer.parseInt(outargs[i]));
        		if(modelGlobalData!=null&&modelGlobalData.getName().trim().equals(name.trim())&&modelGlobalData.getDataTypeId()==getDataTypeId(type))
        		{
        			return false;
        		}
        	}
    	}
           	}
           catch(Exception e)
           {
      		e.printStackTrace();
           }
          return changed;
       }

        /**
         * 此函数的作用是删除该目标下已存在输出参数
         * @param goalId
         */

        private void deleteModelGlobalData(int goalId)
        {
    		try
    		{
           	      Goal goal=goalDAO.getById(goalId);
           	      String outarg  = goal.getOutputDataUris();
           	      System.out.println("删除目标"+goalId+"的输入参数"+outarg);
           	      if(outarg!=null&&!outarg.equals("")){//如果输出参数不为空
           		     String []outargs=outarg.split(",");
               	     for(int i=0;i<outargs.length;i++)
               	     {
               		    ModelGlobalData modelGlobalData=modelGlobalDataDAO.getById(Integer.parseInt(outargs[i]));
               		    // a record shared with an input stays, as the input string still lists it
               		    if(!(","+goal.getInputDataUris()+",").contains(","+outargs[i]+","))
               		    modelGlobalDataDAO.delete(modelGlobalData);
               	     }
           	      }
       		}catch(Exception e)
       		{
       			 e.printStackTrace();
       		}

        }
        //删除指定名字的参数
        private void deleteModelGlobalData(int goalId,String name)
        {
    		// Deletes every output record whose trimmed name matches, not just the first, and
    		// leaves the output id string for the caller to rebuild.
    		try
    		{
           	      Goal goal=goalDAO.getById(goalId);
           	      String outarg  = goal.getOutputDataUris();
           	      System.out.println("删除目标"+goalId+"的输入参数"+name);
           	      if(outarg!=null&&!outarg.equals("")){//如果输出参数不为空
           		     String []outargs=outarg.split(",");
               	     for(int i=0;i<outargs.length;i++)
               	     {
               		    ModelGlobalData modelGlobalData=modelGlobalDataDAO.getById(Integer.parseInt(outargs[i]));
               		    if(modelGlobalData!=null&&modelGlobalData.getName().trim().equals(name.trim()))
               		    modelGlobalDataDAO.delete(modelGlobalData);
               	     }
           	      }
       		}catch(Exception e)
       		{
       			 e.printStackTrace();
       		}

        }
}
