/*
 * Checks a credential vault name after trimming it. The name must be 1 to 128 bytes long and
 * unchanged by XML escaping, and the trimmed name is returned.
 */
package com.pelvaro.wi.deployment.validation;

import com.pelvaro.util.Validators;
import com.pelvaro.validation.StringValidator;
import com.pelvaro.validation.ValidationException;

import org.apache.commons.lang.StringEscapeUtils;

public class CredentialVaultNameValidator implements StringValidator
{
    public static final int MAX_LENGTH = 128;

    /**
     * Invalid credential vault name.
     */
    public static final String INVALID_CREDENTIAL_VAULT_NAME = "validation.invalid.credential.vault.name";

    public CredentialVaultNameValidator()
    {
        super();
    }

    public String validate(
            String string)
            throws ValidationException
    {
        Validators.assertNotNull(string);

        string = string.trim();

        // Any character that escapeXml rewrites, such as & or <, makes this copy differ from the
        // name, and the name is then rejected.
        final String checkString = StringEscapeUtils.escapeXml(string);

        // Counts bytes in the platform default charset rather than characters, so a multi-byte
        // character uses more of the 128 limit.
        final int length = string.getBytes().length;
        if ((length == 0) || (length > MAX_LENGTH) || !string.equals(checkString))
        {
            throw new ValidationException(INVALID_CREDENTIAL_VAULT_NAME);
        }
        return string;
    }

}
