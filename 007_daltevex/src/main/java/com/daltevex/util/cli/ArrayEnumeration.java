/*
 * Walks an array, or a List copied by toArray, in index order, one element per nextElement call.
 */
package com.daltevex.util.cli;

import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

public final class ArrayEnumeration implements Enumeration {

	protected Object[] m_elements;	
	protected int m_index;
	
	public ArrayEnumeration(List elements) {
		m_elements = elements.toArray();		
	}
	
	/**
	 * Keeps a reference to this array, so later changes to it show through.
	 */
	public ArrayEnumeration(Object[] elements) {
		m_elements = elements;
	}
	
	public boolean hasMoreElements() {
		if (m_index < m_elements.length) {
			return true;
		}
		return false;
	}

	public Object nextElement() {
		if (!hasMoreElements()) { 
			throw new NoSuchElementException("No more elements exist");
		}
		// Returns the current slot, then advances the cursor.
		return m_elements[m_index++];		
	}
}
