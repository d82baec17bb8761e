/*
 * Merges twenty name-frequency text files, a male and a female one per decade, into one wide table
 * keyed by name and writes it as text. The constructor first builds a header: a Name column plus
 * five Integer columns per decade. It then loads each input through SimpleDataModel, finds or adds
 * the row for each name, and fills that decade's count and rank for the file's sex. Last it fills
 * every decade's total and hands the table to DataHelper.saveTxt. Inputs are opened by bare name,
 * so they resolve against the working directory.
 */
package com.daltevex.data;

import com.daltevex.util.logging.Logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class SSA2TXT {
	/**
	 * Entries come in pairs per decade; labels take the decade from the even entry, and file i
	 * writes into column block i/2.
	 */
	private static String[] files = {
		"SSA-1990s-male.txt",
		"SSA-1990s-female.txt",
		"SSA-1980s-male.txt",
		"SSA-1980s-female.txt",
		"SSA-1970s-male.txt",
		"SSA-1970s-female.txt",
		"SSA-1960s-male.txt",
		"SSA-1960s-female.txt",
		"SSA-1950s-male.txt",
		"SSA-1950s-female.txt",
		"SSA-1940s-male.txt",
		"SSA-1940s-female.txt",
		"SSA-1930s-male.txt",
		"SSA-1930s-female.txt",
		"SSA-1920s-male.txt",
		"SSA-1920s-female.txt",
		"SSA-1910s-male.txt",
		"SSA-1910s-female.txt",
		"SSA-1900s-male.txt",
		"SSA-1900s-female.txt",
		};

	/**
	 * @param output the text file to write
	 */
	public SSA2TXT(String output) {
		DataModel[] dataModels = new DataModel[files.length];
		// Twenty files give ten decades, so there are 1+10*5 = 51 columns. The block for decade d
		// spans columns 5d+1 to 5d+5: total, male count, female count, male rank, female rank.
		Class[] classes = new Class[1+files.length/2*5];
		String[] labels = new String[1+files.length/2*5];

		classes[0] = String.class;
		labels[0] = "Name";
		for (int i=0; i<files.length/2; ++i) {
			classes[i*5+1] = Integer.class;
			classes[i*5+2] = Integer.class;
			classes[i*5+3] = Integer.class;
			classes[i*5+4] = Integer.class;
			classes[i*5+5] = Integer.class;
			// Characters 4 to 9 of the file name give the decade tag, e.g. "1990s" from
			// "SSA-1990s-male.txt".
			labels[i*5+1] = "Number " + files[i*2].substring(4, 9);
			labels[i*5+2] = "Number male " + files[i*2].substring(4, 9);
			labels[i*5+3] = "Number female " + files[i*2].substring(4, 9);
			labels[i*5+4] = "Rank male " + files[i*2].substring(4, 9);
			labels[i*5+5] = "Rank female " + files[i*2].substring(4, 9);
		}
		SimpleMutableDataModel mutableDataModel = new SimpleMutableDataModel(labels, classes);

		for (int i=0; i<files.length; ++i) {
			Reader reader = null;
			try {
				InputStream in = new FileInputStream(files[i]);
				reader = new BufferedReader(new InputStreamReader(in));
			} catch (Exception e) {
				throw new RuntimeException("Cannot read " + files[i], e);
			}

			dataModels[i] = new SimpleDataModel(reader);

			int nameIndex = dataModels[i].getColumnIndex("Name");
			int rankIndex = dataModels[i].getColumnIndex("Rank");
			int numberIndex = dataModels[i].getColumnIndex("Number");
			int sexShift = 0;
			// Characters 10 to 14 read "male" for a male file but "fema" for a female one. That
			// sets the shift to 1 and moves every write to the female column of each pair.
			if (!files[i].substring(10, 14).equals("male")) {
				sexShift = 1;
			}
			for (int rowM=0; rowM<dataModels[i].getRowCount(); ++rowM) {
				if (dataModels[i].isAvailable(rowM, nameIndex)) {
					String name = (String)dataModels[i].getObject(rowM, nameIndex);
					Integer rank = (Integer)dataModels[i].getObject(rowM, rankIndex);
					Integer number = (Integer)dataModels[i].getObject(rowM, numberIndex);
					int found = -1;
					// Linear scan over all rows collected so far; if a name occurs more than once,
					// the last matching row wins.
					for (int rowMuDM=0; rowMuDM<mutableDataModel.getRowCount(); ++rowMuDM) {
						if (name.equals(mutableDataModel.getObject(rowMuDM, 0))) {
							found = rowMuDM;
						}
					}
					if (found == -1) { // new row found
						mutableDataModel.addRow(this);
						found = mutableDataModel.getRowCount()-1;
					}
					mutableDataModel.setObject(this, found, 0, name); // name
					// Example: file index 3 (1980s female) gives 3/2*5+2+1 = 8, "Number female
					// 1980s", and rank column 10, "Rank female 1980s".
					mutableDataModel.setObject(this, found, i/2*5+2+sexShift, number); // number
					mutableDataModel.setObject(this, found, i/2*5+4+sexShift, rank); // rank
				}
			}
		}

		// compute total number
		for (int rowM=0; rowM<mutableDataModel.getRowCount(); ++rowM) {
			for (int i=0; i<files.length/2; ++i) {
				// Missing counts add nothing, so a name absent from both files of a decade gets a
				// total of 0 rather than an empty cell.
				int total = 0;
				if (mutableDataModel.isAvailable(rowM, i*5+2))
					total += ((Integer)mutableDataModel.getObject(rowM, i*5+2)).intValue();
				if (mutableDataModel.isAvailable(rowM, i*5+3))
					total += ((Integer)mutableDataModel.getObject(rowM, i*5+3)).intValue();
				mutableDataModel.setObject(this, rowM, i*5+1, new Integer(total));
			}
		}

		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(output));

			DataHelper.saveTxt(mutableDataModel, out);
		} catch (Exception e) {
			// Write failures are only logged; the constructor still returns normally.
			Logging.getInstance().process(e);
		}
	}

	public static void main(String[] argv) {
		try {
			// With no argument, argv[0] throws, which lands in the catch and prints the usage
			// line.
			new SSA2TXT(argv[0]);
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: SSA2TXT output.txt");
			Logging.getInstance().process(e);
		}
	}
}
