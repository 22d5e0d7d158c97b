package com.pelvaro.validation;

import java.io.File;

/**
 * Accepts the path of a file that can be written: an existing writable file, or a new file in an
 * existing writable directory. Returns the absolute path.
 */
public class WritableFilePathValidator implements StringValidator
{
    public String validate(String string) throws ValidationException
    {
        // Trims before resolving, so " out.txt " becomes the absolute path of out.txt against the
        // working directory; a null string throws NullPointerException here.
        File file = new File(string.trim()).getAbsoluteFile();
        if (file.isDirectory())
        {
            throw new ValidationException("invalid.file.path");
        }
        File dir = file.getParentFile();
        // An existing file needs only its own write permission; a new one needs a parent that
        // exists, is a directory and can be written. A null parent counts as inaccessible.
        if (file.exists() ? !file.canWrite() : (dir == null || !dir.isDirectory() || !dir.canWrite()))
        {
            throw new ValidationException("inaccessible.file.path");
        }
        return file.getPath();
    }
}
