/*
 * Writes one sentence as plain text, RTF and HTML, and checks that each tag-cloud data source
 * gives the same word table. So does the source that HTMLTagCloudDataFormat builds from the file's
 * URL.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.format.HTMLTagCloudDataFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagCloudDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * "The cat, the hat." has three distinct words once punctuation and case are dropped. The rows
     * come out as cat, hat, the, and "the" is counted twice because "The" and "the" merge.
     */
    private static void assertCloud(TableModel table) {
        assertEquals(3, table.getRowCount());
        assertEquals("cat", table.getValueAt(0, 0));
        assertEquals(1, table.getValueAt(0, 1));
        assertEquals("the", table.getValueAt(2, 0));
        assertEquals(2, table.getValueAt(2, 1));
        assertEquals(3, table.getValueAt(2, 2));
    }

    @Test
    public void countsTheWordsOfTextRtfAndHtml() throws Exception {
        assertCloud(new TextTagCloudDataSource(write("a.txt", "The cat, the hat.\n")).load(null));
        // RTF control words and braces must not count as words.
        assertCloud(new RtfTagCloudDataSource(write("a.rtf", "{\\rtf1\\ansi The cat, the hat.}")).load(null));
        // The b tag around cat must neither split a word nor add one.
        File html = write("a.html", "<html><body><p>The <b>cat</b>, the hat.</p></body></html>");
        assertCloud(new HTMLTagCloudDataSource(html).load(null));
        assertCloud(new HTMLTagCloudDataFormat().getDataSource(html.toURI().toURL()).load(null));
    }
}
