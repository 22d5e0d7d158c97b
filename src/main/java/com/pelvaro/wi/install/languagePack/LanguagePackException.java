/*
 * Reports language-pack failures as one of several fixed error codes, each with a number, a name
 * used as the message, and a parameter list. The code classes differ only by type, so each
 * constructor ties an error code to the number of string parameters it takes: Code0 takes none,
 * Code1 one, Code2 two, Code3 three, and CodeS none.
 */
package com.pelvaro.wi.install.languagePack;

public class LanguagePackException extends Exception
{
    /**
     * Code 201, whose Code2 type means two parameters must be supplied.
     */
    public static final LanguagePackErrorCode2 INTERNAL_ERROR = new LanguagePackErrorCode2(201, "InternalError");

    /**
     * Code 202, which takes one parameter, such as the I/O message passed by
     * DirectoryLanguagePackFile.
     */
    public static final LanguagePackErrorCode1 IO_ERROR = new LanguagePackErrorCode1(202, "IOError");

    public static final LanguagePackErrorCode0 NO_LANGUAGE_PACKS_FOUND = new LanguagePackErrorCode0(203,
            "NoLanguagePacksFound");

    public static final LanguagePackErrorCode2 LOCALIZED_FILE_NOT_FOUND = new LanguagePackErrorCode2(204,
            "LocalizedFileNotFound");

    public static final LanguagePackErrorCode1 INVALID_LANGUAGE_PACK_FORMAT = new LanguagePackErrorCode1(205,
            "InvalidLanguagePackFormat");

    /**
     * Shared base that holds the number and the name. It and its constructor are package-private,
     * so new codes can only be created within this package.
     */
    static abstract class LanguagePackErrorCode
    {
        String errorString;
        int errorNum;

        LanguagePackErrorCode(
                int errorNum,
                String errorString)
        {
            this.errorNum = errorNum;
            this.errorString = errorString;
        }
    }

    static final class LanguagePackErrorCode0 extends LanguagePackErrorCode
    {
        LanguagePackErrorCode0(
                int errorNum,
                String errorString)
        {
            super(errorNum, errorString);
        }
    }

    static final class LanguagePackErrorCode1 extends LanguagePackErrorCode
    {
        LanguagePackErrorCode1(
                int errorNum,
                String errorString)
        {
            super(errorNum, errorString);
        }
    }

    static final class LanguagePackErrorCode2 extends LanguagePackErrorCode
    {
        LanguagePackErrorCode2(
                int errorNum,
                String errorString)
        {
            super(errorNum, errorString);
        }
    }

    static final class LanguagePackErrorCode3 extends LanguagePackErrorCode
    {
        LanguagePackErrorCode3(
                int errorNum,
                String errorString)
        {
            super(errorNum, errorString);
        }
    }

    /**
     * Takes no parameters, like LanguagePackErrorCode0, but has its own constructor type.
     */
    static final class LanguagePackErrorCodeS extends LanguagePackErrorCode
    {
        LanguagePackErrorCodeS(
                int errorNum,
                String errorString)
        {
            super(errorNum, errorString);
        }
    }

    private LanguagePackErrorCode errType;
    private String[] errParams;

    /**
     * Leaves errType and errParams null. getMessage and getErrorCode read errType, so use a typed
     * constructor wherever those will be called.
     */
    public LanguagePackException()
    {
    }

    public LanguagePackException(
            LanguagePackErrorCode0 errType)
    {
        this.errType = errType;
        this.errParams = new String[0];
    }

    public LanguagePackException(
            LanguagePackErrorCode1 errType,
            String errParam)
    {
        this.errType = errType;
        this.errParams = new String[] { errParam };
    }

    public LanguagePackException(
            LanguagePackErrorCode2 errType,
            String errParam1,
            String errParam2)
    {
        this.errType = errType;
        this.errParams = new String[] { errParam1, errParam2 };
    }

    public LanguagePackException(
            LanguagePackErrorCode3 errType,
            String errParam1,
            String errParam2,
            String errParam3)
    {
        this.errType = errType;
        this.errParams = new String[] { errParam1, errParam2, errParam3 };
    }

    public LanguagePackException(
            LanguagePackErrorCodeS errType)
    {
        this.errType = errType;
        this.errParams = new String[0];
    }

    /**
     * Returns the stored array itself rather than a copy. Its length matches the code type, for
     * example 1 for IO_ERROR.
     */
    public String[] getParams()
    {
        return this.errParams;
    }

    /**
     * Returns the code's name, such as "IOError", without the parameters filled in.
     */
    public String getMessage()
    {
        return errType.errorString;
    }

    public int getErrorCode()
    {
        return errType.errorNum;
    }

    public LanguagePackErrorCode getErrorType()
    {
        return errType;
    }
}
