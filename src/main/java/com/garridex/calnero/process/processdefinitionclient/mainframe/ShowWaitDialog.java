/*
 * Shows a modal wait box with a label and a cancel button while a ReadRemoteProcessInfo reads
 * remote data. Both cancelling and closing the window call stop on the reader, so setReadThread
 * must be called before the dialog is shown or either action dereferences null. Cancel also hides
 * the dialog, which returns control to whoever made it visible.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * 等待框，取消或关闭时停止读取线程
 */
public class ShowWaitDialog extends JDialog {
    /**
     * Set only through setReadThread; null until then.
     */
    private ReadRemoteProcessInfo readThread;

    /**
     * Creates a new ShowWaitDialog object.
     *
     * @param parent parent frame
     */
    public ShowWaitDialog(JFrame parent) {
        super(parent,
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.480"),
            true);

        Container cp = getContentPane();

        Dimension dimensions = Toolkit.getDefaultToolkit().getScreenSize();
        // The position uses a quarter of the screen width and a 60-pixel height while the size is
        // fixed at 200x100; on a 1600x900 screen left is (1600-400)/2 = 600 and top is (900-60)/2
        // = 420.
        int width = dimensions.width / 4;
        int height = 60;
        int left = (dimensions.width - width) / 2;
        int top = (dimensions.height - height) / 2;
        setSize(new Dimension(200, 100));
        setLocation(left, top);
        cp.setLayout(new FlowLayout());
        cp.add(new JLabel(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.481")));

        JButton cancel = new JButton(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.42"));
        addWindowListener(new WindowAdapter() {
                // Only stops the reader; hiding on close comes from JDialog's default close
                // operation.
                public void windowClosing(WindowEvent e) {
                    readThread.stop();
                }
            });
        cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Stops the reader before hiding so no more data is read once the modal wait
                    // returns.
                    readThread.stop();
                    setVisible(false);
                }
            });
        cp.add(cancel);
    }

    public static void main(String[] argv) {
    }

    public void setReadThread(ReadRemoteProcessInfo readThread) {
        this.readThread = readThread;
    }
}
