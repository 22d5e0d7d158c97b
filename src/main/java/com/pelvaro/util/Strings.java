/*
 * String helpers for repeating a string, greedy word wrapping and joining with a delimiter.
 */
package com.pelvaro.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Strings
{
    /**
     * A count of zero gives an empty string, and a negative count makes the StringBuffer
     * constructor throw NegativeArraySizeException.
     */
    public static String generate( String string, int count )
    {
        StringBuffer buffer = new StringBuffer(string.length() * count);
        for (int i=1; i <= count; i++)
        {
            buffer.append(string);
        }
        return buffer.toString();
    }
    
    /**
     * Words are packed greedily, and a line only takes the next word while its current length plus
     * that word is less than length. This leaves room for the space, so for words "ab" and "cd"
     * with length 5, the check 2+2=4<5 gives "ab cd" of exactly 5 chars. Empty input yields a
     * single empty line.
     */
    public static String[] flow( String string, int length )
    {
        String[] words = string.trim().split("\\s+");
        int wordIndex = 0;
        
        List result = new ArrayList();
        while ( wordIndex < words.length )
        {
            // A word longer than length gets a line of its own rather than being split.
            if ( words[wordIndex].length() > length )
            {
                // NB The word is longer than the allowed length, intending to exceed on this line
                result.add(words[wordIndex]);
                wordIndex++;
                continue;
            }
        
            StringBuffer buffer = new StringBuffer();
            buffer.append(words[wordIndex]);
            
            wordIndex++;
            while ( wordIndex < words.length && ( buffer.length() + words[wordIndex].length() < length ) )
            {
                buffer.append(" ");
                buffer.append(words[wordIndex]);
                wordIndex++;
            }
            result.add(buffer.toString());
        }
        
        return (String[])result.toArray(new String[0]);
        
    }
    
    public static String[] flow( String string, int length, boolean preserveLines )
    {
        if ( preserveLines )
        {
            List result = new ArrayList();
            
            // Splits only on "\n", so trailing empty lines are dropped and each blank interior
            // line becomes one empty output line.
            String[] lines = string.split("\\n");
            for ( int i=0; i < lines.length; i++ )
            {
                result.addAll( Arrays.asList(Strings.flow(lines[i], length)) );
            }
            
            return (String[])result.toArray(new String[0]);
        }
        else
        {
            return Strings.flow(string, length);
        }
    }
    
    public static String join( String[] strings, String delimiter )
    {
        switch(strings.length)
        {
        case 0:
            return "";
        case 1:
            return strings[0];
        default:
            StringBuffer buffer = new StringBuffer(strings[0]);
            for ( int i=1; i < strings.length; i++ )
            {
                buffer.append(delimiter);
                buffer.append(strings[i]);
            }
            return buffer.toString();
        }
    }

}
