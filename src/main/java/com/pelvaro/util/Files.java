package com.pelvaro.util;

import java.io.File;

/**
 * General file/directory operations.
 */
public class Files
{
    /**
     * Deletes a directory and all its sub directories and files.
     * @param dir Full path to the directory to be deleted.
     * @return true of the directory was successfully deleted.
     */
    public static boolean deleteDirectory( String dir )
    {
        return Files.deleteDirectory( new File( dir ) );
    }

    /**
     * Deletes a directory and all its sub directories and files.
     * @param dir Handle for the directory to be deleted.
     * @return true of the directory was successfully deleted.
     */
    public static boolean deleteDirectory( File dir )
    {
        // A null dir throws here, before anything is deleted.
        Validators.assertNotNull(dir);
        
        boolean result = true;

        // First check for content we need to delete...
        File[] contents = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read; only dir.delete()
        // is then attempted.
        if ( contents != null )
        {
            // The loop stops at the first child that fails to delete, leaving the remaining
            // children in place.
            for ( int i = 0; ( result && i < contents.length ); i++ )
            {
                if ( contents[i].isDirectory() )
                {
                    // Subdirectories are emptied first because File.delete removes only empty
                    // directories.
                    result = Files.deleteDirectory( contents[i] );
                }
                else
                {
                    result = contents[i].delete();
                }
            }
        }

        // Now we can delete this directory...
        result = dir.delete();
        return result;
    }
    
    /**
     * Returns the name portion of a file path, excluding 
     * the extension.
     * @param path The path to the file.
     * @return The name portion of the file path, without the extension.
     */
    public static String getNameWithoutExtension(String path)
    {
        return getNameWithoutExtension(new File(path));
    }
    
    /**
     * Returns the name portion of a file, excluding the extension.
     * @param file The file handle to use.
     * @return The name portion of the file, without the extension.
     */
    public static String getNameWithoutExtension(File file)
    {
        Validators.assertNotNull(file);
        
        String result = file.getName();
        // Only the last dot counts: "a.tar.gz" gives "a.tar", "readme" is returned whole, and
        // ".profile" gives "".
        int dotPosition = result.lastIndexOf(".");
        if ( dotPosition > -1 )
        {
            result = result.substring(0, dotPosition);
        }
    
        return result;        
    }    
}
