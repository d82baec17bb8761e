package com.daltevex.util.cli;

import org.apache.avalon.excalibur.cli.CLOptionDescriptor;

import com.daltevex.application.ApplicationModel;

/**
 * Command-line helpers of the application mains.
 */
public final class CLUtil {

    private CLUtil() {
    }

    /**
     * Prints the name and version of the application, then one line per option, to stdout.
     */
    public static void printUsage(ApplicationModel applicationModel, CLOptionDescriptor[] options) {
        System.out.println(applicationModel.getName() + " " + applicationModel.getVersion());
        System.out.println();
        System.out.println("Options:");
        System.out.println(org.apache.avalon.excalibur.cli.CLUtil.describeOptions(options));
    }
}
