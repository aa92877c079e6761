/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jml.Email;
import net.sf.jml.MsnConnection;
import net.sf.jml.MsnContact;
import net.sf.jml.MsnContactList;
import net.sf.jml.MsnMessenger;
import net.sf.jml.MsnObject;
import net.sf.jml.MsnOwner;
import net.sf.jml.MsnProtocol;
import net.sf.jml.MsnUserStatus;
import net.sf.jml.event.MsnAdapter;

public final class MsnMessengerFactory {
	private MsnMessengerFactory() {
	}

	public static MsnMessenger createMsnMessenger(String email, String password) {
		// The password is dropped in this stub, while jml uses it to log in.
		return new OfflineMessenger(email);
	}

	/** A messenger that cannot reach the MSN network and so never comes online. */
	private static final class OfflineMessenger implements MsnMessenger, MsnOwner, MsnContactList {
		private final String email;
		private final List listeners = new ArrayList();
		private final Map friends = new HashMap();
		private MsnUserStatus initStatus = MsnUserStatus.ONLINE;

		OfflineMessenger(String email) {
			this.email = email;
		}

		public void setSupportedProtocol(MsnProtocol[] protocols) {
		}

		public MsnOwner getOwner() {
			return this;
		}

		public void addListener(MsnAdapter listener) {
			listeners.add(listener);
		}

		/**
		 * Unlike jml, whose login connects to MSN, this stub only passes each listener an
		 * IOException.
		 */
		public void login() {
			for (int i = 0; i < listeners.size(); i++) {
				((MsnAdapter) listeners.get(i)).exceptionCaught(this, new IOException("MSN network not available: " + email
						+ " cannot log in"));
			}
		}

		public void logout() {
			for (int i = 0; i < listeners.size(); i++) {
				((MsnAdapter) listeners.get(i)).logout(this);
			}
		}

		public MsnConnection getConnection() {
			return null;
		}

		public MsnContactList getContactList() {
			return this;
		}

		public void addFriend(final Email friend, final String friendlyName) {
			friends.put(friend, new MsnContact() {
				public Email getEmail() {
					return friend;
				}

				public String getDisplayName() {
					return friendlyName;
				}
			});
		}

		public void removeFriend(Email friend, boolean block) {
			friends.remove(friend);
		}

		public void sendText(Email to, String text) {
			throw new IllegalStateException("MSN network not available: no message to " + to);
		}

		public MsnContact getContactByEmail(Email friend) {
			return (MsnContact) friends.get(friend);
		}

		public void setInitStatus(MsnUserStatus status) {
			initStatus = status;
		}

		public MsnUserStatus getStatus() {
			return MsnUserStatus.OFFLINE;
		}

		public String getDisplayName() {
			return email;
		}

		public void setInitDisplayPicture(MsnObject picture) {
		}

		public String toString() {
			return email;
		}
	}
}
