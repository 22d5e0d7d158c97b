package com.pelvaro.wi.deployment.transformation;

import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterDecorator;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

/**
 * <p>
 * Transformer which transforms filenames of <i>*.default</i> to <i>*</i>. That is - removes the suffix of
 * <i>.default</i>.
 * 
 * <p>
 * This is useful because this is the way the template configuration in WI is provided.
 * 
 * 
 */
public class DotDefaultSuffixRemovalRenamingTransformer implements JarOutputStreamWriterTransformer {

    /**
     * The greedy group keeps everything before the last ".default", so
     * "WEB-INF/weblogic.xml.default" becomes "WEB-INF/weblogic.xml" and "a.default.default"
     * becomes "a.default". Only an exact trailing suffix matches, so "x.defaults" is left alone.
     */
    private static String NAME_REGEXP = "^(.*)\\.default$";
    private static Pattern namePattern = Pattern.compile(DotDefaultSuffixRemovalRenamingTransformer.NAME_REGEXP);

    /**
     * Constructor.
     * 
     * @param map
     */
    public DotDefaultSuffixRemovalRenamingTransformer(Map map) {
    }

    /**
     * @see com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer#transform(com.pelvaro.io.streams.jar.JarOutputStreamWriter)
     */
    public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
        // The answer map is not used. Renaming depends only on the entry name.
        return new Renamer(writer, null);
    }

    /**
     * This is the class responsible for renaming of the files in the jar.
     */
    private class Renamer extends JarOutputStreamWriterDecorator {
        public Renamer(JarOutputStreamWriter writer, Map map) {
            super(writer);
        }

        /**
         * @see com.pelvaro.io.streams.jar.JarOutputStreamWriterDecorator#putNextEntry(java.util.zip.ZipEntry)
         */
        public void putNextEntry(ZipEntry e) throws IOException {
            Matcher matcher = namePattern.matcher(e.getName());
            if (matcher.matches()) {
                // The new entry carries only the new name. The original entry's time, size and
                // other attributes are not copied.
                e = new ZipEntry(matcher.group(1));
            }

            super.putNextEntry(e);
        }
    }

}
