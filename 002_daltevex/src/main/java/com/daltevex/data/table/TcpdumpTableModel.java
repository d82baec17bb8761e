/*
 * Reads tcpdump text output line by line in the constructor and turns each line into a UDP, TCP or
 * ICMP packet object. Packets are grouped into connections keyed by their two endpoints,
 * regardless of direction. Packet equality and hash code ignore the order of from and to, so a
 * reply lands in the same map entry as its request. Each new endpoint pair appends a Connection to
 * the list that backs the table rows. Each Connection keeps its first and latest packet plus
 * packet and byte counts, and getValueAt reads those to fill sixteen columns. All parsing happens
 * in the constructor, and nothing in the class adds rows afterwards.
 */
package com.daltevex.data.table;

import com.daltevex.data.type.StringDouble;
import com.daltevex.data.type.StringLong;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table model that parses a network tcpdump file.
 */
public class TcpdumpTableModel extends AbstractTableModel {
    private static final Pattern hostPortPattern = Pattern.compile("^\\s*(.*?).(\\d+)\\s*$");
    /**
     * Matches a TCP sequence token of the form start:end(length); group 3 is taken as the payload
     * byte count, e.g. 100:150(50) gives 50.
     */
    private static final Pattern seqnoPattern = Pattern.compile("(\\d+):(\\d+).(\\d+)\\)");
    /**
     * Matches the leading hh:mm:ss.fraction timestamp; the constructor reads the fraction as
     * millionths of a second.
     */
    private static final Pattern timePattern = Pattern.compile("(\\d+):(\\d+):(\\d+).(\\d+)");
    /**
     * One entry per distinct endpoint pair, in order of first appearance; this list gives the row
     * order of the table.
     */
    private List<Connection> connections = new ArrayList<Connection>();

    /**
     * Common view of a parsed line, used both as the key of the connection map and by Connection
     * to report endpoints, times and type.
     */
    private interface Packet {
        String getType();

        String getFrom();

        String getTo();

        Number getTime();

        Number getSrcAddr();

        int getSrcPort();

        Number getDestAddr();

        int getDestPort();
    }

    /**
     * Each line is read as time, source, an arrow token, destination with a trailing colon, then a
     * flag or protocol word, followed by protocol-specific tokens. The reader is closed on return
     * or on failure. A line with fewer tokens than expected makes Scanner throw, which ends the
     * constructor.
     */
    public TcpdumpTableModel(BufferedInputStream bis) throws IOException {
        // Maps the latest packet of each endpoint pair to its connection; lookups depend on the
        // direction-blind equals and hashCode of AbstractPacket.
        Map<Packet, Connection> connectionByPacket = new HashMap<Packet, Connection>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(bis));
        String line;
        try {
        while ((line = reader.readLine()) != null) {
            Scanner scanner = new Scanner(line);
            String time = scanner.next();
            Matcher timeMatcher = timePattern.matcher(time);
            Number t = null;
            if (timeMatcher.matches()) {
                // Example: 12:34:56.789012 gives 12*3600 + 34*60 + 56 + 789012/1000000 =
                // 45296.789012 seconds, kept together with the original text in a StringDouble.
                double hr = Integer.parseInt(timeMatcher.group(1));
                double min = Integer.parseInt(timeMatcher.group(2));
                double secs = Integer.parseInt(timeMatcher.group(3));
                double ms = Integer.parseInt(timeMatcher.group(4));
                t = new StringDouble(hr * 3600 + min * 60 + secs + ms / 1000000d, time);
            } else {
                // On a timestamp that does not match, t stays null and the packet is still built
                // with a null time.
                System.err.println("Couldn't parse time " + time);
            }

            String from = scanner.next();
            // The arrow token is read only to advance the scanner to the destination.
            String arrow = scanner.next();
            String to = scanner.next();
            to = to.substring(0, to.length() - 1);  // Cut off colon at end
            String flag = scanner.next();

            Packet packet;
            if (from.endsWith(".") || (from.split("\\.").length == 4)) {  // Source address ends with "." -> icmp
                packet = new ICMPPacket(from, to, t);
            } else {
                if ("udp".equals(flag)) {
                    // For UDP the token right after the flag word is read as the byte count.
                    int bytes = scanner.nextInt();
                    packet = new UDPPacket(from, to, t, bytes);
                } else {
                    // Handle TCP
                    int bytes = 0;
                    String seqno = scanner.next();
                    // A line whose token here is ack carries no sequence range, so bytes stays 0.
                    if (!"ack".equals(seqno)) {
                        Matcher m = seqnoPattern.matcher(seqno);
                        if (m.matches()) {
                            bytes = Integer.parseInt(m.group(3));
                        } else {
                            System.out.println(seqno + " does not match. flag = " + flag);
                        }
                    }
                    int win = -1;
                    // Consumes the rest of the line, picking up the number that follows a win
                    // token.
                    while (scanner.hasNext()) {
                        if (scanner.hasNext("win")) {
                            scanner.next();
                            win = scanner.nextInt();
                        } else {
                            scanner.next();
                        }
                    }
                    // Keeps only short flag tokens: anything longer than two characters, or
                    // starting with a digit, is stored as null. For example S or P. is kept, while
                    // ack becomes null.
                    if (flag.length() > 2 || (flag.length() > 0 && Character.isDigit(flag.charAt(0)))) {
                        flag = null;
                    }
                    packet = new TCPPacket(from, to, t, bytes, flag);
                }
            }
            // A packet equal to a stored key, in either direction, joins that connection;
            // otherwise it starts a new row.
            if (connectionByPacket.containsKey(packet)) {
                Connection connection = connectionByPacket.get(packet);
                connection.addPacket(packet);
                connectionByPacket.remove(packet);         // Remove cause otherwise from and to are wrong
                // HashMap.put on an existing key keeps the old key object, so the remove before it
                // is what makes the newest packet the stored key.
                connectionByPacket.put(packet, connection);
            } else {
                Connection connection = new Connection(packet);
                connectionByPacket.put(packet, connection);
                connections.add(connection);
            }
        }
        } finally {
            reader.close();
        }
    }

    /**
     * Holds the raw endpoint strings and their parsed address and port. If an endpoint does not
     * match hostPortPattern, its address stays null and its port 0.
     */
    private abstract class AbstractPacket implements Packet {
        String from;
        String to;
        Number time;
        Number src_addr;
        int src_port;
        Number dest_addr;
        int dest_port;

        private AbstractPacket(String from, String to, Number time) {
            this.from = from;
            this.to = to;
            this.time = time;

            Matcher m = hostPortPattern.matcher(from);
            if (m.matches()) {
                String host = m.group(1);
                int port = Integer.parseInt(m.group(2));
                // Stores the numeric form from parseIp alongside the host text; parseIp throws
                // NumberFormatException when a dot-separated part is not a decimal number.
                src_addr = new StringLong(parseIp(host), host);
                src_port = port;
            }
            Matcher m1 = hostPortPattern.matcher(to);
            if (m1.matches()) {
                String host = m1.group(1);
                int port = Integer.parseInt(m1.group(2));
                dest_addr = new StringLong(parseIp(host), host);
                dest_port = port;
            }
        }

        @Override
        public String getFrom() {
            return from;
        }

        @Override
        public String getTo() {
            return to;
        }

        @Override
        public Number getTime() {
            return time;
        }

        @Override
        public Number getSrcAddr() {
            return src_addr;
        }

        @Override
        public int getSrcPort() {
            return src_port;
        }

        @Override
        public Number getDestAddr() {
            return dest_addr;
        }

        @Override
        public int getDestPort() {
            return dest_port;
        }

        @Override
        public boolean equals(Object o) {
            // Two packets of the same concrete class are equal when they have the same endpoints
            // in either order, so 10.0.0.1.80 to 10.0.0.2.5000 equals the reverse. Time, bytes and
            // flag are ignored.
            if (this == o) return true;
            if (!(o instanceof AbstractPacket)) return false;

            AbstractPacket packet = (AbstractPacket) o;
            if (getClass() != o.getClass()) {
                return false;
            }
            if (from.equals(packet.from)) {
                return to.equals(packet.to);
            } else if (to.equals(packet.from)) {
                return from.equals(packet.to);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Summing the two endpoint hashes makes the hash independent of direction, which keeps
            // it consistent with equals.
            int result = from.hashCode();
            result += to.hashCode();
            return result;
        }
    }

    private class UDPPacket extends AbstractPacket {
        private int bytes;

        private UDPPacket(String from, String to, Number time, int bytes) {
            super(from, to, time);
            this.bytes = bytes;
        }

        public int getBytes() {
            return bytes;
        }

        @Override
        public String getType() {
            return "udp";
        }
    }

    private class TCPPacket extends AbstractPacket {
        private int bytes;
        /**
         * Short TCP flag token, or null after the filtering done in the outer constructor.
         */
        private String flag;

        private TCPPacket(String from, String to, Number time, int bytes, String flag) {
            super(from, to, time);
            this.bytes = bytes;
            this.flag = flag;
        }

        public int getBytes() {
            return bytes;
        }

        @Override
        public String getType() {
            return "tcp";
        }
    }

    private class ICMPPacket extends AbstractPacket {
        private ICMPPacket(String from, String to, Number time) {
            // The ICMP source has no port and may end with "."; appending "0" or ".0" gives both
            // ends port 0 and lets hostPortPattern match.
            super(from.endsWith(".") ? from + "0" : from + ".0", to + ".0", time);
        }

        @Override
        public String getType() {
            return "icmp";
        }
    }

    /**
     * Aggregates one endpoint pair: the first packet fixes the reported endpoints, type, start
     * time and direction, and last is the most recent packet added.
     */
    private class Connection {
        private Packet first;
        private Packet last;
        /**
         * Starts at 1 to count the packet passed to the constructor.
         */
        int packets = 1;
        long sentBytes = 0;
        long rcvdBytes = 0;

        private Connection(Packet first) {
            this.first = first;
            this.last = first;
        }

        public Packet getLast() {
            return last;
        }

        public int getPackets() {
            return packets;
        }

        public long getSentBytes() {
            return sentBytes;
        }

        public long getRcvdBytes() {
            return rcvdBytes;
        }

        /**
         * Classifies by whether each endpoint string of the first packet starts with the fixed
         * address prefix. Both matching gives internal, only the source gives outbound, only the
         * destination gives inbound, and neither gives external.
         */
        public String getDirection() {
            if (first.getFrom().startsWith("1.0.256.256")) {
                if (first.getTo().startsWith("1.0.256.256")) {
                    return "internal";
                } else {
                    return "outbound";
                }
            } else {
                if (first.getTo().startsWith("1.0.256.256")) {
                    return "inbound";
                } else {
                    return "external";
                }
            }
        }

        public String getFirstFlag() {
            if (first instanceof TCPPacket) {
                return ((TCPPacket) first).flag;
            } else {
                return null;
            }
        }

        public String getLastFlag() {
            if (last instanceof TCPPacket) {
                return ((TCPPacket) last).flag;
            } else {
                return null;
            }
        }

        /**
         * Byte totals cover only packets passed here, not the packet that opened the connection. A
         * packet whose source string equals the first packet's source counts as sent, and any
         * other as received. ICMP packets change only the packet count.
         */
        public void addPacket(Packet last) {
            this.last = last;
            if (last instanceof UDPPacket) {
                UDPPacket udp = (UDPPacket) last;
                if (last.getFrom().equals(first.getFrom())) {
                    sentBytes += udp.getBytes();
                } else {
                    rcvdBytes += udp.getBytes();
                }
            } else if (last instanceof TCPPacket) {
                TCPPacket tcp = (TCPPacket) last;
                if (last.getFrom().equals(first.getFrom())) {
                    sentBytes += tcp.getBytes();
                } else {
                    rcvdBytes += tcp.getBytes();
                }
            }
            packets++;
        }
    }

    @Override
    public String getColumnName(int column) {
        // Column indexes here must stay aligned with getColumnClass and getValueAt.
        switch (column) {
            case 0:
                return "From";
            case 1:
                return "To";
            case 2:
                return "Start";
            case 3:
                return "End";
            case 4:
                return "src_addr";
            case 5:
                return "src_port";
            case 6:
                return "dest_addr";
            case 7:
                return "dest_port";
            case 8:
                return "type";
            case 9:
                return "Packets";
            case 10:
                return "Bytes";
            case 11:
                return "Sent bytes";
            case 12:
                return "Rcvd bytes";
            case 13:
                return "Direction";
            case 14:
                return "First Flag";
            case 15:
                return "Last Flag";
            default:
                return null;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                // Start, End and the two addresses are StringDouble or StringLong values, reported
                // under their common type Number.
                return Number.class;
            case 3:
                return Number.class;
            case 4:
                return Number.class;
            case 5:
                return Integer.class;
            case 6:
                return Number.class;
            case 7:
                return Integer.class;
            case 8:
                return String.class;
            case 9:
                return Integer.class;
            case 10:
                return Long.class;
            case 11:
                return Long.class;
            case 12:
                return Long.class;
            case 13:
                return String.class;
            case 14:
                return String.class;
            case 15:
                return String.class;
            default:
                return null;
        }
    }

    @Override
    public int getRowCount() {
        return connections.size();
    }

    @Override
    public int getColumnCount() {
        return 16;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows follow the connections list. Columns 0 to 8 come from the first packet, except End,
        // which is the latest packet's time.
        Connection connection = this.connections.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return connection.first.getFrom();
            case 1:
                return connection.first.getTo();
            case 2:
                return connection.first.getTime();
            case 3:
                return connection.last.getTime();
            case 4:
                return connection.first.getSrcAddr();
            case 5:
                return connection.first.getSrcPort();
            case 6:
                return connection.first.getDestAddr();
            case 7:
                return connection.first.getDestPort();
            case 8:
                return connection.first.getType();
            case 9:
                return connection.getPackets();
            case 10:
                // Bytes is the sum of the sent and received counters.
                return connection.getSentBytes() + connection.getRcvdBytes();
            case 11:
                return connection.getSentBytes();
            case 12:
                return connection.getRcvdBytes();
            case 13:
                return connection.getDirection();
            case 14:
                return connection.getFirstFlag();
            case 15:
                return connection.getLastFlag();
            default:
                return null;
        }
    }

    /**
     * Opens a fixed local file and prints the connection count to standard error. It then shows
     * the model in an 800 by 600 frame with sortable columns.
     */
    public static void main(String[] args) {
        try {
            TableModel tableModel = new TcpdumpTableModel(new BufferedInputStream(new URL("file:/Users/jdoe/dataset/shootout/baseline.tcpdump").openStream()));
            System.err.println(tableModel.getRowCount());
            JFrame frame = new JFrame();
            JTable table = new JTable(tableModel);
            table.setAutoCreateRowSorter(true);
            frame.getContentPane().add(new JScrollPane(table));
            frame.setSize(800, 600);
            frame.setVisible(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static long parseIp(String address) {
        long result = 0;
        for (String part : address.split(Pattern.quote("."))) {
            result <<= 8;
            result |= Long.parseLong(part);
        }
        return result;
    }
}
