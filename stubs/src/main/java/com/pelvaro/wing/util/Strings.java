/*
 * Stand-in for the maker's outside string utilities (com.pelvaro.wing.util), which no registry
 * serves: only the members this project calls, written from their callers.
 */
package com.pelvaro.wing.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class Strings {

	private Strings() {
	}

	public static boolean contains(String s, String part) {
		return s != null && s.indexOf(part) >= 0;
	}

	public static boolean isEmptyOrWhiteSpace(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Splits at every separator; empty pieces are kept, so "" gives one empty piece.
	 */
	public static String[] split(String s, char separator) {
		List pieces = new ArrayList();
		int start = 0;
		for (int end = s.indexOf(separator); end >= 0; end = s.indexOf(separator, start)) {
			pieces.add(s.substring(start, end));
			start = end + 1;
		}
		pieces.add(s.substring(start));
		return (String[]) pieces.toArray(new String[pieces.size()]);
	}

	/**
	 * Replaces every occurrence of from; null stays null.
	 */
	public static String replace(String s, String from, String to) {
		return (s == null) ? null : s.replace(from, to);
	}

	/**
	 * Removes the given characters from both ends.
	 */
	public static String trim(String s, char[] chars) {
		String set = new String(chars);
		int start = 0;
		int end = s.length();
		while (start < end && set.indexOf(s.charAt(start)) >= 0) {
			start++;
		}
		while (end > start && set.indexOf(s.charAt(end - 1)) >= 0) {
			end--;
		}
		return s.substring(start, end);
	}

	/**
	 * Removes the characters of the given string from both ends.
	 */
	public static String trim(String s, String chars) {
		return trim(s, chars.toCharArray());
	}

	/**
	 * Splits at each of the delimiter characters, giving each delimiter as a token of its own;
	 * delimiters between a pair of quote characters do not split, and the quotes stay in their
	 * token. Empty tokens are not given.
	 */
	public static String[] tokenizeWithQuotedSections(String s, String delimiters, char quote) {
		List tokens = new ArrayList();
		StringBuffer token = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == quote) {
				quoted = !quoted;
			}
			if (!quoted && delimiters.indexOf(c) >= 0) {
				if (token.length() > 0) {
					tokens.add(token.toString());
					token.setLength(0);
				}
				tokens.add(String.valueOf(c));
			} else {
				token.append(c);
			}
		}
		if (token.length() > 0) {
			tokens.add(token.toString());
		}
		return (String[]) tokens.toArray(new String[tokens.size()]);
	}

	/**
	 * @return the SHA-256 digest of the text's UTF-8 bytes, in hexadecimal
	 */
	public static String getCryptoHash(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Replaces each character whose code is one of the unsafe bytes, or which is in unsafeChars
	 * (may be null), with the safe character; null stays null.
	 */
	public static String replaceUnsafeCharacters(String s, byte[] unsafe, char[] unsafeChars, char safe) {
		if (s == null) {
			return null;
		}
		String more = (unsafeChars == null) ? "" : new String(unsafeChars);
		StringBuffer result = new StringBuffer(s);
		for (int i = 0; i < result.length(); i++) {
			char c = result.charAt(i);
			boolean replace = more.indexOf(c) >= 0;
			for (int j = 0; !replace && j < unsafe.length; j++) {
				replace = c == (unsafe[j] & 0xff);
			}
			if (replace) {
				result.setCharAt(i, safe);
			}
		}
		return result.toString();
	}
}
