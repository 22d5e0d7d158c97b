/*
 * Static helpers that turn stored strings into model values: comma-separated lists into arrays,
 * and Y/N flags into booleans and back.
 */
package com.pelvaro.wi.mvc.models;

import java.util.StringTokenizer;

public class ModelUtils {
    /**
     * StringTokenizer skips empty fields and keeps spaces, so "a,,b" gives ["a","b"] and "a, b"
     * gives ["a"," b"]. Null gives an empty array.
     */
    public static String[] readCsvs(String csvs) {
        String[] result;
        if(csvs != null) {
            StringTokenizer st = new StringTokenizer(csvs, ",");
            final int count = st.countTokens();
            result = new String[count];
            for (int i = 0; i < count; i++) {
                result[i] = st.nextToken();
            }     
        } else {
            result = new String[0];
        }
        return result;
    }
    
    public static boolean readBoolean(String string) {
        return readBoolean(string, false);
    }
    
    /**
     * Only the first character counts, compared without case. With defaultTrue, anything not
     * starting with N is true, so "x" is true. Otherwise only a Y start is true, so "yes" is true
     * and "x" false. Null or empty returns defaultTrue.
     */
    public static boolean readBoolean(String string, boolean defaultTrue) {
        if((string != null) && (string.length() > 0)) {
            if(defaultTrue) {
                return (string.substring(0, 1).equalsIgnoreCase("N") == false);
            } else {
                return string.substring(0, 1).equalsIgnoreCase("Y");
            }
        } else {
            return defaultTrue;
        }
    }
    
    public static String writeBoolean(boolean bool) {
        return bool ? "Y" : "N";
    }
}
