/*
 * Swing form for entering connection settings: a database driver, URL, user name and password,
 * plus IP and port pairs for the database RMI service, the enactment service, its RMI service and
 * a web server, and one check box. The constructor lays these out in a four-column GridBagLayout,
 * two label and field pairs per row, with the check box alone on the last row. The driver box is
 * editable and preset with four driver class names, and choosing one of them copies the URL
 * template at the same index into the URL field. The IP fields start with the local host's
 * address, read once in a static initializer, and the ports start with fixed values.
 */
package com.garridex.calnero.config;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class EnactmentServicePanel extends JPanel
{
    /**
     * Public, non-final statics read when a panel is built: this is the preferred height of every
     * field and the check box, so changing it later leaves existing panels as they are.
     */
    public static int DEFAULT_HEIGHT = 24;
    /**
     * Preferred width of each text field and the combo box; horizontal fill with weightx 1.0 lets
     * the layout widen them beyond this.
     */
    public static int TEXTFIELD_WIDTH = 100;

    /**
     * Input fields have package access, so other classes in this package can read the entered
     * values directly.
     */
    JTextField txtDBUrl;
    JTextField txtUserName;
    JTextField txtRMIIP;
    JTextField txtRMIPort;
    JTextField txtServerIP;
    JTextField txtServerPort;
    JTextField txtServerRmiIP;
    JTextField txtServerRmiPort;
    JTextField txtAppServerIP;
    JTextField txtAppServerPort;
    JPasswordField txtUserPassword;
    JComboBox txtDBDriver;
    /**
     * Local host address shared by all panels; it stays null if the lookup in the static block
     * throws.
     */
    static String host;

    JCheckBox jCChange;

static {
    try
    {
        // Runs once when the class is initialized, before any instance is built, so the DBUrl
        // initializer can already embed host.
        InetAddress add = InetAddress.getLocalHost();
        host = add.getHostAddress();
    }
    catch (Exception ex)
    {
    }
}

    /**
     * Index i of this array pairs with DBUrl[i] through the combo box listener, so both arrays
     * must keep the same order and length.
     */
    String[] DBDriver = {"oracle.jdbc.driver.OracleDriver",
                         "com.microsoft.jdbc.sqlserver.SQLServerDriver",
                         "com.sybase.jdbc2.jdbc.SybDriver",
                         "sun.jdbc.odbc.JdbcOdbcDriver"
                       };

    /**
     * Built for each instance from host when the panel is created; the last entry names a data
     * source and carries no host.
     */
    String[] DBUrl     = {"jdbc:oracle:thin:@" + host  + ":1521:ORCL",
                          "jdbc:microsoft:sqlserver://" + host + ":1039",
                          "jdbc:sybase:Tds:" + host + ":5000/flow",
                          "jdbc:odbc:odbcDataSource"
                        };

    /**
     * Labels go in columns 0 and 2, anchored east with no fill and no weight, and fields in
     * columns 1 and 3 with weightx 1.0 and horizontal fill, so extra width goes only to the
     * fields. Column-3 fields also get a right inset of 5 to keep them off the panel edge.
     */
    public EnactmentServicePanel()
    {
        super(new GridBagLayout());
        GridBagConstraints gridBagConstraints1 = null;

        // Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        // insets, ipadx and ipady; the top and left insets of 5 space out the rows and columns.
        gridBagConstraints1 = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Database Driver:"), gridBagConstraints1);
        txtDBDriver = new JComboBox(DBDriver);
        // Starts on the first driver to match DBUrl[0] set below; the listener is not registered
        // yet, so this selection fires nothing.
        txtDBDriver.setSelectedIndex(0);
        // Editable so a driver class not in the list can be typed in.
        txtDBDriver.setEditable(true);
        txtDBDriver.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(txtDBDriver, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Database URL:"), gridBagConstraints1);
        txtDBUrl = new JTextField();
        // Matches the driver selected above.
        txtDBUrl.setText(DBUrl[0]);

        txtDBUrl.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 3, 0, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 5), 0, 0);
        add(txtDBUrl, gridBagConstraints1);


        // Row 1 holds user name and password, with the same pattern as row 0: only gridy and the
        // component change, label at gridx 0 or 2 and field at gridx 1 or 3.
        gridBagConstraints1 = new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Database UserName:"), gridBagConstraints1);
        txtUserName = new JTextField();
        txtUserName.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(txtUserName, gridBagConstraints1);


        gridBagConstraints1 = new GridBagConstraints( 2, 1, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Database Password:"), gridBagConstraints1);
        txtUserPassword = new JPasswordField();
        txtUserPassword.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 3, 1, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 5), 0, 0);
        add(txtUserPassword, gridBagConstraints1);

        // Row 2 holds the database RMI address and port.
        gridBagConstraints1 = new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Database RMI IP:"), gridBagConstraints1);
        txtRMIIP = new JTextField();
        txtRMIIP.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(txtRMIIP, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Database RMI Port:"), gridBagConstraints1);
        txtRMIPort = new JTextField();
        txtRMIPort.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 3, 2, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 5), 0, 0);
        add(txtRMIPort, gridBagConstraints1);

        // Row 3 holds the enactment service address and port.
        gridBagConstraints1 = new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Enactment Service IP:"), gridBagConstraints1);
        txtServerIP = new JTextField();
        txtServerIP.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(txtServerIP, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Enactment Service Port:"), gridBagConstraints1);
        txtServerPort = new JTextField();
        txtServerPort.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 3, 3, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 5), 0, 0);
        add(txtServerPort, gridBagConstraints1);

        // Row 4 holds the enactment service RMI address and port.
        gridBagConstraints1 = new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Enactment Service RMI IP:"), gridBagConstraints1);
        txtServerRmiIP = new JTextField();
        txtServerRmiIP.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 1, 4, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(txtServerRmiIP, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints( 2, 4, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Enactment Service RMI Port:"), gridBagConstraints1);
        txtServerRmiPort = new JTextField();
        txtServerRmiPort.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 3, 4, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 5), 0, 0);
        add(txtServerRmiPort, gridBagConstraints1);

        // Row 5 holds the web server address and port.
        gridBagConstraints1 = new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Web Server IP:"), gridBagConstraints1);
        txtAppServerIP = new JTextField();
        txtAppServerIP.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 1, 5, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(txtAppServerIP, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints( 2, 5, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);
        add(new JLabel("Web Server Port:"), gridBagConstraints1);
        txtAppServerPort = new JTextField();
        txtAppServerPort.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        gridBagConstraints1 = new GridBagConstraints( 3, 5, 1, 1, 1.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 0, 5), 0, 0);
        add(txtAppServerPort, gridBagConstraints1);

        // gridwidth 2 with west anchor places the check box under the first label and field column
        // pair of row 6.
        gridBagConstraints1 = new GridBagConstraints( 0, 6, 2, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0, 0);


        jCChange = new JCheckBox("Chinese Transform");
        // Keeps the box's natural width and forces only the height, so it lines up with the fields
        // above.
        jCChange.setPreferredSize(new Dimension(jCChange.getPreferredSize().width,
                                                DEFAULT_HEIGHT));
        add(jCChange, gridBagConstraints1);

        // All four address fields start from the same local address taken in the static block.
        txtRMIIP.setText(host);
        txtServerIP.setText(host);
        txtServerRmiIP.setText(host);
        txtAppServerIP.setText(host);

        // Starting port values, held as plain text in ordinary text fields.
        txtRMIPort.setText("8020");
        txtServerPort.setText("8010");
        txtServerRmiPort.setText("8030");
        txtAppServerPort.setText("8080");

        // 修改数据库，则相应的数据库驱动程序和URL都会更改
        txtDBDriver.addActionListener(new ActionListener()
                                      {
                                          // Fires when a list entry is chosen and also when an
                                          // edit in the editable box is committed.
                                          @Override
                                          public void actionPerformed(ActionEvent e)
                                          {
                                              // Choosing a listed driver replaces whatever URL was
                                              // typed before with that driver's template.
                                              int index = txtDBDriver.getSelectedIndex();
                                              // a driver typed into the editable box has no preset URL
                                              if (index >= 0)
                                                  txtDBUrl.setText(DBUrl[index]);
                                          }
                                      });
    }

}
