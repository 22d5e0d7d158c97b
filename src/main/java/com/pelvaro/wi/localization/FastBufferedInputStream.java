package com.pelvaro.wi.localization;

import java.io.IOException;
import java.io.InputStream;

/**
 * A faster buffered-reading input stream object - 16K input buffering.
 * Supports reading a single byte only at the moment.
 */
class FastBufferedInputStream {

    private static final int BUF_SIZE = 16 * 1024;
    private InputStream in;
    private byte[] buf;
    private int ptr;
    private int count;

    public FastBufferedInputStream(InputStream strm) {
        in = strm;
        buf = new byte[BUF_SIZE];
        ptr = 0;
        count = 0;
    }

    public int read() throws IOException {
        // is the buffer ready for us?
        if (ptr >= count) {
            // get a new buffer from the underlying stream
            count = in.read(buf);
            // count < 1 covers end of stream (-1) and an empty read. ptr is left alone, so the
            // next call reads again.
            if (count < 1) {
                return -1;
            }
            ptr = 0;
        }

        int retval = (int)buf[ptr++];
        // Masking maps bytes 0x80..0xFF to 128..255, so only end of stream returns -1.
        retval = retval & 0xFF;
        return retval;
    }

    public void close() throws IOException {
        if (in == null) {
            return;
        }
        in.close();
        in = null;
        buf = null;
    }

}
