/*
 * Builds an in-memory process definition from a parsed definition file, one element at a time. A
 * caller passes each element's type name and its attribute map to create, which sends it to a
 * matching handler. Each handler reads the string attributes, converts the numeric ones, and
 * builds one model object. All state is static and is shared across calls until clearSelf resets
 * it: the model M, the process P, and buffers that hold data types, relevant data, participant
 * data and events that arrive before the process element. disposeProcess attaches those buffers to
 * P, and getProcess returns the finished result.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActionDef;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.EventDef;
import com.garridex.calnero.enactmentservice.model.NoteActivity;
import com.garridex.calnero.enactmentservice.model.ParticipantData;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessModel;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.RelevantDataType;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupDef;
import com.garridex.calnero.enactmentservice.util.SerialNo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class ElementFactory {
    private static Logger LOgger=Logger.getLogger(ElementFactory.class);
    /**
     * Set by disposeModel. The data type, data, event, action, virtual group and participant data
     * handlers all read M.getMId(), so the model element must be handled before any of them.
     */
    private static ProcessModel M=null;
    /**
     * Stays null until disposeProcess runs. Its nullness decides whether data, types, events and
     * participant data are buffered or added directly. Activities and notes throw
     * ProcessDefException_0009 while it is null, and transitions throw ProcessDefException_0010.
     */
    private static ProcessDef P=null;
    private static boolean Empty=true;

    private static final String P_MAX_LENGTH="maxlength";//对于数据的长度的描述的定义关键字
    private static List Dlist=new ArrayList();     //保存在ProcessDef之前出现的相关数据的列表
    private static List DtypeList=new ArrayList(); //保存未与ProcessDef配比的数据类型列表
    public static List  participantList=new ArrayList(); //保存临时产生的参与者数据的列表
    /**
     * Gets every data type, whether it went straight into P or into DtypeList, so that getDataType
     * can find any type by id no matter when it appeared.
     */
    private static List AllTypeList=new ArrayList(); 
    /**
     * Events seen before P exists are buffered here and moved onto the process by disposeProcess.
     * An event that comes after the process element is added to P directly.
     */
    private static List EventList=new ArrayList();

    /**
     * A new Entity is made on every call to supply the element names. type is compared
     * case-insensitively, first with the root name and then with the names at indices 0 to 9 in
     * order, and the first match wins. A type that matches none of them falls through with no
     * effect and no exception. Exceptions thrown by a handler reach the caller unchanged, and any
     * state the handler set before throwing is left as it is.
     */
    public static void create(String type,HashMap content)throws OperateException {
        //从根元素处开始,构建流程定义

        Entity ent=new Entity();
        if(type.equalsIgnoreCase(ent.getRoot())){
            disposeModel(content);

        }else if(type.equalsIgnoreCase(ent.getElement(0))){
            disposeDataType(content);

        }else if(type.equalsIgnoreCase(ent.getElement(1))){
            disposeData(content);

        }else if(type.equalsIgnoreCase(ent.getElement(2))){
            disposeProcess(content);

        }else if(type.equalsIgnoreCase(ent.getElement(3))){
            disposeActivity(content);

        }else if(type.equalsIgnoreCase(ent.getElement(4))){
            disposeTransition(content);

        }else if(type.equalsIgnoreCase(ent.getElement(5))){
            disposeEvent(content);

        }else if(type.equalsIgnoreCase(ent.getElement(6))){
            disposeAction(content);
        }else if(type.equalsIgnoreCase(ent.getElement(7))){
            disposeNoteActivity(content);

        }else if(type.equalsIgnoreCase(ent.getElement(8))){
            disposeVirtualGroup(content);

        }else if(type.equalsIgnoreCase(ent.getElement(9))){
            disposeParticipantData(content);

        }
    }
    /**
     * Gets the next model serial from the SerialNo singleton. disposeModel stores it as the
     * internal index beside the Id declared in the file.
     */
    private static int queryModelIndex()throws OperateException {
        //获取ProcessModel下一个可用标识
        return SerialNo.getSerialNo().getMIdSN();
    }
    /**
     * An instance method that returns the static flag, so the caller needs an ElementFactory
     * object even though every other member is static. clearSelf sets the flag back to true.
     */
    public boolean isEmpty(){
        return Empty;
    }
    /**
     * Collects the model attributes into locals, matching keys case-insensitively. Attributes that
     * are absent stay null, or 0 for Id. Id goes through new Integer, so a value that is not
     * numeric throws NumberFormatException before the model is built.
     */
    private static void disposeModel(HashMap content)throws OperateException
    {
        LOgger.debug("开始生成过程model对象");
         Iterator keys=content.keySet().iterator();
         int id=0;
         int mIndex=0;
         String costUnit=null;
         String priorityUnit=null;
         String desc=null;
         String createdTime=null;
         String vendor=null;
         String wpdlVersion=null;
         String name=null;
         String fileName=null;

         String blocked=null;
         String publishStatus=null;
         String countryCode=null;
         String charset=null;
         String version=null;
         String author=null;
         // HashMap gives its keys in no fixed order. Each key here writes its own local, so the
         // order does not change the result.
         while(keys.hasNext()){
          String keyString=(String)keys.next();
          if(keyString.equalsIgnoreCase("Name")) {
           name=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("Id")){
            id=(new Integer((String)content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("XPDLVersion")){
              wpdlVersion=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("SourceVendor")){
              vendor=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("createdTime")){
              createdTime=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("Description")){
              desc=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("priorityUnit")){
              priorityUnit=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("costUnit")){
              costUnit=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("Author")){
              author=(String)content.get(keyString);
         }else if(keyString.equalsIgnoreCase("Version")){
              version=(String)content.get(keyString);

         }else if(keyString.equalsIgnoreCase("Codepage")){
              charset=(String)content.get(keyString);

         }else if(keyString.equalsIgnoreCase("Countrykey")){
              countryCode=(String)content.get(keyString);

         }else if(keyString.equalsIgnoreCase("PublicationStatus")){
             publishStatus=(String)content.get(keyString);

         }else if(keyString.equalsIgnoreCase("ConformanceClass")){
              blocked=(String)content.get(keyString);

         }else if(keyString.equalsIgnoreCase("fileName")){
              fileName=(String)content.get(keyString);

         }else{
             //抛出异常
             ProcessDefException pde=new ProcessDefException();
             pde.setExceptionID("ProcessDefException_0001");
             pde.setCauseDate(new Date());
             HashMap hm=new HashMap();
             hm.put("1",keyString.toString());
             pde.setHsExceptionParam(hm);
             throw pde;
          }

      }

      // The serial is requested only after every key has been accepted, so an element that is
      // rejected never reaches SerialNo.
      mIndex=queryModelIndex();

      // Replaces any earlier model. Later handlers take the model id from this object.
      M=new ProcessModel(mIndex,id,name,wpdlVersion,vendor,createdTime,desc,
                      priorityUnit,costUnit,author,version,charset,
                      countryCode,publishStatus,blocked,fileName);
       LOgger.debug("过程模型对象ProcessModel生成完成");
    }



    /**
     * Accepts only id, name, description and typedef. A missing id stays 0, a non-numeric id
     * throws NumberFormatException, and any other key throws ProcessDefException_0002.
     */
    private static void disposeDataType(HashMap content) throws ProcessDefException
    {
      Iterator keys=content.keySet().iterator();
      int mID=0;
      int pID=0;
      int id=0;
      String typeDef=null;
      String desc=null;
      String name=null;
      while(keys.hasNext())
        {
          String keyString=(String)keys.next();
          if(keyString.equalsIgnoreCase("id"))
        {
          id=(new Integer((String) content.get(keyString))).intValue();
        }else if(keyString.equalsIgnoreCase("name"))
        {
          name=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("description"))
        {
          desc=(String)content.get(keyString);
        }
          else if(keyString.equalsIgnoreCase("typedef"))
        {
          typeDef=(String)content.get(keyString);
        }
          else
            {
              //抛出异常
              ProcessDefException pde=new ProcessDefException();
              pde.setExceptionID("ProcessDefException_0002");
              pde.setCauseDate(new Date());
              HashMap hm=new HashMap();
              hm.put("1",keyString.toString());
              pde.setHsExceptionParam(hm);
              throw pde;

            }
        }
           // Reads the model id without checking M, so a data type can only be handled after the
           // model element.
           mID=M.getMId();
      RelevantDataType dType;
      // When the process already exists, the type gets the real process id and goes into P.
      // Otherwise it is built with process id 0 and waits in DtypeList until disposeProcess hands
      // the list to P.
      if(P!=null) {
        pID=P.getProcessDefId();
        dType=new RelevantDataType(id,pID,mID,name,desc,typeDef);
        P.addRelevantDataType(dType);
      }else{
        //表明DataType在出现于其从属对象——过程定义ProcessDef之前
        dType=new RelevantDataType(id,0,mID,name,desc,typeDef);
        DtypeList.add(dType);
      }
      // Runs on both paths, so AllTypeList ends up holding every type that was handled.
      AllTypeList.add(dType);
    }
    /**
     * Accepts Id, name, description, datatypeid, datalength, initvalue and scope. The four numeric
     * ones go through new Integer, and any other key throws ProcessDefException_0003. A datalength
     * that is absent leaves the length at 0.
     */
    private static void disposeData(HashMap content) throws ProcessDefException
    {
      Iterator keys=content.keySet().iterator();
      int typeID=0;
      int scope=0;
      int dLength=0;
      int mID=0;
      int pID=0;
      int id=0;
      String initValue=null;
      String desc=null;
      String name=null;
      while(keys.hasNext())
        {
          String keyString=(String)keys.next();
          if(keyString.equalsIgnoreCase("Id"))
        {
          id=(new Integer((String) content.get(keyString))).intValue();
        }else if(keyString.equalsIgnoreCase("name"))
        {
          name=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("description"))
        {
          desc=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("datatypeid"))
        {
          typeID=(new Integer((String) content.get(keyString))).intValue();
        }else if(keyString.equalsIgnoreCase("datalength"))
        {
          dLength=(new Integer((String) content.get(keyString))).intValue();
        }else if(keyString.equalsIgnoreCase("initvalue"))
        {
          initValue=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("scope"))
          {
            scope=(new Integer((String) content.get(keyString))).intValue();
          }
          else
            {
              //抛出异常
              ProcessDefException pde=new ProcessDefException();
              pde.setExceptionID("ProcessDefException_0003");
              pde.setCauseDate(new Date());
              HashMap hm=new HashMap();
              hm.put("1",keyString.toString());
              pde.setHsExceptionParam(hm);
              throw pde;
            }
        }
      mID=M.getMId();
        // In the buffered branch pID is still 0, so data parsed before the process keeps process
        // id 0 after disposeProcess attaches it. The data type is linked only by its integer id
        // through setDataTypeId, not by object, and the id is not checked against known types
        // here.
        if(P!=null)
          {
            pID=P.getProcessDefId();
            RelevantDataDef data=new RelevantDataDef(id,name,pID,mID,desc,dLength,initValue,scope);
            data.setDataTypeId(typeID);
          P.addRelevantDataDef(data);
          }
          else{
            RelevantDataDef data=new RelevantDataDef(id,name,pID,mID,desc,
                                                     dLength,initValue,scope);
            data.setDataTypeId(typeID);
            Dlist.add(data);
          }
    }
    /**
     * Scans AllTypeList in insertion order and returns the first type whose id equals typeID, or
     * null when none does. Example: with types of ids 3 and 7, getDataType(7) returns the second
     * entry and getDataType(9) returns null. When two types share an id, the one added first wins.
     */
    private RelevantDataType getDataType(int typeID)
    {
      for(int i=0;i<AllTypeList.size();i++)
      {
        RelevantDataType dType=(RelevantDataType)AllTypeList.get(i);
        int id=dType.getDataTypeId();
        if(id==typeID)
        return dType;
      }
      return null;
    }
    /**
     * Reads the process attributes from a fixed list of keys, and any other key throws
     * ProcessDefException_0004. Id, TimeLimit and CreateFormId are parsed as integers with no
     * check for empty strings, so an empty value throws NumberFormatException.
     */
    private static void disposeProcess(HashMap content) throws ProcessDefException
    {
       LOgger.debug("准备生成过程定义ProcessDef模型");
      Iterator keys=content.keySet().iterator();
      int id=0;
      int priority=0;
      int formID=0;
      int timeLimit=0;
      String time_unit=null;
      String classify=null;
      String valid_to=null;
      String valid_from=null;
      String createdTime=null;
      String desc=null;
      String name=null;
      String partcipant_db=null;
      String acess_restriction=null;

      String publishStatus=null;
      String countryCode=null;
      String charset=null;
      String version=null;
      String author=null;

      String form_out_args=null;
      String form_in_args=null;
      String createFormName=null;
      String processOutArgs=null;
      String processInArgs=null;

      while(keys.hasNext())
        {
          String keyString=(String)keys.next();
          if(keyString.equalsIgnoreCase("Id"))
        {
                id=Integer.parseInt((String) content.get(keyString));
        }else if(keyString.equalsIgnoreCase("Name"))
        {
          name=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("Description"))
        {
          desc=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("Priority"))
        {
          // Priority is the only attribute here that allows an empty string. "" gives 0 and "3"
          // gives 3, while a value that is not numeric and not empty still throws
          // NumberFormatException.
          if((((String)content.get(keyString))).equalsIgnoreCase(""))  {
            priority=0;
          }
          else{
            priority=Integer.parseInt((String) content.get(keyString));
          }
        }else if(keyString.equalsIgnoreCase("createdTime"))
        {
          createdTime=(String)content.get(keyString);
        }
        else if(keyString.equalsIgnoreCase("TimeLimit"))
        {
                timeLimit=Integer.parseInt((String) content.get(keyString));
        }else if(keyString.equalsIgnoreCase("ValidStartTime"))
        {
          valid_from=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("ValidEndTime"))
        {
          valid_to=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("Classification"))
        {
          classify=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("TimeUnit"))
        {
          time_unit=(String)content.get(keyString);
        }
        else if(keyString.equalsIgnoreCase("Author"))
        {
          author=(String)content.get(keyString);
            }else if(keyString.equalsIgnoreCase("Version"))
        {
          version=(String)content.get(keyString);

            }else if(keyString.equalsIgnoreCase("Characterset"))
        {
          charset=(String)content.get(keyString);

            }else if(keyString.equalsIgnoreCase("Countrykey"))
        {
          countryCode=(String)content.get(keyString);

            }else if(keyString.equalsIgnoreCase("PublicStatus"))
        {
          publishStatus=(String)content.get(keyString);

            }else if(keyString.equalsIgnoreCase("AccessRestriction"))
        {
          acess_restriction=(String)content.get(keyString);

        }
          else if(keyString.equalsIgnoreCase("ParticipantDBname"))
        {
          partcipant_db=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("CreateFormId"))
          {
           formID=(new Integer((String) content.get(keyString))).intValue();
          }

          else if(keyString.equalsIgnoreCase("FormInArgs"))
        {
          form_in_args=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("FormOutArgs"))
          {
            form_out_args=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("ProcessInArgs"))
        {
           processInArgs=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("ProcessOutArgs"))
          {
            processOutArgs=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("CreateFormName"))
          {
            createFormName=(String)content.get(keyString);
          }

        else{
              //抛出异常
              ProcessDefException pde=new ProcessDefException();
              pde.setExceptionID("ProcessDefException_0004");
              pde.setCauseDate(new Date());
              HashMap hm=new HashMap();
              hm.put("1",keyString.toString());
              pde.setHsExceptionParam(hm);
              throw pde;
            }
        }
        LOgger.debug("调用ProcessDef构造函数构造ProcessDef实例");
        // Replaces any earlier process. From here on every handler attaches its objects to this
        // new P, and the buffers are no longer filled.
        P=new ProcessDef(id,name,desc,priority,createdTime,timeLimit,valid_from,valid_to,
                         classify,time_unit,author,version,charset,countryCode,publishStatus,
                         acess_restriction,partcipant_db,formID,form_in_args,form_out_args,
                         processInArgs,processOutArgs,createFormName);
      // Links whatever M holds at this moment, which is null if no model element was handled
      // before.
      P.setProcessModel(M);
      LOgger.debug("为过程定义关联模型定义");
      // Attaches the buffered relevant data, participant data, data types and events, in that
      // order, and only the buffers that are not empty. The buffer lists keep their contents
      // afterwards; only clearSelf replaces them with new empty lists.
      if(Dlist!=null && Dlist.size()>0){
        P.addRelevantDataDef(Dlist);
        LOgger.debug("为过程定义关联相关数据定义");

      }

      if(participantList!=null && participantList.size()>0){
        P.addParticipantDataDef(participantList);
        LOgger.debug("为过程定义关联参与者数据定义");
      }
      if(DtypeList!=null && DtypeList.size()>0) {
        P.addRelevantDataType(DtypeList);
        LOgger.debug("为过程定义关联相关数据类型");
      }
      if(EventList!=null && EventList.size()>0){
        P.addEventDefList(EventList);
        LOgger.debug("为过程定义关联事件定义");
      }
    }
  /**
   * Parses about fifty activity attributes. Most of the numeric ones go through new Integer, so a
   * value that is empty or not numeric throws NumberFormatException. An unknown key throws
   * ProcessDefException_0005. The ActivityDef is built before P is checked, so a missing process
   * is reported only after every attribute has been parsed.
   */
  private static void disposeActivity(HashMap content) throws ProcessDefException
  {
    LOgger.debug("准备生成活动定义对象");
    Iterator keys=content.keySet().iterator();
    VirtualGroupDef virtualGroupDef=null;
    String goalId=null;
    int priority=0;
    //活动启动方式
    int start_mode=0;
    int activity_type=0;
    int base_type=0;
    int previous=0;
    int time_wait=0;
    int time_limit_type=0; //上报的超时类型
    int over_time_type=0;  //超时时间的单位

    int id=0;
    int isStatic=0;
    int app_id=0;
    int sub_exec_mode=0;//子过程的启动方式

    int formType=0;
    int formID=0;

    int split_type=0;
    int join_type=0;
    String participantType=null;
    String participant=null;
    int reassign_participant_type=0;
    int reassign_participant_id=0;
    //活动在GUI界面中的横,纵坐标
    int y_pos=0;
    int x_pos=0;

    int parent_id=0;  //活动的父id标识

    int sub_process_id=0;  //关联的子流程的ID号

    int noConditionTransition=0;//缺省的直接转移线的标识号
    int conditionTransition=0;//在活动转移线中添加关联条件的转移线标识号

    int timeLimit=0;//流程超时的上报时间

    String sub_file_name=null;
    String form_out_args=null;
    String form_in_args=null;
    String acess_restriction=null;
    String desc=null;
    String name=null;
    String subprocessOutArgs=null;
    String subprocessInArgs=null;
    String time_unit=null;
    String reassign_participant_name=null;
    String appOutArgs=null;
    String appInArgs=null;


    String subProcessRemoteServer=null; //远程子流程的服务器名称和服务器地址


    String isOpaque=null;
    String labelFontBGColor=null;
    String labelFontSize=null;
    String labelFontColor=null;
    String labelFontName=null;
    String formName=null;
    String participantName=null;
    String subprocessName=null;
    String appName=null;
    String posScript=null;
    String preScript=null;
    String userDefFun=null;
    String functionFlag=null;
    String functionIndex=null;


    while(keys.hasNext())
      {
        String keyString=(String)keys.next();
        if(keyString.equalsIgnoreCase("id"))
          {
            id=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("name"))
          {
            name=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("description"))
          {
            desc=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("timelimit"))
          {
            timeLimit=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("OverTimeType")){
            over_time_type=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("TimeLimitType")){
            time_limit_type=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("timewait")){
            time_wait=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("previous"))
          {
            previous=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("accessrestriction"))
          {
            acess_restriction=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("basetype"))
          {
            base_type=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("activitytype"))
          {
            activity_type=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("startmode"))
          {
              // Takes the value with toString instead of a cast. "auto" gives 1 and "manual" gives
              // 2, compared case-insensitively. Any other text leaves start_mode at its current
              // value, which is 0 unless isManaul has already set it.
              String sMode=content.get(keyString).toString();
              if(sMode.equalsIgnoreCase("auto")) {
                  start_mode=1;
              }
              else if(sMode.equalsIgnoreCase("manual")){
                  start_mode=2;
              }
          }else if(keyString.equalsIgnoreCase("priority"))
          {
            priority=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("jointype"))
          {
            join_type=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("splittype"))
          {
            split_type=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("participant"))
          {
            participant=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("formid"))
        {
          formID=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("formType")){
            formType=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("FormInArgs"))
        {
          form_in_args=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("FormOutArgs"))
          {
            form_out_args=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("subprocessFileName"))
        {
          sub_file_name=(String)content.get(keyString);
        }
          else if(keyString.equalsIgnoreCase("subprocessId"))
          {
            sub_process_id=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("subprocessStartType"))
          {
            sub_exec_mode=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("subprocessInArgs"))
        {
          subprocessInArgs=(String)content.get(keyString);
        }else if(keyString.equalsIgnoreCase("subprocessOutArgs"))
        {
          subprocessOutArgs=(String)content.get(keyString);
        }
            else if(keyString.equalsIgnoreCase("appId"))
            {
              app_id=(new Integer((String) content.get(keyString))).intValue();
            }
            else if(keyString.equalsIgnoreCase("isStatic"))
          {
            isStatic=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("isManaul"))
          {
            // Writes the same start_mode as the startmode key, but as a raw integer. When an
            // element has both keys, the HashMap iteration order decides which value stays.
            start_mode=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("parentId"))
          {
            parent_id=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("xPosition"))
          {
            x_pos=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("yPosition"))
        {
          y_pos=(new Integer((String) content.get(keyString))).intValue();
        }
          else if(keyString.equalsIgnoreCase("timeUnit")){
            time_unit=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("reassignParticipantName")){
            reassign_participant_name=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("reassignParticipantId")){
            reassign_participant_id=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("reassignParticipantType")){
            reassign_participant_type=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("AppInArgs")){
            appInArgs=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("AppOutArgs")){
            appOutArgs=(String)content.get(keyString);
          }
            else if(keyString.equalsIgnoreCase("AppName")){
            appName=(String)content.get(keyString);
          }
            else if(keyString.equalsIgnoreCase("SubprocessName")){
            subprocessName=(String)content.get(keyString);
          }
            else if(keyString.equalsIgnoreCase("ParticipantName")){
            participantName=(String)content.get(keyString);
          }
            else if(keyString.equalsIgnoreCase("FormName")){
            formName=(String)content.get(keyString);
          }
            else if(keyString.equalsIgnoreCase("LabelFontName")){
            labelFontName=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("LabelFontColor")){
            labelFontColor=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("LabelFontSize")){
            labelFontSize=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("LabelFontBGColor")){
            labelFontBGColor=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("IsOpaque")){
            isOpaque=(String)content.get(keyString);
          }

          else if(keyString.equalsIgnoreCase("ConditionTransition")){
            conditionTransition=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("NoConditionTransition")){
            noConditionTransition=(new Integer((String) content.get(keyString))).intValue();
          }
          else if(keyString.equalsIgnoreCase("ParticipantType")){
            participantType=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("SubProcessRemoteServer")){
            subProcessRemoteServer=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("preScript")){
            preScript=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("posScript")){
            posScript=(String)content.get(keyString);
          } else if(keyString.equalsIgnoreCase("FunctionFlag")){
            functionFlag=(String)content.get(keyString);
            LOgger.debug("^^^^^^^^^^^^^^^^^^^^^^functionFlag"+functionFlag);
          }

           else if(keyString.equalsIgnoreCase("FunctionIndex")){
            functionIndex=(String)content.get(keyString);
            LOgger.debug("^^^^^^^^^^^^^^^^^^^^^^functionIndex"+functionIndex);
          }

           else if(keyString.equalsIgnoreCase("UserDefFun")){
            userDefFun=(String)content.get(keyString);
            LOgger.debug("^^^^^^^^^^^^^^^^^^^^^^userDefFun"+userDefFun);
          }
          else if(keyString.equalsIgnoreCase("GoalId")){
           goalId=(String)content.get(keyString);
          }

          else
            {
              //抛出异常
              ProcessDefException pde=new ProcessDefException();
              pde.setExceptionID("ProcessDefException_0005");
              pde.setCauseDate(new Date());
              HashMap hm=new HashMap();
              hm.put("1",keyString.toString());
              pde.setHsExceptionParam(hm);
              throw pde;
            }
      }
    LOgger.debug(  "开始构建ActivityDef实例");
    ActivityDef activity=new ActivityDef(id,name,desc,timeLimit,over_time_type,time_limit_type,time_wait,
                                        reassign_participant_name,reassign_participant_id,reassign_participant_type,
                                        time_unit,previous,acess_restriction,base_type,activity_type,
                                        start_mode,priority,join_type,split_type,participant,participantType,
                                         formID,formType,form_in_args,form_out_args,sub_file_name,sub_process_id,sub_exec_mode,
                                         subprocessInArgs,subprocessOutArgs,app_id,appInArgs,appOutArgs,isStatic,parent_id,
                                         x_pos,y_pos,appName,subprocessName,participantName,formName,
                                         labelFontName,labelFontColor,labelFontSize,labelFontBGColor,isOpaque,
                                         conditionTransition,noConditionTransition,subProcessRemoteServer,preScript,posScript,userDefFun,functionFlag,functionIndex,goalId);

    // Links the activity and the process in both directions. Activities are appended in parse
    // order, and disposeAction and disposeVirtualGroup depend on that order because they take the
    // last activity in P's list.
    if(P!=null) {

      activity.setProcessDef(P);
      P.addActivityDef(activity);
      LOgger.debug("将活动与过程互相关联");
   }
   else{
    //抛出异常
    ProcessDefException pde=new ProcessDefException();
    pde.setExceptionID("ProcessDefException_0009");
    pde.setCauseDate(new Date());
    throw pde;
    }

  }

  /**
   * Accepts id, Xposition, Yposition, Width, Height and Remark, and all but Remark are parsed as
   * integers. An unknown key throws ProcessDefException_0005, the same id the activity handler
   * uses. The note can only be attached once P exists.
   */
  private  static void disposeNoteActivity(HashMap content)throws ProcessDefException
  {
    LOgger.debug("准备生成注释活动对象");
    Iterator keys=content.keySet().iterator();
    int Height=0;
    int Width=0;
    int Yposition=0;
    int Xposition=0;
    int id=0;
    String Remark=null;
    while(keys.hasNext())
    {
       String keyString=(String)keys.next();
        if(keyString.equalsIgnoreCase("id"))
          {
            id=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("Xposition"))
          {
            Xposition=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("Yposition"))
          {
            Yposition=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("Width"))
          {
            Width=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("Height"))
          {
            Height=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("Remark")){
            Remark=(String)content.get(keyString);
          }
          else
            {
              //抛出异常
              ProcessDefException pde=new ProcessDefException();
              pde.setExceptionID("ProcessDefException_0005");
              pde.setCauseDate(new Date());
              HashMap hm=new HashMap();
              hm.put("1",keyString.toString());
              pde.setHsExceptionParam(hm);
              throw pde;
            }

       }
      LOgger.debug("开始构建NoteActivity实例");
      NoteActivity na=new NoteActivity(id,Xposition,Yposition,Width,Height,Remark);
      // Without a process the note is dropped, and ProcessDefException_0009 is thrown with no
      // parameter map.
      if(P!=null){
        na.setProcessDef(P);
        P.addNoteActivity(na);
        LOgger.debug("将注释活动与过程互相关联");
      }else{
       ProcessDefException pde=new ProcessDefException();
       pde.setExceptionID("ProcessDefException_0009");
       pde.setCauseDate(new Date());
       throw pde;
          }
  }

  /**
   * Parses a transition. fromActivityId and toActivityId are kept as plain integers and are not
   * matched against activities here, so a transition may name activities that have not appeared
   * yet. An unknown key throws ProcessDefException_0006.
   */
  private static void disposeTransition(HashMap content)throws ProcessDefException
  {
    LOgger.debug("开始解析转移线定义");
    Iterator keys=content.keySet().iterator();
    int width=0;
    int color=0;
    int to_id=0;
    int from_id=0;
    int type=0;
    int id=0;
    String line_array=null; //以字符串形式暂时存储线的坐标点
    String condition=null;
    String desc=null;
    String name=null;
    int conditionParseType=0;
    String isOpaque=null;
    String labelFontBGColor=null;
    String labelFontSize=null;
    String labelFontColor=null;
    String labelFontName=null;
    String value=null;



    while(keys.hasNext())
      {
        String keyString=(String)keys.next();
          if(keyString.equalsIgnoreCase("id"))
            {
              id=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("name"))
            {
              name=(String)content.get(keyString);
            }else if(keyString.equalsIgnoreCase("description"))
            {
              desc=(String)content.get(keyString);
            }else if(keyString.equalsIgnoreCase("type"))
          {
              type=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("fromActivityId"))
          {
            from_id=(new Integer((String) content.get(keyString))).intValue();
          }else if(keyString.equalsIgnoreCase("toActivityId"))
          {
            to_id=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("condition"))
          {
            condition=(String)content.get(keyString);
          }else if(keyString.equalsIgnoreCase("conditionParseType"))
        {
            conditionParseType=(new Integer((String) content.get(keyString))).intValue();
          } else if(keyString.equalsIgnoreCase("influenceValue"))
        {
            value=(String)content.get(keyString);
        }
          else if(keyString.equalsIgnoreCase("points"))
          {
            // The line's coordinate points are kept as the raw string and handed to TransitionDef
            // unchanged.
            line_array=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("color"))
          {
                  color=(new Integer((String) content.get(keyString))).intValue();

          }
          else if(keyString.equalsIgnoreCase("width"))
          {
                  width=(new Integer((String) content.get(keyString))).intValue();

          }
          else if(keyString.equalsIgnoreCase("LabelFontName")){
            labelFontName=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("LabelFontColor")){
            labelFontColor=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("LabelFontSize")){
            labelFontSize=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("LabelFontBGColor")){
            labelFontBGColor=(String)content.get(keyString);
          }
          else if(keyString.equalsIgnoreCase("IsOpaque")){
              isOpaque=(String)content.get(keyString);
          }


          else
            {
              //抛出异常
              ProcessDefException pde=new ProcessDefException();
              pde.setExceptionID("ProcessDefException_0006");
              pde.setCauseDate(new Date());
              HashMap hm=new HashMap();
              hm.put("1",keyString.toString());
              pde.setHsExceptionParam(hm);
              throw pde;
            }
      }
    LOgger.debug("开始初始化转移线定义");
    TransitionDef transition=new TransitionDef(id,name,desc,type,from_id,to_id,condition,conditionParseType,
                                               value,line_array,color,width,labelFontName,labelFontColor,labelFontSize,labelFontBGColor,isOpaque);
    // A transition needs an existing process, since it is never buffered. Without one,
    // ProcessDefException_0010 is thrown after the TransitionDef has already been built.
    if(P!=null) {
      P.addTransitionDef(transition);
      transition.setProcessDef(P);
      LOgger.debug("设定转移线和过程定义之间的关联关系");
    }
    else{
     //抛出异常
     ProcessDefException pde=new ProcessDefException();
     pde.setExceptionID("ProcessDefException_0010");
     pde.setCauseDate(new Date());
     throw pde;
    }

  }
  /**
   * Builds an EventDef with process id 0. haveOrNot defaults to "NO" when the key is absent. The
   * event is queued in EventList before the process exists, and added to P directly afterwards.
   */
  private static void disposeEvent(HashMap content)throws ProcessDefException
  {
    LOgger.debug("开始解析事件定义");
    Iterator keys=content.keySet().iterator();
    int type=0;
    int p_id=0;
    int  m_id=0;
    int id=0;
    String name=null;
    String haveOrNot="NO";
    while(keys.hasNext())
          {
            String keyString=(String)keys.next();
            if(keyString.equalsIgnoreCase("id"))
            {
              id=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("name"))
            {
              name=(String)content.get(keyString);
            }else if(keyString.equalsIgnoreCase("type"))
          {
              type=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("haveOrNot"))
            {
                haveOrNot=(String)content.get(keyString);
            }
            else
              {
                 //抛出异常
                  ProcessDefException pde=new ProcessDefException();
                  pde.setExceptionID("ProcessDefException_0007");
                  pde.setCauseDate(new Date());
                  HashMap hm=new HashMap();
                  hm.put("1",keyString.toString());
                  pde.setHsExceptionParam(hm);
                  throw pde;

              }
          }
      // Needs M, so an event can only be handled after the model element.
      m_id=M.getMId();

      LOgger.debug("初始化事件定义");
      EventDef event=new EventDef(id,m_id,0,name,type,haveOrNot);
      // P takes events only as a list through addEventDefList, so a single event is wrapped in a
      // list of one.
      if(P!=null){
        List one=new ArrayList();
        one.add(event);
        P.addEventDefList(one);
      }else{
        EventList.add(event);
      }
  }
  /**
   * Accepts id, name, type, description, eventId, synchronized and script. eventId is kept as a
   * string, and an unknown key throws ProcessDefException_0008.
   */
  private static void disposeAction(HashMap content)throws ProcessDefException
  {
    Iterator keys=content.keySet().iterator();
    int synchroFlag=0;
    int type=0;
    int id=0;
    int a_id=0;
    int p_id=0;
    int  m_id=0;
    String script=null;
    String eventId=null;
    String desc=null;
    String name=null;
    while(keys.hasNext())
          {
            String keyString=(String)keys.next();
             if(keyString.equalsIgnoreCase("id"))
            {
              id=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("name"))
            {
              name=(String)content.get(keyString);
            }else if(keyString.equalsIgnoreCase("type"))
          {
              type=(new Integer((String) content.get(keyString))).intValue();
            }else if(keyString.equalsIgnoreCase("description"))
            {
                desc=(String)content.get(keyString);
            }
            else if(keyString.equalsIgnoreCase("eventId"))
            {
                eventId=(String)content.get(keyString);
            }
            else if(keyString.equalsIgnoreCase("synchronized"))
            {
                synchroFlag=(new Integer((String) content.get(keyString))).intValue();

            }else if(keyString.equalsIgnoreCase("script"))
            {
                script=(String)content.get(keyString);
            }
            else
              {
                 //抛出异常
                  ProcessDefException pde=new ProcessDefException();
                  pde.setExceptionID("ProcessDefException_0008");
                  pde.setCauseDate(new Date());
                  HashMap hm=new HashMap();
                  hm.put("1",keyString.toString());
                  pde.setHsExceptionParam(hm);
                  throw pde;

              }
          }
    // Reads both M and P without null checks, so an action must come after the model and process
    // elements.
    m_id=M.getMId();
    // Decides who owns the action from the activities parsed so far. With none, the action belongs
    // to the process and carries its id with activity id 0. Otherwise it goes to the last
    // activity, with process id 0. Example: after activities with ids 5 and 8, the action gets
    // a_id 8 and is added to activity 8.
    if(P.getActivityDefList().size()<=0){
      //说明Action定义是属于Process
      p_id=P.getProcessDefId();
      ActionDef action=new ActionDef(id,m_id,p_id,0,name,desc,type,eventId,synchroFlag,script);
      P.addActionDef(action);

    }else{
      //Action定义属于最近解析的活动
      int index=P.getActivityDefList().size()-1;
      ActivityDef tmpActvity=(ActivityDef)(P.getActivityDefList().get(index));
      a_id=tmpActvity.getActivityDefId();
      ActionDef action=new ActionDef(id,m_id,0,a_id,name,desc,type,eventId,synchroFlag,script);
      tmpActvity.addActionDef(action);
    }
  }
  /**
   * Returns the process being built. It is null before the process element and again after
   * clearSelf, and it is the same object that later handlers keep changing.
   */
  public static ProcessDef getProcess(){
    return P;
  }
  /**
   * Drops the model and the process and puts new empty lists in every buffer. participantList is
   * public, so a reference taken before this call still points to the old list and no longer sees
   * new entries.
   */
  public static void clearSelf(){
    M=null;
    P=null;
    Empty=true;

    Dlist=new ArrayList();
    DtypeList=new ArrayList();
    AllTypeList=new ArrayList();
    EventList=new ArrayList();
    participantList=new ArrayList();
  }
  /**
   * Unlike the other handlers, this one tests every key with its own if and ignores unknown keys
   * without throwing. The function fields start as empty strings rather than null, so an attribute
   * that is absent reaches VirtualGroupDef as "".
   */
  private static void disposeVirtualGroup(HashMap content)throws ProcessDefException
  {
    VirtualGroupDef virtualGroupDef=null;
    int id=0;
    String name=null;
    String participantId=null;
    String participantName=null;
    int serialNo=0;
    String completePercent=null;
    int percentType=0;
    String participantType=null;


    String userDefFun=""; //自定义方法
    String functionFlag="";//是否使用函数表达式标志
    String functionIndex="";//函数表达式的标识
    LOgger.debug("开始解析虚拟组定义");
    Iterator keys=content.keySet().iterator();
    while(keys.hasNext()) {
      String keyString=(String)keys.next();
      if(keyString.equalsIgnoreCase("Id")){
        id=(new Integer((String) content.get(keyString))).intValue();
      }
      if(keyString.equalsIgnoreCase("Name")){
              name=(String) content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("ParticipantId")){
              participantId=(String)content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("ParticipantType")){
              participantType=(String)content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("ParticipantName")){
              participantName=(String)content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("SerialNo")){
        serialNo=(new Integer((String) content.get(keyString))).intValue();
      }
      if(keyString.equalsIgnoreCase("CompletePercent")){
              completePercent=(String) content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("PercentType")){
              percentType=(new Integer((String) content.get(keyString))).intValue();
      }
      if(keyString.equalsIgnoreCase("UserDefFun")){
        userDefFun = (String) content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("FunctionFlag")){
            functionFlag = (String) content.get(keyString);
      }
      if(keyString.equalsIgnoreCase("FunctionIndex")){
        functionIndex = (String) content.get(keyString);
      }

    }
    // Reads P and M and then takes the last activity in P's list, so at least one activity must
    // come before a virtual group. Example: after activities 4 and 9, the group is built with
    // activityDefId 9 and the process's id and is added to activity 9.
    int processDefId=P.getProcessDefId();
    int m_id=M.getMId();
    int index=P.getActivityDefList().size()-1;
    ActivityDef tmpActvity=(ActivityDef)(P.getActivityDefList().get(index));
    int activityDefId=tmpActvity.getActivityDefId();

    virtualGroupDef=new VirtualGroupDef(id,m_id,processDefId,activityDefId,name,participantId,
        participantType,participantName,serialNo,completePercent,percentType,functionFlag,functionIndex,userDefFun);
    tmpActvity.addVirtualGroupDef(virtualGroupDef);


  }
  /**
   * Accepts Id, Name, Expression and ExpressionCN. Any other key throws ProcessDefException_0003,
   * the same id the relevant data handler uses. Id is parsed with new Integer.
   */
  private static void disposeParticipantData(HashMap content) throws ProcessDefException
  {
    Iterator keys=content.keySet().iterator();
    int processDefId=0;
    int m_id=0;
    int id=0;

    String expressionCN=null;
    String expression=null;
    String name=null;
    while(keys.hasNext())
      {
        String keyString=(String)keys.next();
        if(keyString.equalsIgnoreCase("Id"))
      {
        id=(new Integer((String) content.get(keyString))).intValue();
      }else if(keyString.equalsIgnoreCase("Name"))
      {
        name=(String)content.get(keyString);
      }else if(keyString.equalsIgnoreCase("Expression"))
      {
        expression=(String)content.get(keyString);
      }else if(keyString.equalsIgnoreCase("ExpressionCN"))
      {
        expressionCN=(String)content.get(keyString);
      }
        else
          {
            //抛出异常
            ProcessDefException pde=new ProcessDefException();
            pde.setExceptionID("ProcessDefException_0003");
            pde.setCauseDate(new Date());
            HashMap hm=new HashMap();
            hm.put("1",keyString.toString());
            pde.setHsExceptionParam(hm);
            throw pde;
          }
      }
    // Needs M, so participant data can only be handled after the model element.
    m_id=M.getMId();
      // When the process exists, the entry gets the process id and goes straight into P. Otherwise
      // it keeps process id 0 and waits in participantList until disposeProcess attaches the whole
      // list.
      if(P!=null)
        {
          processDefId=P.getProcessDefId();
          ParticipantData participantDef=new ParticipantData(id,m_id,processDefId,name,expression,expressionCN) ;
          P.addParticipantDataDef(participantDef);
        }
        else{
          ParticipantData participantDef=new ParticipantData(id,m_id,processDefId,name,expression,expressionCN) ;
          participantList.add(participantDef);
        }
  }
}
