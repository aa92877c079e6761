/*
 * Stores workflow process definitions in a database reached over an RMI connection, and reads them
 * back as ProcessDefRep objects. A definition is taken from the first process of an XPDL model,
 * built either by the filename constructor or by buildModelInfo. It is written as one
 * t_processdefrep row plus one t_formalparameter row per process argument. The fields model and
 * processModel are shared by the save path, so one of those two must run before saveProcessDef;
 * the no-argument constructor sets only the connection. saveProcessDef checks modelIsExist and
 * then either inserts, or hands off to updateModelInfo, which deletes and reinserts through one
 * ExecSql call.
 */
package com.garridex.calnero.distribute.persistence.dbrmi;

import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.distribute.persistence.ProcessDefPersistencer;
import com.garridex.calnero.distribute.processDef.FormalParameter;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBRMIProcessDefPersistencer implements ProcessDefPersistencer  {
	  // RMI connection to the database
      RmiConnection rmiConn = null;

      /**
       * The first process of model, as cast from getProcesses().get(0); getModelInfo and
       * getVariableMode read it.
       */
      WorkflowProcessModel processModel = null;
      GMModel model = null;
      public DBRMIProcessDefPersistencer() throws ReadConfigException {
          ReadServletConfig readConf = new ReadServletConfig();
          String url=readConf.getProperty("Process","dbrmiconnect");

          rmiConn = new RmiConnection(url);
      }
      /**
       * Builds the XPDL model from the file first, so the instance can save right away without a
       * buildModelInfo call.
       */
      public DBRMIProcessDefPersistencer(String filename) throws ReadConfigException {
          ReadServletConfig readConf = new ReadServletConfig();
          String url=readConf.getProperty("Process","dbrmiconnect");
          XPDLModelBuilder modelBuilder = new XPDLModelBuilder();
          model = modelBuilder.build(filename);
          processModel =(WorkflowProcessModel) model.getProcesses().get(0);
          if (rmiConn==null){
          rmiConn = new RmiConnection(url);
          }
      }
      /**
       * Replaces model and processModel, so a single instance can save several models one after
       * another; only the model's first process is kept.
       */
      public void buildModelInfo(InputStream  in){
          XPDLModelBuilder modelBuilder = new XPDLModelBuilder();
          model = modelBuilder.build(in);
          processModel =(WorkflowProcessModel) model.getProcesses().get(0);

      }

    public void saveProcessDef() throws OperateException {

         // The model header id is the key that saveProcessDef, updateModelInfo and
         // deleteProcessDef all use against the modelid column.
         String modelId=String.valueOf(model.getModelHeader().getId());
         boolean isExist=false;
        isExist=modelIsExist(modelId);
              // A model that is already stored is rewritten by updateModelInfo rather than
              // inserted a second time.
              if (isExist==true){
                  updateModelInfo(modelId);
                  return;
              }
           ProcessDefRep processDefRep = getModelInfo();

           FormalParameter [] formalParameter=processDefRep.getFormalParameters();
            // Slot 0 is kept for the process row and slot i+1 for parameter i, so the process row
            // is inserted ahead of its parameters. For example, two parameters give three
            // statements. A slot whose parameter was filtered out in getModelInfo stays null.
            String[] sqlstatement = new String[formalParameter.length+1];
            for (int i=0;i<formalParameter.length;i++){
                if (formalParameter[i]!=null){
                   sqlstatement[i+1]="INSERT INTO t_formalparameter(id,name,type,parmode,processid)"+
                    "VALUES('"+sqlLiteral(formalParameter[i].getId())+"','"+sqlLiteral(formalParameter[i].getName())+"','"+sqlLiteral(formalParameter[i].getType())+"','"+formalParameter[i].getMode()+"','"+sqlLiteral(formalParameter[i].getProcessId())+"')";
                   }
                }
            sqlstatement[0]="INSERT INTO t_processdefrep(processid,processname,modelid    ,description)"+
                            "VALUES('"+sqlLiteral(processDefRep.getId())+"','"+sqlLiteral(processDefRep.getName())+"','"+sqlLiteral(modelId)+"','"+sqlLiteral(processDefRep.getDescription())+"')";
            ExecSql execsql=new ExecSql(rmiConn,sqlstatement);
            try {
                execsql.exeSql();
            }
            catch (DBException e) {
                throw e;
            }
      }
      //按照变量名查找变量的模式

      private int getVariableMode(String variableName){
        String[] processInArray= processModel.getProcessInArgsArray();
        String[] processOutArray = processModel.getProcessOutArgsArray();
        boolean isOut = false;
        boolean isInput = false;
        for (int i=0;i<processInArray.length;i++){
                if(variableName.equals(processInArray[i])){
                   isInput = true;
                   }
             }
        for (int i=0;i<processOutArray.length;i++){
                if(variableName.equals(processOutArray[i])){
                    isOut = true;
                    }
             }
        if (isInput&&isOut){
        return 3;//输入输出类型

        }
        else if (isInput){
            return 1;//只有输入时

        }
          else if(isOut){
              return 2;//只是输出时

          }
        else {
             return 0;//既无in又无out.要求过滤掉

        }
    }

  /**
   * Reads the process definition and its formal parameters for the given process id
   * @param processId process id
   * @return the process definition representation
   * @exception OperateException exception in the persistence layer
   */
  public ProcessDefRep getProcessDef(String processId)
      throws OperateException {

      String sql = "SELECT processname,description FROM t_processdefrep WHERE  processid='"+sqlLiteral(processId)+"'" ;
      RmiQuery processQuery =new RmiQuery(rmiConn,sql);
      try {
         processQuery.exeQuery();
      }
      catch(DBException e){
          throw e;
      }
      Object[][] processRows=processQuery.getValue();// 查询到所给processId的记录
      // Throws a PersistenceException when no row exists for the id, before the code goes on to
      // read row 0.
      if (processRows.length==0){
      PersistenceException pe = new PersistenceException();
           pe.setExceptionID("");
           throw pe;
    }
     // Column 0 is processname, per the SELECT order. The description may be NULL in the table,
     // and then it stays an empty string.
     String processName=processRows[0][0].toString();
      String description =new String();
      if(processRows[0][1]!=null){
      description=processRows[0][1].toString();
      }
      ProcessDefRep processResult = new ProcessDefRep();
      processResult.setId(processId);
      processResult.setName(processName);
      processResult.setDescription(description);

      String formalSql="SELECT id, name,type,parmode FROM t_formalparameter WHERE processid='"+sqlLiteral(processId)+"'" ;
      RmiQuery rmiQuery =new  RmiQuery(rmiConn, formalSql);
      try {
         rmiQuery.exeQuery();
      }
      catch(DBException e){
          throw e;
      }
      Object[][] result=rmiQuery.getValue();// 查询到所给processId的参数列表
      int rowCount=result.length;
      // Has one slot per parameter row. With no rows, the empty array is still set, so callers
      // never get a null parameter list from this method.
      FormalParameter[] formal= new  FormalParameter[rowCount];
      if (result.length==0){

          processResult.setFormalParameters(formal);
          return processResult;
      }
      else{
	for(int i=0;i<rowCount;i++){
	// j walks the columns in the SELECT order id, name, type, parmode. A parmode value that is not
	// numeric makes Integer.parseInt throw NumberFormatException.
	int j =0;
    formal[i] = new FormalParameter();
    formal[i].setId(result[i][j++].toString());
    formal[i].setName(result[i][j++].toString());
    formal[i].setType(result[i][j++].toString());
	  formal[i].setMode(Integer.parseInt(result[i][j++].toString()));



      }//for
      processResult.setFormalParameters(formal);

	}

	return processResult;


  }

  /**
   * Lists every stored definition. It runs one query for all process ids, then calls
   * getProcessDef(String) for each id, which adds two queries per process. It returns an empty
   * list when the table is empty.
   */
  public java.util.List getProcessDef() throws OperateException {

      String sql = "SELECT processid FROM t_processdefrep";
      List processIdList = new ArrayList();
      List resultList = new ArrayList();
      RmiQuery rmiQuery =new  RmiQuery(rmiConn,sql);
      try {
         rmiQuery.exeQuery();
      }
      catch(DBException e){
          throw e;
      }
        Object[][] result=rmiQuery.getValue();// 返回查询所有process表的id字段
	if (result.length!=0) {
	   for(int i=0;i<result.length;i++){
	         int j=0;
		 processIdList.add(result[i][j++].toString());
		     }
	   for (int i=0;i<processIdList.size();i++){
	       resultList.add(getProcessDef(processIdList.get(i).toString()));
		   }


	return resultList;
	}//if
	return resultList;

  }

  public void deleteProcessDef(String modelId)
      throws OperateException {

      // Holds exactly two deletes: the parameters first, then the process row they refer to.
      String[] sql=new String [2];
      String processId = new String();

      String processIdSql="SELECT processid FROM t_processdefrep WHERE modelid='"+sqlLiteral(modelId)+"'";
      RmiQuery rmiQuery =new  RmiQuery(rmiConn, processIdSql);
      try {
         rmiQuery.exeQuery();
      }
      catch(DBException e){
          throw e;
      }
      Object[][] result=rmiQuery.getValue();
      // Only the first process row found for the model is deleted. A model with no row raises
      // PersistenceException DistributeException_3001.
      if (result.length!=0){//存在
            processId=result[0][0].toString();
            sql[0]="delete  from t_formalparameter where processid='"+sqlLiteral(processId)+"'";
            sql[1]="delete  from t_processdefrep where processid='"+sqlLiteral(processId)+"'";
            ExecSql execsql=new ExecSql(rmiConn,sql);
            try {
               execsql.exeSql();
            }
      catch (DBException e) {
           throw e;
      }


      }
      else {//不存在
          PersistenceException pe = new PersistenceException();
          pe.setExceptionID("DistributeException_3001");
          throw pe;
      }

  }//deleteProcessDef

  /**
   * Rewrites a stored model in one statement array: it deletes the old parameter and process rows,
   * then inserts the current ones built by getModelInfo. The old process id comes from the
   * database, while the new rows take the id from the parsed model.
   */
  private void updateModelInfo(String modelId)throws OperateException {

      String[] sql=new String [2];
      String processId = new String();

      String processIdSql="SELECT processid FROM t_processdefrep WHERE modelid='"+sqlLiteral(modelId)+"'";
      RmiQuery rmiQuery =new  RmiQuery(rmiConn, processIdSql);
      try {
         rmiQuery.exeQuery();
      }
      catch(DBException e){
          throw e;
      }
      Object[][] result=rmiQuery.getValue();
      if (result.length!=0){//存在
            processId=result[0][0].toString();
            sql[0]="delete  from t_formalparameter where processid='"+sqlLiteral(processId)+"'";
            sql[1]="delete  from t_processdefrep where processid='"+sqlLiteral(processId)+"'";
            ProcessDefRep processDefRep = getModelInfo();
            if (processDefRep==null){
            return;//原则上不可能出现processDefRep为空的情况

            }
           FormalParameter [] formalParameter=processDefRep.getFormalParameters();
            // The layout is: slot 0 deletes the parameters, slot 1 deletes the process row, slot 2
            // inserts the process row, and slot i+3 inserts parameter i. For example, two
            // parameters give five statements.
            String[] sqlstatement = new String[formalParameter.length+3];
            sqlstatement[0]=sql[0];
            sqlstatement[1]=sql[1];
            for (int i=0;i<formalParameter.length;i++){
                if (formalParameter[i]!=null){
                   sqlstatement[i+3]="INSERT INTO t_formalparameter(id,name,type,parmode,processid)"+
                    "VALUES('"+sqlLiteral(formalParameter[i].getId())+"','"+sqlLiteral(formalParameter[i].getName())+"','"+sqlLiteral(formalParameter[i].getType())+"','"+formalParameter[i].getMode()+"','"+sqlLiteral(formalParameter[i].getProcessId())+"')";
                   }
                }
            sqlstatement[2]="INSERT INTO t_processdefrep(processid,processname,modelid,description)"+
                            "VALUES('"+sqlLiteral(processDefRep.getId())+"','"+sqlLiteral(processDefRep.getName())+"','"+sqlLiteral(modelId)+"','"+sqlLiteral(processDefRep.getDescription())+"')";
            ExecSql execsql=new ExecSql(rmiConn,sqlstatement);
            try {
               execsql.exeSql();
            }
      catch (DBException e) {
           throw e;
      }


      }
      else {//不存在
          PersistenceException pe = new PersistenceException();
          pe.setExceptionID("DistributeException_3001");
          throw pe;
      }

  }//updateModelInfo
  /**
   * Reports whether any t_processdefrep row carries this model id; saveProcessDef uses it to pick
   * between insert and update.
   */
  private boolean modelIsExist( String modelId)throws OperateException {
      String processIdSql="SELECT processid FROM t_processdefrep WHERE modelId ='"+sqlLiteral(modelId)+"'";
      RmiQuery rmiQuery =new  RmiQuery(rmiConn, processIdSql);
      try {
         rmiQuery.exeQuery();
      }
      catch(DBException e){
          throw e;
      }
      Object[][] result=rmiQuery.getValue();
      if (result.length!=0){//存在
      return true;
      }else{
      return false;
      }
  }
   //在保存和更新时使用的函数，从xpdl中抽取信息放入数据库
 private  ProcessDefRep  getModelInfo() {
       // The process's arguments are ticked among the model's global data, which the model header
       // holds; the process itself holds only the system variables (OVERTIME and the exceptions).
       ArrayList dataArray = model.getModelHeader().getModelGlobalData();
        ModelGlobalData data;
        // Holds the value returned by getVariableMode for the current entry: 1 means input, 2
        // output, 3 both, and 0 means the entry is filtered out.
        int mode=0;//按输入(1)输出（2）输入输出（3）过滤

        ProcessDefRep processDefRep = new ProcessDefRep();
        processDefRep.setId(String.valueOf(processModel.getId()));
        processDefRep.setName(processModel.getName());
        processDefRep.setDescription(processModel.getDescription());
        // A model without global data gets an empty, non-null parameter array.
        if (dataArray==null||dataArray.size()==0){
          FormalParameter [] formalParameter = new  FormalParameter[ 0];
          processDefRep.setFormalParameters(formalParameter);
          return processDefRep;
        }//数据为空

       // One slot per global data entry. Slot i stays null when entry i is neither an in nor an
       // out argument of the process.
       FormalParameter [] formalParameter = new  FormalParameter[ dataArray.size()];

        // The index i serves both the global data list and the parameter array, so each parameter
        // keeps the position of its entry. For example, if entry 1 of three is not an argument,
        // slots 0 and 2 are filled and slot 1 stays null.
        int i=0;

       while(i<dataArray.size()){

        data = (ModelGlobalData)dataArray.get(i);

        // The variable's name is matched against the process argument arrays (ids turned into
        // names). Its id and type come from the global data entry.
        mode = getVariableMode(  data.getName());
        if (mode!=0){// 该变量为应用程序的参数(去除0)
               formalParameter[i] = new FormalParameter();
          // The stored type is a type name that TypeDef derives from the entry's data type id.
          formalParameter[i].setType(new TypeDef().getTypeName(
              data.getDataTypeId()));

          formalParameter[i].setName(data.getName());
          formalParameter[i].setMode(mode);
          formalParameter[i].setId(String.valueOf(data.getId()));
          // The processid of each parameter comes from processModel, the same id set on the
          // ProcessDefRep, so the parameter rows refer to the process row inserted with them.
          formalParameter[i].setProcessid(String.valueOf(this.
              processModel.getId()));

        }
        i++;
       }
       processDefRep.setFormalParameters(formalParameter);
       return processDefRep;
  }//getModelInfo

  // doubles single quotes so the value stays inside its SQL string literal
  private static String sqlLiteral(String value) {
      if (value == null) {
          return null;
      }
      // The buffer starts at the input length. It grows by one character for each quote in the
      // value.
      StringBuffer buf = new StringBuffer(value.length());
      for (int k = 0; k < value.length(); k++) {
          char c = value.charAt(k);
          if (c == '\'') {
              buf.append('\'');
          }
          buf.append(c);
      }
      return buf.toString();
  }
}
