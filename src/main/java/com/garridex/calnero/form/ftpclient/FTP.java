package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Main Frame. Start with this class to use the FTP Client.
 * Builds up the file explorers and connects to the configured host.
 */
public class FTP extends JFrame implements MouseMotionListener
{
  /* ### protected images ### */

  static final ImageIcon site_icon = 
    new ImageIcon( "./images/site.gif" );


  /* ### public constants ### */
  /**
   * constant to indicate that the file type is auto detected
   */

  public static final int AUTO_DETECT_TYPE = 0;

  /**
   * constant to indicate ascii file type
   */

  public static final int ASCII_TYPE = 1;
  /**
   * constant to indicate binary file type
   */
  public static final int BINARY_TYPE = 2;

  /* ### protected gui stuff ### */

  /**
   * referenz to the status window
   */

  protected StatusWindow statusWindow = null;
  /**
   * statusbar label
   */

  protected JLabel labStatusBar = null;
  /**
   * speed label
   */

  protected JLabel labSpeedStatus = null;

  /* ### public stuff ### */
  /**
   * object that contains the control connection
   */
  public ControlConnection controlConnection = null;

  
  /**
   * object that contains the data connection
   */
  public DataConnection dataConnection = null;


  /**
   * referenz to the local file explorer
   */
  public LocalFileExplorer localFileExplorer = null;

  
  /**
   * referenz to the remote file explorer
   */
  public RemoteFileExplorer remoteFileExplorer = null;
  /**
   * referenz to the Connection Window
   */
  public ConnectionDlg connectionDlg = null;
  /**
   * referenz to the Toolbar Panel
   */
  public FTPToolBar toolBar = null;

  /* ### protected stuff ### */
  /**
   * protected int value for
   * the transfer type
   */

  protected int transferType = AUTO_DETECT_TYPE;
  
  /**
   * referenz to resume window
   */
  protected Resumer resumer = null;

  /**
   * connection informations
   */
  protected Site site = null;


  /**
   * Constructs the main frame
   */
  public FTP ( ) 
  {
     // Creating ./data/ here means later code in this client can assume the directory exists;
     // mkdir creates only the last path element and its result is ignored.
     super( I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.30" ) + ".");
     File fDataDir = new File( "./data/" );
     if ( !fDataDir.exists() || !fDataDir.isDirectory() ) 
     {
         fDataDir.mkdir();
     }

      setJMenuBar ( new FTPMenuBar ( this ) );
      // The anonymous panel keeps a fixed 2-pixel margin on every side of the content pane,
      // whatever border is set.
      setContentPane ( new JPanel (  ) {
                 public Insets getInsets ( ) 
                   {
                     return ( new Insets ( 2, 2, 2, 2 ) );
                   }
               }
           );

      getContentPane (  ).setLayout ( new BorderLayout ( 0, 5 ) );

      this.getToolkit (  );

      Image iconImage = Toolkit.getDefaultToolkit (  ).getImage( "./images/logonontransparent.gif" );

      setIconImage ( iconImage );
      // Window events must be enabled so processWindowEvent receives WINDOW_CLOSING and can run
      // exit().
      enableEvents ( AWTEvent.WINDOW_EVENT_MASK );
      toolBar        = new FTPToolBar ( this );
      statusWindow   = new StatusWindow (  );

      labStatusBar = new JLabel ( I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.15" ),
                                  FTP.site_icon, JLabel.LEFT );
      Border border = new EtchedBorder ( EtchedBorder.RAISED, 
                                         Color.white, new Color ( 148, 145, 140 ) );
      labStatusBar.setBorder( border );

      // The speed label reports a fixed preferred size of 100x25, so the status bar text cannot
      // widen or collapse it.
      labSpeedStatus = new JLabel (  ) 
        {
          public Dimension getPreferredSize (  ) 
            {
              return new Dimension ( 100, 25 );
            }
        };

      labSpeedStatus.setBorder( border );

      JPanel statusPanel = new JPanel( true );
      statusPanel.setLayout ( new BorderLayout ( 3, 0 ) );
      statusPanel.add( "Center", labStatusBar );
      statusPanel.add( "East", labSpeedStatus );
      localFileExplorer     = new LocalFileExplorer ( this );
      remoteFileExplorer    = new RemoteFileExplorer ( this );

      /* create horizontal JSplitPane*/

      JSplitPane base = new JSplitPane ( JSplitPane.HORIZONTAL_SPLIT, 
                           localFileExplorer, remoteFileExplorer );
      base.setBorder( null );
      base.setDividerSize( 10 );

      /* create vertical SplitPane */

      JSplitPane dialogSplitPane = 
            new JSplitPane ( JSplitPane.VERTICAL_SPLIT, statusWindow, base );
      // This vertical split pane is built but never added to the content pane; only the horizontal
      // split pane is placed in the center.
      dialogSplitPane.setBorder ( null );
      dialogSplitPane.setDividerSize ( 10 );
  
      addMouseMotionListener ( this );
      getContentPane (  ).add ( BorderLayout.NORTH, toolBar );
      getContentPane (  ).add ( BorderLayout.CENTER, base );
      getContentPane (  ).add ( BorderLayout.SOUTH, statusPanel );

      resumer = new Resumer ( this );

      // Bounds are set before the frame is shown, so the window first appears at the computed
      // position and size.
      this.setBounds( this.getPreferredBounds() );
      this.setVisible( true );

      // The connection dialog is created only after the frame is visible, so the frame is already
      // on screen when the dialog is built.
      this.connectionDlg = new ConnectionDlg( this );

	  String host = Globals.getHost();
	  String username = Globals.getUsername();
	  String password = Globals.getPassword();
	  // The host, resource port and credentials come from Globals; the connection starts as soon
	  // as the frame is constructed.
	  Site s = new Site(host, Globals.getResPort(), username, password, false);

	  connect(s);

  }


  /**
   * Return the optimal position and size of the frame.
   *
   * @return the optimal frame bounds
   */
  public Rectangle getPreferredBounds (  ) 
  {
    Dimension sd = new Dimension( Toolkit.getDefaultToolkit (  )
                                         .getScreenSize (  ) );
     // The frame is 100 pixels smaller than the screen in each direction and centered, e.g. a
     // 1280x1024 screen gives bounds (50, 50, 1180, 924).
     Dimension dd = new Dimension( sd.width - 100, sd.height - 100 );
    return ( new Rectangle ( ( sd.width - dd.width ) / 2, 
                             ( sd.height - dd.height ) / 2, 
                             dd.width, 
                             dd.height ) );
  }


  /**
   * Closes the whole FTP Client
   */
  public void processWindowEvent ( WindowEvent evt ) 
   {
     // Only WINDOW_CLOSING is handled here, and super is never called, so other window events are
     // not passed on to the default processing.
     if ( evt.getID (  ) == WindowEvent.WINDOW_CLOSING ) 
       {
	 exit (  );
       }
   }


  /**
   * Closes the whole Application and do some cleanups
   * before closing;
   */
  public void exit (  ) 
  {
    // Both connections are closed and cleared before dispose and System.exit(0); exit ends the
    // whole JVM, not just this frame.
    if( controlConnection != null )
      controlConnection.close();
    if( dataConnection != null )
      dataConnection.close();
    controlConnection = null;
    dataConnection = null;
    dispose (  );
    System.gc();
    System.exit(0);
  }

    /**
     * Add String to the status Window.
     *
     * @param message the message string
     *
     */
    public void addMessage( String message ) {
	// Null messages are ignored so callers can pass results that may be null.
	if(message != null)
	    statusWindow.addMessage( message );
    }
    /**
     * show short status message in the status bar
     *
     * @param message the message string
     *
     */
    public void showStatus( String message ) {
	if(message != null)
	    labStatusBar.setText( message );
    }


    /**
     * show speed status message in the status bar
     *
     * @param speed the transfer speed
     *
     */
    public void showSpeedStatus( long speed ) {
	// The speed value is shown followed by two localized unit strings joined by "/".
	labSpeedStatus.setText(String.valueOf(speed) + 
			       I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.31" ) + "/" +
			       I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.32" ) );
    }

    /* ### Connection Stuff ### */

    /**
     * Connection to a remote System is completed in a new ControlConnection <br>
     * object.
     *
     * @param  site the connected site
     *
     */
    public void connect ( Site site ) {
	this.site = site;
	// Any open control connection is closed before being replaced, so at most one control
	// connection exists at a time. A LIST command is queued right away to fill the remote view.
	if ( controlConnection != null && !controlConnection.isClosed() ) 
	{
	  controlConnection.close();
	  controlConnection = null;
	}
	controlConnection = new ControlConnection( site, this );
        controlConnection.addToCommandQueue( "LIST" );
    }
    
    /**
     * disconnect the current connection
     */
    public void disconnect(){

	if(controlConnection != null){
	    controlConnection.close();
	    controlConnection = null;
	}
    }

    /**
     * reconnect ask a question if an active connection exists.
     * If a connection does not exist connect a connection with the last connection informations.
     * <br>
     * If the connection is already closed, it is disconnected before reconnecting without asking.
     * <br>
     *
     */
    public void reconnect(){
	// Reconnecting needs the last Site; if connect() was never called, the user only gets a
	// message.
	if (site == null){
	    new MsgBox( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ) , 
			I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.33" ) );
	    return;
	}else if (controlConnection == null)
	{
	    connect(site);
	    return;
	}
	// An open connection is dropped only after the user confirms (state 1); a closed one is
	// replaced without asking.
	if ( !controlConnection.isClosed() ) 
	{
	    int state =
	    ConfirmDlg.getConfirmDialog( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.34" ),
					 I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.35" ) );
	    // 1 means the user confirmed
	    if ( state == 1 ) 
	    {
		disconnect();
		connect ( site );
	    }
	}else 
	{
	    disconnect();
	    connect( site );
	}
    } 

    /**
     * return true if the current connection is valid
     *
     * @return a true if the current connection is valid
     */
    public boolean checkConnection () 
    {
      // A null connection and a closed connection both give the same message and both return
      // false, so callers need only this check.
      if( controlConnection == null ) 
      {
	  new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
		       I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.36" ) );
	  return ( false );
      } 
      if( controlConnection.isClosed() ) 
      {
	  new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
		       I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.36" ) );
	  return ( false );
      }
      return ( true );
    }


    /**
     * set the transfer type
     *
     *@param type the transfer type (auto detect, binary or ascii)
     *
     */
    public void setTransferType( int type )
    {
      // Values outside the range 0 to 2 fall back to auto detect instead of being rejected.
      if ( type < AUTO_DETECT_TYPE || type > BINARY_TYPE ) 
      {
	  transferType = AUTO_DETECT_TYPE;
      } 
      else 
      {
	  transferType = type;
      }
    }


    /**
     * Get correct file transfer mode. If the transfer type
     * was set as AUTO_DETECT_TYPE the correct type 
     * will be find out according to the corresponding
     * file extension
     *
     *
     * @param  fileName the files name
     *
     * @return the transfer type
     *
     */
    public String getTransferType ( String fileName ) 
    {
      // This returns the FTP TYPE code: "A" for ASCII, "I" for binary (image). In auto mode the
      // extension after the last dot decides, e.g. "notes.txt" gives "txt". A name without a dot,
      // or a failed extension lookup, gives "I".
      if( transferType == AUTO_DETECT_TYPE ) 
      {
	if( fileName.lastIndexOf( "." ) != -1 ) 
	{
	  String extension = fileName
	    .substring (fileName.lastIndexOf( "." ) +1 );
	  try 
	  {
	    if( !AsciiExtensions.contains( extension ) ) 
	    {
	       return( "I" );
	    } 
	    else 
	    {
		return ( "A" );
	    }
	  } 
	  catch ( IOException exp ) 
	  {
	    return ( "I" );
	  }
	} 
	else 
	{
	    return ( "I" );
	}
      } 
      else if( transferType == FTP.ASCII_TYPE )
	return ( "A" );
      else if( transferType == FTP.BINARY_TYPE )
	return ( "I" );
      else
	return ( "I" );
    }

  /**
   * Main Method to start the FTP Client (FTP.class)
   *
   * @param  args the cmd line arguments
   *
   */
  public static void main ( String[] args ) throws Exception 
  {
    FTP ftp = new FTP (  ); 
  }


  /* ### FILE MANAGEMENT COMMAND ### */

  /**
   * Deletes the selected objects from the remote system.
   *
   */
  public void deleteRemoteObjects (  ) {
    if ( !checkConnection (  ) ) {
      return;
    }

    RemoteFile[] selectedFiles = remoteFileExplorer.getSelectedFiles (  );

    if ( selectedFiles == null ) {
      new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
		   I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.37" ) );
      return;
    }

    if ( selectedFiles.length <= 0 ) {
      new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
		   I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.37" ) );
      return;
    }

    // Only state 2 counts as declined; any other return value goes ahead with the delete.
    int state = ConfirmDlg.getConfirmDialog ( this, "Confirm Delete",
                             "Are you sure you want to delete the " +
             selectedFiles.length+" selected Objects from the remote System ?" );

    // 2 means the user declined
    if ( state == 2 ) {
      return;
    }

    // Directories are queued as RMD and files as DELE, using the bare name, so they resolve
    // against the server's current directory.
    for ( int i = 0; i < selectedFiles.length; i++ ) {
      if ( selectedFiles[ i ].isDirectory (  ) ) {
	controlConnection.addToCommandQueue ( "RMD " + selectedFiles[ i ].getName (  ) );
      } else {
	controlConnection.addToCommandQueue ( "DELE " + selectedFiles[ i ].getName (  ) );
      }
    }

    // The refresh runs right after the commands are queued and may come before the server has
    // processed them.
    remoteFileExplorer.refresh (  );
  }



  /* ### FILE TRANSFER COMMAND ### */
  
   /**
   * download files from remote host
   */
  public void download (  ) 
  {
    if( !checkConnection (  ) ) 
    {
      return;
    }

    RemoteFile[] selectedFiles = remoteFileExplorer.getSelectedFiles();

    if( selectedFiles == null ) 
    {
	new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
		     I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.38" ) );
      return;
    }

    if( selectedFiles.length <= 0 ) 
    {
	new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
		     I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.38" ) );
      return;
    }

    String remotePath = remoteFileExplorer.getWorkingDirectory (  );
    // One trailing slash is removed so that joining with "/" gives a single separator, e.g.
    // "/pub/" plus "a.txt" becomes "/pub/a.txt".
    if( remotePath.endsWith( "/" ) )
      remotePath = remotePath.substring( 0, remotePath.length() -1 );

    File localPath = localFileExplorer.getWorkingDirectory (  );
    controlConnection.setLocalWorkingDirectory ( localPath );
    Vector v = new Vector (  ); 

    // Directories are skipped; only plain files are queued as RETR and recorded as Download
    // entries.
    for (int i = 0; i < selectedFiles.length; i++) 
    {

      if ( selectedFiles[ i ].isFile() ) 
      {
	  String filePath = remotePath + "/" + selectedFiles[ i ].getName();
	  controlConnection.addToCommandQueue( "RETR " + filePath);

	  Download download = new Download( site, filePath, 
			    new File( localFileExplorer.getWorkingDirectory(), selectedFiles[ i ].getName() ),
			    getTransferType ( selectedFiles[ i ].getName() ) );
	  v.addElement( download );
      }
    }

    try 
    {
	// A failure while saving the download list is swallowed; the queued transfers still go ahead.
	Download.save( v );
    } 
    catch( IOException e ) 
    {
    }
 }


  /**
   * transfers files to the server.
   */
  public void upload (  ) {
    if(!checkConnection (  )){
      return;
    }
    File[] selectedFiles = localFileExplorer.getSelectedFiles (  );
    if(selectedFiles == null){
        new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
	    I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.39" ) );
      return;
    }
    if(selectedFiles.length <= 0){
          new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.39" ) );
      return;
    }


    String remotePath = remoteFileExplorer.getWorkingDirectory (  );
    if(remotePath.endsWith( "/" )){
      remotePath = remotePath.substring(0, remotePath.length() - 1);

    }

    Vector v = new Vector (  );
    controlConnection.setRemoteWorkingDirectory( remotePath );
    controlConnection.setLocalWorkingDirectory( localFileExplorer.getWorkingDirectory() );

    // Entries that are not files are skipped; the remaining files are still queued, the upload
    // list is saved and the view is refreshed.
    for (int i = 0; i < selectedFiles.length; i++) {
      if (!selectedFiles[i].isFile()) {
        continue;
      }
			
			Upload upload = new Upload( site, remotePath + "/" + selectedFiles[ i ].getName(), selectedFiles[ i ], 
			  getTransferType ( selectedFiles[ i ].getName() ) );
			
			v.addElement( upload );
			// The full remote path is sent with STOR, so the file's target does not depend on the
			// server's current directory.
			controlConnection.addToCommandQueue ( "STOR " + remotePath + "/" +selectedFiles[ i ].getName() );
    }
    
    try {
      Upload.save(v);
    } catch ( IOException e) {
    }

    remoteFileExplorer.refresh (  );
  }



  /**
   * check in files to the server.
   */
  public void CheckIn (  ) {
    if(!checkConnection (  )){
      return;
    }
    File[] selectedFiles = localFileExplorer.getSelectedFiles (  );
    if(selectedFiles == null){
        new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.40" )  + "Check In" + 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.41" ) );

      return;
    }
    if(selectedFiles.length <= 0){
        new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.40" )  + "Check In" + 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.41" ) );
        return;
    }

    String remotePath = remoteFileExplorer.getWorkingDirectory (  );
    if(remotePath.endsWith( "/" )){
      remotePath = remotePath.substring(0, remotePath.length() - 1);

    }

    Vector v = new Vector (  );
    controlConnection.setRemoteWorkingDirectory( remotePath );
    controlConnection.setLocalWorkingDirectory( localFileExplorer.getWorkingDirectory() );

    // As in upload, a directory in the selection is skipped and the remaining files are still
    // checked in before the refresh.
    for (int i = 0; i < selectedFiles.length; i++) {
      if (!selectedFiles[i].isFile()) {
        continue;
      }
     controlConnection.addToCommandQueue ( "SITE CHECKIN " + selectedFiles[ i ].getName() );
    }
    remoteFileExplorer.refresh (  );
  }


  /**
   * check out files to the client
   */
  public void CheckOut (  ) {
    if ( !checkConnection (  ) ) {
      return;
    }

    RemoteFile[] selectedFiles = remoteFileExplorer.getSelectedFiles (  );
    if ( selectedFiles == null ) {
          new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.40" )  + "CheckOut" + 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.41" ) );
      return;
    }

    if ( selectedFiles.length <= 0 ) {
        new MsgBox ( this, I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.0" ), 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.40" )  + "CheckOut" + 
	      I18NTools.getString ( "com.garridex.calnero.form.ftpclient","I18N.41" ) );
      return;
    }

    String remotePath = remoteFileExplorer.getWorkingDirectory (  );

    if ( remotePath.endsWith( "/" ) ) {

      remotePath = remotePath.substring( 0, remotePath.length() -1 );
    }

    File localPath = localFileExplorer.getWorkingDirectory (  );
    controlConnection.setLocalWorkingDirectory ( localPath );
    Vector v = new Vector (  );

    // Check-out sends only the file name, so it resolves against the server's current directory.
    // The list v is never filled or saved.
    for (int i = 0; i < selectedFiles.length; i++) {
      if ( selectedFiles[ i ].isFile() ) {
        String filePath = selectedFiles[ i ].getName();
	controlConnection.addToCommandQueue( "SITE CHECKOUT " + filePath);
      }
    }
  }


  /* ### mouse event stuff ### */

  /**
   * mouse is moved on the gui
   */
  public void mouseMoved ( MouseEvent evt ) {
    // The cursor shows a wait cursor only while a control connection exists and reports busy; the
    // same rule is repeated in mouseDragged.
    if(controlConnection != null){
      if(controlConnection.isBusy()){
        ((Component)evt.getSource()).setCursor(new Cursor( Cursor.WAIT_CURSOR ));
      }else{
       ((Component)evt.getSource()).setCursor(new Cursor( Cursor.DEFAULT_CURSOR ));
      }
    }else{
       ((Component)evt.getSource()).setCursor(new Cursor( Cursor.DEFAULT_CURSOR ));
    }
  }


  /**
   * mouse is dragged on the gui
   */
  public void mouseDragged ( MouseEvent evt ) {
   if(controlConnection != null){
      if(controlConnection.isBusy()){
        ((Component)evt.getSource()).setCursor(new Cursor( Cursor.WAIT_CURSOR ));
      }else{
       ((Component)evt.getSource()).setCursor(new Cursor( Cursor.DEFAULT_CURSOR ));
      }
    }else{
       ((Component)evt.getSource()).setCursor(new Cursor( Cursor.DEFAULT_CURSOR ));
    }
  }

}
