/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml;

public final class Email {
	private final String address;

	private Email(String address) {
		this.address = address;
	}

	/** Returns null when the text is no e-mail address. */
	public static Email parseStr(String text) {
		if (text == null || text.indexOf("@") <= 0) {
			return null;
		}
		return new Email(text.trim());
	}

	public String getEmailAddress() {
		return address;
	}

	public boolean equals(Object o) {
		return o instanceof Email && ((Email) o).address.equalsIgnoreCase(address);
	}

	public int hashCode() {
		return address.toLowerCase().hashCode();
	}

	public String toString() {
		return address;
	}
}
