/*
 * Turns one XML request into a reflective method call and wraps the outcome as an XML Reply or
 * Error message. The constructor parses the request text into the RequestMessage held in r, and
 * every later method reads the api class, method name, parameters and header fields from it.
 * invokeApi finds the target object, looks up and calls the named public method, then passes the
 * result to getReplyXmlMsg, or passes a failure to getErrorMessage. Both builders write a similar
 * header with source and destination swapped, and both put values and error text through
 * encoder.encodeBuffer before placing them in element text.
 */
package com.garridex.calnero.message.xmlinvokeapi;

import I18N.I18NTools;

import com.garridex.calnero.api.client.ProcessManager;
import com.garridex.calnero.api.client.WorkItemManager;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.message.XmlMessageBean;
import com.garridex.calnero.message.xmlmsg.ReplyMessage;
import com.garridex.calnero.message.xmlmsg.RequestMessage;
import com.garridex.calnero.message.xmlmsg.SynchroXmlMessage;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * XmlMsgInvokeApi takes a xml request message, invokes the requested api,
 * then returns a xml reply or error message
 */

public class XmlMsgInvokeApi {

    /**
     * The raw request text, kept alongside its parsed form in r.
     */
    private String xmlmsg = null;

    /**
     * RMI address handed to the WorkItemManager and ProcessManager factories.
     */
    private String dbrmiUrl = null;

    /**
     * Address used only to reach the process monitor through MonitorConnection.
     */
    private String enactUrl = null;

    /**
     * Shared by both message builders for every value and error text they write; ReplyMessage and
     * ErrorMessage undo it with decodeBuffer.
     */
    BASE64Encoder encoder = new BASE64Encoder();

    /**
     * Set once in the constructor; the reply and error headers and the api lookup all read from
     * it.
     */
    private RequestMessage r = null;

    /**
     * Stores both server addresses and builds the parsed request that the other methods read.
     */
    public XmlMsgInvokeApi(String xmlmsg, String dbrmi, String enactrmi) {
        this.xmlmsg = xmlmsg;
        dbrmiUrl = dbrmi;
        enactUrl = enactrmi;
        r = new RequestMessage(xmlmsg);
    }

    /**
     * Returns a Reply from getReplyXmlMsg, or an Error from getErrorMessage in these cases: an
     * empty class or method name, no target object, a method that is not found, denied access, or
     * a method that throws. Exceptions outside the caught types are not converted and reach the
     * caller, for example those raised when the parameter values do not fit the method.
     */
    public String invokeApi() {
        // 1. parse the xml document, get api informtiaon
        // 2. invoke the api,
        // 3. return the value, wrap it to a reply message

        String apiClass = r.getApiClass();

        // A missing or empty class name is rejected before any lookup, with a literal error text
        // rather than a RequestMessage constant.
        if ((apiClass == null) || (apiClass.equals("")))
            return getErrorMessage("apiclass is null", null);

        // Stays null when the process monitor connection fails; the null check after the branches
        // turns that into an instantiation error.
        Object target = null;
        // the client managers connect to the DB server, the process monitor
        // connects to the enactment server, any other calnero class is instantiated
        if (apiClass
                .equals("com.garridex.calnero.api.client.WorkItemManager")) {
            target = WorkItemManager.getInstance(dbrmiUrl);
        } else if (apiClass
                .equals("com.garridex.calnero.api.client.ProcessManager")) {
            target = ProcessManager.getInstance(dbrmiUrl);
        } else if (apiClass
                .equals("com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) {
            try {
                // Connection exceptions are only printed here, so the later error reply carries no
                // stack trace for them.
                target = MonitorConnection.getProcessMonitor(enactUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only classes under the calnero package may be loaded by name. Anything else gets
                // CLASS_NOT_FOUND, with no stack trace, before Class.forName runs, so this path
                // loads and constructs no outside class.
                if (!apiClass.startsWith("com.garridex.calnero."))
                    return getErrorMessage(RequestMessage.CLASS_NOT_FOUND, null);
                Class cls = Class.forName(apiClass);
                // newInstance needs an accessible no-argument constructor: without one it throws
                // InstantiationException, and a private one gives IllegalAccessException, both
                // handled below.
                target = cls.newInstance();
            }
            // if class not found
            catch (ClassNotFoundException cnfe) {
                r.show(cnfe);
                return getErrorMessage(RequestMessage.CLASS_NOT_FOUND, cnfe);
            }
            // if class newInstance error
            catch (InstantiationException ie) {
                r.show(ie);
                return getErrorMessage(RequestMessage.INSTANTIATION_ERROR, ie);
            }
            // if can not access the class
            catch (IllegalAccessException iae) {
                r.show(iae);
                return getErrorMessage(RequestMessage.ILLEGAL_ACCESS, iae);
            }
        }
        // Reached when a factory or the monitor connection yields nothing; the generic
        // instantiation error is sent because no exception is at hand.
        if (target == null) {
            if (r.debug)
                System.out.println("api class new instance error.");
            return getErrorMessage(RequestMessage.INSTANTIATION_ERROR, null);
        }

        // invoke the api
        String api = r.getApiName();
        // Checked only after the target exists, so a bad class name is reported ahead of a missing
        // method name.
        if ((api == null) || (api.equals(""))) {
            if (r.debug)
                System.out.println("error:api is null.");
            return getErrorMessage("error:api is null.", null);
        }

        // getMethod matches public methods, inherited ones included, whose parameter types equal
        // these classes exactly; a primitive parameter needs the primitive class, not its wrapper.
        Class[] paramTypes = r.getParamTypes();
        try {
            Method method = target.getClass().getMethod(api, paramTypes);
            if (method == null) {
                return getErrorMessage(RequestMessage.NO_SUCH_METHOD, null);
            }
            // invoke the api and get the returnValue
            Object returnValue = method.invoke(target, r.getParamValues());

            // The declared return type is passed on because null and non-array results are
            // labelled by it rather than by their runtime class; a method declared to return
            // Object that yields a String is tagged java.lang.Object.
            Class returnT = method.getReturnType();
            returnT.getName();
            return getReplyXmlMsg(returnValue, returnT);
        }
        // if no such a api to be called
        catch (NoSuchMethodException nsme) {
            r.show(nsme);
            return getErrorMessage(RequestMessage.NO_SUCH_METHOD, nsme);
        }
        // if Invocation target exception
        catch (InvocationTargetException ite) {
            // The wrapper's printed stack trace includes, as its cause, the exception thrown by
            // the api method itself.
            r.show(ite);
            return getErrorMessage(RequestMessage.INVOCATION_TARGET, ite);
        }
        // if can not access the method to be called
        catch (IllegalAccessException iae) {
            r.show(iae);
            return getErrorMessage(RequestMessage.ILLEGAL_ACCESS, iae);
        }

    }

    /**
     * generate a xml replyMessage from the returnValue of the method called and
     * the return type
     * 
     * @param returnValue
     * @param returnT
     */
    public String getReplyXmlMsg(Object returnValue, Class returnT) {
        // get encoding
        String encoding = System.getProperty("file.encoding", "UTF-8");
        // get the header
        String s = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n";
        s += "<calnero_message>\n";
        s += "    <header>\n";

        // The transport type is copied as returned, whereas getErrorMessage substitutes JMSQueue
        // when it is null.
        s += "        <transport type=\"" + r.getTransportType() + "\">"
                + r.getTransport() + "</transport>\n";
        // The id, source and destination elements are each left out when the request has no value
        // for them.
        String mid = r.getMessageId();
        if (mid != null)
            s += "        <id>" + mid + "</id>\n";
        // the reply goes back, so source and destination are swapped
        String sour = r.getDestination();
        String dest = r.getSource();
        if (sour != null)
            s += "        <source >" + sour + "</source>\n";
        if (dest != null)
            s += "        <destination >" + dest + "</destination>\n";
        s += "    </header>\n";

        // set content
        s += "    <content type=\"" + "Reply" + "\">\n";
        s += "        <apiclass>" + r.getApiClass() + "</apiclass>\n";
        s += "        <api>" + r.getApiName() + "</api>\n";
        s += "        <return>\n";

        // Chooses the name used for element tags: the declared type for null or scalar results, or
        // the innermost component type for arrays, looking at most two levels deep.
        String returnValueType = null;
        if (returnValue == null) {
            // use the formal return type of the invoked method
            returnValueType = returnT.getName();
        }
        // if not array type, use returnType to check the type.
        else if (returnValue.getClass().isArray() == false) {
            returnValueType = returnT.getName();

        }
        // else use the class of the invocated return value
        // just get its component type, if the component type is also a array,
        // get the component type's component type
        else {
            // For a String[][] result the component is String[], whose own component gives
            // java.lang.String; for a String[] result java.lang.String is the component directly.
            Class component = returnValue.getClass().getComponentType();
            if (component.isArray())
                returnValueType = component.getComponentType().getName();
            else
                returnValueType = component.getName();
        }

        // Now, I only handle String, and String[][], and other type
        String xmlValueType;
        // Only three names are shortened; any other type keeps its full class name as the tag, and
        // ReplyMessage.getReturnValue hands such a value back as raw text.
        if (returnValueType.equals("java.lang.String"))
            xmlValueType = "string";
        else if (returnValueType.equals("int"))
            xmlValueType = "int";
        else if (returnValueType.equals("boolean"))
            xmlValueType = "boolean";
        else
            xmlValueType = returnValueType;

        // Deal with the return value
        if (returnValue == null) {
            // Both branches put only encoded empty text inside return, with no child element, so
            // ReplyMessage sees a single text child and reports the type as void.
            if (returnValueType.equals("void")) {
                s += encoder.encodeBuffer("".getBytes());
            } else {
                // all set to return a String
                s += encoder.encodeBuffer("".getBytes());
            }
        }
        // not an array
        else if (returnValue.getClass().isArray() == false) {
            // A scalar is written as its encoded toString text inside one tag; an int result 5
            // becomes an int element holding the encoding of the text 5.
            s += "            <" + xmlValueType + ">"
                    + (encoder.encodeBuffer(returnValue.toString().getBytes()))
                    + "</" + xmlValueType + ">\n";
        }
        // the invocated method's return value is two dimensional array
        else if (returnValue.getClass().getComponentType().isArray()) {
            // Each row becomes an inner array element, and each cell an element named after the
            // innermost type; a null cell is sent as the encoded text null, which the reader
            // cannot tell apart from the string null.
            Object[][] returnValues = (Object[][]) returnValue;
            String tmp;
            s += "            <array>\n";
            // The newlines and indentation between elements matter, because ReplyMessage reads
            // only the odd-indexed child nodes and expects whitespace text in between.
            for (int n = 0; n < returnValues.length; n++) {
                s += "                <array>\n";
                for (int m = 0; m < returnValues[n].length; m++) {
                    tmp = null;
                    if (returnValues[n] == null)
                        tmp = "null";
                    else if (returnValues[n][m] == null)
                        tmp = "null";
                    else
                        tmp = returnValues[n][m].toString();
                    tmp = encoder.encodeBuffer(tmp.getBytes());

                    s += "                    <" + xmlValueType + ">" + tmp
                            + "</" + xmlValueType + ">\n";
                }
                s += "                </array>\n";
            }
            s += "            </array>\n";
        }
        // the invocated method's returned value is one dimensional array
        else {
            // A one-dimensional array gets a single array wrapper, and null entries become the
            // encoded text null, as the cells above do.
            Object[] returnValues = (Object[]) returnValue;
            String t;
            s += "            <array>\n";
            for (int n = 0; n < returnValues.length; n++) {
                t = null;
                if (returnValues[n] == null)
                    t = "null";
                else
                    t = returnValues[n].toString();
                t = encoder.encodeBuffer(t.getBytes());

                s += "                <" + xmlValueType + ">" + t + "</"
                        + xmlValueType + ">\n";
            }
            s += "            </array>\n";
        }

        s += "        </return>\n";
        s += "    </content>\n";
        s += "</calnero_message>\n";

        // Prints the api name each time a reply is built; error messages are not logged here.
        System.out.println("invoke api:" + r.getApiName());
        return s;
    }

    /**
     * Builds an Error message with the same header layout as the reply. The error text and, when
     * an exception is given, its printed stack trace are encoded separately and placed one after
     * the other inside one errormessage element.
     */
    public String getErrorMessage(String errInf, Exception e) {
        String xs;
        String encoding;
        // get encoding
        encoding = System.getProperty("file.encoding", "UTF-8");
        // get the header
        xs = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n";
        xs += "<calnero_message>\n";
        xs += "    <header>\n";

        String tt = r.getTransportType();
        // A missing transport type falls back to JMSQueue; tt is then reused for the swapped
        // source and destination.
        if (tt == null)
            tt = "JMSQueue";
        xs += "        <transport type=\"" + tt + "\">" + r.getTransport()
                + "</transport>\n";
        String mid = r.getMessageId();
        if (mid != null)
            xs += "        <id>" + mid + "</id>\n";
        tt = r.getDestination();
        if (tt != null)
            xs += "        <source >" + tt + "</source>\n";
        tt = r.getSource();
        if (tt != null)
            xs += "        <destination >" + tt + "</destination>\n";

        xs += "    </header>\n";

        xs += "    <content type=\"" + "Error" + "\">\n";

        xs += "        <apiclass>" + r.getApiClass() + "</apiclass>\n";
        xs += "        <api>" + r.getApiName() + "</api>\n";
        xs += "        <" + "errormessage" + ">";
        // errInf is dereferenced here, so it must not be null.
        xs += encoder.encodeBuffer(errInf.getBytes());
        if (e != null) {
            // append the stack trace of the exception
            ByteArrayOutputStream byos = new ByteArrayOutputStream();
            // The writer is flushed before the buffer is read; otherwise trace text still held in
            // the writer would be missing from the string.
            PrintWriter pw = new PrintWriter(byos);
            e.printStackTrace(pw);
            pw.flush();
            String estack = "\n" + byos.toString();
            xs += encoder.encodeBuffer(estack.getBytes());
        }
        xs += "        </" + "errormessage" + ">\n";

        xs += "    </content>\n";
        xs += "</calnero_message>\n";

        return xs;
    }

    /**
     * Manual run that builds a request calling createProcess on the process monitor, invokes it
     * against fixed server addresses, prints the request and the reply, and reads the reply as a
     * two-dimensional string array.
     */
    public static void main(String[] args) {
        String xmlmsg = "";
        SynchroXmlMessage sfxm = new SynchroXmlMessage(xmlmsg);
        try {
            // The type list and the value list each hold six pipe-separated entries, one value for
            // each type in the same order.
            String typeList = "int" + "|" + "string" + "|" + "string" + "|"
                    + "string" + "|" + "int" + "|" + "string";
            String valueList = "1264486238";
            valueList += "|"
                    + I18NTools.getString(
                            "com.garridex.calnero.message.xmlinvokeapi",
                            "I18N.0") + "2.xml";
            valueList += "|" + "jms test Ins";
            valueList += "|" + "ins descr";
            String appletId = "1";
            valueList += "|" + appletId;
            valueList += "|" + "jms";
            String type = "JMSQueue";
            String source = "queue1";

            String transType = type;
            xmlmsg = sfxm.createRequestMessage(
                    transType,
                    source,
                    "",
                    "",
                    "com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor",
                    "createProcess", typeList, valueList);

            new XmlMessageBean();

            System.out.println(xmlmsg);
            String dbrmi = "rmi://203.0.113.10:8020/rmi";
            String enactrmi = "rmi://203.0.113.10:8030/monitorrmi";

            XmlMsgInvokeApi rmsg = new XmlMsgInvokeApi(xmlmsg, dbrmi, enactrmi);
            String replyMsg = rmsg.invokeApi();

            System.out.println(replyMsg);

            // The reply is parsed again on the client side; getString2ArrayReturnValue yields an
            // array only when the invoked method returned an array of arrays.
            ReplyMessage reply = new ReplyMessage(replyMsg);
            String[][] result = reply.getString2ArrayReturnValue();
            System.out.println(result.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
