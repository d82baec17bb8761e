/*
 * Reads text from a stream and turns it into a three-column table of distinct words with their
 * counts and lengths. The file filter picks the reader: RTF and HTML go through the Swing editor
 * kits into a document whose plain text is tokenized, and anything else is read line by line.
 * Every token goes through processToken, and the word list is sorted once all input is read.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.filter.HtmlFileFilter;
import com.daltevex.util.file.filter.RtfFileFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class TagCloudTableModel extends AbstractTableModel {

    /**
     * Each distinct normalized token once, in first-seen order until the constructor sorts it; row
     * i is tags.get(i).
     */
    private final List<String> tags;

    /**
     * Occurrence count for each token in tags.
     */
    private final Map<String, Integer> frequencies;

    public TagCloudTableModel(final InputStream is, final FileFilter fileFilter) {
        tags = new ArrayList<String>();
        frequencies = new HashMap<String, Integer>();

        if (fileFilter instanceof RtfFileFilter) {
            final DefaultStyledDocument doc = new DefaultStyledDocument();
            RTFEditorKit kit = new RTFEditorKit();
            try {
                kit.read(is, doc, doc.getStartPosition().getOffset());
                String str = doc.getText(doc.getStartPosition().getOffset(), doc.getLength());
                // splitMatcher splits on whitespace, so punctuation stays attached to words until
                // processToken strips it.
                StrTokenizer tokenizer = new StrTokenizer(str, StrMatcher.splitMatcher());
                while (tokenizer.hasNext()) {
                    String token = tokenizer.nextToken();
                    processToken(token);
                }
            } catch (Exception e) {
                // Tokens processed before the failure stay in the model, so the table may be
                // partial or empty.
                e.printStackTrace();
            }
        } else if (fileFilter instanceof HtmlFileFilter) {
            final HTMLDocument doc = new HTMLDocument();
            // Lets reading go on when the page declares its own charset, rather than stopping at
            // that declaration.
            doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            final HTMLEditorKit kit = new HTMLEditorKit();
            try {
                kit.read(is, doc, doc.getStartPosition().getOffset());
                String str = doc.getText(doc.getStartPosition().getOffset(), doc.getLength());
                StrTokenizer tokenizer = new StrTokenizer(str, StrMatcher.splitMatcher());
                while (tokenizer.hasNext()) {
                    String token = tokenizer.nextToken();
                    processToken(token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Decodes with the platform default charset.
                final BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String str;
                while ((str = in.readLine()) != null) {
                    StrTokenizer tokenizer = new StrTokenizer(str, StrMatcher.splitMatcher());
                    while (tokenizer.hasNext()) {
                        String token = tokenizer.nextToken();
                        processToken(token);
                    }
                    
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Plain String order, applied after all counting; tokens are already lowercase here.
        Collections.sort(tags);
    }

    private void processToken(String token) {
        // Strips the listed punctuation from both ends only, then lowercases, and blank results
        // are dropped. For "Hello,", "hello!" and "(world)" this gives hello twice and world once,
        // so tags holds hello and world with counts 2 and 1 and lengths 5 and 5.
        token = StringUtils.strip(token, "_,;!?.:()[]{}|\"\'");
        token = StringUtils.lowerCase(token);
        if (!(StringUtils.isBlank(token))) {
            if (frequencies.containsKey(token)) {
                frequencies.put(token, frequencies.get(token) + 1);
            } else {
                tags.add(token);
                frequencies.put(token, 1);
            }
        }
    }

    public int getRowCount() {
        return tags.size();
    }

    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(final int column) {
        switch (column) {
            case 0:
                return "Tag";
            case 1:
                return "Frequency";
            case 2:
                return "Length";
        }
        // Indexes outside 0..2 yield null here and in the two methods below.
        return null;
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Integer.class;
            case 2:
                return Integer.class;
        }
        return null;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return tags.get(rowIndex);
            case 1:
                return frequencies.get(tags.get(rowIndex));
            case 2:
                return tags.get(rowIndex).length();
        }
        return null;
    }
}
