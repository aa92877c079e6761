/*
 * Describes a mail-receiving step as a bean with three string properties (POP server, user name,
 * password) and turns them into a text fragment: a flowbean element wrapping a JSP useBean
 * declaration and a scriptlet that drives a session-scoped receiver. The host calls updateProperty
 * with an AttributeSet to load values, and createSource reads the fields to build the fragment,
 * passing each value through escapeLiteral on the way. updateProperty and the companion BeanInfo
 * descriptors both go through the setters, which map the text "null" to an empty string, so each
 * field holds whatever the last setter call left there.
 */
package com.garridex.calnero.form.gui.bean.mail;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.text.AttributeSet;

public class MailReceiverComponent extends AbstractBeanComponent {
    /**
     * Defaults in effect until updateProperty or a setter replaces them; they reach the generated
     * scriptlet only through escapeLiteral.
     */
    private String popServer="pop.163.com";
    private String username="user";
    private String password="123";

    Component comp=null;
    public MailReceiverComponent() {
        comp=new JButton("Mail Receiver");
    }

    /**
     * Property values are pasted between double quotes in the generated Java as escaped string
     * literals, so a quote, backslash, percent sign or control character stays part of the value.
     */
    public String createSource(){

        StringBuffer src=new StringBuffer();

        src.append("<flowbean classname=\"com.garridex.calnero.form.gui.bean.mail.MailReceiverComponent\"");
        src.append(" >\n");
        // The useBean id mailreceive is the variable name every later scriptlet line calls, so
        // renaming it here means renaming each of those calls too.
        src.append("<jsp:useBean id=\"mailreceive\" scope=\"session\" class="
                   +"\"com.garridex.calnero.form.gui.bean.support.mail.MailReceiver\" />\n");
        src.append(" <%\n");
        // Each value sits inside a Java string literal in the scriptlet; for example a user name
        // a"b is emitted as String username = "a\"b"; so the quote stays part of the value.
        src.append("String popServer = "+"\""+escapeLiteral(popServer)+ "\"; \n");
        src.append("String username = "+"\""+escapeLiteral(username)+ "\"; \n");
        src.append("String password = "+"\""+escapeLiteral(password)+ "\"; \n");
        // The translated text from each I18NTools lookup becomes a // line comment in the
        // scriptlet, and the trailing \n on the same append ends that comment so the next emitted
        // statement is not swallowed by it.
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.0")+"pop3"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.1")+"IP                                                       \n" );
        // Emitted order is the three setters, then receive(), then the per-message loop.
        src.append("    mailreceive.setPopServer(popServer);                                         \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.2")+"\n");
        src.append("    mailreceive.setUsername(username);                                                 \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.3")+"\n");
        src.append("    mailreceive.setPassword(password);                                                      \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.4")+"\n");
        src.append("    mailreceive.receive();                                                                \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.5")+"\n");
        src.append("    Vector messageNumber=this.getAllMessageNumber();                               \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.6")+"\n");
        src.append("    int fileCount=mailreceive.getFileCount();                                             \n");
        // The generated loop runs fileCount times and uses i as an index into messageNumber,
        // parsing each element's toString as the int passed to showMessageContent; the getters
        // that follow are called after that call for each message.
        src.append("    for(int i=0;i<fileCount;i++){                                                  \n");
        src.append("        mailreceive.showMessageContent(Integer.parseInt(messageNumber.get(i).toString()));\n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.7")+"\n");
        src.append("        String from=mailreceive.getFromAddress();                                         \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.8")+"\n");
        src.append("        String to=mailreceive.getToAddress();                                             \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.9")+"\n");
        src.append("        String sendDate=mailreceive.getSendDate();                                        \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.10")+"\n");
        src.append("        String subject=mailreceive.getMailSubject();                                      \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.11")+"\n");
        src.append("        String text=mailreceive.getMailText();                                            \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.12")+"\n");
        src.append("        String attechTemptDir=mailreceive.getAttachTemptDir();                            \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.13")+"\n");
        src.append("        Vector attachment=mailreceive.getAttachFiles();                                   \n");
        src.append("        //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.14")+"\n");
        // The inner loop prints each attachment name prefixed with the directory from
        // getAttachTemptDir, joined by plain concatenation.
        src.append("        for(int j=0;j<attachment.size();j++){                                      \n");
        src.append("            System.out.println(\"attachment=\"+attechTemptDir+attachment.get(j));       \n");
        src.append("        }                                                                          \n");
        src.append("    }                                                                              \n");
        src.append("%>\n");
        src.append("</flowbean>\n");
        src.append("\n");
        return src.toString();
    }

    /**
     * Returns s with a backslash put before each backslash and double quote, each char below 0x20
     * and each percent sign written as a three-digit octal escape, and all other characters
     * unchanged. s is never null here because the fields start non-null and each setter calls
     * equals on its argument before assigning it.
     */
    private static String escapeLiteral(String s){
        StringBuffer out=new StringBuffer();
        for(int i=0;i<s.length();i++){
            char c=s.charAt(i);
            if(c=='\\'||c=='"'){
                out.append('\\').append(c);
            }else if(c<0x20||c=='%'){
                String oct=Integer.toOctalString(c);
                // Pads the octal digits to three so a digit that follows in the value is not read
                // into the escape: newline (10) gives octal 12, padded to \012; char 0 gives 0,
                // padded to \000; percent (37) gives 45, padded to \045.
                out.append('\\').append(oct.length()<2?"00":(oct.length()<3?"0":"")).append(oct);
            }else{
                out.append(c);
            }
        }
        return out.toString();
    }

    public Image getImage(){
        String image = "/com/garridex/calnero/form/gui/bean/icons/MailReceiver.gif";
        // The leading slash makes getResource look the path up from the classpath root rather than
        // from this class's package.
        URL imageFile = MailReceiverComponent.class.getResource(image);
        return Toolkit.getDefaultToolkit().createImage(imageFile);
    }

    /**
     * Reads the keys popserver, username and password (lower case, unlike the property names); any
     * key that is absent resets its field to an empty string, so a partial attribute set clears
     * the other fields. Each present value is cast to String, so a value of another type throws
     * ClassCastException.
     */
    public void updateProperty(AttributeSet params){

        if(params.getAttribute("popserver")!=null)
            this.setPopServer((String)params.getAttribute("popserver"));
        else
            this.setPopServer("");

        if(params.getAttribute("username")!=null)
            this.setUsername((String)params.getAttribute("username"));
        else
            this.setUsername("");

        if(params.getAttribute("password")!=null)
            this.setPassword((String)params.getAttribute("password"));
        else
            this.setPassword("");
    }

    public void setPassword(String password) {
        // The literal text "null" is stored as an empty string, so setPassword("null") leaves
        // password as ""; a null argument throws NullPointerException from equals and leaves the
        // field unchanged. The other two setters follow the same rule.
        this.password = password.equals("null")?"":password;
    }
    public void setPopServer(String popServer) {
        this.popServer = popServer.equals("null")?"":popServer;
    }
    public void setUsername(String username) {
        this.username = username.equals("null")?"":username;
    }
    public String getPassword() {
        return this.password;
    }
    public String getPopServer() {
        return this.popServer;
    }
    public String getUsername() {
        return this.username;
    }
}
