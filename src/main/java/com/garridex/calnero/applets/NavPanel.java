/*
 * Sets how the applet's tree panel reacts to clicks, using fields it inherits. A left click opens
 * the node's URL, prefixed with the default server when it is relative, in the "Status" frame, and
 * records the node as selected. A right click on a node that has a URL or popups shows a popup
 * menu. The menu holds the two shared open items, then a separator, then the node's popup entries
 * built recursively.
 */
package com.garridex.calnero.applets;

import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * The particular TreePanel that is used in the NavApplet.  Mainly
 * this class allows certain things to be "customized".
 * 
 */
class NavPanel extends TreePanel {

	/**
	 * A null label gives a separator and sub-entries give a nested Menu; otherwise the item's
	 * action command is the URL, prefixed with "target='x' " when a target is set.
	 */
	private void fillNodePopups(Menu thisMenu, Vector popups) {
	    int i;
	    for(i = 0; i < popups.size(); i++) {
	      TreeNodePopup p = (TreeNodePopup) popups.elementAt(i);
	      if(p.mLabel == null)
		thisMenu.addSeparator();
	      else if(p.mSubMenus == null) {
		MenuItem item = new MenuItem(p.mLabel);
		if(p.mUrl != null) {
		  if(p.mTarget != null) {
		    item.setActionCommand("target='" + p.mTarget + "' " + p.mUrl);
		  }
		  else item.setActionCommand(p.mUrl);
		}
			
		thisMenu.add(item);
			
	      } else {
		Menu sub = new Menu(p.mLabel);
		fillNodePopups(sub, p.mSubMenus);
		thisMenu.add(sub);
	      }
	    }
	  }

	@Override
	protected void leftClick(Event e, TreeNode n) {
	    try {
	      String url = n.mUrl;
	      if(url == null)
		return;
	      
	      if (!n.mUrl.startsWith("http://"))
		url = mDefaultServer + url;
	
	      URL loc = new URL(url);
	      mAppletContext.showDocument(loc, "Status");
	
	      if(mSelected != null && mSelected == n && mSelected.mIsExpanded)
		return;
	
	      mSelected = n;
	    } catch (MalformedURLException ex) {
	      ex.printStackTrace();
	    } catch (Exception ex) {
	      System.out.println(ex);
	    }
	  }

	private PopupMenu makePopupMenu(TreeNode n) {
		PopupMenu popup = new PopupMenu();

		// The same two menu items are reused for every popup, so their action commands are
		// overwritten with the URL of the clicked node.
		mMenuOpen.setActionCommand(n.mUrl);
		mMenuOpenNew.setActionCommand(n.mUrl);

		popup.add(mMenuOpen);
		popup.add(mMenuOpenNew);
		
		if (n.mPopups != null) {
			popup.addSeparator();
			fillNodePopups(popup,n.mPopups);
			}
		return popup;
	}

	@Override
	protected void rightClick(Event e, TreeNode n) {
	    if( n.mPopups != null || n.mUrl != null ){
		PopupMenu pop = makePopupMenu(n);
		add(pop);
		pop.show(this, e.x, e.y);
	      }
	  }

}
