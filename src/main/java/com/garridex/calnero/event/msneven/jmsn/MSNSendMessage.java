package com.garridex.calnero.event.msneven.jmsn;

import I18N.I18NTools;

import java.util.Iterator;
import java.util.Vector;

import rath.msnm.MSNMessenger;
import rath.msnm.SwitchboardSession;
import rath.msnm.msg.MimeMessage;

/**
 * The main method uses one static client; each send method uses its own client for its session.
 */
public class MSNSendMessage {
	private static  MSNMessenger msn;
	 public MSNSendMessage() {
	    }
	public static void main(String args[]) {
		msn = new MSNMessenger("sender@mail.example", "PASSWORD_PLACEHOLDER");
		msn.setInitialStatus("NLN");
		msn.login();

		try {
			// Recipient of the message
			String lastLogin="friend@mail.example";
			msn.doCall(lastLogin);
			Thread.sleep(10000);
			// The recipient must be reachable and added as a friend to receive the message
			SwitchboardSession ss = msn.doCallWait(lastLogin);
			MimeMessage msg = new MimeMessage();
			msg.setKind(2);
			msg.setMessage("你好,周末愉快!");
			int timeOut=0;
			// Gives up after ten one-second retries, so ss can still be null here.
			while(ss==null&&timeOut<10){
				ss = msn.doCallWait(lastLogin);
				Thread.sleep(1000);
				timeOut++;
			}
			// The remove and re-add run before the send on every call, even when the address is
			// already a friend.
			msn.removeFriend(lastLogin);
			msn.addFriend(lastLogin);
			// A null session after the timeout throws here, and the catch prints the "friend not
			// present" text.
			ss.sendInstantMessage(msg);
		} catch (Exception ex) {
			System.out.print("您要发消息的好友不在");
		}finally{
			msn.logout();
		}
	}
	/**
	 * 
	 * @param vc
	 * @param myMSNLogin
	 * @param myMSNPassword
	 * @param massage
	 */
	public void sendMessage(Vector vc,String myMSNLogin,String myMSNPassword,String massage){
		MSNMessenger msn = new MSNMessenger(myMSNLogin, myMSNPassword);
		msn.setInitialStatus("NLN");
		msn.login();
		// Each recipient costs at least 10 seconds, and a failure is only printed before moving
		// on.
		Iterator it=vc.iterator();
		while(it.hasNext()){
			// Recipient of the message
			String lastLogin=(String)it.next();
			try{
				 msn.doCall(lastLogin);
				 Thread.sleep(10000);
				 // The recipient must be reachable and added as a friend to receive the message
				 SwitchboardSession ss = msn.doCallWait(lastLogin);
				 MimeMessage msg = new MimeMessage();
				 msg.setKind(2);
				 msg.setMessage(massage);
				 int timeOut=0;
				 while(ss==null&&timeOut<10){
					 ss = msn.doCallWait(lastLogin);
					 Thread.sleep(1000);
					 timeOut++;
				 }
				 msn.removeFriend(lastLogin);
				 msn.addFriend(lastLogin);
				 ss.sendInstantMessage(msg);
			}catch(Exception ex){
				System.out.print(I18NTools.getString("com.garridex.calnero.event.msneven.jmsn","yourFriend")+lastLogin+I18NTools.getString("com.garridex.calnero.event.msneven.jmsn","notExist"));
			}
		}
		// Not in a finally block, so an exception thrown outside the per-recipient try skips the
		// logout.
		msn.logout();
	}
	public void sendMessage(String messageAcceptLonginName,String myMSNLogin, String myMSNPassword,String massage){
		MSNMessenger msn = new MSNMessenger(myMSNLogin, myMSNPassword);
		msn.setInitialStatus("NLN");
		msn.login();
		try {
			// Recipient of the message
			String lastLogin=messageAcceptLonginName;
			msn.doCall(lastLogin);
			Thread.sleep(10000);
			// The recipient must be reachable and added as a friend to receive the message
			SwitchboardSession ss = msn.doCallWait(lastLogin);
			MimeMessage msg = new MimeMessage();
			msg.setKind(2);
			msg.setMessage(massage);
			int timeOut=0;
			while(ss==null&&timeOut<10){
				ss = msn.doCallWait(lastLogin);
				Thread.sleep(1000);
				timeOut++;
			}
			msn.removeFriend(lastLogin);
			msn.addFriend(lastLogin);
			ss.sendInstantMessage(msg);
		} catch (Exception ex) {
			System.out.print(I18NTools.getString("com.garridex.calnero.event.msneven.jmsn","yourFriend")+messageAcceptLonginName+I18NTools.getString("com.garridex.calnero.event.msneven.jmsn","notExist"));
		}finally{
			msn.logout();
		}
	}
}
