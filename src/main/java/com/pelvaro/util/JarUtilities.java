package com.pelvaro.util;

import com.pelvaro.io.streams.Streams;
import com.pelvaro.io.streams.jar.JarOutputStreamWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Provides JAR file functionality.
 */
public class JarUtilities
{
    /**
     * Extension used for JAR files
     */
    public static final String JAR_FILE_EXTENSION = ".jar";
    
    /**
     * Extension used for WAR files
     */
    public static final String WAR_FILE_EXTENSION = ".war";
    
    /**
     * Pipe the given JAR input stream to the stream held by the given output writer.
     * @param input The JAR input stream to be piped.
     * @param output Output stream to recieve the content of the JAR input stream.
     * @exception java.io.IOException If there is a problem reading or writing the stream content.
     */
    public static void pipe( JarInputStream input, JarOutputStreamWriter output ) throws IOException
    {
        // Write the existing manifest...
        Manifest manifest = input.getManifest();
        // A stream without a manifest is copied without one; its entries are still copied.
        if ( manifest != null )
        {
            output.writeManifest( manifest );
        }
        
        JarEntry entry;        
        while ( ( entry = input.getNextJarEntry() ) != null )
        {                        
            // Only the name is carried over, so size, CRC and compressed size are computed by the
            // output rather than taken from the source, which avoids a mismatch with the new
            // compression.
            JarEntry copy = new JarEntry(entry.getName());
            output.putNextEntry( copy );
            // JarInputStream reads end at the current entry's data, so this copies one entry only.
            Streams.pipe(input, output);                        
            output.closeEntry();            
        }        
    }
    
        
    /**
     * Extracts the contents of the given JAR file to the given target directory.
     * @param input The file to extract.
     * @param dest The directory where the extracted JAR contents should be unpacked.
     * @exception java.io.IOException If there is a problem reading or writing the WAR file.
     */
    public static void extract(JarInputStream input, String dest)
        throws IOException
    {
        JarUtilities.extract( input, new File( dest ) );
    }
    
    /**
     * Extracts the contents of the given JAR file to the given target directory.
     * @param input The file to extract.
     * @param dest The directory where the extracted JAR contents should be unpacked.
     * @exception java.io.IOException If there is a problem reading or writing the WAR file.
     * @exception java.lang.NullPointerException If any of the parameters are null.
     */
    public static void extract(final JarInputStream input, final File dest)
        throws IOException
    {        
        Validators.assertNotNull(input);
        Validators.assertNotNull(dest);
        
        // The canonical form resolves "..", symbolic links and redundant separators, so the check
        // below compares real locations.
        String destPath = dest.getCanonicalPath();
        for ( JarEntry entry = input.getNextJarEntry(); entry != null; entry = input.getNextJarEntry() )
        {
            File entryOutput = new File(dest, entry.getName());
            // Reject entries which would resolve outside the target directory...
            String entryPath = entryOutput.getCanonicalPath();
            // The separator suffix stops a sibling such as "/out2" from matching "/out"; an entry
            // that resolves to dest itself is allowed.
            if ( !entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator) )
            {
                // Extraction stops here; files already written for earlier entries remain.
                throw new IOException("Entry " + entry.getName() + " is outside of the target directory");
            }
            if ( entry.isDirectory() )
            {
                // Ensure we create any directories for zero length file entries...
                if (!entryOutput.exists())
                {
                    // Directory entries only create directories; an existing path is left
                    // untouched.
                    entryOutput.mkdirs();
                }
            }
            else
            {
                // Reads only to the end of this entry, leaving input positioned for the next
                // getNextJarEntry.
                extractFile(input, entryOutput);
            }            
        }
    }

    /**
     * Extracts the contents of the given JAR file input stream to the file specified at dest.
     * If the directory for the destination file does not exist, it is created.
     * @param input The file to extract.
     * @param dest The file where the extracted JAR contents should be unpacked.
     * @exception java.io.IOException If there is a problem reading or writing the WAR file.
     */
    private static void extractFile(JarInputStream input, File dest)
        throws IOException
    {
        Validators.assertNotNull(input);
        Validators.assertNotNull(dest);
        
        File parentDir = dest.getParentFile();
        // Entries can arrive before, or without, an entry for their directory, so parents are
        // created on demand.
        if ( !parentDir.exists() )
        {
            parentDir.mkdirs();            
        }
            
        FileOutputStream destStream = null;
        try
        {
            destStream = new FileOutputStream(dest);
            // An existing file at dest is overwritten.
            Streams.pipe( input, destStream );
        }
        finally
        {
            // Only the file stream is closed; input stays open for the following entries.
            Streams.close(destStream);
        }
    }

    /**
     * Creates a new JAR file from the contents of a given directory. Similar
     * functionality to the jar command with the "cf" options.
     * @param dir Directory to use as the basis for the JAR.
     * @param target The path where the constructed JAR should be created.
     * @exception java.io.IOException If there is a problem reading or writing the WAR file.
     */
    public static void createJarFromDirectory(File dir, File target) throws IOException
    {
        Validators.assertNotNull(dir);
        Validators.assertNotNull(target);
        
        if (!dir.isDirectory())
        {
            throw new IllegalArgumentException("Parameter " +  dir.getPath() + " was not a directory");
        }
        
        JarOutputStream jos = null;
        try
        {
            jos = new JarOutputStream(new FileOutputStream(target));
            // An empty entry name makes the directory's children top-level entries, with no entry
            // for dir itself.
            JarUtilities.addToJarFile(jos, "", dir);
        }
        finally
        {
            // Closing the JarOutputStream also finishes the archive and writes its central
            // directory.
            Streams.close(jos);
        }
        
    }
    
    /**
     * Appends the contents of fileName into the given output stream with
     * the given entry name.  If the output stream has no
     * corresponding entry, one is created. 
     * @param jos The jar output stream the add contents to
     * @param entryName the full entry name (including path) to create in the jar output stream. Forward slashes, "/", are always used as the path separator for this entry name.
     * @param fileName The name (with full path) of the file to add.
     * @exception java.io.IOException If there is a problem reading or writing the WAR file.
     */
    public static void addToJarFile(JarOutputStream jos, String entryName, String fileName)
        throws IOException
    {
        Validators.assertNotNull(fileName);
        
        JarUtilities.addToJarFile(jos, entryName, new File(fileName));
    }
    
    /**
     * Appends the contents of the fileToAdd into the given output stream with
     * the given entry name.  If the output stream has no
     * corresponding entry, one is created. 
     * @param jos The jar output stream the add contents to
     * @param entryName the full entry name (including path) to create in the jar output stream. Always use forward slashes, "/", for this entry names path separtaor.
     * @param fileToAdd The file name (with full path) of the file to add.
     * @exception java.io.IOException If there is a problem reading or writing the WAR file.
     */
    public static void addToJarFile(JarOutputStream jos, String entryName, File fileToAdd)
        throws IOException
    {
        // Each public call gets its own set, so duplicate directory entries are suppressed only
        // within one call.
        JarUtilities.addToJarFile(jos, entryName, fileToAdd, new HashSet());
    }

    private static void addToJarFile(JarOutputStream jos, String entryName, File fileToAdd, Set jarDirs)
        throws IOException
    {
        Validators.assertNotNull(jos);
        Validators.assertNotNull(entryName);
        Validators.assertNotNull(fileToAdd);
        Validators.assertNotNull(jarDirs);
        
        if (fileToAdd.isDirectory())
        {
            // Ensure jar directory entries are uniquely added before spidering...
            if (entryName.length() != 0)
            {
                // Skipped for the root so no "/" entry is written; other directories get their
                // entry before their children.
                addDirToJarFile(jos, entryName, jarDirs);
            }
            
            // listFiles returns null on an I/O error, and that directory's children are then
            // skipped; its order is unspecified, so entry order can differ between runs.
            File[] files = fileToAdd.listFiles();
            if (files != null)
            {
                for (int i=0; i < files.length; i++)
                {
                    if (entryName.length() == 0)
                    {
                        addToJarFile(jos, files[i].getName(), files[i], jarDirs);
                    }
                    else
                    {
                        // File.separator is turned into "/" by normalizeEntry before any entry is
                        // written, e.g. "lib\a.jar" becomes "lib/a.jar".
                        addToJarFile(jos, entryName + File.separator + files[i].getName(), files[i], jarDirs);
                    }
                }
            }
        }
        else
        {
            FileInputStream fileIS = null;
            try
            {
                fileIS = new FileInputStream(fileToAdd);
                addToJarFile(jos, entryName, fileIS);
            }
            finally
            {
                Streams.close(fileIS);
            }
        }
    }
    
    private static void addDirToJarFile(JarOutputStream jos, String entryName, Set jarDirs) throws IOException
    {
        entryName = normalizeEntry(entryName);
        // The trailing "/" marks a ZIP directory entry: "lib\ext" becomes "lib/ext/".
        if (!entryName.endsWith("/"))
        {
            entryName = entryName + '/';
        }
        // Names are stored normalized, so a directory reached twice is written once; a repeated
        // entry name would make putNextEntry throw a ZipException.
        if (!jarDirs.contains(entryName))
        {
            jarDirs.add(entryName);
            // No closeEntry follows; the next putNextEntry or the close of jos ends this entry.
            jos.putNextEntry(new JarEntry(entryName));
        }        
    }
    
    public static void addToJarFile(JarOutputStream jos, String entryName, InputStream is) throws IOException
    {
        entryName = JarUtilities.normalizeEntry(entryName);
        jos.putNextEntry(new JarEntry(entryName));
        // The entry is left open until the next putNextEntry or the close of jos.
        Streams.pipe(is, jos);
    }
        
    private static String normalizeEntry(String entryName)
    {
        Validators.assertNotNull(entryName);
        
        // Only backslashes change; every other character passes through.
        return entryName.replace('\\', '/');
    }
}
