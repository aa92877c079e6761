/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml.message;

public class MsnInstantMessage extends MsnMessage {
	private String content = "";
	private boolean italic;
	private int fontRGBColor;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setFontRGBColor(int fontRGBColor) {
		this.fontRGBColor = fontRGBColor;
	}
}
