package com.garridex.calnero.util.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Runs a shell command and returns the lines it prints, used by VerifyLicense
 * to read the network card addresses for the machine code.
 */
public class shellExec {

    /**
     * Runs the command and collects its standard output, one element a line.
     * @param cmd the command line
     * @return the lines printed by the command
     */
    public Vector execute(String cmd) throws IOException {
        Vector lines = new Vector();
        // Runtime.exec splits this string on white space and starts the program directly, not
        // through a shell, so pipes and quoting have no effect.
        Process process = Runtime.getRuntime().exec(cmd);
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            // This waits only after the output has ended. An interrupt restores the flag and
            // returns the lines read so far; the exit code is not looked at.
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            reader.close();
        }
        return lines;
    }
}
