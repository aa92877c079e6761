/*
 * Collects certificate name fields and a Java home directory in a fixed-layout Swing dialog, then
 * uses keytool to build a keystore. Pressing OK makes genBatFile check the fields and write one
 * keytool command line into both createKeyStore.bat and createKeyStore.sh. executeBatFile then
 * deletes any old keystore file, runs the script that matches the operating system and echoes its
 * output, and the JVM exits. The Choose button only replaces the Java home text, and closing the
 * window also ends the process.
 */
package com.garridex.calnero.distribute.genkeystore;

import I18N.I18NTools;

import com.garridex.calnero.distribute.config.Configurator;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ToolFrame extends JDialog
{
    JPanel contentPane;

    JPanel jPanel1 = new JPanel();

    JLabel jLabel1 = new JLabel();

    JLabel jLabel2 = new JLabel();

    JTextField CN = new JTextField();

    JLabel jLabel3 = new JLabel();

    JTextField OU = new JTextField();

    JLabel jLabel4 = new JLabel();

    JTextField L = new JTextField();

    JTextField O = new JTextField();

    JLabel jLabel5 = new JLabel();

    JLabel jLabel6 = new JLabel();

    JTextField C = new JTextField();

    JTextField ST = new JTextField();

    JLabel jLabel7 = new JLabel();

    JLabel jLabel8 = new JLabel();

    JTextField PATH = new JTextField();

    JButton OK = new JButton();

    /**
     * Only the text after the leading word keytool is used; genBatFile puts a quoted full path to
     * the keytool binary in place of that word.
     */
    static final String s1 = "keytool -genkey -dname";

    // the passwords are the keystore's password of config/distribute.xml, which opens the keystore
    static final String s3 = "-keyalg RSA -keysize 1024 -keystore keystore -validity 3500 -keypass ";

    JButton jButton1 = new JButton();

    //Construct the frame
    public ToolFrame()
    {
        // Turns on window event delivery so processWindowEvent receives WINDOW_CLOSING without any
        // WindowListener being registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            setResizable(false);
            jbInit();
        }
        catch (Exception e)
        {
            // A failure while setting the look and feel or laying out the components is only
            // printed, and the dialog is still constructed.
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        // Both panels use null layouts, so each component is placed only by the pixel bounds set
        // here, and moving or adding a field means editing these rectangles.
        OK.setBounds(new Rectangle(160, 239, 94, 21));
        OK.setText("OK");
        OK.addMouseListener(new ToolFrame_OK_mouseAdapter(this));
        jButton1.setBounds(new Rectangle(340, 190, 80, 20));
        jButton1.setText("Choose...");
        jButton1.addMouseListener(new ToolFrame_jButton1_mouseAdapter(this));
        jPanel1.setBounds(new Rectangle(10, 10, 450, 320));
        jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel1.add(jLabel2, null);
        jPanel1.add(CN, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(OU, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(O, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(L, null);
        jPanel1.add(ST, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(jLabel7, null);
        jPanel1.add(C, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(PATH, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(OK, null);
        jPanel1.add(jButton1, null);
        contentPane = (JPanel) this.getContentPane();
        contentPane.add(jPanel1, null);
        contentPane.setLayout(null);
        this.setSize(new Dimension(460, 330));
        this.setTitle("Certificate generated tool");
        jLabel1.setFont(new Font("Dialog", 0, 21));
        jLabel1.setText("Certificate Generated Tool");
        jLabel1.setBounds(new Rectangle(63, 14, 310, 33));
        jPanel1.setLayout(null);
        jPanel1.setFont(new Font("Dialog", 1, 12));
        jLabel2.setText("Computer Name");
        jLabel2.setBounds(new Rectangle(5, 70, 100, 20));
        CN.setText("");
        CN.setBounds(new Rectangle(105, 70, 100, 20));
        jLabel3.setBounds(new Rectangle(220, 70, 100, 20));
        jLabel3.setText("Department Name");
        OU.setText("");
        OU.setBounds(new Rectangle(320, 70, 100, 20));
        jLabel4.setBounds(new Rectangle(5, 110, 100, 20));
        jLabel4.setText("Company Name");
        O.setText("");
        O.setBounds(new Rectangle(105, 110, 100, 20));
        jLabel5.setText("City Name");
        jLabel5.setBounds(new Rectangle(220, 110, 100, 20));
        L.setText("");
        L.setBounds(new Rectangle(320, 110, 100, 20));
        jLabel6.setBounds(new Rectangle(5, 150, 100, 20));
        jLabel6.setText("State Name");
        ST.setBounds(new Rectangle(105, 150, 100, 20));
        ST.setText("");
        jLabel7.setText("Country Code");
        jLabel7.setBounds(new Rectangle(220, 150, 100, 20));
        C.setText("");
        C.setBounds(new Rectangle(320, 150, 100, 20));
        jLabel8.setText("Java Home");
        jLabel8.setBounds(new Rectangle(5, 190, 100, 20));
        // Defaults to the running JVM's home, under which genBatFile expects a bin directory
        // holding keytool.
        PATH.setText(System.getProperty("java.home"));
        PATH.setBounds(new Rectangle(100, 190, 210, 20));
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        // Default processing runs first; a closing request then ends the whole JVM rather than
        // just hiding the dialog.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            System.exit(0);
        }
    }

    void OK_mouseClicked(MouseEvent e)
    {
        try
        {
            // genBatFile throws before the dialog is hidden, so a failed field check leaves the
            // form visible behind the error box. The pauses are placed around the script run, and
            // executeBatFile itself waits for the script to exit.
            this.genBatFile();
            this.setVisible(false);
            Thread.sleep(3000);
            this.executeBatFile();
            Thread.sleep(3000);
            System.exit(0);
        }
        catch (Exception ex)
        {
            // Any exception from the steps above, including the empty-field check, is shown in a
            // localized error dialog and the process keeps running.
            JOptionPane
                    .showMessageDialog(
                            null,
                            I18NTools
                                    .getString("com.garridex.calnero.distribute.genkeystore",
                                            "I18N.0"),
                            I18NTools
                                    .getString("com.garridex.calnero.distribute.genkeystore",
                                            "I18N.1"),
                            JOptionPane.ERROR_MESSAGE);
        }
    }

    //gen bat file
    void genBatFile() throws Exception
    {
        String cn = this.CN.getText();
        String ou = this.OU.getText();
        String o = this.O.getText();
        String l = this.L.getText();
        String st = this.ST.getText();
        String c = this.C.getText();
        String path = this.PATH.getText();
        // Every field except the country code must be non-empty; otherwise a localized message is
        // thrown and no script is written.
        if ((cn.length() == 0) || (ou.length() == 0) || (o.length() == 0)
                || (l.length() == 0) || (st.length() == 0)
                || (path.length() == 0))
        {
            throw new Exception(
                    I18NTools
                            .getString("com.garridex.calnero.distribute.genkeystore",
                                    "I18N.2"));
        }
        // Builds the quoted distinguished name padded by a space on each side, e.g.
        // "CN=a,OU=b,O=c,L=d,ST=e,C=f", with the values inserted exactly as typed.
        String dname = " \"CN=" + cn + "," + "OU=" + ou + "," + "O=" + o + ","
                + "L=" + l + "," + "ST=" + st + "," + "C=" + c + "\" ";
        String fileSpearator = System.getProperty("file.separator");
        // For a Java home of /opt/jre and separator /, this gives "/opt/jre/bin/keytool". The
        // quotes keep a path with spaces as one argument when sh or cmd reads the script.
        String p = "\"" + path + fileSpearator + "bin" + fileSpearator + "keytool\"";
        String password = new Configurator().getPassword();
        // Joins the keytool path, the rest of s1, the name and s3 into one line, e.g.
        // "…/bin/keytool" -genkey -dname "CN=…" -keyalg RSA … -keypass pw -storepass pw, using the
        // Configurator password for both key and store.
        String batFileInfo = p + s1.substring("keytool".length()) + dname + s3 + password + " -storepass " + password;
        createStoreFile("createKeyStore.bat", batFileInfo);
        createStoreFile("createKeyStore.sh", batFileInfo);
    }

    void executeBatFile()
    {
        // Removes a keystore file left in the working directory by an earlier run before the
        // script creates one.
        File fileKeystore = new File("keystore");
        if (fileKeystore.isFile())
        {
            fileKeystore.delete();
        }
        String osName = System.getProperty("os.name").toLowerCase();
        // Any os.name that does not start with windows after lowercasing runs the shell script
        // through sh; otherwise cmd /c runs the batch file.
        if (!osName.startsWith("windows"))
        {
            this.executeBatFile("sh ./createKeyStore.sh");
        }
        else
        {
            this.executeBatFile("cmd /c createKeyStore.bat");
        }
    }

    /**
     * Replaces fileName in the working directory with content. writeBytes keeps only the low byte
     * of each char, and an I/O error is swallowed, so the caller is not told.
     */
    private void createStoreFile(String fileName, String content)
    {
        try
        {
            File storeFile = new File(fileName);
            if (storeFile.exists())
            {
                storeFile.delete();
            }
            DataOutputStream fout;
            fout = new DataOutputStream(new FileOutputStream(storeFile));
            fout.writeBytes(content);
            fout.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Runtime.exec splits the command on whitespace. The script's standard output is read and
     * echoed line by line until it closes, and only then does waitFor block for the exit; any
     * failure is only printed.
     */
    private void executeBatFile(String command)
    {
        try
        {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            // Display the process std output
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                System.out.println(line);
            }
            process.waitFor();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void chooseButton_mouseClicked(MouseEvent e)
    {
        // Directory-only chooser: a chosen directory's path replaces the Java home field, and
        // cancelling with no selection leaves the field unchanged.
        JFileChooser srcPathChoser = new JFileChooser();
        String tempStr = "";
		srcPathChoser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		srcPathChoser.showOpenDialog(this);

		File selectedFile = srcPathChoser.getSelectedFile();
		if (selectedFile != null) {
			tempStr = selectedFile.toString();
			if (tempStr != null && !tempStr.equals(""))
				this.PATH.setText(tempStr);
		}
    }
}
