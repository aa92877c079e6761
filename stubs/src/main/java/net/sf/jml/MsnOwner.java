/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml;

public interface MsnOwner {
	void setInitStatus(MsnUserStatus status);

	MsnUserStatus getStatus();

	String getDisplayName();

	void setInitDisplayPicture(MsnObject picture);
}
