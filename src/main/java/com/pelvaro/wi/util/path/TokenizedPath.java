package com.pelvaro.wi.util.path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class breaks down a path into "tokens" and then allows simple operations
 * to be performed on paths
 */
public class TokenizedPath
{
    private String pathSeparator;
    private List pathAsList = new ArrayList();

    /**
     * Construct a blank TokenizedPath
     */
    public TokenizedPath(final char pathSeparator)
    {
        this.pathSeparator = String.valueOf(pathSeparator);
    }

    /**
     * Construct a TokenizedPath from the given path using the given separator to
     * determine token boundaries. The construction is <strong>non strict</strong> 
     */
    public TokenizedPath(final String path, final char pathSeparator)
    {
        this.pathSeparator = String.valueOf(pathSeparator);
        try
        {
            buildTokenizedPath(path, false);
        }
        catch (InvalidPathException e)
        {
            // Intentionally ignored - can't be thrown from
            //non strict mode.
        }
    }

    /**
     * Construct a TokenizedPath from the given path using the given separator to
     * determine token boundaries.
     * @param path the path as a string.
     * @param pathSeparator the separator character between tokens
     * @param strict whether tokens with leading or trailing spaces are rejected
     * @throws InvalidPathException if the path is illegal or malformed
     */
    public TokenizedPath(final String path, final char pathSeparator,
                         final boolean strict) throws InvalidPathException
    {
        this.pathSeparator = String.valueOf(pathSeparator);
        buildTokenizedPath(path, strict);
    }

    /**
     * Construct a TokenizedPath from the contents of another
     */
    public TokenizedPath(final TokenizedPath other)
    {
        pathSeparator = other.pathSeparator;
        // Copies the token list so later appends to this path leave the other untouched.
        pathAsList.addAll(other.pathAsList);
    }

    /**
     * Construct a TokenizedPath from the contents of another, appending the tokens
     * of the given string non strictly
     */
    public TokenizedPath(final TokenizedPath other, final String stringToAppend)
    {
        this(other);
        try
        {
            buildTokenizedPath(stringToAppend, false);
        }
        catch (InvalidPathException ignored)
        {
        }
    }


    public TokenizedPath(final TokenizedPath other, final String stringToAppend, boolean strict)
            throws InvalidPathException
    {
        this(other);
        buildTokenizedPath(stringToAppend, strict);
    }

    /**
     * Construct a tokenized path from another path, appending the second path to the first.
     */
    public TokenizedPath(final TokenizedPath root, final TokenizedPath other)
    {
        this(root);
        pathAsList.addAll(other.pathAsList);
    }

    /**
     * Format this tokenized path as a string, using the original separator character
     */
    public String toString()
    {
        // Every constructor stores a one-character separator, so charAt(0) recovers it.
        return toString(pathSeparator.charAt(0));
    }

    /**
     * Format this tokenized path as a string using the character given as the separator
     * between tokens
     */
    public String toString(final char separator)
    {
        StringBuffer string = new StringBuffer();
        Object nextItem;
        for (Iterator iterator = pathAsList.iterator(); iterator.hasNext();)
        {
            nextItem = iterator.next();
            string.append(nextItem);
            // Separators go only between tokens, so a blank path formats as an empty string.
            if (iterator.hasNext())
            {
                string.append(separator);
            }
        }
        return string.toString();
    }

    public boolean equals(final Object other)
    {
        if (other instanceof TokenizedPath)
        {
            final TokenizedPath otherPath = (TokenizedPath) other;
            // The separator takes part in equality, so the same tokens under different separators
            // are unequal, and hashCode mixes both to stay consistent.
            return otherPath.pathAsList.equals(this.pathAsList)
                   && otherPath.pathSeparator.equals(this.pathSeparator);
        }
        return false;
    }

    public int hashCode()
    {
        return pathSeparator.hashCode() ^ pathAsList.hashCode();
    }

    public boolean isBlank()
    {
        return pathAsList.isEmpty();
    }

    public boolean hasParent()
    {
        // A single-token path has no parent, so getParent throws for it as well as for a blank
        // path.
        return pathAsList.size() > 1;
    }

    public TokenizedPath getParent()
    {
        if(!hasParent())
        {
            throw new IllegalStateException("No parent node");
        }
        // Copies the prefix into a new list, so the parent does not share storage with this path.
        return new TokenizedPath(pathAsList.subList(0, pathAsList.size() - 1), pathSeparator);
    }

    public String getLeafName()
    {
        if(isBlank()) return "";
        return (String)pathAsList.get(pathAsList.size() - 1);
    }

    public String getRootName()
    {
        if(isBlank()) return "";
        return (String)pathAsList.get(0);
    }

    /**
     * Work out the ancestry of this path (source) and another path (target), returning an object 
     * indicating exactly how the two paths are related.
     * @param path
     * @return a non null PathAncestry object unless this path is not remotely connected
     *         with the target path
     */
    public PathAncestry getAncestry(final TokenizedPath path)
    {
        int i = 0;
        int j = 0;
        boolean connected = true;
        // Tokens are compared ignoring case, although equals() is case-sensitive. A blank path on
        // either side leaves connected true, so it counts as an ancestor of every path.
        while (connected && i < path.pathAsList.size() && j < pathAsList.size())
        {
            connected = ((String)path.pathAsList.get(i++))
                    .equalsIgnoreCase((String)pathAsList.get(j++));
        }
        // The loop stops at the first mismatch, and any mismatch in the shared prefix makes the
        // paths unrelated, so null is returned.
        if (connected)
        {
            // This path is longer, so it is the descendant and the separating path holds its
            // remaining tokens. For example, a/b/c against A/b gives c.
            if (j < pathAsList.size())
            {
                return new PathAncestry(true, false, new TokenizedPath(pathAsList.subList(j,
                                                                                          pathAsList.size()),
                                                                       pathSeparator));
            }
            else if (i < path.pathAsList.size())
            {
                return new PathAncestry(
                        false,
                        true,
                        new TokenizedPath(path.pathAsList.subList(i, path.pathAsList.size()),
                                          pathSeparator));
            }
            else
            {
                // Same length with no mismatch means equal paths with a blank separating path.
                return new PathAncestry(false, false, new TokenizedPath(pathSeparator));
            }
        }
        return null;
    }

    // --------------------Private methods--------------------------------------

    private TokenizedPath(final String separator)
    {
        pathSeparator = separator;
    }

    private TokenizedPath(final List pathBits, final String pathSeparator)
    {
        this.pathAsList.addAll(pathBits);
        this.pathSeparator = pathSeparator;
    }

    /**
     * Split the path into tokens and append them to this path.
     * @param path the path as a string
     * @param strict whether tokens with leading or trailing spaces are rejected
     * @throws InvalidPathException if a token is rejected in strict mode
     */
    private void buildTokenizedPath(final String path, boolean strict)
            throws InvalidPathException
    {
        // StringTokenizer drops empty tokens, so both a//b/ and /a/b yield [a, b], and leading,
        // trailing or doubled separators vanish.
        StringTokenizer tokenizer = new StringTokenizer(path, pathSeparator);

        while (tokenizer.hasMoreTokens())
        {
            String nextToken = tokenizer.nextToken();
            // Strict mode rejects only spaces at a token's ends, and every other character is
            // accepted.
            if (strict && (nextToken.startsWith(" ") || nextToken.endsWith(" ")))
            {
                throw new InvalidPathException(nextToken);
            }
            pathAsList.add(nextToken);
        }
    }
}
