/*
 * Stand-in for the JDK 6 FTP client sun.net.ftp.FtpClient, which no JDK since 7 has.
 * It is patched into java.base (replacing the JDK 17 abstract class of the same name)
 * and speaks FTP itself over a socket: a control connection plus passive-mode
 * (PASV) data connections. Only the calls our code makes are provided.
 */
package sun.net.ftp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;

public class FtpClient {

    private static final Pattern PASV_ADDRESS =
            Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");

    private Socket control;
    private BufferedReader replies;
    private Writer commands;
    private int timeout;             // socket read timeout in millis, 0 = none
    private int owedReplies;         // replies the server will send that nobody has read yet
    private Socket activeData;       // data connection whose completion reply is still owed

    public FtpClient() {
    }

    public void openServer(String host, int port) throws IOException {
        if (control != null) {
            closeServer();
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
            socket.setSoTimeout(timeout);
            replies = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            commands = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            control = socket;
            String greeting = readReply();
            while (greeting.startsWith("120")) {   // "service ready in nnn minutes"
                greeting = readReply();
            }
            expect(greeting, '2');
        } catch (IOException e) {
            socket.close();
            control = null;
            throw e;
        }
    }

    /** Sets the read (and connect) timeout for the control and all later data connections. */
    public void setConnectTimeout(int millis) {
        timeout = millis;
        if (control != null) {
            try {
                control.setSoTimeout(millis);
            } catch (SocketException e) {
                // the next read on the broken connection will report the problem
            }
        }
    }

    public void login(String user, String password) throws IOException {
        String reply = command("USER " + user);
        if (reply.startsWith("331")) {
            reply = command("PASS " + password);
        }
        if (!reply.startsWith("230") && !reply.startsWith("202")) {
            throw new IOException("Login failed: " + reply);
        }
    }

    public void cd(String dir) throws IOException {
        expect(command("CWD " + dir), '2');
    }

    public void binary() throws IOException {
        expect(command("TYPE I"), '2');
    }

    /** Sends a raw command (including its CRLF) without reading the reply; it is read later. */
    public void sendServer(String cmd) {
        try {
            checkOpen();
            commands.write(cmd);
            commands.flush();
            owedReplies++;
        } catch (IOException e) {
            // like the JDK 6 client, errors are not reported here
        }
    }

    /** Reads the replies owed so far and returns the code of the last, the reply to the last sendServer. */
    public int readServerResponse() throws IOException {
        checkOpen();
        if (owedReplies == 0) {
            throw new IOException("No reply is owed");
        }
        if (activeData != null) {   // a data stream was left open: end it first
            activeData.close();
            activeData = null;
        }
        String reply = null;
        while (owedReplies > 0) {
            owedReplies--;
            reply = readReply();
        }
        return Integer.parseInt(reply.substring(0, 3));
    }

    public TelnetInputStream list() throws IOException {
        return download("LIST");
    }

    public TelnetInputStream nameList(String path) throws IOException {
        return download(path == null || path.isEmpty() ? "NLST" : "NLST " + path);
    }

    public TelnetInputStream get(String name) throws IOException {
        return download("RETR " + name);
    }

    public TelnetOutputStream put(String name) throws IOException {
        return new Upload(openData("STOR " + name));
    }

    public void closeServer() throws IOException {
        if (control == null) {
            return;
        }
        try {
            command("QUIT");
        } catch (IOException e) {
            // the connection is closed below anyway
        } finally {
            Socket socket = control;
            control = null;
            replies = null;
            commands = null;
            owedReplies = 0;
            activeData = null;
            socket.close();
        }
    }

    // ---- data connections ------------------------------------------------

    private TelnetInputStream download(String cmd) throws IOException {
        return new Download(openData(cmd));
    }

    /**
     * Sends PASV, connects the data socket, then sends cmd and checks the
     * preliminary reply. On return the completion reply is owed (and the socket
     * is activeData), unless the server already sent it.
     */
    private Socket openData(String cmd) throws IOException {
        String reply = command("PASV");
        expect(reply, '2');
        Matcher m = PASV_ADDRESS.matcher(reply.substring(3));
        if (!m.find()) {
            throw new IOException("Cannot parse PASV reply: " + reply);
        }
        int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
        // Use the control connection's address: the one in the reply may be unreachable.
        Socket data = new Socket();
        try {
            data.connect(new InetSocketAddress(control.getInetAddress(), port), timeout);
            data.setSoTimeout(timeout);
            reply = command(cmd);
            if (reply.startsWith("125") || reply.startsWith("150")) {
                owedReplies++;
                activeData = data;
            } else if (reply.charAt(0) != '2') {   // 2xx: done already, nothing owed
                if (cmd.startsWith("RETR") && reply.startsWith("550")) {
                    throw new FileNotFoundException(cmd.substring(5) + ": " + reply);
                }
                throw new IOException(cmd + " failed: " + reply);
            }
            return data;
        } catch (IOException e) {
            data.close();
            throw e;
        }
    }

    /** Called by a data stream's close(): closes it and reads its completion reply if still owed. */
    private void finishTransfer(Socket data) throws IOException {
        data.close();
        if (data == activeData) {
            activeData = null;
            owedReplies--;   // the completion reply is the oldest owed one
            expect(readReply(), '2');
        }
    }

    private final class Download extends TelnetInputStream {
        private final Socket data;

        Download(Socket data) throws IOException {
            super(data.getInputStream(), true);
            this.data = data;
        }

        @Override
        public void close() throws IOException {
            finishTransfer(data);
        }
    }

    private final class Upload extends TelnetOutputStream {
        private final Socket data;
        private boolean closed;

        Upload(Socket data) throws IOException {
            super(data.getOutputStream(), true);
            this.data = data;
        }

        @Override
        public void close() throws IOException {
            if (!closed) {
                closed = true;
                try {
                    flush();
                } finally {
                    finishTransfer(data);
                }
            }
        }
    }

    // ---- control connection ------------------------------------------------

    /** Sends one command and returns its (complete) reply, after reading any owed replies. */
    private String command(String cmd) throws IOException {
        checkOpen();
        if (owedReplies > 0) {   // an open data stream always owes its reply
            readServerResponse();
        }
        commands.write(cmd + "\r\n");
        commands.flush();
        return readReply();
    }

    /** Reads a reply, joining the lines of a multi-line reply ("123-..." up to "123 ..."). */
    private String readReply() throws IOException {
        String line = readLine();
        if (line.length() < 3) {
            throw new IOException("Bad FTP reply: " + line);
        }
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            StringBuilder all = new StringBuilder(line);
            do {
                line = readLine();
                all.append('\n').append(line);
            } while (!line.startsWith(end));
            return all.toString();
        }
        return line;
    }

    private String readLine() throws IOException {
        String line = replies.readLine();
        if (line == null) {
            throw new IOException("FTP server closed the connection");
        }
        return line;
    }

    private static void expect(String reply, char firstDigit) throws IOException {
        if (reply.charAt(0) != firstDigit) {
            throw new IOException("FTP error: " + reply);
        }
    }

    private void checkOpen() throws IOException {
        if (control == null) {
            throw new IOException("Not connected to an FTP server");
        }
    }
}
