/*
 * Makes sure a path ends in ".war" before it goes to the inherited writable-file check.
 */
package com.pelvaro.wi.deployment.validation;

import com.pelvaro.util.Validators;
import com.pelvaro.validation.ValidationException;
import com.pelvaro.validation.WritableFilePathValidator;

public class WritableWarFilePathValidator extends WritableFilePathValidator
{

    private static final String WAR_FILE_EXTENSION = ".war";

    public String validate(String string) throws ValidationException
    {
        Validators.assertNotNull(string);

        string = string.trim();

        if (!string.endsWith(WAR_FILE_EXTENSION))
        {
            // The suffix test is case-sensitive, so "app" becomes "app.war" and "app.WAR" becomes
            // "app.WAR.war".
            return super.validate(string + WAR_FILE_EXTENSION);
        }

        return super.validate(string);
    }

}
