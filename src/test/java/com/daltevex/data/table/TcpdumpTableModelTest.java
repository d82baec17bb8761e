/*
 * Feeds tcpdump text lines to TcpdumpTableModel through a stream that reports no bytes available.
 * It checks that the packets of one TCP connection merge into one row and that an ICMP packet gets
 * a row of its own. Columns used: 2 time, 4 and 5 source address and port, 8 protocol, 9 packet
 * count, 10 bytes, 13 direction, 14 and 15 first and last flags.
 */
package com.daltevex.data.table;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TcpdumpTableModelTest {

    /**
     * As a network stream: nothing is reported available before it is read.
     */
    private static BufferedInputStream stream(String text) {
        // available() is forced to 0, so the model has to read until the end of the stream instead
        // of stopping when no input is reported.
        return new BufferedInputStream(new FilterInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII))) {
            @Override
            public int available() {
                return 0;
            }
        });
    }

    @Test
    public void onePacketsConnectionIsOneRow() throws Exception {
        TcpdumpTableModel table = new TcpdumpTableModel(stream(
                "12:00:01.000100 1.0.256.256.1025 > 10.0.0.2.80: S 1000:1000(0) win 512\n"
                        + "12:00:01.000200 10.0.0.2.80 > 1.0.256.256.1025: S 5000:5000(0) ack 1001 win 512\n"
                        + "12:00:01.000300 1.0.256.256.1025 > 10.0.0.2.80: P 1001:1513(512) ack 5001 win 512\n"
                        + "12:00:03.000000 1.0.256.256 > 10.0.0.4: icmp: echo request\n"));
        // The three TCP lines share one address and port pair, seen in both directions, so they
        // make one row; the ICMP line makes the second.
        assertEquals(2, table.getRowCount());
        assertEquals("tcp", table.getValueAt(0, 8));
        assertEquals(3, table.getValueAt(0, 9));
        // Only the third packet carries data, 1001:1513 with length 512; the two SYN packets carry
        // 0.
        assertEquals(512L, table.getValueAt(0, 10));
        assertEquals("outbound", table.getValueAt(0, 13));
        assertEquals("S", table.getValueAt(0, 14));
        assertEquals("P", table.getValueAt(0, 15));
        // 12:00:01.000100 as seconds since midnight: 12 × 3600 + 1.0001 = 43201.0001.
        assertEquals(43201.0001, ((Number) table.getValueAt(0, 2)).doubleValue(), 1e-9);
        // An ICMP source without a port keeps its address.
        assertEquals("icmp", table.getValueAt(1, 8));
        assertEquals("1.0.256.256", table.getValueAt(1, 4).toString());
        // With no port in the text, the source port is 0.
        assertEquals(0, table.getValueAt(1, 5));
    }
}
