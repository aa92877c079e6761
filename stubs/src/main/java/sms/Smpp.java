/*
 * STAND-IN: replaces the vendor SMPP SDK (package sms), which is not served; members as
 * com.garridex.calnero.message.sms.ShortMessageControl calls them, the work handed on to jsmpp
 * (org.jsmpp:jsmpp).
 */
package sms;

import org.jsmpp.bean.BindType;
import org.jsmpp.bean.ESMClass;
import org.jsmpp.bean.GeneralDataCoding;
import org.jsmpp.bean.NumberingPlanIndicator;
import org.jsmpp.bean.RegisteredDelivery;
import org.jsmpp.bean.TypeOfNumber;
import org.jsmpp.bean.Alphabet;
import org.jsmpp.session.BindParameter;
import org.jsmpp.session.SMPPSession;

/**
 * A connection to an SMSC over SMPP 3.4, bound as a transmitter. The outcome of each request is
 * told to the given callback; a failure is also thrown.
 */
public class Smpp {
    private final String host;
    private final int port;
    private SMPPSession session;
    private boolean debug;

    public Smpp(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void debug(boolean in, boolean out) {
        debug = in || out;
    }

    public void bind(BindResponse callback, Binding binding) throws Exception {
        try {
            session = new SMPPSession();
            binding.smscId = session.connectAndBind(host, port, new BindParameter(BindType.BIND_TX,
                    binding.systemId, binding.password, binding.systemType, TypeOfNumber.UNKNOWN,
                    NumberingPlanIndicator.UNKNOWN, null));
            if (debug)
                System.out.println("SMPP bound to " + host + ":" + port + " (" + binding.smscId + ")");
        } catch (Exception e) {
            close();
            callback.bindResponse(e, binding);
            throw e;
        }
        callback.bindResponse(null, binding);
    }

    public void send(SendResponse callback, Message m) throws Exception {
        try {
            if (session == null)
                throw new IllegalStateException("not bound");
            String id = session.submitShortMessage("", TypeOfNumber.UNKNOWN, NumberingPlanIndicator.UNKNOWN,
                    m.from == null ? "" : m.from.getMsisdn(), TypeOfNumber.UNKNOWN,
                    NumberingPlanIndicator.UNKNOWN, m.to.getMsisdn(), new ESMClass(), (byte) 0, (byte) 1,
                    null, null, new RegisteredDelivery(), (byte) 0, new GeneralDataCoding(Alphabet.ALPHA_UCS2),
                    (byte) 0, m.body).getMessageId();
            m.setID(id);
            if (debug)
                System.out.println("SMPP submit_sm to " + m.to.getMsisdn() + ": id " + id);
        } catch (Exception e) {
            callback.sendResponse(e, m);
            throw e;
        }
        callback.sendResponse(null, m);
    }

    public void close() {
        if (session != null) {
            session.unbindAndClose();
            session = null;
        }
    }
}
