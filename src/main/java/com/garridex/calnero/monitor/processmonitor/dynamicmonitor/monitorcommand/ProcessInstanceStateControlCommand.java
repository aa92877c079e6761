/*
 * Suspends, resumes or terminates the monitored process instance on the remote enactment service.
 * execute picks the operation by comparing the command's name with three localized strings. It
 * reads the service address, process instance ID, user name and auto timer from Globaldata and the
 * current diagram from Globals. It then fetches a ProcessMonitor through MonitorConnection and
 * reports success or failure in a modal message box. Each operation runs only when no diagram
 * component is selected, and a name matching none of the strings does nothing.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;

import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ProcessInstanceStateControlCommand
		extends PDCCommand {

	/**
	 * Set only by the named constructors, this is the sole input that chooses the branch in
	 * execute. The no-argument constructor leaves it null, so execute needs an instance built with
	 * a name.
	 */
	private String Strname;

	public ProcessInstanceStateControlCommand() {
	}

	public ProcessInstanceStateControlCommand(String name) {
		super(name);
		this.Strname = name;
	}

	public ProcessInstanceStateControlCommand(String name, ImageIcon icon) {
		super(name, icon);
		this.Strname = name;
	}

	public void execute() {
		// Starts empty and receives a localized prefix plus the exception text when an operation
		// fails.
		String result = "";
		//referent to Diagram to get Selected Object in the Diagram;
		Diagram curEditor = Globals.getCurDiagram();
		// These lines sit outside any try block, so Globals must hold a current diagram. The
		// selection is read once and checked by whichever branch matches.
		AbstractComponent[] selectedControl = curEditor.getCurComponents();

		// The name is compared with the string for the current locale, so the caller must build
		// the command with the same key lookup to reach this branch.
		if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.34"))) {
			try {
				// A failure reading the address or connecting skips the inner handlers and lands
				// in the outer catch below.
				String monitorIP = Globaldata.getEnactmentAPI();
				ProcessMonitor monitor = MonitorConnection.getProcessMonitor(
						monitorIP);
				// With any component selected, this branch does nothing and shows no message.
				if (selectedControl.length == 0)
				{
					try {
						monitor.suspendProcess(Globaldata.getMonitorProcessInsID(), Globaldata.getUserName());
						JOptionPane.showMessageDialog(null,
								"<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.1") + "</html>",
													  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
													  JOptionPane.DEFAULT_OPTION);
					}
					catch (com.garridex.calnero.enactmentservice.exception.
						   OperateException ex) {
						// OperateException and RemoteException get the same prefix and precede the
						// generic catch, since a subclass catch must come before Exception.
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.3") + ex;
						// The html wrapper makes the option pane render the message as HTML.
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
								I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);
					}
					catch (RemoteException ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.3") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
								I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);
					}
					catch (Exception ex) {
						// Catches anything else thrown by the suspend call or its success box,
						// using a separate prefix key.
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.4") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
													  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
													  JOptionPane.DEFAULT_OPTION);
					}
				}
			}
			catch (Exception ex) {
				// Reached when fetching the address or the monitor fails, or when something
				// escapes the inner handlers.
				result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.4") + ex;
				JOptionPane.showMessageDialog(null,
						"<html>" + result + "</html>",
						I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
						JOptionPane.DEFAULT_OPTION);
			}
		}

		else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.35"))) {
			// Same shape as the suspend branch, calling resumeProcess with its own message keys.
			try {
				String monitorIP = Globaldata.getEnactmentAPI();
				ProcessMonitor monitor = MonitorConnection.getProcessMonitor(
						monitorIP);
				if (selectedControl.length == 0)
				{
					try {
						monitor.resumeProcess(Globaldata.getMonitorProcessInsID(), Globaldata.getUserName());
						JOptionPane.showMessageDialog(null,
								"<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.6") + "</html>",
													  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
													  JOptionPane.DEFAULT_OPTION);
					}
					catch (com.garridex.calnero.enactmentservice.exception.
						   OperateException ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.7") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
								I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);

					}
					catch (RemoteException ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.7") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
								I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);
					}
					catch (Exception ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.8") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
								I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);
					}
				}
			}
			catch (Exception ex) {
				result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.8") + ex;
				JOptionPane.showMessageDialog(null,
						"<html>" + result + "</html>",
						I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
						JOptionPane.DEFAULT_OPTION);
			}
		}

		else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.36"))) {
			try {
				// Errors from connecting or from hasProcessIns go to this branch's outer catch.
				String monitorIP = Globaldata.getEnactmentAPI();
				ProcessMonitor monitor = MonitorConnection.getProcessMonitor( monitorIP);

				// A missing instance only produces a message. Execution continues, and terminate
				// is still attempted when nothing is selected.
				if (!monitor.hasProcessIns(Globaldata.getMonitorProcessInsID()))
					JOptionPane.showMessageDialog(null,"<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.37")+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"), JOptionPane.DEFAULT_OPTION);

				if (selectedControl.length == 0)
				{
					try {
						monitor.terminateProcess(Globaldata.getMonitorProcessInsID(), Globaldata.getUserName());
						JOptionPane.showMessageDialog(null,
								"<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.10") + "</html>",
													  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
													  JOptionPane.DEFAULT_OPTION);
						// Runs only after terminate succeeds and the user dismisses the modal
						// message. If terminate throws, the shared timer keeps running.
						Globaldata.getGlobalAutoTimer().stop();
					}

					catch (com.garridex.calnero.enactmentservice.exception.
						   OperateException ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.11") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
																  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);

					}
					catch (RemoteException ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.11") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
																  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);
					}
					catch (Exception ex) {
						result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.12") + ex;
						JOptionPane.showMessageDialog(null,
								"<html>" + result + "</html>",
																  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.2"),
								JOptionPane.DEFAULT_OPTION);

					}
				}
			}
			catch (Exception ex) {
				// This box takes its title from key I18N.38, while every other box in this class
				// uses I18N.2.
				result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.12") + ex;
				JOptionPane.showMessageDialog(null,
						"<html>" + result + "</html>",
															  I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.38"),
						JOptionPane.DEFAULT_OPTION);
			}
		}

	}

}
