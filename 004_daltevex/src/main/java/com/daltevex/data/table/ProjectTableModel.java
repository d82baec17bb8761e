/*
 * Loads a project plan from a stream with MPXJ, choosing the MPX, MPP or MSPDI reader from the
 * type of the file filter. It shows one row for each task that has no child tasks and is not a
 * milestone. For each kept task the constructor also builds a name path from the top ancestor down
 * to the task, and getValueAt reads the other columns from the Task on demand. Read failures are
 * passed to Logging and, like a filter of any other type, leave the model with no rows.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectFileFilter;
import com.daltevex.util.logging.Logging;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import net.sf.mpxj.Duration;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

public class ProjectTableModel extends AbstractTableModel {
	private final List<Task> tasks;

	private final List<String[]> paths;

	public ProjectTableModel(InputStream is, FileFilter fileFilter) {
		ProjectFile projectFile = null;
		// A null filter or one of another type matches no branch, so projectFile stays null and no
		// rows are built.
		if (fileFilter instanceof MicrosoftProjectExchangeFileFilter) {
			try {
				MPXReader reader = new MPXReader();
				projectFile = reader.read(is);
			} catch (MPXJException e1) {
				Logging.getInstance().process(e1);
			}
		} else if (fileFilter instanceof MicrosoftProjectFileFilter) {
			try {
				MPPReader reader = new MPPReader();
				projectFile = reader.read(is);
			} catch (MPXJException e1) {
				Logging.getInstance().process(e1);
			}
		} else if (fileFilter instanceof MicrosoftProjectDataInterchangeFileFilter) {
			try {
				MSPDIReader reader = new MSPDIReader();
				projectFile = reader.read(is);
			} catch (MPXJException e1) {
				Logging.getInstance().process(e1);
			}
		}
		tasks = new ArrayList<Task>();
		paths = new ArrayList<String[]>();
		if (projectFile != null) {
			// Tasks are copied out first and filtered in a second pass; null entries are skipped.
			List<Task> allTasks = new ArrayList<Task>();
			for (Task task : projectFile.getTasks()) {
				allTasks.add(task);
			}
			for (Task task : allTasks) {
				// Summary tasks, those with children, and milestones never become rows, but
				// summary tasks still appear in their children's paths.
				if (task != null && !task.getMilestone() && task.getChildTasks().size() <= 0) {
					tasks.add(task);
				}
			}

			// Follows parent links up to a task with no parent, then reverses the collected names.
			// For example, "Paint" under "Build" under a parentless "House" gives ["House",
			// "Build", "Paint"].
			for (Task task : tasks) {
				List<Task> path = new ArrayList<Task>();
				Task current = task;
				do {
					path.add(current);
					current = current.getParentTask();
				} while (current != null);
				String[] pathElement = new String[path.size()];
				for (int i = 0; i < pathElement.length; i++) {
					pathElement[i] = path.get(path.size() - i - 1).getName();
				}
				paths.add(pathElement);
			}
		}
	}

	public int getRowCount() {
		return tasks.size();
	}

	public int getColumnCount() {
		return 11;
	}

	/**
	 * Duration columns return the bare number without its unit, or 0.0 when the task has no such
	 * duration. The other columns pass the MPXJ values through unchanged, which may be null.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Task task = tasks.get(rowIndex);
		if (task != null) {
			switch (columnIndex) {
			case 0:
				return paths.get(rowIndex);
			case 1:
				return task.getName();
			case 2:
				Duration duration = task.getDuration();
				if (duration != null) {
					return duration.getDuration();
				}
				return 0d;
			case 3:
				duration = task.getFreeSlack();
				return duration != null ? duration.getDuration() : 0d;
			case 4:
				duration = task.getTotalSlack();
				return duration != null ? duration.getDuration() : 0d;
			case 5:
				return task.getStart();
			case 6:
				return task.getFinish();
			case 7:
				return task.getPercentageWorkComplete();
			case 8:
				return task.getCost();
			case 9:
				duration = task.getActualDuration();
				if (duration != null) {
					return duration.getDuration();
				}
				return 0d;
			case 10:
				return task.getActualCost();
			case 11:
				return task.getPriority().getValue();
			default:
				return null;
			}
		}
		return null;
	}

	/**
	 * Names line up by index with the cases in getValueAt and getColumnClass.
	 */
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Path";
		case 1:
			return "Name";
		case 2:
			return "Duration";
		case 3:
			return "Free Slack";
		case 4:
			return "Total Slack";
		case 5:
			return "Start";
		case 6:
			return "Finish";
		case 7:
			return "Percentage Work Complete";
		case 8:
			return "Cost";
		case 9:
			return "Actual Duration";
		case 10:
			return "Actual Cost";
		case 11:
			return "Priority";
		default:
			return null;
		}
	}

	/**
	 * Column 7 is declared as the general Number type. The duration and cost columns are declared
	 * Double, matching the 0.0 fallbacks in getValueAt.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return String[].class;
		case 1:
			return String.class;
		case 2:
			return Double.class;
		case 3:
			return Double.class;
		case 4:
			return Double.class;
		case 5:
			return Date.class;
		case 6:
			return Date.class;
		case 7:
			return Number.class;
		case 8:
			return Double.class;
		case 9:
			return Double.class;
		case 10:
			return Double.class;
		case 11:
			return Integer.class;
		default:
			return null;
		}
	}
}
