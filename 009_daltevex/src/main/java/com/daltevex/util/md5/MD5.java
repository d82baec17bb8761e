/*
 * Computes an MD5 digest of a byte array, or of the low bytes of a string, and renders the
 * four-register result either as hex or as dash-grouped key text. A constructor pads the input and
 * loads it into little-endian words, with the registers at their starting values. calc then folds
 * each 64-byte block into the registers through four rounds of sixteen steps. toString and toASCII
 * only read the registers, so they give the digest only after calc has run once. The static
 * helpers convert between bit arrays, 5-bit key characters and integers, and need no instance.
 */
package com.daltevex.util.md5;

import java.math.BigInteger;

/**
 * Computes MD5 digests and renders the resulting state either as a hex string
 * or as a 5-bit ASCII key grouped with dashes.
 */

public class MD5 {

	/**
	 * The four working registers hold the running chaining value, and after calc they hold the
	 * digest in A, B, C, D order.
	 */
	private int stateA;
	private int stateB;
	private int stateC;
	private int stateD;
	/**
	 * Padded message as 32-bit little-endian words; numwords is always a multiple of 16 because
	 * mdinit pads to a multiple of 64 bytes.
	 */
	private int words[];
	private int numwords;

	public MD5(String input) {
		byte[] bytes = new byte[input.length()];
		for (int i = 0; i < input.length(); i++) {
			// Keeps only the low byte of each character.
			bytes[i] = (byte)(input.charAt(i) & 0xff);
		}
		mdinit(bytes);
	}

	public MD5(byte[] b) {
		mdinit(b);
	}

	/**
	 * Walks the words one 16-word block at a time: each block mixes the registers, then adds back
	 * the values saved before the block, so one block's output is the next block's starting state.
	 * A second call would run the blocks again from the finished digest rather than from the
	 * starting values.
	 */
	public void calc() {
		for (int k = 0; k < (numwords / 16); k++) {
			int saveA = stateA;
			int saveB = stateB;
			int saveC = stateC;
			int saveD = stateD;

			round1(k);
			round2(k);
			round3(k);
			round4(k);

			stateA += saveA;
			stateB += saveB;
			stateC += saveC;
			stateD += saveD;
		}
	}

	/**
	 * Pads the input: a 0x80 byte right after the data, then zeros, then the 64-bit bit length in
	 * the final 8 bytes, making the total a multiple of 64. For 3 input bytes, endblklen is 3, pad
	 * is 61 and newlen is 64. For 56 bytes the length no longer fits after the marker, so pad is 8
	 * + 64 = 72 and newlen is 128. Empty input still yields one 64-byte block.
	 */
	private void mdinit(byte in[]) {
		long datalenbits = in.length * 8;
		int endblklen = in.length % 64;
		int pad;
		if (endblklen < 56) {
			pad = 64 - endblklen;
		} else {
			pad = (64 - endblklen) + 64;
		}
		int newlen = in.length + pad;
		byte[] b = new byte[newlen];
		int i;
		for (i = 0; i < in.length; i++) {
			b[i] = in[i];
		}
		// pad is at least 9, so the marker always lands before the 8 length bytes.
		b[in.length] = (byte) 0x80;
		// The bytes between the marker and the length are already zero, because Java zero-fills
		// new arrays.
		for (i = b.length + 1; i < newlen - 8; i++) {
			b[i] = 0x00;
		}
		// Writes the bit count least significant byte first, taking one byte per shift of 8.
		for (i = 0; i < 8; i++) {
			b[newlen - 8 + i] = (byte) (datalenbits & 0xffL);
			datalenbits >>= 8;
		}
		stateA = 0x67452301;
		stateB = 0xefcdab89;
		stateC = 0x98badcfe;
		stateD = 0x10325476;
		numwords = newlen / 4;
		words = new int[numwords];
		// Each group of four bytes becomes one word, with the first byte in the lowest 8 bits.
		for (i = 0; i < newlen; i += 4) {
			words[i / 4] = (b[i] & 0xff)
					+ ((b[i + 1] & 0xff) << 8)
					+ ((b[i + 2] & 0xff) << 16)
					+ ((b[i + 3] & 0xff) << 24)
			;
		}
	}

	private int[] getregs() {
		int[] regs = new int[4];
		regs[0] = stateA;
		regs[1] = stateB;
		regs[2] = stateC;
		regs[3] = stateD;
		return regs;
	}

	/**
	 * Bits pushed out at the top reappear at the bottom; the unsigned shift keeps the sign bit
	 * from filling in. Callers pass counts from 4 to 23.
	 */
	private static int rotintlft(int val, int numbits) {
		return ((val << numbits) | (val >>> (32 - numbits)));
	}

	/**
	 * Bitwise choice: each result bit comes from y where x has a 1 and from z where x has a 0.
	 */
	private static int F(int x, int y, int z) {
		return ((x & y) | (~x & z));
	}

	/**
	 * The same choice with z as selector: x where z is 1, y where z is 0.
	 */
	private static int G(int x, int y, int z) {
		return ((x & z) | (y & ~z));
	}

	/**
	 * Per-bit parity of the three inputs.
	 */
	private static int H(int x, int y, int z) {
		return ((x) ^ (y) ^ (z));
	}

	private static int I(int x, int y, int z) {
		return ((y) ^ ((x) | (~z)));
	}

	/**
	 * Each step adds a selection function of the other three registers, one message word and a
	 * fixed constant to a register, rotates the sum, and adds the neighbouring register. The
	 * targets cycle A, D, C, B, so every step uses the result of the one before. The 16 * k offset
	 * picks the block, and this round reads words 0 to 15 in order.
	 */
	private void round1(int k) {
		stateA = rotintlft(stateA + F(stateB, stateC, stateD) + words[0 + 16 * k] - 680876936, 7) + stateB;
		stateD = rotintlft(stateD + F(stateA, stateB, stateC) + words[1 + 16 * k] - 389564586, 12) + stateA;
		stateC = rotintlft(stateC + F(stateD, stateA, stateB) + words[2 + 16 * k] + 606105819, 17) + stateD;
		stateB = rotintlft(stateB + F(stateC, stateD, stateA) + words[3 + 16 * k] - 1044525330, 22) + stateC;
		stateA = rotintlft(stateA + F(stateB, stateC, stateD) + words[4 + 16 * k] - 176418897, 7) + stateB;
		stateD = rotintlft(stateD + F(stateA, stateB, stateC) + words[5 + 16 * k] + 1200080426, 12) + stateA;
		stateC = rotintlft(stateC + F(stateD, stateA, stateB) + words[6 + 16 * k] - 1473231341, 17) + stateD;
		stateB = rotintlft(stateB + F(stateC, stateD, stateA) + words[7 + 16 * k] - 45705983, 22) + stateC;
		stateA = rotintlft(stateA + F(stateB, stateC, stateD) + words[8 + 16 * k] + 1770035416, 7) + stateB;
		stateD = rotintlft(stateD + F(stateA, stateB, stateC) + words[9 + 16 * k] - 1958414417, 12) + stateA;
		stateC = rotintlft(stateC + F(stateD, stateA, stateB) + words[10 + 16 * k] - 42063, 17) + stateD;
		stateB = rotintlft(stateB + F(stateC, stateD, stateA) + words[11 + 16 * k] - 1990404162, 22) + stateC;
		stateA = rotintlft(stateA + F(stateB, stateC, stateD) + words[12 + 16 * k] + 1804603682, 7) + stateB;
		stateD = rotintlft(stateD + F(stateA, stateB, stateC) + words[13 + 16 * k] - 40341101, 12) + stateA;
		stateC = rotintlft(stateC + F(stateD, stateA, stateB) + words[14 + 16 * k] - 1502002290, 17) + stateD;
		stateB = rotintlft(stateB + F(stateC, stateD, stateA) + words[15 + 16 * k] + 1236535329, 22) + stateC;
	}

	/**
	 * Same step shape with G; the word index starts at 1 and advances by 5 modulo 16.
	 */
	private void round2(int k) {
		stateA = rotintlft(stateA + G(stateB, stateC, stateD) + words[1 + 16 * k] - 165796510, 5) + stateB;
		stateD = rotintlft(stateD + G(stateA, stateB, stateC) + words[6 + 16 * k] - 1069501632, 9) + stateA;
		stateC = rotintlft(stateC + G(stateD, stateA, stateB) + words[11 + 16 * k] + 643717713, 14) + stateD;
		stateB = rotintlft(stateB + G(stateC, stateD, stateA) + words[0 + 16 * k] - 373897302, 20) + stateC;
		stateA = rotintlft(stateA + G(stateB, stateC, stateD) + words[5 + 16 * k] - 701558691, 5) + stateB;
		stateD = rotintlft(stateD + G(stateA, stateB, stateC) + words[10 + 16 * k] + 38016083, 9) + stateA;
		stateC = rotintlft(stateC + G(stateD, stateA, stateB) + words[15 + 16 * k] - 660478335, 14) + stateD;
		stateB = rotintlft(stateB + G(stateC, stateD, stateA) + words[4 + 16 * k] - 405537848, 20) + stateC;
		stateA = rotintlft(stateA + G(stateB, stateC, stateD) + words[9 + 16 * k] + 568446438, 5) + stateB;
		stateD = rotintlft(stateD + G(stateA, stateB, stateC) + words[14 + 16 * k] - 1019803690, 9) + stateA;
		stateC = rotintlft(stateC + G(stateD, stateA, stateB) + words[3 + 16 * k] - 187363961, 14) + stateD;
		stateB = rotintlft(stateB + G(stateC, stateD, stateA) + words[8 + 16 * k] + 1163531501, 20) + stateC;
		stateA = rotintlft(stateA + G(stateB, stateC, stateD) + words[13 + 16 * k] - 1444681467, 5) + stateB;
		stateD = rotintlft(stateD + G(stateA, stateB, stateC) + words[2 + 16 * k] - 51403784, 9) + stateA;
		stateC = rotintlft(stateC + G(stateD, stateA, stateB) + words[7 + 16 * k] + 1735328473, 14) + stateD;
		stateB = rotintlft(stateB + G(stateC, stateD, stateA) + words[12 + 16 * k] - 1926607734, 20) + stateC;
	}

	/**
	 * Same step shape with H; the word index starts at 5 and advances by 3 modulo 16.
	 */
	private void round3(int k) {
		stateA = rotintlft(stateA + H(stateB, stateC, stateD) + words[5 + 16 * k] - 378558, 4) + stateB;
		stateD = rotintlft(stateD + H(stateA, stateB, stateC) + words[8 + 16 * k] - 2022574463, 11) + stateA;
		stateC = rotintlft(stateC + H(stateD, stateA, stateB) + words[11 + 16 * k] + 1839030562, 16) + stateD;
		stateB = rotintlft(stateB + H(stateC, stateD, stateA) + words[14 + 16 * k] - 35309556, 23) + stateC;
		stateA = rotintlft(stateA + H(stateB, stateC, stateD) + words[1 + 16 * k] - 1530992060, 4) + stateB;
		stateD = rotintlft(stateD + H(stateA, stateB, stateC) + words[4 + 16 * k] + 1272893353, 11) + stateA;
		stateC = rotintlft(stateC + H(stateD, stateA, stateB) + words[7 + 16 * k] - 155497632, 16) + stateD;
		stateB = rotintlft(stateB + H(stateC, stateD, stateA) + words[10 + 16 * k] - 1094730640, 23) + stateC;
		stateA = rotintlft(stateA + H(stateB, stateC, stateD) + words[13 + 16 * k] + 681279174, 4) + stateB;
		stateD = rotintlft(stateD + H(stateA, stateB, stateC) + words[0 + 16 * k] - 358537222, 11) + stateA;
		stateC = rotintlft(stateC + H(stateD, stateA, stateB) + words[3 + 16 * k] - 722521979, 16) + stateD;
		stateB = rotintlft(stateB + H(stateC, stateD, stateA) + words[6 + 16 * k] + 76029189, 23) + stateC;
		stateA = rotintlft(stateA + H(stateB, stateC, stateD) + words[9 + 16 * k] - 640364487, 4) + stateB;
		stateD = rotintlft(stateD + H(stateA, stateB, stateC) + words[12 + 16 * k] - 421815835, 11) + stateA;
		stateC = rotintlft(stateC + H(stateD, stateA, stateB) + words[15 + 16 * k] + 530742520, 16) + stateD;
		stateB = rotintlft(stateB + H(stateC, stateD, stateA) + words[2 + 16 * k] - 995338651, 23) + stateC;
	}

	/**
	 * Same step shape with I; the word index starts at 0 and advances by 7 modulo 16.
	 */
	private void round4(int k) {
		stateA = rotintlft(stateA + I(stateB, stateC, stateD) + words[0 + 16 * k] - 198630844, 6) + stateB;
		stateD = rotintlft(stateD + I(stateA, stateB, stateC) + words[7 + 16 * k] + 1126891415, 10) + stateA;
		stateC = rotintlft(stateC + I(stateD, stateA, stateB) + words[14 + 16 * k] - 1416354905, 15) + stateD;
		stateB = rotintlft(stateB + I(stateC, stateD, stateA) + words[5 + 16 * k] - 57434055, 21) + stateC;
		stateA = rotintlft(stateA + I(stateB, stateC, stateD) + words[12 + 16 * k] + 1700485571, 6) + stateB;
		stateD = rotintlft(stateD + I(stateA, stateB, stateC) + words[3 + 16 * k] - 1894986606, 10) + stateA;
		stateC = rotintlft(stateC + I(stateD, stateA, stateB) + words[10 + 16 * k] - 1051523, 15) + stateD;
		stateB = rotintlft(stateB + I(stateC, stateD, stateA) + words[1 + 16 * k] - 2054922799, 21) + stateC;
		stateA = rotintlft(stateA + I(stateB, stateC, stateD) + words[8 + 16 * k] + 1873313359, 6) + stateB;
		stateD = rotintlft(stateD + I(stateA, stateB, stateC) + words[15 + 16 * k] - 30611744, 10) + stateA;
		stateC = rotintlft(stateC + I(stateD, stateA, stateB) + words[6 + 16 * k] - 1560198380, 15) + stateD;
		stateB = rotintlft(stateB + I(stateC, stateD, stateA) + words[13 + 16 * k] + 1309151649, 21) + stateC;
		stateA = rotintlft(stateA + I(stateB, stateC, stateD) + words[4 + 16 * k] - 145523070, 6) + stateB;
		stateD = rotintlft(stateD + I(stateA, stateB, stateC) + words[11 + 16 * k] - 1120210379, 10) + stateA;
		stateC = rotintlft(stateC + I(stateD, stateA, stateB) + words[2 + 16 * k] + 718787259, 15) + stateD;
		stateB = rotintlft(stateB + I(stateC, stateD, stateA) + words[9 + 16 * k] - 343485551, 21) + stateC;
	}

	/**
	 * Emits the int as eight hex digits, low byte first, with the high nibble before the low one
	 * within each byte; 0x01020304 becomes 04030201.
	 */
	private static String tohex(int i) {
		String tmpstr = "";
		for (int j = 0; j < 4; j++) {
			tmpstr += Integer.toString((i >> 4) & 0xf, 16)
					+ Integer.toString(i & 0xf, 16);
			i >>= 8;
		}
		return tmpstr;
	}

	/**
	 * Reads the hex text of the four registers as one unsigned 128-bit number, so the first
	 * character of toHexString becomes its most significant digit.
	 */
	private static BigInteger toBigInteger(int hex0, int hex1, int hex2,
			int hex3) {
		return new BigInteger(toHexString(hex0, hex1, hex2, hex3), 16);
	}

	/**
	 * Bit i of the array is bit i of that number, so index 127 is the top bit of the leading hex
	 * digit.
	 */
	private static boolean[] toBooleans(int hex0, int hex1, int hex2, int hex3) {
		BigInteger bi = toBigInteger(hex0, hex1, hex2, hex3);
		boolean bits[] = new boolean[128];
		for (int i = 0; i < 128; i++) {
			bits[i] = bi.testBit(i);
		}
		return bits;
	}

	/**
	 * Keeps only the low 20 bits. Integer.toHexString renders negative ints in unsigned form, so
	 * the BigInteger is never negative. Twenty bits give exactly four 5-bit characters for
	 * toASCII.
	 */
	public static boolean[] toBooleans(int hex) {
		BigInteger bi = new BigInteger(Integer.toHexString(hex), 16);
		boolean bits[] = new boolean[20];
		for (int i = 0; i < 20; i++) {
			bits[i] = bi.testBit(i);
		}
		return bits;
	}

	/**
	 * Reads bits from the highest index down in groups of five, most significant first, and uses
	 * each value 0 to 31 as an index into the 32-character alphabet. When fewer than five bits
	 * remain the group is shorter, so for 128 bits the last character uses only bits 2 to 0 and
	 * indexes 0 to 7. A dash follows every fifth character: a digest gives 26 characters and 5
	 * dashes, and 20 bits give 4 characters and no dash.
	 */
	public static String toASCII(boolean b[]) {
		int count = 0;
		String str = "";
		for (int i = b.length - 1; i >= 0; i -= 5) {
			int index = 0;
			for (int j = 0; j < 5; j++) {
				if (i - j >= 0) {
					index = (index << 1);
					if (b[i - j]) {
						index++;
					}
				}
			}
			str += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".substring(index,
					index + 1);
			count++;
			if (count % 5 == 0) {
				str += "-";
			}
		}
		return str;
	}

	/**
	 * Reverses toASCII for dash-free text: each character adds its alphabet position as the next 5
	 * bits, so four characters restore a 20-bit value from toBooleans(int). Past six characters,
	 * earlier bits are shifted out of the int.
	 */
	public static int toInteger(String value) {
		int retval = 0;
		for (int i = 0; i < value.length(); i++) {
			retval = (retval << 5);
			String str = value.substring(i, i + 1);
			retval += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".indexOf(str);
		}
		return retval;
	}

	public static String toHexString(int hex0, int hex1, int hex2, int hex3) {
		return tohex(hex0) + tohex(hex1) + tohex(hex2) + tohex(hex3);
	}

	/**
	 * Like toString, reads whatever the registers hold, so it yields the digest only after calc.
	 */
	public String toASCII() {
		return toASCII(toBooleans(stateA, stateB, stateC, stateD));
	}

	@Override
	public String toString() {
		return toHexString(stateA, stateB, stateC, stateD);
	}

	/**
	 * Prints the digest of several fixed strings, the empty string included, hashing each with a
	 * fresh instance.
	 */
	public static void main(String argv[]) {
		String str[] = { "", "a", "abc", "message digest",
				"abcdefghijklmnopqrstuvwxyz",
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789",
				"12345678901234567890123456789012345678901234567890123456789012345678901234567890",
				"01234567890123456789012345678901234567890123456789012345" };
		for (int i = 0; i < str.length; i++) {
			MD5 mdc = new MD5(str[i]);
			mdc.calc();
			System.out.println("MD5(\"" + str[i] + "\") = " + mdc);
		}
	}
}
