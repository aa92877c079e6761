/*
 * Resolves the simple class name behind an expression typed before the caret, and places the
 * suggestion window beside the caret. The text comes from the JSP source pane of the active file
 * when ScriptConstants.getLoadType() is 1, or from the active script editor when it is 0.
 * syntaxParseSeekClass is the entry point. Expressions ending in ")" are split into names and the
 * single-character delimiters ".", "(" and ")", then walked method by method through reflection on
 * classes loaded by UsrBeansLoader.loader. A plain name goes to seekClass, which tries JSP
 * implicit objects, then declarations left of the caret, then declarations right of it, then
 * useBean tags. Every lookup is checked against the shared static tables JarLoader.classInfo and
 * JarLoader.packageAndClassInfo, so these must be filled before any call. Most parse and lookup
 * exceptions are caught and printed, the empty string means not found, and orientation stores the
 * window position that getX and getY return.
 */
package com.garridex.calnero.form.plugins.contentassist.view;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.view.SourceCodeView;
import com.garridex.calnero.form.plugins.contentassist.controller.JarLoader;
import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;

/**
 * Only orientation changes instance state, by setting x and y, so the static checks below create a
 * fresh instance whenever they need seekClass.
 */
public class CodeViewForContentAssist {    
	
	
    // Finds the class of objects and object methods and positions the content assist window for JSEmbedded.
    private int x = 0;
    private int y = 0;
    
    /**
     * Classification codes returned by analyseObject; the shown code returns only CLASSOBJECT or
     * PACKAGEOBJECT.
     */
    public static final int CLASSOBJECT = 1;
    public static final int STATICCLASSOBJECT = 2;
    public static final int PACKAGEOBJECT = 3;
    ScriptComponents scriptCmp=new ScriptComponents();
  
    // Constructor
    public CodeViewForContentAssist() { 
    }
    // The object parameter is ended with ". " or ")"
    // The below method is called after the ". " or ")" is typed.
	public String syntaxParseSeekClass(String object)  {

		// The checks run in a fixed order. A package-prefixed call chain is tested before the
		// ClassName.method() form, and anything else counts as an instance chain. For example,
		// "list.get(0)" is handled as an instance chain when list is not a package prefix and
		// resolves as a variable.
		String tObject = object;
		String tClass = "";
	
		if(tObject.endsWith(")"))
		{
			//The object that is a package&static&class method.
			if(isPackageStaticClassMethod(tObject) )
			{
				// For a chain such as java.lang.Math.abs(x), the class is taken from the dotted
				// path itself.
				tClass = seriesSeekPackageStaticClassMethod(tObject);
				
			}else if(isStaticClassMethod(tObject)) // The object that is a static&class method.	
			{		// It is parsed by syntax.
			
				// A ClassName.method() chain starts from its first element as the class, with no
				// variable lookup.
				tClass = seriesSeekStaticClassMethod(tObject);
				
			}else// The object that is a class method.
			{	
				// The head of the chain is resolved from the document text, then each method's
				// return type is followed.
				tClass = seriesSeekObjectMethod(tObject);
			}
		} else // The object not a method. it is a object (an instance). 
		{
			// Text without a trailing ")" is passed to seekClass as one name, and no member walk
			// happens here.
			tClass = seekClass(tObject); // used by support semantic .
		}
		// Turning null into "" gives callers a single not-found marker.
		if(tClass == null)
		{
			tClass = "";
		}
		
		return tClass;
	}

    
    
    
	/**
	 * Method: seekObject()  
	 * This method seek a code string to the left of cursor until the first space, "\"", ";", "\t",  "=", "\r", "\n" and
	 * then return the code string. If seek fail from cursor position then the code string from the start position of the line is returned. 
	 * 
	 * Parameter: None
	 * 
	 * @return String 
	 */
    public String seekObject(){
    	
    	// Starts empty, so a load type other than 0 or 1 returns an empty string.
    	String object = new String();
	   if(ScriptConstants.getLoadType() == 1)  
	    {
		   // Load type 1 reads the JSP source pane of the active file. The block below repeats the
		   // same scan for the script editor under load type 0, and the two branches must be kept
		   // in step.
		   JEditorPane jspEditorPane = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
		   try{
		   String s = null;
		  
		   Element root = jspEditorPane.getDocument().getDefaultRootElement();
		 
		   // The caret position only selects the line. The scan itself starts at the selection
		   // start read below.
		   int cursorPos = jspEditorPane.getCaretPosition();
			
		   // The line that holds the caret bounds the leftward scan, and start is its first
		   // offset, so the extracted object never spans lines.
		   int line = root.getElementIndex(cursorPos);
		   Element para = root.getElement(line);
		   Element element = root.getElement(line);
		   int start = para.getStartOffset();
		   int end = para.getEndOffset() - 1;

		
		   // The same view, cast to SourceCodeView, supplies the selection start where the scan
		   // begins. When text is selected, this is the selection's left edge rather than the
		   // caret.
		   SourceCodeView sourceCodeView = (SourceCodeView)FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
		   int	startFindPos = sourceCodeView.getSelectionStart(); //  Last cursor position.

		   String sT = new String();
	
		   int objectStartPosition = 0;
		   boolean isFindOject = false;
		   // The scan walks left one character at a time until it meets a space, tab, line break,
		   // double quote, '=' or ';'. Dots and parentheses are not stops, so whole call chains
		   // stay together. Example: on the line "x = foo.bar", with the selection start after
		   // "bar", the scan stops at the space before foo and returns "foo.bar".
		   for(int i = startFindPos - 1; i >= start; i--)
		   {
			   sT = jspEditorPane.getDocument().getText(i, 1).toString();
		
			   if((sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0)
			 		  ||(sT.compareTo("\"") == 0) ||(sT.compareTo("=")==0) ||(sT.compareTo(";") == 0))
			   {
				   objectStartPosition = i + 1;
				   isFindOject = true;
				   break;				   
			   }
			 
		   } 
		   if(isFindOject) 	
		   {
			   object =	jspEditorPane.getDocument().getText(objectStartPosition, startFindPos - objectStartPosition).toString();	
		   }
		   // This branch is reached when no stop character exists on the line. It is also reached
		   // when the stop sits directly left of the selection start, which makes the first
		   // extraction empty. In both cases the text from the line start is returned, so a caret
		   // after "x = " yields "x = ".
		   if(object.equals(""))
		   {   
			   object = jspEditorPane.getDocument().getText(start, startFindPos - start).toString();
		   } 
		 
		
		   }catch(Exception ex)
		   {
				 // Document access errors are only printed, and object keeps whatever was
				 // extracted before the failure.
				 System.out.println(ex.toString());
		   } 
	    }
	 
	   // The same scan runs for the script editor. This branch returns directly, while load type 1
	   // falls through to the final return.
	   if(ScriptConstants.getLoadType() == 0)
	    {	
		   // The script editor comes from the static ScriptComponents accessor, not from the
		   // scriptCmp field.
		   JTextArea scriptEditor = ScriptComponents.getActiveScriptEditor ();
		   try{
		   String s = null;
		  
		   Element root = scriptEditor.getDocument().getDefaultRootElement();
		 
		   int cursorPos = scriptEditor.getCaretPosition();
			
		   int line = root.getElementIndex(cursorPos);
		   Element para = root.getElement(line);
		   Element element = root.getElement(line);

		   int start = para.getStartOffset();
		   int end = para.getEndOffset() - 1;

		   int	startFindPos = scriptEditor.getSelectionStart(); //  Last cursor position.

		   String sT = new String();
	
		   int objectStartPosition = 0;
		   boolean isFindOject = false;
		   // Uses the same stop characters and the same line-start fallback as the JSP branch
		   // above.
		   for(int i = startFindPos - 1; i >= start; i--)
		   {
			   sT = scriptEditor.getDocument().getText(i, 1).toString();
		
			   if((sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0)
			 		  ||(sT.compareTo("\"") == 0)||(sT.compareTo("=")==0) ||(sT.compareTo(";") == 0))
			   {
				   objectStartPosition = i + 1;
				   isFindOject = true;
				   break;				   
			   }
			 
		   } 
		   if(isFindOject) 	
		   {
			   object =	scriptEditor.getDocument().getText(objectStartPosition , startFindPos - objectStartPosition).toString();	
		   }
		   if(object.equals(""))
		   {   
			   object = scriptEditor.getDocument().getText(start, startFindPos - start).toString();
		   }     
		
		   }catch(Exception ex)
		   {
				 System.out.println(ex.toString());
		   } 
		   return object;
	    }

	    return object;
    }  
    
    /**
     * This method is used to analyse string.
     * 
     * 
     * @param object
     * @return 
     */
    public int  analyseObject(String object) {
    	
    	// Exact class checks run first, so a name that is both a class and a package prefix is
    	// reported as CLASSOBJECT.
    	int  oInt = CLASSOBJECT;
    	
    	  	
    	// isStaticClassNoPackage reads the editor through seekClass. A class name that is also
    	// declared as a variable in the document therefore does not pass that test.
    	if( isStaticClassAndPackage(object) || isStaticClassNoPackage(object) )
    	{
    		oInt =  CLASSOBJECT;
    	}else if(isPackageName(object) )
    	{	
    		oInt = PACKAGEOBJECT;
    	}else if(isLeafPackageName(object) )
    	{	
    		oInt = PACKAGEOBJECT;
    	}else
    	{        		
    		// The default covers any name that matched nothing, including unknown names.
    		oInt = CLASSOBJECT;   // It is class or interface included in package.
    	}
    	
		
		
    	return oInt;
    }
	/**
	 * This method  determine if the object is package name or not. 
	 * @param object
	 * @return boolean
	 */
    public static boolean isLeafPackageName(String object)
    {
    	// Does an exact, case-sensitive match against each entry and returns at the first hit. A
    	// null table means no packages are loaded and the result is false.
    	if(JarLoader.packageAndClassInfo != null)
    	{
    	
    		for(int i = 0; i < JarLoader.packageAndClassInfo.size(); i++)
    		{   
    			if(JarLoader.packageAndClassInfo.get(i).toString().equals(object))
    			{ 
    				
    				return true;		
    			}
    		}
    	}
    	return false; 	
    }
    
    /**
	 * This method  determine if the object is package name or not. 
	 * @param object
	 * @return boolean
	 */
    public static boolean isPackageName(String object)
    {
    	// A name that resolves as a variable or implicit object is never treated as a package, so
    	// the active editor's text is consulted first through a fresh instance.
    	CodeViewForContentAssist cvfc=new CodeViewForContentAssist();
    	String className=cvfc.seekClass(object);
    	if( className!=null && className.length()>=1)
    		return false;
    	if(JarLoader.packageAndClassInfo != null)
    	{
    	
    		// This is a prefix test, so partial input counts as a package. For example, "java" or
    		// "java.ut" would match an entry "java.util", and the first match returns true.
    		for(int i = 0; i < JarLoader.packageAndClassInfo.size(); i++)
    		{   
    			if(JarLoader.packageAndClassInfo.get(i).toString().startsWith(object))
    			{ 
    				
    				return true;		
    			}
    		}
    	}
    	return false; 	
    }
    
    
	/**
	 * This method is forward sequence seek a object string from the cursor position to all left. 
	 * A code string is forwardly sequence seek from the cursor position. 
	 * The code string is separate between adjacent separator according
	 * to constitute an object type of object and object name to left and right.
	 * The object type is inserted the vector at forward sequence.
	 * Finally, seek the matched object in the vector and extract an object type of object.
	 * 
	 * parameter: String object: object String for seek.
	 * 
	 * return: String
	 */    
    private String forwordSeekClass(String object)  {

    	// The result stays empty when no declaration is found or when the load type is neither 0
    	// nor 1.
    	String className = new String();
    	
	    if(ScriptConstants.getLoadType() == 1)
	    {	
	    	JEditorPane jspEditorPane = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
	    	// Tokens are appended in the order they are found while walking left from the caret.
	    	// Index i+1 therefore holds the text immediately left of token i, so the declaration
	    	// "Foo f" stores f before Foo.
	    	Vector forWard = new Vector();
	    	int vectorIndex = 0;
	    	
	    	try{
	 		    int cursorPos = jspEditorPane.getCaretPosition();
	    		String sT = new String();
	    		String codeStringObject = new String();
	 		    
	    		int firstP = cursorPos;
	    		int secondP = cursorPos;
	             				
	    		int objectStartPosition = 0;
	    		 
	    		// The scan covers the whole document up to the caret, not just the current line,
	    		// so any declaration earlier in the text is seen.
	    		for(int i = cursorPos - 1; i >=0; i--)
	    		{
	    			sT = jspEditorPane.getDocument().getText(i , 1).toString();
	    			
	    			// At offset 0 no delimiter closes the leftmost token, so the text from 0 up to
	    			// the last split point is added whole. This happens before the delimiter test
	    			// below runs for the same character.
	    			if(i == 0)
	    			{
	    				firstP = i;							     
	    				codeStringObject = jspEditorPane.getDocument().getText(firstP , secondP - firstP).toString();							
	    				forWard.add(vectorIndex,codeStringObject);
	    			}
	    			
	    			if((sT.compareTo(".")==0)||(sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0)||(sT.compareTo(";")==0)||(sT.compareTo("=")==0)
	    					)
	    			{
	    				// '=', '.' and ';' are stored as tokens of their own, and both split
	    				// points are reset to this offset. The text between this separator and the
	    				// previous split point is discarded. Example: scanning "Foo f=x;" leftward
	    				// yields [;, =, f, Foo], and x is dropped.
	    				if((sT.equals("=")==true)||(sT.equals(".")==true)||(sT.equals(";")==true))
	    				{
	    					forWard.add(vectorIndex,sT);
	    					firstP= i;
	    					secondP = firstP;
	    					vectorIndex ++;	
	    					continue;
	    				}
	    				// A whitespace delimiter closes the token to its right. Runs of whitespace
	    				// give empty or blank slices, which only move secondP and add nothing.
	    				firstP = i;							     
	    				codeStringObject = jspEditorPane.getDocument().getText(firstP + 1, secondP - firstP-1).toString();							
	    				if(codeStringObject.compareTo("String") == 0)
	    				{
	    					forWard.add(vectorIndex,codeStringObject);		
	    					secondP = firstP;
	    					vectorIndex ++;	                   				
	    				}else if(codeStringObject.compareTo(" ")==0 || codeStringObject.compareTo("")==0
	    						||codeStringObject.compareTo("\t")==0 || codeStringObject.compareTo("\n")==0
	    						||codeStringObject.compareTo("\r")==0)
	    				{
	    					secondP = firstP;			     
	    				}else{
	    					forWard.add(vectorIndex,codeStringObject);		
	    					secondP = firstP;
	    					vectorIndex ++;
	    				}	 			    			
	    			}	    		    		    		    	
	    		}
	    		// The search starts at index 1, so the token nearest the caret is never matched.
	    		// The first match whose left neighbour is a key in JarLoader.classInfo wins, and a
	    		// match on the last token has no neighbour and ends the search. Example: [;, =, f,
	    		// Foo] with object f gives Foo, provided classInfo knows Foo.
	    		for(int i = 1; i < forWard.size(); i++)
	    		{
	    			String tObject = forWard.get(i).toString();
	    			if(object.compareTo(tObject) == 0)
	    			{
	    				
		    			if(i + 1 >= forWard.size())
		    				break;
		    			
	    				className = forWard.get(i + 1).toString();
	    				Object classForName = JarLoader.classInfo.get(className);
	    				if(classForName != null)
	    				break;
	    				else className =  "";	
	    				
	    			}	   		 				 
	    		}	
	    	}catch(Exception e)
	    	{
	    		System.out.println(e.toString());   
	    	}

	    }
	    
	    // Script editor copy of the forward scan above, and any change must be mirrored here.
	    if(ScriptConstants.getLoadType() == 0)
	    {	
	    	JTextArea scriptEditor = ScriptComponents.getActiveScriptEditor ();
	    	Vector forWard = new Vector();
	    	int vectorIndex = 0;
	    	
	    	try{
	 		    int cursorPos = scriptEditor.getCaretPosition();
	    		String sT = new String();
	    		String codeStringObject = new String();
	 		    
	    		int firstP = cursorPos;
	    		int secondP = cursorPos;
	             				
	    		int objectStartPosition = 0;
	    		 
	    		for(int i = cursorPos - 1; i >= 0; i--)
	    		{
	    			sT = scriptEditor.getDocument().getText(i , 1).toString();  
	    			if(i == 0)
	    			{
	    				firstP = i;							     
	    				codeStringObject = scriptEditor.getDocument().getText(firstP , secondP - firstP).toString();							
	    				forWard.add(vectorIndex,codeStringObject);
	    			}
	    			if((sT.compareTo(".")==0)||(sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0)||(sT.compareTo(";")==0)||(sT.compareTo("=")==0))
	    			{
	    				if((sT.equals("=")==true)||(sT.equals(".")==true)||(sT.equals(";")==true))
	    				{
	    					forWard.add(vectorIndex,sT);
	    					firstP= i;
	    					secondP = firstP;
	    					vectorIndex ++;	
	    					continue;
	    				}
	    				firstP = i;							     
	    				codeStringObject = scriptEditor.getDocument().getText(firstP + 1, secondP - firstP-1).toString();							
	    				if(codeStringObject.compareTo("String") == 0)
	    				{
	    					forWard.add(vectorIndex,codeStringObject);		
	    					secondP = firstP;
	    					vectorIndex ++;	                   				
	    				}else if(codeStringObject.compareTo(" ")==0 || codeStringObject.compareTo("")==0
	    						||codeStringObject.compareTo("\t")==0 || codeStringObject.compareTo("\n")==0
	    						||codeStringObject.compareTo("\r")==0)
	    				{
	    					secondP = firstP;			     
	    				}else{
	    					forWard.add(vectorIndex,codeStringObject);		
	    					secondP = firstP;
	    					vectorIndex ++;
	    				}	 			    			
	    			}	    		    		    		    	
	    		}
	    		for(int i = 1; i < forWard.size(); i++)
	    		{
	    			String tObject = forWard.get(i).toString();
	    			if(object.compareTo(tObject) == 0)
	    			{
	    				
		    			if(i + 1 >= forWard.size())
		    				break;
		    			
	    				className = forWard.get(i + 1).toString();
	    				Object classForName = JarLoader.classInfo.get(className);
	    				if(classForName != null)
	    				break;
	    				else className =  "";	
	    				
	    			}	   		 				 
	    		}	
	    	}catch(Exception e)
	    	{
	    		System.out.println(e.toString());   
	    	}

	    }	    
	    return  className;
    }
    
    /**
	 * This method is backward sequence seek a object string from the end of the text back to the cursor position. 
	 * A code string is backward sequence seek from the end of the text. 
	 * The code string is separate between adjacent separator according
	 * to constitute an object type of object and object name to left and right.
	 * The object name is inserted the vector at forward sequence.
	 * Finally, seek the matched object in the vector and extract an object type of object.
	 * 
	 * parameter: String object: object String for seek.
	 * 
	 * return: String
	 */
    private String backwordSeekClass(String object)   {
    	// Finds declarations written after the expression, between the caret and the end of the
    	// document.
    	String className = new String();
	    
	    if(ScriptConstants.getLoadType() == 1)
	    {		
	    	JEditorPane jspEditorPane = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
	    	Vector backWard = new Vector();
	    	int vectorIndex = 0;
	    	    	
	    	try{               			
	       
	    		// The scan starts one before the last paragraph's end offset and stops just after
	    		// the caret.
	    		Element root = jspEditorPane.getDocument().getDefaultRootElement();
	    		int cursorPos = jspEditorPane.getCaretPosition();
	    		int lineCount = root.getElementCount();
	    		Element para = root.getElement(lineCount - 1);      
	    		int paneEndPos = para.getEndOffset()-1;
	             
	    		String sT = new String();
	    		String codeStringObject = new String();
	 		    
	    		int firstP = paneEndPos;
	    		int secondP = paneEndPos;
		             				
	    		int objectStartPosition = 0;
	    		// Tokens are stored from the end of the text backwards, so index i+1 is again the
	    		// text left of token i. A token is recorded only when a delimiter to its left lies
	    		// above the caret, so the word touching the caret is not stored. Example: with the
	    		// caret at 0 in "a Bar b;", the vector is [;, b, Bar].
	    		for(int i = paneEndPos; i > cursorPos; i--)
	    		{
	    			sT = jspEditorPane.getDocument().getText(i , 1).toString();
		             
	    			// Seek parse separator.
	    			if((sT.compareTo(".")==0)||(sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0)||(sT.compareTo(";")==0)||(sT.compareTo("=")==0))
	    			{
	    				if((sT.equals("=")==true)||(sT.equals(".")==true)||(sT.equals(";")==true))
	    				{
	    					backWard.add(vectorIndex,sT);
	    					vectorIndex ++;	
	    					firstP = i;
	    					secondP = firstP;
	    					continue;
	    				}
	    				firstP = i;					
	    				// Skips the slice when the delimiter sits at the starting offset, where
	    				// secondP has not moved yet.
	    				if(secondP!=firstP)
	    				{	     
	    					codeStringObject = jspEditorPane.getDocument().getText(firstP + 1, secondP - firstP-1).toString();							
	  			    			
	    					if(codeStringObject.compareTo("String") == 0)
	    					{
	    						backWard.add(vectorIndex,codeStringObject);		
	    						secondP = firstP;
	    						vectorIndex ++;		
	    					}else if(codeStringObject.compareTo(" ")==0 || codeStringObject.compareTo("")==0
	    							||codeStringObject.compareTo("\t")==0 || codeStringObject.compareTo("\n")==0
	    							||codeStringObject.compareTo("\r")==0)
	    							{
	    								secondP = firstP;
	    								continue;		     
	    							}else{						
	    								backWard.add(vectorIndex,codeStringObject);		
	    								secondP = firstP;
	    								vectorIndex ++;
	    							}	 			
	    				}			    			  
	    			}
	    			       		
	    		}

	    		// Searches from the token nearest the caret toward the document end. Index 0 and
	    		// the last index are skipped, so i+1 always exists. The first match whose left
	    		// neighbour is a classInfo key wins.
	    		for(int i = backWard.size() - 2;i >= 1; i--)
	    		{
	    			String tObject = backWard.get(i).toString();	    		
	    			if(object.compareTo(tObject) == 0)
	    			{
	    				className = backWard.get(i + 1).toString();
	    				 
	    				Object classForName = JarLoader.classInfo.get(className);
	    				if(classForName != null)
	    				break;  
	    				else
	    					className =  "";	 
	    				
	    			}    	    	
	    		}   
	    	}catch(Exception e)
	    	{
	    		System.out.println(e.toString());   
	    	}
	    }
	    
	    // Script editor copy of the backward scan above, with the same ordering rules.
	    if(ScriptConstants.getLoadType() == 0)
	    {		
	    	JTextArea scriptEditor = ScriptComponents.getActiveScriptEditor ();
	    	Vector backWard = new Vector();
	    	int vectorIndex = 0;
	    	    	
	    	try{               			
	       
	    		Element root = scriptEditor.getDocument().getDefaultRootElement();
	    		int cursorPos = scriptEditor.getCaretPosition();
	    		int lineCount = root.getElementCount();
	    		Element para = root.getElement(lineCount - 1);      
	    		int paneEndPos = para.getEndOffset()-1;
	             
	    		String sT = new String();
	    		String codeStringObject = new String();
	 		    
	    		int firstP = paneEndPos;
	    		int secondP = paneEndPos;
		             				
	    		int objectStartPosition = 0;

	    		for(int i = paneEndPos; i > cursorPos; i--)
	    		{
	    			sT = scriptEditor.getDocument().getText(i , 1).toString();
		             
	    			// Seek parse separator.
	    			if((sT.compareTo(".")==0)||(sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0)||(sT.compareTo(";")==0)||(sT.compareTo("=")==0))
	    			{
	    				if((sT.equals("=")==true)||(sT.equals(".")==true)||(sT.equals(";")==true))
	    				{
	    					backWard.add(vectorIndex,sT);
	    					vectorIndex ++;	
	    					firstP = i;
	    					secondP = firstP;
	    					continue;
	    				}
	    				firstP = i;					
	    				if(secondP!=firstP)
	    				{	     
	    					codeStringObject = scriptEditor.getDocument().getText(firstP + 1, secondP - firstP-1).toString();							
	
	    					if(codeStringObject.compareTo("String") == 0)
	    					{
	    						backWard.add(vectorIndex,codeStringObject);		
	    						secondP = firstP;
	    						vectorIndex ++;		
	    					}else if(codeStringObject.compareTo(" ")==0 || codeStringObject.compareTo("")==0
	    							||codeStringObject.compareTo("\t")==0 || codeStringObject.compareTo("\n")==0
	    							||codeStringObject.compareTo("\r")==0)
	    							{
	    								secondP = firstP;
	    								continue;		     
	    							}else{						
	    								backWard.add(vectorIndex,codeStringObject);		
	    								secondP = firstP;
	    								vectorIndex ++;
	    							}	 			
	    				}			    			  
	    			}
	    			       		
	    		}

	    		for(int i = backWard.size() - 2;i >= 1; i--)
	    		{
	    			String tObject = backWard.get(i).toString();	    		
	    			if(object.compareTo(tObject) == 0)
	    			{
	    				className = backWard.get(i + 1).toString();
	    				Object classForName = JarLoader.classInfo.get(className);
	    				if(classForName != null)
	    				break;  
	    				else
	    					className =  "";	    			   	 			
	    			}    	    	
	    		}   
	    	}catch(Exception e)
	    	{
	    		System.out.println(e.toString());   
	    	}
	    }
	    
		return  className;
    }

    /**
     * This method find a bean tag in codeView,
     * and find the useBean id = seaking object,
     * find the bean class name, cut bean class name to the right value.
     * @param object
     * @return class name
     */
    private String seekUseBean(String object) {
    	// Stays empty unless a matching useBean tag names a class known to JarLoader.classInfo.
    	String className = new String();
    	if(ScriptConstants.getLoadType() == 1)
	    {
	    	JEditorPane jspEditorPane = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
	    	// Tokens are keyed by their position as strings ("0", "1", ...) and ordered right to
	    	// left from the caret.
	    	HashMap forWard = new HashMap();
	    	HashMap backWard = new HashMap();
	    	int hashMapIndex = 0;
	    	
	    	try{
	 		    int cursorPos = jspEditorPane.getCaretPosition();
	    		String sT = new String();
	    		String codeStringObject = new String();
	 		    
	    		int firstP = cursorPos;
	    		int secondP = cursorPos;
	             				
	    		int objectStartPosition = 0;
	    		 
	    		// Only whitespace splits here, so attribute tokens such as id="cart" stay whole.
	    		// The loop stops before offset 0, so the first word of the document is never
	    		// stored.
	    		for(int i = cursorPos - 1; i > 0; i--)
	    		{
	    			sT = jspEditorPane.getDocument().getText(i , 1).toString();
	    
	    			if((sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0))
	    			{
	    				firstP = i;							     
	    				codeStringObject = jspEditorPane.getDocument().getText(firstP + 1, secondP - firstP - 1).toString();
	
	    				if(codeStringObject.compareTo("String") == 0)
	    				{
	    					forWard.put(String.valueOf(hashMapIndex), codeStringObject);			
	    					secondP = firstP;
	    					hashMapIndex ++;	                   				
	    				}else if(codeStringObject.compareTo(" ")==0 || codeStringObject.compareTo("")==0
	    						||codeStringObject.compareTo("\t")==0 || codeStringObject.compareTo("\n")==0
	    						||codeStringObject.compareTo("\r")==0)
	    				{
	    					secondP = firstP;			     
	    				}else{
	    					forWard.put(String.valueOf(hashMapIndex), codeStringObject);		
	    					secondP = firstP;
	    					hashMapIndex ++;
	    				}	 			    			
	    			}	    		    		    		    	
	    		}
		
	    		// The id attribute is matched literally, with double quotes and no spaces around
	    		// '='.
	    		String beanId = "id=\"" + object + "\"";
	
	    		// Index 0, the token touching the caret, is skipped.
	    		for(int i = 1; i < forWard.size(); i++)
	    		{
		    			
	    			String tObject = forWard.get(String.valueOf(i)).toString();
	    			if(beanId.compareTo(tObject) == 0)
	    			{
	    				// find bean tag right boundary
	    				String rightBoundary = ">";
	    				String leftBoundary = "<";
	    				int m = 0;
	    				int n = 0;
	    				// A lower index is further right in the text. m moves right to the first
	    				// token ending in '>' or stops at 0, and n moves left to the first token
	    				// starting with '<'. If no '<' is found, n reaches the map size, and
	    				// reading that missing key throws into the catch below.
	    				for(m = i; m > 0; m--)
	    				{
	    					String tRight = forWard.get(String.valueOf(m)).toString();
	    					if(tRight.endsWith(rightBoundary))
	    						break;  				    	   	 			
	    				}
	
	    		
	    				for(n = i; n < forWard.size(); n++)
	    				{
	    					String tLeft = forWard.get(String.valueOf(n)).toString();
	    					if(tLeft.startsWith(leftBoundary))
	    						break;  				    	   	 			
	    				}
	
			    		String tBeanName = "";
	    				
	    				for(; m <= n; m++)
	    				{
	    					tBeanName = forWard.get(String.valueOf(m)).toString();
	    					if(tBeanName.startsWith("class="))
	    					break;  				    	   	 			
	    				}
		    			// A token of seven characters or fewer is only the class=" prefix or less,
		    			// so nothing usable follows it. This break leaves the outer loop, so no
		    			// later id match is tried.
		    			if(tBeanName.length() <= 7)	
		    				break;
	    				
	
				   		// Drops class=" (seven characters) and the closing quote, then keeps the
				   		// last dot-separated part. Example: for <jsp:useBean id="cart"
				   		// class="shop.Cart" /> before the caret, the token class="shop.Cart"
				   		// becomes shop.Cart and then Cart.
				   		tBeanName =  tBeanName.substring(7,tBeanName.length() - 1);
					   		
				   		StringTokenizer st = new StringTokenizer(tBeanName, ".");
				   		while(st.hasMoreTokens())
				   		{
				   			className = st.nextToken();
				   		}
				   		// A simple name that is not a classInfo key clears className, and the
				   		// outer loop goes on to later id matches.
				   		Object classForName = JarLoader.classInfo.get(className);
	    				if(classForName != null)
	    				break;
	    				else className =  "";	
	    			}   	    	
	    		}	
	    	}catch(Exception e)
	    	{
	    		System.out.println(e.toString());   
	    	}
	    }
	
	    // Script editor copy of the useBean search above.
	    if(ScriptConstants.getLoadType() == 0)
	    {
	    	JTextArea scriptEditor = ScriptComponents.getActiveScriptEditor();
	    	HashMap forWard = new HashMap();
	    	HashMap backWard = new HashMap();
	    	int hashMapIndex = 0;
	    	
	    	try{
	 		    int cursorPos = scriptEditor.getCaretPosition();
	    		String sT = new String();
	    		String codeStringObject = new String();
	 		    
	    		int firstP = cursorPos;
	    		int secondP = cursorPos;
	             				
	    		int objectStartPosition = 0;
	    		 
	    		for(int i = cursorPos - 1; i > 0; i--)
	    		{
	    			sT = scriptEditor.getDocument().getText(i , 1).toString();
	    
	    			if((sT.compareTo(" ")==0)||(sT.compareTo("\t")==0)||(sT.compareTo("\n")==0)||(sT.compareTo("\r")==0))
	    			{
	    				firstP = i;							     
	    				codeStringObject = scriptEditor.getDocument().getText(firstP + 1, secondP - firstP - 1).toString();
	
	    				if(codeStringObject.compareTo("String") == 0)
	    				{
	    					forWard.put(String.valueOf(hashMapIndex), codeStringObject);			
	    					secondP = firstP;
	    					hashMapIndex ++;	                   				
	    				}else if(codeStringObject.compareTo(" ")==0 || codeStringObject.compareTo("")==0
	    						||codeStringObject.compareTo("\t")==0 || codeStringObject.compareTo("\n")==0
	    						||codeStringObject.compareTo("\r")==0)
	    				{
	    					secondP = firstP;			     
	    				}else{
	    					forWard.put(String.valueOf(hashMapIndex), codeStringObject);		
	    					secondP = firstP;
	    					hashMapIndex ++;
	    				}	 			    			
	    			}	    		    		    		    	
	    		}
		
	    		String beanId = "id=\"" + object + "\"";
	
	    		for(int i = 1; i < forWard.size(); i++)
	    		{
		    			
	    			String tObject = forWard.get(String.valueOf(i)).toString();
	    			if(beanId.compareTo(tObject) == 0)
	    			{
	    				// find bean tag right boundary
	    				String rightBoundary = ">";
	    				String leftBoundary = "<";
	    				int m = 0;
	    				int n = 0;
	    				for(m = i; m > 0; m--)
	    				{
	    					String tRight = forWard.get(String.valueOf(m)).toString();
	    					if(tRight.endsWith(rightBoundary))
	    						break;  				    	   	 			
	    				}
	
	    		
	    				for(n = i; n < forWard.size(); n++)
	    				{
	    					String tLeft = forWard.get(String.valueOf(n)).toString();
	    					if(tLeft.startsWith(leftBoundary))
	    						break;  				    	   	 			
	    				}
	
			    		String tBeanName = "";
	    				
	    				for(; m <= n; m++)
	    				{
	    					tBeanName = forWard.get(String.valueOf(m)).toString();
	    					if(tBeanName.startsWith("class="))
	    					break;  				    	   	 			
	    				}
		    			if(tBeanName.length() <= 7)	
		    				break;
	    				
	
				   		tBeanName =  tBeanName.substring(7,tBeanName.length() - 1);
					   		
				   		StringTokenizer st = new StringTokenizer(tBeanName, ".");
				   		while(st.hasMoreTokens())
				   		{
				   			className = st.nextToken();
				   		}
				   		Object classForName = JarLoader.classInfo.get(className);
	    				if(classForName != null)
	    				break;
	    				else className =  "";	
	    			}   	    	
	    		}	
	    	}catch(Exception e)
	    	{
	    		System.out.println(e.toString());   
	    	}

	    	
	    }
		
		return  className;
    	
    }
    
    private String seekClassOfImplicitObject(String object)
    {
    	// Maps the JSP implicit object names, plus form, participant and globalObj, to simple
    	// class names. The name is returned only if JarLoader.classInfo has that key, so a class
    	// that is not loaded yields the empty string.
    	String className = "";
					
    	// JSP implicit object.
    	if(object.compareTo("request") == 0)
    		className = "HttpServletRequest";
    	else if(object.compareTo("response") == 0)
    		className = "HttpServletResponse";
    	if(object.compareTo("pageContext") == 0)
    		className = "PageContext";
    	else if(object.compareTo("session") == 0)
    		className = "HttpSession";
    	else if(object.compareTo("application") == 0)
    		className = "ServletContext";			
    	else if(object.compareTo("out") == 0)
    		className = "JspWriter";
    	else if(object.compareTo("config") == 0)
    		className = "ServletConfig";
    	else if(object.compareTo("page") == 0)
    		className = "Object";
    	else if(object.compareTo("exception") == 0)
    		className = "Throwable";	
    	else if(object.compareTo("form") == 0)
    		className = "JSEmbeddedForm";
    	else if(object.compareTo("participant") == 0)
    		className = "JSEmbeddedParticipant";
    	else if(object.compareTo("globalObj") == 0)
    		className = "JSEmbeddedObj";		
			
		// Names outside the table skip the classInfo lookup.
		if(className.equals(""))
			return className;
		
    	Object classForName = JarLoader.classInfo.get(className);
		if(classForName == null)
			className = "";
			
    	
    	return className;
    	
    }

    
    /**
	 * This method seeks in the order of the implicit objects, forwordSeekClass, backwordSeekClass
	 * and seekUseBean until seek succeeding. This is applied to support semantic  and 
	 * support pragmatic JavaScript interface.
	 * parameter: String object: object String for seek.
	 * 
	 * return: String
	 */
    public String seekClass(String object) {
    	
    	// Each search runs only while the result is still empty, so the order sets priority.
    	// Implicit objects come first, then declarations before the caret, then declarations after
    	// it, and useBean tags come last. Every step after the first reads the active editor's
    	// text.
    	String tClass = "";
    	
    	if(tClass == null || tClass.compareTo("") == 0)
    	{
    		tClass = seekClassOfImplicitObject(object);
    	}
    	if(tClass == null || tClass.compareTo("") == 0)
    	{
    		tClass = forwordSeekClass(object);
    	}
    	if(tClass == null || tClass.compareTo("") == 0)
    	{
    		tClass = backwordSeekClass(object); 
    	}
    	if(tClass == null || tClass.compareTo("") == 0)
    	{	
    		tClass = seekUseBean(object); 
    	}
    	 
    	return tClass;
    }      
    
    /**
	 * This method is separated object string according to the pattern of parse object at syntax
	 * During all process, containing call method called lots of times. For example: xxx.yyy.zzz().aaa().
	 * This method parse xxx, class name of xxx, class method of different class name.
	 *  Seek matched declaration of method in class function library belonging to JAR file. 
	 *  Continue seek the matched object method until the last method.
	 *  When seek succeeding to final object method, extract the class type of object.
	 * 
	 * parameter: String object: object String for seek.
	 * 
	 * return: String
	 */
    private String seriesSeekObjectMethod(String object){
    	// Splits the expression into names and single-character '.', '(' and ')' elements.
    	// Example: "a.b().c()" becomes [a, ., b, (, ), ., c, (, )]. Argument text, such as x in
    	// f(x), becomes an element of its own, and characters after the last delimiter are
    	// dropped.
    	Vector elementContainer = new Vector();
    	int index = 0;					
    	String element = "";

    	
    	int firstP = 0;
    	int secondP = 0;
    	String subS = "";
    	for(int i = 0; i < object.length(); i++){
    		subS = object.substring(i, i + 1);
    		firstP = i;		    			
    		if(((subS.compareTo(".") == 0))||(subS.compareTo("(") == 0)||(subS.compareTo(")") == 0)){
			    			
    			// A delimiter that directly follows the previous one, or sits at index 0, adds
    			// only itself. Otherwise the pending name is added first, then the delimiter.
    			if(secondP == firstP){
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP + 1;
    	      	    
    			}else{
    				element = object.substring(secondP, firstP);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP;
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				secondP = firstP + 1;
    				index ++;

    			}
		    				
    		}
    	 }
    	//The first object
    		String firstObject = elementContainer.get(0).toString();
    		
    		// A leading package prefix means the chain is a qualified static call, so it is handed
    		// to the package variant. An expression with no delimiter gives an empty list, and the
    		// get(0) above throws before this point.
    		if( isPackageName(firstObject) )
    		{
    			return seriesSeekPackageStaticClassMethod(object);
    			
    		}
    		
    		// The head is resolved as a variable. If seekClass finds nothing, className is empty
    		// and the first lookup below fails.
    		String className =  seekClass(firstObject);

    		for(int i = 1; i < elementContainer.size(); i ++)
    		{
    			String ele = elementContainer.get(i).toString();
    			// Only the element right after a '.' is used, as a method name. Parentheses and
    			// arguments are passed over, so argument text never affects the result.
    			if(ele.compareTo(".") == 0)
    			{
    				i = i + 1;
    				ele = elementContainer.get(i).toString();
    				try
    				{	
    					// classInfo maps a simple name to a name that Class.forName accepts. A
    					// missing key throws in toString; the catch prints it, and className keeps
    					// its previous value for the next step.
    					className = JarLoader.classInfo.get(className).toString();
    					if(className != null)
    					{
		    		     	// The class is loaded through UsrBeansLoader.loader with
		    		     	// initialisation set to true, so static initialisers of user classes
		    		     	// run here.
		    		     	Class cl =Class.forName(className,true,UsrBeansLoader.loader);
		    		     	Method[] methods = cl.getMethods();
		    		    	// The first public method with a matching name in getMethods() order
		    		    	// decides, whatever its parameters. If none matches, className stays
		    		    	// the qualified class name, which is reduced to its simple name below.
		    		    	for(int k = 0; k < methods.length; k ++)
		    		    	{
		    		    		String methodName = methods[k].getName();
		    		    		if(ele.compareTo(methodName) == 0)
		    		    		{
		    		    			Method m = methods[k];
		    		    			Class retType = m.getReturnType();
		    		    			className = retType.getName();
		    		    			break;
		    		    		}
		    	    
		    		    	}
					   		// Keeps the last dot-separated segment and strips a trailing ';'.
					   		// Example: the array type name [Ljava.lang.String; ends as String, and
					   		// java.util.List becomes List, ready to be the next classInfo key. A
					   		// primitive such as int is unchanged.
					   		StringTokenizer st = new StringTokenizer(className, ".");
					   		while(st.hasMoreTokens())
					   		{
					   			className = st.nextToken();
					   			if(className.endsWith(";"))
					   			{
					   				className = className.substring(0, className.length() -1);
					   			}
					   		}
		    		    
    					}else
    					{
    						return "";
    					}
		    		    			
    				}catch(Exception e)
    				{
    					System.out.println(e.toString());
    				}
    			}
    		}
    		
    		// When no '.' step ran, className is still the seekClass result and only this strip
    		// applies.
    		if(className.endsWith(";"))
		    {
                  className = className.substring(0, className.length() -1);
            }	    		    

            return className;
    }
    
    /**
	 * This method is separated object string according to the pattern of parse object at syntax
	 * During all process, containing call method called lots of times. For example: xxx.yyy.zzz().aaa().
	 * This method parse xxx, class name of xxx, class method of different class name.
	 *  Seek matched declaration of method in class function library belonging to JAR file. 
	 *  Continue seek the matched object method until the last method.
	 *  When seek succeeding to final object method, extract the class type of object.
	 * 
	 * parameter: String object: object String for seek.
	 * 
	 * return: String
	 */
    private String seriesSeekPackageStaticClassMethod(String object){
    	
    	// Uses the same element split as seriesSeekObjectMethod.
    	Vector elementContainer = new Vector();
    	int index = 0;					
    	String element = "";

    	
    	int firstP = 0;
    	int secondP = 0;
    	String subS = "";
    	for(int i = 0; i < object.length(); i++){
    		subS = object.substring(i, i + 1);
    		firstP = i;		    			
    		if(((subS.compareTo(".") == 0))||(subS.compareTo("(") == 0)||(subS.compareTo(")") == 0)){
			    			
    			if(secondP == firstP){
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP + 1;
    	      	    
    			}else{
    				element = object.substring(secondP, firstP);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP;
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				secondP = firstP + 1;
    				index ++;

    			}
		    				
    		}
    	 }
    	 	// Picks the class as the second-to-last dot segment before the first '('. Example:
    	 	// java.lang.Math.abs(x) gives java, lang, Math, abs (count 4), and the loop stops at
    	 	// Math. With a single segment, Num never reaches count-1, so that one segment is used.
    	 	int Num = 1;
    		String className = "";
    		// Requires a '(' in object, because without one indexOf returns -1 and substring
    		// throws.
    		String tempPackageClassMethod = object.substring(0, object.indexOf("("));
    		StringTokenizer stDot = new StringTokenizer(tempPackageClassMethod, ".");
    		int count = stDot.countTokens();
    		while(stDot.hasMoreTokens())
    		{	
    			className = stDot.nextToken();
    			if(Num == (count - 1))
    				break;
    			Num++;
    		}
    		
    		// Starting at element 1 also visits the package segments. For java.lang.Math.abs(x),
    		// with Math known to classInfo, the steps for lang and Math find no such methods on
    		// Math and keep Math. The abs step then sets the return type of the first abs.
    		for(int i = 1; i < elementContainer.size(); i ++)
    		{
    			String ele = elementContainer.get(i).toString();
    			if(ele.compareTo(".") == 0)
    			{
    				i = i + 1;
    				ele = elementContainer.get(i).toString();
    				try
    				{	
    					// Uses the same lookup, reflection and name reduction as
    					// seriesSeekObjectMethod. Failures are printed and leave className
    					// unchanged.
    					className = JarLoader.classInfo.get(className).toString();
    					if(className != null)
    					{
		    		     	Class cl =Class.forName(className,true,UsrBeansLoader.loader);
		    		     	Method[] methods = cl.getMethods();
		    		      	
		    		    	for(int k = 0; k < methods.length; k ++)
		    		    	{
		    		    		String methodName = methods[k].getName();
		    		    		if(ele.compareTo(methodName) == 0)
		    		    		{
		    		    			Method m = methods[k];
		    		    			Class retType = m.getReturnType();
		    		    			className = retType.getName();
		    		    			break;
		    		    		}
		    	    
		    		    	}
					   		StringTokenizer st = new StringTokenizer(className, ".");
					   		while(st.hasMoreTokens())
					   		{
					   			className = st.nextToken();
					   			if(className.endsWith(";"))
					   			{
					   				className = className.substring(0, className.length() -1);
					   			}
					   		}

		    		    
    					}else
    					{
    						return "";
    					}
		    		    			
    				}catch(Exception e)
    				{
    					System.out.println(e.toString());
    				}
    			}
    		}
    		
    	     
    		if(className.endsWith(";"))
    		{
    			className = className.substring(0, className.length() -1);
    		}	    		    
    		
    		return className;
    	
    }
    
    /**
     * Resolves chains whose first element is itself a classInfo key, with no variable lookup. For
     * example, Math.max(a,b) starts from Math and ends at the simple name of max's return type.
     */
    private String seriesSeekStaticClassMethod(String object){
    	Vector elementContainer = new Vector();
    	int index = 0;					
    	String element = "";
  	
    	int firstP = 0;
    	int secondP = 0;
    	String subS = "";
    	for(int i = 0; i < object.length(); i++){
    		subS = object.substring(i, i + 1);
    		firstP = i;		    			
    		if(((subS.compareTo(".") == 0))||(subS.compareTo("(") == 0)||(subS.compareTo(")") == 0)){
			    			
    			if(secondP == firstP){
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP + 1;
    	      	    
    			}else{
    				element = object.substring(secondP, firstP);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP;
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				secondP = firstP + 1;
    				index ++;

    			}
		    				
    		}
    	 }
    	//The first object
    		String className = elementContainer.get(0).toString();
 
    		for(int i = 1; i < elementContainer.size(); i ++)
    		{
    			String ele = elementContainer.get(i).toString();
    			if(ele.compareTo(".") == 0)
    			{
    				i = i + 1;
    				ele = elementContainer.get(i).toString();
    					try
    					{	
    						// If the head is not a classInfo key, every step throws and is
    						// printed, so the head string is returned unchanged.
    						className = JarLoader.classInfo.get(className).toString();
    						if(className != null)
    						{
			    		     	Class cl =Class.forName(className,true,UsrBeansLoader.loader);
			    		     	Method[] methods = cl.getMethods();
			    		      	
			    		    	for(int k = 0; k < methods.length; k ++)
			    		    	{
			    		    		String methodName = methods[k].getName();
			    		    		if(ele.compareTo(methodName) == 0)
			    		    		{
			    		    			Method m = methods[k];
			    		    			Class retType = m.getReturnType();
			    		    			className = retType.getName();
			    		    			break;
			    		    		}
			    		    	}
						   		StringTokenizer st = new StringTokenizer(className, ".");
						   		while(st.hasMoreTokens())
						   		{
						   			className = st.nextToken();
						   			if(className.endsWith(";"))
						   			{
						   				className = className.substring(0, className.length() -1);
						   			}	
						   		}
			    		    
    						}else
    						{
    							return "";
    						}
			    		    			
    					}catch(Exception e)
    					{
    						System.out.println(e.toString());
    					}
    				
    			}
    		}
    		
    		if(className.endsWith(";"))
    		{
    			className = className.substring(0, className.length() -1);
    		}	    		    

    		return className;
    }
    /**
     * This method computes the screen position of the content assist window.
     * @param sourceCodeView
     * @param selectWindow
     */
    public void orientation(SourceCodeView sourceCodeView, JWindow selectWindow){
    	// The window size is read before positioning. A window that has not been sized yet reports
    	// 0 and is placed as if it had no extent.
    	int highOfJlist = selectWindow.getHeight();
    	int widthOfJlist = selectWindow.getWidth();
    		
    	
    	// The pane comes from the active file, not from the argument. sourceCodeView only supplies
    	// the toolkit for the screen size.
    	JEditorPane jspEditorPane = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getView();
       	Point click = null;
    	
    	int row = 0;
    	int col = 0;
    	
    	try{
    		
    		Element root = jspEditorPane.getDocument().getDefaultRootElement();
    		int width = (int) jspEditorPane.getSize().getWidth();
    		int cursorPos = jspEditorPane.getSelectionStart();   		
    		
    		// The caret rectangle is in pane coordinates and is converted in place to screen
    		// coordinates. modelToView returns null for a pane that has not been sized, so
    		// getLocation throws and x and y keep their previous values.
    		Rectangle rec = jspEditorPane.modelToView(cursorPos);
    		click = rec.getLocation(); 
    		SwingUtilities.convertPointToScreen(click, jspEditorPane);  		
   		         		
    		row = root.getElementCount();

    		for(int i = 1,s = -1, e = -1; i < row; i++)
    		{
    			Element tpara = root.getElement(i);
    			s = tpara.getStartOffset();
    			e = tpara.getEndOffset()-1;
    			col = Math.max(e - s, col);
    		}
    		// x,y is current position
    		x = (int) click.getX();
    		y = (int) click.getY();
    		
    		
	    	// Worked case: screen 1920x1080, window 300x200, caret at (1700, 950). widthOut = 80
	    	// and highOut = 70, both past the -10 and -20 margins, so y = 950-200-2 = 748, above
	    	// the caret, and x = 1700-80-13 = 1607. A caret at (100, 100) gives x = 107 and y =
	    	// 117, just right of and below the caret.
	    	Dimension visual = sourceCodeView.getToolkit().getScreenSize();             
	        int widthOut = x + widthOfJlist - visual.width;    
	        int highOut = y + highOfJlist - visual.height;      
	        // keep the window inside the screen
	        if(highOut >= (-20))
	        	y = y - highOfJlist - 2;
	        else
	            y += 17;
	        if(widthOut >= (-10))
	        	x = x - widthOut - 13;
	        else
	     	   x += 7;
	 
  		
    	}catch(Exception ex)
    	{
    		System.out.println(ex.toString());    		
    	}

    }
    /**
     * This method computes the screen position of the content assist window.
     * @param selectWindow
     */
    public void orientation(JWindow selectWindow){
    	// Script editor variant with the same placement rule and margins. The screen size comes
    	// from the editor's own toolkit.
    	int highOfJlist = selectWindow.getHeight();
    	int widthOfJlist = selectWindow.getWidth();
    		
    	
    	JTextArea scriptEditor = ScriptComponents.getActiveScriptEditor ();
       	Point click = null;
    	
    	int row = 0;
    	int col = 0;
    	
    	try{
    		Element root = 	scriptEditor.getDocument().getDefaultRootElement();
    		int width = (int) scriptEditor.getSize().getWidth();
    		int cursorPos = scriptEditor.getSelectionStart();   		
    		
    		Rectangle rec = scriptEditor.modelToView(cursorPos);
    		click = rec.getLocation(); 
    		SwingUtilities.convertPointToScreen(click, scriptEditor);  		
   		         		
    		row = root.getElementCount();

    		for(int i = 1,s = -1, e = -1; i < row; i++)
    		{
    			Element tpara = root.getElement(i);
    			s = tpara.getStartOffset();
    			e = tpara.getEndOffset()-1;
    			col = Math.max(e - s, col);
    		}
    		// x,y is current position
    		x = (int) click.getX();
    		y = (int) click.getY();
    		
    		
	    	Dimension visual = scriptEditor.getToolkit().getScreenSize();             
	        int widthOut = x + widthOfJlist - visual.width;    
	        int highOut = y + highOfJlist - visual.height;      
	        // keep the window inside the screen
	        if(highOut >= (-20))
	        	y = y - highOfJlist - 2;
	        else
	            y += 17;
	        if(widthOut >= (-10))
	        	x = x - widthOut - 13;
	        else
	     	   x += 7;
	 
  		
    	}catch(Exception ex)
    	{
    		System.out.println(ex.toString());    		
    	}

    }
    
    /**
     * Determine if the object is a class name without package in class libraries.
     * @param object
     * @return boolean
     */
    
    public static boolean isStaticClassNoPackage(String object)
    {
    	
    	// A name that is not a classInfo key is not a static class.
    	if(JarLoader.classInfo.get(object) == null)
    		return false;
    	
    	// A name that also resolves as a variable or implicit object counts as an instance, not a
    	// static class. This check reads the active editor.
    	CodeViewForContentAssist cvfc=new CodeViewForContentAssist();
    	String className=cvfc.seekClass(object);
    	
    	if( className!=null && className.length()>=1)
    		return false;
    	// An empty mapped value counts as not a class.
    	if( (JarLoader.classInfo.get(object).toString()).length() >= 1)
    		return true;
     	else
     		return false;
    }
    /**
     * Determine if the object is a package plus class name in class libraries.
     * @param object
     * @return boolean
     */
    
    public static boolean isStaticClassAndPackage(String object)
    {
	
    	// Exact match against each packageAndClassInfo entry. Unlike isLeafPackageName, there is
    	// no null guard on the list, so it must be loaded before this call.
    	for(int i = 0; i < JarLoader.packageAndClassInfo.size(); i ++)
    	{
    		if(object.equals(JarLoader.packageAndClassInfo.get(i).toString()))
    		{
    			return true;			
    		}
    	}
	   
    	return false;
    }
    
    /**
     * Determine if the object is the pattern of package plus class method in class libraries.
     * @param object
     * @return boolean
     */
    
    public static boolean isPackageStaticClassMethod(String object)
    {
    	
    	// Uses the same split as the series methods but decides on the first name alone.
    	// "java.lang.Math.abs(x)" is true when java is a prefix of a package entry and does not
    	// resolve as a variable.
    	Vector elementContainer = new Vector();
    	int index = 0;					
    	String element = "";

    	
    	int firstP = 0;
    	int secondP = 0;
    	String subS = "";
    	for(int i = 0; i < object.length(); i++){
    		subS = object.substring(i, i + 1);
    		firstP = i;		    			
    		if(((subS.compareTo(".") == 0))||(subS.compareTo("(") == 0)||(subS.compareTo(")") == 0)){
			    			
    			if(secondP == firstP){
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP + 1;
    	      	    
    			}else{
    				element = object.substring(secondP, firstP);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP;
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				secondP = firstP + 1;
    				index ++;

    			}
		    				
    		}
    	 }
    	//The first object
    	String firstObject = elementContainer.get(0).toString();
     	new CodeViewForContentAssist();	
    	if(isPackageName(firstObject))
    	{   			    			
    		return true;
    		 		
    	}else
    		return false;
    	  	
    }
    
    /**
     * Determine if the object ends with an opening parenthesis of a method call.
     * @param object
     * @return boolean
     */
    public static boolean isMethodParameter(String object)
    {
    		if(object.endsWith("("))
    			return true;
    		else
    			return false;
    }
    
    /**
     * Determine if the object is the pattern of class plus class method in class libraries.
     * @param object
     * @return boolean
     */
    
    public static boolean isStaticClassMethod(String object)
    {
    	
    	// True when the first name is a classInfo key and does not resolve as a variable. A
    	// variable named like a class therefore wins, and the chain is walked as an instance call.
    	Vector elementContainer = new Vector();
    	int index = 0;					
    	String element = "";

    	
    	int firstP = 0;
    	int secondP = 0;
    	String subS = "";
    	for(int i = 0; i < object.length(); i++){
    		subS = object.substring(i, i + 1);
    		firstP = i;		    			
    		if(((subS.compareTo(".") == 0))||(subS.compareTo("(") == 0)||(subS.compareTo(")") == 0)){
			    			
    			if(secondP == firstP){
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP + 1;
    	      	    
    			}else{
    				element = object.substring(secondP, firstP);
    				elementContainer.add(index,element);
    				index ++;
    				secondP = firstP;
    				element = object.substring(secondP, firstP + 1);
    				elementContainer.add(index,element);
    				secondP = firstP + 1;
    				index ++;

    			}
		    				
    		}
    	 }
    	//The first object
    	String firstObject = elementContainer.get(0).toString();
     	CodeViewForContentAssist cvfc=new CodeViewForContentAssist();	
     	String tempclassName=cvfc.seekClass(firstObject);
     	if( tempclassName!=null && tempclassName.length()>=1)
     		return false;
    	Object className = JarLoader.classInfo.get(firstObject);
    	if(className != null)
    	{   			    			
    		return true;
    		 		
    	}else
    		return false;
    	  	
    }
    
    /**
     * Getter of content assist list window.
     * @return x : int
     */
    public int getX()
    {
    	// Holds the value set by the last orientation call, and 0 before any call.
    	return x;
    }
    
    /**
     * Getter of content assist list window.
     * @return Y : int
     */
    public int getY()
    {
    	// Set together with x by orientation.
    	return y;
    }
}
