/*
 * Announces this host to the distribution group and manages certificates and trust relations
 * through one shared instance. publishCer writes the local certificate file if it is missing and
 * then gives the instance to the thread pool. run repeatedly publishes a host record, sleeps, and
 * ages the host table in the database. Host, trust-create and trust-delete messages pass through
 * sendMessage, which frames each XML text as a 4-byte length, the data and its signature, and
 * sends it with a three-entry property set. Certificates are sent unframed by sendCer and saved by
 * saveCer.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.security.DigitalSignner;
import com.garridex.calnero.distribute.util.Common;
import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.threadpool.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * 说明：消息Service。
 */
public class MessageService implements Runnable{
	
	/**
	 * Lazily created shared instance returned by getInstance; the constructor is protected so
	 * other code goes through getInstance.
	 */
	private static MessageService messageService;
	
	private String sendInterval;
	private String groupName;
	private String desc;
	private String[] trustServer;
	
	private String ip,port,webport;

	/**
	 * 构造函数。
	 */
	protected MessageService(){
	}
	
	public static MessageService getInstance(){
		if(messageService==null){
			messageService=new MessageService();
		}
		return messageService;
	}

	public void publishCer() throws OperateException{
		// Entries 0, 1 and 2 of the host array are taken as ip, port and webport; publishLocalHost
		// reads these fields, so they are set before the instance is handed to the thread pool
		// below.
		String[] host=DistributeController.instance().getLocalHost();
		ip=host[0];
		port=host[1];
		webport=host[2];
		
		// The certificate is stored in the working directory as <ip>.cer and exported only when
		// that file does not exist yet; an existing file is left unchanged.
		File f=new File(ip+".cer");
		if(!f.exists()){
			byte[] data = DistributeController.instance().getKeyManager().exportCertificate("mykey");
			try{
				FileOutputStream fout=new FileOutputStream(ip+".cer");
				fout.write(data);
				fout.close();						
			}catch(Exception e){
				// A write failure is wrapped as DistributeException_0509, with the cause's message
				// as parameter "1".
				HashMap m=new HashMap();
				m.put("1", e.getMessage());
				DistributeException de=new DistributeException();
				de.setExceptionID("DistributeException_0509");
				de.setHsExceptionParam(m);
				de.setRootCause(e);
				throw de;
			}
		}
		
		ThreadPool threadPool = PoolFactory.getInstance().getThreadPool();
		threadPool.getThread(this);
	}
	
	public void run(){
		while(true){
			// Each pass publishes, then sleeps sendInterval milliseconds, then runs check. An
			// exception anywhere is printed and skips the rest of that pass, so check runs only
			// after a successful publish and sleep.
			try{
				publishLocalHost();
				Thread.sleep(Integer.parseInt(sendInterval));
				check();
			}catch(Exception ex){
				ex.printStackTrace();
			}			
		}
	}
	
	private void publishLocalHost() throws OperateException{
		String[] message=new String[1];
		message[0]="<?xml version=\"1.0\" encoding=\"gb2312\"?>\n <calnero>\n"
				+ "<distribute>\n"					
				+ "<host ip=\""+ip+"\""
				+ " port=\""+port+"\""
				+ " webport=\""+webport+"\""
				+ " group=\""+groupName+"\""
				+ " desc=\""+desc+"\""							
				+" />\n"
				+"</distribute>\n</calnero>";
		
		// One property triple for the one message: the publish-host type, the local ip, and an
		// empty third entry.
		String[][] p=new String[1][3];
		p[0][0]=Common.PBULISH_HOST+"";
		p[0][1]=ip;
		p[0][2]="";
		
		sendMessage(message,p);
	}
	
	public void sendCer(String ip,String localIP) throws OperateException{
		// The certificate is sent as raw bytes, without the length prefix and signature that
		// sendMessage adds. Its properties name the sending and the target address.
		byte[] cer=DistributeController.instance().getKeyManager().exportCertificate("mykey");
		String[] p=new String[3];
		p[0]=Common.SEND_CER+"";
		p[1]=localIP;
		p[2]=ip;
		
		JmsHostSender sender=(JmsHostSender)DistributeController.instance().lookupSender(Common.SENDER);
		
		sender.sendMessage(cer,sender.getProviderUrl()+"/"+sender.getDestinationName(),p);
	}
	
	public void saveCer(byte[] data,String name) throws DistributeException{
		try{
			// Both paths are made canonical, and the target must sit directly in the working
			// directory. For example "a" becomes <base>/a.cer and is written, while "../a"
			// resolves outside it and throws an IOException, which is reported as
			// DistributeException_0510.
			File base=new File("").getAbsoluteFile().getCanonicalFile();
			File target=new File(base,name+".cer").getCanonicalFile();
			if(!base.equals(target.getParentFile())){
				throw new IOException("Invalid certificate file name: "+name);
			}
			FileOutputStream fout=new FileOutputStream(target);
			fout.write(data);
			fout.close();					
		}catch(Exception e){
			HashMap m=new HashMap();
			m.put("1", e.getMessage());
			DistributeException de=new DistributeException();
			de.setExceptionID("DistributeException_0510");
			de.setHsExceptionParam(m);
			de.setRootCause(e);
			throw de;
		}
	}
	
	public void createTrust(String trust) throws OperateException{
		// One XML message and one property triple (type, first ip, second ip) are built for each
		// pair; sendMessage pairs message[i] with p[i].
		String[][] result=split(trust);
		String[] message=new String[result.length];
		String[][] p=new String[result.length][3];
		for(int i=0;i<result.length;i++){
			message[i]="<?xml version=\"1.0\"?>\n <calnero>\n"
				+ "<distribute>\n"
				+ "<trust ip1=\""+result[i][0]+"\""
				+ " ip2=\""+result[i][1]+"\" "
				+"  action=\"create\" />\n"
				+"</distribute>\n</calnero>";
			p[i][0]=Common.CREATE_TRUST+"";
			p[i][1]=result[i][0];
			p[i][2]=result[i][1];
		}
		sendMessage(message,p);
	}

	public void deleteTrust(String distrust) throws OperateException{
		String[][] result=split(distrust);
		String[] message=new String[result.length];
		String[][] p=new String[result.length][3];
		for(int i=0;i<result.length;i++){
			message[i]="<?xml version=\"1.0\"?>\n <calnero>\n"
				+ "<distribute>\n"
				+ "<trust ip1=\""+result[i][0]+"\""
				+ " ip2=\""+result[i][1]+"\" "
				+"  action=\"delete\" />\n"
				+"</distribute>\n</calnero>";
			p[i][0]=Common.DELETE_TRUST+"";
			p[i][1]=result[i][0];
			p[i][2]=result[i][1];
		}
		sendMessage(message,p);
	}
	
	private String[][] split(String text){
		// Null or blank input gives an empty array, so createTrust and deleteTrust then send
		// nothing.
		if(text==null || text.trim().length()==0){
			return new String[0][0];
		}
		
		StringTokenizer st = new StringTokenizer(text, ",", false);
		
		// Commas separate pairs and "-" separates the two parts of a pair: "a-b,c-d" gives
		// [[a,b],[c,d]]. A token with no "-", such as "a", leaves its second cell null.
		String result[][]=new String[st.countTokens()][2];
		int k=0;
		while (st.hasMoreTokens()){
			String temp1 = st.nextToken();
			StringTokenizer st1 = new StringTokenizer(temp1, "-", false);
			int i=0;
			while (st1.hasMoreTokens()){
				result[k][i]=st1.nextToken();
				i++;
			}
			k++;
		}
		return result;
	}
	
	/**
	 * The method is synchronized, so the publishing thread and callers of the trust methods do not
	 * interleave sends. message and prop must be the same length, since entry i of each is used
	 * together.
	 */
	private synchronized void sendMessage(String[] message,String[][] prop) throws OperateException{
		for(int i=0;i<message.length;i++){
			byte[] data=message[i].getBytes();
			
			byte[] signedData=DigitalSignner.getInstanse().sign(data);
			
			byte[] messageLength=MessageService.intToByteArray(data.length);
			
			// Frame layout: 4-byte length, data, signature. The length counts only the data, so a
			// reader can split data from signature. For example, 100 data bytes and a 128-byte
			// signature make 232 bytes starting 00 00 00 64.
			byte[] all = new byte[data.length+signedData.length+messageLength.length];
			System.arraycopy(messageLength, 0, all, 0, messageLength.length);
			System.arraycopy(data, 0, all, messageLength.length, data.length);
			System.arraycopy(signedData, 0, all, messageLength.length+data.length, signedData.length);
			
			JmsHostSender sender=(JmsHostSender)DistributeController.instance().lookupSender(Common.SENDER);
			sender.sendMessage(all,sender.getProviderUrl()+"/"+sender.getDestinationName(),prop[i]);
		}
	}
	
	private void check() throws OperateException{
		// The delete runs before the increment, so a host row at state 2 becomes 3 on this pass
		// and is removed on the next pass.
		String[] sql={"delete from t_distribute_host where state>=3","update t_distribute_host set state = state+1"};
		DbTools.execSql(sql);
	}
	
	/**
	 * Writes the int big-endian, most significant byte first; 300 becomes 00 00 01 2C. The offset
	 * is always 0.
	 */
	private static byte[] intToByteArray( int v ){
		int offset=0;
		byte[] b = new byte[4];
		b[offset+0] = (byte)((v >>> 24) & 0xFF);
		b[offset+1] = (byte)((v >>> 16) & 0xFF);
		b[offset+2] = (byte)((v >>> 8) & 0xFF);
		b[offset+3] = (byte)((v >>> 0)  & 0xFF);
		return b;
	}
	
	public void setSendInterval(String sendInterval) {
		this.sendInterval = sendInterval;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTrustServer(String[] trustServer) {
		this.trustServer = trustServer;
	}

}
