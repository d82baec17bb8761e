/*
 * Command-line check of a DecimalFormat pattern: it parses the first argument as a double, applies
 * the optional second argument as the pattern, then prints the number raw and formatted.
 */
package com.daltevex.drawing.axis;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PatternTester {

    public static void main(String[] argv) {

      if (argv.length <= 0) {
        System.err.println("Usage: PatternTester number_to_format [pattern]");
        // With no arguments it prints the usage line and exits with status 0.
        System.exit(0);
      }

      // Input that is not a number throws NumberFormatException here.
      double number = Double.valueOf(argv[0]).doubleValue();

      NumberFormat nf = NumberFormat.getNumberInstance();
      DecimalFormat df = (DecimalFormat) nf;

      if (argv.length > 1) {
        df.applyPattern(argv[1]);
      }

      System.out.println("Original number:  " + number);
      System.out.println("Formatted number: " + df.format(number));
    }
  }
