/*
 * Base ParserControl that never reports parsing finished unless a subclass overrides isFinished.
 */
package com.daltevex.util.cli;

import org.apache.avalon.excalibur.cli.ParserControl;

public abstract class AbstractParserControl implements ParserControl {

	public boolean isFinished(int lastOptionCode) {
		return false;
	}

}
