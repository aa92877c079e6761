/*
 * Logs an MSN client in as online ("NLN"), calls each target address, waits, then polls until a
 * switchboard session exists before adding that address as a friend and logging out. main does
 * this for one fixed address with the static client. The two addFriend overloads do the same for
 * one address or for a Vector of addresses, using a client built from the given credentials.
 */
package com.garridex.calnero.event.msneven.jmsn;

import java.util.Iterator;
import java.util.Vector;

import rath.msnm.MSNMessenger;
import rath.msnm.SwitchboardSession;

/**
 * Only main assigns the shared static client; each addFriend call uses its own client and
 * session.
 */
public class MSNAddFriend {
	private static MSNMessenger msn;
	public MSNAddFriend() {
	}
	public static void main(String args[]) {
		msn = new MSNMessenger("sender@mail.example", "PASSWORD_PLACEHOLDER");
		msn.setInitialStatus("NLN");
		msn.login();
		try {
			// The friend to be added
			String lastLogin="friend@mail.example";
			msn.doCall(lastLogin);
			// Wait until the friend can appear in the MSN list
			Thread.sleep(15000);
			// The fixed 15-second pause comes before the first doCallWait. After it, the loop
			// polls about once a second and ends only when a session is returned.
			SwitchboardSession ss = msn.doCallWait(lastLogin);
			while(ss==null){
				ss = msn.doCallWait(lastLogin);
				Thread.sleep(1000);
			}
			msn.addFriend(lastLogin);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			msn.logout();
		}
	}
	/**
	 * msg batch add friends
	 */
	public void addFriend(Vector vc,String myMSNLogin,String myMNSPassword){
		MSNMessenger msn = new MSNMessenger(myMSNLogin,myMNSPassword);
		msn.setInitialStatus("NLN");
		msn.login();
		Iterator it=vc.iterator();
		while(it.hasNext()){
			// Each element is cast to String before the try block, so a non-String element ends
			// the method with a ClassCastException.
			String lastLogin=(String)it.next();
			try{
				 msn.doCall(lastLogin);
				 Thread.sleep(15000);
				 SwitchboardSession ss = msn.doCallWait(lastLogin);
				 while(ss==null){
					 ss = msn.doCallWait(lastLogin);
					 Thread.sleep(1000);
				 }
				 msn.addFriend(lastLogin);
			}catch(Exception ex){
				 // A failure for one address is printed and the loop goes on to the next; every
				 // address shares the one login.
				 ex.printStackTrace();
			}
		}
		// Logout runs once, after every address has been tried.
		msn.logout();
	}
	/**
	 * msg add friends
	 */

	public void addFriend(String friendMSNLoginName,String myMSNLogin,String myMNSPassword) {
		MSNMessenger msn = new MSNMessenger(myMSNLogin, myMNSPassword);
		msn.setInitialStatus("NLN");
		msn.login();
		try {
			String lastLogin=friendMSNLoginName;
			msn.doCall(lastLogin);
			Thread.sleep(15000);
			SwitchboardSession ss = msn.doCallWait(lastLogin);
			while(ss==null){
				ss = msn.doCallWait(lastLogin);
				Thread.sleep(1000);
			}
			msn.addFriend(lastLogin);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			msn.logout();
		}
	}
}
