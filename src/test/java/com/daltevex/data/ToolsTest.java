/*
 * Runs the conversion tools through their main methods. Txt2Mdm runs in-process because it takes
 * explicit paths. SSA2TXT and SSG2TXT read files relative to the working directory, so runIn
 * starts them in a child JVM inside a prepared temp folder and returns what they printed to
 * stderr. Each result is loaded back with DataHelper.loadTxt and checked cell by cell.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command-line tools, run as their mains are.
 */
public class ToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creating the parent directories lets nested names such as records/sub/b.rec be written in
     * one call.
     */
    private File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** Runs a main in its own JVM with the given working directory; returns stderr. */
    private String runIn(File dir, String mainClass, String... args) throws Exception {
        // The four fixed slots are the java binary, -cp, the class path and the main class,
        // followed by the tool's own arguments.
        String[] command = new String[4 + args.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = mainClass;
        System.arraycopy(args, 0, command, 4, args.length);
        File err = new File(tmp.getRoot(), "stderr.txt");
        // Both streams go to files so the child cannot block on a full pipe that nobody reads. The
        // stderr file is read back after the child exits.
        Process p = new ProcessBuilder(command).directory(dir).redirectError(err).redirectOutput(new File(tmp.getRoot(), "stdout.txt")).start();
        assertEquals(0, p.waitFor());
        return new String(Files.readAllBytes(err.toPath()), "UTF-8");
    }

    @Test
    public void txt2MdmWritesAGzippedModel() throws Exception {
        File in = write(tmp.getRoot(), "in.txt", "Name\tValue\nString\tDouble\na\t1.5\nb\tn.a.\n");
        File out = new File(tmp.getRoot(), "out.mdm");
        Txt2Mdm.main(new String[]{in.getPath(), out.getPath()});
        // The .mdm output is a GZIP-compressed Java-serialized DataModel, so it is read back with
        // the same two layers.
        ObjectInputStream oin = new ObjectInputStream(new GZIPInputStream(new FileInputStream(out)));
        DataModel m = (DataModel) oin.readObject();
        oin.close();
        assertTrue(m instanceof SimpleDataModel);
        assertEquals(2, m.getRowCount());
        assertEquals(1.5, m.getObject(0, 1));
        // The "n.a." text in the input becomes an unavailable cell.
        assertFalse(m.isAvailable(1, 1));
    }

    @Test
    public void ssa2TxtMergesTheDecadeFiles() throws Exception {
        File dir = tmp.newFolder("ssa");
        // There are ten decades from 1900 to 1990 and two sexes, so 20 files are written. Each has
        // the header and type lines even when it holds no names.
        for (int decade = 1900; decade <= 1990; decade += 10) {
            for (String sex : new String[]{"male", "female"}) {
                StringBuilder text = new StringBuilder("Name\tRank\tNumber\nString\tInteger\tInteger\n");
                if (decade == 1990 && sex.equals("female")) {
                    text.append("Anna\t1\t100\n");
                }
                if (decade == 1980 && sex.equals("female")) {
                    text.append("Anna\t2\t50\n");
                }
                if (decade == 1990 && sex.equals("male")) {
                    text.append("Bob\t1\t80\n");
                }
                write(dir, "SSA-" + decade + "s-" + sex + ".txt", text.toString());
            }
        }
        runIn(dir, "com.daltevex.data.SSA2TXT", "out.txt");
        DataModel m = DataHelper.loadTxt(new File(dir, "out.txt").getPath());
        assertEquals(51, m.getColumnCount());
        assertEquals(2, m.getRowCount());
        // The output row order is not fixed, so Anna's row is found by name.
        int anna = "Anna".equals(m.getObject(0, 0)) ? 0 : 1;
        // Anna has only a female 1990s entry, so the 1990s total equals that 100.
        assertEquals(100, m.getObject(anna, m.getColumnIndex("Number 1990s")));
        assertEquals(1, m.getObject(anna, m.getColumnIndex("Rank female 1990s")));
        assertEquals(50, m.getObject(anna, m.getColumnIndex("Number female 1980s")));
        assertEquals(80, m.getObject(1 - anna, m.getColumnIndex("Number male 1990s")));
        // Bob has no 1980s entry, and the total for that decade is written as 0 rather than left
        // missing.
        assertEquals(0, m.getObject(1 - anna, m.getColumnIndex("Number 1980s")));
    }

    @Test
    public void ssg2TxtMakesARowPerValidFile() throws Exception {
        File dir = tmp.newFolder("ssg");
        // The layout lists field names and their classes, and each record file gives one line per
        // field in this order.
        write(dir, "SSG-layout.txt", "Data Field Names\tClass\nString\tString\nname\tjava.lang.String\nage\tjava.lang.Integer\n");
        write(dir, "records/a.rec", "Ann\n30\n");
        // This file sits in a subdirectory, so it checks that subdirectories are searched. Its
        // empty second line leaves age unavailable.
        write(dir, "records/sub/b.rec", "Bo\n\n");
        // With only one line for two fields, this record is reported as corrupt and left out.
        write(dir, "records/bad.rec", "x\n");
        String err = runIn(dir, "com.daltevex.data.SSG2TXT", "records", "out.txt");
        // The message names the file by its path under the "records" argument.
        assertTrue(err, err.contains("File " + new File("records", "bad.rec") + " is corrupt"));
        DataModel m = DataHelper.loadTxt(new File(dir, "out.txt").getPath());
        assertEquals(2, m.getRowCount());
        int ann = "Ann".equals(m.getObject(0, 0)) ? 0 : 1;
        assertEquals(30, m.getObject(ann, 1));
        assertEquals("Bo", m.getObject(1 - ann, 0));
        assertFalse(m.isAvailable(1 - ann, 1));
    }
}
