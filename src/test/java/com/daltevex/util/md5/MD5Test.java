/*
 * Checks the MD5 digest of abc against its known hex value, with calc() run before toString().
 */
package com.daltevex.util.md5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

	@Test
	public void digestOfAbcIsTheKnownValue() {
		MD5 md5 = new MD5("abc");
		md5.calc();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.toString());
	}
}
