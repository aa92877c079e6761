/*
 * Coordinates process messaging between servers through one shared controller obtained from
 * instance(). start() reads the Configurator, builds the configured Sender and Receiver objects by
 * reflection, queues persisted sessions that were mid-send into the SendController, replays stored
 * received messages and configures the MessageService, while shutdown() stops the send thread and
 * every sender and receiver. Inbound bytes enter onMessage, which unframes them, verifies the
 * signature, records the message against its session and hands it to the MessageProcesser. Local
 * engine events enter onEvent and go to the EventProcesser, and outbound messages go through
 * sendMessage, which picks a remote server or session from the message type. sendMessage,
 * getTrustServer and the local host values need start() to have run first.
 */
package com.garridex.calnero.distribute;

import com.garridex.calnero.distribute.config.Configurator;
import com.garridex.calnero.distribute.event.ActivityResumeEvent;
import com.garridex.calnero.distribute.event.ActivitySuspendEvent;
import com.garridex.calnero.distribute.event.AsynchStartProcessEvent;
import com.garridex.calnero.distribute.event.Event;
import com.garridex.calnero.distribute.event.EventProcesser;
import com.garridex.calnero.distribute.event.ProcessCompletedEvent;
import com.garridex.calnero.distribute.event.ProcessSuspendEvent;
import com.garridex.calnero.distribute.event.ProcessTerminatedEvent;
import com.garridex.calnero.distribute.event.ResumeProcessEvent;
import com.garridex.calnero.distribute.event.SuspendProcessEvent;
import com.garridex.calnero.distribute.event.SynchStartProcessEvent;
import com.garridex.calnero.distribute.event.TerminateProcessEvent;
import com.garridex.calnero.distribute.jms.MessageService;
import com.garridex.calnero.distribute.message.DistributeMessage;
import com.garridex.calnero.distribute.message.GetProcessDefsMsg;
import com.garridex.calnero.distribute.message.GetProcessDefsRMsg;
import com.garridex.calnero.distribute.message.HostMessageParser;
import com.garridex.calnero.distribute.message.MessageConstant;
import com.garridex.calnero.distribute.message.MessageParser;
import com.garridex.calnero.distribute.message.MessageProcesser;
import com.garridex.calnero.distribute.message.StateConstant;
import com.garridex.calnero.distribute.partner.KeyManager;
import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.security.DigitalSignner;
import com.garridex.calnero.distribute.security.SignWraper;
import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;
import com.garridex.calnero.monitor.systemconfig.ParserXML;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

public final class DistributeController {

  private Map<String,HashMap> mapOfAll;
  /**
   * Maps each sender's configured name to its Sender instance; filled by start() and read by
   * lookupSender, getSenderTable and shutdown. A later entry with the same name replaces an
   * earlier one.
   */
  private Map senderTable;
  /**
   * Maps each receiver's configured name to its Receiver; filled by start() and walked by
   * shutdown().
   */
  private Map receiverTable;

  /**
   * Created in start() from the configured password and store path; null until then.
   */
  private KeyManager keyManager;
  
  private Configurator configer;
  private SendController sendController;

  private static LoggerIfc Log = LogFactory.getLogger(DistributeController.class);
  
  /**
   * Shared processor for messages arriving through onMessage; start() replays stored messages
   * through a separate MessageProcesser instead.
   */
  private MessageProcesser messageProcesser = new MessageProcesser();
  
  private EventProcesser eventProcesser = new EventProcesser();
  
  private LocalEngineAdapter engineAdapter = null;
  /**
   * Cursors over the configured sender and receiver lists, used only while start() builds the
   * tables.
   */
  private Iterator iterator = null ;
  private Iterator receiverIterator = null;
  /**
   * Lazily created single instance returned by instance().
   */
  private static DistributeController distributeController;
  private MessageService messageService = MessageService.getInstance();
  /**
   * Holds the local server ip, monitor RMI port and web port, in that order, read in start();
   * every entry is null until then. sendMessage uses index 0 in place of the alias mykey.
   */
  private String[] localHost = new String[3];

  /**
   * Set to true at the beginning of start() and back to false at the beginning of shutdown().
   */
  public static boolean started = false;

  /**
   * Reached only through instance(); builds empty sender and receiver tables and the engine
   * adapter, leaving all configuration to start().
   */
  private DistributeController() throws OperateException
  {

    if(senderTable == null){
      senderTable = new HashMap();
    }

    receiverTable = new HashMap();

    engineAdapter = new LocalEngineAdapter();

  }

  /**
   * Returns the Sender registered under name by start(), or null when none was configured with
   * that name, including before start() has run.
   */
  public Sender lookupSender(String name)
  {

  	//get a sender

  	if(senderTable.containsKey(name))
  		return (Sender)senderTable.get(name);
		else
			return null;

  }

  
  /**
   * Dispatches the event to the EventProcesser handler for its runtime type, testing types in the
   * order written so the first matching branch wins; an event of any other type is ignored. An
   * OperateException from a handler is saved through ExceptionManagement and rethrown wrapped as
   * DistributeException_5004.
   */
  public void onEvent(Event event) throws
      DistributeException  {
  	try {
      EventProcesser eventProcesser = getEventProcesser();

      //if it is a synchronous start process event
      if (event instanceof SynchStartProcessEvent) {
        SynchStartProcessEvent synStartEvent = (SynchStartProcessEvent) event;
        eventProcesser.onSynchStartProcess(synStartEvent);
      }
      
      else if (event instanceof AsynchStartProcessEvent) {
        AsynchStartProcessEvent aSynStartEvent = (AsynchStartProcessEvent) event;
        eventProcesser.onAsynchStartProcess(aSynStartEvent);
      }

      else if (event instanceof ProcessTerminatedEvent) {
        ProcessTerminatedEvent processTerminateEvent = (ProcessTerminatedEvent) event;
          eventProcesser.onProcessTerminated(processTerminateEvent);
      }

      else if (event instanceof TerminateProcessEvent) {
        TerminateProcessEvent terminateProcessEvent = (TerminateProcessEvent) event;
        eventProcesser.onTerminateProcess(terminateProcessEvent);
      }

      else if (event instanceof SuspendProcessEvent) {
        SuspendProcessEvent suspendProcessEvent = (SuspendProcessEvent) event;
        eventProcesser.onSuspendProcess(suspendProcessEvent);
      }

      else if (event instanceof ResumeProcessEvent) {
        ResumeProcessEvent resumeProcessEvent = (ResumeProcessEvent) event;
        eventProcesser.onResumeProcess(resumeProcessEvent);
      }
      else if (event instanceof ProcessCompletedEvent) {
        ProcessCompletedEvent processCompletedEvent = (ProcessCompletedEvent) event;
        eventProcesser.onProcessCompleted(processCompletedEvent);
      }
      else if(event instanceof ActivitySuspendEvent)
      {
          // The last three handlers take the general Event type, so no cast is made.
          eventProcesser.onActivitySuspend(event);
      }
      else if(event instanceof ProcessSuspendEvent)
      {
          eventProcesser.onProcessSuspend(event);
      }
      else if(event instanceof ActivityResumeEvent)
      {
         eventProcesser.onActivityResumed(event);
      }
    }
	  catch (OperateException e) {
	  	   DistributeException de = new DistributeException();
	  	   de.setExceptionID("DistributeException_5004");
	  	   de.setRootCause(e);

	  	   ExceptionManagement em = ExceptionManagement.getInstance();
		   	 em.saveToExpXML(e);
	  	   throw de;
    }

  }


  /**
   * deal with the message
   * @param message byte[]
   * @throws OperateException
   */
  public void onMessage(byte[] message) throws OperateException {
    // the first 4 bytes hold the length of the data, followed by the data and then the signature
    if (message == null || message.length < 4) {
      this.Log.debug(
          "Cannot recognise the message! The message will be discard!");
      return;
    }
    // byteArrayToInt reads the length header big-endian, so header bytes 00 00 00 64 give a data
    // length of 100.
    int messagelength = byteArrayToInt(message);
    // A negative length (first header byte 0x80 or higher) or one larger than the bytes after the
    // header marks a malformed frame; the array copies below would otherwise throw.
    if (messagelength < 0 || messagelength > message.length - 4) {
      this.Log.debug(
          "Cannot recognise the message! The message will be discard!");
      return;
    }
    byte[] data = new byte[messagelength];
    // Everything after the data is the signature: for a 110-byte message whose header holds 100,
    // data is bytes 4 to 103 and the signature is the last 6 bytes, or zero bytes when the data
    // fills the frame.
    byte[] signed = new byte[(message.length - messagelength -4)];
    System.arraycopy(message,4, data, 0, messagelength);
    System.arraycopy(message, messagelength+4, signed, 0, signed.length);
    // The data is decoded with the platform default charset. When HostMessageParser accepts it,
    // nothing more is done here; only a false result leads to signature checking and session
    // handling.
    boolean result = HostMessageParser.getInstance().parserXml(new String(data));
    if(!result)
    {
      SignWraper wraper = new SignWraper();
      wraper.setSigned(signed);
      wraper.setSource(data);
      this.configer.getStorepath();
      this.configer.getPassword();
      // The principal read from this wrapper later is passed to the MessageProcesser in the place
      // where start() passes the session's server alias.
      boolean signResult = DigitalSignner.getInstanse().checkSign(wraper);
      if (signResult) {
        DistributeMessage msg = null;
        try {
          // A parse exception is only logged; msg stays null and the check below discards the
          // message.
          msg = MessageParser.getInstance().parserXml(new String(data));
        } catch (Exception e) {
          this.Log.debug("Cannot parse the message! The message will be discard!");
        }
        if (msg == null) {
          this.Log.debug(
              "Cannot recognise the message! The message will be discard!");
          return;
        }
        // 4 = GetProcessDefs, 54 = GetProcessDefsR
        if ( (msg.getMessageType() != MessageConstant.TYPE_GETPROCESSDEFS)
            && (msg.getMessageType() != MessageConstant.TYPE_GETPROCESSDEFSR)) {
          // Types above CRITICALVALUE travel from the sub side to the main side, so the main-side session is
          // found by parent process id plus parent activity id. Lower types are keyed by parent
          // process id alone.
          if (msg.getMessageType() > MessageConstant.CRITICALVALUE) {
            //get the mainside session according to parent process id and parent activity id
            MainSideInteroperation mainSession =
                PersistencerFactory.getInstance().
                createInteroperationPersistencer()
                .getMainSideInteroperation(msg.getParentProcessId(),
                                           msg.
                                           getParentActivityId());

            //发送消息列表中删除对应的数据
            PersistencerFactory.getInstance().createMessagePersistencer().
                deleteSendMessage(mainSession, msg);

            // start() later reloads this received entry through loadReceivedMessage and replays
            // it.
            PersistencerFactory.getInstance().createMessagePersistencer().
                saveReceivedMessage(mainSession, msg);
          }
          else {
            //get the subside session according to parent process id
            SubSideInteroperation subSession =
                PersistencerFactory.getInstance().
                createInteroperationPersistencer().
                getSubSideInteroperation(msg.getParentProcessId());

            //有可能找不到会话，就舍弃此消息

            if (subSession != null) {
              // When no sub-side session exists for the parent process, nothing is deleted or
              // stored, yet the message still reaches the processor below.
              PersistencerFactory.getInstance().createMessagePersistencer().
                  deleteSendMessage(subSession, msg);
              PersistencerFactory.getInstance().createMessagePersistencer().
                  saveReceivedMessage(subSession, msg);
            }

          }
        } 

        // Every message that passed signature checking and parsing arrives here, whether or not a
        // session was found.
        MessageProcesser msgProcesser = getMessageProcesser();
        msgProcesser.onMessage(msg, wraper.getPrincipal());
      }
      else {
        this.Log.debug(
            "Signature verified failed! The message will be discard!");
        return;
      }
    }

  }


  /**
   * 发送规定形式的消息<br>
   * 内容如下：
   * 消息类型，消息信息，session信息
   *
   * @param message DistributeMessage
   * @param mainsession MainSideInteroperation
   * @param subsession SubSideInteroperation
   * @throws DistributeException
   */
  public void sendMessage(DistributeMessage message,
                          MainSideInteroperation mainsession,
                          SubSideInteroperation subsession) throws
      DistributeException {
  	try {
      // Definition requests (TYPE_GETPROCESSDEFS) and replies (TYPE_GETPROCESSDEFSR) are routed
      // by server alias, not by session.
      if (message.getMessageType() == MessageConstant.TYPE_GETPROCESSDEFS) {
        GetProcessDefsMsg msg = (GetProcessDefsMsg) message;
        String remoteAlias = msg.getServer();
        // With the alias mykey the server lookup uses the local server ip as the alias instead;
        // start() must have filled localHost first.
        if (remoteAlias.equalsIgnoreCase("mykey")) {
          remoteAlias = getLocalHost()[0];
        }
        // The looked-up server goes straight to the send controller, which is null until start()
        // has created it.
        RemoteServer server = PersistencerFactory.getInstance().
            createRemoteServerPersistencer().getServerByAlias(remoteAlias);
        sendController.sendMessage(message, server);

      }
      else if (message.getMessageType() == MessageConstant.TYPE_GETPROCESSDEFSR) {
        GetProcessDefsRMsg msg = (GetProcessDefsRMsg) message;
        String remoteAlias = msg.getServer();
        if (remoteAlias.equalsIgnoreCase("mykey")) {
          remoteAlias = getLocalHost()[0];
        }
        RemoteServer server = PersistencerFactory.getInstance().
            createRemoteServerPersistencer().getServerByAlias(remoteAlias);
        sendController.sendMessage(message, server);

      }

      else if (message.getMessageType() > MessageConstant.CRITICALVALUE) {
        sendController.sendMessage(message, subsession);

      }

      else if (message.getMessageType() >= 0 && message.getMessageType() <= MessageConstant.CRITICALVALUE) {
        sendController.sendMessage(message, mainsession);
      }
      
    }
	  catch (OperateException e) {
    	DistributeException de = new DistributeException();
    	de.setExceptionID("DistributeException_5005");
    	de.setRootCause(e);
    	
    	ExceptionManagement em = ExceptionManagement.getInstance();
    	em.saveToExpXML(e);
    	throw de;
    }
  }

   /**
    * Creates the controller on the first call and returns the same object afterwards; creation
    * builds only empty tables and the engine adapter, so callers still need start().
    */
   public static DistributeController instance() throws OperateException {

    if (distributeController == null) {
      distributeController = new DistributeController();
    }
    return distributeController;
  }

  /**
   * method to start the module
   * create all the objects that will be used later
   * @throws DistributeException
   */
  public void start() throws DistributeException {
  	try {
      started = true;
      configer = new Configurator();
  		//senderlist,
      List senderlist = configer.getSenderList();
      //receiverlist
      List receiverlist = configer.getReceiverList();
  	
  		//通过senderlist finish initialization of objects
      iterator = senderlist.iterator();
  
  		while(iterator.hasNext())
  		{
  			// Each configured entry is a map with keys className, name, protocol, path,
  			// description and relevantElement; className must name a class with a public
  			// no-argument constructor that implements Sender, or start() fails with
  			// DistributeException_5006.
  			HashMap temp = (HashMap)iterator.next();
  			String classname = (String)temp.get("className");
  			//通过反射机制 class.forName,生成实例
  			Class c = Class.forName(classname);
  			Sender sender = (Sender)c.newInstance();
  			//之后finish 初始化工作,
  			sender.setName((String)temp.get("name"));
  			sender.setProtocol((String)temp.get("protocol"));
  			sender.setPath((String)temp.get("path"));
  			sender.setDescription((String)temp.get("description"));
  			sender.setClassName((String)temp.get("className"));
  			// init runs before registration, so a sender whose init throws is never added to the
  			// table.
  			sender.init((Element)temp.get("relevantElement"));
  			senderTable.put(sender.getName(), sender);
  
  
  		}
  
  		//处理receiverlist -- begin
      receiverIterator = receiverlist.iterator();
      while (receiverIterator.hasNext()) {
      	HashMap temp = (HashMap)receiverIterator.next();
      	String name = (String)temp.get("className");
        //		反射机制
         Class cc = Class.forName(name);
  		   Receiver receiver = (Receiver)cc.newInstance();
  		   receiver.setName((String)temp.get("name"));
  		   receiver.setProtocol((String)temp.get("protocol"));
  			 receiver.setPath((String)temp.get("path"));
  			 receiver.setDecription((String)temp.get("description"));
  			 receiver.setClassName((String)temp.get("className"));
  			 // Unlike senders, a receiver is registered before init, so it stays in the table, and
  			 // is shut down later, even if its init throws.
  			 receiverTable.put(receiver.getName(),receiver);
  			 receiver.init((Element)temp.get("relevantElement"));
       }
      //处理receiverlist -- end
  	
      String storepath = null;
  		String password = null;
  	
  		storepath = configer.getStorepath();
  		password = configer.getPassword();
  
  	  //key manager,used to manage the keys
  		keyManager = new KeyManager(password,storepath);

      //start 所有的session，send 所有的消息
      MainSideInteroperation[] mainsessions = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInperoperations();
      SubSideInteroperation[] subsessions =  PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperations();

      // A fresh processor, separate from the messageProcesser field, replays the stored messages
      // below.
      MessageProcesser msgProcesser = new MessageProcesser();

      // Created before the session scans because both loops queue sessions into it, and started
      // only after both have run.
      sendController = new SendController(this.configer);

      // Only main-side sessions left in one of the sending states are queued, so their pending
      // messages go out again; any other state is skipped. A null array from the persister skips
      // the loop.
      for (int i = 0; (mainsessions != null) && (i < mainsessions.length); i++) {
        int state = mainsessions[i].getState();
        switch (state) {
          case StateConstant.M_INS_SENDING:
          case StateConstant.M_SETDATA_SENDING:
          case StateConstant.M_STARTPRO_SENDING:
          case StateConstant.M_GETATTRI_SENDING:
          case StateConstant.M_RELINQUISH_SENDING:
          case StateConstant.M_TERMINATING_SENDING:
          case StateConstant.M_CLEARRPO_SENDING:
          case StateConstant.M_SUSPENDING_SENDING:
          case StateConstant.M_SUS_RESUME_SENDING: sendController.add(mainsessions[i]);
            break;
          default:
            break;
        }
      }

      // Sub-side sessions are queued only in the listed states; any other state matches no case
      // and the session is left out.
      for (int j = 0; (subsessions != null) && (j < subsessions.length); j++) {
        int state = subsessions[j].getState();
        switch (state) {
          case StateConstant.S_INSTANCING:
          case StateConstant.S_STARTING:
          case StateConstant.S_SUSPENDING:
          case StateConstant.S_TERMINATING:
          case StateConstant.S_ERRORRES_SENDING:
          case StateConstant.S_REQUILISHING:
          case StateConstant.S_INSTANCED_RESPONSING:
          {
            sendController.add(subsessions[j]);
            break;
          }
        }
      }

      sendController.start();

      //process the received message
      for (int m = 0; (mainsessions != null) && (m < mainsessions.length); m++) {
        String serverAlias = mainsessions[m].getRemoteServerAlias();
        DistributeMessage msg = PersistencerFactory.getInstance().
            createMessagePersistencer().loadReceivedMessage(mainsessions[m]);
        if (msg != null) {
          msgProcesser.onMessage(msg, serverAlias);
        }
      }

      for (int n = 0; (subsessions != null) && (n < subsessions.length); n++) {
        String aliasOfServer = subsessions[n].getRemoteserver();
        DistributeMessage msgObj = PersistencerFactory.getInstance().
            createMessagePersistencer().loadReceivedMessage(subsessions[n]);
        if (msgObj != null) {
          msgProcesser.onMessage(msgObj, aliasOfServer);
        }
      }

      // Local host values come from the Enactmentservice section of the system configuration:
      // serverip, monitorrmiport and WebPort.
      ParserXML parserXML = ParserXML.getInstance();
      localHost[0] = parserXML.getElement("Enactmentservice", "serverip");
      localHost[1] = parserXML.getElement("Enactmentservice", "monitorrmiport");
      localHost[2] = parserXML.getElement("Enactmentservice", "WebPort");

      // The message service receives description, group name, send interval and trusted servers
      // before publishCer is called.
      messageService.setDesc(configer.getDesc());
      messageService.setGroupName(configer.getGroupName());
      messageService.setSendInterval(configer.getSendInterval());
      messageService.setTrustServer(configer.getTrustServer());
      messageService.publishCer();

     }
  	catch (OperateException e) {
      DistributeException de = new DistributeException();
      de.setExceptionID("DistributeException_5006");
      de.setRootCause(e);
      
      ExceptionManagement em = ExceptionManagement.getInstance();
      em.saveToExpXML(e);

      throw de;
    }
    catch(Exception e)
    {
     DistributeException de = new DistributeException();
     de.setExceptionID("DistributeException_5006");
     de.setRootCause(e);
     
     ExceptionManagement em = ExceptionManagement.getInstance();
     em.saveToExpXML(de);
     
     throw de;
    }
  }

  public LocalEngineAdapter getEngineAdapter() {
    return engineAdapter;
  }

  public MessageProcesser getMessageProcesser(){
    return messageProcesser;
  }

  public EventProcesser getEventProcesser(){
  	
  	return eventProcesser;
  	
  }

  public KeyManager getKeyManager()
  {
    return keyManager;
  }
  
  public MessageService getMessageService() {
    return this.messageService;
  }

  /**
   * Writes v big-endian, most significant byte first: 300 becomes 00 00 01 2C. byteArrayToInt
   * reverses it.
   */
  public static byte[] intToByteArray(int v)
  {
   byte[] array = new byte[4];
   array[0] = (byte) ((v & 0xFF000000) >>> 24);
   array[1] = (byte) ((v & 0x00FF0000) >>> 16);
   array[2] = (byte) ((v & 0x0000FF00) >>> 8);
   array[3] = (byte) ((v & 0x000000FF) >>> 0);
   return array;
  }

  /**
   * Reads the first four bytes as a big-endian int; the 0xFF masks undo sign extension, so byte
   * 0xFF adds 255 rather than -1. Bytes 00 00 01 2C give 300, and a first byte of 0x80 or more
   * gives a negative result. The array needs at least four elements.
   */
  public static int byteArrayToInt(byte[] array)
  {
   int ch1 = array[0] & 0x000000FF;
   int ch2 = array[1] & 0x000000FF;
   int ch3 = array[2] & 0x000000FF;
   int ch4 = array[3] & 0x000000FF;
   return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0)); 
  }


  public SendController getSendController() {
    return sendController;
  }

  /**
   * Returns the registered sender names in HashMap iteration order, which is unspecified; the
   * array is empty before start().
   */
  public String[] getSenderTable()
  {
    String[] senders = new String[senderTable.size()];
    Set set = senderTable.entrySet();
    Iterator i = set.iterator();
    int index=0;
    while(i.hasNext())
    {
      Map.Entry entry = (Map.Entry)i.next();
      senders[index++]=(String)entry.getKey();
    }

    return senders;
  }
  
  
  /**
   * Interrupts the SendController's runner thread if one exists, then shuts down every sender and
   * then every receiver; the tables keep their entries. An OperateException is saved and rethrown
   * as DistributeException_5007, and senders or receivers after the failing one are not shut down.
   */
  public void shutdown() throws DistributeException  {
  	try {
  		started = false;
      SendController sc = DistributeController.instance().getSendController();
      Thread cur = (sc == null) ? null : sc.getRunner();
      if(cur!=null) {
        cur.interrupt();
        cur = null;
      }
      
  		Set set = senderTable.entrySet();
  		
  		for(Iterator i = set.iterator();i.hasNext();){
  			Map.Entry e = (Map.Entry)i.next();
  			String key = (String)e.getKey();
  			Sender sender = (Sender)e.getValue();

  			sender.shutdown();
  		}

  		set = receiverTable.entrySet();
  
  		for(Iterator i = set.iterator();i.hasNext();){
  			Map.Entry e = (Map.Entry)i.next();
  			String key = (String)e.getKey();
  			Receiver receiver = (Receiver)e.getValue();

  			receiver.shutdown();
  		}

    }
	  catch (OperateException e) {
	  	DistributeException de = new DistributeException();
	  	de.setExceptionID("DistributeException_5007");
	  	de.setRootCause(e);
	  	
	  	ExceptionManagement em = ExceptionManagement.getInstance();
		  em.saveToExpXML(e);
	  	throw de;
    }
  }

  /**
   * Reads from the Configurator that start() creates; configer is null before start().
   */
  public String[] getTrustServer()
  {
    return configer.getTrustServer();
  }

  /**
   * Returns the field array itself, so changes made by a caller are seen by sendMessage.
   */
  public String[] getLocalHost()
  {
    return localHost;
  }

}
