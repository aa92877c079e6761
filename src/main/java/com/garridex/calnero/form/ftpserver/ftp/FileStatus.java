/*
 * Keeps an in-memory list of records, each pairing a file name with a user name, and loads it from
 * a status file when constructed. CheckOut adds a record and CheckIn removes the matching one.
 * Each first checks that the name resolves, through the user's virtual directory, to an existing
 * regular file. Changes stay in memory until writeFile rewrites the whole file.
 */
package com.garridex.calnero.form.ftpserver.ftp;

import com.garridex.calnero.form.ftpserver.io.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class FileStatus extends Vector
{

    /**
     * Line separator string.
     */
    private static final String LINE_SEP = System.getProperty(
            "line.separator", "\n");

    /**
     * Checkin/Checkout Status file
     */
    public static final String STATUS_FILE = "checkstatus.txt";

    /**
     * The file.
     */
    private File mFile;

    /**
     * Constructor - set the Status file.
     */


    public FileStatus(final File file) throws IOException
    {
        mFile = file;
        // readFile catches its own IOException, so a missing or unreadable status file gives an
        // empty list rather than a failed construction.
        readFile();
    }

    /**
     * Ckeck in the File Status<br>.
     *
     * @return 0: success, -1: failure.
     */
    public int CheckIn(final String file, final FtpUser u)
    {
        // The resolved physical path is used only for the existence test; the record itself stores
        // the name exactly as passed in.
        String s = u.getVirtualDirectory().getAbsoluteName(file);
        String s2 = u.getVirtualDirectory().getPhysicalName(s);
        File f = new File(s2);

        if (!f.exists() || f.isDirectory())
        {
            return -1;
        }

        // Returns 0 whether or not a matching record existed.
        removeFile(new StatusLine(file, u.getName()));

        return 0;
    }

    /**
     * Ckeck out the File Status<br>.
     *
     * @return 0: success, -1: failure.
     */
    public int CheckOut(final String file, final FtpUser u)
    {
        String s = u.getVirtualDirectory().getAbsoluteName(file);
        String s2 = u.getVirtualDirectory().getPhysicalName(s);
        File f = new File(s2);

        if (!f.exists() || f.isDirectory())
        {
            return -1;
        }

        // addFile's -1 for an existing record is discarded, so a repeated checkout by the same
        // user returns 0 and still leaves one record.
        addFile(new StatusLine(file, u.getName()));

        return 0;
    }


    /**
     * Read from the list file.
     */
    public synchronized void readFile()
    {

        // Clearing first makes a re-read replace the records rather than append to them; after a
        // read error, the lines parsed before it are kept.
        clear();
        BufferedReader br = null;

        try
        {

            // put each status line into our vector.
            br = new BufferedReader(new FileReader(mFile));
            String line = null;
            while ((line = br.readLine()) != null)
            {
                line = line.trim();
                if (line.equals(""))
                {
                    continue;
                }
                add(new StatusLine(line));
            }


        } catch (final IOException ex)
        {
            ex.printStackTrace();
        } finally
        {
            IoUtils.close(br);
        }
    }

    /**
     * Write to the list file.
     */
    public synchronized void writeFile() throws IOException
    {

        FileWriter fw = null;
        try
        {
            // FileWriter truncates the file, so afterwards it holds exactly the current records,
            // one per line.
            fw = new FileWriter(mFile);
            Iterator ipIt = iterator();
            while (ipIt.hasNext())
            {
                fw.write(ipIt.next().toString());
                fw.write(LINE_SEP);
            }
        } finally
        {
            IoUtils.close(fw);
        }
    }

    private int addFile(final StatusLine sLine)
    {
        Iterator itFs = iterator();
        while (itFs.hasNext())
        {
            StatusLine statusLine = (StatusLine) itFs.next();
            // Matching needs both file name and user name, so different users can hold records for
            // the same file.
            if (statusLine.getFileName().equals(sLine.getFileName())
                    && statusLine.getFtpuser().equals(sLine.getFtpuser()))
            {
                return -1;
            }
        }
        add(sLine);
        return 0;
    }

    private void removeFile(final StatusLine sLine)
    {
        Iterator itFs = iterator();
        while (itFs.hasNext())
        {
            StatusLine statusLine = (StatusLine) itFs.next();
            if (statusLine.getFileName().equals(sLine.getFileName())
                    && statusLine.getFtpuser().equals(sLine.getFtpuser()))
            {
                // Returning at once avoids advancing the iterator after the Vector was modified,
                // which would throw ConcurrentModificationException.
                remove(statusLine);
                return;
            }
        }
    }

}
