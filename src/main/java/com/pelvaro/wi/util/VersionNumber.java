/*
 * Holds a version as an array of integer components, either parsed from a delimited string or
 * passed in directly. Comparison pads the shorter array with zeros, so 1.2 and 1.2.0 compare and
 * test equal. toString returns the original text when every token was kept, and otherwise joins
 * the components with the delimiter.
 */
package com.pelvaro.wi.util;

import java.util.StringTokenizer;

public class VersionNumber implements Comparable {
	public static final char DEFAULT_DELIMITER = '.';

	private final String orignalStr;
	private final int components[];
	private final String delimiterStr;

	public VersionNumber(String s) throws NumberFormatException {
		this(s, -1, DEFAULT_DELIMITER);
	}

	public VersionNumber(String s, char delimeter) throws NumberFormatException {
		this(s, -1, delimeter);
	}

	public VersionNumber(String s, int size) throws NumberFormatException {
		this(s, size, DEFAULT_DELIMITER);
	}

	public VersionNumber(String s, int size, char delimeter)
			throws NumberFormatException {
		delimiterStr = String.valueOf(delimeter);
		StringTokenizer tok = new StringTokenizer(s, delimiterStr);
		int numTokens = tok.countTokens();
		int ss = (size == -1 || numTokens < size) ? numTokens : size;
		components = new int[ss];
		for (int i = 0; i < ss; i++)
			components[i] = Integer.parseInt(tok.nextToken());
		// When tokens were dropped, the original text is not kept, so toString rebuilds "1.2" from
		// the components.
		if (numTokens == ss)
			orignalStr = s;
		else
			orignalStr = null;
	}

	public VersionNumber(int components[]) {
		this(components, DEFAULT_DELIMITER);
	}

	public VersionNumber(int components[], char delimeter) {
		// The caller's array is stored as is, so later changes to it change this version.
		this.components = components;
		this.delimiterStr = String.valueOf(delimeter);
		orignalStr = null;
	}

	public int getComponent(int i) throws ArrayIndexOutOfBoundsException {
		return components[i];
	}

	public int getComponentCount() {
		return components.length;
	}

	public int compareTo(Object obj) throws ClassCastException {
		if (obj instanceof VersionNumber) {
			VersionNumber vn = (VersionNumber) obj;
			int c1, c2, N;

			if (vn.components.length > components.length)
				N = vn.components.length;
			else
				N = components.length;
			for (int i = 0; i < N; i++) {
				// Missing components count as 0: [1,2] against [1,2,5] matches on 2, then 0 < 5
				// returns -1.
				c1 = (i >= components.length) ? 0 : components[i];
				c2 = (i >= vn.components.length) ? 0 : vn.components[i];
				if (c1 < c2)
					return -1;
				if (c1 > c2)
					return 1;
			}
			return 0;
		}
		// Any argument that is not a VersionNumber, including null, throws here; equals catches
		// this and returns false.
		throw new ClassCastException();
	}

	public boolean equals(Object obj) {
		try {
			return (compareTo(obj) == 0) ? true : false;
		}
		catch (ClassCastException e) {
			return false;
		}
	}

	public int hashCode() {
		int h = 0;
		for (int i = 0; i < components.length; i++)
			h ^= (components[i] << i);
		return h;
	}

	public String toString() {
        if ( orignalStr != null )
          return orignalStr;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < components.length; i++) {
          sb.append(components[i]);
          if ( i < (components.length-1) )
            sb.append(delimiterStr);
        }
		return sb.toString();
	}
}
