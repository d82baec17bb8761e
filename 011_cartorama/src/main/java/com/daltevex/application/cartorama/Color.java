package com.daltevex.application.cartorama;

public class Color {
	/**
	 * Plain package-access holder; no range is enforced.
	 */
	double r, g, b;  //  Color amplitudes.
}
