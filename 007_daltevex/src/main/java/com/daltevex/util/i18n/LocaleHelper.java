/*
 * Lists the resource-name suffixes to try for a locale: its own suffix cut back one underscore
 * part at a time, then the empty suffix, then the default locale's suffixes. Lists are cached in a
 * static Hashtable keyed on the requested and default locale together, so changing the default
 * builds a fresh list. The method is synchronized to guard that cache.
 */
package com.daltevex.util.i18n;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Locale helper methods.
 */
public class LocaleHelper {

    /**
     * For a locale, returns a list of suffixes (_en, _de, "", etc).
     */
    public static synchronized Enumeration getCandidates(final Locale locale) {
        LocalePair localePair = new LocalePair(locale, Locale.getDefault());
        final Vector result = (Vector) tailsPerLocales.get(localePair);
		if (result != null) return result.elements();

		String localeVariable = locale.toString();
		StringBuffer localeTail = new StringBuffer("_").append(localeVariable);  // $NON-NLS-1$

		if (localeVariable == null) localeTail.setLength(0);
		Vector tails = new Vector();

		// Each pass records the tail and cuts it at its last underscore. For example, de_CH yields
		// _de_CH then _de, and the cut at index 0 ends the loop.
		while (localeTail.length() != 0) {
			String tail = localeTail.toString();
			tails.addElement(tail);
			int i = tail.lastIndexOf('_');        // $NON-NLS-1$
			if (i != -1) localeTail.setLength(i);
		}
		tails.addElement("");  // $NON-NLS-1$

		// This compares by identity, so the default locale's suffixes are appended after the empty
		// one only when the locale is not the default object.
		if (locale != Locale.getDefault()) {
			localeVariable = Locale.getDefault().toString();
			localeTail = new StringBuffer("_").append(localeVariable);  // $NON-NLS-1$

			if (localeVariable == null) localeTail.setLength(0);

			while (localeTail.length() != 0) {
				String tail = localeTail.toString();
				tails.addElement(tail);
				int i = tail.lastIndexOf('_');  // $NON-NLS-1$
				if (i != -1) localeTail.setLength(i);
			}
		}

		tailsPerLocales.put(localePair, tails);
		return tails.elements();
    }

    private static class LocalePair  {

    	Locale locale1;
    	Locale locale2;

    	public int hashCode() {
    		return locale1.hashCode() + locale2.hashCode();
    	}

    	public boolean equals(Object o) {
    		if ((o == null) || (!(o instanceof LocalePair))) {
    			return false;
    		}
    		LocalePair localepair = (LocalePair) o;
    		return (locale1.equals(localepair.locale1)) && (locale2.equals(localepair.locale2));
    	}

    	LocalePair(Locale locale, Locale locale2) {
    		locale1 = locale;
    		this.locale2 = locale2;
    	}
    }

    private static Hashtable tailsPerLocales = new Hashtable();
}
