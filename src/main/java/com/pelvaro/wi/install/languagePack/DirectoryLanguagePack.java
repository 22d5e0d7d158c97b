/*
 * Treats a directory as the language pack for one language. The constructor first validates the
 * language as a locale, then requires the directory to hold a lang ID file that findLangID
 * accepts, and otherwise throws NotALanguagePackException. After construction, getFiles lists
 * every file under the root by relative path and caches the list after the first call. getFile
 * looks up a single file.
 */
package com.pelvaro.wi.install.languagePack;

import com.pelvaro.wi.install.localization.InvalidLocaleSpecificationException;
import com.pelvaro.wi.install.localization.ValidatedLocaleFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryLanguagePack extends LanguagePack
{
    private List packFiles = null;

    /**
     * this should never be made public, as users should have to deal with
     * lang-id/desc etc validation via the constructor
     */
    private DirectoryLanguagePack()
    {
    }

    public DirectoryLanguagePack(
            File location,
            String language)
            throws NotALanguagePackException
    {
        boolean isALanguagePack = false;

        // Both fields are set before findLangID runs, because it reads them through getFile.
        this.location = location;
        this.language = language;

        try
        {
            this.locale = ValidatedLocaleFactory.getLocale(language);
        }
        catch (final InvalidLocaleSpecificationException ilse)
        {
            throw new NotALanguagePackException();
        }

        // A location that is not a directory leaves isALanguagePack false, so the constructor
        // rejects it.
        if (location.isDirectory())
        {
            isALanguagePack = findLangID();
        }

        if (!isALanguagePack)
        {
            throw new NotALanguagePackException();
        }
    }

    public List getFiles()
    {
        if (packFiles == null)
        {
            // Built on the first call and reused afterwards, so files added later do not appear.
            packFiles = getLanguagePackFiles(location.getAbsolutePath(), null);
        }

        return packFiles;
    }

    /**
     * Recurses through subdirectories and passes each path relative to langPackRoot; a null
     * location means the root itself. For root "/p" holding languages/en.lang, the result is one
     * file whose path is "languages" + separator + "en.lang".
     */
    private List getLanguagePackFiles(
            String langPackRoot,
            String location)
    {
        File currentDir;
        if (location == null)
        {
            currentDir = new File(langPackRoot);
        }
        else
        {
            currentDir = new File(langPackRoot + File.separator + location);
        }

        final ArrayList results = new ArrayList();
        // list returns null when the directory cannot be read, and that directory then contributes
        // nothing.
        final String[] files = currentDir.list();
        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                String fileName;
                if (location == null)
                {
                    fileName = files[i];
                }
                else
                {
                    fileName = location + File.separator + files[i];
                }

                final File f = new File(langPackRoot + File.separator + fileName);
                if (f.isDirectory())
                {
                    results.addAll(getLanguagePackFiles(langPackRoot, fileName));
                }
                else
                {
                    results.add(new DirectoryLanguagePackFile(langPackRoot, fileName));
                }
            }
        }
        return results;
    }

    public LanguagePackFile getFile(String path)
    {
        // Returns a file object only for an existing regular file; directories and missing paths
        // give null.
        final File fileLoc = new File(location.getAbsolutePath() + File.separator + path);

        if (fileLoc.isFile())
        {
            return new DirectoryLanguagePackFile(location.getAbsolutePath(), path);
        }
        else
        {
            return null;
        }
    }

    public File getRootDir()
    {
        // Returned exactly as passed to the constructor, without being made absolute.
        return this.location;
    }

}
