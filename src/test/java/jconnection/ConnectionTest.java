/*
 * Runs Connection against real loopback sockets: outbound connect and disconnect, inbound accept,
 * send pacing, reconnect back-off, the ping thread, and a TLS host-name check with a connect
 * timeout. Hooked records every hook call in a synchronized list so tests can check which hooks
 * ran, in what order and how often. waitFor polls a condition for up to five seconds where the
 * effect arrives asynchronously, and each test closes its server sockets through
 * try-with-resources. The TLS test replaces the default SSLContext and restores it in a finally
 * block.
 */
package jconnection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;

public class ConnectionTest {
    static final InetAddress LO = InetAddress.getLoopbackAddress();

    /**
     * Each hook appends its name, plus the status for the disconnect hooks, so the list shows both
     * order and repeats; ping only counts calls.
     */
    static class Hooked extends Connection {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        volatile int pings;
        /**
         * The last argument false gives a plain socket; the TLS test passes true and gets an
         * SSLSocket back from socket().
         */
        Hooked(int localPort, int remotePort) { super(localPort, LO.getHostAddress(), remotePort, false); }
        public synchronized void onConnected() { calls.add("connected"); }
        public void onConnectedUnsynced() { calls.add("connectedUnsynced"); }
        public synchronized void onDisconnected(int status) { calls.add("disconnected " + status); }
        public void onDisconnectedUnsynced(int status) { calls.add("disconnectedUnsynced " + status); }
        public synchronized void ping() { pings++; }
    }

    /**
     * Checks every 5 ms and fails with "timed out" once 5000 ms have passed.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /**
     * Loops because a single read may return fewer bytes than asked; an end of stream returns -1
     * and fails the got > 0 check.
     */
    static byte[] read(InputStream in, int n) throws Exception {
        byte[] b = new byte[n];
        for (int off = 0; off < n; ) {
            int got = in.read(b, off, n - off);
            assertTrue(got > 0);
            off += got;
        }
        return b;
    }

    @Test(timeout = 10000)
    public void connectAndDisconnectRunTheHooksOnce() throws Exception {
        // Port 0 lets the system choose a free port; the listener is bound to loopback with a
        // backlog of 1.
        try (ServerSocket server = new ServerSocket(0, 1, LO)) {
            Hooked c = new Hooked(0, server.getLocalPort());
            c.writeToSocket("x".getBytes());  // not connected yet: dropped
            // Two calls before connecting move the back-off up; a third would land in 16000..32000
            // ms, so the later check for at most 7000 ms shows that connecting resets it to the
            // first step.
            c.calculateReconnectionTime();
            c.calculateReconnectionTime();
            c.connect();
            Socket peer = server.accept();
            assertTrue(c.connected());
            assertEquals(Arrays.asList("connected", "connectedUnsynced"), c.calls);
            assertTrue(c.calculateReconnectionTime() <= 7000);  // a connect restarts the back-off
            // getSeqNum increments before returning, so after setSeqNum(0) the calls yield 1 and
            // then 2.
            c.setSeqNum(0);
            assertEquals(1, c.getSeqNum());
            assertEquals(2, c.getSeqNum());

            // The second disconnect changes nothing: the status stays DISCONNECT_BY_DESIGN and the
            // hooks run once, reporting 9, the value of DISCONNECT_BY_DESIGN.
            c.disconnect(Connection.DISCONNECT_BY_DESIGN);
            c.disconnect(Connection.DISCONNECT_ON_BROKEN_SOCKET);
            assertFalse(c.connected());
            assertEquals(Connection.DISCONNECT_BY_DESIGN, c.disconnectStatus());
            // Both disconnect hooks may arrive after disconnect returns, so the test waits for all
            // four entries.
            waitFor(() -> c.calls.size() == 4);
            assertEquals(Arrays.asList("connected", "connectedUnsynced", "disconnected 9", "disconnectedUnsynced 9"),
                    c.calls);
            // The peer reads end of stream, so the socket really was closed.
            assertEquals(-1, peer.getInputStream().read());
            // Once disconnected, a write causes no failure and startPinging starts no thread,
            // leaving pingThread null.
            c.writeToSocket("x".getBytes());
            c.startPinging(5, "ping");
            assertNull(c.pingThread());
        }
    }

    @Test(timeout = 10000)
    public void pacingHoldsBackTheMessageOverTheLimit() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, LO)) {
            Hooked c = new Hooked(0, server.getLocalPort());
            c.connect();
            Socket peer = server.accept();
            // Allow two messages per 200 ms slice: "a" and "b" go out at once, and "c" is held
            // until the slice ends; the 195 ms bound leaves 5 ms for timer granularity. All three
            // bytes still arrive in order.
            c.m_timeSlice = 200;
            c.m_maxMsgsPerSlice = 2;
            long start = System.currentTimeMillis();
            c.writeToSocket("a".getBytes());
            c.writeToSocket("b".getBytes());
            assertTrue(System.currentTimeMillis() - start < 200);
            c.writeToSocket("c".getBytes());
            assertTrue(System.currentTimeMillis() - start >= 195);
            assertArrayEquals("abc".getBytes(), read(peer.getInputStream(), 3));
            c.disconnect(Connection.DISCONNECT_BY_DESIGN);
        }
    }

    /**
     * accept blocks until a client arrives, so it runs on its own thread; the client retries on
     * ConnectException every 10 ms for up to 5 s until the listener is up, and join waits for
     * accept to return.
     */
    static Socket acceptOne(Connection c, int port) throws Exception {
        Thread acceptor = new Thread(() -> {
            try { c.accept(); } catch (Exception e) { throw new RuntimeException(e); }
        });
        acceptor.start();
        Socket client = null;
        long end = System.currentTimeMillis() + 5000;
        while (client == null) {
            try { client = new Socket(LO, port); }
            catch (java.net.ConnectException e) { assertTrue(System.currentTimeMillis() < end); Thread.sleep(10); }
        }
        acceptor.join();
        return client;
    }

    @Test(timeout = 10000)
    public void acceptedConnectionIsConnectedAndWritesAndAcceptsAgain() throws Exception {
        // The probe finds a free port and closes it so the Connection can listen there.
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // A local port and a remote port of 0 make this the listening side, used through accept().
        Hooked c = new Hooked(port, 0);
        Socket client = acceptOne(c, port);
        assertTrue(c.connected());
        assertEquals(Arrays.asList("connected", "connectedUnsynced"), c.calls);
        c.writeToSocket("hi".getBytes());
        assertArrayEquals("hi".getBytes(), read(client.getInputStream(), 2));
        c.disconnect(Connection.DISCONNECT_BY_DESIGN);
        assertEquals(-1, client.getInputStream().read());
        client.close();

        // the listener was closed, so the same port serves a second client
        Socket second = acceptOne(c, port);
        assertTrue(c.connected());
        c.writeToSocket("again".getBytes());
        assertArrayEquals("again".getBytes(), read(second.getInputStream(), 5));
        c.disconnect(Connection.DISCONNECT_BY_DESIGN);
        second.close();
    }

    @Test
    public void reconnectBackOffGrowsThenItsRangeStopsAt20s() {
        // Remote port 1 is never contacted; only the back-off arithmetic is used.
        Connection c = new Connection(0, "localhost", 1, false);
        // Each row bounds one successive pause in ms; the ranges widen by 5 s, 10 s, 15 s, then
        // stay 20 s wide. The lower check allows 1000 ms below the bound, so the third pause must
        // fall within 16000..32000.
        long[][] bounds = { { 2000, 7000 }, { 7000, 17000 }, { 17000, 32000 }, { 32000, 52000 }, { 52000, 72000 } };
        for (long[] b : bounds) {
            long pause = c.calculateReconnectionTime();
            assertTrue(pause + " >= " + b[0], pause >= b[0] - 1000);
            assertTrue(pause + " <= " + b[1], pause <= b[1]);
            // reconnectWaitingTime reads the wait left: at most the pause just computed and no
            // more than 1000 ms below it.
            long w = c.reconnectWaitingTime();
            assertTrue(w + " vs " + pause, w <= pause && w >= pause - 1000);
        }
    }

    @Test(timeout = 10000)
    public void pingThreadPingsUntilStopped() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, LO)) {
            Hooked c = new Hooked(0, server.getLocalPort());
            c.connect();
            // Hooked.ping counts calls, so at least two pings prove the thread ran repeatedly.
            c.startPinging(5, "ping");
            PingThread t = c.pingThread();
            waitFor(() -> c.pings >= 2);
            // stopPinging clears pingThread at once, and the old thread must end within 5 s.
            c.stopPinging();
            assertNull(c.pingThread());
            t.join(5000);
            assertFalse(t.isAlive());
            c.disconnect(Connection.DISCONNECT_BY_DESIGN);
        }
    }

    /** The trusted certificate names localhost only; a host that never answers gets the timeout. */
    @Test(timeout = 15000)
    public void sslConnectChecksTheHostNameAndHonoursTheTimeout() throws Exception {
        // keytool from the running JDK writes an EC key pair whose certificate names localhost in
        // CN and SAN into a PKCS12 file; the file and its temporary directory are removed once
        // loaded.
        File ks = new File(Files.createTempDirectory("ssl").toFile(), "ks.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "EC", "-alias", "k", "-dname", "CN=localhost", "-ext", "san=dns:localhost",
                "-keystore", ks.getPath(), "-storepass", "secret").start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance(ks, "secret".toCharArray());
        ks.delete();
        ks.getParentFile().delete();
        // The same store supplies the key and the trust, so the self-signed certificate is
        // accepted by both ends.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(store, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(store);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The previous default is kept and restored in finally, since other code in the same JVM
        // reads SSLContext.getDefault().
        SSLContext old = SSLContext.getDefault();
        SSLContext.setDefault(ctx);
        try (SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 5, LO);
                ServerSocket deaf = new ServerSocket(0, 1, LO)) {
            // Handshakes with each client; a failed handshake (SSLException) is ignored so the
            // next client is served, while any other exception, such as the listener closing at
            // the end of the try, ends the thread.
            new Thread(() -> {
                while (true) {
                    try { ((SSLSocket) server.accept()).startHandshake(); }
                    catch (SSLException e) { }
                    catch (Exception e) { return; }
                }
            }).start();
            List<String> handshaken = new ArrayList<String>();
            for (String host : new String[] { "localhost", "127.0.0.1" }) {
                Connection c = new Connection(0, host, server.getLocalPort(), true);
                c.connect(5000);
                try { ((SSLSocket) c.socket()).startHandshake(); handshaken.add(host); }
                catch (SSLException e) { }
                c.disconnect(Connection.DISCONNECT_BY_DESIGN);
            }
            assertEquals(Arrays.asList("localhost"), handshaken);

            // a listener that never accepts: once its queue is full, a connect gets no answer
            List<Socket> queued = new ArrayList<Socket>();
            // Connections fill the listener's backlog until one gets no answer within 300 ms and
            // times out.
            try {
                while (true) {
                    queued.add(new Socket());
                    queued.get(queued.size() - 1).connect(new InetSocketAddress(LO, deaf.getLocalPort()), 300);
                }
            } catch (SocketTimeoutException e) { }
            long start = System.currentTimeMillis();
            try {
                // With the queue full, connect(300) must throw SocketTimeoutException, and well
                // within 3 s.
                new Connection(0, LO.getHostAddress(), deaf.getLocalPort(), true).connect(300);
                fail("connected");
            } catch (SocketTimeoutException e) { }
            assertTrue(System.currentTimeMillis() - start < 3000);
            for (Socket s : queued)
                s.close();
        } finally {
            SSLContext.setDefault(old);
        }
    }
}
