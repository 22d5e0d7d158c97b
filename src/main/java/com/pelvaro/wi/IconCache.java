/*
 * Stores icons in a SecureObjectCache and returns string keys that getIcon later uses to fetch
 * them.
 */
package com.pelvaro.wi;

import com.pelvaro.wing.Icon;
import com.pelvaro.wing.util.SecureObjectCache;

public final class IconCache
{
    private SecureObjectCache objCache;

    public IconCache()
    {
        objCache = new SecureObjectCache(16);
    }

    public String putIcon(Icon icon)
    {
        return objCache.put(icon);
    }

    public synchronized Icon getIcon(String key)
    {
        // The cache returns a plain object, so this cast expects a key that putIcon issued.
        return (Icon) objCache.get(key);
    }
}
