/*
 * Holds the outcome of TokenizedPath.getAncestry: whether the source path lies below or above the
 * target, and the tokens that separate the two paths.
 */
package com.pelvaro.wi.util.path;

/**
 * A class which stores answers to questions about one folder's relationship to another
 */

public class PathAncestry
{
    private boolean isDescendant;
    private boolean isAncestor;
    private TokenizedPath separatingPath;

    PathAncestry(final boolean isDescendant, final boolean isAncestor, final TokenizedPath separatingPath)
    {
        this.isDescendant = isDescendant;
        this.isAncestor = isAncestor;
        this.separatingPath = separatingPath;
    }

    public boolean isDescendant()
    {
        return isDescendant;
    }


    public boolean isAncestor()
    {
        return isAncestor;
    }

    /**
     * Neither flag being set means both paths matched token for token, ignoring case.
     */
    public boolean isEquals()
    {
        return !(isDescendant || isAncestor);
    }


    public TokenizedPath getSeparatingPath()
    {
        return separatingPath;
    }
}
