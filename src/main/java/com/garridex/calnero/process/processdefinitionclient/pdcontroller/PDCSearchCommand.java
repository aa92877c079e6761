/*
 * Asks for a search key in a modal dialog and lists each activity and transition of the current
 * diagram's process whose whole name matches it. Matching is case-sensitive, with '*' for any run
 * of characters and '?' for one. Each hit goes to the message panel as a search message.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelErrorMessage;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class PDCSearchCommand extends PDCCommand
{
	public PDCSearchCommand()
	{}

	public PDCSearchCommand(String name)
	{super(name);}

	public PDCSearchCommand(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{
		DlgSearch dlg = new DlgSearch(Globals.getMainFrame(),"" ,true);
		dlg.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                         "I18N.43"));
		dlg.setModal(true);
		dlg.setSize(307,100);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 307 by 100 dialog on the screen; show blocks until the modal dialog closes,
		// so getStrKey is read afterwards.
		dlg.setLocation((d.width - dlg.getSize().width) / 2,(d.height - dlg.getSize().height) / 2);
		dlg.show();
		String str = dlg.getStrKey();
		dlg.dispose();
		if(str != null)
		{
			search(str);
		}
	}

	private void search(String strKey)
	{
		if(strKey == null)
		{
			MessageManager.showFlashMessage(1022);
			return;
		}

		if(Globals.getCurDiagram() == null)
		{
			return;
		}

		WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
		ArrayList activities = wfpm.getAllActivitys();
		ArrayList transitions = wfpm.getAllTransitions();
		ArrayList arySearch = new ArrayList();
		for(int i = 0; i < activities.size(); i++)
		{
			ActivityModel am = (ActivityModel)activities.get(i);
			String strName = am.getName();
			// Elements with a null or empty name are never matched, even by a key of "*".
			if(strName == null || strName.length() == 0)
				continue;
			if(compareString(strName,strKey) == true)
			{
				arySearch.add(am);
			}
		}

		for(int i = 0; i < transitions.size(); i++)
		{
			TransitionModel am = (TransitionModel)transitions.get(i);
			String strName = am.getName();
			if(strName == null || strName.length() == 0)
				continue;
			if(compareString(strName,strKey) == true)
			{
				arySearch.add(am);
			}
		}

		// display result
		if(arySearch.size() == 0)
		{
			MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                            "I18N.44"));
			return;
		}
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                        "I18N.45") + arySearch.size() +
                                        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                        "I18N.46"));
		for(int i = 0; i < arySearch.size(); i++)
		{
			ElementModel em = (ElementModel)arySearch.get(i);
            ElementModel parentModel = em.getParent();
            ActivityModel inlineModel;
            // A parent that is not the process is cast to ActivityModel and passed as the inline
            // model of the hit.
            if (parentModel instanceof WorkflowProcessModel)
                inlineModel = null;
            else
                inlineModel = (ActivityModel)parentModel;
            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(),wfpm,inlineModel,new ElementModel[]{em},1023,"");
            MessageManager.showMessage(mem,MessageManager.SEARCH_MESSAGE);
		}
	}

	// Matches src against a key with '*' and '?' wildcards
	private boolean compareString(String src,String key)
	{
		// cur is the index in src of the next character still to be matched.
		int cur = 0;
		char ck;
		nextKeyChar:
		for(int i = 0; i < key.length(); i++)
		{
			ck = key.charAt(i);
			if(ck == '*')
			{
				// This loop advances i past each char it reads, so key.substring(i) is the rest of
				// the key after ck.
				while((ck == '*' || ck == '?') && i < key.length())
				{
					ck = key.charAt(i++);
					// Each '?' in a star run raises cur, the earliest src index for the next
					// literal, so "a*?c" matches "abc" but not "ac".
					if(ck == '?')
						cur++;
				}
				// Trailing wildcards match whatever is left of src, once each '?' has taken a
				// character.
				if(ck == '*' || ck == '?')
					return cur <= src.length();
				// After a '*', each later occurrence of the next literal char is tried in turn
				// against the rest of the key, so "a*c" matches "acbc".
				for(int j = cur; j < src.length(); j++)
				{
					if(src.charAt(j) == ck && compareString(src.substring(j + 1), key.substring(i)))
						return true;
				}
				return false;
			} else
			if(ck == '?')
			{
				// offset counts the characters read in the '?' run, including the literal that
				// ends it, and is cut back to the number of '?' marks below.
				int offset = 0;
				while(ck == '?' && i < key.length())
				{
					offset++;
					ck = key.charAt(i++);
					if(ck == '*')
					{
						// For a '*' after '?' marks, each mark consumes one char, and i steps back
						// so the loop's i++ lands on the '*', e.g. "?*x" on "abx" sets cur to 1,
						// then finds x at index 2.
						cur += offset - 1;
						i = i - 2;
						continue nextKeyChar;
					}
				}
				if(offset > 0 && ck != '?')
					offset--;
				boolean bFind = false;
				if(offset == 0)
					cur++;
				else
					cur += offset;
				// Trailing '?' marks match only when they use up exactly the rest of src.
				if(ck == '?' && cur == src.length())
					return true;
				if(cur >= src.length())
					return false;
				// The literal after the marks must sit right at cur, e.g. "a?c" on "abc" checks
				// index 2 for 'c'.
				if(src.charAt(cur) != ck)
					return false;
				cur++;
				// The inner loop moved i past the literal, and stepping back lets the for loop's
				// i++ land just after it.
				i--;
			} else
			if(cur < src.length() && ck == src.charAt(cur))
			{
				cur++;
			} else
			{
				return false;
			}
		}

		// The key must use up all of src, so the key "ab" does not match the name "abc".
		if(cur == src.length())
			return true;
		return false;
	}
}
