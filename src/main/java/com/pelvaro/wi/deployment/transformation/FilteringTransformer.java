/*
 * Drops the jar entries that a ZipEntryIndicator rejects. transform wraps the writer in a
 * decorator that asks the filter on each putNextEntry and remembers the answer. Writes and
 * closeEntry then pass through only while that answer is true.
 */
package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterDecorator;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;

import java.io.IOException;
import java.util.zip.ZipEntry;

/**
 * <p>
 * Class which filters the files so they are not included in WAR producing process
 * </p>
 * 
 */
public class FilteringTransformer implements JarOutputStreamWriterTransformer {

    private ZipEntryIndicator filter;

    public FilteringTransformer(ZipEntryIndicator filter) {
        this.filter = filter;
    }

    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        return new FilteringWriter(writer, filter);
    }

    /**
     * @see JarOutputStreamWriterDecorator
     */
    private class FilteringWriter extends JarOutputStreamWriterDecorator {
        private ZipEntryIndicator filter;
        /**
         * Set by each putNextEntry and kept until the next one; it is false before the first
         * entry, so any data written then is dropped.
         */
        private boolean acceptInput;

        public FilteringWriter(JarOutputStreamWriter writer, ZipEntryIndicator filter) {
            super(writer);
            this.filter = filter;

        }

        public void closeEntry() throws IOException {
            if (acceptInput)
                super.closeEntry();
        }

        public void putNextEntry(ZipEntry e) throws IOException {
            // A true result keeps the entry; for example, the source filter returns false for
            // src/Foo.java, so neither its bytes nor its close reach the wrapped writer.
            acceptInput = filter.evaluate(e);
            if (acceptInput) {
                super.putNextEntry(e);
            }
        }

        public void write(int b) throws IOException {
            if (acceptInput)
                super.write(b);
        }

        public void write(byte[] b) throws IOException {
            if (acceptInput)
                super.write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            if (acceptInput)
                super.write(b, off, len);
        }
    }
}
