package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * GeneralProperties is a General Class which will be used to store general properties for JFTP.
 * The data will be stored in a file called "general.properties" in the data directory.
 */

public class GeneralProperties implements Serializable
{
	/**
	 * Data directory.
	 */
	protected static final File DIR = new File( "./data/" );

	/**
	 * general.properties file.
	 */
	protected static final File FILE = new File( DIR, "general.properties" );

	/**
	 * All the instance variables.
	 */
	protected String email = "";
	/**
	 * The timeout is in minutes. It is 0 only when a caller passes 0 explicitly, because every
	 * convenience constructor supplies DEFAULT_TIMEOUT.
	 */
	protected int timeout = 0;

	protected File defaultDir = null;

	/**
	 * Default values for the above instance variables.
	 */
	public static final File DEFAULT_DOWNLOAD_DIRECTORY = new File( "/" );
	/**
	 * Two minutes, which lies inside the 1 to 15 range accepted by GeneralPptDlg.
	 */
	public static final int DEFAULT_TIMEOUT = 2;


	/**
	 * GeneralProperties class constructor is the default constructor.
	 */
	public GeneralProperties()
	{
		// All defaults: an empty e-mail, 2 minutes, and the root directory.
		this("", DEFAULT_TIMEOUT, DEFAULT_DOWNLOAD_DIRECTORY);
	}//GeneralProperties()

	/**
	 * Constructor only for email address.
	 * @param email java.lang.String
	 */
	public GeneralProperties(String email)
	{
		this(email, DEFAULT_TIMEOUT, DEFAULT_DOWNLOAD_DIRECTORY);
	}// GeneralProperties()

	/**
	 * Constructor only for timeout.
	 * @param timeout int
	 */
	public GeneralProperties(int timeout)
	{
		this("", timeout, DEFAULT_DOWNLOAD_DIRECTORY);
	}//GeneralProperties()

	/**
	 * Constructor for email and timeout.
	 * @param email java.lang.String
	 * @param timeout int
	 */
	public GeneralProperties(String email, int timeout)
	{
		this(email, timeout, DEFAULT_DOWNLOAD_DIRECTORY);
	}//GeneralProperties()

	/**
	 * Constructor for email, timeout and default download directory.
	 * @param email java.lang.String
	 * @param timeout int
	 * @param defaultDir java.io.File
	 */
	public GeneralProperties(String email, int timeout, File defaultDir)
	{
		this.email = email;
		this.timeout = timeout;
		this.defaultDir = defaultDir;
	}// GeneralProperties()

	//***********************************************************************************
	// Setter Methods.
	//***********************************************************************************

	/**
	 * Set the E-mail address.
	 * @param email java.lang.String
	 */
	public void setEmail(String email)
	{	this.email = email;	}

	/**
	 * Set the time out.
	 * @param timeout int
	 */
	public void setTimeout(int timeout)
	{	this.timeout = timeout;	}

	/**
	 * Set the default download directory.
	 * @param defaultDir java.io.File
	 */
	public void setDefaultDirectory(File defaultDir)
	{	this.defaultDir = defaultDir;	}

	//***********************************************************************************
	// Getter Methods.
	//***********************************************************************************

	/**
	 * Get the E-mail address.
	 * @return java.lang.String
	 */
	public String getEmail()
	{	return ( email );	}

	/**
	 * Get the time out value in minutes.
	 */
	public int getTimeout()
	{	return ( timeout );	}

	/**
	 * Get the default download directory.
	 * @return java.io.File
	 */
	public File getDefaultDirectory()
	{	return ( defaultDir );	}


	//***********************************************************************************
	// static Getter Methods.
	//***********************************************************************************
	/**
	 * Reads the stored data and returns a GeneralProperties object, or the defaults if the
	 * data cannot be read. Closes the streams afterwards.
	 */
	public static synchronized GeneralProperties get() throws IOException
	{
		// These defaults are returned when the file is missing, empty or unreadable.
		GeneralProperties ppt = new GeneralProperties();

		// Creates the data directory on first use, so that creating or reading the file below can
		// work.
		if ( !DIR.exists() || !DIR.isDirectory() ) DIR.mkdirs();
		if ( FILE.exists() && FILE.isFile() )
		{
			FileInputStream fin = null;
			ObjectInputStream in = null;

			try
			{
				fin = new FileInputStream( FILE );
				in = new ObjectInputStream( fin );

				// An empty file makes the ObjectInputStream constructor throw first. That error is
				// swallowed by the Throwable catch, so the defaults are returned.
				if ( fin.available() != 0 )
				{
					try
					{
						ppt = ( GeneralProperties ) in.readObject();
					}// try
					catch ( ClassNotFoundException exp )
					{
						System.out.println( "The Software is corrupted. Please reinstall the software. " );
					} // catch
				}// if

				// Every successful open of the file waits half a second while holding the class
				// lock, and save waits on the same lock.
				try
				{ Thread.sleep( 500 );	}
				catch ( InterruptedException ie ) {}
			}//try
			catch ( Throwable e )
			{
				// Any read error leaves the values read so far in place.
			}
			finally
			{
					// The object stream is closed before the file stream it wraps. An IOException
					// from closing still reaches the caller.
					if ( in != null )
						in.close();

					if ( fin != null )
						fin.close();
			}
			return ( ppt );
		}// if
		else
			FILE.createNewFile();
		return ( ppt );
	}// get()

	//***********************************************************************************
   	// static Setter Methods.
   	//***********************************************************************************

	/**
	 * This method will write the passed Object to the file. The streams will be closed afterwards.
	 */
	public static synchronized void save(GeneralProperties ppt) throws IOException
	{
		if ( !DIR.exists() || !DIR.isDirectory() ) DIR.mkdirs();
		// save rewrites the whole file from the start, replacing any earlier contents.
		if ( !FILE.exists() || !FILE.isFile() ) FILE.createNewFile();

		FileOutputStream fout = null;
		ObjectOutputStream out = null;
		try
		{
			fout = new FileOutputStream( FILE );
			out = new ObjectOutputStream( fout );

			// The whole object is serialized. If the fields change, older files can fail to
			// deserialize, and get then falls back to the defaults.
			out.writeObject( ppt );
		}
		finally
		{
			if ( out != null )
				out.close();

			if ( fout != null )
				fout.close();
		}
	}// save()
}// class GeneralProperties
