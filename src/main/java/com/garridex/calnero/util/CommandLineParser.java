package com.garridex.calnero.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.StringTokenizer;

/*------------------------------------------------------
* Given a String array of args (i.e. <code>public static main</code>
* method argument), this class parses up the command line values.
*
* Assumptions:
*   - 'switch' options are pre-defined. These options will only generate a TRUE value
*      if they exist, else a FALSE value exists on a call to optionExists()
*   - 'value' options are dynamically determined. i.e. any token greater that position zero
*     that starts with a - that is not in the set of 'switch' options, is considered to have
*      a trailing argument that immediately follows.
*      e.g. -username bing  will represent an option key of '-username', with value 'bing'
*   - ordered 'extra' arguments are separated out to their own collection. Retrieve it using an iterator
*       or via getExtras()
*
* Command line options can be read from a file by starting the first argument with a @
*----------------------------------------------------*/
public class CommandLineParser {

	private HashMap params = new HashMap();
	private LinkedList extras = new LinkedList();

	/** basic constructor. list of extra options will appear in the same order
	 *  as found on the commandline, in the same way that the args[] works in
	 *  the <code>public static main(String[] args)</code> method.
	 * @param argv - array of cmd line args passed from cmd line
	 * @param cmdSwitch character to use as a command switch. e.g. for '-opt',
	 *  the cmdSwitch is '-'
	 * @param commaParse - if TRUE then check for inline parm file (e.g. @myfile.txt)
	 */
	public CommandLineParser(String[] argv, char cmdSwitch, boolean commaParse) {
		// A null or empty argv leaves both params and extras empty.
		if ((argv == null) || (argv.length == 0))
			return;		//prevent parseStrings() from doing work where necessary

		// Only the first argument may name a parameter file; the rest of argv is then ignored.
		String[] args = null;
		if (commaParse && (argv[0].charAt(0) == '@'))
			args = loadStringsFromFile(argv[0].substring(1));
		else
			args = argv; 	//pass it thru...

		// With no predefined switches, every dash token followed by a non-dash token becomes a
		// key-value pair.
		parseStrings(args, cmdSwitch, new LinkedList()); //pass an empty list of pre-defined 'switch' options
	}

	  /** With array of switch options
	 * @param argv - array of cmd line args passed from cmd line
	 * @param commaParse - if TRUE then check for inline parm file (e.g. @myfile.txt)
	 * @param switches array of option switches which will be parsed as "true"
	 * if they exist.
	 */
	public CommandLineParser(String[] argv, char cmdSwitch, boolean commaParse, String switches[]) {
		LinkedList switchList = new LinkedList();
		for (int i=0; i<switches.length; i++)
			switchList.add(switches[i]);
		// Unlike the other constructor, a null argv here fails before this check, and a null
		// switches array fails above.
		if (argv.length == 0)
			return;
		String[] args = null;
		if (commaParse && (argv[0].charAt(0) == '@'))
			args = loadStringsFromFile(argv[0].substring(1));
		else
			args = argv; //pass it thru


		parseStrings(args, cmdSwitch, switchList);
	}


	/**
	 * Splits each line on single spaces only, so quoted values containing spaces arrive as
	 * separate tokens. Any read failure ends the process.
	 */
	public static String[] loadStringsFromFile(String fileName) {
		LinkedList tokens = new LinkedList();
		String[] args = null;
		try {
			File f = new File(fileName);
			BufferedReader br = new BufferedReader(new FileReader(f));
			String aLine = br.readLine();

			while (aLine != null) {
				StringTokenizer st = new StringTokenizer(aLine, " ");
				while (st.hasMoreTokens()) {
					String tok = st.nextToken();
					tokens.add(tok);
				}
				aLine = br.readLine();
			}
		} catch (Exception e) {
			System.err.println("Error reading file: " + e);
			// Exit status 0 is returned even though the file could not be read.
			System.exit(0);
		}
		/* now convert list of tokens into an array */
		args = new String[tokens.size()];
		for (int i=0; i<tokens.size(); i++) {
			args[i] = tokens.get(i).toString();
		}
		return args;
	}

	/** Parses up the command line params.
	 * @param args
	 * @param cmdSwitch
	 * @param switches
	 */
	protected void parseStrings(String[] args, char cmdSwitch, LinkedList switches) {

		for (int i=0; i<args.length; i++) {

			// An empty argument string throws StringIndexOutOfBoundsException here, since
			// charAt(0) has no character to read.
			if (args[i].charAt(0) == cmdSwitch) { // check for leading '-'
				// Known switches never consume the next token. For example, with "-q" known, "-q
				// file" gives -q=true and "file" as an extra.
				if (!switches.contains(args[i])) {
					// switch option is not in known set, so if next item is a 'switch' char, then
					// ths OR next item does not exist, then this one is treated as a 'switch' option
					// for boolean purposes. Otherwise, we assume its element and next one are a k-v pair.
					if ( (i+1 < args.length) &&
						 (args[i+1].charAt(0) != cmdSwitch) ) {
						// The value token is consumed, so "-user bob x" gives user=bob and extra
						// "x". A repeated key keeps only the last value.
						params.put(args[i], args[i+1]);
						// Skip the value so the next pass does not treat it as an extra.
						i++;
					} else
						params.put(args[i], new Boolean(true));
				} else
					params.put(args[i], new Boolean(true));
			} else {
				/* no leading '-' so put onto 'extra' options list */
				extras.add(args[i]);
			}
		}
	}

	/** return the array of extra options as a simple string array
	 * @return
	 */
	public String[] getExtras() {
		Object[] ext = extras.toArray();
		String[] result = new String[ext.length];
		for (int i=0; i<ext.length; i++)
			result[i] = (String) ext[i];
		return result;
	}


	/** Return TRUE if option is found within command line params
	 * @param option
	 * @return
	 */
	public boolean optionExists(String option) {
		// Switches hold Boolean true, so they also count as present and report the value "true"
		// through getOptionValue.
		return params.get(option) != null;
	}

	/** Returns the value given with the option. If option cannot be found,
	 * then NULL is returned.
	 * @param option
	 * @return
	 */
	public String getOptionValue(String option) {
		if (optionExists(option))
			return params.get(option).toString();
		else
			return null;	//option not found on command line
	}

	/** return a java Set class which contains all the options found in The
	 * command line
	 * @return
	 */
	public Set optionSet() {
		// Returns the live key set of the map, so removing from it removes options.
		return params.keySet();
	}

	/** return the iterator for the list of extra options
	 * @return
	 */
	public Iterator extrasIterator() {
		return extras.iterator();
	}


	/** testbed
	 * @param argv
	 */
	public static void main(String[] argv) {
		CommandLineParser clp = new CommandLineParser(argv, '-', true, new String[]{"-q", "-r", "-s"});
		System.out.println("--------------- Options -------------");
		Iterator optionIterator = clp.optionSet().iterator();
		while (optionIterator.hasNext()) {
			Object o = optionIterator.next();
			String value = clp.getOptionValue(o.toString());
			System.out.println(o.toString() + " = " + value);
		}
		System.out.println("--------------- Extras (iterator)----");
		Iterator extraIterator = clp.extrasIterator();
		while (extraIterator.hasNext())
			System.out.println(extraIterator.next().toString());
		System.out.println("--------------- Extras (plain)-------");
		Object[] ext = clp.getExtras();
		for (int index=0; index<ext.length; index++)
			System.out.println((String)ext[index]);
	}
}
