/*
 * Marks remote files as checked out by reading checkstatus.txt in the system temp directory, where
 * each line pairs a file name with an FTP user. fiterFileList looks up each RemoteFile's name in
 * that data, sets the file's user and check flag, and returns the same objects in a new Vector in
 * input order.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class CheckUtil {
	
	public static final String TEMPDIR = System.getProperty( "java.io.tmpdir" );
	public static final File LOCALPATH = new File( TEMPDIR );
	public CheckUtil() {
		super();
	}
	/**
	 * Returns an empty map when the file does not exist. A line such as "report.txt,user1" maps
	 * report.txt to user1. Lines without exactly two tokens are skipped, but StringTokenizer
	 * ignores empty tokens, so "a.txt,,user1" still counts as two. A later line for the same file
	 * name overwrites an earlier one.
	 */
	private static HashMap readFile( String file ) throws IOException {
		BufferedReader br = null;
		HashMap hashMap = new HashMap();
		String filename = "";
		String ftpuser = "";
		
		File statusFile = new File( file );
		if ( !statusFile.exists() ) {
			return hashMap;
		}
		try {
			br = new BufferedReader( new FileReader( statusFile ) );
			String line = null;
			while( ( line = br.readLine() ) != null ) {
				line = line.trim();
				if( line.equals( "" ) ) continue;
				
				// each line is "filename,ftpuser"
				StringTokenizer st = new StringTokenizer( line, "," );
				if( st.countTokens() != 2 ) continue;
				filename = st.nextToken();
				ftpuser = st.nextToken();
				hashMap.put( filename, ftpuser );
			}
		}
		catch( IOException ex ){
			ex.printStackTrace();
		}finally{
			if( br != null ) br.close();
		}
		return hashMap;
	}
	
	public static Vector fiterFileList( Vector v ) {
		Vector v1 = new Vector();
		RemoteFile rf = null;
		String tempPath = System.getProperty( "java.io.tmpdir" );
		HashMap hashMap = null;
		try {
			// Resolved inside the temp directory whether or not the property ends in a separator.
			hashMap = readFile( new File( tempPath, "checkstatus.txt" ).getPath() );
		}
		catch( IOException ex ){
			ex.printStackTrace();
		}
		String filename = "";
		String ftpUser = "";
		for( Iterator it = v.iterator(); it.hasNext(); ){
			rf = ( RemoteFile )it.next();
			ftpUser = ( String )hashMap.get( rf.getName() );
			// Files absent from the status file are reset to unchecked with an empty user, which
			// clears any flag left by an earlier call.
			if( ftpUser == null ) {
				rf.setUser( "" );
				rf.setCheck( false );
			}else {
				rf.setUser( ftpUser );
				rf.setCheck( true );
			}
			v1.add( rf );
		}
		return v1;
	}
}
