/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml;

import net.sf.jml.event.MsnAdapter;

public interface MsnMessenger {
	void setSupportedProtocol(MsnProtocol[] protocols);

	MsnOwner getOwner();

	void addListener(MsnAdapter listener);

	void login();

	void logout();

	/** Null while the messenger is not connected. */
	MsnConnection getConnection();

	MsnContactList getContactList();

	void addFriend(Email email, String friendlyName);

	void removeFriend(Email email, boolean block);

	void sendText(Email email, String text);
}
