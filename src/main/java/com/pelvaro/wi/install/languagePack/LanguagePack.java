/*
 * Base for language packs, holding the language code, its validated locale, the pack location and
 * a friendly description. findLangID opens languages/<language>.lang through the subclass's
 * getFile. It accepts the pack once it has read a FriendlyName line and a Version line that
 * matches the release version, and it logs why a candidate was rejected. The release version is
 * static, so one setReleaseVersion call applies to every pack checked afterwards.
 */
package com.pelvaro.wi.install.languagePack;

import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;
import com.pelvaro.wi.util.StreamRWFactory;
import com.pelvaro.wi.util.VersionNumber;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public abstract class LanguagePack
{
    protected Locale locale;
    protected File location;
    protected String language;
    /**
     * Set only by findLangID from the FriendlyName line, and null until then.
     */
    protected String langDesc;

    /**
     * Null means a pack of any version is accepted.
     */
    private static VersionNumber releaseVersion = null;

    public static void setReleaseVersion(
            VersionNumber v)
    {
        LanguagePack.releaseVersion = v;
    }

    public static VersionNumber getReleaseVersion()
    {
        return LanguagePack.releaseVersion;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getLangDesc()
    {
        return langDesc;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public abstract List getFiles();

    public abstract LanguagePackFile getFile(String path);

    /**
     * Returns false without logging when the lang ID file is absent. A file whose first two lines
     * are a FriendlyName line and a matching Version line returns true on the second line, and the
     * rest of the file is not read.
     */
    boolean findLangID()
    {
        boolean foundDesc = false;
        boolean foundVersion = false;
        boolean correctVersion = false;

        VersionNumber langVersion = null;

        final LanguagePackFile langIDFile = getFile("languages" + File.separator
                + language + ".lang");

        if (langIDFile != null)
        {
            InputStream langIDIs = null;
            BufferedReader langIDBr = null;
            try
            {

                langIDIs = langIDFile.getInputStream();
                langIDBr = new BufferedReader(StreamRWFactory.getInputStreamReader(langIDIs, "UTF8"));
                // The loop ends when ready() is false, that is, when the reader cannot supply more
                // input without blocking.
                while (langIDBr.ready())
                {
                    final String nextLine = langIDBr.readLine();
                    // Keys must match at the start of the line, case-sensitively and with no
                    // trimming. The description is everything after the "=".
                    if (nextLine.startsWith("FriendlyName="))
                    {
                        this.langDesc =
                                nextLine.substring("FriendlyName=".length());
                        foundDesc = true;
                    }
                    else if (nextLine.startsWith("Version="))
                    {
                        foundVersion = true;
                        // A later Version line replaces langVersion, but once correctVersion is
                        // true it stays true.
                        langVersion =
                                new VersionNumber(nextLine.substring("Version=".length()),
                                        3);
                        if (LanguagePack.releaseVersion == null || langVersion.equals(LanguagePack.releaseVersion))
                        {
                            correctVersion = true;
                        }
                    }

                    // Checked after each line, so reading stops as soon as all three flags hold,
                    // even in the middle of the file.
                    if (foundDesc && foundVersion && correctVersion)
                    {
                        Logger.getLogger().log(
                                this,
                                "Found language pack " + language + " with description " + langDesc + " at "
                                        + location.getAbsolutePath(),
                                MessageSeverity.INFO);
                        // The finally block still closes both streams before this returns, and the
                        // warnings below are skipped.
                        return true;
                    }
                }

            }
            catch (final Exception e)
            {
                // Any exception while reading or parsing is logged and ends reading. The method
                // then falls through to the warnings and returns false.
                Logger.getLogger().log(
                        this,
                        "Failed to read lang ID for candidate language pack " + language + ": " + e.getMessage(),
                        MessageSeverity.WARNING);
            }
            finally
            {
                // The reader is closed before the underlying stream. Close errors are ignored so
                // that both closes are attempted.
                if (langIDBr != null)
                {
                    try
                    {
                        langIDBr.close();
                    }
                    catch (final IOException ioe)
                    {
                        // do nothing
                    }
                }

                if (langIDIs != null)
                {
                    try
                    {
                        langIDIs.close();
                    }
                    catch (final IOException ioe)
                    {
                        // do nothing
                    }
                }
            }

            if (!foundDesc)
            {
                Logger.getLogger().log(
                        this,
                        "The lang ID file for candidate language pack " + language
                                + " is missing a friendly name declaration.",
                        MessageSeverity.WARNING);
            }

            if (!foundVersion)
            {
                Logger.getLogger().log(
                        this,
                        "The lang ID file for candidate language pack " + language
                                + " is missing a version declaration.",
                        MessageSeverity.WARNING);
            }

            // langVersion can still be null after foundVersion is set if the VersionNumber
            // constructor threw. The null check keeps the toString call from running in that case.
            if (foundVersion && !correctVersion && langVersion != null)
            {
                Logger.getLogger().log(
                        this,
                        "The lang ID file for candidate language pack " + language
                                + " is of an incorrect version. The version was " + langVersion.toString() + ".",
                        MessageSeverity.WARNING);
            }
        }
        return false;
    }

    public abstract File getRootDir() throws UnsupportedOperationException;

}
