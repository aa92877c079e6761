/*
 * Runs one blocking receive loop per queue: each text message loses its first field, is split into
 * a numeric type and fields, goes to the matching MessageProcess handler, and is acknowledged once
 * handling returns. When a reply sender is given, each parsed message gets a "true" or "false"
 * reply tagged with its first body field. On failure the exception text is written to
 * t_exception_data. Exceptions whose class is registered for compensation also send a compensation
 * message to the exception queue, counted per exception class and process so that repeats past a
 * limit stop.
 */
package com.garridex.calnero.enactmentservice.messageservice;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageType;
import com.garridex.calnero.enactmentservice.exception.ExceptionCompensationManage;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.management.ServerConfigMBean;

import javax.jms.JMSException;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

public class MessageConsumer implements Runnable{
	QueueReceiver queueReceiver;
	TextMessage message = null;
	/**
	 * Reply sender and session; when rmSender is null, onMessage sends no reply at all.
	 */
	QueueSender rmSender = null;
	QueueSession rmSession = null;
    public com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageProcess theMessageProcess;
    private static Logger Log = Logger.getLogger(MessageConsumer.class);
    
    public MessageConsumer(QueueReceiver queueReceiver, QueueSender rmSender, QueueSession rmSession){
                this.queueReceiver = queueReceiver;
                this.rmSender = rmSender;
                this.rmSession = rmSession;
                // Each consumer builds its own MessageProcess, so consumers on different queues
                // share no handler object.
                theMessageProcess = new com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageProcess();
    }

    /**
     * Loops until the receiver is closed; an exception is printed and the loop goes on, so one bad
     * message never stops the consumer.
     */
    public void run() {
    	while (true) {
	    	try {
	            // Blocks with no timeout until a message arrives.
	            message = (TextMessage) queueReceiver.receive();
	            // receive() without a timeout gives null only once the receiver is closed.
	            if (message == null) break;
				Log.debug("text:"+message+"**"+message.getText());
	                String str=message.getText();
	                // Drops the leading field, so onMessage sees the message type as the first
	                // field.
	                String result = subMessage(str);
	                onMessage(result);
	                // The receiving session uses CLIENT_ACKNOWLEDGE, so the message is confirmed
	                // only here; if getText or subMessage throws, the catch skips this call.
	                message.acknowledge();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
    	}
    }

    /**
     * Text must be type, separator, then body fields; after the split, field 0 is the reply tag
     * (rmType) and field 1 the numeric messageBody, and some types read further fields.
     */
    public void onMessage(String str){
        TextMessage tMessage = null;
        String rmType = "";
        // Starts true and turns false once the "false" reply is sent, which makes the final "true"
        // reply skip that message.
        boolean flag = true;
        // The -1 values and null mean "not parsed yet"; the catch block checks them before it
        // records or compensates.
        int messageType=-1;
        String strMsgBody=null;
        int messageBody=-1;

        try {
            String messageText = str;
            int seperator = messageText.indexOf(MessageType.MESSAGESEPARATOR);
            
            // No separator (index -1) or an empty type (index 0) returns with no dispatch and no
            // reply.
            if (seperator<=0 || seperator==messageText.length()) return;

            messageType = Integer.parseInt(messageText.substring(0,seperator));
            Log.debug("messageType="+messageType);
            strMsgBody = messageText.substring(seperator+MessageType.MESSAGESEPARATOR.length(),messageText.length());
            Log.debug("strMsgBody="+strMsgBody);

            // Fewer than two body fields throws here; rmType is already set by then when field 0
            // exists, so the catch sends a "false" reply.
            String strMsgBodys[] = strMsgBody.split(MessageType.MESSAGESEPARATOR);
            rmType = strMsgBodys[0];
            messageBody = Integer.parseInt(strMsgBodys[1]);
            if (messageType == MessageType.PROCESSSUSPENDED)
            {
                theMessageProcess.onProcessSuspended(messageBody);
            }
            else if (messageType == MessageType.PROCESSRESUMED)
            {
                theMessageProcess.onProcessResumed(messageBody);
            }
            else if (messageType == MessageType.PROCESSABORTED)
            {
                theMessageProcess.onProcessAborted(messageBody);
            }
            else if (messageType == MessageType.PROCESSTERMINATED)
            {
                theMessageProcess.onProcessTerminated(messageBody);
            }
            else if (messageType == MessageType.ACTIVITYSTARTED)
            {
                // ACTIVITYSTARTED needs a third body field, passed as a string.
                theMessageProcess.onActivityStarted(messageBody,strMsgBodys[2]);
            }
            else if (messageType == MessageType.ACTIVITYABORTED)
            {
                theMessageProcess.onActivityAborted(messageBody);
            }
            else if (messageType == MessageType.ACTIVITYRESUMED)
            {
                theMessageProcess.onActivityResumed(messageBody);
            }
            else if (messageType == MessageType.ACTIVITYSUSPENDED)
            {
                theMessageProcess.onActivitySuspended(messageBody);
            }
            else if (messageType == MessageType.ACTIVITYTERMINATED)
            {
                theMessageProcess.onActivityTerminated(messageBody);
            }
            else if (messageType == MessageType.CHOOSENEXTACTIVITY)
            {
                theMessageProcess.onChoosedNextActivity(messageBody);
            }
            else if (messageType == MessageType.WORKITEMABORTED)
            {
                theMessageProcess.onWorkItemAborted(messageBody);
            }
            else if (messageType == MessageType.WORKITEMCOMPLETED)
            {
                // WORKITEMCOMPLETED needs five body fields: reply tag, work item body, vgInsId,
                // activityDefId and data.
                int vgInsId = Integer.parseInt(strMsgBodys[2]);
                int activityDefId = Integer.parseInt(strMsgBodys[3]);
                String data = strMsgBodys[4];
                Log.debug("messageType=WORKITEMCOMPLETED vgInsId="+vgInsId+" activityDefId="+activityDefId);
                theMessageProcess.onWorkItemCompleted(messageBody,vgInsId,activityDefId,data);
            }
            else if (messageType == MessageType.WORKITEMRESUMED)
            {
                theMessageProcess.onWorkItemResumed(messageBody);
            }
            else if (messageType == MessageType.WORKITEMSUSPENDED)
            {
                theMessageProcess.onWorkItemSuspended(messageBody);
            }
            else if (messageType == MessageType.WORKITEMTERMINATED)
            {
                theMessageProcess.onWorkItemTerminated(messageBody);
            }
            else if(messageType == MessageType.WORKITEMSTARTED)
            {
                theMessageProcess.onWorkItemStarted(messageBody);
            }
            else if(messageType==MessageType.EXCEPTIONEXCUTE){
                // Field 0 doubles as the reply tag and a number here; with the compensation text
                // built below, this gets processId, the exception class name and activityDefId.
                theMessageProcess.onExecuteExceptionActivity(Integer.parseInt(strMsgBodys[0]),strMsgBodys[2],Integer.parseInt(strMsgBodys[3]));
            }
            else if(messageType == MessageType.EXECUTEAPPLICATION){
                // The activity instance id comes from field 0, while field 1 (messageBody) is what
                // getExceptionProcessInsID treats as the process instance id.
                int activityInsId = Integer.parseInt(strMsgBodys[0]);
                int appId = Integer.parseInt(strMsgBodys[2]);
                String appType = strMsgBodys[3];
                String appUrl = strMsgBodys[4];
                theMessageProcess.onExecuteApplication(activityInsId,appId,appType,appUrl);
            }
        }
        catch (Exception e) {
		try{
                    // Failure reply, sent only when replies are on and a reply tag was parsed.
                    if (rmSender != null && rmType.length()>0 && flag==true){
                        tMessage = rmSession.createTextMessage("false");
                        tMessage.setStringProperty("type", rmType);
                        rmSender.send(tMessage);
                        flag = false;
		    }
		}catch(JMSException ex){
			ex.printStackTrace();
		}
			// Both type and body must have parsed; the looked-up process id can still be -1 and is
			// stored as such.
			if(messageType!=-1 && messageBody!=-1){
				int processInsId=this.getExceptionProcessInsID(messageType,messageBody);
				this.saveException(processInsId,e);
			}
			// Only one superclass level is compared, so a class that extends a subclass of
			// OperateException does not match.
			if(e.getClass().getSuperclass().getName().equals("com.garridex.calnero.enactmentservice.exception.OperateException")){
				ExceptionCompensationManage.getInstance();
				// hs holds the class names registered for compensation; getInstance's result is
				// discarded and the static maps are read directly.
				if(ExceptionCompensationManage.hs.containsKey(e.getClass().getName())){
					System.out.println("异常补偿.....");
					if(messageType!=-1 && strMsgBody!=null && messageBody!=-1){
						//活动内部异常:process_ins_id不为空，activity_ins_id为空
						//活动相关异常:process_ins_id不为空,activity_ins_id不为空
						int processId = getExceptionProcessInsID(messageType,messageBody);
						int activityInsId = -1;
						int activityDefId = -1;
						 // These two classes carry the failing activity instance under
						 // "ExceptionCauseActivityInsID"; for any other class activityInsId stays
						 // -1 and the definition id is looked up from messageBody.
						 if( e.getClass().getName().equals("com.garridex.calnero.enactmentservice.exception.ParsePerformerException") ||
						     e.getClass().getName().equals("com.garridex.calnero.enactmentservice.exception.ParticipantFunctionException")
						 ){
						 	activityInsId = Integer.parseInt(((OperateException)e).getExceptionRelevantData("ExceptionCauseActivityInsID").toString());
							activityDefId=getExceptionCauseActivityDefID(messageType,activityInsId);
						 }else{
							activityDefId=getExceptionCauseActivityDefID(messageType,messageBody);
						 }

						// Fields are processId, EXCEPTIONEXCUTE, processId, activityInsId, class
						// name, activityDefId; for processId 7, activityInsId -1 and activityDefId
						// 12, the consumer drops the leading 7, takes rmType "7" and messageBody
						// -1, and calls onExecuteExceptionActivity(7, class name, 12).
						String message=processId+MessageType.MESSAGESEPARATOR+
							       MessageType.EXCEPTIONEXCUTE + MessageType.MESSAGESEPARATOR +
							       processId+MessageType.MESSAGESEPARATOR+
							       activityInsId+MessageType.MESSAGESEPARATOR+
							       e.getClass().getName()+MessageType.MESSAGESEPARATOR+
							       activityDefId;
						
						// One counter per exception class and process instance, stored as a
						// decimal string; nothing in this class resets it.
						String getId = e.getClass().getName() + "_" + processId;
						ExceptionCompensationManage.getInstance();
						Object objCount = ExceptionCompensationManage.hsProcessException.get(getId);
						boolean isExceptionStorm = false;
						if(objCount == null){
							ExceptionCompensationManage.getInstance();
							ExceptionCompensationManage.hsProcessException.put(getId, "1");
							e.printStackTrace();
							 ExceptionManagement.getInstance().saveToExpXML((OperateException) e);
						}else{
							int eCount = Integer.parseInt((String)objCount);
							// With processExceptionStormNumber 3, occurrences 1 to 4 are saved and
							// compensated (counts "1" to "4"); the fifth sees 4 > 3 and is treated
							// as a storm.
							if(eCount<= ServerConfigMBean.processExceptionStormNumber){
								int count = eCount + 1;
								ExceptionCompensationManage.getInstance();
								ExceptionCompensationManage.hsProcessException.put(getId, count + "");
								ExceptionManagement.getInstance().saveToExpXML((OperateException) e);
								e.printStackTrace();
							}else{
								// In a storm the count stays the same, nothing is written to the
								// exception XML and no compensation message is sent.
								System.out.println("流程"+processId+"产生异常风暴,流程停止,异常类："+e.getClass().getName());
								isExceptionStorm = true;
							}
						}
						
						if( !isExceptionStorm ){
							try{
								// The first call here builds and sets up the service singleton if
								// it is not built yet.
								MessageService messageService = MessageServiceImpl.getMessageObject();
								messageService.sendExceptionMessage(message);
							}catch(PropertyException e1){
								e1.printStackTrace();
							}
						}
					}
				}
			}
        }
        try {
            // Success reply, skipped when the failure reply above was sent.
            if (rmSender != null && rmType.length()>0 && flag==true){
                tMessage = rmSession.createTextMessage("true");
                tMessage.setStringProperty("type", rmType);
                rmSender.send(tMessage);
                flag = true;
            }
        } catch (JMSException ex) {
            ex.printStackTrace();
        }
    }

/**
 * Process-level types and EXECUTEAPPLICATION carry the process instance id itself in messageBody;
 * activity and work item types look it up; any other type gives -1.
 */
public int  getExceptionProcessInsID(int messageType,int messageBody){
	if(messageType==MessageType.PROCESSSUSPENDED ||
		messageType==MessageType.PROCESSRESUMED ||
		messageType==MessageType.PROCESSABORTED ||
		messageType==MessageType.PROCESSTERMINATED ||
		messageType==MessageType.EXECUTEAPPLICATION){
		    return messageBody;
	}else if(messageType==MessageType.ACTIVITYSTARTED ||
		 messageType==MessageType.ACTIVITYABORTED ||
		 messageType==MessageType.ACTIVITYRESUMED  ||
		 messageType==MessageType.ACTIVITYSUSPENDED ||
		 messageType==MessageType.ACTIVITYTERMINATED ||
		 messageType==MessageType.CHOOSENEXTACTIVITY ||
		 messageType==MessageType.EXCEPTIONEXCUTE){
			    // messageBody is an activity instance id for these types.
			    String sql="select process_ins_id from t_activity_ins where activity_ins_id="+messageBody;
			    Object[][] values=null;
			    try{
				values=DbTools.queryDb(sql);
			    }catch(Exception ex){
				ex.printStackTrace();
			    }
			    // A failed query leaves values null, and an unknown id leaves it empty; either way
			    // there is no process instance id, so -1 is given.
			    if(values==null || values.length==0) return -1;
			    return Integer.parseInt(values[0][0].toString());
	}else if(messageType==MessageType.WORKITEMABORTED ||
		messageType==MessageType.WORKITEMCOMPLETED ||
		messageType==MessageType.WORKITEMRESUMED  ||
		messageType==MessageType.WORKITEMSUSPENDED ||
		messageType==MessageType.WORKITEMTERMINATED ||
		messageType==MessageType.WORKITEMSTARTED){
			    // Work item types run the same query, so their messageBody is also matched against
			    // activity_ins_id.
			    String sql="select process_ins_id from t_activity_ins where activity_ins_id="+messageBody;
			    Object[][] values=null;
			    try{
				values=DbTools.queryDb(sql);
			    }catch(Exception ex){
				ex.printStackTrace();
			    }
			    if(values==null || values.length==0) return -1;
			    return Integer.parseInt(values[0][0].toString());
	}else return -1;
    }

/**
 * Gives the activity definition of the activity instance in messageBody; process-level types and
 * EXECUTEAPPLICATION give -1.
 */
public int getExceptionCauseActivityDefID(int messageType,int messageBody){

	if(messageType==MessageType.ACTIVITYSTARTED ||
		 messageType==MessageType.ACTIVITYABORTED ||
		 messageType==MessageType.ACTIVITYRESUMED  ||
		 messageType==MessageType.ACTIVITYSUSPENDED ||
		 messageType==MessageType.ACTIVITYTERMINATED ||
		 messageType==MessageType.CHOOSENEXTACTIVITY ||
		messageType==MessageType.EXCEPTIONEXCUTE){
			    String sql="select activity_def_id from t_activity_ins where activity_ins_id="+messageBody;
			    Object[][] values=null;
			    try{
				values=DbTools.queryDb(sql);
			    }catch(Exception ex){
				ex.printStackTrace();
			    }
			    if(values==null || values.length==0) return -1;
			    return Integer.parseInt(values[0][0].toString());
	}else if(messageType==MessageType.WORKITEMABORTED ||
		messageType==MessageType.WORKITEMCOMPLETED ||
		messageType==MessageType.WORKITEMRESUMED  ||
		messageType==MessageType.WORKITEMSUSPENDED ||
		messageType==MessageType.WORKITEMTERMINATED ||
		messageType==MessageType.WORKITEMSTARTED){
			    String sql="select activity_def_id from t_activity_ins where activity_ins_id="+messageBody;
			    Object[][] values=null;
			    try{
				values=DbTools.queryDb(sql);
			    }catch(Exception ex){
				ex.printStackTrace();
			    }
			    if(values==null || values.length==0) return -1;
			    return Integer.parseInt(values[0][0].toString());
	}else return -1;

}

    /**
     * For "A", separator, "B", separator, "C" it returns "B", separator, "C"; fewer than three
     * fields throws on the log below, run catches it and the message stays unacknowledged.
     */
    public String subMessage(String str){
        String result="";
        Log.debug("message text:"+str);
        String str1[] = str.split(MessageType.MESSAGESEPARATOR);
        Log.debug("processInsId:"+str1[0]);
        Log.debug("activityInsId:"+str1[2]);
        result = str.substring((str.indexOf(MessageType.MESSAGESEPARATOR)+MessageType.MESSAGESEPARATOR.length()),str.length());
        return result;
    }

	/**
	 * Failures are only printed, so recording never stops the compensation steps that follow.
	 */
	private void saveException(int processInsId,Exception e){
				try{
					String[] sql=new String[1];
					// Direct OperateException subclasses store getErrorMsg instead; a null text is
					// stored as the four letters null.
					String context=e.getMessage();
					if(e.getClass().getSuperclass().getName().equals("com.garridex.calnero.enactmentservice.exception.OperateException"))
						context=((OperateException)e).getErrorMsg();
					// escape quotes so the message text cannot break out of the SQL literal
					if(context!=null)
						context=context.replace("'","''");
					sql[0]="insert into t_exception_data(process_ins_id,context)"+
							"  values("+processInsId+",'"+context+"')";

					DbTools.execSql(sql);

				}catch(Exception ex){
					ex.printStackTrace();
				}
	   }

}
