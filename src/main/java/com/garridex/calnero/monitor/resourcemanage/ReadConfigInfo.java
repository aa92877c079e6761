/*
 * Reads settings from ReadServletConfig by section and key: the RMI address, a storage path chosen
 * by table name, the server ip/port, the upload size limit, and any section/key pair. It also
 * offers helpers that validate and escape a backslash path, build an HTML error snippet, and
 * re-encode characters at or above 256 as bytes. Each read method makes a new ReadServletConfig
 * per call. On any exception a read method stores the message for getErrorMessage and tries to
 * redirect to errorpage.jsp through the response field, only printing a failure of that redirect.
 * readRmiConn, readSerPath and readIpPort keep their results in fields, so a failed call returns
 * the earlier value.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import java.util.Arrays;

/**
 * 读取配置文件信息，如面通用功能、rmi连接等
 *
 */
public class ReadConfigInfo extends HttpServlet {
    /**
     * Target of the redirect to errorpage.jsp in every read method's failure path.
     */
    private HttpServletResponse response;
    private String rmiAddress;
    private String serverPath;
    private String ipPort;
    /**
     * Filled by each failure path before the redirect and exposed through getErrorMessage.
     */
    private String errorMessage;

    //上传文件容许的最大值
    private int upLoadFileSize;

    public ReadConfigInfo() {
    }

    /**
     * 读取rmi连接配置信息
     * @return rmi连接地址
     */
    public String readRmiConn() {
        try {
            ReadServletConfig theReadServletConfig = new ReadServletConfig();
            rmiAddress = theReadServletConfig.getProperty("Enactmentservice",
                    "dbrmiconnect");
        } catch (Exception e) {
            try {
                this.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // A failed read leaves the field unchanged, so this returns the address from an earlier
        // successful call, or null before any.
        return rmiAddress;
    }

    /**
     * 读取配置文件中应用、表单、附件与图片文件的存放地址
     * @param tableName 数据库表名
     * @return 存放路径
     */
    public String readSerPath(String tableName) {
        try {
            ReadServletConfig theReadServletConfig = new ReadServletConfig();
            // A null tableName throws here and takes the error path. A name other than the four
            // listed matches no branch, so after T_FORM any other name returns formPath's value
            // again.
            if (tableName.equals("T_APPLICATION")) {
                serverPath = theReadServletConfig.getProperty("Monitor",
                        "applicationPath");
            } else if (tableName.equals("T_FORM")) {
                serverPath = theReadServletConfig.getProperty("Monitor",
                        "formPath");
            } else if (tableName.equals("T_ATTACHMENT")) {
                serverPath = theReadServletConfig.getProperty("Monitor",
                        "attachmentPath");
            } else if (tableName.equals("T_ICON")) {
                serverPath = theReadServletConfig.getProperty("Monitor",
                        "iconPath");
            }
        } catch (Exception e) {
            try {
                this.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return serverPath;
    }

    /**
     * 读取IPPORT配置信息
     * @return IPPORT地址
     */
    public String readIpPort() {
        try {
            ReadServletConfig theReadServletConfig = new ReadServletConfig();
            ipPort = theReadServletConfig.getProperty("Monitor", "serverIpPort");
        } catch (Exception e) {
            try {
                this.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return ipPort;
    }

    /**
     * 读取上传文件的配置信息
     * @return 上传文件大小
     */
    public String readFileSize() {
        String tempFileSize = null;
        try {
            ReadServletConfig theReadServletConfig = new ReadServletConfig();
            tempFileSize = theReadServletConfig.getProperty("Monitor",
                    "upLoadFileSize");
            // For a value such as "abc" the parse throws after tempFileSize is set, so the error
            // path runs, "abc" is still returned, and upLoadFileSize keeps its old value.
            upLoadFileSize=Integer.parseInt(tempFileSize);
        } catch (Exception e) {
            try {
                this.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return tempFileSize;
    }

    /*
    判断路径是否含有非法字符，合法时将反斜线"\"加倍，转化为可用路径
     */
    private String validPath(String serPath) {
        // The length test must come first, because checkCharacter reads charAt(0) and would throw
        // on an empty string.
        if (serPath.length() == 0 || !checkCharacter(serPath)) {
            return null;
        } else {
            String proPath = "";
            String resverPath = serPath;
            String finalPath = "";
            // 92 is the code of the backslash. Each pass moves text up to and including the next
            // backslash into finalPath and adds one more backslash: "\a\" gives "\\", then
            // "\\a\\", and the loop stops when indexOf returns -1.
            for (int index = 0; index != -1; index = resverPath.indexOf(92)) {
                proPath = resverPath.substring(0, index + 1);
                resverPath = resverPath.substring(index + 1);
                finalPath = finalPath + proPath + "\\";
            }
            // Appends whatever follows the last backslash.
            finalPath = finalPath + resverPath;
            return finalPath;
        }
    }

    /*
    以"\"开头和结束的路径，检查其上的所有字符是否合法：数字、字符、反斜线"\"、"["、"]"，
    且不能有连续的反斜线
    */
    private boolean checkCharacter(String checkChar) {
        boolean returnValue = true;
        char firstChar = checkChar.charAt(0);
        char lastChar = checkChar.charAt(checkChar.length() - 1);
        // Strings that do not both start and end with a backslash skip every check and count as
        // valid, so "a b" returns true.
        if (firstChar != '\\' || lastChar != '\\') {
            return returnValue;
        } else {
            for (int i = 0; i < checkChar.length(); i++) {
                char cCheck = checkChar.charAt(i);
                // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
                if (Character.isLetterOrDigit(cCheck) == false &&
                        cCheck != '\\' && cCheck != '[' && cCheck != ']') {
                    returnValue = false;
                    break;
                } else if (cCheck == '\\' && i + 1 < checkChar.length()
                        && checkChar.charAt(i + 1) == '\\') {
                    returnValue = false;
                    break;
                }
            }
            return returnValue;
        }
    }

    /**
     * 读取通用配置信息
     * @param title 一级标题
     * @param subTitle 二级标题（信息搜索）
     * @return 通用配置信息
     */
    public String readCommonMethod(String title,String subTitle) {
       // A local that starts as null, so a failed lookup returns null rather than an earlier
       // result.
       String theCommonInfo=null;
       try{
           ReadServletConfig theReadServletConfig=new ReadServletConfig();
           theCommonInfo=theReadServletConfig.getProperty(title, subTitle);
       }catch (Exception e) {
            try {
                this.setErrorMessage(e.getMessage());
                //an exception has happened.redirect to error page
                response.sendRedirect(
                        "errorpage.jsp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
       }
        return theCommonInfo;
    }

     /**
     *显示错误信息
     *@param info 错误信息
     *@return 错误内容
     */
    public String errorPage(String info) {
        // Puts info into the cell as given, followed by a button labelled from I18NTools key
        // I18N.70 that goes back in browser history.
        String table = "";
        //error page
        table =
                "<table width=381 border=0 cellspacing=0 cellpadding=0 align=\"center\" height=\"1\">";
        table = table + "<tr height=15>";
        table =
                table +
                "<td height=1 width=143 valign=\"middle\" align=\"center\">" +
                info +
                "<input type=\"button\" value=\"" +
                I18NTools.getString("com.garridex.calnero.monitor.resourcemanage",
                                    "I18N.70") +
                "\" onClick='javascript:history.back()' name=\"zc\"></td>";
        table = table + "</tr>";
        table = table + "</table>";
        return table;
    }
    /**
     * 设置错误信息
     * @param errorMessage 错误信息
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }
    /*
    将中文字符转化为ASCII字符
    对于查询应用与包含中文字符时，需转化为ASCII
    */
    public String stringChineseTrans(String text) {
        // Null and empty input both yield null, not an empty string.
        if (text == null || text.length() == 0) {
            return null;
        } else {
            // Starts at two bytes per character and grows only when a multibyte character needs
            // more.
            byte[] buffer = new byte[2 * text.length()];
            int j = 0;
            for (int i = 0; i < text.length(); i++) {
                // Characters at or above 256 are encoded with the platform default charset. Lower
                // ones are cast to a single byte each.
                if (text.charAt(i) >= 256) {
                    char c = text.charAt(i);
                    byte[] buf = (c + "").getBytes();
                    // Keeps room for this character's bytes plus one byte per later character.
                    // Under UTF-8, "a中" starts at 4 bytes, and at '中' 1+3+2-1=5 exceeds 4, so the
                    // buffer grows to 5.
                    if (j + buf.length + text.length() - i > buffer.length) {
                        buffer = Arrays.copyOf(buffer, j + buf.length + text.length() - i);
                    }
                    System.arraycopy(buf, 0, buffer, j, buf.length);
                    j += buf.length;
                } else {
                    buffer[j++] = (byte) text.charAt(i);
                }
            }
            // Decodes only the j bytes written, using the platform default charset.
            return new String(buffer, 0, j);
        }
    }

}
