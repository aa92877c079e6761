/*
 * Serves as the single entry point for process, activity and work-item operations of the enactment
 * engine. Each public operation borrows a ProcessControl, ActivityControl, WorkItemControl or
 * QueryControl from a GenericObjectPool supplied by PoolFactory, drives it, clears its per-call
 * fields and returns it; the finally block returns it again only when the normal path did not
 * already do so. After most state changes, a text message with fields joined by
 * MessageType.MESSAGESEPARATOR goes out through the shared MessageService. Those methods then
 * build a ReturnMessage from the JMS config whose slot 2 repeats the message's tag. Rollback
 * (retakeActivity, previousActivity) and archiving work directly on database tables through
 * DbTools. The instance field flag, written by dplanProcessCreate, later decides whether
 * startProcess blocks until the instance's condition is set.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityControl;
import com.garridex.calnero.enactmentservice.exception.ExceptionCompensationManage;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.messageservice.MessageService;
import com.garridex.calnero.enactmentservice.messageservice.MessageServiceImpl;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDefList;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.modelGlobalData;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.management.log4j.LogConstant;

import java.io.BufferedInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import powerx.kbentity.Goal;
import powerx.planner.PlannerHelper;

/**
 * <p> Title: SchedulerControl.java </p> 
 * 
 * <p> Description: implements <code>SchedulerCommand</code> interface.
 */
public class SchedulerControl implements SchedulerCommand
{
	/**
	 * Class-wide log4j logger. Debug entries bracket most operations, and archiveProcess writes
	 * one info line per archived instance when info logging is enabled.
	 */
	private static Logger LOgger = Logger.getLogger( SchedulerControl.class );

	/**
	 * Holds the singleton after the first getSchedulerControl call; every later call returns this
	 * same object.
	 */
	private static SchedulerControl Instance=null; //SchedulerControl指针
	public static ProcessIns processInstance;
    
	static int Count=0;  //计数器
	/**
	 * Set to a single space in the constructor and placed between the key=value fields of the
	 * audit line that archiveProcess builds.
	 */
	private String columnSeperator;   //日志列分隔符
	
	/**
	 * Shared message service, fetched once in the constructor. Notifications are sent through it,
	 * and it is cast to MessageServiceImpl to read the JMS config array that seeds each
	 * ReturnMessage.
	 */
	public MessageService theMessageService; //消息服务
	/**
	 * Created in the constructor together with the message service.
	 */
	public MessageProcess theMessageProcess; 

	/**
	 * Last modifiedFlag passed to either dplanProcessCreate overload. startProcess and
	 * startProcess4Invoke test flag-2==1, which holds only for 3, and then block until the
	 * instance's condition is true. Because the singleton is shared, whichever dplanProcessCreate
	 * call ran last decides this for every later start.
	 */
	public int flag;
	/**
	 * Blocks until one byte arrives on standard input and then ends the JVM with status 0. A read
	 * failure only prints the stack trace and returns without exiting.
	 */
	public static void waitKey()  //停止键
	{
	     try { 
	        BufferedInputStream bufferedinputstream = new BufferedInputStream(System.in);
	        bufferedinputstream.read();
	        System.exit(0);
	      } catch(Exception exception)
	      {
		    exception.printStackTrace();
		  }
	}
	
	/**
	 * 获取消息服务对象并在独立线程中启动它
	 */
	protected SchedulerControl(){
		// Every exception in this block is printed and swallowed, so construction always
		// completes. Any field assigned after the failing step stays null.
		try
		{
	        columnSeperator=" ";
	        // The shared Server is flagged before the message service is fetched and its thread
	        // started.
	        Server s = Server.getServer();
	        s.setflag(true);
			theMessageService = MessageServiceImpl.getMessageObject();
			theMessageProcess = new MessageProcess();
			Thread thread = new Thread(theMessageService);
			thread.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/** get the SchedulerControl  instance
	 *  @return SchedulerControl the instance of SchedulerControl
	 */
	//得到唯一SchedulerControl类instance
	public static SchedulerControl getSchedulerControl()
	{
		// The first call builds the instance, which also fetches the message service and starts a
		// thread for it. Later calls skip construction.
		if ( Instance == null )
		{
			Instance=new SchedulerControl();
		}
		return Instance;
	}

	/**
	 *  @param processDefId int
	 *  @param processFileName String
	 *  @param processInsName String
	 *  @param description String
	 *  @param modifiedFlag int
	 *  @param operator String
	 */	
	public String[] createProcess(int processDefId,String processFileName,String processInsName, 
	  								String description, int modifiedFlag,String operator) 
	  								throws OperateException,PropertyException
	 {
		// The entry and exit debug lines carry the same fields, so a missing "Finish" line in the
		// log shows that the call did not get past the pool section.
		LOgger.debug("createProcess processDefId="+processDefId+" processFileName="+
				processFileName+
								" modifiedFlag="+
								modifiedFlag+		 
								" operator="+
								operator);
		ProcessControl  pControl = null;
		String[] result = null;
                // Pool of reusable ProcessControl objects. Each borrow must be matched by exactly
                // one returnObject, which the null-after-return plus finally pattern below
                // guarantees.
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		try
		{
                    // The control is only borrowed here. create receives every argument unchanged
                    // and produces the result array.
                    pControl = (ProcessControl)processControlPool.borrowObject();
                    result = pControl.create( processDefId, processFileName, 
                                              processInsName,description,
                                              modifiedFlag,operator );
                    // Per-call state is cleared before the object goes back to the pool, so the
                    // next borrower starts without this call's definition, instance or operator.
                    pControl.theProcessDef = null;
                    pControl.theProcessIns = null;
                    pControl.operator  =" ";
                    processControlPool.returnObject(pControl);
                    // Nulling the local tells the finally block that the object is already back in
                    // the pool, which prevents a second return of the same object.
                    pControl = null;			
		}
		catch ( OperateException oe)
		{
			// OperateException propagates unchanged. Any other exception is printed and swallowed,
			// so the caller receives a null result instead of an error.
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
                    // pControl is still non-null here only if create or one of the clearing steps
                    // threw. In that case the object goes back to the pool with whatever state it
                    // had.
                    if( pControl != null )
                    {
                        try
			{
                            processControlPool.returnObject(pControl);
			}
			catch( Exception ee )
			{
                            ee.printStackTrace();
			}
		}
	}
		
	    LOgger.debug("createProcessFinish processDefId="+processDefId+
		  	   " processFileName="+
			   processFileName+			    
	 		   " modifiedFlag="+	
			   modifiedFlag+		
			   " operator="+operator);		
	    // Null when a non-OperateException was swallowed above, otherwise whatever
	    // ProcessControl.create produced.
	    return result;
	}

	/**
	 *  @param processDefId int
	 *  @param processFileName String
	 *  @param processInsName String
	 *  @param description String
	 *  @param modifiedFlag int
	 *  @param operator String
	 *  @param simulationCaseId int
	 */	
	@Override
	public String[] createSimulationProcess(int processDefId,
			String processFileName, String processInsName, String description,
			int modifiedFlag, String operator, int simulationCaseId)
			throws OperateException, PropertyException {
		// The debug lines are identical to createProcess and do not include simulationCaseId.
		LOgger.debug("createProcess processDefId=" + processDefId
				+ " processFileName=" + processFileName + " modifiedFlag="
				+ modifiedFlag + " operator=" + operator);
		ProcessControl pControl = null;
		String[] result = null;
		GenericObjectPool processControlPool = PoolFactory.getInstance()
				.getProcessControlPool();

		try {
			pControl = (ProcessControl) processControlPool.borrowObject();
			// Follows the same borrow, clear and return cycle as createProcess, but calls the
			// simulation variant, which also receives simulationCaseId.
			result = pControl.createSimulationProcess(processDefId,
					processFileName, processInsName, description,
					modifiedFlag, operator, simulationCaseId);
			pControl.theProcessDef = null;
			pControl.theProcessIns = null;
			pControl.operator = " ";
			processControlPool.returnObject(pControl);
			pControl = null;
		} catch (OperateException oe) {
			throw oe;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (pControl != null) {
				try {
					processControlPool.returnObject(pControl);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}

		LOgger.debug("createProcessFinish processDefId=" + processDefId
				+ " processFileName=" + processFileName + " modifiedFlag="
				+ modifiedFlag + " operator=" + operator);
		return result;
	}
	public int createProcessDef(int processDefId,String processFileName,int modifiedFlag)throws OperateException,PropertyException
    	{
	    // Creates only a process definition through a pooled ProcessControl and returns the id
	    // from createDef.
	    LOgger.debug("createProcess processDefId="+processDefId+
		    " processFileName" +
		    processFileName + 
	   	    " modifiedFlag" + 
		    modifiedFlag);
	    ProcessControl  pControl = null;
	    // Stays 0 when a non-OperateException is swallowed, so callers cannot tell a failure apart
	    // from a zero id.
	    int mId = 0; 
	    GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
	    try
	    {
		pControl = (ProcessControl)processControlPool.borrowObject();
		// createDef receives the definition id, file name and modified flag, and its int result
		// becomes the method's return value.
		mId =pControl.createDef(processDefId,processFileName,modifiedFlag);
		pControl.theProcessDef = null;
		pControl.theProcessIns = null;
		pControl.operator  =" ";
		processControlPool.returnObject(pControl);
		pControl = null;			
	     }
	     catch ( OperateException oe)
	     {
		 throw oe;
	     }
    	     catch(Exception ex)
	     {
		 ex.printStackTrace();
	     }
	     finally
	     {
		 if( pControl != null )
		 {
		     try
		     {
			  processControlPool.returnObject(pControl);
		      }
		      catch( Exception ee )
		      {
			    ee.printStackTrace();
		      }
		  }
	     }
	     LOgger.debug("createProcessFinish processDefId="+processDefId+
			    " processFileName" +	processFileName +
			    " modifiedFlag" + modifiedFlag);
	    return mId;
	}
	/**
	 *  @param processInsId int
	 *  @param data Object[][]
	 */	
	public void completeInstantiate(int processInsId,Object[][] data) 
	                throws OperateException
	{
		// Binds a pooled control to an existing instance with a null operator and then passes the
		// data to completeInstantiate. init must come first, so that the control knows which
		// instance the data belongs to.
		LOgger.debug("completeInitialization processInsId="+processInsId+
				" data="+data);
		ProcessControl  pControl = null;
                // The same borrow, clear and return discipline as the creation methods applies; a
                // swallowed failure leaves the instance without the data and raises nothing.
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		try
		{
		    pControl = (ProcessControl)processControlPool.borrowObject();
		    pControl.init( processInsId,null );
		    pControl.completeInstantiate( data );
		    pControl.theProcessDef = null;
		    pControl.theProcessIns = null;
		    pControl.operator  =" ";
		    processControlPool.returnObject(pControl);
		    pControl = null;		
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
				        processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		
	    LOgger.debug("completeInitializationFinish processInsId="+processInsId+
			   " data="+data);		
	}
	
	/**
	 *  @param processInsId int
	 *  @param operator String
	 */	
        public void startProcess(int processInsId,String operator) 
	    	                throws OperateException
	    {
	    	// Starts an existing instance. When flag is 3, the calling thread then waits until the
	    	// instance reports its end condition, and the pooled control stays borrowed for the
	    	// whole wait.
	    	LOgger.debug("startProcess processInsId="+processInsId+
	    					" operator="+operator );
	    	ProcessControl pControl = null;
	    	GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		    try
		    {
                                pControl = (ProcessControl)processControlPool.borrowObject();
                                // init returns the in-memory ProcessIns. It is kept so that the
                                // wait below can lock on it and read its condition field.
                                ProcessIns processIns = pControl.init(processInsId,operator);
                                pControl.start();

                                // flag-2==1 is true only for flag 3, which dplanProcessCreate
                                // stores. For any other value, start returns and the control is
                                // released right away.
                                if(flag-2==1)    //等待过程实例的结束条件
                                {
                                   // The wait runs inside a block synchronized on the instance.
                                   // Another thread must set condition and notify on this same
                                   // object to release it, and the while loop re-checks the field
                                   // after every wakeup.
                                   synchronized (processIns) 
                                   {
                                       while( !processIns.condition)
                                             processIns.wait();
                                   }
                                }
                               
                                
								pControl.theProcessDef = null;
								pControl.theProcessIns = null;
								pControl.operator  =" ";
                                processControlPool.returnObject(pControl);
                                pControl = null;	
                    }
		    catch ( OperateException e)
		    {
	                   // An OperateException counts as compensable when its class name, or its
	                   // root cause's class name, is a key in ExceptionCompensationManage.hs.
	                   // Compensable exceptions are saved and broadcast before the exception is
	                   // printed and rethrown.
	                   boolean isException = false ;  
		           String getCauseActivityInsId =null;
		           String getCauseActivityDefId =null;
		            // getInstance is invoked before each read of the static hs map, and its return
		            // value is not kept.
		            ExceptionCompensationManage.getInstance();
		            if(ExceptionCompensationManage.hs.containsKey(e.getClass().getName()))
		            {
		                isException = true ;
                                // The id of the activity instance that caused the failure is
                                // stored in the exception's relevant data under the key
                                // ExceptionCauseActivityInsID. It stays null when no registered
                                // class matches.
                                getCauseActivityInsId =(String)e.getExceptionRelevantData("ExceptionCauseActivityInsID");
		            }
		            else
		            if (e.getRootCause()!=null)
		            {
		            	ExceptionCompensationManage.getInstance();
		            	if(ExceptionCompensationManage.hs.containsKey(e.getRootCause().getClass().getName()))
		                {
		            	      isException = true ;
                            // The root cause is cast to OperateException to read the same key from
                            // it.
                            getCauseActivityInsId =(String)((OperateException)e.getRootCause()).getExceptionRelevantData("ExceptionCauseActivityInsID");
		                }
		            }
		            if(isException)
		            {
		            	// The exception is written to the exception XML store before any lookup or
		            	// message, so it is recorded even if the steps below fail.
		            	ExceptionManagement.getInstance().saveToExpXML(e);
						if(getCauseActivityInsId!=null)
						{
			                String sql = null;
			                Object[][] values = null;
			                try{
			                    // The id string is trimmed and parsed before it is concatenated
			                    // into the SQL. A non-numeric value throws NumberFormatException,
			                    // which the local catch prints, and the definition id then stays
			                    // null.
			                    sql = "select activity_def_id from t_activity_ins where activity_ins_id="+Integer.parseInt(getCauseActivityInsId.trim());
			                    values=DbTools.queryDb(sql);
			                    // Only the first row is read. An empty non-null result throws an
			                    // index exception, which the same local catch prints.
			                    if(values!=null)
			                    	getCauseActivityDefId=(String)values[0][0];
			                }
			                catch(Exception ex){
			                    ex.printStackTrace();
			                }
						}
                        // The fields are instance id, EXCEPTIONEXCUTE, instance id again, cause
                        // activity instance id, exception class name and cause activity definition
                        // id. Missing ids are concatenated as the text null.
                        String message = processInsId
                                        + MessageType.MESSAGESEPARATOR
                                        + MessageType.EXCEPTIONEXCUTE
                                        + MessageType.MESSAGESEPARATOR
                                        + processInsId
                                        + MessageType.MESSAGESEPARATOR
                                        + getCauseActivityInsId
                                        +MessageType.MESSAGESEPARATOR
                                        +e.getClass().getName()
                                        +MessageType.MESSAGESEPARATOR
                                        +getCauseActivityDefId;
						//show exception Message
						try {
							// A fresh lookup through getMessageObject is used here. A
							// PropertyException from it is printed and does not stop the rethrow
							// below.
							MessageService   messageService = MessageServiceImpl.getMessageObject();
                            messageService.sendExceptionMessage(message);
						} catch (PropertyException e1) {
							e1.printStackTrace();
						}
		            }
		    	e.printStackTrace();
		    	throw e;
		    }
			catch(Exception ex)
			{
				// Other failures, including an InterruptedException from the wait, are printed and
				// swallowed, so startProcess then returns normally.
				ex.printStackTrace();
			}
			finally
			{
				if( pControl != null )
				{
					try
					{
                                            processControlPool.returnObject(pControl);
					}
					catch( Exception ee )
					{
					    ee.printStackTrace();
					}
				}
			}		    
			
		    // This exit debug line is written both after a normal start and after a swallowed
		    // failure, because only OperateException leaves the method early.
		    LOgger.debug("startProcessFinish processInsId="+processInsId+
		  			  " operator="+operator);
	    }	

	/**
	 *  @param processDefId int
	 *  @param processFileName String
	 *  @param processInsName String
	 *  @param description String
	 *  @param modifiedFlag int
	 *  @param operator String
	 *  @param globalPara String
	 */	
        // 实例创建的处理
	public String[] createProcess4Invoke(int processDefId,String processFileName,String processInsName, 
	  								String description, int modifiedFlag,String operator,String globalPara) 
	  								throws OperateException,PropertyException
	 {
		// Performs the same creation as createProcess. globalPara appears only in the two debug
		// lines and is not passed to ProcessControl.create.
		LOgger.debug("createProcess processDefId="+processDefId+" processFileName="+
				processFileName+
								" modifiedFlag="+
								modifiedFlag+		 
								" operator="+
								operator+
								" outData="+
								globalPara);
		ProcessControl  pControl = null;
		String[] result = null;
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		try
		{
			// The pool handling mirrors createProcess, including a null result after a swallowed
			// non-OperateException.
			pControl = (ProcessControl)processControlPool.borrowObject();
	        result = pControl.create( processDefId, processFileName, 
	    						processInsName,description, 
	    						modifiedFlag,operator );
			pControl.theProcessDef = null;
			pControl.theProcessIns = null;
			pControl.operator  =" ";
                        processControlPool.returnObject(pControl);
			pControl = null;			
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		
	    LOgger.debug("createProcessFinish processDefId="+processDefId+
		  	   " processFileName="+
			   processFileName+			    
	 		   " modifiedFlag="+	
			   modifiedFlag+		
			   " operator="+operator+
			   " outData="+
			   globalPara);		
	    return result;
	}	
	
	/**
	 *  @param processDefId int
	 *  @param processFile String
	 *  @param processInsName String
	 *  @param description String
	 *  @param modifiedFlag int
	 *  @param operator String
	 *  @param globalPara String
	 */
	public String[] dplanProcessCreate(int processDefId,String processFile,String processInsName, 
							String description, int modifiedFlag,String operator,String globalPara)
	  								throws OperateException,PropertyException
		{
		  // Creates an instance through dplanCreate and remembers the caller's flag for the start
		  // that follows.
		  ProcessControl  pControl = null;
		  String[] result = null;
		  // flag is stored before creation, so a later start on this singleton sees it.
		  // dplanCreate receives modifiedFlag/2 under integer division: 3 becomes 1, 2 becomes 1
		  // and 1 becomes 0.
		  flag=modifiedFlag;
		  GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		  try
		  {
			  pControl = (ProcessControl)processControlPool.borrowObject();
	          result = pControl.dplanCreate(processDefId, processFile, processInsName,description, modifiedFlag/2,operator );          
			  pControl.theProcessDef = null;
			  pControl.theProcessIns = null;
			  pControl.operator  =" ";
	          processControlPool.returnObject(pControl);
			  pControl = null;			
	      }
	      catch ( OperateException oe)
	      {
	          throw oe;
	      }
	      catch(Exception ex)
		  {
			   ex.printStackTrace();
		  }
		finally
		  {
			   if( pControl != null )
			   {
				 try
				 {
                                    processControlPool.returnObject(pControl);
				 }
				 catch( Exception ee )
				 {
				     ee.printStackTrace();
				 }
		       }
		 }		
	    // The logged modifiedFlag is the halved value that dplanCreate received, not the value
	    // stored in flag.
	    LOgger.debug("createProcessFinish processDefId="+processDefId+
		  	         " processFile="+		  	        
		  	        processFile+			    
	 		   " modifiedFlag="+	
			   modifiedFlag/2+		
			   " operator="+operator);		
	    return result;
	}			  
	/**
	 *  @param processInsId int
	 *  @param operator String
	 *  @param globalPara String
	 */	
	public void startProcess4Invoke(int processInsId,String operator,String globalPara) throws OperateException
	    {
                // No outer data (the LB monitor and the launchers pass null): a plain start.
                if (globalPara == null) {
                    startProcess(processInsId, operator);
                    return;
                }
                // A second SchedulerControl is built only to call parseXml. Its constructor runs
                // in full, fetching the message service and starting another thread for it.
                SchedulerControl sch = new SchedulerControl();
				String GoalName=null;
				String[] GlobalDataName = null;
			    String[] GlobalDataValue = null;
				String globalDataName=null;
			    String globalDataValue=null;
			   
  	            String globaldataId1 =null;
  	            String globaldataId2 =null;
	
				// From here the method does what startProcess does, except that the instance's
				// relevant data is filled from the XML in globalPara between init and start.
				LOgger.debug("startProcess processInsId="+processInsId+
		  						" operator="+operator );
	          ProcessControl pControl = null;
                  GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		    try
		    {
                     pControl = (ProcessControl)processControlPool.borrowObject();
                     // init returns the in-memory instance whose relevant data list is updated
                     // below, before start.
                     ProcessIns processIns = pControl.init(processInsId,operator);
		       
		 //在启动过程实例前，根据外部参数初始化相关数据
                    System.out.println("@@@@-OutParas="+globalPara+"-@@@@");

		    // parseXml returns the text of the last direct child of the root that has the
		    // requested element name. It returns an empty string when there is no such child or
		    // when parsing fails.
		    GoalName=sch.parseXml(globalPara,"GoalName");
		    globalDataName=sch.parseXml(globalPara,"GlobalDataName");
		    globalDataValue=sch.parseXml(globalPara,"GlobalDataValue");
		    // 判断目标是属于多参数目标还是单参数目标
			 int oo=globalDataName.length();
			 int goalPlanParaNum=1;

			 for (int m=0;m<oo;m++)
			 {
			   if (globalDataName.charAt(m)==',')
			    	goalPlanParaNum = goalPlanParaNum + 1;
			 }
			System.out.println("the Goal " + GoalName + " has "+goalPlanParaNum +" parameters");
			
			// With several parameters, the name and value texts are split on commas into parallel
			// arrays that are matched by index. For example, names "x,y" with values "1,2" assign
			// x=1 and y=2.
			if(goalPlanParaNum>1)
			{

		    GlobalDataName=globalDataName.split("[,]");
		    GlobalDataValue=globalDataValue.split("[,]"); 

			}

			else
			{
			    // In the single-parameter case, the same two elements are read again and kept as
			    // whole strings.
			    globalDataName=sch.parseXml(globalPara,"GlobalDataName");
		        globalDataValue=sch.parseXml(globalPara,"GlobalDataValue");			
			}
		    
		    // Resolves the goal named in the XML through the planner's DAO and takes the first
		    // entry returned.
		    Goal goal = PlannerHelper.goalDao.getByName(GoalName).get(0);

            RelevantData relevantData = null;
           	modelGlobalData modelGlobalData =null;
            List relevantDataList = processIns.getRelevantDataList();
           	int processdefid=processIns.getProcessDefId();
            // Reads every global data definition (data_id, name) of the instance's process
            // definition. Their names are compared with the parameter names to find which relevant
            // data ids to overwrite.
            String sql = "select data_id, name from t_model_global_data where process_def_id="+processdefid;
            Object[][] obj = null;
        
            obj = DbTools.queryDb(sql);
            String value = null;

            if(goalPlanParaNum>1)
			 {
	            // For each definition row, the name is compared with every parameter name. On a
	            // match, the relevant data entry with the same data id receives the value at that
	            // parameter's index.
	            for (int i=0;i<obj.length;i++)
	            {
	            	String key=obj[i][0].toString();
			
					String dataName=obj[i][1].toString();
	            
	                int valueKey = Integer.parseInt(key);
			    
			   for (int j=0;j<goalPlanParaNum;j++)
			   { 
	                 String da=GlobalDataName[j];
		             if(da.equals(dataName))
	                 {
                      // The inner scan walks relevantDataList by position, up to the number of
                      // definition rows, and stops at the first entry whose data id matches.
                      for (int n=0;n<obj.length;n++)
	                  {
	                	relevantData = (RelevantData)relevantDataList.get(n);
	        		 	if (relevantData.getDataId() == valueKey)
	        		 	{
	        			relevantData.setDataValue(GlobalDataValue[j]);
	        		 	break;
	        	      }
	                   }
	      		       // Prints the last entry visited, which is the matched one when the scan
	      		       // stopped early.
	      		       System.out.println("@@The ProcessinsIns-"+processInsId+"'s Goal Value="+relevantData.getDataValue()+"@@");
                   }  
                 }
			}
           }
		
			else
			 {
		   // With one parameter the j loop runs once, and the whole name and value strings are
		   // compared and assigned without splitting.
		   for (int i=0;i<obj.length;i++)
		   {
	            	String key=obj[i][0].toString();
			
					String dataName=obj[i][1].toString();
	                int valueKey = Integer.parseInt(key);
			    
			     for (int j=0;j<goalPlanParaNum;j++)
                 { 
                  
                   String da=globalDataName;
	
		                 if(da.equals(dataName))
	                      {
	                         for (int n=0;n<obj.length;n++)
	                        {
	                	      relevantData = (RelevantData)relevantDataList.get(n);
	        		  	      if (relevantData.getDataId() == valueKey)
	        		 	       {
	        			        relevantData.setDataValue(globalDataValue);
	        		 	        break;
	        	             }
	                        }
	      		          System.out.println("@@The ProcessinsIns-"+processInsId+"'s Goal Value="+relevantData.getDataValue()+"@@");
                         }  
                     }            
             }
			 }


			
			//将整个对象值作为外部数据赋值到该实例的Outpara中
		    for (int i=0;i<obj.length;i++)
		    {
		            	// Every row is checked again, independently of the parameter matching
		            	// above.
		            	String key=obj[i][0].toString();
				
						String dataName=obj[i][1].toString();
		                int valueKey = Integer.parseInt(key);
				    
				       // The comparison is exact and case-sensitive, and every definition named
				       // OuterPara receives the complete globalPara XML text.
				       if(dataName.equals("OuterPara"))
		                 {
		                   	for (int n=0;n<obj.length;n++)
		                  {
		                	relevantData = (RelevantData)relevantDataList.get(n);
		                	int did=relevantData.getDataId();
		        		 		if (did == valueKey)
		        		 		{
		        		   
		        			    relevantData.setDataValue(globalPara);                 
		        		    	break;
		        	           }
		                   }
		                
		             }          
		      }
		        
                                // start runs only after the relevant data has been filled, so the
                                // instance starts with the outer values already in place.
                                pControl.start();

                                // This is the same flag-3 wait as in startProcess, holding the
                                // borrowed control until the instance's condition becomes true.
                                if(flag-2==1)       //等待过程实例的结束条件
                                {
                                    synchronized (processIns) 
                                    {
                                       while( !processIns.condition)
                                            processIns.wait();
                                    }
                                }
			    
			      pControl.theProcessDef = null;
				  pControl.theProcessIns = null;
				  pControl.operator  =" ";
                  processControlPool.returnObject(pControl);
                  pControl = null;	
                    }
		        catch ( OperateException e)
		    {
	           // Compensable-exception handling is identical to startProcess: registered class
	           // names trigger saving to XML and an EXCEPTIONEXCUTE message before the exception
	           // is printed and rethrown.
	           boolean isException = false ;  
		       String getCauseActivityInsId =null;
		       String getCauseActivityDefId =null;
		        ExceptionCompensationManage.getInstance();
		       if(ExceptionCompensationManage.hs.containsKey(e.getClass().getName()))
		       {
		             isException = true ;
                     getCauseActivityInsId =(String)e.getExceptionRelevantData("ExceptionCauseActivityInsID");
		       }
		      else
		         if (e.getRootCause()!=null){
		        	 ExceptionCompensationManage.getInstance();
		        	 if(ExceptionCompensationManage.hs.containsKey(e.getRootCause().getClass().getName())){
		        		 isException = true ;
                         getCauseActivityInsId =(String)((OperateException)e.getRootCause()).getExceptionRelevantData("ExceptionCauseActivityInsID");
		             }
		         }
		      if(isException)
		      {
		           ExceptionManagement.getInstance().saveToExpXML(e);
		 	       if(getCauseActivityInsId!=null)
		           {
			            String sql = null;
			            Object[][] values = null;
			            try{
			                  sql = "select activity_def_id from t_activity_ins where activity_ins_id="+Integer.parseInt(getCauseActivityInsId.trim());
			                  values=DbTools.queryDb(sql);
			                  if(values!=null)
			                    	getCauseActivityDefId=(String)values[0][0];
			            }
			              catch(Exception ex){
			                 ex.printStackTrace();
			             }
			       }
                    String message = processInsId
                                    + MessageType.MESSAGESEPARATOR
                                    + MessageType.EXCEPTIONEXCUTE
                                    + MessageType.MESSAGESEPARATOR
                                    + processInsId
                                    + MessageType.MESSAGESEPARATOR
                                    + getCauseActivityInsId
                                    +MessageType.MESSAGESEPARATOR
                                    +e.getClass().getName()
                                    +MessageType.MESSAGESEPARATOR
                                    +getCauseActivityDefId;
			
					try {
						  MessageService   messageService = MessageServiceImpl.getMessageObject();
                          messageService.sendExceptionMessage(message);
					}
					catch (PropertyException e1) {
						e1.printStackTrace();
					}
		      }
		     e.printStackTrace();
	         throw e;
		  
	    }
		catch(Exception ex)
		{
			// Parse, lookup or index failures in the parameter handling land here. If they occur
			// before pControl.start(), the instance is not started and the method still returns
			// normally.
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}		    
			
		    LOgger.debug("startProcessFinish processInsId="+processInsId+
		  			  " operator="+operator);
	    }		
	
	//挂起一个process，并发送通知消息
	/**
	 *  @param processInsId int
	 *  @param operator String
	 */	
	public ReturnMessage suspendProcess(int processInsId,String operator) 
	  							throws OperateException
	{
		// Suspends an instance, sends PROCESSSUSPENDED with the tag "suspendProcess"+id, and
		// returns a ReturnMessage that carries the same tag so the caller can match the
		// notification.
		ProcessControl pControl = null;
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		try
		{
                    pControl = (ProcessControl)processControlPool.borrowObject();
                    // The ProcessControl must be bound to the instance before suspend can act on
                    // it.
                    pControl.init( processInsId,operator );
                    pControl.suspend();
                    pControl.theProcessDef = null;
                    pControl.theProcessIns = null;
                    pControl.operator  =" ";
                    processControlPool.returnObject(pControl);
                    pControl = null;	
					// The message is sent only after the control is back in the pool. If sending
					// throws, pControl is already null, so the finally block does not return it a
					// second time, and the exception is printed.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.PROCESSSUSPENDED + MessageType.MESSAGESEPARATOR + "suspendProcess" + processInsId + MessageType.MESSAGESEPARATOR + processInsId);		
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			} 
		}
		// This is built even when a non-OperateException was swallowed above. Slot 2 of the JMS
		// config array is overwritten with the tag, for example "suspendProcess42" for instance
		// 42.
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="suspendProcess"+processInsId;
		return new ReturnMessage(returnS);
	}	

	/**
	 *  @param processInsId int
	 *  @param operator String
	 */	
	public ReturnMessage resumeProcess(int processInsId,String operator) 
									throws OperateException
	{
		// Mirrors suspendProcess with resume, the PROCESSRESUMED type and the tag prefix
		// "resumeProcess".
		ProcessControl pControl = null;
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		try
		{
                    pControl = (ProcessControl)processControlPool.borrowObject();
                    pControl.init( processInsId,operator );
                    pControl.resume();
                    pControl.theProcessDef = null;
                    pControl.theProcessIns = null;
                    pControl.operator  =" ";
                    processControlPool.returnObject(pControl);
                    pControl = null;
                    // If resume throws, this line is skipped, so no PROCESSRESUMED message goes
                    // out for a failed attempt.
                    theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.PROCESSRESUMED + MessageType.MESSAGESEPARATOR + "resumeProcess" + processInsId + MessageType.MESSAGESEPARATOR + processInsId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			} 
		}
		// As in suspendProcess, the ReturnMessage is produced even after a swallowed failure, with
		// slot 2 set to "resumeProcess"+id.
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="resumeProcess"+processInsId;
		return new ReturnMessage(returnS);	
	}			

	/**
	 *  @param processInsId int
	 *  @param operator String
	 */	
	public ReturnMessage terminateProcess(int processInsId,String operator) 
									throws OperateException
	{
		// Mirrors suspendProcess with terminate, the PROCESSTERMINATED type and the tag prefix
		// "terminateProcess".
		ProcessControl pControl = null;
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		try
		{
                    pControl = (ProcessControl)processControlPool.borrowObject();
                    pControl.init( processInsId,operator );
                    pControl.terminate();
                    pControl.theProcessDef = null;
                    pControl.theProcessIns = null;
                    pControl.operator  =" ";
                    processControlPool.returnObject(pControl);
                    pControl = null;
					// The message is sent only after terminate succeeded and the control was
					// returned; an OperateException from terminate skips it.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.PROCESSTERMINATED + MessageType.MESSAGESEPARATOR + "terminateProcess" + processInsId + MessageType.MESSAGESEPARATOR + processInsId);								
		}
		catch ( OperateException oe)
		{
		    throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			} 
		}
		// Slot 2 receives "terminateProcess"+id, for example "terminateProcess42".
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="terminateProcess"+processInsId;
		return new ReturnMessage(returnS);		
	}														

	/**
	 *  @param activityInsId int
	 *  @param operator String
	 */	
	public ReturnMessage suspendActivity(int activityInsId,String operator)
						throws OperateException
	{
		// Activity operations borrow from a separate ActivityControl pool and notify with the
		// activity instance id as the tag suffix.
		ActivityControl aControl = null;
                GenericObjectPool activityControlPool = PoolFactory.getInstance().getActivityControlPool();
		// The owning process instance id comes from t_workitem. It is 0 when the activity has no
		// work item row, and that 0 then becomes the first field of the message.
		int[] result=this.getProcessInsIdFromDb(activityInsId);
		int processInsId=result[0];
		try
		{
                    aControl = (ActivityControl)activityControlPool.borrowObject();
                    // initActivityIns binds the pooled control to the activity instance and
                    // operator before suspend.
                    aControl.initActivityIns( activityInsId,operator );
                    aControl.suspend();
                    // activityImpl is the only per-call field cleared before the ActivityControl
                    // goes back to the pool.
                    aControl.activityImpl = null;
                    activityControlPool.returnObject(aControl);
                    aControl = null;
					// The tag is "suspendActivity" followed by the activity instance id, and the
					// last field repeats that id.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.ACTIVITYSUSPENDED + MessageType.MESSAGESEPARATOR + "suspendActivity" + activityInsId + MessageType.MESSAGESEPARATOR + activityInsId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( aControl != null )
			{
				try
				{
                                    activityControlPool.returnObject(aControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="suspendActivity"+activityInsId;
		return new ReturnMessage(returnS);		
	}					

	/**
	 *  @param activityInsId int
	 *  @param operator String
	 */	
	public ReturnMessage resumeActivity(int activityInsId,String operator)
									throws OperateException
	{
		ActivityControl aControl = null;
                GenericObjectPool activityControlPool = PoolFactory.getInstance().getActivityControlPool();
		// As in suspendActivity, the process id is looked up through t_workitem before the control
		// is borrowed.
		int[] result=this.getProcessInsIdFromDb(activityInsId);
		int processInsId=result[0];
		try
		{
                    aControl = (ActivityControl)activityControlPool.borrowObject();
                    aControl.initActivityIns( activityInsId,operator );
                    // resume follows initActivityIns on the same control, as in suspendActivity.
                    aControl.resume();
                    aControl.activityImpl = null;
                    activityControlPool.returnObject(aControl);
                    aControl = null;		
					// The ACTIVITYRESUMED message uses the same field order as the suspend
					// message, with the tag "resumeActivity"+activity id.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.ACTIVITYRESUMED + MessageType.MESSAGESEPARATOR + "resumeActivity" + activityInsId + MessageType.MESSAGESEPARATOR + activityInsId);										
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( aControl != null )
			{
				try
				{
                                    activityControlPool.returnObject(aControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="resumeActivity"+activityInsId;
		return new ReturnMessage(returnS);	
	}				

	/**
	 *  @param activityInsId int
	 *  @param operator String
	 */	
	public ReturnMessage terminateActivity(int activityInsId,String operator) 
										throws OperateException
	{
		ActivityControl aControl = null;
                GenericObjectPool activityControlPool = PoolFactory.getInstance().getActivityControlPool();
		// As in suspendActivity, the process instance id is 0 when the activity has no work item.
		int[] result=this.getProcessInsIdFromDb(activityInsId);
		int processInsId=result[0];		
		try
		{
                    aControl = (ActivityControl)activityControlPool.borrowObject();
                    aControl.initActivityIns( activityInsId,operator );
                    // terminate follows initActivityIns on the same pooled control.
                    aControl.terminate();
                    aControl.activityImpl = null;
                    activityControlPool.returnObject(aControl);
                    aControl = null;	
					// The ACTIVITYTERMINATED message and the ReturnMessage below share the tag
					// "terminateActivity"+activity id.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.ACTIVITYTERMINATED + MessageType.MESSAGESEPARATOR + "terminateActivity" + activityInsId + MessageType.MESSAGESEPARATOR + activityInsId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( aControl != null )
			{
				try
				{
                                    activityControlPool.returnObject(aControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="terminateActivity"+activityInsId;
		return new ReturnMessage(returnS);	
	}					

    	/**
	 * @param workitemId int
	 * @param operator String
	 */
	public void pickWorkItem( int workitemId,String operator) throws OperateException,ScriptException
	{
		LOgger.debug("pickWorkItem workitemId="+workitemId+
				" operator="+
				operator);
		
		WorkItemControl wControl = null;
                // Work-item operations use the WorkItemControl pool. The id and operator are set
                // as public fields before the call, then reset to -1 and a single space before the
                // object is returned.
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
                try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    // Picking sends no notification and returns nothing.
                    wControl.pickWorkItem();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
					wControl = null;
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
					
		LOgger.debug("pickWorkItemFinish workitemId="+workitemId+
				" operator="+
				operator);		
	}
	
    	/**
	 * @param workitemId int
	 * @param operator String
	 */
	public void unPickWorkItem( int workitemId,String operator) throws OperateException,ScriptException
	{
		LOgger.debug("unpickWorkItem workitemId="+workitemId+
				" operator="+
				operator);
		
		WorkItemControl wControl = null;
		GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		// revint[2] is the process instance id from t_workitem, read before the unpick changes the
		// row.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int processInsId=revint[2];
		try
		{
            wControl = (WorkItemControl)workItemControlPool.borrowObject();
            wControl.id = (workitemId);
            wControl.operator = operator;
            // The first row returned by unpickWorkItem provides the process instance id in column
            // 3 and the activity instance id in column 1, and these are used for the lookup below.
            Object[][] obj=wControl.unpickWorkItem();
            wControl.workItemObject = null;
            wControl.id = -1;
            wControl.operator = " ";
            wControl.theActivityDef = null;
            workItemControlPool.returnObject(wControl);
			wControl = null;
			QueryCommand queryCommand=QueryControl.getQueryControl();
			ActivityIns aIns=queryCommand.getActivityIns(Integer.parseInt(obj[0][3].toString()),Integer.parseInt(obj[0][1].toString()));
			// Reports ACTIVITYSTARTED for that activity instance. This message has no tag field,
			// and no ReturnMessage is produced.
			theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.ACTIVITYSTARTED + MessageType.MESSAGESEPARATOR + aIns.getId());
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                   workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
					
		LOgger.debug("unpickWorkItemFinish workitemId="+workitemId+
				" operator="+
				operator);		
	}	
    	/**
	 * @param workitemId int
	 * @param operator String
	 */
	public ReturnMessage startWorkItem( int workitemId,String operator) throws OperateException
	{
		// The ids are read before the work item changes: slot 0 is the activity instance and slot
		// 2 the process instance. A missing row yields zeros.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int activityInsId=revint[0];
		int processInsId=revint[2];
		LOgger.debug("startWorkItem workitemId="+workitemId+
				     " activityInsId="+activityInsId+
				     " operator="+
				     operator);
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    // init loads the work item before start, the same order completeWorkItem uses.
                    // The suspend, resume and terminate methods skip init and rely only on the id
                    // field.
                    wControl.init();
                    wControl.start();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;
					// The tag is "startWorkItem"+workitemId and the last field is the activity
					// instance id. The tag matches slot 2 of the ReturnMessage.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.WORKITEMSTARTED + MessageType.MESSAGESEPARATOR + "startWorkItem" + workitemId + MessageType.MESSAGESEPARATOR + activityInsId);
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		LOgger.debug("startWorkItemFinish workitemId="+workitemId+
				     " activityInsId="+activityInsId+
				     " operator="+
				     operator);
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="startWorkItem"+workitemId;
		return new ReturnMessage(returnS);	
	}	
	
	/**
	 * @param workitemId int
	 */
	public void startAutoWorkItem( int workitemId) throws OperateException
	{
		LOgger.debug("startAutoWorkItem workitemId="+workitemId);
		 // Automatic work items are started with a null operator, and the ReturnMessage from
		 // startWorkItem is discarded.
		 this.startWorkItem( workitemId,null );
		LOgger.debug("startAutoWorkItemFinish workitemId="+workitemId);
	}		
	

	/**
	 *  @param workitemId int
	 *  @param operator String
	 */	
	public ReturnMessage suspendWorkItem(int workitemId,String operator) 
								throws OperateException
	{
		// The ids are read before suspension so that the message can name the activity and the
		// process.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int activityInsId=revint[0];
		int processInsId=revint[2];
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    // suspend relies on the id and operator fields set just above, without calling
                    // init.
                    wControl.suspend();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;	
					// The WORKITEMSUSPENDED message carries the tag "suspendWorkItem"+id and the
					// activity instance id.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.WORKITEMSUSPENDED + MessageType.MESSAGESEPARATOR + "suspendWorkItem" + workitemId + MessageType.MESSAGESEPARATOR + activityInsId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="suspendWorkItem"+workitemId;
		return new ReturnMessage(returnS);	
	}					

	/**
	 *  @param workitemId int
	 *  @param operator String
	 */	
	public ReturnMessage resumeWorkItem(int workitemId,String operator) 
								throws OperateException
	{
		// The lookup happens before resume, so the ids reflect the row as it was before the
		// change.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int activityInsId=revint[0];	
		int processInsId=revint[2];
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    wControl.resume();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;	
					// The WORKITEMRESUMED message is sent only after resume succeeded.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.WORKITEMRESUMED + MessageType.MESSAGESEPARATOR + "resumeWorkItem" + workitemId + MessageType.MESSAGESEPARATOR + activityInsId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="resumeWorkItem"+workitemId;
		return new ReturnMessage(returnS);	
	}					


	/**
	 *  @param workitemId int
	 *  @param operator String
	 */	
	public ReturnMessage terminateWorkItem(int workitemId,String operator) 
								 throws OperateException
	{
		// The ids are looked up first; after termination the work item row may no longer describe
		// the item.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int activityInsId=revint[0];	
		int processInsId=revint[2];
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    wControl.terminate();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;
					// The WORKITEMTERMINATED message carries the tag "terminateWorkItem"+id and
					// the activity instance id.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.WORKITEMTERMINATED + MessageType.MESSAGESEPARATOR + "terminateWorkItem" + workitemId + MessageType.MESSAGESEPARATOR + activityInsId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="terminateWorkItem"+workitemId;
		return new ReturnMessage(returnS);	
	}					
	                 
    	/**
	 * @param workitemId int
	 * @param data Object[][]
	 */
    	public ReturnMessage completeWorkItem( int workitemId,Object[][] data )
    			throws OperateException
	{
		// All four values are read from t_workitem before complete() runs: activity instance,
		// virtual-group instance (vginsid), process instance and state.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int activityInsId=revint[0];
		int vginsId=revint[1];
		int processInsId=revint[2];
		int state=revint[3];
		LOgger.debug("completeWorkItem workitemId="+workitemId+
			             " activityInsId="+activityInsId+
			             " data="+data);
		LOgger.debug("completeWorkItem workitemId="+workitemId+
				              " vginsId="+vginsId);
					
		WorkItemControl wControl = null;
		GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
			wControl = (WorkItemControl)workItemControlPool.borrowObject();
			wControl.id = (workitemId);
			// Unlike the other work-item operations, no operator is set before init and complete.
			wControl.init();
			wControl.complete();
			wControl.workItemObject = null;
			wControl.id = -1;
			wControl.operator = " ";
			wControl.theActivityDef = null;
			workItemControlPool.returnObject(wControl);
			wControl = null;
			// The completion message lists process id, WORKITEMCOMPLETED, tag, activity instance
			// id, vginsId, the literal "0" where the other overload puts a target definition id,
			// and the translated data. Items in COPYED state skip it.
			LOgger.debug("准备发送工作项完成消息");
			//状态为COPYED的工作项不发送完成消息
			if(state!=ProcessConstant.COPYED)
			 theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.WORKITEMCOMPLETED + MessageType.MESSAGESEPARATOR + "completeWorkItem" + workitemId + MessageType.MESSAGESEPARATOR + activityInsId+MessageType.MESSAGESEPARATOR+vginsId+MessageType.MESSAGESEPARATOR+"0"+MessageType.MESSAGESEPARATOR+translate(data));
			
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Unexpected exceptions are wrapped in an OperateException with the original message,
			// so callers of this method always see a failure.
			throw new OperateException( ex.getMessage() );
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
					workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
					ee.printStackTrace();
				}
			}
		}
		String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		returnS[2]="completeWorkItem"+workitemId;
		return new ReturnMessage(returnS);	
	}	
	
    	/**
	 * @param workitemId int
	 * @param data Object[][]
	 * @param activityDefId int 目标活动定义标识号
	 */
        public ReturnMessage completeWorkItem( int workitemId,Object[][] data,int activityDefId )
	    	throws OperateException
        {
                // Same as the two-argument completeWorkItem except that there is no COPYED check,
                // and activityDefId takes the place of the literal "0" in the message.
                int[] revint=this.getActivityInsIdFromDb(workitemId);
                int activityInsId=revint[0];
                int vginsId=revint[1];
                int processInsId=revint[2];
                LOgger.debug("completeWorkItem workitemId="+workitemId+
                                      " activityDefId="+activityDefId+
                                      " activityInsId="+activityInsId+
                                      " data="+data);
                WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
                try
                {
                        wControl = (WorkItemControl)workItemControlPool.borrowObject();
                        wControl.id = (workitemId);
                        wControl.init();
                        wControl.complete();
                        wControl.workItemObject = null;
                        wControl.id = -1;
                        wControl.operator = " ";
                        wControl.theActivityDef = null;
                        workItemControlPool.returnObject(wControl);
                        wControl = null;
                        LOgger.debug("发送工作项完成消息");
                        // The message is sent for every state, since this overload reads only
                        // three of the four looked-up values.
                        theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.WORKITEMCOMPLETED + MessageType.MESSAGESEPARATOR + "completeWorkItem" + workitemId + MessageType.MESSAGESEPARATOR + activityInsId+MessageType.MESSAGESEPARATOR+vginsId+MessageType.MESSAGESEPARATOR+activityDefId+MessageType.MESSAGESEPARATOR+translate(data));
                }
                catch ( OperateException oe)
                {
                        throw oe;
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                        // As in the other overload, any other failure is converted to an
                        // OperateException rather than swallowed.
                        throw new OperateException( ex.getMessage() );
                }
                finally
                {
                        if( wControl != null )
                        {
                                try
                                {
                                        workItemControlPool.returnObject(wControl);
                                }
                                catch( Exception ee )
                                {
                                        ee.printStackTrace();
                                }
                        }
                }
                String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
                returnS[2]="completeWorkItem"+workitemId;
                return new ReturnMessage(returnS);	
        }		
	
    	/**
	 * @param workitemId int
	 * @param operator String
	 */
	public void ignoreWorkItem( int workitemId,String operator ) throws OperateException
	{
		// Only the activity instance id is looked up, and it is used only in the debug line.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int activityInsId=revint[0];
		LOgger.debug("ignoreWorkItem workitemId="+workitemId+
				" activityInsId="+activityInsId+
				" operator="+
				operator);
		WorkItemControl wControl = null;
		GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
			wControl = (WorkItemControl)workItemControlPool.borrowObject();
			wControl.id = (workitemId);
			wControl.operator=operator;
			// ignoreWorkItem acts on the id and operator set above. No message and no
			// ReturnMessage follow.
			wControl.ignoreWorkItem();
			wControl.workItemObject = null;
			wControl.id = -1;
			wControl.operator = " ";
			wControl.theActivityDef = null;
			workItemControlPool.returnObject(wControl);
			wControl = null;
			LOgger.debug("发送完成工作项消息");
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
					workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
					ee.printStackTrace();
				}
			}
		}
		
	}	

	/**
	 * @param workitemId int
	 * @param delayTime int
	 * @param operator String
	 */
	public void redoWorkItem( int workitemId,int delayTime,String operator ) throws OperateException
	{
		LOgger.debug("redoWorkItem workitemId="+workitemId+
				" delayTime="+delayTime+
				" operator="+
				operator);		
		WorkItemControl wControl = null;
		GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
			wControl = (WorkItemControl)workItemControlPool.borrowObject();
			wControl.id = (workitemId);
			wControl.operator = operator;
			// delayTime is passed unchanged to WorkItemControl.redo, and no notification is sent
			// afterwards.
			wControl.redo(delayTime);
			wControl.workItemObject = null;
			wControl.id = -1;
			wControl.operator = " ";
			wControl.theActivityDef = null;
			workItemControlPool.returnObject(wControl);
			wControl = null;
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
					workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
					ee.printStackTrace();
				}
			}
		}
	}	
	
	
	/**
	 * @param workitemId int
	 * @param performer String
	 * @param operator String
	 */
	public void reassignWorkItem( int workitemId,String performer,String operator ) throws OperateException
	{
		LOgger.debug("reassignWorkItem workitemId="+workitemId+
				" performer="+performer+
				" operator="+
				operator);		
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    // The new performer goes straight to WorkItemControl.reassign, and the
                    // operator field records who asked for it.
                    wControl.reassign(performer);
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * @param id int workitem的id
	 */
	public void deleteWorkItem( int id ) throws OperateException
	{
		LOgger.debug("deleteWorkItem workitemId="+id);			
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    // Only the id is set before deletion. The operator field keeps whatever value
                    // it had when the object was borrowed.
                    wControl.id = (id);
                    wControl.deleteWorkItem();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;										
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}		
	

	/**
	* @param workitemId int
	* @param operator String
	* @param data String[][]
	*/
	public void chooseNextActivity(int workitemId, String operator,String [][] data) throws OperateException 
	{
		WorkItemControl wControl = null;
		GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		// The process instance id is read before the choice is applied, for use in the
		// CHOOSENEXTACTIVITY message.
		int[] revint=this.getActivityInsIdFromDb(workitemId);
		int processInsId=revint[2];
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.operator = operator;
                    // The rows in data are passed to the control as they are, and this class does
                    // not inspect them.
                    wControl.chooseNextActivity(data);
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.operator = " ";
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;
					// The CHOOSENEXTACTIVITY message carries only the process id, the type and the
					// work item id.
					theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.CHOOSENEXTACTIVITY + MessageType.MESSAGESEPARATOR + workitemId);								
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}										
	

	/**
	* @param activityInsId int
	* @param processInsId int
	*/
	public void retakeActivity(int activityInsId, int processInsId) throws OperateException,ScriptException, PropertyException
	{
		//如果没有该活动实例，抛出异常：该活动实例不存在。
    	QueryCommand queryCommand=QueryControl.getQueryControl();
    	// Re-runs a completed activity. It checks that the activity and its direct successors
    	// allow this, aborts the successors and starts a new instance of the same definition with
    	// the relevant data saved for the original.
    	ProcessIns processIns=queryCommand.getProcessIns(processInsId);
		ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);
		
		// For activity types 14, 15 and 16, the dynamic virtual-group definitions are restored
		// first. This happens before the completed-state check below, so it also happens when that
		// check then throws.
		if(aIns!=null && (aIns.getActivityDef().getActivityType() == 15 ||
				aIns.getActivityDef().getActivityType() == 16 ||
				aIns.getActivityDef().getActivityType() == 14)
				)// 判断是否是虚活动或者重复活动
		{
			//回滚定义的时候恢复动态虚活动定义
			resumeDynVritualDefInfo(activityInsId);
		}
		
		// Only a COMPLETED activity can be retaken, and a missing instance fails the same check.
		if(aIns==null||aIns.getState()!=ProcessConstant.COMPLETED)
			throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.71"));//检查该节点是否已完成
		// Successors are found by text matching. pre_activity_ins_id wraps ids in '|', so for id
		// 57 the pattern '%|57|%' matches '|12|57|' but not '|157|'.
		String con="pre_activity_ins_id like '%|"+activityInsId+"|%' ";
		Object[][] result=null;
		result=DbTools.queryDb("select a.activity_ins_id,a.state,a.flow_id ,b.activity_type  from t_activity_ins  a ,t_activity_def b where a.m_id=b.m_id and a.activity_def_id = b.activity_def_id and "+con );
		if(result!=null&&result.length!=0&&result[0].length!=0)
		{
			for(int j=0;j<result.length;j++)
			{
				int aId=Integer.parseInt(result[j][0].toString());
				// A successor that is already COMPLETED blocks the retake.
				if(Integer.parseInt(result[j][1].toString()) == ProcessConstant.COMPLETED)
					  throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.71"));    //后续节点已完成，抛出异常															
				// For group-like successors (ACTIVITYGROUP and types 14, 15, 16), any row in
				// t_workitem_his also blocks the retake, and a null history result is treated the
				// same way.
				if(Integer.parseInt(result[j][3].toString()) == ProcessConstant.ACTIVITYGROUP || 
							Integer.parseInt(result[j][3].toString())==15 || Integer.parseInt(result[j][3].toString())==16 ||
							Integer.parseInt(result[j][3].toString()) == 14)
					{
						Object[][] res=null;
						res=DbTools.queryDb("select * from  t_workitem_his where activity_ins_id ="+aId);
						if(res==null||res.length>0)
							throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.71"));//抛出异常
					}
			}
		}					
		// The successor rows (id, state, flow id, type) are passed on, and clearByActivity deletes
		// their work items and aborts them.
		clearByActivity(processIns,result);
		// A new flow id is drawn here. It is used only when the definition is a synchronization
		// node; otherwise the original instance's flow id is kept.
		int newFlowid=SerialNo.getSerialNo().getFlowId(processIns.getId());
		ActivityIns tmpActivityIns = new ActivityIns(SerialNo.getSerialNo().getActivityInsIdSN());
		ActivityDef tmpActivityDef=aIns.getActivityDef();
		if (tmpActivityDef.isSynNode())
			tmpActivityIns.setFlowId(newFlowid);
		else
			tmpActivityIns.setFlowId(aIns.getFlowId());			
		tmpActivityIns.setActivityDef(tmpActivityDef);
		tmpActivityIns.setProcessIns(processIns);		
		// The new instance is attached to the process before its predecessor list and data are
		// set, so that later lookups through the process can find it.
		processIns.addActivityIns(tmpActivityIns);			
		tmpActivityIns.setIsCompetition(false);
		// Copying the original predecessor string puts the new instance at the same place in the
		// pre_activity_ins_id chain that the LIKE queries search.
		tmpActivityIns.setPreActivityInsId(aIns.getPreActivityInsId());
		// The relevant data is reset to the snapshot stored for the original activity instance and
		// then stored again under the new instance id, so that it can be restored from there too.
		processIns.setRelevantData(resumeRelevant(aIns.getId()));
		saveRelevant(tmpActivityIns.getId(),processIns.getId(),processIns.getRelevantData());
		ActivityControl tmpActivityControl = new ActivityControl(tmpActivityIns,null);
		// The business script runs before start on a freshly constructed, non-pooled control.
		tmpActivityControl.execScript(true);  // 执行业务脚本
		tmpActivityControl.start();
	}

	/**
	* @param activityInsId int
	* @param processInsId int
	* @param flag int
	*/
	public void previousActivity(int activityInsId, int processInsId,int flag) throws OperateException,ScriptException, PropertyException
	{
		//如果没有该活动实例，抛出异常：该活动实例不存在。
   		QueryCommand queryCommand=QueryControl.getQueryControl();
    	// Steps back from the given activity to its predecessors. Everything that followed those
    	// predecessors is aborted, and each eligible predecessor is restarted as a new instance. A
    	// flag below 2 applies the state and successor checks, while recursive calls pass 2 to
    	// skip them.
    	ProcessIns processIns=queryCommand.getProcessIns(processInsId);
		ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);
		if(aIns==null)
			throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.18"));//抛出异常：该活动实例不存在

		// previous is a setting on the definition, and the value 0 refuses stepping back from this
		// activity.
		int previous=aIns.getActivityDef().getPrevious();
			// With a flag below 2, rollback is refused when the definition forbids it or when the
			// activity is already COMPLETED, ABORTED, TERMINITED or PRETENDCOMPLETED.
			if(flag < 2 && (previous==0 ||aIns.getState()==ProcessConstant.COMPLETED||aIns.getState() == ProcessConstant.ABORTED||aIns.getState() == ProcessConstant.TERMINITED || aIns.getState()==ProcessConstant.PRETENDCOMPLETED))
					throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.18"));//不能回退，抛出异常		
			String preId=aIns.getPreActivityInsId();
			// The predecessor string is split on '|'. For example, '|12|15|' yields tokens 12 and
			// 15, and StringTokenizer skips the empty pieces.
			StringTokenizer tokenizer = new StringTokenizer(preId, "|", false);
			String[] value = new String[tokenizer.countTokens()];
			ActivityIns[] preActivityIns = new ActivityIns[tokenizer.countTokens()];
			int i = 0;
			String con = "";
			Object[][] result = null;
			while (tokenizer.hasMoreTokens()) 
			{
				value[i] = tokenizer.nextToken();
				int preActivityInsId = Integer.parseInt(value[i]);
				// Builds an OR chain of LIKE clauses inside parentheses, one per predecessor,
				// ending in ") and ". With no predecessors con stays empty, and the query then
				// covers every activity instance.
				if (con.equalsIgnoreCase(""))
				{
					con = "  (a.pre_activity_ins_id like '%|" + preActivityInsId + "|%' ";
				} 
				else
				{
					con = con + " or a.pre_activity_ins_id like '%|" + preActivityInsId + "|%' ";
				}										
				// Each predecessor instance is loaded in the same loop, so preActivityIns lines up
				// index by index with value.
				preActivityIns[i] = queryCommand.getActivityIns(processInsId, Integer.parseInt(value[i]));
				i++;
			}					
			if (con.length() > 0) 
				con = con + ") and ";
		
			try
			{
	     		result=DbTools.queryDb("select a.activity_ins_id,a.state,a.flow_id ,b.activity_type,b.activity_def_id  from t_activity_ins a ,t_activity_def b where "+con+"a.m_id=b.m_id and a.activity_def_id = b.activity_def_id " );
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new OperateException(ex.toString());
			}
							
			// The successor checks run only for external calls (flag below 2), on every activity
			// that lists one of the predecessors.
			if(flag <2 && result!=null&&result.length!=0&&result[0].length!=0)
			{
				for(int j=0;j<result.length;j++)
				{
					int aId=Integer.parseInt(result[j][0].toString());
					int aDefId=Integer.parseInt(result[j][4].toString());
					//后面的活动是该活动的下一个节点时;退回到自身的时候不判断是否有后续节点已完成
					if(aDefId!=aIns.getActivityDef().getActivityDefId() || aId==aIns.getId())
					{
						// A successor that is already COMPLETED blocks the rollback.
						if(Integer.parseInt(result[j][1].toString()) == ProcessConstant.COMPLETED)
								throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.19"));//后续节点已完成，抛出异常															
						if(Integer.parseInt(result[j][3].toString()) == ProcessConstant.ACTIVITYGROUP || 
								Integer.parseInt(result[j][3].toString())==15 || Integer.parseInt(result[j][3].toString())==16 ||
								Integer.parseInt(result[j][3].toString())==14)
						{
							Object[][] res=null;
							try
							{
								res=DbTools.queryDb("select * from  t_workitem_his where activity_ins_id ="+aId);
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
							// As in retakeActivity, a group-like successor with any work-item
							// history, or with a failed history query, blocks the rollback.
							if(res==null||res.length>0)
								throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.19"));//抛出异常
						}
					}
				}
			}
			List preActivitList = new ArrayList();
			for(int j=0;j<preActivityIns.length;j++)
			{
				// Start and remote-subprocess activities refuse. Route activities always recurse.
				// Subprocess activities recurse when flag is positive and refuse at 0 or less.
				// Auto and timer activities recurse when flag is positive and are otherwise
				// restarted. Types 14, 15 and 16 must be COMPLETED and are restarted with their
				// virtual groups restored. All other types are restarted.
				int type =preActivityIns[j].getActivityDef().getActivityType();
				if(type ==ProcessConstant.STARTACTIVITY || type==ProcessConstant.REMOTESUBPROCESSACTIVITY)
				{
					throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.19"));//抛出异常
				}
				else
				if( type == ProcessConstant.ROUTEACTIVITY)
				{
					// The recursion passes flag 2. The nested call therefore skips its checks and
					// rolls back past this node to that node's own predecessors.
					previousActivity(preActivityIns[j].getId(),processInsId,2);
				}
				else
				if(type ==ProcessConstant.SUBPROCESSACTIVITY)
				{
					if( flag <= 0 )
						throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.19"));//抛出异常
					else	
						previousActivity(preActivityIns[j].getId(),processInsId,2);
				}
				else
				if(type ==ProcessConstant.AUTOACTIVITY||type==ProcessConstant.TIMERACTIVITY)
				{
					if( flag > 0)
						previousActivity(preActivityIns[j].getId(),processInsId,2);
					else
						preActivitList.add(preActivityIns[j]);
				}				
				else
				if(type==15 || type==16 || type == 14)
				{
					if(preActivityIns[j].getState() !=ProcessConstant.COMPLETED)
					   {
						throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.19"));//抛出异常
					   }
					else
					{
						preActivitList.add(preActivityIns[j]);
						int actInsId = preActivityIns[j].getId();//根据可信域平台更新的动态虚活动定义还原原始的虚活动定义
						resumeDynVritualDefInfo(actInsId);
					}						
				}
				else
				{
					preActivitList.add(preActivityIns[j]);
				}
			}						
			// Successor instances are cleared before any restart, so that the restarted
			// predecessors are the only live path.
			clearByActivity(processIns,result);
			// One new flow id is shared by every restarted predecessor whose definition is a
			// synchronization node. The others reuse the flow id of the activity being rolled
			// back.
			int newFlowid=SerialNo.getSerialNo().getFlowId(processIns.getId());
			for(int j=0;j<preActivitList.size();j++)
			{
				  ActivityIns tmpActivityIns = new ActivityIns(SerialNo.getSerialNo().getActivityInsIdSN());
				  ActivityIns pActivityIns=(ActivityIns)preActivitList.get(j);
				  ActivityDef tmpActivityDef=pActivityIns.getActivityDef();
				  if (tmpActivityDef.isSynNode())
					tmpActivityIns.setFlowId(newFlowid);
				  else
					tmpActivityIns.setFlowId(aIns.getFlowId());
		          tmpActivityIns.setActivityDef(tmpActivityDef);
			      tmpActivityIns.setProcessIns(processIns);			
				  processIns.addActivityIns(tmpActivityIns);
				  tmpActivityIns.setIsCompetition(false);
				  tmpActivityIns.setPreActivityInsId(pActivityIns.getPreActivityInsId());
			      // Each predecessor's own relevant-data snapshot is loaded into the process and
			      // saved under the new instance id before the new instance runs.
			      processIns.setRelevantData(resumeRelevant(pActivityIns.getId()));//获取该活动实例相关流程数据
			      saveRelevant(tmpActivityIns.getId(),processIns.getId(), processIns.getRelevantData());//将流程数据放入该新的活动实例中
			      ActivityControl tmpActivityControl = new ActivityControl(tmpActivityIns,null);	
				  // Predecessors that were PRETENDCOMPLETED are restarted with pretendStart, which
				  // skips the business script. The others run the script and then start.
				  if(pActivityIns.getState() == ProcessConstant.PRETENDCOMPLETED)
				  {
					  tmpActivityControl.pretendStart();
				  }
				  else
				  {
				      tmpActivityControl.execScript(true);//执行业务脚本
			          tmpActivityControl.start();
				  }
			}
	}
	
	@Override
	public void setConditionTransition(int activityInsId, int processInsId,
			int flag) throws OperateException {
		// Stores flag on the activity's definition object, where getNextActivityList reads it
		// back. Conditional branches are listed only while the value is 0.
		QueryCommand queryCommand=QueryControl.getQueryControl();
		ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);			
		aIns.getActivityDef().setConditionTransition(flag);
	}
	
	@Override
	public void setNoConditionTransition(int activityInsId, int processInsId,
			int flag) throws OperateException
	{	
		// Same as setConditionTransition but for transitions without a condition; the value 0
		// keeps them listed.
		QueryCommand queryCommand=QueryControl.getQueryControl();
		ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);
		aIns.getActivityDef().setNoConditionTransition(flag);
	}

	@Override
	public List getNextActivityList(int activityInsId, int processInsId)
			throws OperateException
	{
		// Goes through each outgoing transition of the activity's definition. Conditional
		// transitions (non-empty condition) count only when the condition flag is 0, and
		// unconditional ones only when the no-condition flag is 0. Each target is expanded through
		// getSplitActivityDef, and duplicates are kept.
		List nextActivity = new ArrayList();
		QueryCommand queryCommand=QueryControl.getQueryControl();
		ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);
		ActivityDef aDef=aIns.getActivityDef();
		int conFlag = aDef.getConditionTransition();
		int noConFlag = aDef.getNoConditionTransition();
		List splitTransitionList=aDef.getSplitTransition();
		for(int i=0;i<splitTransitionList.size();i++)
		{
			TransitionDef tDef = (TransitionDef)splitTransitionList.get(i);
			String con = tDef.getCondition();
			if(con!=null&&con.length()!=0)
			{
				if(conFlag == 0)
				{
					List conActivity=tDef.getToActivity().getSplitActivityDef();
					for(int j=0;j<conActivity.size();j++)
					{
						nextActivity.add((ActivityDef)conActivity.get(j));
					}
				}
			}
			else
			{
				if(noConFlag == 0)
				{
					List noConActivity=tDef.getToActivity().getSplitActivityDef();
					for(int j=0;j<noConActivity.size();j++)
					{
						nextActivity.add((ActivityDef)noConActivity.get(j));
					}
				}
			}
		}		
		return nextActivity;
	}
	
	/**
	 * @param processDefId int
	 * @param processFileName String
	 * @param processInsName String
	 * @param description String
	 * @param modifiedFlag int
	 * @param data Object[][]
	 */	
	public void autoStartProcess(int processDefId,String processFileName,String processInsName, 
									String description, int modifiedFlag,Object[][] data) 
										throws OperateException,PropertyException
	{
		// Creates and starts an instance within one borrow, with autoCreate followed by
		// autoStart(data). No operator is involved and no id is returned.
		ProcessControl  pControl = null;
		GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		try
		{
			pControl = (ProcessControl)processControlPool.borrowObject();
	        pControl.autoCreate( processDefId, processFileName, 
	        								processInsName,description,modifiedFlag );
	        pControl.autoStart(data);
			pControl.theProcessDef = null;
			pControl.theProcessIns = null;
			pControl.operator  =" ";
                        processControlPool.returnObject(pControl);
			pControl = null;			
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}
	
	/**use for static subprocess activity
	  * @param processDefId int
	  * @param processFileName String
	  * @param processDefName String
	  * @param parentProcessInsId int
	  * @param parentActivityInsId int
	  * @param dataMap HashMap
	  */
	public void subProcessCreate
	   ( int processDefId,String processFileName, 
	  														String processDefName,
	  	int parentProcessInsId,int parentActivityInsId, HashMap dataMap ) 
						throws OperateException
	{
		// Static subprocess. The child instance is created linked to the parent instance and
		// activity, then started with dataMap in the same borrow.
		ProcessControl  pControl = null;
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		try
		{
                    pControl = (ProcessControl)processControlPool.borrowObject();
                    pControl.subProcessCreate( processDefId, processFileName, processDefName,
                                                                    parentProcessInsId, parentActivityInsId );
                    pControl.startSubProcess(dataMap);
                    pControl.theProcessDef = null;
                    pControl.theProcessIns = null;
                    pControl.operator  =" ";
                    processControlPool.returnObject(pControl);
                    pControl = null;			
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		
	}
	
	/**use for dynamic subprocess activity
	  * @param processDefId int
	  * @param processFile String
	  * @param processDefName String
	  * @param parentProcessInsId int
	  * @param parentActivityInsId int
	  * @param dataMap HashMap
	  */
	public void dynProcessCreate( int processDefId,String processFile,String processDefName,
	  																	int parentProcessInsId,
									   		int parentActivityInsId,HashMap dataMap) throws OperateException
	{
		// Dynamic subprocess variant. With no OperateException catch, every failure, including an
		// OperateException, is printed and swallowed.
		ProcessControl  pControl = null;
                GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		try
		{
                    pControl = (ProcessControl)processControlPool.borrowObject();
                    pControl.dynProcessCreate
                               ( processDefId,processFile,processDefName,
		        			      parentProcessInsId,	parentActivityInsId);
                    pControl.startSubProcess(dataMap);
                    pControl.theProcessDef = null;
                    pControl.theProcessIns = null;
                    pControl.operator  =" ";
                    processControlPool.returnObject(pControl);
                    pControl = null;			
		}
	
    	catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( pControl != null )
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		
	}
		
	
	/**
	 *  @param processInsId int
	 *  @param operator String
	 */	
	public void completeProcess(int processInsId,String operator) 
		throws OperateException,ScriptException
	{
		// complete() is followed by clear() on the same bound control, both within one borrow and
		// with a null operator.
		LOgger.debug("completeProcess processInsId="+processInsId+
				" operator="+operator );
		ProcessControl pControl = null;
		GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		try
		{
			pControl = (ProcessControl)processControlPool.borrowObject();
			pControl.init( processInsId,null );
			pControl.complete();
			pControl.clear();
			pControl.theProcessDef = null;
			pControl.theProcessIns = null;
			pControl.operator = " ";
			processControlPool.returnObject(pControl);
			pControl = null;
		}
		catch (OperateException oe)
		{
			throw oe;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (pControl != null)
			{
				try
				{
                                    processControlPool.returnObject(pControl);
				}
				catch (Exception ee)
				{
				    ee.printStackTrace();
				}
			}
                }		
    }
	
	/**
	 *  @param processInsId int
	 *  @param operator String
	 *  @param globalPara String
	 */	
	public String completeProcess4Invoke(int processInsId,String operator,String globalPara) 
			throws OperateException,ScriptException
	{
		// Performs the same steps as completeProcess and additionally resets the control's
		// globalPara field before returning it to the pool.
		RelevantDataDef relevantData4Invoke = null;
		String globalParaValue=null;
		String dvalue=null;
		
		LOgger.debug("completeProcess processInsId="+processInsId+
				" operator="+operator );
		ProcessControl pControl = null;
		GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		try
		{
			pControl = (ProcessControl)processControlPool.borrowObject();
			pControl.init( processInsId,null );
			pControl.complete(); // 注意：操作出错，throw OperateException
			pControl.clear();
			pControl.theProcessDef = null;
			pControl.theProcessIns = null;
			pControl.operator = " ";
			pControl.globalPara = " ";
			processControlPool.returnObject(pControl);
			pControl = null;
        }
		catch (OperateException oe)
		{
			throw oe;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (pControl != null)
			{
				try
				{
					processControlPool.returnObject(pControl);
				}
				catch (Exception ee)
				{
					ee.printStackTrace();
				}
			}
		}
	    // Returns the local dvalue, which is null when it is returned.
	    return dvalue;	
	}	
	
	/**
	 * @param activityInsId int
	 * @param operator String
	 */
	public void completeActivity(int activityInsId,String operator) 
						throws OperateException,ScriptException
	{
		// Completes the activity through a pooled ActivityControl, then deletes every work item
		// still recorded for it.
		LOgger.debug("completeActivity activityInsId="+activityInsId+
							  " operator="+operator ); 
		ActivityControl aControl = null;
                GenericObjectPool activityControlPool = PoolFactory.getInstance().getActivityControlPool();
		
		try
		{
                    aControl = (ActivityControl)activityControlPool.borrowObject();
                    aControl.initActivityIns( activityInsId ,operator);
                    aControl.complete(true);
                    aControl.activityImpl = null;
                    activityControlPool.returnObject(aControl);
                    aControl = null;	
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( aControl != null )
			{
				try
				{
                                    activityControlPool.returnObject(aControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		// Each row provides the fields that are assigned to workItemObject before init runs, and
		// column 7 is the work item id.
		String sql="select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,workitem_id from t_workitem where activity_ins_id="+activityInsId;
		Object[][] workItemObject=DbTools.queryDb(sql);
		// Without work items the method ends after completion.
		if(workItemObject==null||workItemObject.length==0)
			return;
		for(int i=0;i<workItemObject.length;i++)
		{
			try
			{
                            wControl = (WorkItemControl)workItemControlPool.borrowObject();
                            wControl.workItemObject = workItemObject[i];
                            wControl.id = (Integer.parseInt(workItemObject[i][7].toString()));
                            wControl.init();
                            wControl.deleteWorkItem();
                            wControl.workItemObject = null;
                            wControl.id = -1;
                            wControl.operator = "";
                            wControl.theActivityDef = null;
                            workItemControlPool.returnObject(wControl);
                            wControl = null;
			}
			catch ( OperateException oe)
			{
					// An OperateException while deleting any item stops the loop and propagates.
					// Other failures skip that item and move on.
					throw oe;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				if( wControl != null )
				{
					try
					{
                                            workItemControlPool.returnObject(wControl);
					}
					catch( Exception ee )
					{
					    ee.printStackTrace();
					}
				}
			}
		}
	}					
    	/**
	 * @param processInsId int
	 * @param activityDefId int
	 * @param flowId int
	 * @param operator String
	 */
	public ReturnMessage startActivity(
            int processInsId,int activityDefId,         
	    int flowId,String operator)
	    	                throws OperateException,ScriptException, 
                                    PropertyException
	{
            // Creates a new activity instance of the given definition inside the live process
            // instance and sends ACTIVITYSTARTED for it. No control's start is called here.
            QueryCommand queryCommand=QueryControl.getQueryControl();
            ProcessIns processIns=queryCommand.getProcessIns(processInsId);
            if(processIns == null)
                throw new OperateException("Error:"+I18NTools.getString
                  ("com.garridex.calnero.enactmentservice.enginecontainer.processschduler",
                   "I18N.23"));//抛出异常，该实例已经不存在
            ActivityIns activityIns = null;
            // The definition is looked up with the instance's definition id and model id (mid), so
            // it comes from the model the instance was created from.
            ActivityDef activityDef=queryCommand.getActivityDef(activityDefId,processIns.getProcessDefId(),processIns.getMid());
            if(activityDef==null)
               throw new OperateException("Error:"+I18NTools.getString
                   ("com.garridex.calnero.enactmentservice.enginecontainer.processschduler",
                    "I18N.24"));//抛出定义已经不存在
            // The activity instance id comes from the SerialNo sequence, and the caller supplies
            // the flow id.
            activityIns=new ActivityIns(SerialNo.getSerialNo().getActivityInsIdSN());
            activityIns.setFlowId(flowId);
		    activityIns.setActivityDef(activityDef);			
		    activityIns.setProcessIns(processIns);
		    processIns.addActivityIns(activityIns);
		    activityIns.setIsCompetition(false);
			try
			{
				// The tag is "startActivity"+processId+"-"+defId, for example "startActivity7-3",
				// which matches slot 2 of the ReturnMessage. The last field is empty here, while
				// the data overload fills it with the translated data.
				theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.ACTIVITYSTARTED + MessageType.MESSAGESEPARATOR + "startActivity" + processInsId + "-" + activityDefId+ MessageType.MESSAGESEPARATOR + activityIns.getId() + MessageType.MESSAGESEPARATOR + "");								
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// A send failure is turned into an OperateException after the instance was already
				// added to the process.
				throw new OperateException(e.getMessage());
			}
			 String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		        returnS[2]="startActivity"+processInsId+"-"+activityDefId;
		        return new ReturnMessage(returnS);
    }		
	
    	/**
	 * @param processInsId int
	 * @param activityDefId int
	 * @param flowId int
	 * @param operator String
	 * @param data Object[][]
	 */
	public ReturnMessage startActivity(
            int processInsId,int activityDefId,         
	    int flowId,String operator,Object[][] data)
	    	                throws OperateException,ScriptException, 
                                    PropertyException
	{
                // Same as the four-argument startActivity; the only difference is that the message
                // ends with translate(data).
                QueryCommand queryCommand=QueryControl.getQueryControl();
                ProcessIns processIns=queryCommand.getProcessIns(processInsId);
                if(processIns == null)
                    throw new OperateException("Error:"+I18NTools.getString
                      ("com.garridex.calnero.enactmentservice.enginecontainer.processschduler",
                       "I18N.23"));//抛出异常，该实例已经不存在
                ActivityDef activityDef=queryCommand.getActivityDef(activityDefId,processIns.getProcessDefId(),processIns.getMid());
                if(activityDef==null)
                   throw new OperateException("Error:"+I18NTools.getString
                       ("com.garridex.calnero.enactmentservice.enginecontainer.processschduler",
                        "I18N.24"));//抛出定义已经不存在
                ActivityIns activityIns=new ActivityIns(SerialNo.getSerialNo().getActivityInsIdSN());
		activityIns.setFlowId(flowId);
			activityIns.setActivityDef(activityDef);			
			activityIns.setProcessIns(processIns);
			processIns.addActivityIns(activityIns);
			activityIns.setIsCompetition(false);
                        try
			{
				theMessageService.sendMessage(processInsId+ MessageType.MESSAGESEPARATOR + MessageType.ACTIVITYSTARTED + MessageType.MESSAGESEPARATOR + "startActivity" + processInsId + "-" + activityDefId+ MessageType.MESSAGESEPARATOR + activityIns.getId() + MessageType.MESSAGESEPARATOR + translate(data));								
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new OperateException(e.getMessage());
			}
			String[] returnS=((MessageServiceImpl)theMessageService).getJmsConfig();
		        returnS[2]="startActivity"+processInsId+"-"+activityDefId;
		        return new ReturnMessage(returnS);
	}						
    	
        /**
	 * @param processInsId int
	 * @param data Object[][]
	 */
	public void setRelevantData(int processInsId,Object[][] data) throws OperateException
	{
		// A pooled QueryControl is used only to find the instance. Unlike the name/value overload,
		// the write is not made inside synchronized(pIns).
		QueryControl qControl = null;
                GenericObjectPool queryControlPool = PoolFactory.getInstance().getQueryControlPool();
		try
		{
                    qControl = (QueryControl)queryControlPool.borrowObject();
                    ProcessIns pIns=qControl.getProcessIns( processInsId );
                    pIns.setRelevantData(data);
                    queryControlPool.returnObject(qControl);
					qControl = null;
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( qControl != null )
			{
				try
				{
					queryControlPool.returnObject(qControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}	
	/**
	 * @param processInsId int
	 * @param relevantDataName String
	 * @param relevantDataValue String
	 */
	public void setRelevantData(int processInsId,String relevantDataName,String relevantDataValue ) throws OperateException
	{
		QueryControl qControl = null;
                GenericObjectPool queryControlPool = PoolFactory.getInstance().getQueryControlPool();
		try
		{
                    qControl = (QueryControl)queryControlPool.borrowObject();
                    ProcessIns pIns=qControl.getProcessIns( processInsId );
                    // Serializes this write with any other code that synchronizes on the same
                    // ProcessIns object.
                    synchronized(pIns) {
                        pIns.setRelevantData(relevantDataName, relevantDataValue);
                    }
                    queryControlPool.returnObject(qControl);
                    qControl = null;
		}
		catch ( OperateException oe)
		{
			throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( qControl != null )
			{
				try
				{
                                    queryControlPool.returnObject(qControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * @param processInsId int
	 * @param relevantDataId int
	 * @param relevantDataValue String
	 */
	public void setRelevantData(int processInsId,int relevantDataId,String relevantDataValue ) throws OperateException
	{
		// Resolves the data id to its definition name and delegates to the name overload, so the
		// write is synchronized. An unknown id is ignored without error.
		QueryCommand queryCommand=QueryControl.getQueryControl();
		ProcessIns pIns=queryCommand.getProcessIns( processInsId );
		List relevantDataList=pIns.getRelevantDataList();
		for(int i=0;i<relevantDataList.size();i++)
		{
			RelevantData rData=(RelevantData)relevantDataList.get(i);
			if(rData.getDataId()==relevantDataId)
			{
				this.setRelevantData(processInsId,rData.getRelevantDataDef().getName(),relevantDataValue);
				break;
			}
		}
	}	
	
	/**
	 * 
	 * @param processInsId int
	 * @param flag=0 归档到历史库，flag=1 删除， 其他 错误
	 */
	public void archiveProcess(int processInsId,int flag) throws OperateException
	{
		Object[][] oTemp = null;
		// Only instances in COMPLETED, TERMINITED or ABORTED state qualify. Unknown ids and
		// instances still running return without doing anything.
		String mIdSql = "select m_id from t_process_ins where process_ins_id="+processInsId+" and (state in ("+ProcessConstant.COMPLETED+","+ProcessConstant.TERMINITED+","+ProcessConstant.ABORTED+"))";
		oTemp = DbTools.queryDb(mIdSql);
		if(oTemp==null||oTemp.length==0)
			return;//该流程实例不存在或者未终结
		int  mId = Integer.parseInt(oTemp[0][0].toString());
		// Mode 0 copies the rows to history and then deletes the live rows. Mode 1 deletes live
		// and history rows.
		if(flag==0)
		{
			// Copies the definition-level rows for the model (m_id) into the _his tables. They are
			// used only when the model is not yet in t_model_his, so a model shared by several
			// archived instances is copied once.
			String[] sqlDefInsert = new String[10];
			sqlDefInsert[0] = "insert into t_model_his (m_id,model_id,name,wpdl_version,source_vendor,created_time,description,priority_unit,cost_unit,author,version,characterset,country_code,publish_status,blocked,file_name) select m_id,model_id,name,wpdl_version,source_vendor,created_time,description,priority_unit,cost_unit,author,version,characterset,country_code,publish_status,blocked,file_name from t_model where m_id = "+mId;
			sqlDefInsert[1] = "insert into t_complex_data_id_his(m_id,parent_data_id,data_id,process_def_id) select m_id,parent_data_id,data_id,process_def_id from t_complex_data_id where m_id = "+mId;
			sqlDefInsert[2] = "insert into t_process_def_his (m_id,process_def_id,name,description,priority,created_time,time_limit,valid_starttime,valid_endtime,classification,time_unit,author,version,characterset,country_code,publish_status,access_restriction,participant_dbname,create_form_id,form_in_args,form_out_args,dyna_modified,modified,in_args,out_args,create_form_name) select m_id,process_def_id,name,description,priority,created_time,time_limit,valid_starttime,valid_endtime,classification,time_unit,author,version,characterset,country_code,publish_status,access_restriction,participant_dbname,create_form_id,form_in_args,form_out_args,dyna_modified,modified,in_args,out_args,create_form_name from t_process_def where m_id="+mId;
			sqlDefInsert[3] = "insert into t_process_formal_param_his (m_id,process_def_id,name,type,in_out) select m_id,process_def_id,name,type,in_out from t_process_formal_param where m_id="+mId;
			sqlDefInsert[4] = "insert into t_transition_def_his (m_id,process_def_id,transition_id,name,description,type,from_activity_id,to_activity_id,tcondition,conditionParseType,influence_value,line_array,color,width,label_font_name,label_font_size,label_font_bgcolor,label_font_color,is_opaque) select m_id,process_def_id,transition_id,name,description,type,from_activity_id,to_activity_id,tcondition,conditionParseType,influence_value,line_array,color,width,label_font_name,label_font_size,label_font_bgcolor,label_font_color,is_opaque from t_transition_def where m_id="+mId;
			sqlDefInsert[5] = "insert into t_activity_def_his (m_id,process_def_id,activity_def_id,name,description,time_limit,time_wait,time_unit,access_restriction,basetype,activity_type,start_mode,priority,join_type,split_type,participant,participant_type,form_id,form_type,form_in_args,form_out_args,subprocess_file_name,subprocess_id,subprocess_start_type,subprocess_in_args,subprocess_out_args,app_id,is_static,parent_activity_def_id,x_position,y_position,app_name,app_in_args,app_out_args,participant_name,form_name,label_font_name,label_font_bgcolor,label_font_size,label_font_color,is_opaque,subprocess_name,preScript,posScript) select m_id,process_def_id,activity_def_id,name,description,time_limit,time_wait,time_unit,access_restriction,basetype,activity_type,start_mode,priority,join_type,split_type,participant,participant_type,form_id,form_type,form_in_args,form_out_args,subprocess_file_name,subprocess_id,subprocess_start_type,subprocess_in_args,subprocess_out_args,app_id,is_static,parent_activity_def_id,x_position,y_position,app_name,app_in_args,app_out_args,participant_name,form_name,label_font_name,label_font_bgcolor,label_font_size,label_font_color,is_opaque,subprocess_name,preScript,posScript from t_activity_def where m_id="+mId;
			sqlDefInsert[6] = "insert into t_model_global_data_his (m_id,data_id,name,process_def_id,description,data_type_id,data_length,init_value,scope) select m_id,data_id,name,process_def_id,description,data_type_id,data_length,init_value,scope from t_model_global_data where m_id="+mId;
			sqlDefInsert[7] = "insert into t_model_global_data_type_his (m_id,data_type_id,process_def_id,name,description,type_def) select m_id,data_type_id,process_def_id,name,description,type_def from t_model_global_data_type where m_id="+mId;
	        sqlDefInsert[8] = "insert into t_next_activity_his (m_id,process_def_id,activity_def_id,activity_ins_id,participant,participant_type) select m_id,process_def_id,activity_def_id,activity_ins_id,participant,participant_type from t_next_activity where m_id="+mId;
	        sqlDefInsert[9] = "insert into t_note_activity_his (m_id,process_def_id,id,Xposition,Yposition,Width,Height,remark) select m_id,process_def_id,id,Xposition,Yposition,Width,Height,remark from t_note_activity where m_id="+mId;
			
			// Instance rows are copied to history first and then deleted, with children before the
			// process row.
			String[] sqlIns = new String[12];
			sqlIns[0] = "insert into t_process_ins_his (process_ins_id,m_id,process_def_id,process_ins_name,start_time,end_time,starter,parent_process_ins_id,parent_activity_ins_id,state,description) select process_ins_id,m_id,process_def_id,process_ins_name,start_time,end_time,starter,parent_process_ins_id,parent_activity_ins_id,state,description from t_process_ins where process_ins_id="+processInsId;
			sqlIns[1] = "insert into t_activity_ins_his (activity_ins_id,process_ins_id,m_id,process_def_id,activity_def_id,flow_id,start_time,end_time,state,prestate,participant,participant_type) select activity_ins_id,process_ins_id,m_id,process_def_id,activity_def_id,flow_id,start_time,end_time,state,prestate,participant,participant_type from t_activity_ins where process_ins_id="+processInsId;
			sqlIns[2] = "insert into t_tokenbox_ins_his (tokenbox_ins_id,process_ins_id,m_id,process_def_id,activity_def_id ) select tokenbox_ins_id,process_ins_id,m_id,process_def_id,activity_def_id from t_tokenbox_ins where process_ins_id="+processInsId;
			sqlIns[3] = "insert into t_relevant_data_his (relevant_id,data_id,process_ins_id,data_value) select relevant_id,data_id,process_ins_id,data_value from t_relevant_data where process_ins_id="+processInsId;
			sqlIns[4] = "insert into t_transition_ins_his (transition_ins_id,m_id,process_def_id,transition_id,process_ins_id,flow_id) select transition_ins_id,m_id,process_def_id,transition_id,process_ins_id,flow_id from t_transition_ins where process_ins_id="+processInsId;
			
			sqlIns[5] = "delete from t_transition_ins where process_ins_id="+processInsId;
			// Global data types are deleted only when no other instance of the same model remains.
			sqlIns[6] = "delete from t_model_global_data_type where m_id="+mId+" and not exists (select 1 from t_process_ins where m_id="+mId+" and process_ins_id<>"+processInsId+")";
			sqlIns[7] = "delete from t_relevant_data where process_ins_id="+processInsId;
			sqlIns[8] ="delete from  t_token where tokenbox_ins_id in (select tokenbox_ins_id from t_tokenbox_ins where process_ins_id="+processInsId+")";
			sqlIns[9]="delete from t_tokenbox_ins where process_ins_id="+processInsId;					
			sqlIns[10]= "delete from t_activity_ins where process_ins_id="+processInsId;
			sqlIns[11] = "delete from t_process_ins where process_ins_id="+processInsId;
			
			String[] sqlDef = new String[9];
			sqlDef[0] = "delete from t_next_activity where m_id="+mId;
			sqlDef[1] = "delete from t_model_global_data where m_id="+mId;
			sqlDef[2] = "delete from t_activity_def where m_id="+mId;
			sqlDef[3] = "delete from t_transition_def where m_id="+mId;
			sqlDef[4] = "delete from t_note_activity where m_id="+mId;
			sqlDef[5] = "delete from t_process_def where m_id="+mId;
			sqlDef[6] = "delete from t_process_formal_param where m_id="+mId;
			sqlDef[7] = "delete from t_complex_data_id where m_id="+mId;
			sqlDef[8] = "delete from t_model where m_id ="+mId;
			// One array holds three segments at fixed offsets: 0–9 definition copies, 10–21
			// instance statements and 22–30 definition deletes. Slots that are not filled stay
			// null.
			String[] sql = new String[sqlDefInsert.length+sqlIns.length+sqlDef.length];		
			//将表插入历史库
			oTemp = DbTools.queryDb("select m_id from t_model_his where m_id="+mId);
			if(oTemp == null||oTemp.length==0)
			{
			  for(int i = 0;i<sqlDefInsert.length;i++)
				sql[i] =sqlDefInsert[i];
			}
			for(int i = 0;i<sqlIns.length;i++)
				sql[i+sqlDefInsert.length] = sqlIns[i];
			//删除实例表
			//判断该模型已经被修改，进而判断在模型管理库中是否存在该模型，如果有则将模型移除
			oTemp = DbTools.queryDb("select a.process_def_id from t_process_def a, t_model b,t_process_def_manage c where a.m_id="+mId+ " and a.m_id=b.m_id and a.process_def_id=c.process_id "+
					" and b.model_id=c.model_id and a.modified<>c.process_mod_flag" +
					" and (a.m_id not in (select m_id from t_process_ins where  (state not in ("+ProcessConstant.COMPLETED+","+ProcessConstant.TERMINITED+","+ProcessConstant.ABORTED+"))))");
			// Definition rows are deleted only when the definition's modified value differs from
			// t_process_def_manage's and no unfinished instance uses the model. In that case the
			// cached definitions with this m_id are also removed from ProcessDefList.
			if(oTemp != null&&oTemp.length>0)
			{
				//将该流程定义从内存中移除
				for(int i=0;i<ProcessDefList.getInstance().getProcessDefCount();i++)
				{
					// Each cached entry with this m_id triggers removal of the definition fetched
					// with the first queried process_def_id.
					if(mId == ProcessDefList.getInstance().getProcessDef(i).getProcessModel().getMId())
						ProcessDefList.getInstance().removeProcessDef(QueryControl.getQueryControl().getProcessDef(Integer.parseInt(oTemp[0][0].toString()),mId));
				}
				for(int i = 0;i<sqlDef.length;i++)
					sql[i+sqlDefInsert.length+sqlIns.length] =sqlDef[i];
			}		
			// All statements, including the null slots, are passed to DbTools.execSql in a single
			// call.
			DbTools.execSql(sql);
		}
		else if(flag==1)
		{
			//删除实例相关的历史表
			String[] sqlIns = new String[12];
			// Instance rows are removed from both the history and the live tables, history first
			// for each table.
			sqlIns[0] = "delete from t_relevant_data_his where process_ins_id="+processInsId;
			sqlIns[1] = "delete from t_relevant_data where process_ins_id="+processInsId;
			// This statement has no WHERE clause and empties t_token_his completely.
			sqlIns[2] = "delete from t_token_his";
			sqlIns[3] ="delete from t_token where tokenbox_ins_id in (select tokenbox_ins_id from t_tokenbox_ins where process_ins_id="+processInsId+")";
			sqlIns[4] = "delete from t_tokenbox_ins_his where process_ins_id="+processInsId;
			sqlIns[5] = "delete from t_tokenbox_ins where process_ins_id="+processInsId;
			sqlIns[6] = "delete from t_transition_ins_his where process_ins_id="+processInsId;
			sqlIns[7] = "delete from t_transition_ins where process_ins_id="+processInsId;
			sqlIns[8] = "delete from t_activity_ins_his where process_ins_id="+processInsId;
			sqlIns[9] = "delete from t_activity_ins where process_ins_id="+processInsId;
			sqlIns[10] = "delete from t_process_ins_his where process_ins_id="+processInsId;
			sqlIns[11] = "delete from t_process_ins where process_ins_id="+processInsId;									
			
			//删除定义相关的历史表
			String[] sqlDef = new String[22];					
			// Definition rows are removed from both the history and the live tables. They are
			// added to the batch only when the same modified-and-unused test as in mode 0 passes.
			sqlDef[0] = "delete from t_next_activity_his where m_id="+mId;
			sqlDef[1] = "delete from t_next_activity where m_id="+mId;
			sqlDef[2] = "delete from t_transition_ins_his where m_id="+mId;							
			sqlDef[3] = "delete from t_transition_ins where m_id="+mId;
			sqlDef[4] ="delete from t_model_global_data_type_his where m_id="+mId;
			sqlDef[5] ="delete from t_model_global_data_type where m_id="+mId;						
			sqlDef[6] = "delete from t_model_global_data_his where m_id="+mId;							
			sqlDef[7] = "delete from t_model_global_data where m_id="+mId;
			sqlDef[8] = "delete from t_activity_def_his where m_id="+mId;
			sqlDef[9] = "delete from t_activity_def where m_id="+mId;
			sqlDef[10] = "delete from t_transition_def_his where m_id="+mId;							
			sqlDef[11] = "delete from t_transition_def where m_id="+mId;
			sqlDef[12] = "delete from t_note_activity where m_id="+mId;
			sqlDef[13] = "delete from t_note_activity_his where m_id="+mId;
			sqlDef[14] = "delete from t_process_def_his where m_id="+mId;					
			sqlDef[15] = "delete from t_process_def where m_id="+mId;
			sqlDef[16] = "delete from t_process_formal_param_his where m_id="+mId;
			sqlDef[17] = "delete from t_process_formal_param where m_id="+mId;
			sqlDef[18] ="delete from t_complex_data_id_his where m_id="+mId;							
			sqlDef[19] ="delete from t_complex_data_id where m_id="+mId;
			sqlDef[20] = "delete from t_model_his where m_id="+mId;
			sqlDef[21] = "delete from t_model where m_id="+mId;
			// The first 12 slots hold the instance deletes and the next 22 hold the definition
			// deletes when they are included.
			String[] sql = new String[sqlIns.length+sqlDef.length];
			for(int i = 0;i<sqlIns.length;i++)
			{
				sql[i] = sqlIns[i];					
			}
			//判断该模型已经被修改，进而判断在模型管理库中是否存在该模型，如果有则将模型移除
			oTemp = DbTools.queryDb("select a.process_def_id from t_process_def a, t_model b,t_process_def_manage c where a.m_id="+mId+ " and a.m_id=b.m_id and a.process_def_id=c.process_id "+
					" and b.model_id=c.model_id and a.modified<>c.process_mod_flag" +
					" and (a.m_id not in (select m_id from t_process_ins where  (state not in ("+ProcessConstant.COMPLETED+","+ProcessConstant.TERMINITED+","+ProcessConstant.ABORTED+"))))");
			if(oTemp != null&&oTemp.length>0)
			{
				//将该流程定义从内存中移除
				for(int i=0;i<ProcessDefList.getInstance().getProcessDefCount();i++)
				{
					if(mId == ProcessDefList.getInstance().getProcessDef(i).getProcessModel().getMId())
						ProcessDefList.getInstance().removeProcessDef(QueryControl.getQueryControl().getProcessDef(Integer.parseInt(oTemp[0][0].toString()),mId));
				}
				for(int i = 0;i<sqlDef.length;i++)
				{
					sql[i+sqlIns.length] = sqlDef[i];					
				}
			}					
			DbTools.execSql(sql);
		}
		else
		{
			// Any flag other than 0 or 1 is rejected with an error, and nothing is executed.
			throw new OperateException ("Error"+I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.25")+"flag"+I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.26")+"at com.garridex.calnero.enactmentservice.enginecontainer.processschduler.archiveProcess()");
		}
		// The audit line is built only when info logging is enabled. The early return skips the
		// work otherwise.
		if(!LOgger.isInfoEnabled())
			return;
		StringBuffer sbLogString = new StringBuffer(50);
		sbLogString.append("LogType=")
							.append(LogConstant.ARCHIVEPROCESSINSLOG)
							.append(columnSeperator)
							.append("processInsId=")
							.append(processInsId)
							.append(columnSeperator)
							.append("operation=")
							.append("archive");
		LOgger.info(sbLogString.toString());
	}
	
	/**
	 * 归档所有的已结束的process
	 * @param flag int =0 归档到历史库，=1 删除
	 */
	public void archiveAllProcess(int flag) throws OperateException
	{
		// Archives each finished instance in turn. An OperateException from one stops the loop and
		// leaves the rest untouched.
		String processInsSql="select process_ins_id from t_process_ins where state in ("+ProcessConstant.COMPLETED+","+ProcessConstant.TERMINITED+","+ProcessConstant.ABORTED+")";
		Object[][] processObject=DbTools.queryDb(processInsSql);
		for(int i=0;i<processObject.length;i++)
		{
			this.archiveProcess(Integer.parseInt(processObject[i][0].toString()),flag);
		}
	}
	/**
	 * 删除所有的历史数据
	 *
	 */
	public void archiveAllHProcess() throws OperateException
	{
		// Empties all sixteen history tables without any filter in a single execSql batch.
		String[] sql = new String[16];
		sql[0] = "delete from t_next_activity_his";
		sql[1] = "delete from t_transition_ins_his";
		sql[2] ="delete from t_model_global_data_type_his";
		sql[3] = "delete from t_relevant_data_his ";
		sql[4] = "delete from t_token_his";
		sql[5] = "delete from t_tokenbox_ins_his";
		sql[6] = "delete from t_activity_ins_his";
		sql[7] = "delete from t_model_global_data_his";
		sql[8] = "delete from t_activity_def_his";
		sql[9] = "delete from t_transition_def_his";
		sql[10] = "delete from t_process_ins_his";
		sql[11] = "delete from t_note_activity_his";
		sql[12] = "delete from t_process_def_his"; 
		sql[13] ="delete from t_process_formal_param_his";
		sql[14] ="delete from t_complex_data_id_his";
		sql[15] = "delete from t_model_his"; 
		DbTools.execSql(sql);
	}
	/**根据workitem的id找到活动实例id、虚活动id、过程实例id和状态
	 * 
	 * @param id workitem的id
	 * @return int[] ,[0] = activity实例id,[1] = 虚活动或循环活动id,[2] = 过程实例id,[3] = 状态
	 */
	private int[] getActivityInsIdFromDb(int id) throws OperateException
	{
		// Fills the four slots from the first matching row, with SQL nulls becoming 0. For
		// example, the row (55, null, 7, 3) yields {55, 0, 7, 3}, and a missing work item yields
		// all zeros.
		int[] retint=new int[4];
		Object[][] object=null;
		String sql="select activity_ins_id,vginsid,process_ins_id,state from t_workitem where workitem_id ="+id;
		object=DbTools.queryDb(sql);
		if(object!=null&&object.length>0)
		{
			int size=object[0].length;
			for(int i=0;i<size;i++)
			{
				if(object[0][i]==null)
				{
					retint[i]=0;
				}
				else
				{
					// A non-numeric value throws NumberFormatException, which is not caught here.
					retint[i]=Integer.parseInt(object[0][i].toString());
				}
			}
			return retint;
		}
		return new int[]{0,0,0,0};
	}
	/**
	 * 清除活动实例
	 * @param processIns
	 * @param aInsId
	 */
	private void clearByActivity(ProcessIns processIns,Object[][] aInsId) throws OperateException
	{
		// Each row has the activity instance id in column 0, the state in column 1 and the flow id
		// in column 2. The row's work items are deleted and the instance is aborted unless it was
		// PRETENDCOMPLETED.
		boolean flag=false;
		int flowid=0;
		for(int i=0;i<aInsId.length;i++)
		{
			String workitemSql="select workitem_id from t_workitem where activity_ins_id ="+aInsId[i][0];
			Object[][] workitemObject=DbTools.queryDb(workitemSql);
			if(workitemObject!=null&&workitemObject.length>0)
			{
				// Slot 0 deletes the activity's work items, and slots 1..n delete each item's
				// t_form_app_args rows.
				String[] sql=new String[workitemObject.length+1];
				sql[0]="delete from t_workitem where activity_ins_id="+aInsId[i][0];
				for(int j=0;j<workitemObject.length;j++)
				{
					sql[j+1]="delete from t_form_app_args where workitem_id="+workitemObject[j][0];
				}
				DbTools.execSql(sql);
			}
			// PRETENDCOMPLETED instances are not aborted. Their flow id is remembered instead, and
			// when several exist the last one wins.
			if(Integer.parseInt(aInsId[i][1].toString())==ProcessConstant.PRETENDCOMPLETED)
			{
				flag=true;
				flowid=Integer.parseInt(aInsId[i][2].toString());
			}
			else
			{
				// The abort runs as user "system" through a newly constructed ActivityControl, not
				// a pooled one.
				ActivityControl aControl = new ActivityControl(Integer.parseInt(aInsId[i][0].toString()),
								"system");
				aControl.abort();
			}
		}
		// Tokens of the remembered flow are removed from every token box whose definition is a
		// synchronization node, and the box's predecessor ids are cleared as well.
		if(flag)
		{
			List tokenBoxInsList=processIns.getTokenBoxInsList();
			for(int j=0;j<tokenBoxInsList.size();j++)
			{
				TokenBoxIns tempTokenBoxIns=(TokenBoxIns)tokenBoxInsList.get(j);
				if(tempTokenBoxIns.getActivityDef().isSynNode())
				{
					tempTokenBoxIns.clearToken(flowid);
					tempTokenBoxIns.clearPreActivityInsId();
				}
			}
		}
	}
	
	/*	 
	 * @param processInsId
	 * @param activityInsId
	 * @return
	 * @throws OperateException
	 */
	@Override
	public int[] getNextActivityParticipantId(int processInsId,
			int activityInsId) throws OperateException
	{
        // Walks two levels: the activity's split definitions (token boxes) are expanded to their
        // own split definitions, and a set removes repeats. For each definition, the distinct
        // work-item participants in this instance are gathered into a second set and converted to
        // ints.
        Set participantSet=new HashSet();
        Set splitActivitySet = new HashSet();
		QueryCommand queryCommand=QueryControl.getQueryControl();
		ProcessIns processIns=queryCommand.getProcessIns(processInsId);//获得流程实例
		ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);//获得活动实例
		List splitTokenBoxList = aIns.getActivityDef().getSplitActivityDef();//获得该活动实例定义的TokenBox
		for(int i=0;i<splitTokenBoxList.size();i++)
		{
			ActivityDef tokenBox = (ActivityDef) splitTokenBoxList.get(i);
			List splitActivityDefList = tokenBox.getSplitActivityDef();
			for(int j=0;j<splitActivityDefList.size();j++)
			{
				ActivityDef splitActivityDef = (ActivityDef)splitActivityDefList.get(j);
				splitActivitySet.add(splitActivityDef);
			}
		}
		Iterator sSet=splitActivitySet.iterator();
		while(sSet.hasNext())
		{
			ActivityDef tempActivityDef=(ActivityDef)sSet.next();
			    
			Object[][] object=hasWorkitem(tempActivityDef.getActivityDefId(),processIns.getId());//获得该活动定义下工作项的参与者
			if(object!=null&&object.length>0)
			{
				for(int k=0;k<object.length;k++)
				{
					participantSet.add(object[k][0]);
				}
			}
		}			
		Iterator pSet=participantSet.iterator();
		// The order of the returned ids follows HashSet iteration and is not sorted. Participant
		// values that are not numeric throw NumberFormatException.
		int[] participantId=new int[participantSet.size()];
		int n=0;
		while(pSet.hasNext())
		{
			Object tempParticipantId=pSet.next();
			participantId[n++]=Integer.parseInt(tempParticipantId.toString());
		}
		return participantId;
	}
	/**
	 * Returns null rather than an empty array when nothing matches. The subquery selects activity
	 * instances by definition id, and the outer process_ins_id condition limits the result to this
	 * instance.
	 */
	private Object[][] hasWorkitem(int activityDefId,int processInsId) throws OperateException
	{
		String sql="select distinct participant from t_workitem where process_ins_id  ="+processInsId+" and  activity_ins_id in "+
		"( select activity_ins_id from t_activity_ins where activity_def_id ="+activityDefId+" ) ";
		Object[][] object=DbTools.queryDb(sql);
		if(object!=null&&object.length>0)
		{
			return object;
		}
		else
			return null;	
	}
	
	 /*
     * @param aId
     * @param pId
     * @param relevantData
     * @throws OperateException
     */
    public void saveRelevant(int aId,int pId,Object[][] relevantData) throws OperateException
    {
    	// Writes one t_activity_relevant row per entry, with column 1 as data_id (inserted
    	// unquoted), column 2 as name and column 4 as value. Single quotes are doubled, so it's
    	// becomes it''s.
    	String[] sql=new String[relevantData.length];
    	for(int i=0;i<relevantData.length;i++)
    	{
    		//字符串值中的单引号转义
    		sql[i]="insert into t_activity_relevant(activity_ins_id,process_ins_id,data_id,name,value) values("+aId+","+pId+","+relevantData[i][1]+",'"+String.valueOf(relevantData[i][2]).replace("'","''")+"','"+String.valueOf(relevantData[i][4]).replace("'","''")+"')";
    	}
    	DbTools.execSql(sql);
    }
    /*
     * @param aId
     * @return
     * @throws OperateException
     */
    public Object[][] resumeRelevant(int aId) throws OperateException
    {
    	// Returns (name, value) rows in the form that the rollback methods pass to
    	// ProcessIns.setRelevantData.
    	String sql=" select name,value from t_activity_relevant where activity_ins_id="+aId;
    	Object[][] obj = null;
		obj = DbTools.queryDb(sql);				
		return obj;
    }
	
    
    /**完成一个虚活动或循环活动实例
	 *  @param activityInsId int
	 *  @param vgInsId int 虚活动或循环活动实例id
	 *  @param operator String
	 */	
	public void completeVirtualGroup(int activityInsId,int vgInsId,String operator) 
	throws OperateException,ScriptException
	{
		// Completes one virtual-group or loop instance of the activity, then deletes only the work
		// items tagged with that vginsid.
		LOgger.debug("completeVirtualGroup activityInsId="+activityInsId+
				     " vgInsId="+vgInsId+
				     " operator="+operator ); 
		ActivityControl aControl = null;
                GenericObjectPool activityControlPool = PoolFactory.getInstance().getActivityControlPool();
		
		try
		{
                    aControl = (ActivityControl)activityControlPool.borrowObject();
                    aControl.initActivityIns( activityInsId ,operator);
                    aControl.completeVirtualGroup(vgInsId,true);
                    aControl.activityImpl = null;
                    activityControlPool.returnObject(aControl);
                    aControl = null;	
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( aControl != null )
			{
				try
				{
                                    activityControlPool.returnObject(aControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
			
			// The vginsid filter keeps work items of other group instances of the same activity
			// alive.
			String sql="select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,workitem_id from t_workitem where activity_ins_id="+activityInsId+" and vginsid="+vgInsId;
			Object[][] workItemObject=DbTools.queryDb(sql);
			if(workItemObject==null||workItemObject.length==0)
				return;
			for(int i=0;i<workItemObject.length;i++)
			{
				try
				{
                                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                                    wControl.workItemObject = workItemObject[i];
                                    wControl.id = (Integer.parseInt(workItemObject[i][7].toString()));
                                    wControl.init();
                                    wControl.deleteWorkItem();
                                    wControl.workItemObject = null;
                                    wControl.id = -1;
                                    wControl.operator = "";
                                    wControl.theActivityDef = null;
                                    workItemControlPool.returnObject(wControl);
                                    wControl = null;
				}
				catch ( OperateException oe)
				{
						throw oe;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					if( wControl != null )
					{
						try
						{
                                                    workItemControlPool.returnObject(wControl);
						}
						catch( Exception ee )
						{
						    ee.printStackTrace();
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
	}
    /*根据活动实例id从工作项表中查找过程实例id
	 * @param activityInsId 活动实例id
	 * @return retint retint[0]为过程实例id，没有时为0
	 */
	private int[] getProcessInsIdFromDb(int activityInsId) throws OperateException
	{
		// Reads the first work item of the activity. Since size is 1, only retint[0] is filled,
		// and 0 means the activity has no work item.
		int[] retint=new int[1];
		String sql="select process_ins_id from t_workitem where activity_ins_id = "+activityInsId;
		Object[][] object=null;
		object=DbTools.queryDb(sql);
		if(object!=null&&object.length>0)
		{
			int size=object[0].length;
			for(int i=0;i<size;i++)
			{
				if(object[0][i]==null)
				{
					retint[i]=0;
				}
				else
				{
					retint[i]=Integer.parseInt(object[0][i].toString());
				}
			}
			return retint;
		}
		return new int[]{0};
	}
	
	 /***根据可信域平台更新的动态虚活动定义还原原始的虚活动定义*/
	  private void resumeDynVritualDefInfo(int activityInsID) throws OperateException{
		 // The current virtual-group rows for this instance's process and definition are deleted
		 // first. The rows saved for this activity instance in the pre-definition table are then
		 // copied back. If nothing was saved, the rows stay deleted.
		 String selectString ="select virtual_group_id,process_ins_id,activity_def_id," +
			  		"virtual_group_name,serial_no,participant_expression,complete_percent " +
			  		"from t_dynvirtualgroup_pre_def where activity_ins_id="+activityInsID;
		 QueryCommand queryCommmand = QueryControl.getQueryControl();
		 // Looks up the activity by its id alone to reach its process instance and definition.
		 ActivityIns activityIns = queryCommmand.getActivityIns(activityInsID);
 		 ProcessIns processIns = activityIns.getProcessIns();
		 ActivityDef activityDef = activityIns.getActivityDef();
		 String delString = "delete  from t_dynvirtualgroup_def where process_ins_id="
				 +processIns.getId()+" and activity_def_id="+activityDef.getActivityDefId();
		 Object[][] values = null;
		 //首先删除原有的虚活动定义信息
		 DbTools.execSql(new String[]{delString});
		 //根据入参activity_ins_id查询t_dynvirtualgroup_pre_def相关信息
		 values = DbTools.queryDb(selectString);
		 if(values==null || values.length == 0)
		 {
			 return ;
		 }
		 else
		 {
			 for(int i=0;i<values.length;i++)
			 {
				 // Numeric columns are parsed before insertion, and text columns have single
				 // quotes doubled. A failed insert is printed, and the remaining rows are still
				 // tried.
				 int id = Integer.parseInt(values[i][0].toString());
				 //将查询得到的信息还原到t_dynvirtualgroup_def表中，字符串值中的单引号转义
				 String insertSql = "insert into t_dynvirtualgroup_def(virtual_group_id," +
						 	"process_ins_id,activity_def_id,virtual_group_name,serial_no," +
						 	"participant_expression,complete_percent)values("
						 	+Integer.parseInt(values[i][0].toString())+","
						 	+Integer.parseInt(values[i][1].toString())+","
						 	+Integer.parseInt(values[i][2].toString())+","
						 	+"'"+values[i][3].toString().replace("'","''")+"'"+","
						 	+Integer.parseInt(values[i][4].toString())+","
						 	+"'"+values[i][5].toString().replace("'","''")+"'"+","
						 	+"'"+values[i][6].toString().replace("'","''")+"'"+")";
				 try{
					 DbTools.execSql(new String[]{insertSql});
				 }
				 catch(Exception ex1){
					 ex1.printStackTrace();	 
				}
		
			 }
		 }
	 }

    	/**
	 * 提供工作项的签收方法
	 * @param workitemId int
	 */
	public void signForWorkitem(int workitemId) throws OperateException
	{
		// Only the id is set, and the operator field is neither set nor reset around the call.
		LOgger.debug("reassignWorkItem workitemId="+workitemId );			
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    wControl.signForWorkitem();
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;									
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * 提供工作项的复制方法
	 * @param participantFromId int
	 * @param participantToId int[]
	 * @param workitemId int
	 */
	public void copyWorkitem(int participantFromId, int[] participantToId, int workitemId) throws OperateException
	{
		LOgger.debug("copyWorkItem workitemId="+workitemId );			
		WorkItemControl wControl = null;
                GenericObjectPool workItemControlPool = PoolFactory.getInstance().getWorkItemControlPool();
		try
		{
                    wControl = (WorkItemControl)workItemControlPool.borrowObject();
                    wControl.id = (workitemId);
                    // The source participant, the target participant ids and the work item id are
                    // passed on to the control unchanged.
                    wControl.copyWorkitem(participantFromId,participantToId,workitemId);
                    wControl.workItemObject = null;
                    wControl.id = -1;
                    wControl.theActivityDef = null;
                    workItemControlPool.returnObject(wControl);
                    wControl = null;
		}
		catch ( OperateException oe)
		{
					throw oe;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( wControl != null )
			{
				try
				{
                                    workItemControlPool.returnObject(wControl);
				}
				catch( Exception ee )
				{
				    ee.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * 将数据转化成以分隔符连接的消息字符串
	 * @param data
	 * @return
	 */
	private String translate(Object[][] data)
	{
		// Starts from a single space, which is also the result for null data. Each row appends
		// key, DATAMESSAGESEPARATOR, value, DATAMESSAGESEPARATOR, so {{a,1},{b,2}} gives " a", S,
		// "1", S, "b", S, "2", S, where S is the separator.
		String result=" ";
		if(data!=null)
		{
			
			for(int i=0;i<data.length;i++)
			{
				result=result+data[i][0]+MessageType.DATAMESSAGESEPARATOR+data[i][1]+MessageType.DATAMESSAGESEPARATOR;
			}		
		}
		return result;
	}

	@Override
	public String[] dplanProcessCreate(int processDefId, String processFile,
			String processInsName, String description, int modifiedFlag,
			String operator) throws OperateException,
			PropertyException {
		  // Six-argument overload with the same body as the seven-argument one: it stores
		  // modifiedFlag in flag and passes modifiedFlag/2 to dplanCreate.
		  ProcessControl  pControl = null;
		  String[] result = null;
		  flag=modifiedFlag;
		  GenericObjectPool processControlPool = PoolFactory.getInstance().getProcessControlPool();
		
		  try
		  {
			  pControl = (ProcessControl)processControlPool.borrowObject();
	          result = pControl.dplanCreate(processDefId, processFile, processInsName,description, modifiedFlag/2,operator );          
			  pControl.theProcessDef = null;
			  pControl.theProcessIns = null;
			  pControl.operator  =" ";
	          processControlPool.returnObject(pControl);
			  pControl = null;			
	      }
	      catch ( OperateException oe)
	      {
	          throw oe;
	      }
	      catch(Exception ex)
		  {
			   ex.printStackTrace();
		  }
		finally
		  {
			   if( pControl != null )
			   {
				 try
				 {
                                    processControlPool.returnObject(pControl);
				 }
				 catch( Exception ee )
				 {
				     ee.printStackTrace();
				 }
		       }
		 }		
	    LOgger.debug("createProcessFinish processDefId="+processDefId+
		  	         " processFile="+		  	        
		  	        processFile+			     
	 		   " modifiedFlag="+	
			   modifiedFlag/2+		
			   " operator="+operator);		
	    return result;
	}			
	
	public String parseXml(String xml,String xmlNode){   //xml=[globalPara]
		
		// Parses the string with dom4j, with external general entities, external parameter
		// entities and external DTD loading switched off before reading.
		Document doc = null;
		String nodevalue="";
		try {
			DocumentBuilderFactory docc = DocumentBuilderFactory.newInstance();
			docc.newDocumentBuilder();
			//不解析外部实体
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = reader.read(new StringReader(xml));	
			Element root = doc.getRootElement();
		
			System.out.println("根节点：" + root.getName());
		   
			// A root element with no children returns an empty string right away.
			if (!root.elementIterator().hasNext())
				return "";
			
			// 取得根节点下的子节点
			Iterator iter = root.elementIterator();		
		
		    // Only direct children of the root are checked. When several share the requested name,
		    // the last one's text is returned, and any parse failure is printed and yields an
		    // empty string.
		    while (iter.hasNext()) {			
		        Element recordEle = (Element) iter.next();
		    	String name = recordEle.getName();
		    	if (name.equals(xmlNode))
		    	{
		    		System.out.println(xmlNode+" 的属性值= " + recordEle.getText());
		    		nodevalue=recordEle.getText();
		    	}
		   	
	         }

          } catch (DocumentException e) {
		    e.printStackTrace();
	       } catch (Exception e) 
	       {
	           e.printStackTrace();
	       }

          return nodevalue;
     }	
}
