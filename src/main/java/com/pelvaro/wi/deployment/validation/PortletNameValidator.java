/*
 * Trims a portlet display name and accepts it when it is non-empty and at most 255 bytes in the
 * platform default charset.
 */
package com.pelvaro.wi.deployment.validation;

import com.pelvaro.util.Validators;
import com.pelvaro.validation.StringValidator;
import com.pelvaro.validation.ValidationException;

/**
 * Validates a portlet display name.
 */
public class PortletNameValidator implements StringValidator
{
    /**
     * Invalid portlet name.
     */
    public static final String INVALID_PORTLET_NAME = "validation.portlet.name.invalid";

    public PortletNameValidator()
    {
        super();
    }

    public String validate(
            String string)
            throws ValidationException
    {
        Validators.assertNotNull(string);

        string = string.trim();

        // Whitespace-only input trims to empty and fails. The limit counts bytes, so a
        // 200-character name made of two-byte characters (400 bytes) fails.
        if ((string.length() == 0) || (string.getBytes().length > 255))
        {
            throw new ValidationException(INVALID_PORTLET_NAME);
        }
        return string;
    }

}
