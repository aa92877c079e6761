package com.garridex.calnero.form.plugins.contentassist.selection;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.ContentAssistantAction;
import com.garridex.calnero.form.gui.view.SourceCodeView;
import com.garridex.calnero.form.plugins.contentassist.IContentAssistant;
import com.garridex.calnero.form.plugins.contentassist.ParameterContentAssistant;
import com.garridex.calnero.form.plugins.contentassist.view.CodeViewForContentAssist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.JWindow;

/**
 * Popup that lists the parameter hints of the ParameterContentAssistant beside the active source
 * view; choosing an entry passes its trimmed text to the command context and runs a
 * ContentAssistantAction.
 */
public class ParamSelectWindow extends JWindow {
        
    
    /**
     * List lables length.
     * 
     */    
    private int labelLength; 
    
    /**
     * For parameters content assist
     * Shows the hint appropriate parameter name 
     */
   private JLabel hintNameLabel;

   /** Only shows members. */
    public JList memberList;

    /** Holds members. */
    private DefaultListModel listModel;

    /** Members shows in panel. */
    private JPanel panel;
    
    /**
     * Registered SelectListener objects, called in the order they were added.
     */
    private Vector ls = new Vector();
    
    /** The head information of the list. */
    private String infoHead;
    
    /** Which has a scroll pane. Used by the key listener to scroll.
     * 
     */
    JViewport viewPort;
    
    /**
     * Duplicates are not filtered, so a listener added twice is called twice per selection.
     */
    public void addSelectListener(SelectListener sListener) {
        ls.add(sListener);
    }

    /** To call this method.
     * 
     */
    public void fireSelcectEvent() {
        // Nothing is selected, so no listener is called.
        if (memberList.getSelectedIndex() < 0 ) {
			return;
		}
        // If the model lookup throws, the listeners receive this plain Object, whose toString text
        // is then passed on in place of a member.
        Object menberObject = new Object();
        try {
            menberObject=listModel.elementAt(memberList.getSelectedIndex());
 
        } catch(Exception e) {
            System.out.println(e.toString());
        }
        // The built-in listener added in the constructor disposes the window, so listeners added
        // after it still run, but on a disposed window.
        for(int i = 0; i < ls.size(); i++) {
            SelectListener selectListener = (SelectListener)ls.get(i);           
            selectListener.selected(menberObject);
        }
    }
    
    /** To call this method. Sets null to select window.
     * 
     */
    public void fireNullSelcectEvent() {
        // An empty string is sent, so the built-in listener sets an empty assistant text and still
        // runs the action.
        for(int i = 0; i < ls.size(); i++) {
            SelectListener selectListener = (SelectListener)ls.get(i);
            selectListener.selected("");
        }
    }       
    
   /** Construction methods. Passes the Frame object.
    *  
    * @param f The Frame object.
    */
    public ParamSelectWindow(Frame f) {
        // Owned by the given frame, so the popup follows that frame's stacking.
        super(f);

        // Must run first: it creates memberList, listModel and viewPort, which every later step
        // uses.
        setContentPane(createContenPane());

        // Three rows are visible; more entries scroll.
        memberList.setVisibleRowCount(3);

        // Listeners need memberList, so they are installed only after the content pane exists.
        installListeners();
        
        // Adds a listener automatically.
        addSelectListener(new SelectListener() {

            // Fails with a NullPointerException if a listener is handed null; fireSelcectEvent and
            // fireNullSelcectEvent never pass null.
            public void selected(Object obj) {
                String assistantContent = obj.toString();
                // Surrounding spaces added by align are trimmed away before the text is handed on.
                FormDesigner.getCmdContext().setContentAssistant(assistantContent.trim());
                // Executes. Appends the text to SourceCodeView.
                ContentAssistantAction contentAction = new ContentAssistantAction();
                // Runs before dispose so the action still has the window in place while it works.
                contentAction.execute();
                
                // Closes.
                dispose();
                
                // Sets focus. For key press operates.
                FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView().requestFocus();
            }         
        });
        
        // Starts now.
        CodeViewForContentAssist cv = new CodeViewForContentAssist();
        
        // The window fills itself as it is built; when the assistant returns no entries it is
        // never shown.
        IContentAssistant cai= new ParameterContentAssistant();
        SortedSet infoSet = cai.getContextInformation();
        // The local name hides the field; setInfoHead copies it into the field before show reads
        // it.
        String infoHead = cai.getContextInformationHead();
        
        // Loads infomation and shows list frame when is needed.
        if(infoSet != null && infoSet.size() >= 1) {
            // Must come before show: setContextSet reads infoHead and calls length() on it, so a
            // null head fails there.
            setInfoHead(infoHead);
            // Packed and shown once so the size is known, then hidden so orientation can place it
            // before it becomes visible again.
            show(infoSet);
            // Hides. Sets position limit.
            setVisible(false);

            SourceCodeView scv = (SourceCodeView)FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
            // CodeViewForContentAssist works out the popup position from the source view and this
            // window; its X and Y are read right after.
            cv.orientation(scv, this);
            setLocation(cv.getX(), cv.getY());
            // Shows.
            setVisible(true);
            // Focus on the list lets the key listener handle space, enter and escape at once.
            memberList.requestFocus();
        }
        
    }
        
    /**
     * A null set is ignored and the window stays hidden.
     */
    public void show(SortedSet contextSet) {
        if(contextSet != null) {
            setContextSet(contextSet);
            pack();
            show();
        }
    }

    /**
     * Rebuilds the list model: entries that contain a colon are padded so their type column lines
     * up, then sorted and added in reverse order.
     */
    private void setContextSet(SortedSet contextSet) {
        Iterator i = null;
        Iterator iCopy = null;
        Vector needSorted = new Vector();
        Vector hadSorted = new Vector();
        int length = 0;
        int widthMax = 0;
        boolean add=false;
           
        // Title of the hint window.
        if(infoHead != null && !infoHead.isEmpty()) {
            hintNameLabel.setText(infoHead);
        } else {
            hintNameLabel.setText( ".........");
        }
        // Throws a NullPointerException when infoHead is null, even though the title check above
        // allows null.
        labelLength = infoHead.length();
        
        listModel.clear();
        
        i = contextSet.iterator();
        iCopy = contextSet.iterator();
        // First pass finds the column width: for entries with two or more colons the width is the
        // position of the last colon, otherwise it is the whole length. Example: "a:b:int" gives
        // 3.
        while (iCopy.hasNext()) { 
            Object temp = iCopy.next();
            String tempString = temp.toString();
            // Forces to align.
            if(tempString.indexOf(":") < tempString.lastIndexOf(":") && tempString.indexOf(":") > -1 ) { 
                widthMax = widthMax < tempString.lastIndexOf(":") ? tempString.lastIndexOf(":") : widthMax;
            } else {
                widthMax = widthMax < tempString.length() ? tempString.length() : widthMax;
            }
        }
        
        // The iterators are independent, so this second pass walks the full set again.
        while (i.hasNext()) { 
            Object temp = i.next();
            String tempString = temp.toString();
            if(tempString.indexOf(":") != -1) {
                // The wider of the head and the entries is used, so the padding never cuts the
                // head's width.
                if(labelLength > widthMax) {
                    temp = align(tempString, labelLength);
                } else {
                    temp = align(tempString, widthMax);
                }
            }
            // Adds the special string "*  :  package" to previous place of package member.
            if((tempString.endsWith("  : package") && add == false) || (tempString.endsWith("    : class") && add == false)) {
  
                 String addString = "*  :  package";
                 listModel.addElement(align(addString, labelLength < widthMax ? widthMax : labelLength));
                 // Has added.
                 add = true;
            }
            // Only the aligned or original text is collected here; the marker is already in the
            // model.
            needSorted.addElement(temp);
        }
        // Sorts now.
        hadSorted = sortString(needSorted);
        
        // Adds to list model.
        for(length = hadSorted.size() - 1; length >= 0; length--) {
        	// Walking from the end turns the descending sort result into ascending order.
        	listModel.addElement(hadSorted.get(length));
        }
    }
       
    public void setInfoHead(String infoHead) {
        this.infoHead = infoHead;
    }


    private void installListeners() {
        memberList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               // Key codes: 32 is space and 10 is enter, both choose the entry; 27 is escape and
               // sends an empty selection.
               if(e.getKeyCode() == 32 || e.getKeyCode() == 10) {    // 32: space, 10: enter
                    setVisible(false);
                    fireSelcectEvent();
               }
               if(e.getKeyCode() == 27) {    // 27: escape
                    setVisible(false);
                    fireNullSelcectEvent();
               }
               // Keeps the selected row visible while arrows move past the three visible rows;
               // index 0 is skipped.
               if(memberList.getSelectedIndex() > 0) {
                    viewPort.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                    Rectangle curRect = viewPort.getVisibleRect();
                    viewPort.scrollRectToVisible(curRect);
                    memberList.ensureIndexIsVisible(memberList.getSelectedIndex());               
               }
           }
       });


        memberList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount() == 2) {
                    setVisible(false);
                    fireSelcectEvent();
                }
            }
        });
    }


    private JPanel createContenPane() {
        panel = new JPanel(new BorderLayout());
        
        hintNameLabel = new JLabel();
        panel.add(hintNameLabel, BorderLayout.NORTH);

        listModel = new DefaultListModel();
        memberList = new JList(listModel);
        memberList.setCellRenderer(new ListRendering());
        
        JScrollPane scr = new JScrollPane(memberList);
        // This viewport is only used for scrolling calls; scr is what gets added to the panel.
        viewPort = new JViewport();
        viewPort.add(scr);
        panel.add(scr, BorderLayout.CENTER);

        panel.setBorder(BorderFactory.createEtchedBorder());

        // Light yellow list background, given as RGB 255, 255, 225.
        memberList.setBackground(new Color(255, 255, 225));

        return panel;
    }

    /**
     * Sorts the string whick had stored in Vector.
     * 
     * @param needSorted Vector 
     * @return Vector.
     */
    private Vector sortString(Vector needSorted) {
        Vector hadSorted = new Vector();
        int comparePosition = 0;
        int length = 0;
        if(needSorted.size() > 0) {
            hadSorted.addElement(needSorted.get(0));
            for(comparePosition = 0; comparePosition < needSorted.size(); 
            comparePosition++) {
                Object temp = needSorted.get(comparePosition);
                String tempString = temp.toString();                
                for(int position = hadSorted.size() - 1; position >= 0; position--) {
                    String presentString = hadSorted.get(position).toString();
                    // The current element sorts after the new one, so the new one goes just after
                    // it.
                    if(presentString.compareToIgnoreCase(tempString) > 0) {
                        hadSorted.add(++position, tempString);
                        length++;
                        break;
                    } else if(position == 0 && presentString.compareToIgnoreCase(tempString) != 0 ) { // not equals (may be have more than one)
                        hadSorted.insertElementAt(tempString, position);
                        length++;
                        break;
                    }                   
                }
            }
        }
        return hadSorted;
    }
    
    /** Align the string. Then return it. 
     * 
     * This method will not follow the length. It will forces to align packages and
     * class stable, then aligns these string by manual operations.
     * Aligned parts:
     * header alias Member (String):
     * a) ~{parameter1,...,parametern}:class(package) or
     * b) ~{}:Field(Method)
     * The last parameters will not aligned at all.
     * 
     * @param temp The String to align.
     * @param width The length needs to be aligned.
     * @return The aligned String.
     */  
    private String align(String temp, int width) { 
        String copyString = new String();
        String objectString = temp;
        // Finds the : position.
        int firstPositionOfColon = objectString.indexOf(":");
        int lastPositionOfColon = objectString.lastIndexOf(":");

        char[] charsOriginal = objectString.toCharArray();        
        char[] chars;
        int num = width + 2;
        char[] charsFore = new char[num];
        char[] charsEnd = new char[50];
        // Holds the tail from the last colon on; when there is no colon lastPositionOfColon is -1,
        // so the size is length + 1.
        char[] remain = new char[charsOriginal.length - lastPositionOfColon];
        int lengthOfRemain = 0;
        
        // Forces to separate, alias consider it contains parameters info.
        if(firstPositionOfColon < lastPositionOfColon && firstPositionOfColon > -1) {
            chars = new char[lastPositionOfColon];
            // Creates a substring.
            int i;
            for(i = 0; i < chars.length; i++) {
                chars[i] = charsOriginal[i];
            }
            
            // Fill the remain with original string.
            int j = 0;
            while(i < charsOriginal.length) {
                remain[j] = charsOriginal[i];
                j++;
                i++;
            }
            // ok, Done.
            lengthOfRemain = remain.length;
        } else {
            // Contains package and class info only. All names(alias stringmember).
            chars = objectString.toCharArray();
        }
        
        // Text longer than width + 2 is not copied, so only spaces and NUL characters are left in
        // charsFore.
        if(chars.length <= num ) {
            int i = 0;
  
            // Searches the infomation.
            while(chars[i] != ':' && chars[i] != ':') {
                charsFore[i] = chars[i];
                i++;
            }
       
            int j = i ;
            // Pads with spaces, as many as the gap between num and the length of chars.
            while(i < j + (num - chars.length)) {
                charsFore[i] = ' ';
                i++;
            }
            
            // Ignore the ':' or '...'(outside string).
            ++j;
            while(j < chars.length) {
                if(i >= num) {
                    break;
                }
                charsFore[i] = chars[j];
                i++;
                j++;
            }
            
        }
        
        // Trims. Removes the end charachter '\0'.
        for(int m = 0; m < charsFore.length - 1; m++) {
            copyString += charsFore[m];
        }
        
        // Processes the remain aligning.
        if(lengthOfRemain != 0) {
            for(int m = 0; m < lengthOfRemain; m++) {
                copyString += remain[m];
            }
        }
        
        return copyString;
    }
}
