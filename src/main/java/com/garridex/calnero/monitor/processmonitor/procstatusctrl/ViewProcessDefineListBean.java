package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * this class is responsible for viewing the infomation of the Processdifine list.
 */
public class ViewProcessDefineListBean{

    /**
     * the error info of the information about the Processdifine.
     */
    private String errorMessage;

    /**
     * First dimension:Process Define number; Second
     * dimension:modelName,ProcessDefName.
     */
    private String[][] processDefName = new String[1000][2];


    /**
     * the haed of processDefArrey.
     */
    private String[] processDefTableHead;

    /**
     * the array of the instance of the Processdefine.
     */
    private Object[][] processDefArrey;

    private String[] rightName;

    private Object[][] right;

    /**
     * construct the method.
     */
    public ViewProcessDefineListBean(){
        // Here an empty string means no error, unlike DataSeekBean, which uses null.
        errorMessage="";
    }

    public void getProcessDefineData(){

    }

    /**
     * the array of the Processdefine list.
     *
     * @throws PDSException if the exception occur.
     * @return processDefName the array of the Processdefine list.
     */

    public String[][] getProcessDefName() throws PDSException{

        // Each entry is split at its first and last "|": "M1|Order|x" gives model "M1" and
        // definition "Order", while "M1|A|B|x" gives "A|B". An entry with fewer than two "|"
        // throws StringIndexOutOfBoundsException, and more than 1000 entries throw
        // ArrayIndexOutOfBoundsException. The returned array is the field that menuDisplay reads.
        PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
        Enumeration list = proExAccess.listProcess(1);
        String tempString;
        int i = 0;
        int j = 0;
        while(list.hasMoreElements()){
            tempString = list.nextElement().toString();
            processDefName[i][j++]= tempString.substring(0,tempString.indexOf("|"));
            processDefName[i][j]= tempString.substring(tempString.indexOf("|")+1, tempString.lastIndexOf("|"));
            i++;
            j=0;
        }
        return processDefName;
    }

    /** The user.
     */

    private String userName;

    /**
     * return the errorInfo.
     *
     * @return errorMessage the error message of the last failed operation.
     */
    public String getErrorMessage(){
        return errorMessage;
    }

    /**
     * set the name of user.
     *
     * @param newUserName This String is the name of user.
     */

    public void setUserName(String newUserName){
        userName = newUserName;
    }

    /**
     * get the name of user.
     *
     * @return userName This String is the name of user.
     */

    public String getUserName(){
        return userName;
    }

    /**
     * display the menu.
     *
     * @return menuTree the menu of the Processdefine.
     */
    public String menuDisplay(){
        // Builds JavaScript lines for a tree menu. A failure to list definitions is recorded, and
        // the menu is still built from whatever the array holds.
        errorMessage="";
        String menuTree = "";
         Object[][] processInsList = null;
        boolean isExists=false;
        getUserName();
         try{
             getProcessDefName();
         }
         catch(PDSException e){
             errorMessage=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.108")+e;
         }
         menuTree ="aux1 = appendChild(foldersTree, folderNode(\""+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.109")+"\"))";
         menuTree += "\n" ;
         // The first null model name marks the end of the filled rows.
         for(int i=0;i<processDefName.length;i++){
            //when the array ended;
             if(processDefName[i][0] == null)
                 break;
            //repeat the ModelName;
             isExists=false;
             // A model seen in an earlier row is skipped, so each model is handled once, at its
             // first row.
             for(int j=0;j<i;j++)
                 if(processDefName[i][0].equals(processDefName[j][0])) { isExists=true; break;}
             if(isExists)
                 continue;

             // Visits every definition of the current model, including row i itself.
             for(int m=0;m<processDefName.length;m++){
               if(processDefName[m][0] == null)
                   break;
               if(processDefName[m][0].equals(processDefName[i][0])) {
                   processInsList= getProInsList(processDefName[m][0],processDefName[m][1]);
                   if(processInsList!=null )   {
                       boolean isHasProcessIns=false;

                       // Status column 6 must parse as an int. A non-numeric value throws
                       // NumberFormatException, which is not caught here.
                       for (int n = 0;n< processInsList.length;n++)
                           if(Integer.parseInt(processInsList[n][6].toString())<4) {
                               isHasProcessIns=true;
                           }
                       // Folder and leaf lines are emitted per qualifying definition, so a model
                       // with several such definitions repeats its folder line. The leaf assigns
                       // aux3, and the entries below use the same filter, so they always attach to
                       // this definition's leaf.
                       if(isHasProcessIns){
                           menuTree += "aux2 = appendChild(aux1, folderNode('<a href=process_DefCtrl.jsp target=main>";
                           menuTree +=processDefName[i][0];
                           menuTree += "</a>'))";
                           menuTree += "\n" ;
                           String modelId="";
                           String processDefId="";
                           try{
                               PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
                               PDSProcessFileInfo id =proExAccess.getProcessInfo(processDefName[m][0],processDefName[m][1]);
                               modelId=String.valueOf(id.getModelID());
                               processDefId =String.valueOf (id.getProcessID());
                           }
                           catch(PDSException e){
                               errorMessage=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.110")+ "ID"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.111")+"ID"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.112")+ e;
                               // Returns the menu built so far, leaving out the remaining models.
                               return menuTree;
                           }
                           menuTree += "aux3 = appendChild(aux2, leafNode('<a href=process_InsStateCtrl.jsp?modelId=";
                           menuTree += modelId;
                           menuTree += "&processDefId=";
                           menuTree += processDefId;
                           menuTree += " target=main>";
                           menuTree +=processDefName[m][1];
                           menuTree += "</a>'))";
                           menuTree += "\n" ;
                       }
                       for (int n = 0;n< processInsList.length;n++)
                           if(Integer.parseInt(processInsList[n][6].toString())<4) {
                           menuTree += "appendChild(aux3, generateDocEntry(0,\"";
                           // The name is escaped because it sits inside a double-quoted script
                           // string. escapeScriptText cannot take null, hence the literal "null".
                           if(processInsList[n][1]!=null)
                               menuTree += escapeScriptText(processInsList[n][1].toString());
                           else
                               menuTree += "null";
                           menuTree += "\",\"dynamicmonitor.jsp?processInsId=";
                           menuTree += processInsList[n][2].toString();
                           menuTree += "&userName=";
                           // The user name is percent-encoded because it becomes part of a link
                           // inside the script.
                           menuTree += encodeQueryValue(userName);
                           menuTree += "\", \"\"))";
                           menuTree += "\n" ;
                           }//end  for (int n = 0;n< processInsList.length;n++)
                   }//if(processInsList!=null )

               }//if(processDefName[m][0].equals(processDefName[i][0])) {

             }//for(int m=0;m<processDefName.length;m++)
         }//for(int i=0;i<processDefName.length;i++)

        return menuTree;
    }

    /**
     * percent-encodes the ASCII characters of a query parameter value that are
     * not unreserved, so that the value can be embedded in a link inside a
     * script string.
     *
     * @param value the parameter value.
     * @return the encoded value.
     */
    private static String encodeQueryValue(String value) {
        // A null value becomes the text "null". Letters, digits and "-_.~" pass through, and other
        // ASCII becomes %XX with uppercase hex; a space becomes %20 and & becomes %26.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append(c);
            } else if (c < 0x80) {
                sb.append('%');
                sb.append(Character.toUpperCase(Character.forDigit((c >> 4) & 0xF, 16)));
                sb.append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
            } else if (c == '\u2028' || c == '\u2029') {
                // U+2028 and U+2029 are line terminators in JavaScript and would break the string
                // literal, so they get their UTF-8 percent form. Other non-ASCII characters pass
                // through unchanged.
                sb.append(c == '\u2028' ? "%E2%80%A8" : "%E2%80%A9");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * makes a text safe to show as markup inside a double-quoted script string.
     *
     * @param value the text.
     * @return the escaped text.
     */
    private static String escapeScriptText(String value) {
        // Throws NullPointerException on null. Markup characters become numeric entities, such as
        // < to &#60; and " to &#34;, so the text cannot end the string or the tag.
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'') {
                sb.append("&#").append((int) c).append(';');
            } else if (c == '\\') {
                sb.append("\\\\");
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * the head of the Processdefine table.
     *
     * @return always null.
     */
    public String[] setTableHead(){
        return null;
    }

    /**
     * show the information about the process definition.
     * @param processDefArrey the array of Process Definition.
     */
    public void display(String[] processDefArrey){

    }

    /**
     * return the instance list of the processdefine.
     *
     * @param modelName The argument stores the name of the Processmodel.
     * @param processDefName The argument stores the name of the ProcessDefine.
     *
     * @return Object[][] The instance list of the processdefine.
     */
    private Object[][] getProInsList(String modelName ,String processDefName) {
        String modelId = "",processDefId="" ;
        Object[][] proInsList = null;
        try{
            PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
            PDSProcessFileInfo id =proExAccess.getProcessInfo(modelName,processDefName);
            modelId=String.valueOf(id.getModelID());
            processDefId =String.valueOf (id.getProcessID());
            // Model 3 and definition 12 give "modelId=3 and processDefId=12".
            String condition = "modelId=" + modelId;
            condition += " and processDefId=" + processDefId;
            String enactmentAPI = new ReadServletConfig().getProperty("Monitor", "EnactmentAPI");
            ProcessMonitor p;
            p = MonitorConnection.getProcessMonitor(enactmentAPI);
            proInsList = p.getProcessInsList(condition,null, null);

        } catch(PDSException e) {
            // Any of these failures returns null after recording the message, and menuDisplay
            // skips a null list.
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.3") + "!" + e;
        } catch (ReadConfigException e) {
            errorMessage =I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.1") + "!" + e;
        } catch (OperateException e) {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.2") + "!" + e;
        } catch (RemoteException e) {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.2") + "!" + e;
        }
        return proInsList;
    }

    /**
     * the main test function.
     *
     * @param args the input argument.
     *
     * @throws Exception if the exception occur.
     */
     public static void main(String[] args) throws Exception {
         ViewProcessDefineListBean test = new ViewProcessDefineListBean();
          Object[][] proInsList = null;
          String[][] result = test.getProcessDefName();
          for(int i=0;i<result.length;i++){
              if(result[i][0] == null)
                  break;
              System.out.println( result[i][0] + "|" + result[i][1] );
          }
          System.out.println(test.menuDisplay());
    }
}
