/*
 * Applies one state change to the single activity selected in the current monitor diagram,
 * choosing the change by comparing the command's name with localized labels.
 * PDCCommand.actionPerformed calls execute, which reads the selection from Globals, opens a remote
 * ProcessMonitor through MonitorConnection with the address held in Globaldata, and calls the
 * matching operation with the activity's ids and the current user name. Every outcome, success or
 * failure, is reported in a modal message dialog, and nothing is returned or thrown. A selection
 * that is empty, has several items or is not an activity view is ignored with no message.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ProcessWorkItemPanel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;

import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The operation is picked again on every execute by matching Strname against the localized labels,
 * so a name that equals none of them makes execute do nothing.
 */
public class ActivityInstanceStateControlCommand extends PDCCommand {
    /**
     * Compared with the localized labels in execute through equals, so it must be set by one of
     * the constructors taking a name before the command runs.
     */
    private String Strname;
    private String operator;

    public ActivityInstanceStateControlCommand() {
    }

    /**
     * Constructor for ActivityInstanceStateControlCommand.
     * @param name
     */
    public ActivityInstanceStateControlCommand(String name) {
        // Gives the name to AbstractAction as the display name and also keeps it in Strname, so
        // the label shown to the user is the same string execute matches.
        super(name);
        Strname = name;
    }

    /**
     * Constructor for ActivityInstanceStateControlCommand.
     * @param name
     * @param icon
     */
    public ActivityInstanceStateControlCommand(String name, ImageIcon icon) {
        // Same as the name-only constructor, with the icon also handed to AbstractAction.
        super(name, icon);
        Strname = name;
    }

    /**
     * Method execute.
     * @see com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.Command#execute()
     */
    public void execute() {
        // Collects the error text for a failure dialog. It starts empty, so one failure shows one
        // message, but if a dialog in an inner catch throws, the outer catch appends a second
        // message to the same string.
        String result = "";

        // The diagram is dereferenced without a check, so a diagram must be open before this
        // command runs.
        Diagram curEditor = Globals.getCurDiagram();
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        // Acts only when exactly one component is selected; an empty selection or several items
        // fall through silently.
        if (selectedControl.length == 1) {
            // The one selected component must be an activity view, because its model supplies the
            // ids sent to the monitor; other component kinds are ignored.
            if (selectedControl[0] instanceof PDCActivityView) {
                PDCActivityView thePDCActivityView = (PDCActivityView)selectedControl[0];

                // Each branch compares Strname with a label looked up now from the same resource
                // bundle, so the command's name must equal one of these lookups in the current
                // locale. This first branch calls suspendActivity.
                if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                        "I18N.0"))) {
                    // The outer try covers fetching the enactment address and the remote
                    // connection, and failures there get the general error text.
                    try {// Connect to the Enactment Service.
                        String enactmentAPI = Globaldata.getEnactmentAPI();
                        // A new connection is requested on every execute, and this class keeps no
                        // reference to it between calls.
                        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);

                        try {
                            // Sends the activity instance id from the view's model together with
                            // the logged-in user name.
                            controller.suspendActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                    Globaldata.getUserName());
                            // The success dialog sits inside the inner try, so an exception thrown
                            // while showing it reaches the catch-Exception block and is reported
                            // as a failure even though the call returned.
                            JOptionPane.showMessageDialog(null, "<html>"
                                    + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.1")
                                    + "</html>",
                                    I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (OperateException e) {
                            // OperateException and RemoteException share one message key, with the
                            // exception's string form appended. The html tags make Swing render
                            // the text as HTML.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.3")
                                    + e;
                            // Every dialog in this class, success or failure, uses the title key
                            // I18N.2.
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (RemoteException e) {
                            // Remote errors get the same text as OperateException, so only the
                            // appended exception string tells them apart.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.3")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (Exception e) {
                            // Any other exception, including runtime errors from the model getters
                            // or from the success dialog, gets the general error key.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.4")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                    catch (Exception e) {
                        // Reached when getEnactmentAPI or getProcessMonitor throws, or when a
                        // dialog in an inner catch throws. It uses the same key as the inner
                        // general catch.
                        result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.4")
                                + e;
                        JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.2"),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }
                else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                        "I18N.5"))) {
                    // Built like the suspendActivity branch with its own message keys, and this
                    // one calls resumeActivity.
                    try {
                        String enactmentAPI = Globaldata.getEnactmentAPI();
                        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);

                        try {
                            // Takes the same arguments as suspendActivity, the activity instance
                            // id and the user name; only the keys I18N.6, I18N.7 and I18N.8
                            // differ.
                            controller.resumeActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                    Globaldata.getUserName());
                            JOptionPane.showMessageDialog(null, "<html>"
                                    + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.6")
                                    + "</html>",
                                    I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (OperateException e) {
                            // OperateException from resumeActivity, reported with this branch's
                            // shared failure key and the exception appended.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.7")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (RemoteException e) {
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.7")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (Exception e) {
                            // Catches anything else thrown by the call or by the success dialog.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.8")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                    catch (Exception e) {
                        // Failures at the connection stage of this branch reuse the inner general
                        // key.
                        result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.8")
                                + e;
                        JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.2"),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }
                else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                        "I18N.9"))) {
                    // Third branch, calling terminateActivity on the selected activity instance.
                    try {
                        String enactmentAPI = Globaldata.getEnactmentAPI();
                        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);

                        try {
                            // The success dialog follows only if this call returns normally.
                            controller.terminateActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                    Globaldata.getUserName());
                            JOptionPane.showMessageDialog(null, "<html>"
                                    + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.10")
                                    + "</html>",
                                    I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (OperateException e) {
                            // Operation and remote failures of terminateActivity share the key
                            // I18N.11.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.11")
                                    + e;

                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (RemoteException e) {
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.11")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (Exception e) {
                            // Any other exception from the call or the success dialog, with key
                            // I18N.12.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.12")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                    catch (Exception e) {
                        // Connection failures for this branch, using the same key as the inner
                        // general catch.
                        result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.12")
                                + e;
                        JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.2"),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }
                else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                        "I18N.13"))) {
                    // Fourth branch, calling completeActivity, where the number of calls depends
                    // on the activity type and the ProcessWorkItemPanel flag.
                    try {
                        String enactmentAPI = Globaldata.getEnactmentAPI();
                        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);

                        // The type check and the calls both sit in this try, so an exception from
                        // getModel or getActivityType is reported through the catch-Exception
                        // block here.
                        try {
                            // Activity type 4 is completed twice unless the next-activity mode is on
                            if (((PDCActivityView)selectedControl[0]).getModel().getActivityType() == ActivityModel.ACTIVITY_MANUAL_EXPLICIT &&
                                    !ProcessWorkItemPanel.NEXT_ACTIVITY){
                                // The two calls run back to back with the same arguments. If the
                                // first throws, the second is skipped and the failure dialog
                                // appears.
                                controller.completeActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                        Globaldata.getUserName());
                                // If this second call throws after the first returned normally, a
                                // failure dialog is still shown.
                                controller.completeActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                        Globaldata.getUserName());
                            }else
                                controller.completeActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                        Globaldata.getUserName());

                            // Success is shown once, whichever path ran.
                            JOptionPane.showMessageDialog(null, "<html>"
                                    + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.14")
                                    + "</html>",
                                    I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (OperateException e) {
                            // OperateException from either completeActivity call ends up here.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.15")
                                    + e;

                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (RemoteException e) {
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.15")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (Exception e) {
                            // Other exceptions, including any thrown during the type check, get
                            // key I18N.16.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.16")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                    catch (Exception e) {
                        // Connection-stage failures for the completion branch.
                        result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.16")
                                + e;
                        JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.2"),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }
                else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                        "I18N.17"))) {
                    // Fifth branch, calling startActivity. Unlike the others, it identifies the
                    // activity by the model's getId within the monitored process instance, and
                    // getactivity_Ins_id is not read.
                    try {
                        String enactmentAPI = Globaldata.getEnactmentAPI();
                        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);

                        try {
                            // Arguments are the monitored process instance id from Globaldata, the
                            // model's getId, the literal 0 and the user name.
                            controller.startActivity(Globaldata.getMonitorProcessInsID(),
                                    thePDCActivityView.getModel().getId(),
                                    0,
                                    Globaldata.getUserName());
                            // Shown only after startActivity returns.
                            JOptionPane.showMessageDialog(null, "<html>"
                                    + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.18")
                                    + "</html>",
                                    I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (OperateException e) {
                            // This branch uses I18N.19 for operation and remote errors and I18N.20
                            // for everything else.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.19")
                                    + e;

                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (RemoteException e) {
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.19")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (Exception e) {
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.20")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                    catch (Exception e) {
                        // Connection failures in this branch reuse I18N.20.
                        result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.20")
                                + e;
                        JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.2"),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }
                else if (Strname.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                        "I18N.21"))) {
                    // Last branch, calling previousActivity. A name matching none of the six
                    // labels makes execute return with no dialog.
                    try {
                        String enactmentAPI = Globaldata.getEnactmentAPI();
                        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);

                        try {
                            // Passes the activity instance id and the monitored process instance
                            // id, and unlike every other branch sends no user name.
                            controller.previousActivity(thePDCActivityView.getModel().getactivity_Ins_id(),
                                    Globaldata.getMonitorProcessInsID());
                            JOptionPane.showMessageDialog(null, "<html>"
                                    + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.22")
                                    + "</html>",
                                    I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                            "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (OperateException e) {
                            // OperateException and RemoteException share the key I18N.23.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.23")
                                    + e;

                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (RemoteException e) {
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.23")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                        catch (Exception e) {
                            // General failures use I18N.24, both in this catch and in the outer
                            // one.
                            result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.24")
                                    + e;
                            JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                    "I18N.2"),
                                    JOptionPane.PLAIN_MESSAGE);
                        }
                    }
                    catch (Exception e) {
                        // Reached when connecting fails or when a dialog in an inner catch throws.
                        result += I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.24")
                                + e;
                        JOptionPane.showMessageDialog(null, "<html>" + result + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                                "I18N.2"),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
        }
    } // execute end
}
