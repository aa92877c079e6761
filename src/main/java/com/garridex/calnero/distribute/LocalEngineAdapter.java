package com.garridex.calnero.distribute;

import com.garridex.calnero.distribute.exception.EngineException;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorImpl;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringConvertor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Mediates flow management commands to  local process management toolset
 */


public class LocalEngineAdapter{

  /**
   * Set once in the constructor; every method below forwards to this monitor, and every engine
   * call passes the operator name "system".
   */
  private ProcessMonitor pm=null;

  /**
   * Builds a new ProcessScheduler for each adapter and hands it to ProcessMonitorImpl.getInstance;
   * any OperateException from that lookup stops construction.
   */
  public LocalEngineAdapter() throws OperateException{
      pm=ProcessMonitorImpl.getInstance(new ProcessScheduler());
  }

  // Ids are concatenated into SQL, so only plain integers are let through
  private static boolean isIntegerId(String id){
      // Accepts an optional minus sign followed by digits, after trimming; for example " 42 " and
      // "-7" pass, while "42a", "" and null do not.
      return id!=null&&id.trim().matches("-?\\d+");
  }

  /**
   * Instantiate a process.
   *
   * @param  processDefinitionId  The identifier of the process definition
   * @return String               The identifier of the process instance
   * @exception  OperateException Process management toolset could not instantiate the process
   */
  public String instantiateProcess(String processDefinitionId) throws OperateException{
      // The query text is built before the id is checked, but line 51 runs it only when the id
      // passed isIntegerId.
      String sql=new StringBuffer("select process_file_path from t_process_def_manage where process_id = ")
                                    .append(processDefinitionId).toString();
      // A non-integer id and an id with no matching row both end in the same
      // DistributeException_5001.
      Object[][] fileObject=isIntegerId(processDefinitionId)?DbTools.queryDb(sql):null;
      if(fileObject==null||fileObject.length==0){
        EngineException ee=new EngineException();
        ee.setExceptionID("DistributeException_5001");
        throw ee;
      }
      PropertyService ps=PropertyService.getPropertyService();
      // Only the first row's first column is used; if several definitions share the id, the rest
      // are ignored.
      String file=fileObject[0][0].toString();
      // The instance name is the configured default name followed by the current system date-time.
      // If the property is missing, String.valueOf turns the null into the text "null".
      String pInsName=new StringBuffer(String.valueOf(ps.getProperty("subprocessinsdefaultname")))
                            .append(DateTime.getSystemDateTime()).toString();
      try{
          // parseInt can still fail here on an id that passed isIntegerId but does not fit in an
          // int, such as "99999999999"; that case is reported as 5002.
          String[] result=pm.createProcess(Integer.parseInt(processDefinitionId),
                                             file,
                                             pInsName,
                                             "",
                                             ProcessConstant.ALWAYSLOADDEF,
                                             "system");
          // Only the first element of the engine's result is returned as the instance id.
          return result[0];
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Set the attributes of a process instance.
   *
   * @param  processInstanceId    The identifier of the process instance
   * @param  attributes           A Map containing the attributes names and values of the process instance
   * @exception  OperateException Process management toolset could not set the value of the attributes
   */
  public void setProcessAttributes(String processInstanceId, 
                                   Map attributes) throws OperateException{
      // A null or empty map returns without touching the engine, so a malformed instance id then
      // goes unreported.
      if(attributes==null||attributes.size()==0)
          return;
      // Each row is a {name, value} pair, in the map's key iteration order.
      Object[][] data=new Object[attributes.size()][2];
      Iterator pair=attributes.keySet().iterator();
      int i=0;
      while(pair.hasNext()){
          Object key=pair.next();
          data[i][0]=key;
          data[i][1]=attributes.get(key);
          i++;
      }
      try{
          // All attributes are sent in one call; the instance id is parsed only at this point.
          pm.setRelevantData(Integer.parseInt(processInstanceId),data);
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Start a process instance
   *
   * @param  processInstanceId    The identifier of the process instance
   * @exception  OperateException Process management toolset could not start the process instance
   */
  public void startProcessInstance(String processInstanceId) throws OperateException{
      try{
          pm.startProcess(Integer.parseInt(processInstanceId),"system");
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Complete activity
   *
   * @param  processInstanceId    The identifier of the process instance
   * @param  activityInstanceId   The identifier of the activity instance
   * @exception  OperateException Process management toolset could not complete the activity
   * of the process instance
   */
  public void completeActivity(String processInstanceId,String activityInstanceId)
        throws OperateException{
      try{
          // Only the activity instance id is parsed and used; processInstanceId is never read, so
          // it is not checked either.
          pm.completeActivity(Integer.parseInt(activityInstanceId),"system");
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Postpone activity
   *
   * @param  processInstanceId    The identifier of the process instance
   * @param  activityInstanceId   The identifier of the activity instance
   * @exception  OperateException Process management toolset could not postpone the activity
   */
  public void suspendActivity(String processInstanceId, 
                              String activityInstanceId) throws OperateException{
      try{
          // As in completeActivity, processInstanceId is never read here.
          pm.suspendActivity(Integer.parseInt(activityInstanceId),"system");
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Notify an administrator; the local toolset does nothing here
   *
   * @param  message            A message for the administrator
   */
  public void notifyAdministrator(String message) throws EngineException{
  }

  /**
   * Terminate a process instance
   *
   * @param  processInstanceId    The identifier of the process instance
   * @exception  OperateException Process management toolset could not terminate the process instance
   */
  public void terminateProcess(String processInstanceId) throws OperateException{
      try{
          pm.terminateProcess(Integer.parseInt(processInstanceId),"system");
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Get the attribute value of a process instance
   *
   * @param  processInstanceId    The identifier of the process instance
   * @param  attributeIdList      A list of identifiers of attribute of the process instance
   * @return Map                  A map containing the attribute names and their values
   * @exception  OperateException Process management toolset could not get value of attribute from process instance
   */
  public Map getProcessAttributes(String processInstanceId, 
                                  List attributeIdList) throws OperateException{
      // Returns null, not an empty map, when no attribute names are given.
      if(attributeIdList==null||attributeIdList.size()==0)
          return null;
      Map relevantData=new HashMap();
      for(int i=0;i<attributeIdList.size();i++){
          // The name is trimmed for the lookup, but line 304 stores the result under the original,
          // untrimmed list element.
          String dataName=attributeIdList.get(i).toString().trim();
          String dataValue;
          try{
              // One engine call is made per name, and the instance id is parsed again on each one.
              // If a later lookup fails, the values already fetched are discarded.
              dataValue=pm.getRelevantDataValue(Integer.parseInt(processInstanceId),
                                                dataName);
          }catch(NumberFormatException e){
              HashMap m=new HashMap();
              m.put("1",e.getMessage());
              EngineException ee=new EngineException();
              ee.setExceptionID("DistributeException_5002");
              ee.setHsExceptionParam(m);
              ee.setRootCause(e);
              throw ee;
          }catch(RemoteException e){
              HashMap m=new HashMap();
              m.put("1",e.getMessage());
              EngineException ee=new EngineException();
              ee.setExceptionID("DistributeException_5003");
              ee.setHsExceptionParam(m);
              ee.setRootCause(e);
              throw ee;
          }catch(OperateException e){
              throw e;
          }
          relevantData.put(attributeIdList.get(i),dataValue);
      }
      return relevantData;
  }

  /**
   * Get process definition list which are stored to local
   *
   * @return List               A list of the locally stored process definitions
   * @exception  OperateException Process management toolset could not get process definitions from local
   */
  public List getProcessDefinitionList() throws OperateException{
      // Reads from the persistence layer, not from the monitor, so it needs no instance id.
      return PersistencerFactory.getInstance().createProcessDefPersistencer().getProcessDef();
  }

  /**
   * Suspend a process instance
   *
   * @param  processInstanceId    The identifier of the process instance
   * @exception  OperateException Process management toolset could not suspend the process instance
   */
  public void suspendProcess(String processInstanceId) throws OperateException{
      try{
          pm.suspendProcess(Integer.parseInt(processInstanceId),"system");
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Resume the execution of a process
   *
   * @param  processInstanceId    The identifier of the process instance
   * @exception  OperateException Process management toolset could not resume the process instance
   */
  public void resumeProcess(String processInstanceId) throws OperateException{
      try{
          pm.resumeProcess(Integer.parseInt(processInstanceId),"system");
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Get the values associated with the in-arguments of a activity instance
   *
   * @param  processInstanceId    The identifier of the process instance which contains the activity instance
   * @param  activityInstanceId   The identifier of the activity instance
   * @return Map                  A map containing the in-arguments names and their values
   * @exception  OperateException Process management toolset could not get in-arguments of activity instance
   */
  public Map getInArgValues(String processInstanceId, 
                            String activityInstanceId) throws OperateException{
      try{
          // The engine returns two arguments: obj[0] is the in-argument spec and obj[1] is the
          // out-argument spec. Each spec is a comma-separated list of name=dataId, for example
          // "a=3,b=5".
          Object[] obj=pm.getSubProcessActivityArgs(Integer.parseInt(processInstanceId),
                                  Integer.parseInt(activityInstanceId));
          Map m=new HashMap();
          // An activity without in-arguments has a null obj[0]: no arguments.
          String inArgs=obj[0]==null?"":obj[0].toString();
          if(inArgs==null||inArgs.length()==0)
              return m;
          String[] args=StringConvertor.stringToArray(inArgs,",",false);
          for(int i=0;i<args.length;i++){
              // An entry with no '=' gives index -1, and substring then throws
              // StringIndexOutOfBoundsException, which is not caught here.
              int index=args[i].indexOf("=");
              // Maps the argument name to the current value of the data item whose numeric id
              // follows '='. For "a=3", this stores key "a" with the value of data id 3.
              m.put(args[i].substring(0,index),
                    pm.getRelevantDataValue(Integer.parseInt(processInstanceId),
                    Integer.parseInt(args[i].substring(index + 1))));
          }
          return m;
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Get the names of output arguments of the activity definition
   * of the activity instance
   *
   * @param  processInstanceId    The identifier of the process instance
   * @param  activityInstanceId   The identifier of the activity instance
   * @return List                 A list containing the names of the out-arguments
   * @exception  OperateException Process management toolset could not get out-arguments of activity instance
   */
  public List getOutArgs(String processInstanceId, 
                         String activityInstanceId) throws OperateException{
      try{
          Object[] obj=pm.getSubProcessActivityArgs(Integer.parseInt(processInstanceId),
                                  Integer.parseInt(activityInstanceId));
          List list=new ArrayList();
          // Uses the second element, the out-argument spec, in the same name=dataId form (null: none).
          String outArgs=obj[1]==null?"":obj[1].toString();
          if(outArgs==null||outArgs.length()==0)
              return list;
          String[] args=StringConvertor.stringToArray(outArgs,",",false);
          for(int i=0;i<args.length;i++){
              int index=args[i].indexOf("=");
              // Keeps only the names; the data ids after '=' are dropped.
              list.add(args[i].substring(0,index));
          }
          return list;
      }catch(NumberFormatException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m=new HashMap();
          m.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }

  /**
   * Set the values of the output arguments of the an activity instance
   *
   * @param  processInstanceId    The identifier of the process instance
   * @param  activityInstanceId   The identifier of the activity instance
   * @param  m                    A map with the values of the output arguments
   * @exception  OperateException Process management toolset could not set out-arguments of activity instance
   */
  public void setOutArgValues(String processInstanceId,
                              String activityInstanceId, Map m) throws OperateException{
      // Nothing to write, so the engine is not queried and the ids are not checked.
      if(m==null||m.size()==0)
          return;
      try{
          Object[] obj=pm.getSubProcessActivityArgs(Integer.parseInt(processInstanceId),
                                  Integer.parseInt(activityInstanceId));
          // Out-arguments are resolved through the activity's spec, so map keys that are not
          // declared there are silently ignored.
          String outArgs=obj[1]==null?"":obj[1].toString();
          if(outArgs==null||outArgs.length()==0)
              return;
          String[] args=StringConvertor.stringToArray(outArgs,",",false);
          for(int i=0;i<args.length;i++){
              int index=args[i].indexOf("=");
              String dataName=args[i].substring(0,index);
              String dataValue="";
              // The data id is parsed before the key check, so a malformed spec entry raises 5002
              // even when the map has no value for that name.
              int dataId=Integer.parseInt(args[i].substring(index + 1));
              if(m.containsKey(dataName)){
                  // The value is stored as trimmed text, and a null value throws
                  // NullPointerException. Writes happen one at a time, so a failure partway leaves
                  // the earlier out-arguments already set.
                  dataValue=m.get(dataName).toString().trim();
                  pm.setRelevantData(Integer.parseInt(processInstanceId),
                                     dataId,dataValue);
              }
          }
      }catch(NumberFormatException e){
          // Named m1 because m is the caller's argument map.
          HashMap m1=new HashMap();
          m1.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5002");
          ee.setHsExceptionParam(m1);
          ee.setRootCause(e);
          throw ee;
      }catch(RemoteException e){
          HashMap m1=new HashMap();
          m1.put("1",e.getMessage());
          EngineException ee=new EngineException();
          ee.setExceptionID("DistributeException_5003");
          ee.setHsExceptionParam(m1);
          ee.setRootCause(e);
          throw ee;
      }catch(OperateException e){
          throw e;
      }
  }
  
  /**
   * Reads straight from the database rather than the engine, covering both current and history
   * tables. Returns an empty map for no names or a non-integer id.
   */
  public Map getRelevantDataValue(String processInstanceId,List relevantDataNameList) throws OperateException{
      Map m=new HashMap();
      if(relevantDataNameList==null||relevantDataNameList.size()==0||!isIntegerId(processInstanceId))
          return m;
      // The UNION merges live and archived values; rows with an identical name and value appear
      // only once.
      Object[][] object=DbTools.queryDb(new StringBuffer(
                            "select a.name,b.data_value from t_model_global_data a,t_relevant_data b")
                            .append(" where  a.data_id = b.data_id and a.m_id = (select m_id from t_process_ins where process_ins_id = b.process_ins_id)")
                            .append(" and b.process_ins_id=")
                            .append(processInstanceId)
                            .append(" union ")
                            .append("select c.name,d.data_value ")
                            .append("from t_model_global_data_his c,t_relevant_data_his d ")
                            .append("where  c.data_id = d.data_id and c.m_id = (select m_id from t_process_ins_his where process_ins_id = d.process_ins_id)")
                            .append(" and d.process_ins_id=")
                            .append(processInstanceId)
                            .toString());
      if(object==null||object.length<=0)
          return m;
      String dataName;
      // Filters on the database side of the name, so names in the list that have no row are simply
      // absent from the result.
      for(int i=0;i<object.length;i++){
          dataName=object[i][0].toString();
          if(relevantDataNameList.contains(dataName)){
              // If both tables hold a row with the same name, whichever row comes later overwrites
              // the earlier one in the map.
              m.put(object[i][0],object[i][1]);
          }
      }
      return m;
  }

}
