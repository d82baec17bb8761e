/*
 * Computes Double Metaphone phonetic codes for one word and compares two such models. The
 * constructor does all the work in one left-to-right scan over an upper-cased copy padded with
 * five spaces. Each letter's case in the switch looks around it through stringAt, charAt and
 * isVowel, appends code text through add, and moves current past every character the rule
 * consumed. The one-argument add writes the same text to both codes, and the two-argument add lets
 * the secondary code differ. The getters and distance only read what the constructor filled in,
 * and main prints one or two models from the command line.
 */
package com.daltevex.data.metaphone;

import com.daltevex.util.math.MathHelper;

public class DoubleMetaphoneModel implements MetaphoneModel {
	/**
	 * Upper-cased word plus five trailing spaces. getWord returns it as is, so the word test in
	 * distance ignores case.
	 */
	private final String string;
	/**
	 * Primary and secondary codes start empty and only ever grow through the two add methods.
	 */
	private String primary;
	private String secondary;
	private boolean alternate;


	/**
	 * Length of the padded string, so the word length plus five.
	 */
	private int length;
	/**
	 * Index of the word's final character. Rules about word endings compare current with it; for
	 * SMITH the padded length is 10, so last is 4, the index of H.
	 */
	private int last;

	public DoubleMetaphoneModel(final String word) {
		// The padding keeps lookahead such as charAt(current + 4) inside the string, and it makes
		// a word-final test see a space; SMITH becomes "SMITH     ".
		this.string = word.toUpperCase() + "     ";
		primary = "";
		secondary = "";
		// Scan position; every branch below must advance it by at least one so the loop ends.
		int current = 0;

		length = this.string.length();

		if (length < 1) {
			return;
		}

		last = length - 6;
		alternate = false;

		// A word starting GN, KN, PN, WR or PS skips its first letter, so KNIGHT is coded from the
		// N.
		if (this.stringAt(0, 2, new String[]{"GN", "KN", "PN", "WR", "PS"})) {
			current++;
		}

		/* Initial 'X' is pronounced 'Z' e.g. 'Xavier'. */
		if (this.stringAt(0, 1, new String[]{"X"})) {
			// Consuming the X here makes the loop start at the next letter.
			this.add("S");
			current++;
		}

		while (current < length) {
			char c = string.charAt(current);
			switch (c) {
				case 'A':
				case 'E':
				case 'I':
				case 'O':
				case 'U':
				case 'Y':
					// Vowels, Y included, are coded only in first position and always as A; inner
					// vowels add nothing.
					if (current == 0) {
						this.add("A");
					}
					current++;
					break;
				case 'B':
					this.add("P");
					// A doubled letter is coded once; the F, K, N, Q and V cases below use the
					// same skip.
					if (charAt(current + 1) == 'B') {
						current += 2;
					} else {
						current++;
					}
					break;
				case 'C':
					if (current > 1 && !isVowel(current - 2)
							&& this.stringAt(current - 1, 3,
							new String[]{"ACH", ""})
							&& charAt(current + 2) != 'I'
							&& (charAt(current + 2) != 'E'
							|| this.stringAt(current - 2, 6,
							new String[]{"BACHER", "MACHER",
									""}))) {
						this.add("K");
						current += 2;
					} else if (current == 0 && this.stringAt(current, 6,
							new String[]{"CAESAR", ""})) {
						// CAESAR at the start of the word gives S.
						this.add("S");
						current += 2;
					} else if (this.stringAt(current, 4, new String[]{"CHIA",
							""})) {
						this.add("K");
						current += 2;
					} else if (this.stringAt(current, 2, new String[]{"CH", ""})) {
						// "Michael"
						if (current > 0
								&& this.stringAt(current, 4,
								new String[]{"CHAE", ""})) {
							// CHAE inside a word gives K primary and X secondary.
							this.add("K", "X");
							current += 2;
						} else if (current == 0
								&& (this.stringAt(current + 1, 5,
								new String[]{"HARAC", "HARIS", ""}) || this
								.stringAt(
										current + 1,
										3,
										new String[]{"HOR",
												"HYM",
												"HIA",
												"HEM",
												""}))
								&& !this.stringAt(0, 5, new String[]{
								"CHORE", ""})) {
							// Word-initial CH followed by HARAC, HARIS, HOR, HYM, HIA or HEM gives
							// K, unless the word starts CHORE.
							this.add("K");
						} else if (this.stringAt(0, 4, new String[]{
								"VAN ", "VON ", ""})
								|| this.stringAt(0, 3, new String[]{"SCH",
										""})
								|| this
								.stringAt(
										current - 2,
										6,
										new String[]{
												"ORCHES",
												"ARCHIT",
												"ORCHID",
												""})
								|| this.stringAt(current + 2, 1,
								new String[]{"T", "S", ""})
								|| ((this.stringAt(current - 1, 1,
								new String[]{"A", "O", "U", "E",
										""}) || current == 0))
								/*
										 * e.g. 'wachtler',
										 * 'weschsler', but not
										 * 'tichner'
										 */&& this.stringAt(current + 2, 1,
								new String[]{"L", "R", "N", "M",
										"B", "H", "F", "V", "W",
										" ", ""})) {
							// K also covers CH in a VAN, VON or SCH word, in ORCHES, ARCHIT or
							// ORCHID, before T or S, or after a vowel or at the start when one of
							// the listed consonants or a space follows.
							this.add("K");
						} else {
							// Any remaining CH gives K after an initial MC, X with K as secondary
							// inside other words, and X alone at the start.
							if (current > 0) {
								if (this.stringAt(0, 2, new String[]{"MC", ""})) {
									add("K");
								} else {
									this.add("X", "K");
								}
							} else {
								this.add("X");
							}
						}
						// Every CH branch consumes both letters.
						current += 2;
					} else if (this.stringAt(current, 2, new String[]{"CZ",
							""})
							&& !this.stringAt(current - 2, 4,
							new String[]{"WICZ", ""})) {
						// CZ gives S/X unless it ends a WICZ.
						this.add("S", "X");
						current += 2;
					} else if (this.stringAt(current + 1, 3, new String[]{
							"CIA", ""})) {
						// A C followed by CIA gives X and consumes three letters, which leaves the
						// A to be scanned next.
						this.add("X");
						current += 3;
					} else if (this.stringAt(current, 2, new String[]{"CC", ""})
							&& !(current == 1 && charAt(0) == 'M')) {
						// Before I, E or H (but not HU), CC gives KS after a word-initial A or in
						// UCCEE/UCCES, as in ACCIDENT or SUCCESS, and X otherwise, consuming three
						// letters. Any other CC gives K.
						if (this.stringAt(current + 2, 1, new String[]{
								"I", "E", "H", ""})
								&& !this.stringAt(current + 2, 2,
								new String[]{"HU", ""})) {
							if (current == 1 && charAt(current - 1) == 'A'
									|| this.stringAt(current - 1, 5,
									new String[]{"UCCEE", "UCCES",
											""})) {
								this.add("KS");
							} else {
								this.add("X");
							}
							current += 3;
						} else {
							this.add("K");
							current += 2;
						}
					} else if (this.stringAt(current, 2, new String[]{"CK",
							"CG", "CQ", ""})) {
						// CK, CG and CQ give K over two letters.
						this.add("K");
						current += 2;
					} else if (this.stringAt(current, 2, new String[]{"CI",
							"CE", "CY", ""})) {
						// CI, CE and CY give S; CIO, CIE and CIA add X as the secondary.
						if (this.stringAt(current, 3, new String[]{
								"CIO", "CIE", "CIA", ""})) {
							this.add("S", "X");
						} else {
							this.add("S");
						}
						current += 2;
					} else {
						// Any other C gives K. A following space plus C, Q or G is consumed with
						// it, and so is a following C, K or Q unless that letter starts CE or CI.
						this.add("K");
						if (this.stringAt(current + 1, 2, new String[]{
								" C", " Q", " G", ""})) {
							current += 3;
						} else {
							if (this.stringAt(current + 1, 1, new String[]{
									"C", "K", "Q", ""})
									&& !this.stringAt(current + 1, 2,
									new String[]{"CE",
											"CI", ""})) {
								current += 2;
							} else {
								current++;
							}
						}
					}
					break;
				case 'D':
					// DGE, DGI and DGY give J over three letters, any other DG gives TK, and DT or
					// DD gives a single T.
					if (this.stringAt(current, 2, new String[]{"DG", ""})) {
						if (this.stringAt(current + 2, 1, new String[]{"I",
								"E", "Y", ""})) {
							this.add("J");
							current += 3;
						} else {
							this.add("TK");
							current += 2;
						}
					} else if (this.stringAt(current, 2, new String[]{"DT",
							"DD", ""})) {
						this.add("T");
						current += 2;
					} else {
						this.add("T");
						current++;
					}
					break;
				case 'F':
					if (charAt(current + 1) == 'F') {
						current += 2;
					} else {
						current++;
					}
					this.add("F");
					break;
				case 'G':
					if (charAt(current + 1) == 'H') {
						// GH after a consonant gives K.
						if (current > 0 && !isVowel(current - 1)) {
							this.add("K");
							current += 2;
						} else if (current < 3 && current == 0) {
							/*
									 * 'ghislane', 'ghiradelli'
									 */
							if (charAt(current + 2) == 'I') {
								this.add("J");
							} else {
								this.add("K");
							}
							current += 2;
						} else if (current > 1
								&& this.stringAt(current - 2, 1,
								new String[]{"B", "H", "D", ""})
								|| current > 2
								&& this.stringAt(current - 3, 1,
										new String[]{"B", "H", "D", ""})
								|| current > 3
								&& this.stringAt(current - 4, 1,
										new String[]{"B", "H", ""})) { // e.g. 'hugh'
							// GH is silent when B, H or D stands two or three letters back, or B
							// or H four back. Both letters are skipped and nothing is added.
							current += 2;
						} else {
							/*
									 * e.g. 'laugh', 'McLaughlin',
									 * 'cough', 'gough', 'rough',
									 * 'tough'
									 */
							if (current > 2 && charAt(current - 1) == 'U'
									&& this.stringAt(current - 3, 1,
											new String[]{"C", "G", "L", "R",
													"T", ""})) {
								// UGH gives F when C, G, L, R or T stands before the U. Other GH
								// gives K, except after I, where it adds nothing.
								this.add("F");
							} else if (current > 0 && charAt(current - 1) != 'I') {
								this.add("K");
							}
							current += 2;
						}
					} else if (charAt(current + 1) == 'N') {
						// GN as the second and third letters after an initial vowel gives KN/N,
						// unless the word holds W, K or CZ.
						if (current == 1 && this.isVowel(0) && !this.isSlavoGermanic()) {
							this.add("KN", "N");
						} else {
							/*
									 * not e.g. 'cagney'
									 */
							if (!this.stringAt(current + 2, 2, new String[]{"EY", ""})
									&& charAt(current + 1) != 'Y' && !this.isSlavoGermanic()) {
								// Other GN gives N with KN as secondary, and KN in both codes when
								// EY follows or the word is Slavo-Germanic.
								this.add("N", "KN");
							} else {
								this.add("KN");
							}
						}
						current += 2;
					} else if (this.stringAt(current + 1, 2, new String[]{"LI", ""})
							&& !this.isSlavoGermanic()) {
						// GLI gives KL/L unless the word is Slavo-Germanic.
						this.add("KL", "L");
						current += 2;
					} else if (current == 0
							&& (charAt(current + 1) == 'Y' || this.stringAt(
							current + 1, 2, new String[]{"ES", "EP",
									"EB", "EL", "EY", "IB",
									"IL", "IN", "IE", "EI",
									"ER", ""}))) {
						/*
						 * - 'y' at the start of a word is equivalent to an 'i
						 * and so is treated exactly the same as 'ges'
						 */

						this.add("K", "J");
						current += 2;
					} else if ((this.stringAt(current + 1, 2, new String[]{"ER", ""}) || charAt(current + 1) == 'Y')
							&& !this.stringAt(0, 6, new String[]{"DANGER", "RANGER", "MANGER", ""})
							&& !this.stringAt(current - 1, 1, new String[]{"E", "I", ""})
							&& !this.stringAt(current - 1, 3, new String[]{"RGY", "OGY", ""})) {
						/*
								 * e.g. 'finger', 'anger'; 'danger',
								 * 'ranger' and 'manger' are dealt
								 * with separately
								 */

						this.add("K", "J");
						current += 2;
					} else if (this.stringAt(current + 1, 1, new String[]{"E", "I", "Y", ""})
							|| this.stringAt(current - 1, 4, new String[]{"AGGI", "OGGI", ""})) {
						/*
								 * -ger- , -gy-
								 */
						if ((this.stringAt(0, 4, new String[]{"VAN ", "VON ", ""}) || this
								.stringAt(0, 3, new String[]{
										"SCH", ""}))
								|| this.stringAt(current + 1, 2,
								new String[]{"ET", ""})) {
							// GE, GI or GY gives K in a VAN, VON or SCH word or before ET. GIER
							// followed by a space, so at the word's end, gives J, and every other
							// case gives J primary with K secondary.
							this.add("K");
						} else if (this.stringAt(current + 1, 4,
								new String[]{"IER ", ""})) {
							// ending in -IER
							this.add("J");
						} else {
							this.add("J", "K");
						}
						current += 2;
					} else {
						// Any other G gives K, and GG is coded once.
						if (charAt(current + 1) == 'G') {
							current += 2;
						} else {
							current++;
						}
						this.add("K");
					}
					break;
				case 'H':
					// only keep if first & before vowel or btw. 2 vowels
					if ((current == 0 || isVowel(current - 1))
							&& this.isVowel(current + 1)) {
						// H is coded only at the start or after a vowel, and only with a vowel
						// after it. Skipping that vowel loses nothing, because a vowel after the
						// first position adds nothing.
						this.add("H");
						current += 2;
					} else {// also takes care of 'HH'
						current++;
					}
					break;
				case 'J':
					// obvious spanish, 'jose', 'san jacinto'
					if (this.stringAt(current, 4, new String[]{"JOSE", ""})
							|| this.stringAt(0, 4, new String[]{"SAN ", ""})) {
						// In a JOSE or SAN word, J gives H when JOSE is a whole first word (space
						// four letters on) or the word starts SAN, and J/H otherwise. Only the J
						// itself is consumed.
						if ((current == 0 && charAt(current + 4) == ' ')
								|| this.stringAt(0, 4, new String[]{"SAN ", ""})) {
							this.add("H");
						} else {
							this.add("J", "H");
						}
						current++;
					} else {
						if (current == 0 && !this.stringAt(current, 4, new String[]{"JOSE", ""})) {
							this.add("J", "A"); // Yankelovich/Jankelowicz
						} else {
							// spanish pron. of .e.g. 'bajador'
							if (this.isVowel(current - 1)
									&& !this.isSlavoGermanic()
									&& (charAt(current + 1) == 'A' || charAt(current + 1) == 'O')) {
								this.add("J", "H");
							} else {
								// A word-final J gives J in the primary only, since add skips a
								// secondary that starts with a space.
								if (current == this.last) {
									this.add("J", " ");
								} else {
									// Otherwise J is coded only when the next letter is not L, T,
									// K, S, N, M, B or Z and the previous one is not S, K or L.
									// Failing that it adds nothing.
									if (!this.stringAt(current + 1, 1, new String[]{"L", "T", "K", "S",
											"N", "M", "B", "Z", ""})
											&& !this.stringAt(current - 1, 1,
											new String[]{"S", "K", "L", ""})) {
										this.add("J");
									}
								}
							}
						}

						if (charAt(current + 1) == 'J') {
							current += 2;
						} else {
							current++;
						}
					}
					break;
				case 'K':
					if (charAt(current + 1) == 'K') {
						current += 2;
					} else {
						current++;
					}
					this.add("K");
					break;
				case 'L':
					// LL gives L with no secondary for a Spanish-looking ending, then the break
					// skips the add below. For TORTILLA last is 7, the LL starts at 5 = last - 2,
					// and stringAt(4, 4) reads ILLA. ALLE in a word ending in AS, OS, A or O
					// counts too.
					if (charAt(current + 1) == 'L') {
						// Spanish e.g. 'tortilla'
						if (current == this.last - 2
								&& this.stringAt(current - 1, 4, new String[]{"ILLO", "ILLA", "ALLE", ""})
								|| ((this.stringAt(this.last - 1, 2, new String[]{"AS", "OS", ""}) || this
								.stringAt(this.last, 1, new String[]{"A", "O", ""})) && this
								.stringAt(current - 1, 4, new String[]{"ALLE", ""}))) {
							this.add("L", " ");
							current += 2;
							break;
						} else {
							current += 2;
						}
					} else {
						current++;
					}
					this.add("L");
					break;
				case 'M':
					// UMB with the B last or before ER drops the B, and MM is coded once. In DUMB
					// the M is at 2 and last is 3.
					if ((this.stringAt(current - 1, 3, new String[]{
							"UMB", ""}) && (current + 1 == this.last || this
							.stringAt(current + 2, 2, new String[]{"ER",
									""})))
							// 'dumb', 'thumb'
							|| charAt(current + 1) == 'M') {
						current += 2;
					} else {
						current++;
					}
					this.add("M");
					break;
				case 'N':
					if (charAt(current + 1) == 'N') {
						current += 2;
					} else {
						current++;
					}
					this.add("N");
					break;
				case 'P':
					// PH gives F, and PP or PB gives a single P.
					if (charAt(current + 1) == 'H') {
						current += 2;
						this.add("F");
					} else {
						// also account for "campbell", "raspberry"
						if (this.stringAt(current + 1, 1, new String[]{
								"P", "B", ""})) {
							current += 2;
						} else {
							current++;
						}
						this.add("P");
					}
					break;
				case 'Q':
					if (charAt(current + 1) == 'Q') {
						current += 2;
					} else {
						current++;
					}
					this.add("K");
					break;
				case 'R':
					// A word-final R after IE, with no ME or MA before the IE, in a word that is
					// not Slavo-Germanic, adds R to the secondary only. For ROGIER the primary
					// gets no R.
					if (current == this.last
							&& !this.isSlavoGermanic()
					// french e.g. 'rogier', but exclude 'hochmeier'
							&& this.stringAt(current - 2, 2, new String[]{"IE",
									""})
							&& !this.stringAt(current - 4, 2, new String[]{"ME",
									"MA", ""})) {
						this.add("", "R");
					} else {
						this.add("R");
					}
					if (charAt(current + 1) == 'R') {
						current += 2;
					} else {
						current++;
					}
					break;
				case 'S':
					// The S in ISL or YSL is silent.
					if (this.stringAt(current - 1, 3, new String[]{"ISL", "YSL", ""})) {
						current++; // special cases 'island', 'isle', 'carlisle', 'carlysle'
					} else if (current == 0 && this.stringAt(current, 5, new String[]{"SUGAR", ""})) {
						// Word-initial SUGAR gives X/S, and only the S is consumed.
						this.add("X", "S");
						current++;
					} else if (this.stringAt(current, 2, new String[]{"SH", ""})) {
						// germanic
						if (this.stringAt(
								current + 1,
								4,
								new String[]{"HEIM", "HOEK", "HOLM", "HOLZ", ""})) {
							// SH gives S before HEIM, HOEK, HOLM or HOLZ, and X otherwise.
							this.add("S");
						} else {
							this.add("X");
						}
						current += 2;
					} else if (this.stringAt(current, 3, new String[]{
							"SIO", "SIA", ""})
							|| this.stringAt(current, 4, new String[]{
							"SIAN", ""})) {
						// SIO and SIA give S/X, or S alone in a Slavo-Germanic word; three letters
						// are consumed.
						if (!this.isSlavoGermanic()) {
							this.add("S", "X");
						} else {
							this.add("S");
						}
						current += 3;
					} else if ((current == 0 && this.stringAt(current + 1, 1,
							new String[]{"M", "N", "L", "W", ""}))
							|| this.stringAt(current + 1, 1, new String[]{
							"Z", ""})) {
						// Initial S before M, N, L or W, or S before Z, gives S/X; SZ consumes
						// both letters.
						this.add("S", "X");
						if (this.stringAt(current + 1, 1,
								new String[]{"Z", ""})) {
							current += 2;
						} else {
							current++;
						}
					} else if (this.stringAt(current, 2,
							new String[]{"SC", ""})) {
						// SCH before OO, UY, ED or EM gives SK, and before ER or EN X/SK.
						// Otherwise word-initial SCH before a consonant other than W gives X/S,
						// and any other SCH gives X. All of these consume three letters.
						if (charAt(current + 2) == 'H') {
							// dutch origin, e.g. 'school', 'schooner'
							if (this.stringAt(current + 3, 2, new String[]{"OO",
									"ER", "EN", "UY", "ED", "EM", ""})) {
								// 'schermerhorn',schenker'
								if (this.stringAt(current + 3, 2, new String[]{
										"ER", "EN", ""})) {
									this.add("X", "SK");
								} else {
									this.add("SK");
								}
								current += 3;
							} else {
								// initial 'SCH' followed by a consonant other than 'W'
								if (current == 0 && !this.isVowel(3)
										&& charAt(3) != 'W') {
									this.add("X", "S");
								} else {
									this.add("X"); // 'schusse'
								}
								current += 3;
							}
						} else if (this.stringAt(current + 2, 1, new String[]{
								"I", "E", "Y", ""})) {
							// SCI, SCE and SCY give S, and any other SC gives SK.
							this.add("S");
							current += 3;
						} else {
							this.add("SK");
							current += 3;
						}
					} else {
						// french e.g. 'resnais', 'artois'
						if (current == this.last
								&& this.stringAt(current - 2, 2, new String[]{
								"AI", "OI", ""})) {
							// A word-final S after AI or OI adds S to the secondary only.
							this.add("", "S");
						} else {
							this.add("S");
						}

						// SS and SZ are coded as one S.
						if (this.stringAt(current + 1, 1, new String[]{"S",
								"Z", ""})) {
							current += 2;
						} else {
							current++;
						}
					}
					break;
				case 'T':
					if (this.stringAt(current, 4, new String[]{"TION", ""})) {
						// TION gives X and consumes TIO, so the N is coded next.
						this.add("X");
						current += 3;
					} else if (this.stringAt(current, 3, new String[]{
							"TIA", "TCH", ""})) {
						// TIA and TCH give X over three letters.
						this.add("X");
						current += 3;
					} else if (this.stringAt(current, 2, new String[]{"TH", ""})
							|| this.stringAt(current, 3, new String[]{"TTH",
									""})) {
						// special case 'thomas', 'thames' or germanic
						if (this.stringAt(current + 2, 2, new String[]{"OM",
								"AM", ""})
								|| this.stringAt(0, 4, new String[]{
								"VAN ", "VON ", ""})
								|| this.stringAt(0, 3, new String[]{"SCH",
										""})) {
							// TH or TTH gives T before OM or AM or in a VAN, VON or SCH word, and
							// 0 primary with T secondary otherwise. Two letters are consumed; the
							// H of TTH is then skipped by the H rule.
							this.add("T");
						} else {
							this.add("0", "T");
						}
						current += 2;
					} else {
						// TT and TD give a single T.
						if (this.stringAt(current + 1, 1, new String[]{"T",
								"D", ""})) {
							current += 2;
						} else {
							current++;
						}
						this.add("T");
					}
					break;
				case 'V':
					if (charAt(current + 1) == 'V') {
						current += 2;
					} else {
						current++;
					}
					this.add("F");
					break;
				case 'W':
					if (this.stringAt(current, 2, new String[]{"WR", ""})) {
						// WR gives R, and the break skips the other W rules.
						this.add("R");
						current += 2;
						break;
					}

					// A word-initial W adds A/F before a vowel or A before H, then still falls
					// through to the checks below without advancing.
					if (current == 0
							&& (this.isVowel(current + 1) || this.stringAt(
							current, 2, new String[]{"WH", ""}))) {
						// Wasserman should match Vasserman
						if (this.isVowel(current + 1)) {
							this.add("A", "F");
						} else {
							// need Uomo to match Womo
							this.add("A");
						}
					}

					// A W that ends the word after a vowel, appears in EWSKI, EWSKY, OWSKI or
					// OWSKY, or comes in an SCH word adds F to the secondary only. WICZ and WITZ
					// give TS/FX over four letters, and any other W adds nothing more.
					if (current == this.last && this.isVowel(current - 1)
							|| this.stringAt(current - 1, 5, new String[]{"EWSKI",
									"EWSKY", "OWSKI", "OWSKY", ""})
							|| this
							.stringAt(0, 3, new String[]{"SCH", ""})) {
						this.add("", "F");
						current++;
					} else if (this.stringAt(current, 4, new String[]{"WICZ",
							"WITZ", ""})) {
						// polish e.g. 'filipowicz'
						this.add("TS", "FX");
						current += 4;
					} else {
						current++;
					}
					break;
				case 'X':
					// X gives KS unless it ends the word after IAU, EAU, AU or OU. XC and XX are
					// consumed together.
					if (current != this.last
							|| (!this.stringAt(current - 3, 3, new String[]{
							"IAU", "EAU", ""}) && !this.stringAt(
							current - 2, 2, new String[]{"AU", "OU", ""}))) {
						this.add("KS");
					}
					if (this.stringAt(current + 1, 1, new String[]{"C", "X", ""})) {
						current += 2;
					} else {
						current++;
					}
					break;
				case 'Z':
					// chinese pinyin e.g. 'zhao'
					if (charAt(current + 1) == 'H') {
						// ZH gives J over two letters.
						this.add("J");
						current += 2;
						break;
					}

					// Z gives S/TS when ZO, ZI or ZA follows it, or in a Slavo-Germanic word where
					// the Z is not first and not after T; otherwise it gives S. ZZ is coded once.
					if (this.stringAt(current + 1, 2, new String[]{"ZO", "ZI", "ZA", ""})
							|| (this.isSlavoGermanic() && current > 0 && charAt(current - 1) != 'T')) {
						this.add("S", "TS");
					} else {
						this.add("S");
					}

					if (charAt(current + 1) == 'Z') {
						current += 2;
					} else {
						current++;
					}
					break;
				default:
					// Padding spaces, digits, punctuation and any letter without a case only
					// advance the scan.
					current++;
			}
		}
	}

    /**
     * Returns a distance between two Double Metaphone models. Identical words
     * have a distance of zero. Otherwise the Levenshtein distance between the
     * primary codes is divided by the length of the shorter code and one is
     * added; a Levenshtein distance not smaller than that length counts as ten.
     *
     * @param metaphoneModel second model
     * @return a distance between two Double Metaphone models
     */
    public double distance(MetaphoneModel metaphoneModel) {
        String s = getPrimary();
        String t = metaphoneModel.getPrimary();
        // Only the primary codes are compared; the secondary codes play no part.
        double distance = MathHelper.levenshtein(s, t);
        double l = Math.min(s.length(), t.length());
        // With an empty primary on either side l is zero, so the capped 10 is divided by zero and
        // the result is positive infinity unless the words match.
        if (distance >= l) {
            distance = 10;
        }

        // Words are compared in their upper-cased padded form, so Smith and SMITH give 0. SM0
        // against SMT, at edit distance 1 with shorter length 3, gives 1 + 1/3, about 1.33.
        // Different words with equal codes give exactly 1.
        if (getWord().equals(metaphoneModel.getWord()))
            return 0;
        else
            return 1d + distance / l;
    }

    /**
     * Returns the primary Double Metaphone code.
     *
     * @return the primary Double Metaphone code
     */
    public String getPrimary() {
        return primary;
    }

    /**
     * Returns the secondary Double Metaphone code.
     *
     * @return the secondary Double Metaphone code
     */
    public String getSecondary() {
        return secondary;
    }

	/**
	 * Returns the upper-cased padded form, not the caller's input; toString trims it for display.
	 */
	public String getWord() {
		return string;
	}

	/**
	 * Appends the same text to both codes, used wherever the two pronunciations agree.
	 */
	private void add(final String primary) {
		this.primary = this.primary + primary;
		this.secondary = this.secondary + primary;
	}

	/**
	 * The primary always grows, but a secondary starting with a space is dropped. The secondary
	 * must be non-empty, because substring(0, 1) on an empty string throws.
	 */
	private void add(final String primary, final String secondary) {
		this.primary = this.primary + primary;

		if (!secondary.substring(0, 1).equals(" ")) {
			this.alternate = false;
			this.secondary = this.secondary + secondary;
		}
	}

	/**
	 * The window is length characters from start. A window starting before 0 or reaching
	 * the last index returns false, so lookbehind like current - 2 at the word start is harmless.
	 * The trailing "" entries never match a non-empty window.
	 */
	private boolean stringAt(final int start, final int length, final String[] strings) {
		boolean found = false;

		// For SMITH (length 10), stringAt(3, 2) reads TH, while stringAt(8, 2) is rejected because
		// 10 is not below 10.
		if (start < 0 || start >= this.length || start + length < 0
				|| start + length >= this.length) {
			return false;
		}

		String sub = string.substring(start, start + length);

		for (int i = 0; i < strings.length; i++) {
			// The non-short-circuit OR keeps looping after a match, and the result is the same as
			// stopping at the first one.
			found = found | sub.equals(strings[i]);
		}

		return found;
	}

	/**
	 * Unlike stringAt and isVowel it does no range check; the five padding spaces keep lookahead
	 * such as charAt(current + 4) inside the string.
	 */
	private char charAt(final int index) {
		return string.charAt(index);
	}

	private boolean isSlavoGermanic() {
		// Any W or K, or CZ, anywhere in the padded word marks it Slavo-Germanic. It is recomputed
		// on every call and gates rules for G, J, R, S and Z.
		if (string.indexOf('W') > -1 || string.indexOf('K') > -1
				|| string.indexOf("CZ") > -1 || string.indexOf("WITZ") > -1) {
			return true;
		}

		return false;
	}

	private boolean isVowel(final int index) {
		// Out-of-range indexes give false, so a lookbehind such as current - 1 at the start is
		// harmless.
		if (index < 0 || index >= this.length) {
			return false;
		}

		final char it = string.charAt(index);
		if (it == 'A' || it == 'E' || it == 'I' || it == 'O' || it == 'U' || it == 'Y') {
			return true;
		}

		return false;
	}

	@Override
	public String toString() {
		// Trimming removes the five padding spaces from the printed word.
		return getClass().getName() + "[string=" + string.trim() + ",primary=" + primary + ",secondary=" + secondary + "]";
	}

	/**
	 * Prints one model, or two models and their distance; any other argument count prints the
	 * usage line to standard error.
	 */
	public static void main(final String[] args) {
		MetaphoneModel metaphone;
		MetaphoneModel m1;
		MetaphoneModel m2;
		switch (args.length) {
			case 1:
				metaphone = new DoubleMetaphoneModel(args[0]);
				System.out.println(metaphone);
				break;
			case 2:
				m1 = new DoubleMetaphoneModel(args[0]);
				m2 = new DoubleMetaphoneModel(args[1]);
				System.out.println(m1);
				System.out.println(m2);
				System.out.println("Distance between the two: " + m1.distance(m2));
				break;
			default:
				System.err.println("Usage: DoubleMetaphoneModel arg1 [arg2]");
				break;
		}
	}

}
