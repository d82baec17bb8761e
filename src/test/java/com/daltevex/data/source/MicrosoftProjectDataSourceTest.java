/*
 * Builds one small task tree with MPXJ and writes it in both MPX and MSPDI XML forms. It then
 * checks that MicrosoftProjectExchangeDataSource and MicrosoftProjectDataInterchangeDataSource
 * read the same single row from them.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.table.TableModel;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.MPXWriter;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MicrosoftProjectDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void leafTasksBecomeRowsWithTheirPath() throws Exception {
        ProjectFile project = new ProjectFile();
        Task phase = project.addTask();
        phase.setName("Phase");
        Task design = phase.addTask();
        design.setName("Design");
        Task draft = design.addTask();
        draft.setName("Draft");
        // Draft is the only leaf with a duration, and its 3 DAYS comes back as 3.0 in column 2.
        draft.setDuration(Duration.getInstance(3, TimeUnit.DAYS));
        Task done = phase.addTask();
        done.setName("Done");
        // Done is also a leaf but is a milestone, and the row count of 1 shows that it yields no
        // row.
        done.setMilestone(true);
        File mpx = new File(folder.getRoot(), "p.mpx");
        new MPXWriter().write(project, mpx.getPath());
        File xml = new File(folder.getRoot(), "p.xml");
        new MSPDIWriter().write(project, xml.getPath());

        for (TableModel table : new TableModel[]{new MicrosoftProjectExchangeDataSource(mpx).load(null),
                new MicrosoftProjectDataInterchangeDataSource(xml).load(null)}) {
            assertEquals(1, table.getRowCount());
            // The path runs from the top task down and includes the leaf itself.
            assertArrayEquals(new String[]{"Phase", "Design", "Draft"}, (String[]) table.getValueAt(0, 0));
            assertEquals("Draft", table.getValueAt(0, 1));
            assertEquals(3.0, table.getValueAt(0, 2));
            // The remaining columns are only read, so any column that throws on this project fails
            // the test.
            for (int column = 3; column < table.getColumnCount(); column++) {
                table.getValueAt(0, column);
            }
        }
    }
}
