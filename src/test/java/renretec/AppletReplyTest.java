/*
 * Checks that a security-definition message built from a ContractInfo reaches a loopback client as
 * one exact HTTP reply ending in a NUL byte, sent by a FixConnection wrapped around the accepted
 * socket.
 */
package renretec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class AppletReplyTest {

    @Test(timeout = 10000)
    public void secDefReplyIsSentAsTheExactBytesOnAnAcceptedSocket() throws Exception {
        ContractInfo c = new ContractInfo();
        c.conid(7);
        c.localSymbol("IBM 150C");
        c.expiry("20240119");
        c.strike(150);
        c.right("C");
        c.underlying("IBM");
        AppletMsg msg = new AppletMsg();
        c.getSecDefMsg(msg);
        String body = "SecDef: 7,IBM 150C,20240119,150.0,C,IBM\r\n";
        // Content-Length counts the body plus the trailing NUL: the body here is 41 characters, so
        // the header reads 42.
        String expected = "HTTP/1.1 200 OK\r\nConnection: keep-alive\r\nContent-Length: " + (body.length() + 1)
                + "\r\nExpires: 0\r\nCache-Control: max-age=0\r\n\r\n" + body + "\0";

        // Port 0 picks a free port, and the client connects before accept() runs, so the backlog
        // of 1 holds that connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            FixConnection conn = new FixConnection(server.accept());
            conn.sendMessage(msg);
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            InputStream in = client.getInputStream();
            int b;
            // Stops on the NUL terminator (0) or at end of stream (-1); the next assert tells
            // which happened.
            while ((b = in.read()) > 0)
                got.write(b);
            assertEquals(0, b);
            // The loop consumes the NUL without writing it, so the expected text drops its last
            // character.
            assertEquals(expected.substring(0, expected.length() - 1), got.toString("ISO-8859-1"));
            conn.disconnect(FixConnection.DISCONNECT_BY_DESIGN);
        }
    }
}
