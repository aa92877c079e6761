/*
 * Turns quoted list text into string arrays, and tests a workflow condition against a process's
 * relevant data. splitParam first rewrites single quotes through replaceSingleToDouble. It then
 * cuts the text on a delimiter and strips wrapper characters, how many depending on the delimiter
 * and the token position. getArray uses it twice to build rows of cells. conditionIsTrue fetches
 * the process's data from the monitor at Configeration.ENACTMENTSERVICE_ADDRESS, maps names to
 * values and hands the map to ConditionParser.
 */
package com.garridex.calnero.util.form;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.conditionparse.ConditionParser;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.util.HashMap;
import java.util.StringTokenizer;

public class FormUtil {
    public FormUtil() {
    }

    /**
     * Each run of single quotes becomes one double quote, and quotes at the very start or end are
     * lost: a'b gives a"b, and 'x' gives the token x, builds "x, then drops the leading quote to
     * leave x. Text without a single quote comes back unchanged, and empty text stays empty.
     */
    private String replaceSingleToDouble(String parm) {
        String reval = "";
        StringTokenizer space = new StringTokenizer(parm, "\'");

        while (space.hasMoreTokens()) {
            String tempString = space.nextToken();
            reval += "\"" + tempString;
        }

        if (reval.length() > 1) {
            reval = reval.substring(1, reval.length());
        }
        return reval;
    }


    public String[] splitParam(String params, String sign) {
        String parm = "";
        int i = 0;
        parm = replaceSingleToDouble(params);

        StringTokenizer space = new StringTokenizer(parm, sign);
        // Consecutive delimiters yield no empty tokens, so the array holds exactly the non-empty
        // pieces.
        String[] result = new String[space.countTokens()];

        while (space.hasMoreTokens()) {
            String tempString = space.nextToken();
            // Tokens 0, 2 and 4 lose two characters at each end and all others lose one; a token
            // too short for its trim throws StringIndexOutOfBoundsException.
            if (sign.equals("#")) {
                if (i == 0 || i == 2 || i == 4) {
                    result[i] = tempString.substring(2, tempString.length() - 2);
                } else {
                    result[i] = tempString.substring(1, tempString.length() - 1);
                }
            } else if (sign.equals("}")) {
                if (i == 0) {
                    result[i] = tempString.substring(1, tempString.length());
                } else {
                    // After the first group, each piece still starts with the "," and "{" that sat
                    // between groups, so two characters are dropped.
                    result[i] = tempString.substring(2, tempString.length());
                }
            } else {
                result[i] = tempString.substring(1, tempString.length() - 1);
            }

            i++;
        }
        return result;
    }

    public String[][] getArray(String data) {
        // Example: {'a','b'},{'c','d'} becomes {"a","b"},{"c","d"} and splits on } into {"a","b"
        // and ,{"c","d". These trim to "a","b" and "c","d", and splitting each on , gives rows
        // [a,b] and [c,d].
        String[] strdata = splitParam(data,"}");

        String[][] result = new String[strdata.length][];
        for (int i = 0; i < strdata.length;i++){
            result[i] = splitParam(strdata[i],",");
        }

        return result;

    }

    /**
     * Returns false when the monitor lookup or the parse fails, so a failed evaluation counts as a
     * failed condition. A non-numeric pId fails the same way.
     */
    public boolean conditionIsTrue(String condition, String pId) {
        HashMap hp = new HashMap();
        Object[][] da = null;
        boolean boo = true;
        ConditionParser parser = new ConditionParser();
        try {
            ProcessMonitor processMonitor = MonitorConnection.getProcessMonitor(Configeration.ENACTMENTSERVICE_ADDRESS);
            da = processMonitor.getRelevantData(Integer.parseInt(pId));
            for (int i = 0; i < da.length; i++) {
                // Column 2 is the name and column 4 the value; a later row with the same name
                // overwrites an earlier one, and a null cell throws into the catch, making the
                // result false.
                hp.put(da[i][2].toString(), da[i][4].toString());
            }
            boo = parser.parse(condition, hp);
        } catch (Exception e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.util.form", "I18N.0") + "!");
            e.printStackTrace();
            boo = false;
        }
        return boo;
    }
}
