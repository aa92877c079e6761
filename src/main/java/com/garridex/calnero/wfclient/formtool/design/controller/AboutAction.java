/*
 * Shows a plain About dialog with three stacked labels: a version line, today's month, day and
 * weekday, and a message picked by the current hour. All text except the fixed words comes from
 * the localized strings of this controller package, looked up by key. The dialog tries to show an
 * icon fetched from the configured server and falls back to no icon.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AboutAction extends AbstractAction {
  public AboutAction() {
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.0"));
  }
  /**
   * The event itself is not read, so every trigger opens the same dialog.
   */
  public void actionPerformed(ActionEvent e) {
    popupAboutPanel();
  }
  public void popupAboutPanel() {
    String infoStr = "Form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.1") + "1.0" +
        I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.2");
    Calendar calender = Calendar.getInstance();
    // Calendar.MONTH counts from 0, so one is added: in March it yields 2 and the label shows 3.
    String timeStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.3") + (calender.get(Calendar.MONTH) + 1) +
        I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.4") + calender.get(Calendar.DAY_OF_MONTH) +
        I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.5");
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
    switch (calender.get(Calendar.DAY_OF_WEEK) - 1) {
      // After the subtraction Sunday is 0 and Saturday is 6, so every weekday hits one case. On a
      // Wednesday DAY_OF_WEEK is 4, which gives 3 and key I18N.9.
      case 0: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.6");
        break;
      }
      case 1: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.7");
        break;
      }
      case 2: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.8");
        break;
      }
      case 3: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.9");
        break;
      }
      case 4: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.10");
        break;
      }
      case 5: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.11");
        break;
      }
      case 6: {
        timeStr += " , " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.12");
        break;
      }
    }
    String tipStr = "";
    // HOUR_OF_DAY runs from 0 to 23, and each of those hours falls in a case, grouped into bands
    // such as 0 to 4, 5 to 7 and 14 to 17. At 14:30 the hour is 14 and the tip uses key I18N.19.
    switch (calender.get(Calendar.HOUR_OF_DAY)) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.13");
        break;
      }
      case 5:
      case 6:
      case 7: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.14");
        break;
      }
      case 8:
      case 9: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.15");
        break;
      }
      case 10: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.16");
        break;
      }
      case 11: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.17");
        break;
      }
      case 12:
      case 13: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.18");
        break;
      }
      case 14:
      case 15:
      case 16:
      case 17: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.19");
        break;
      }
      case 18: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.20");
        break;
      }
      case 19:
      case 20: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.21");
        break;
      }
      case 21:
      case 22: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.22");
        break;
      }
      case 23:
      case 24: {
        tipStr = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.23");
        break;
      }
    }
    JPanel panel = new JPanel();
    // Three rows and one column stack the labels in the order they are added.
    panel.setLayout(new GridLayout(3, 1));
    panel.add(new JLabel(infoStr));
    panel.add(new JLabel(timeStr));
    panel.add(new JLabel(tipStr));
    try {
      // The icon URL is the server address, the icon folder and swing.gif joined as plain strings,
      // so the two settings must carry their own separators.
      JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), panel, "", JOptionPane.PLAIN_MESSAGE,new ImageIcon(new URL(Configeration.SERVER_ADDRESS
          + Configeration.ICON_SUBDIR + "swing.gif")));
    } catch (MalformedURLException e) {
      // Only a malformed URL reaches here, and the same panel is then shown without the custom
      // icon.
      JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), panel, "", JOptionPane.PLAIN_MESSAGE);
    }
  }
}
