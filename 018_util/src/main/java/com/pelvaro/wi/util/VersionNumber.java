package com.pelvaro.wi.util;

import java.util.StringTokenizer;

/**
 * A VersionNumber object represents a version number consisting of integers separated
 * by delimiters.
 * 
 */

@SuppressWarnings("unchecked")
public class VersionNumber 
    implements Comparable
{
    /**
     * The default delimiter between version components.
     */
    public final static char DEFAULT_DELIMITER = 0x2e;
    
    private int components[];
    private String delimiterStr;
    
    /**
     * Initializes a VersionNumber by parsing a string representation.
     *
     * @param versionStr A string representation of the version number.  The default delimiter '.' is assumed.
     * @throws NumberFormatException If one of the version components is not an integer, or the number specified
     * is outside the valid domain (between -2147483648 and 2147483647).
     */
    public VersionNumber( String versionStr )
        throws NumberFormatException
    {
        // A maxComponents of -1 means every component is parsed.
        this( versionStr, -1, DEFAULT_DELIMITER );
    }
    
    /**
     * Initializes a VersionNumber by parsing a string representation.
     * 
     * @param versionStr A string representation of the version number.
     * @param delimiter A character delimiter for each component.
     * @throws NumberFormatException If one of the version components is not an integer, or the number specified
     * is outside the valid domain (between -2147483648 and 2147483647).
     */
    public VersionNumber( String versionStr, char delimiter )
        throws NumberFormatException
    {
        this( versionStr, -1, delimiter );
    }    
    
    /**
     * Initializes a VersionNumber by parsing a string representation.
     *
     * @param versionStr A string representation of the version number.  The default delimiter '.' is assumed.
     * @param maxComponents The maximum number of components to parse.
     * @throws NumberFormatException If one of the version components is not an integer, or the number specified
     * is outside the valid domain (between -2147483648 and 2147483647).
     */
    public VersionNumber( String versionStr, int maxComponents )
        throws NumberFormatException
    {
        this( versionStr, maxComponents, DEFAULT_DELIMITER );
    }
    
    /**
     * Initializes a VersionNumber by parsing a string representation.
     * 
     * @param versionStr A string representation of the version number.
     * @param maxComponents The maximum number of components to parse.
     * @param delimiter A character delimiter for each component.
     * @throws NumberFormatException If one of the version components is not an integer, or the number specified
     * is outside the valid domain (between -2147483648 and 2147483647).
     */
    public VersionNumber( String versionStr, int maxComponents, char delimiter )
        throws NumberFormatException
    {
        // The delimiter is kept so toString joins components with the same character they were
        // parsed with.
        this.delimiterStr = String.valueOf( delimiter );
        
        // StringTokenizer merges adjacent delimiters and drops empty tokens, so "1..2" gives [1,
        // 2] and an empty string gives no components.
        StringTokenizer st = new StringTokenizer( versionStr, delimiterStr );
        
        int count = st.countTokens();
        
        // With a limit, the extra tokens are neither parsed nor validated: "1.2.x" with
        // maxComponents 2 gives [1, 2] without error.
        if ( maxComponents != -1 && count >= maxComponents )
        {
            count = maxComponents;
        }
        
        this.components = new int[count];
        
        for ( int i = 0; i < count; i++ )
        {
            // A non-integer or out-of-range token throws NumberFormatException, and no object is
            // created.
            this.components[i] = Integer.parseInt( st.nextToken() );
        }
    }    
    
    /**
     * Initializes a VersionNumber from an array of components.
     * 
     * @param componentsArray An array of ints representing the components of the version number.
     */
    public VersionNumber( int componentsArray[] )
    {
        this( componentsArray, DEFAULT_DELIMITER );
    }
    
    /**
     * Initializes a VersionNumber from an array of components.
     * 
     * @param componentsArray An array of ints representing the components of the version number.
     * @param delimiter A character delimiter for each component.
     */
    public VersionNumber( int componentsArray[], char delimiter )
    {
        // The array is stored as given, so later changes to the caller's array are seen by this
        // object.
        this.components = componentsArray;
        this.delimiterStr = String.valueOf( delimiter );
    }
    
    /**
     * Retrieves a single component of this version number.
     * 
     * @param componentIndex the component to retrieve.
     * @return The value of the specified component.
     * @throws ArrayIndexOutOfBoundsException If the component index is outside the range of components for this number.
     */
    public int getComponent( int componentIndex )
        throws ArrayIndexOutOfBoundsException
    {
        return this.components[componentIndex];
    }
    
    /**
     * Retrieves the number of components within this version number.
     * 
     * @return The number of components within this version number.
     */
    public int getComponentCount()
    {
        return this.components.length;
    }
    
    /**
     * Compares two VersionNumer objects.
     * 
     * @param obj the VersionNumber to compare this object to.
     *
     * @return An integral value indicating the relationship between the two VersionNumber objects being compared.  
     * @throws ClassCastException If obj is not a VersionNumber object.
     */
    public int compareTo( Object obj )
        throws ClassCastException
    {
        if ( obj instanceof VersionNumber )
        {
            VersionNumber targetVersion = (VersionNumber)obj;
        
            // Missing components count as zero
            int maxComponents = this.components.length > targetVersion.components.length ?
                this.components.length : targetVersion.components.length;
                
            // Comparison is numeric per component and stops at the first difference. "1.2" vs
            // "1.10" gives -1, and "1.2" vs "1.2.0" gives 0 because missing components count as
            // zero.
            for ( int i = 0; i < maxComponents; i++ )
            {
                int thisComponent = i < this.components.length ? this.components[i] : 0;            
                int targetComponent = i < targetVersion.components.length ? targetVersion.components[i] : 0;
                
                if ( thisComponent < targetComponent )
                {
                    return -1;
                }
                else if ( thisComponent > targetComponent )
                {
                    return 1;
                }
            }
            
            return 0;
        }
        else
        {
            // A null or non-VersionNumber argument ends up here, since instanceof is false for
            // null.
            throw new ClassCastException();
        }
    }
    
    /**
     * Compares two VersionNumber objects.
     * 
     * @param obj A VersionNumber object to compare this object to.
     *
     * @return A boolean value indicating whether the two VersionNumer objects have the same values.  
     * If obj is not a VersionNumber object, the value returned will be false.
     */
    public boolean equals( Object obj )
    {
        try
        {
            // Equality follows compareTo, so "1.2" equals "1.2.0", and the delimiter is ignored.
            return this.compareTo( obj ) == 0;
        }
        catch ( ClassCastException cce )
        {
            return false;
        }
    }
    
    /**
     * Returns a hash code for this version number.
     * 
     * @return The hash code for this version number.
     */
    public int hashCode()
    {
        int hc = 0;
        
        for ( int i = 0; i < this.components.length; i++ )
        {
            // Trailing zero components add nothing to the XOR, so versions equal under compareTo
            // hash alike: "1.2" and "1.2.0" both give 1 ^ (2 << 1) = 5.
            hc ^= this.components[i] << i;
        }
        
        return hc;
    }
    
    /**
     * Returns a string representation of this VersionNumber object.
     * 
     * @return a string representation of this VersionNumber object in the form component1[delimiter]component2[delimiter]...
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        
        for ( int i = 0; i < this.components.length; i++ )
        {
            // The parsed form is normalised on output, so "1..2" prints as "1.2".
            buf.append( this.components[i] );
            
            if ( i < this.components.length - 1 )
            {
                buf.append( this.delimiterStr );
            }
        }
        
        return buf.toString();
    }
}
