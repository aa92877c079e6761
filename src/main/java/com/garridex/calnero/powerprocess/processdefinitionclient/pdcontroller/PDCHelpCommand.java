/*
 * Opens the JavaHelp help set when the command's action fires; execute does nothing.
 * actionPerformed builds a file URL to help/processhelp/help.hs and loads it into a HelpSet with a
 * localized title. It then creates a HelpBroker and hands the incoming event to
 * CSH.DisplayHelpFromSource. Any failure along the way ends in a localized message dialog on the
 * main frame.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCHelpCommand extends PDCCommand
{

  public PDCHelpCommand()
  {
  }

  public PDCHelpCommand(String label)
  {
    super(label);
  }

  public PDCHelpCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
  }

  public void actionPerformed(ActionEvent ae)
  {
    try
      {
        URL url = null;
        String filesepartor = System.getProperty("file.separator");
        String osName = System.getProperty("os.name");
        // On systems whose os.name does not start with win in any letter case, the last four
        // characters of user.dir are cut off first. For user.dir /opt/app/bin the URL becomes
        // file:/opt/app/help/processhelp/help.hs. A user.dir shorter than four characters makes
        // substring throw, and the catch below handles it.
        if (! (osName.toLowerCase().startsWith("win")))
        {
          url = new URL("file:" +
                        (System.getProperty("user.dir")).substring(0,
              System.getProperty("user.dir").length() - 4) +
                        filesepartor +
                        "help" +
                        filesepartor +
                        "processhelp" +
                        filesepartor +
                        "help" +
                        ".hs");
        }
        else
        {
          // On Windows, user.dir is used whole as the base of the help path.
          url = new URL("file:" + System.getProperty("user.dir") +
                        filesepartor +
                        "help" +
                        filesepartor +
                        "processhelp" +
                        filesepartor +
                        "help" +
                        ".hs");
        }

        HelpSet hs = new HelpSet(null, url);
        // The help set title comes from the I18N bundle and replaces whatever title the .hs file
        // provides.
        hs.setTitle(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
            "I18N.32"));
        HelpBroker hb = hs.createHelpBroker();
        // The original event is passed through so CSH can work out from its source which help to
        // display.
        new CSH.DisplayHelpFromSource(hb).actionPerformed(ae);

      }
      catch (Exception e)
      {
        // Every exception, from building the URL to displaying help, ends here with only a
        // localized dialog; the exception itself is not reported.
        JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
            "I18N.33"));
      }
  }
}
