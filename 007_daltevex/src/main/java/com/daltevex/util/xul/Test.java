/*
 * Entry point that constructs a Test, whose empty constructor declares IOException, and passes any
 * such exception to Logging.
 */
package com.daltevex.util.xul;

import com.daltevex.util.logging.Logging;

import java.io.IOException;

public class Test {
    public Test() throws IOException {
    }

    public static void main(String[] args) {
        try {
            new Test();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }

    }
}
