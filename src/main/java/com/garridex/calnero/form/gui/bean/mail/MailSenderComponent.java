/*
 * Describes a mail-sending step as a bean with nine string properties (SMTP server, credentials,
 * sender, recipients, subject and body) and renders them as a flowbean element holding a JSP
 * useBean declaration and a scriptlet that configures a session-scoped sender and calls send.
 * updateProperty copies values from an AttributeSet through the setters, createSource reads the
 * fields to build the text, and the companion BeanInfo exposes the same getters and setters to
 * tools. Subject and body start from translated resource strings, the other fields from fixed
 * defaults.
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

public class MailSenderComponent extends AbstractBeanComponent{
    private String username="user";
    private String password="123";
    private String smtpServer="smtp.163.com";
    /**
     * One string holding several comma-separated addresses; the generated scriptlet hands it whole
     * to a single addTo call.
     */
    private String to="guest@mail.example,market@mail.example";
    private String from="user@mail.example";
    private String subject=I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.19");
    private String body=I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.20");
    /**
     * Empty by default, which the generated scriptlet checks when it runs in order to skip addCc
     * and addBcc.
     */
    private String cc="";
    private String bcc="";

    Component comp=null;
    public MailSenderComponent() {
        comp=new JButton("Mail Sender");
    }

    public String createSource(){
        StringBuffer src=new StringBuffer();
        src.append("<flowbean classname=\"com.garridex.calnero.form.gui.bean.mail.MailSenderComponent\" ");
        src.append(">\n");
        // mailsend is the variable every later scriptlet line uses, so the id and those calls must
        // change together.
        src.append("<jsp:useBean id=\"mailsend\" scope=\"session\" class="
                    +"\"com.garridex.calnero.form.gui.bean.support.mail.MailSender\" />\n");
        src.append(" <%\n");
        // Each field is placed between double quotes as a Java string literal, in the order
        // username, password, smtpServer, to, from, subject, body, cc, bcc.
        src.append("String username = "+"\""+username+ "\"; \n");
        src.append("String password = "+"\""+password+ "\"; \n");
        src.append("String smtpServer = "+"\""+smtpServer+ "\"; \n");
        src.append("String to = "+"\""+to+ "\"; \n");
        src.append("String from = "+"\""+from+ "\"; \n");
        src.append("String subject = "+"\""+subject+ "\"; \n");
        src.append("String body = "+"\""+body+ "\"; \n");
        src.append("String cc = "+"\""+cc+ "\"; \n");
        src.append("String bcc = "+"\""+bcc+ "\"; \n");
        // Each I18NTools lookup becomes a // comment in the scriptlet, ended by the \n on the same
        // append.
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.21")+"\n");
        src.append("    mailsend.setSmtpServer(smtpServer);\n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.22")+"\n");
        src.append("    mailsend.setUsername(username);\n ");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.23")+"\n");
        src.append("    mailsend.setPassword(password);\n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.24")+"\n");
        src.append("    mailsend.setFrom(from);\n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.25")+"\n");
        src.append("    mailsend.addTo(to); \n");
        // The cc and bcc guards are evaluated when the page runs, not here, so with the default
        // empty strings neither addCc nor addBcc is called.
        src.append("    if (cc.length() > 0) { \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.26")+"\n");
        src.append("    mailsend.addCc(cc); \n");
        src.append("    } \n");
        src.append("    if (bcc.length() > 0) { \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.27")+"\n");
        src.append("    mailsend.addBcc(bcc);\n");
        src.append("    } \n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.28")+"\n");
        src.append("    mailsend.setSubject(subject);\n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.29")+"\n");
        src.append("    mailsend.setBody(body);\n");
        src.append("    //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.30")+"\n");
        // send() is emitted last, after every setter and add call; its boolean result lands in
        // sendResult and the scriptlet does nothing further with it.
        src.append("    boolean sendResult=mailsend.send();\n");
        src.append(" %>\n");
        src.append("</flowbean>\n");
        return src.toString();
    }

    public Image getImage(){
        String image = "/com/garridex/calnero/form/gui/bean/icons/MailSender.gif";
        URL imageFile = MailSenderComponent.class.getResource(image);
        return Toolkit.getDefaultToolkit().createImage(imageFile);
    }

    /**
     * Unlike the receiver bean, an absent key leaves the field's current value in place, so only
     * the supplied attributes change. Keys are lower case (smtpserver, not smtpServer), and each
     * present value is cast to String, which throws ClassCastException for another type.
     */
    public void updateProperty(AttributeSet attributes){
        if(attributes.getAttribute("smtpserver")!=null)
            this.setSmtpServer((String)attributes.getAttribute("smtpserver"));

        if(attributes.getAttribute("username")!=null)
            this.setUsername((String)attributes.getAttribute("username"));

        if(attributes.getAttribute("password")!=null)
            this.setPassword((String)attributes.getAttribute("password"));

        if(attributes.getAttribute("from")!=null)
            this.setFrom((String)attributes.getAttribute("from"));

        if(attributes.getAttribute("to")!=null)
            this.setTo((String)attributes.getAttribute("to"));

        if(attributes.getAttribute("cc")!=null)
            this.setCc((String)attributes.getAttribute("cc"));

        if(attributes.getAttribute("bcc")!=null)
            this.setBcc((String)attributes.getAttribute("bcc"));

        if(attributes.getAttribute("subject")!=null)
            this.setSubject((String)attributes.getAttribute("subject"));

        if(attributes.getAttribute("body")!=null)
            this.setBody((String)attributes.getAttribute("body"));
    }

    public void setBcc(String bcc) {
        // Every setter maps the text "null" to an empty string, so setCc("null") makes the cc
        // guard in the generated scriptlet false; a null argument throws NullPointerException from
        // equals before the field changes.
        this.bcc = bcc.equals("null")?"":bcc;
    }
    public void setBody(String body) {
        this.body = body.equals("null")?"":body;
    }
    public void setCc(String cc) {
        this.cc = cc.equals("null")?"":cc;
    }
    public void setFrom(String from) {
        this.from = from.equals("null")?"":from;
    }
    public void setPassword(String password) {
        this.password = password.equals("null")?"":password;
    }
    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer.equals("null")?"":smtpServer;
    }
    public void setSubject(String subject) {
        this.subject = subject.equals("null")?"":subject;
    }
    public void setTo(String to) {
        this.to = to.equals("null")?"":to;
    }
    public void setUsername(String username) {
        this.username = username.equals("null")?"":username;
    }
    public String getBcc() {
        return this.bcc;
    }
    public String getBody() {
        return this.body;
    }
    public String getCc() {
        return this.cc;
    }
    public String getFrom() {
        return this.from;
    }
    public String getPassword() {
        return this.password;
    }
    public String getSmtpServer() {
        return this.smtpServer;
    }
    public String getSubject() {
        return this.subject;
    }
    public String getTo() {
        return this.to;
    }
    public String getUsername() {
        return this.username;
    }
}
