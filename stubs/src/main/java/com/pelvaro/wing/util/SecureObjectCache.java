// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.util;

import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds objects under keys that cannot be guessed, so a key handed to a client names one object
 * and gives no way to reach another.
 */
public class SecureObjectCache {

	private static final int KEY_BYTES = 16;

	private final Map objects;
	private final SecureRandom random = new SecureRandom();

	/**
	 * @param initialCapacity the number of objects the cache is first sized for
	 */
	public SecureObjectCache(int initialCapacity) {
		objects = new Hashtable(initialCapacity);
	}

	/**
	 * @return the new key of the object: random hexadecimal digits
	 */
	public synchronized String put(Object object) {
		String key;
		do {
			byte[] bytes = new byte[KEY_BYTES];
			random.nextBytes(bytes);
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				hex.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
			}
			key = hex.toString();
		} while (objects.containsKey(key));
		objects.put(key, object);
		return key;
	}

	/**
	 * @return the object put under the key, or null
	 */
	public Object get(String key) {
		return key == null ? null : objects.get(key);
	}
}
