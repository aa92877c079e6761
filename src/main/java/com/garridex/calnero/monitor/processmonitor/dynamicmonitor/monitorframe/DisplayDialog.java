/*
 * Builds a full-screen modal monitor window for one process instance, whose id arrives as a
 * numeric string, and lets the user zoom the diagram and suspend, resume or terminate that
 * instance through the enactment service. The constructor runs jbInit, which registers the tabbed
 * pane in Globals and picks one of two modes. In app mode it loads the instance and shows the
 * current diagram; otherwise it creates and registers an AutoTimer and shows the tabbed pane.
 * jbInit then builds a menu bar and a button row whose entries are switched on by MenuDisplay
 * flags. The remote actions get a ProcessMonitor for Globaldata's enactment API and act on
 * Globaldata's monitored instance id and user name, reporting each outcome in a message box.
 * Callers must call showDialog after construction, because only it puts the built panel into the
 * content pane, and closing tears down the shared state in Globaldata and Globals.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessExampleCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessPropertyCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessRelatedDataCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata.AutoTimer;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata.ProcessData;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata.ReadDefandRun;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.PDCTabbedPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class DisplayDialog extends JDialog {
	/**
	 * Root panel that jbInit builds; it reaches the window only when showDialog adds it to the
	 * content pane, and it stays null if jbInit never ran.
	 */
	private JPanel jPanel1 = null;
    private JPanel jPanel_Right = new JPanel();
    private JPanel buttonJPanel = new JPanel();
    private JPanel menuJPanel = new JPanel();
    /**
     * The six action buttons are created eagerly so that jbInit can set their text and listeners;
     * each is added to the button row only when its matching MenuDisplay flag is true.
     */
    private JButton closeButton = new JButton();
    private JButton hangupButton = new JButton();
    private JButton resumeButton = new JButton();
    private JButton terminateButton = new JButton();
    private JButton zoomOutButton = new JButton();
    private JButton zoomInButton = new JButton();
    /**
     * Created in jbInit and published through Globals.setTabbedPane, so other code reaches this
     * same instance; it is shown only in the default, non-app mode.
     */
    private PDCTabbedPane jTabbedPane = null;
    private String codeBase = null;
    /**
     * Instance id kept as text; jbInit converts it with Integer.parseInt, so a non-numeric value
     * throws NumberFormatException and ends initialisation early.
     */
    private String processInsId="";
    
    /**
     * Selects the jbInit branch: true loads and runs the instance directly, false relies on a
     * newly registered AutoTimer. The four-argument constructor leaves it false.
     */
    boolean app=false;

    /**
     * Construct the dialog
     */
    public DisplayDialog(Frame frame, String title, boolean modal,String theprocessInsId) {
        // Any exception from jbInit below is printed and swallowed, so the dialog can come back
        // only partly built, for example with no menu bar if the id failed to parse.
        super(frame, title, modal);
        processInsId=theprocessInsId;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Construct the dialog
     */
    public DisplayDialog() {
        // Builds an empty modal dialog with no owner and never calls jbInit, so jPanel1 stays null
        // and no menus, buttons or timer are set up.
        super((Frame)null, "",true);
    }
    
    public DisplayDialog(Frame frame, String title, boolean modal,String theprocessInsId,boolean app) {
        super(frame, title, modal);
        this.app=app;
        // String.valueOf turns a null id into the text "null", which then fails Integer.parseInt
        // inside jbInit; the constructor's catch prints that failure.
        processInsId=String.valueOf(theprocessInsId);
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Component initialization
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
		// The lowered bevel is wrapped in a 1-pixel empty border on the outside and again on the
		// inside, leaving a one-pixel gap on each side of the bevel line.
		EmptyBorder eb = new EmptyBorder(1, 1, 1, 1);
		BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);
		CompoundBorder cb = new CompoundBorder(eb, bb);
		jPanel1 = new JPanel();
		jPanel1.setBorder(new CompoundBorder(cb, eb));
		jPanel1.setLayout(new BorderLayout());
		
        jTabbedPane = new PDCTabbedPane();

        // The pane is registered in Globals before any mode-specific work runs, so code called
        // from either branch below can already look it up.
        Globals.setTabbedPane(jTabbedPane);
        
        // Routes the window's close box to the same teardown that the close button performs, so
        // both exits leave the shared state in the same reset condition.
        this.addWindowListener(new WindowAdapter() {			
        	 public void windowClosing(WindowEvent e) {
        		 this_windowClosing(e);
        	 }
        });
        	
         if (app){
        	 // App mode: the instance object is created first, and ProcessData runs only if that
        	 // creation reports success.
        	 ReadDefandRun theReadDefandRun=new ReadDefandRun(Integer.parseInt(processInsId));
         	 if (theReadDefandRun.createProcessInsObject(Integer.parseInt(processInsId))) { 
         		 ProcessData processExeObj = new ProcessData(Integer.parseInt(processInsId));
                 processExeObj.excute();                 
        	 }else{
        		 // On failure the user is told, and both the applet and the global timer are
        		 // stopped; the steps below still run, so the dialog is built anyway.
        		 JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.17")+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.18"), JOptionPane.PLAIN_MESSAGE);
        		 Globals.getApplet().stop();
        		 Globaldata.getGlobalAutoTimer().stop();
        	 }                                   
                // Whatever diagram Globals holds at this point becomes the centre view in app
                // mode, on both the success and the failure branch.
                jPanel1.add(Globals.getCurDiagram(), BorderLayout.CENTER);
        }else{      	
             // Default mode: the timer is built for this instance and stored in Globaldata, where
             // the close handlers and terminate later find it and stop it.
             AutoTimer theAutoTimer=new AutoTimer(Integer.parseInt(processInsId));
             Globaldata.setGlobalAutoTimer(theAutoTimer);                                      	
            jPanel1.add(jTabbedPane, BorderLayout.CENTER);
        }
		
        jPanel1.add(menuJPanel, BorderLayout.NORTH);

        JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		JMenu display = new JMenu(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.19"));
		
		// Each menu item below exists only when its MenuDisplay flag is true; the same flags
		// decide which buttons join the bottom row further down.
		if(MenuDisplay.Menu_display_zoomOut){
			JMenuItem zoomOut;
			display.add((zoomOut=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.20"))));
			zoomOut.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					zoomOutButtonButton_actionPerformed(e);
				}
			} );	
		}
		
		if(MenuDisplay.Menu_display_zoomIn){
			JMenuItem zoomIn;
			display.add((zoomIn=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.21"))));
			zoomIn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					zoomInButtonButton_actionPerformed(e);
				}
			} );
		}
				
		menuBar.add(display);
		
		JMenu attribute = new JMenu(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.22"));
		
		if(MenuDisplay.Menu_attribute_processDef){
			JMenuItem processDefine;
			attribute.add((processDefine=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.23"))));
			processDefine.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// The property, instance and related-data commands are each built anew on
					// every click, labelled with the same text as their menu item, and run at
					// once.
					PDCProcessPropertyCommand processAttribute=new PDCProcessPropertyCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.23"));
					processAttribute.execute();
					
				}
			} );	
		}
		
		if(MenuDisplay.Menu_attribute_processIns){
			JMenuItem processExample;
			attribute.add((processExample=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.24"))));
			processExample.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					PDCProcessExampleCommand processAttribute=new PDCProcessExampleCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.24"));
					processAttribute.execute();
					
				}
			} );
		}
		
		if(MenuDisplay.Menu_attribute_relatedData){
			JMenuItem relatedData;
			attribute.add((relatedData=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.25"))));
			relatedData.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					PDCProcessRelatedDataCommand processRelatedData=new PDCProcessRelatedDataCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.25"));
					processRelatedData.execute();
					
				}
			} );
		}
	
		menuBar.add(attribute);
		
		JMenu operation = new JMenu(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.26"));
		
		if(MenuDisplay.Menu_operation_hangupProcess){
			JMenuItem hangup;
			operation.add((hangup=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.27"))));
			hangup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					hangupButtonButton_actionPerformed(e);
                    
				}
			} );
		}
		
		if(MenuDisplay.Menu_operation_resumeProcess){
			JMenuItem resume;
			operation.add((resume=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.28"))));
			resume.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					resumeButtonButton_actionPerformed(e);                    
				}
			} );
		}
		
		if(MenuDisplay.Menu_operation_terminateProcess){
			JMenuItem terminate;
			operation.add((terminate=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.29"))));
			terminate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					terminateButtonButton_actionPerformed(e);
				}
			} );
		}
		
		// The separator is added whatever the flags say, so the Operation menu can end with a lone
		// separator when exit is turned off.
		operation.addSeparator();
		
		if(MenuDisplay.Menu_operation_exit){
			JMenuItem close;
			operation.add((close=new JMenuItem(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.30"))));
			close.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					closeButtonButton_actionPerformed(e);
				}
			} );
		}
        
		menuBar.add(operation);
		
		// The button row sits in the south region and the empty menuJPanel in the north, around
		// the diagram or tabbed pane in the centre.
		jPanel1.add(buttonJPanel, BorderLayout.SOUTH);
        
        if(MenuDisplay.Menu_operation_hangupProcess)
            buttonJPanel.add(hangupButton, null);
        
        if(MenuDisplay.Menu_operation_resumeProcess)
            buttonJPanel.add(resumeButton, null);
        
        if(MenuDisplay.Menu_operation_terminateProcess)
            buttonJPanel.add(terminateButton, null);
            
        if(MenuDisplay.Menu_display_zoomOut)
            buttonJPanel.add(zoomOutButton, null);
        
        if(MenuDisplay.Menu_display_zoomIn)
            buttonJPanel.add(zoomInButton, null);
        
        if(MenuDisplay.Menu_operation_exit)
            buttonJPanel.add(closeButton, null);
        
        // Text and listeners are set on all six buttons even when a flag kept a button out of the
        // row; unadded buttons simply never appear.
        closeButton.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.30"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                closeButtonButton_actionPerformed(e);
            }
        } );
        
        hangupButton.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.31"));
        hangupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                hangupButtonButton_actionPerformed(e);
                    
            }
        } );

        resumeButton.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.32"));
        resumeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                resumeButtonButton_actionPerformed(e);
            }
        } );

        terminateButton.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.33"));
        terminateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                terminateButtonButton_actionPerformed(e);
            }
        } );
         
        zoomOutButton.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.20"));
        zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                zoomOutButtonButton_actionPerformed(e);
            }
        } );
       
        zoomInButton.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.21"));
        zoomInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                zoomInButtonButton_actionPerformed(e);
            }
        } );
    }

    /**
     * The timer is stopped before its Globaldata reference is cleared, because once
     * setGlobalAutoTimer(null) has run, the getter can no longer reach it. Each shared definition
     * and instance list is then nulled, and the monitored id is reset to 0.
     */
    private void closeButtonButton_actionPerformed(ActionEvent e) {
        Globaldata.getGlobalAutoTimer().stop();
                        
        Globaldata.setGlobalActivityDefList(null);
        Globaldata.setGlobalActivityInsList(null);
        Globaldata.setGlobalAutoTimer(null);
        Globaldata.setGlobalTokenBoxDefList(null);
        Globaldata.setGlobalTokenBoxInsList(null);
        Globaldata.setGlobalTransitionDefList(null);
        Globaldata.setGlobalTransitionInsList(null);
            
        Globaldata.setMonitorProcessInsID(0);
            
        setVisible(false);
         // Errors from dispose are ignored, and the finally block still clears Globals' clipboard,
         // diagram, main frame and tabbed pane and stops the applet when one is registered.
         try {
            dispose();
        }
        catch (Exception ie) {
        }
        finally {
            Globals.setClipboard(null);
            Globals.setCurDiagram(null);
            Globals.setMainFrame(null);
            Globals.setTabbedPane(null);
            if (Globals.getApplet() != null) {
                Globals.getApplet().stop();
            }
        }
    }
    /**
     * Suspends the monitored instance for the current user through the ProcessMonitor that
     * MonitorConnection returns for the configured enactment API. Every outcome is shown in a
     * plain message box, all under the title from key I18N.35.
     */
    private void hangupButtonButton_actionPerformed(ActionEvent e) {
                String result="";
                
                String enactmentAPI=Globaldata.getEnactmentAPI();
                
                try {
                    ProcessMonitor controller=MonitorConnection.getProcessMonitor(enactmentAPI);
                    controller.suspendProcess(Globaldata.getMonitorProcessInsID(),Globaldata.getUserName());
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.34")+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);
                } catch (OperateException ee) { 
                    // result starts empty, so the message is two localized strings joined by a
                    // colon; OperateException and any other exception get different texts.
                    result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.36")+":"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.37");
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);
                } 
                catch (Exception ee) {
                	
                	result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.38");
                	JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);
                } 
   
    }

    /**
     * Same flow as the hang-up handler but calls resumeProcess, with its own success and failure
     * message keys.
     */
    private void resumeButtonButton_actionPerformed(ActionEvent e) {
                String result="";
                
                String enactmentAPI=Globaldata.getEnactmentAPI();
                
                try {
                    ProcessMonitor controller=MonitorConnection.getProcessMonitor(enactmentAPI);
                    controller.resumeProcess(Globaldata.getMonitorProcessInsID(),Globaldata.getUserName());
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.39")+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);                                        
                } catch (OperateException ee) {
                	result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.40")+":"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.41");
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);
                } 
                catch (Exception ee) {
                	result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.42");
                	JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);                                    
                } 
                       
    }

    /**
     * Asks the service whether the instance still exists before terminating it, so an already
     * finished instance gets a notice instead of a terminate call.
     */
    private void terminateButtonButton_actionPerformed(ActionEvent e) {
                String result="";
                
                String enactmentAPI=Globaldata.getEnactmentAPI();
                    
                try {
                    ProcessMonitor controller=MonitorConnection.getProcessMonitor(enactmentAPI);
                    if (!controller.hasProcessIns(Globaldata.getMonitorProcessInsID())) { 
                        JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.43")+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);                       
                    }else{
                        try {
                            controller.terminateProcess(Globaldata.getMonitorProcessInsID(),Globaldata.getUserName());
                            JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.44")+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);
                            // Runs only after a successful terminate, once the modal success
                            // message is dismissed, so the timer keeps running if the call failed.
                            Globaldata.getGlobalAutoTimer().stop();
                        } catch (OperateException ee) { 
                        	result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.45")+":"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.46");
                            JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);                       
                        } 
                        catch (Exception ee) {
                        	result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.47");
                        	JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);                                   
                        }    
                    } 
                }
                catch (Exception ee) {
                	result=result+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.47");
                	JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>"+result+"</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe","I18N.35"), JOptionPane.PLAIN_MESSAGE);                                   
                }                  
   
    }

    /**
     * Does nothing when no diagram is registered. The factor 4/3 here and 0.75 in the zoom-in
     * handler are reciprocals, since 4/3 times 0.75 equals 1.
     */
    private void zoomOutButtonButton_actionPerformed(ActionEvent e) {
         if (Globals.getCurDiagram()!= null) {
            Globals.getCurDiagram().setScale(4.0/3.0);
        }
    }

    private void zoomInButtonButton_actionPerformed(ActionEvent e) {
         if (Globals.getCurDiagram() != null) {
            Globals.getCurDiagram().setScale(0.75);
        }
    }

    /**
     * Must follow construction, because it is where jPanel1 first enters the content pane. Being
     * modal, setVisible(true) blocks the caller until the dialog is hidden or disposed.
     */
    public void showDialog(){
        setModal(true);
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Fills the screen width and leaves 30 pixels of height free, so a 1920x1080 screen gives
        // a 1920x1050 dialog.
        setSize(d.width, d.height - 30);
        setVisible(true);
    }

	/**
	 * Called by the window listener; it repeats the close button's teardown step for step, so a
	 * change to one should be made in the other too.
	 */
	void this_windowClosing(WindowEvent e) {
        Globaldata.getGlobalAutoTimer().stop();
        Globaldata.setGlobalActivityDefList(null);
        Globaldata.setGlobalActivityInsList(null);
        Globaldata.setGlobalAutoTimer(null);
        Globaldata.setGlobalTokenBoxDefList(null);
        Globaldata.setGlobalTokenBoxInsList(null);
        Globaldata.setGlobalTransitionDefList(null);
        Globaldata.setGlobalTransitionInsList(null);
        Globaldata.setMonitorProcessInsID(0);
        setVisible(false);
         try {
            dispose();
        }
        catch (Exception ie) {
        }
        finally {
            Globals.setClipboard(null);
            Globals.setCurDiagram(null);
            Globals.setMainFrame(null);
            Globals.setTabbedPane(null);
            if (Globals.getApplet() != null) {
                Globals.getApplet().stop();
            }
        }
	}

	/**
	 * Returns the root panel built by jbInit; it is null for a dialog made with the no-argument
	 * constructor.
	 */
	public JPanel getJPanel1() {
		return jPanel1;
	}

}
