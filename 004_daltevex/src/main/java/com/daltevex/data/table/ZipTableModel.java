package com.daltevex.data.table;

import com.daltevex.util.file.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One row per file entry of a zip or jar archive, in archive order, with the columns of
 * DirectoryStructureTableModel: the folders of the entry as Path, then Name, Type, Size,
 * Compressed size and Modified. Folder entries make no row. The whole stream is read in the
 * constructor.
 */
public class ZipTableModel extends AbstractTableModel {
	private static final String[] names = { "Path", "Name", "Type", "Size", "Compressed", "Modified" };

	private static final Class<?>[] classes = { String[].class, String.class, String.class, Long.class, Long.class, Date.class };

	private final List<Object[]> list = new ArrayList<Object[]>();

	public ZipTableModel(InputStream is) throws IOException {
		ZipInputStream zin = new ZipInputStream(is);
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			// Reading to the end of the entry makes its sizes known.
			zin.closeEntry();
			if (!entry.isDirectory()) {
				String[] parts = entry.getName().split("/");
				String[] path = new String[parts.length - 1];
				System.arraycopy(parts, 0, path, 0, path.length);
				String name = parts[parts.length - 1];
				list.add(new Object[] { path, FileHelper.getName(name), FileHelper.getSuffix(name), entry.getSize(),
						entry.getCompressedSize(), entry.getTime() != -1 ? new Date(entry.getTime()) : null });
			}
		}
	}

	public int getRowCount() {
		return list.size();
	}

	public int getColumnCount() {
		return names.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return list.get(rowIndex)[columnIndex];
	}

	@Override
	public String getColumnName(int columnIndex) {
		return names[columnIndex];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return classes[columnIndex];
	}
}
