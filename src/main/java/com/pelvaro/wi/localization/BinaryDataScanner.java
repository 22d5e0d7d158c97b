package com.pelvaro.wi.localization;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
* This class extracts data of a given format from binary files
*/
public class BinaryDataScanner {
    /**
     * A two-state scanner: SCAN_PREFIX matches the prefix byte by byte, and SCAN_VERSION collects
     * digits and dots. The state lives in fields, so one instance runs one scan at a time, and
     * scanInternal() resets it before it starts.
     */
    private static final int SCAN_PREFIX = 1;
    private static final int SCAN_VERSION = 2;
    
    private int scanState = SCAN_PREFIX;
    private int prefixMatchIndex = 0;
    private int numDots = 0;
    private StringBuffer output;
    
    /**
     * Tries to extract an arbitrary character sequence out of an input stream.
     * The sequence must be in the form <code>"prefix N.N.N"</code> or
     * <code>"prefix N.N.N.N"</code>, where each N is a non-negative decimal
     * integer, according to the rules described in scanInternal().
     * 
     * If no such sequence is found within the input stream, the extraction
     * returns <code>null</code>. The input stream is closed afterwards.
     * 
     * @param inStream
     * @param prefix The string before the sequence of numbers. This usually 
     * represents the name of the product/service, etc.
     * @return A string representation of the number found, <code>null</code> 
     * if no such sequence of number is found
     */
    public String extractVersion(InputStream inStream, String prefix) {
        FastBufferedInputStream in = null;
        String ret = null;

        in = new FastBufferedInputStream(inStream);
        
        ret = scanInternal(in, prefix);

        if (in != null) {
            try {
                // Closing the wrapper also closes inStream. A close failure is ignored because the
                // result is already known.
                in.close();
            } catch (IOException ignore) {
            }
        }

        return ret;
    }


    /**
     * Tries to extract an arbitrary character sequence out of a Zip input 
     * stream holding Zip entries. The sequence must be in the form 
     * <code>"prefix N.N.N"</code> or <code>"prefix N.N.N.N"</code> where
     * each N is a non-negative decimal integer according to the rules
     * described in scanInternal(). The first entry containing such a
     * sequence provides the result.
     * 
     * If the whole format is not found within the Zip input stream, or an
     * invalid Zip input stream is given, this method returns <code>null</code>.
     * @param inStream
     * @param prefix The string before the sequence of numbers. This usually 
     * represents the name of the product/service, etc.
     * @return A string representation of the number found, <code>null</code> 
     * if no such sequence of number is found
     */
    public String extractZipVersion(InputStream inStream, String prefix) {
        ZipInputStream zipIn = null;
        try {
            zipIn = new ZipInputStream(inStream);
            // One buffered wrapper serves every entry. This works because an entry that yields no
            // version is read until read() returns -1, so the buffer is empty when the next entry
            // starts.
            FastBufferedInputStream in = new FastBufferedInputStream(zipIn);

            String ret = null;
            ZipEntry ent = null;
            while(null != (ent = zipIn.getNextEntry())) {
                try {
                    ret = scanInternal(in, prefix);
                    if (null != ret) {
                        return ret;
                    }
                } finally {
                    // This also runs when a version is returned, before the outer finally closes
                    // the Zip stream.
                    zipIn.closeEntry();
                }
            }
        } catch (IOException ignore) {
            // A corrupt or non-Zip stream ends up here and yields null instead of an error.
            return null;
        } finally {
            if(null != zipIn) {
                try {
                    zipIn.close();
                } catch (IOException ignore) {
                    // do nothing
                }
            }
        }
        return null;
    }


    /**
     * Performs the actual scan for the requested data format. This method
     * captures a character sequence from the input stream in the form
     * <code>"prefix N.N.N"</code> or <code>"prefix N.N.N.N"</code> where
     * each N is a non-negative decimal integer.
     * 
     * The scan ends at the first such sequence, once it is followed by a
     * character that is neither a digit nor a dot. A sequence with fewer or
     * more numbers is discarded and the search for the prefix starts over.
     * 
     * @param in An input stream to read from.
     * @param prefix The prefix part of the sequence described above.
     * @return A character sequence (String) scanned. This can be null
     * if no match is found.
     */
    private String scanInternal(FastBufferedInputStream in, String prefix) {
        // Each input byte (0..255) is compared with a prefix char, so only prefix chars up to
        // U+00FF can match. An empty prefix throws ArrayIndexOutOfBoundsException at
        // prefixArray[0].
        char[] prefixArray = prefix.toCharArray();
        boolean done = false;
        int ch;

        try {
            reset();

            do {
                ch = in.read();

                switch (scanState) {
                    case SCAN_PREFIX:
                        // collects PREFIX
                        if ( ch == prefixArray[prefixMatchIndex]) {
                            prefixMatchIndex++;
                            if (prefixMatchIndex == prefixArray.length) {
                                scanState = SCAN_VERSION;
                            }
                        } else {
                            // failed to match the string, let's start over
                            // this check avoids first character's redundant
                            // evaluation
                            prefixMatchIndex = (ch == prefixArray[0]) ? 1 : 0;
                        }
                        break;
                    case SCAN_VERSION:
                        // collects version
                        if (Character.isDigit((char)ch)) {
                            output.append((char)ch);
                            break;
                        } else if (ch == (int)'.') {
                            // this dot is legitimate only if what we have
                            // already seen is a digit
                            if (output.length() == 0 
                            || !Character.isDigit(
                            output.charAt(output.length() -1))
                            ) {
                                // not a digit, let's start over
                                reset();
                                break;
                            } else { // Yes, digit we have
                                // A fourth dot is still stored (numDots becomes 4), but the
                                // terminator test below rejects four dots. A fifth dot restarts
                                // the search.
                                if(numDots > 3) { 
                                    reset();
                                } else {
                                    output.append((char)ch);
                                    numDots++;
                                }
                            }
                            break;
                        } else {
                            // an encounter of unexpected character, which
                            // can indicate one of the following:
                            // 1. at this point what we've got may suffice
                            // 2. we're in the middle of a false format
                            
                            // accept N.N.N or N.N.N.N ending with a digit
                            if ((numDots == 2 || numDots == 3)
                                && Character.isDigit(output.charAt(output.length() - 1))
                                ) 
                            {
                                // End of stream (-1) also reaches this branch, so a version at the
                                // very end of the input is accepted.
                                done = true;
                                break;
                            } else {
                                // we did not meet the minimum groundwork that 
                                // qualifies as PREFIX + VERSION (N.N.N)
                                reset();

                                // this check avoids first character's redundant
                                // evaluation
                                prefixMatchIndex = (ch == prefixArray[0]) ? 1 : 0;
                                if (prefixMatchIndex == prefixArray.length) {
                                    scanState = SCAN_VERSION;
                                }
                                
                                break;
                            }
                        }
                    // Every case above ends in break, so control only gets here when scanState
                    // holds neither known state.
                    default:
                        throw new IllegalStateException("invalid scanState");
                } // end of switch
            } while (!done && (ch != -1));
        } catch (FileNotFoundException ignore) {
            return null;
        } catch (IOException ignore) {
            return null;
        }

        // Without a terminated match, any partly collected version is dropped.
        return (done == true) ? output.toString() : null;
    }
    
    /**
     * This returns to prefix matching with an empty output buffer. A caller that restarts on the
     * current byte must set prefixMatchIndex after calling this.
     */
    private void reset() {
        scanState = SCAN_PREFIX;
        prefixMatchIndex = 0;
        numDots = 0;
        output = new StringBuffer();
    }

}
