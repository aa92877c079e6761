/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml.event;

import net.sf.jml.MsnContact;
import net.sf.jml.MsnMessenger;
import net.sf.jml.MsnSwitchboard;
import net.sf.jml.message.MsnControlMessage;
import net.sf.jml.message.MsnDatacastMessage;
import net.sf.jml.message.MsnInstantMessage;
import net.sf.jml.message.MsnSystemMessage;
import net.sf.jml.message.MsnUnknownMessage;

/** Listener of a messenger; every event is ignored unless a subclass overrides it. */
public class MsnAdapter {
	public void instantMessageReceived(MsnSwitchboard switchboard, MsnInstantMessage message, MsnContact contact) {
	}

	public void systemMessageReceived(MsnMessenger messenger, MsnSystemMessage message) {
	}

	public void controlMessageReceived(MsnSwitchboard switchboard, MsnControlMessage message, MsnContact contact) {
	}

	public void datacastMessageReceived(MsnSwitchboard switchboard, MsnDatacastMessage message, MsnContact contact) {
	}

	public void unknownMessageReceived(MsnSwitchboard switchboard, MsnUnknownMessage message, MsnContact contact) {
	}

	public void exceptionCaught(MsnMessenger messenger, Throwable throwable) {
	}

	public void loginCompleted(MsnMessenger messenger) {
	}

	public void logout(MsnMessenger messenger) {
	}

	public void contactListInitCompleted(MsnMessenger messenger) {
	}

	public void contactListSyncCompleted(MsnMessenger messenger) {
	}

	public void switchboardClosed(MsnSwitchboard switchboard) {
	}

	public void switchboardStarted(MsnSwitchboard switchboard) {
	}

	public void contactAddedMe(MsnMessenger messenger, MsnContact contact) {
	}
}
