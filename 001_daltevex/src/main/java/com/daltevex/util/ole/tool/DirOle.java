/*
 * Command-line tool that opens the file named by the first argument, reads it through OleFile and
 * prints each directory entry on its own line using the entry's toString. Any exception, including
 * a missing argument or an unreadable file, is logged and followed by a usage message.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.logging.ExceptionLogger;
import com.daltevex.util.ole.Directory;
import com.daltevex.util.ole.OleFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DirOle {
	public static void main(String args[]) {
		try {
			File inputFile = new File(args[0]);
			FileInputStream inputFileStream = null;
			BufferedInputStream inputStream = null;
			try {
				inputFileStream = new FileInputStream(inputFile);
				inputStream = new BufferedInputStream(inputFileStream);
			} catch (FileNotFoundException ex) {
				try {
					if (inputFileStream != null) inputFileStream.close();
					if (inputStream != null) inputStream.close();
				} catch (IOException e) {
					throw e;
				}
				throw ex;
			}

			try {
				OleFile document = new OleFile(inputStream);
				Directory directory = document.getDirectory();
				
				// getCount is called again on every iteration, so the loop bound is not cached.
				for (int i=0; i<directory.getCount(); i++) {
					System.out.println(directory.getEntry(i));
				}
			} finally {
				// This runs whether listing succeeds or fails. An IOException thrown while closing
				// is rethrown to the outer catch, which logs it and prints the usage line.
				try {
					inputFileStream.close();
					inputStream.close();
				} catch (IOException e) {
					throw e;
				}
			}
		} catch (Exception e) {
			ExceptionLogger.getInstance().log(e);
			System.err.println("Usage: DirOle filename");
		}
	}
}
