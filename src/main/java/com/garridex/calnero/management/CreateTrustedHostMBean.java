/*
 * Manages trust between this server and other distributed hosts through JMX. The constructor reads
 * this server's IP from the Enactmentservice serverip setting into a static field. getHost backs
 * the Host attribute by listing hosts in t_distribute_host that are neither this server nor
 * already in t_truestedserver. createTrust, the declared operation, checks a comma-separated IP
 * list, turns each entry into a localIp-targetIp pair, and passes the joined pairs to the
 * DistributeController's message service. Because localHost is static, each new instance replaces
 * the value that every instance uses.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.monitor.systemconfig.ParserXML;
import mx4j.AbstractDynamicMBean;

import java.util.StringTokenizer;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

public class CreateTrustedHostMBean extends AbstractDynamicMBean {
    /**
     * Empty until a constructor reads the setting; if that read fails the previous value stays.
     */
    private static String localHost = "";

    public CreateTrustedHostMBean() {
        // Exceptions are printed and swallowed, so construction does not fail on a configuration
        // problem.
        try {
            ParserXML parserXML =  ParserXML.getInstance();
            localHost = parserXML.getElement("Enactmentservice","serverip");

        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each row's columns are each prefixed with a comma and the row ends with a pipe, e.g. two
     * rows give ",ip,port,webport,team,desc|,ip,port,webport,team,desc|". Errors from either query
     * are only printed, so the method then returns an empty string.
     */
    public String getHost(){
        String result = "";
        try {
            // 单引号加倍，避免拼接进SQL时破坏语句
            String host = "'"+localHost.trim().replace("'", "''")+"'";
            Object[][] obj1 = DbTools.queryDb("select servername from t_truestedserver");
            // The column-count check guards obj1[k][0]; each trusted server name is appended as
            // another quoted item in the list.
            if(obj1 != null && obj1.length > 0){
                if(obj1[0].length > 0){
                    for (int k = 0; k < obj1.length; k++) {
                        host+=",'"+String.valueOf(obj1[k][0]).replace("'", "''")+"'";
                    }
                }
            }
            // Rows are ordered by team, and the five selected columns fix the order of the fields
            // within each row of the result.
            Object[][] obj = DbTools.queryDb("select ip,port,webport,team,description from t_distribute_host where ip not in ("+host+") order by team");
            if (obj != null && obj.length > 0) {
                if (obj[0].length > 0) {
                    //obj数组不为Null，开始执行分析
                    for (int i = 0; i < obj.length; i++) {
                        for (int j = 0; j < obj[i].length; j++) {
                            result += "," + obj[i][j];
                        }
                        result += "|";

                    }
                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
        // Declares Host as a readable and writable String attribute. Its description embeds the
        // localHost value current at the time the metadata is built.
        return new MBeanAttributeInfo[] {
        //参数1 String name:属性名称
        //参数2 String type:属性类型
        //参数3 String description:属性描述
        //参数4 boolean isReadable:是否可读
        //参数5 boolean isWritable:是否可写
        //参数6 boolean isIs : 是否为“is”
        new MBeanAttributeInfo("Host", "java.lang.String",
                               localHost+"---"+I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.1",System.getProperty("cLang")), true,
                               true, false),
        };

    }

    @Override
    protected String getMBeanDescription() {
        return I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.2",System.getProperty("cLang"));
    }

    /**
     * 操作
     * @return MBeanOperationInfo[]
     */
    @Override
    protected MBeanOperationInfo[] createMBeanOperationInfo() {
        // Declares createTrust with one String parameter, trustHost, and a void ACTION result.
        return   new MBeanOperationInfo[] {
               new MBeanOperationInfo("createTrust",
                                      I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.3",System.getProperty("cLang")),
                                      new MBeanParameterInfo[] { //参数
                                      new MBeanParameterInfo("trustHost",
                                                             "java.lang.String",
                                                             I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.4",System.getProperty("cLang")))
               },
               "void",
               MBeanOperationInfo.ACTION)

        };

    }

    /**
 * 以“,”分隔的IP列表，为每个IP生成“本机IP-目标IP”形式的授权串，并创建信任
 * @param trustHost String
 */
    public void createTrust(String trustHost) throws Exception{
        try{
            String message = getIpString(trustHost);
            DistributeController d = DistributeController.instance();
            d.getMessageService().createTrust(message);

        }
        catch(Exception ex){
            throw ex;
        }
    }

    public String getIpString(String str) throws Exception {
        String newStr = "";
        if (!str.trim().equals("")) {
            try {
                String[] strArray = split(str, ",");
                // split skips empty tokens, so input with one entry plus stray commas takes the
                // else branch, where the whole string, commas included, is checked.
                if (strArray.length > 1) {
                    //表示输入的含有“,”符号
                    for (int i = 0; i < strArray.length; i++) {
                        String tem = "";
                        if (isRight(strArray[i].replace('\n', ' ').trim())) {
                            tem = localHost + "-" + strArray[i].replace('\n', ' ').trim();
                            // newStr still holds the initial literal until the first valid entry,
                            // so the first pair is added without a leading comma.
                            if (newStr == "")
                                newStr = tem;
                            else
                                newStr = newStr + "," + tem;
                        }
                        else {
                            System.out.println("Input ip String is error!!!");
                        }
                    }
                }
                else {
                    //表示输入的不含有“,”符号
                    if (isRight(str.replace('\n', ' ').trim())) {
                        newStr = localHost + "-" + str.replace('\n', ' ').trim();
                    }
                }
            }
            catch (Exception e) {
                throw e;
            }
        }
        else {
            System.out.println("Input is null !!!");
        }

        return newStr;
    }

    /**
     * Accepts exactly four dot-separated parts, each parsing to 0..255. Any other input throws
     * instead of returning false, and a non-numeric part throws NumberFormatException from
     * parseInt. Because split skips empty tokens, "1..2.3.4" yields three parts and fails.
     */
    public boolean isRight(String one) throws Exception{
        boolean flat = true;
        try{
            String[] oneArray = split(one, ".");
            if (oneArray.length != 4) {
                flat = false;
                throw new Exception("the input ip is error!!!");
            }
            else {
                for (int i = 0; i < 4; i++) {
                    int oneNum = Integer.parseInt(oneArray[i]);
                    if (oneNum > 255 || oneNum < 0) {
                        flat = false;
                        throw new Exception("the input ip is over than 255!!!");
                    }
                    flat = true;
                }
            }
        }
        catch(Exception e){
            throw e;
        }
        return flat;
    }

    /**
     * Every character of delim acts as a separator, and empty tokens between adjacent separators
     * are dropped. A null source yields a one-element array holding null, and a null delim
     * defaults to a comma.
     */
    public static String[] split(String source,String delim)
   {
       if ( source == null )
       {
                    String[] wordLists = new String[1];
                    wordLists[0] = source;
                    return wordLists;
       }
       if ( delim == null ) delim = ",";
       StringTokenizer st = new StringTokenizer(source,delim);

       // countTokens is read before any token is consumed, so the array gets exactly one slot per
       // token.
       int total = st.countTokens();
       String [] wordLists = new String[total];
       for ( int i = 0; i < total; i++ )
       {
           wordLists[i] = st.nextToken();
       }
       return wordLists;
   }
}
