/*
 * Checks the command-line helpers. The usage text must name the application, its version and every
 * option. A main that is given an option without its required argument must print a single error
 * line and return.
 */
package com.daltevex.util.cli;

import static org.junit.Assert.assertTrue;

import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.invest.view.InvestView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.avalon.excalibur.cli.CLOptionDescriptor;
import org.junit.Test;

public class CLUtilTest {

    /**
     * One option requires an argument and the other forbids one, so both kinds of usage line are
     * printed.
     */
    private static final CLOptionDescriptor[] OPTIONS = {
            new CLOptionDescriptor("language", CLOptionDescriptor.ARGUMENT_REQUIRED, 'l', "language"),
            new CLOptionDescriptor("expert", CLOptionDescriptor.ARGUMENT_DISALLOWED, 'e', "expert mode"),
    };

    @Test
    public void usageNamesTheApplicationAndEachOption() {
        // Standard output is swapped for a buffer and restored in finally, even if printing fails.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            CLUtil.printUsage(new SimpleApplicationModel("InvestView", "Daltevex", "2.2.1", CLUtilTest.class, "2002-2011"), OPTIONS);
        } finally {
            System.setOut(out);
        }
        String usage = buffer.toString();
        assertTrue(usage, usage.startsWith("InvestView 2.2.1"));
        // An option that needs an argument is listed with its short and long forms and an
        // "<argument>" marker.
        assertTrue(usage, usage.contains("-l, --language <argument>") && usage.contains("expert mode"));
    }

    /**
     * A bad command line stops the main before anything starts (Cartorama's: CartoramaTest).
     */
    @Test
    public void theMainRejectsABadOption() {
        // Standard error is captured the same way, and restored in finally.
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            // --language with nothing after it is missing its required argument. main has to
            // return, not end the JVM, for the assert to run.
            InvestView.main(new String[]{"--language"});
        } finally {
            System.setErr(err);
        }
        // (?s) lets the pattern span lines, and \R+ allows only line breaks after the message. So
        // the error line is all that main writes to standard error.
        assertTrue(buffer.toString(), buffer.toString().matches("(?s)Error: Missing argument to option --language\\R+"));
    }
}
