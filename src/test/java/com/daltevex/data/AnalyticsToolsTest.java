/*
 * Runs the analytics command-line tools from start to end on small tab-separated files in a
 * temporary folder. Each input has a row of names, an optional row of type names, and then data
 * rows, with empty fields for missing values. Tools that take paths are called in process; tools
 * that use fixed file names in the working directory, or whose exit code matters, run in a child
 * JVM whose working directory is that folder. The outputs are read back either with
 * DataHelper.loadTxt or as raw lines.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.aggregation.AggregatedDataModel;
import com.daltevex.data.convert.Pivot;
import com.daltevex.data.merge.MergedDataModel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The analytics command-line tools, run as their mains are.
 */
public class AnalyticsToolsTest {

    /**
     * Each test gets a fresh folder, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * readAllLines decodes as UTF-8, which matches write.
     */
    private List<String> lines(String name) throws Exception {
        return Files.readAllLines(new File(tmp.getRoot(), name).toPath());
    }

    /** Runs a main in its own JVM in the temporary folder; returns its exit code. */
    private int run(String mainClass, String... args) throws Exception {
        // The command has four fixed slots: this runtime's java binary, -cp, this test's classpath
        // and the main class, followed by the arguments.
        String[] command = new String[4 + args.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = mainClass;
        System.arraycopy(args, 0, command, 4, args.length);
        ProcessBuilder builder = new ProcessBuilder(command).directory(tmp.getRoot());
        // Standard output and standard error are merged into console.log in the folder, so the
        // tests can read what the child printed and the child never blocks on an unread pipe.
        builder.redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "console.log"));
        // This blocks until the child exits and returns its exit code.
        return builder.start().waitFor();
    }

    @Test
    public void comparisWritesRootAndLeafCombinations() throws Exception {
        // Comparis takes no arguments; it reads raw.txt and writes roots.txt and leaf.txt in its
        // working directory.
        write("raw.txt", "Group\tName\tA\tB\tC\nString\tString\tDouble\tDouble\tDouble\n"
                + "g1\tn1\t1\t\t\ng1\tn2\t\t2\t\ng1\tn3\t\t\t3\ng2\tn4\t7\t8\t9\ng2\tn5\t7\t\t9\n");
        assertEquals(0, run("com.daltevex.data.Comparis"));
        DataModel roots = DataHelper.loadTxt(new File(tmp.getRoot(), "roots.txt"));
        assertEquals(1, roots.getRowCount());
        assertEquals("n1, n2", roots.getObject(0, 1));
        DataModel leaf = DataHelper.loadTxt(new File(tmp.getRoot(), "leaf.txt"));
        assertEquals(3, leaf.getRowCount());
        assertEquals("n1, n2, n3", leaf.getObject(0, 1));
        assertEquals(3.0, leaf.getObject(0, 4));
        assertFalse(leaf.isAvailable(1, 3));
    }

    @Test
    public void pivotSpreadsRunsIntoColumns() throws Exception {
        // Each run becomes one output row, and each tick becomes a group of columns whose names
        // end in " 0" or " 1".
        File in = write("in.txt", "run\ttick\tv\nInteger\tInteger\tDouble\n1\t0\t10\n1\t1\t11\n2\t0\t20\n2\t1\t21\n");
        Pivot.main(new String[]{in.getPath(), new File(tmp.getRoot(), "out.txt").getPath()});
        assertEquals("run 0\ttick 0\tv 0\trun 1\ttick 1\tv 1", lines("out.txt").get(0));
        assertEquals("2\t0\t20.0\t2\t1\t21.0", lines("out.txt").get(3));
    }

    @Test
    public void pivotLeavesTheMissingTicksOfAShorterRunEmpty() throws Exception {
        // Run 3 has two ticks, so there are two column groups, and run 2's missing tick 1 is
        // written as NaN.
        File in = write("in.txt", "run\ttick\tv\nInteger\tInteger\tDouble\n1\t0\t10\n2\t0\t20\n3\t0\t30\n3\t1\t31\n");
        Pivot.main(new String[]{in.getPath(), new File(tmp.getRoot(), "out.txt").getPath()});
        assertEquals("run 0\ttick 0\tv 0\trun 1\ttick 1\tv 1", lines("out.txt").get(0));
        assertEquals("2\t0\t20.0\tNaN\tNaN\tNaN", lines("out.txt").get(3));
    }

    @Test
    public void mergedDataModelJoinsOnKeysAndFailsOnAMissingKey() throws Exception {
        File a = write("a.txt", "Id\tName\nInteger\tString\n1\tBob\n2\tAmy\n3\tEve\n");
        File b = write("b.txt", "Key\tAge\nInteger\tInteger\n2\t30\n1\t40\n");
        // Rows of a are joined to rows of b where Id equals Key, and both key columns are kept;
        // row order follows a, and Eve (Id 3) has no match, so her columns from b are NaN.
        MergedDataModel.main(new String[]{a.getPath(), b.getPath(), "Id", "Key", new File(tmp.getRoot(), "out.txt").getPath()});
        List<String> out = lines("out.txt");
        assertEquals("Id\tName\tKey\tAge", out.get(0));
        assertEquals("1\tBob\t1\t40", out.get(2));
        assertEquals("3\tEve\tNaN\tNaN", out.get(4));
        // A key column that does not exist gives exit code 1 and no output file, which is why this
        // call runs in a child JVM.
        assertEquals(1, run("com.daltevex.data.merge.MergedDataModel", "a.txt", "b.txt", "Id", "Nope", "out2.txt"));
        assertFalse(new File(tmp.getRoot(), "out2.txt").exists());
    }

    @Test
    public void mergeUtilJoinsTheForeignTablesOfTheWorkingDirectory() throws Exception {
        // The link table names the foreign table "prices", which is found as prices.txt in the
        // working directory, and joins main.Id to prices.Id.
        write("links.txt", "Foreign data model\tPrimary key\tForeign key\nString\tString\tString\nprices\tId\tId\n");
        write("main.txt", "Id\tName\nInteger\tString\n1\tBolt\n2\tNut\n3\tGear\n");
        write("prices.txt", "Id\tPrice\nInteger\tDouble\n2\t0.5\n1\t0.2\n");
        assertEquals(0, run("com.daltevex.database.merge.MergeUtil", "links.txt", "main.txt", "out.txt"));
        DataModel out = DataHelper.loadTxt(new File(tmp.getRoot(), "out.txt"));
        // Three columns: the foreign Id is not added again, only Price.
        assertEquals(3, out.getColumnCount());
        assertEquals("Price", out.getColumnName(2));
        // Prices follow main's row order, not the order in prices.txt; Gear (Id 3) has no price,
        // so its cell is missing.
        assertEquals(0.2, out.getObject(0, 2));
        assertEquals(0.5, out.getObject(1, 2));
        assertFalse(out.isAvailable(2, 2));
    }

    @Test
    public void aggregatedDataModelMainAveragesPerGroup() throws Exception {
        // This input has no type row, and East's only Sales value is empty.
        File in = write("in.txt", "Region\tSales\nNorth\t10\nNorth\t20\nSouth\t5\nEast\t\n");
        AggregatedDataModel.main(new String[]{in.getPath(), "Region", new File(tmp.getRoot(), "out.txt").getPath()});
        List<String> out = lines("out.txt");
        assertEquals("Region\tSales", out.get(0));
        // The output is the header plus one line per region; the groups have no fixed order, so
        // contains is used. North averages (10+20)/2 = 15.0, and East has nothing to average, so
        // it shows n.a.
        assertEquals(4, out.size());
        assertTrue(out.contains("North\t15.0"));
        assertTrue(out.contains("South\t5.0"));
        assertTrue(out.contains("East\tn.a."));
    }

    @Test
    public void rowMajorTimedMatrixModelMainRoundTripsTestMts() throws Exception {
        // With no arguments, the main writes test.mts into the working directory and prints the
        // table twice.
        assertEquals(0, run("com.daltevex.data.matrix.timed.RowMajorTimedMatrixModel"));
        assertTrue(new File(tmp.getRoot(), "test.mts").length() > 0);
        List<String> console = lines("console.log");
        assertEquals("Timestamp\tBid\tAsk", console.get(0));
        // Both printouts are the same: 1 header + 10 rows + a blank line each.
        assertEquals(24, console.size());
        assertEquals(console.subList(0, 12), console.subList(12, 24));
        // Index 10 is the tenth data row after the header, ending with bid 2.33 and ask 2.331.
        assertTrue(console.get(10).endsWith("2.33\t2.331"));
    }
}
