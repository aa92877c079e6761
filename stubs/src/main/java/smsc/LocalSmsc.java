/*
 * STAND-IN: an SMSC (short message service centre) on this machine for runs and tests of the SMS
 * notices, on jsmpp. It binds 127.0.0.1 only, accepts every transmitter bind, answers each
 * submit_sm with a new message id, and keeps and prints what it received.
 * Run: java smsc.LocalSmsc [port]   (port 2775 by default)
 */
package smsc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsmpp.bean.BroadcastSm;
import org.jsmpp.bean.CancelBroadcastSm;
import org.jsmpp.bean.CancelSm;
import org.jsmpp.bean.DataSm;
import org.jsmpp.bean.QueryBroadcastSm;
import org.jsmpp.bean.QuerySm;
import org.jsmpp.bean.ReplaceSm;
import org.jsmpp.bean.SubmitMulti;
import org.jsmpp.bean.SubmitSm;
import org.jsmpp.extra.ProcessRequestException;
import org.jsmpp.session.BindRequest;
import org.jsmpp.session.BroadcastSmResult;
import org.jsmpp.session.DataSmResult;
import org.jsmpp.session.QueryBroadcastSmResult;
import org.jsmpp.session.QuerySmResult;
import org.jsmpp.session.SMPPServerSession;
import org.jsmpp.session.SMPPServerSessionListener;
import org.jsmpp.session.ServerMessageReceiverListener;
import org.jsmpp.session.Session;
import org.jsmpp.session.SubmitMultiResult;
import org.jsmpp.session.SubmitSmResult;
import org.jsmpp.session.connection.ServerConnection;
import org.jsmpp.session.connection.ServerConnectionFactory;
import org.jsmpp.session.connection.socket.ServerSocketConnection;
import org.jsmpp.util.MessageId;

public class LocalSmsc implements ServerMessageReceiverListener, Runnable {

    /** One received short message: recipient, sender and text. */
    public static class Received {
        public final String to;
        public final String from;
        public final String text;

        Received(String to, String from, String text) {
            this.to = to;
            this.from = from;
            this.text = text;
        }

        public String toString() {
            return from + " -> " + to + ": " + text;
        }
    }

    private final SMPPServerSessionListener listener;
    private final List received = new ArrayList();
    private int nextId = 1;
    private volatile boolean running = true;

    public LocalSmsc(int port) throws IOException {
        listener = new SMPPServerSessionListener(port, new ServerConnectionFactory() {
            public ServerConnection listen(int p) throws IOException {
                return new ServerSocketConnection(new ServerSocket(p, 50, InetAddress.getByName("127.0.0.1")));
            }

            public ServerConnection listen(int p, int timeout) throws IOException {
                ServerConnection c = listen(p);
                c.setSoTimeout(timeout);
                return c;
            }

            public ServerConnection listen(int p, int timeout, int backlog) throws IOException {
                ServerSocket s = new ServerSocket(p, backlog, InetAddress.getByName("127.0.0.1"));
                s.setSoTimeout(timeout);
                return new ServerSocketConnection(s);
            }
        });
        listener.setMessageReceiverListener(this);
        Thread t = new Thread(this, "LocalSmsc");
        t.setDaemon(true);
        t.start();
    }

    public void run() {
        while (running) {
            try {
                final SMPPServerSession session = listener.accept();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            BindRequest req = session.waitForBind(5000);
                            // Every bind is accepted whatever system id or password it carries,
                            // where an SMSC normally checks them before binding.
                            req.accept("LocalSmsc");
                        } catch (Exception e) {
                            session.close();
                        }
                    }
                }).start();
            } catch (IOException e) {
                if (running)
                    System.out.println("LocalSmsc: " + e);
            }
        }
    }

    public void close() throws IOException {
        running = false;
        listener.close();
    }

    /** What was received so far, oldest first. */
    public synchronized List getReceived() {
        return new ArrayList(received);
    }

    /** Waits up to the given milliseconds for at least count messages. */
    public synchronized List waitFor(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (received.size() < count && System.currentTimeMillis() < end)
            wait(Math.max(1, end - System.currentTimeMillis()));
        return new ArrayList(received);
    }

    public SubmitSmResult onAcceptSubmitSm(SubmitSm sm, SMPPServerSession s) throws ProcessRequestException {
        String text;
        try {
            // data coding 8 is UCS-2 (big endian), anything else is taken as plain bytes
            text = (sm.getDataCoding() & 0x0f) == 8 ? new String(sm.getShortMessage(), "UTF-16BE")
                    : new String(sm.getShortMessage(), "ISO-8859-1");
        } catch (IOException e) {
            text = "";
        }
        Received r = new Received(sm.getDestAddress(), sm.getSourceAddr(), text);
        String id;
        synchronized (this) {
            received.add(r);
            id = Integer.toHexString(nextId++);
            notifyAll();
        }
        System.out.println("LocalSmsc received " + r);
        try {
            // No delivery receipt is ever sent back, even when the submit_sm asks for one through
            // registered_delivery, as an SMSC would.
            return new SubmitSmResult(new MessageId(id), null);
        } catch (Exception e) {
            throw new ProcessRequestException(e.getMessage(), 8);
        }
    }

    public SubmitMultiResult onAcceptSubmitMulti(SubmitMulti sm, SMPPServerSession s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public QuerySmResult onAcceptQuerySm(QuerySm sm, SMPPServerSession s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public void onAcceptReplaceSm(ReplaceSm sm, SMPPServerSession s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public void onAcceptCancelSm(CancelSm sm, SMPPServerSession s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public BroadcastSmResult onAcceptBroadcastSm(BroadcastSm sm, SMPPServerSession s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public void onAcceptCancelBroadcastSm(CancelBroadcastSm sm, SMPPServerSession s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public QueryBroadcastSmResult onAcceptQueryBroadcastSm(QueryBroadcastSm sm, SMPPServerSession s)
            throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public DataSmResult onAcceptDataSm(DataSm sm, Session s) throws ProcessRequestException {
        throw new ProcessRequestException("not supported", 3);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2775;
        new LocalSmsc(port);
        System.out.println("LocalSmsc listening on 127.0.0.1:" + port);
        while (true)
            TimeUnit.HOURS.sleep(1);
    }
}
