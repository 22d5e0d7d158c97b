/*
 * Accepts a path only if it names an existing directory called "Citrix Receiver and Plug-ins", and
 * returns that directory's canonical form. Each failure raises ValidationException with a message
 * key.
 */
package com.pelvaro.wi.deployment.validation;

import com.pelvaro.util.Validators;
import com.pelvaro.validation.StringValidator;
import com.pelvaro.validation.ValidationException;

import java.io.File;
import java.io.IOException;

public class ClientsPathValidator implements StringValidator
{

    private static final String DIRECTORY_CLIENTS = "Citrix Receiver and Plug-ins";

    public ClientsPathValidator()
    {
        super();
    }

    public String validate(String string) throws ValidationException
    {
        Validators.assertNotNull(string);

        string = string.trim();

        // Strip trailing slash
        if (string.endsWith("\\") || string.endsWith("/"))
        {
            // Removes one trailing separator so the suffix test below works, turning
            // "C:\Apps\Citrix Receiver and Plug-ins\" into a path that ends in "Plug-ins".
            string = string.substring(0, string.length() - 1);
        }

        // Path must point to "Citrix Receiver and Plug-ins" dir
        if (!string.endsWith(DIRECTORY_CLIENTS))
        {
            // The match is case-sensitive and tests only the text, so a path ending in "citrix
            // receiver and plug-ins" is rejected here before the disk is checked.
            throw new ValidationException("invalid.directory.path");
        }

        File file = new File(string);
        try
        {
            if (!file.isDirectory())
            {
                throw new ValidationException("invalid.directory.path");
            }
            return file.getCanonicalPath();
        }
        catch (IOException e)
        {
            // getCanonicalPath can throw IOException, and it and isDirectory can throw
            // SecurityException; both map to the inaccessible key.
            throw new ValidationException("inaccessible.directory.path");
        }
        catch (SecurityException e)
        {
            throw new ValidationException("inaccessible.directory.path");
        }
    }

}
