package com.daltevex.drawing.axis;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A AxisRenderer plugin_object for vertical axes. Handles left (3) and right (4) alignment.
 * <p>
 */

public class VerticalAxisRenderer implements AxisRenderer {

	private AxisModel axisModel;
	private AxisView axisView;
	private PropertiesModel propertiesModel;

	// ------------- constructor --------------
	public VerticalAxisRenderer(AxisModel axisModel, AxisView axisView, PropertiesModel propertiesModel) {
		this.axisModel = axisModel;
		this.axisView = axisView;
		this.propertiesModel = propertiesModel;

		updateProperties(propertiesModel);

		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(PropertiesEvent e) {
					updateProperties(propertiesModel);
					axisView.repaint();
				}
			});
		}
	}

	/**
	 * Draws an optional trapezoid that spans the full height on one side and, on the other, where
	 * the visible Y range sits within the full range. The axis line is drawn after it.
	 */
	public void drawAxis(Graphics g, int alignment, boolean drawRangeTrapezoid,
			double fullRangeMin, double fullRangeMax, int marginLow, int marginHigh) {
		Dimension d = axisView.getSize();

		int xBarAxis = 0;

		// if range trapezoid should be drawn: draw it
		if (drawRangeTrapezoid) {
			CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

			int[] x = new int[4];
			int[] y = new int[4];

			x[0] = 0;
			y[0] = 0;
			x[1] = 0;
			y[1] = d.height - 1;

			x[2] = d.width - 1;
			// The part of the full range below the visible minimum is scaled to the height minus
			// both margins. For example, full range 0..100, min 25, height 220 and margins 10+10
			// give 0.25*200 = 50, +10 = 60, flipped to 160.
			y[2] = (int) ((coordinateSystem.getWorldMinY() - fullRangeMin) /
					(fullRangeMax - fullRangeMin) * ((double) d.height - marginHigh - marginLow));
			y[2] += marginLow;
			// reflect at y-height
			y[2] = d.height - y[2];

			x[3] = d.width - 1;
			y[3] = (int) ((coordinateSystem.getWorldMaxY() - fullRangeMin) /
					(fullRangeMax - fullRangeMin) * ((double) d.height - marginHigh - marginLow));
			y[3] += marginLow;
			// reflect at y-height
			y[3] = d.height - y[3];

			// Points are built for the left edge, and right alignment mirrors them.
			if (alignment == 4) {
				for (int i = 0; i < 4; i++) {
					x[i] = d.width - 1 - x[i];
				}
			}

			g.setColor(rangeTrapezoidColor);
			g.fillPolygon(x, y, 4);
		}

		// draw axis itself => vertical line
		g.setColor(Color.black);

		// Any alignment other than 3 puts the line at the right edge.
		if (alignment == 3) {
			xBarAxis = 0;
		} else {
			xBarAxis = d.width - 1;
		}

		g.drawLine(xBarAxis, 0, xBarAxis, d.height - 1);
	}

	/**
	 * Ticks are 5 px long, placed against the edge chosen by alignment.
	 */
	public void drawTickMarks(Graphics g, int alignment) {
		CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

		double[] values = axisModel.getTickValues();

		g.setColor(Color.black);

		int tick_length = 5;
		int x1, x2;

		Dimension d = axisView.getSize();
		if (alignment == 3) {
			x1 = 0;
			x2 = tick_length - 1;
		} else { // right
			x1 = d.width - tick_length;
			x2 = d.width - 1;
		}

		for (int i = 0; i < values.length; i++) {
			int y = coordinateSystem.yWorldToScreen(values[i]);
			g.drawLine(x1, y, x2, y);
		}
	}

	/**
	 * Switches to scientific notation once any tick exceeds the view's largest label value. For
	 * example, if that value formats to 9 characters, the pattern becomes "0.#####E0".
	 */
	public void drawTickLabels(Graphics g, int alignment) {
		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat) nf;

		// determine labels
		double[] values = axisModel.getTickValues();

		// determine the formatting of labels (whether to draw small numbers (fractions) as
		// 0.0000005 or 5E-7 (-> "exponential")

		for (int i = 0; i < values.length; i++) {
			// Comparisons with NaN are false, so a view returning NaN keeps the default pattern.
			if (values[i] > axisView.getLargestLabelValue()) {
				int max_label_length = df.format(axisView.getLargestLabelValue()).length();
				// substract '0', '.', '0' and 'E0' from label length -> num fraction digits
				int num_fraction_digits = max_label_length - 4;
				if (num_fraction_digits > 0) {
					// create "#########" pattern string
					char[] c = new char[num_fraction_digits];
					for (int j = 0; j < c.length; j++) {
						c[j] = '#';
					}

					String pattern = "0." + String.copyValueOf(c) + "E0";
					df.applyPattern(pattern);
				} else {
					df.applyPattern("0E0");
				}

				// The pattern depends only on the largest label value, so one match is enough.
				break;
			}
		}

		String[] labels = new String[values.length];
		for (int i = 0; i < values.length; i++) labels[i] = df.format(values[i]);

		CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

		int arbitrary_beautification_correction_to_line_up_minus_sign_with_tick = 2;
		// Moves the baseline down by half the ascent, less 2 px, so the text centres on its tick.
		int label_shift = g.getFontMetrics().getAscent() / 2 - arbitrary_beautification_correction_to_line_up_minus_sign_with_tick;

		// draw labels
		g.setColor(Color.black);
		for (int i = 0; i < values.length; i++) {
			int x = getLabelXPosition(alignment, g, labels, i);
			int y = coordinateSystem.yWorldToScreen(values[i]) + label_shift;

			g.drawString(labels[i], x, y);
		}
	}

	/**
	 * Always draws the first and last labels, then inner labels every interval-th tick where they
	 * fit. Short ticks go on all inner values.
	 */
	public void drawTickLabelsAndMarks(Graphics g, int alignment) {
		// determine labels
		// determine the formatting of labels (whether to draw small numbers (fractions) as
		// 0.0000005 or 5E-7 (-> "exponential")
		int max_label_length = axisView.getMaxLabelWidth();

		// now determine max. label length and max. exponent
		String pattern_template = "#########################################################"; // should be as wide as the label definitely needs to be

		String pattern; // to harmonize labels besides myself I will evaluate the needed max. integer and max. exponent values

		double[] values = axisModel.getTickValues();

		int max_integer_length = 1;
		int max_exponent = 0; // as '0' doesn't have an exponent and doesn't influence the 'formatting direction' of numbers I initialize to 0

		for (int i = 0; i < values.length; i++) {
			// Digits of the integer part; for example, -123.4 gives 3.
			int integer_length = String.valueOf((int) Math.abs(values[i])).length();
			if (integer_length > max_integer_length) max_integer_length = integer_length;
			// Zero yields Integer.MIN_VALUE, whose Math.abs stays negative, so zero never changes
			// max_exponent.
			int exponent = extractExponent(values[i]);
			// Keeps the exponent farthest from zero, with its sign.
			if (Math.abs(exponent) > Math.abs(max_exponent)) max_exponent = exponent;
		}

		// determine pattern regarding a) fractions, b) integers, c) sandglass
		if (
				(max_exponent >= 0 && max_integer_length + 1 > max_label_length) ||
						(max_exponent < 0 && -max_exponent + 3 > max_label_length)
				) { // sandglass
			// substract '0', '.', '0' and 'E0' from label length -> num fraction digits
			int num_fraction_digits = max_label_length - 4;
			// Scientific format is chosen when the integer length + 1, or a negative exponent's
			// magnitude + 3, exceeds the width. For example, width 6 and 0.0001 (exponent -4) give
			// 7 > 6, so 2 fraction digits: "0.##E0".
			if (num_fraction_digits > 0) {
				pattern = "0." + pattern_template.substring(0, num_fraction_digits) + "E0";
			} else {
				pattern = "0E0"; // an edge case: if only one number should be left over
			}
		} else { // integer or fraction number, no exponent
			// substract '0' and '.' from label length -> num fraction digits
			int num_fraction_digits = max_label_length - max_integer_length - 2;
			// For example, width 6 and integer length 3 give 1 fraction digit: "0.#".
			if (num_fraction_digits > 0) {
				pattern = "0." + pattern_template.substring(0, num_fraction_digits);
			} else {
				pattern = "0";
			}
		}

		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat) nf;
		df.applyPattern(pattern);

		CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

		String[] labels = new String[values.length];
		int[] tick_y_screen_position = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			labels[i] = df.format(values[i]);
			tick_y_screen_position[i] = coordinateSystem.yWorldToScreen(values[i]);
		}

		int arbitrary_beautification_correction_to_line_up_minus_sign_with_tick = 2;
		int height_returned_by_system = g.getFontMetrics().getAscent();
		int label_shift = height_returned_by_system / 2 - arbitrary_beautification_correction_to_line_up_minus_sign_with_tick;
		// Height used for spacing is the ascent minus twice the 2 px correction; for example, 13
		// gives 9.
		int label_height = height_returned_by_system - 2 * arbitrary_beautification_correction_to_line_up_minus_sign_with_tick;
		// if the height returned by system is too small to accomodate for the correction shift
		if (label_height < 0) {
			label_height = 0;
			label_shift = 0;
		}
		// draw labels
		Dimension d = axisView.getSize();

		int tick_length = 5;
		int tick_length_short = 2;
		int tick_x1, tick_x2;
		int tick_x1_short, tick_x2_short;
		if (alignment == 3) {
			tick_x1 = 0;
			tick_x2 = tick_length - 1;
			tick_x1_short = 0;
			tick_x2_short = tick_length_short - 1;
		} else { // right
			tick_x1 = d.width - tick_length;
			tick_x2 = d.width - 1;
			tick_x1_short = d.width - tick_length_short;
			tick_x2_short = d.width - 1;
		}

		g.setColor(Color.black);

		// 1. draw first label and tick
		// variables which keep track of the top of the first and the bottom of the last label
		int top_of_first_label = label_height; // there must be at least so much space reserved at top
		// The index-0 label is clamped to the bottom edge, and its top bounds the space left for
		// inner labels.
		if (labels.length > 0) {
			int label_x = getLabelXPosition(alignment, g, labels, 0);
			int tick_y = tick_y_screen_position[0];
			int label_y = tick_y + label_shift;
			// prevent labels to be drawn outside of the axes screen
			if (label_y > d.height - 1) label_y = d.height - 1;
			g.drawString(labels[0], label_x, label_y);
			g.drawLine(tick_x1, tick_y, tick_x2, tick_y);
			top_of_first_label = label_y - (label_height - 1);
		}

		// 2. draw LAST label and tick
		// variables which keep track of the bottom of the last label
		int bottom_of_last_label = 0; // there must be at least so much space reserved at bottom
		// The last label is kept from being clipped at the top edge. With a single tick, index 0
		// and the last index are the same tick and are drawn twice.
		if (labels.length > 0) {
			int label_x = getLabelXPosition(alignment, g, labels, labels.length - 1);
			int tick_y = tick_y_screen_position[values.length - 1];
			int label_y = tick_y + label_shift;
			// prevent labels to be drawn outside of the axes screen
			if (label_y - (label_height) < 0) {
				label_y = label_height;
			}
			bottom_of_last_label = label_y; // save, so that we know where the bottom of the lowest label is
			g.drawString(labels[labels.length - 1], label_x, label_y);
			g.drawLine(tick_x1, tick_y, tick_x2, tick_y);
		}

		// 3. determine which labels (besides first and last), if any, can be drawn
		int available_space = top_of_first_label - bottom_of_last_label + 1;
		int number_of_labels_that_fit = available_space / (label_height + 2); // +2 because there should be a small space between label and its tick above

		if (number_of_labels_that_fit > 0) {
			// For example, 30 ticks with 7 fitting gives ceil(28/7) = 4.
			int interval = (int) Math.ceil((double) (labels.length - 2) / (double) number_of_labels_that_fit);
			if (interval < 1) interval = 1;
			for (int i = interval; i < values.length - 1; i += interval) {
				int label_x = getLabelXPosition(alignment, g, labels, i);
				int tick_y = tick_y_screen_position[i];
				int label_y = tick_y + label_shift;
				// A label chosen by interval is still skipped if it would overlap the first or
				// last label.
				if (label_y < top_of_first_label - 1 && label_y - (label_height - 1) > bottom_of_last_label + 1) { // NO OVERLAPPINGS when labels / ticks are too close to each other
					g.drawString(labels[i], label_x, label_y);
					g.drawLine(tick_x1, tick_y, tick_x2, tick_y);
				}
			}
		}

		// 4. draw the ticks NOT ASSOCIATED WITH A LABEL (short ticks)
		for (int i = 1; i < values.length - 1; i++) {
			// Short ticks are drawn under long ticks too.
			int tick_y = tick_y_screen_position[i];
			g.drawLine(tick_x1_short, tick_y, tick_x2_short, tick_y);
		}
	}

	// ======== private intermediate helper methods =========================
	private int extractExponent(double value) {
		// 1/log(10)
		double _LOG10SCALE = 1.0 / Math.log(10.0);
		// Floor of log10 |value|; for example, 0.05 gives -2 and 250 gives 2.
		int exponent = (int) Math.floor(Math.log(Math.abs(value)) * _LOG10SCALE);
		return exponent;
	}

	/**
	 * Left labels start 10 px in. Right labels end 10 px before the edge, so each label's width is
	 * measured.
	 */
	private int getLabelXPosition(int alignment, Graphics g, String[] labels, int labelIndex) {
		int x;
		int label_spacing = 10;
		Dimension d = axisView.getSize();

		if (alignment == 3) {
			x = label_spacing;
		} else { // right
			int width = g.getFontMetrics().stringWidth(labels[labelIndex]);
			x = d.width - 1 - label_spacing - width;
		}
		return x;
	}

	private void updateProperties(PropertiesModel propertiesModel) {
		if (propertiesModel != null) {
			// Expects a ColorModel under "rangeTrapezoidColor". With no properties model the color
			// stays unset.
			ColorModel rangeTrapezoidColorModel = (ColorModel) propertiesModel.getValue(getClass(), "rangeTrapezoidColor");
			rangeTrapezoidColor = rangeTrapezoidColorModel.getColor();
		}
	}

	private Color rangeTrapezoidColor;

}
