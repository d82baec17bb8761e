/*
 * Checks file filters by their extensions. The application's filter takes its files whatever their
 * case, plus folders. The tab- and comma-delimited filters take multi-part extensions such as
 * .txt.gz, on File and URL alike. The filters also report their default extension, description and
 * extension list.
 */
package com.daltevex.util.file.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class FileFilterTest {

    @Test
    public void listsTheInvestViewFilesAndFolders() throws Exception {
        File dir = Files.createTempDirectory("filters").toFile();
        // A name ending in "/" is made as a folder, and every other name as an empty file.
        for (String name : new String[]{"a.miv", "B.MIV", "c.txt", "miv", "sub/"}) {
            File f = new File(dir, name);
            if (name.endsWith("/")) {
                f.mkdir();
            } else {
                f.createNewFile();
            }
            f.deleteOnExit();
        }
        TreeSet<String> names = new TreeSet<String>();
        // listFiles keeps only the entries the filter accepts.
        for (File f : dir.listFiles(new DaltevexInvestViewFileFilter())) {
            names.add(f.getName());
        }
        // Both cases of .miv and the folder pass. "miv" fails because it has no dot, and c.txt
        // fails on its extension. The TreeSet sorts upper case before lower case.
        assertEquals("[B.MIV, a.miv, sub]", names.toString());
        // With false the tab filter rejects folders.
        assertFalse(new TabDelimitedFileFilter(false).accept(new File(dir, "sub")));
        assertEquals("miv", new DaltevexInvestViewFileFilter().getDefaultExtension());
    }

    @Test
    public void tabAndCommaFiltersMatchMultiPartExtensions() throws Exception {
        TabDelimitedFileFilter tab = new TabDelimitedFileFilter();
        assertTrue(tab.accept(new File("x.tsv")));
        // Extensions match case-insensitively, and a .gz suffix is accepted after a listed
        // extension.
        assertTrue(tab.accept(new File("x.TXT.GZ")));
        assertFalse(tab.accept(new File("x.csv")));
        assertTrue(new CommaDelimitedFileFilter().accept(new URL("file:/data/x.csv.gz")));
        // A bare .gz with no listed extension before it is rejected.
        assertFalse(new CommaDelimitedFileFilter().accept(new URL("file:/data/x.gz")));
        assertEquals("txt", tab.getExtension());
        // The description lists every accepted extension, compressed forms included.
        assertEquals("Text (Tab delimited) (*.txt, *.tsv, *.tab, *.raw, *.txt.gz, *.tsv.gz)", tab.getDescription());
        assertEquals(Arrays.asList("xls"), Arrays.asList(new MicrosoftExcelWorkbookFileFilter().getExtensions()));
    }
}
