package com.pelvaro.wi.install.languagePack;

import java.io.InputStream;

public interface LanguagePackFile
{
    // get the path of the package relative to the package root. Path entries
    // should be separated by the platform separator
    public String getPath();

    // get the full system path of the package. Not all LanguagePackers will
    // support this.
    public String getAbsolutePath() throws UnsupportedOperationException;

    /**
     * Open failures are reported as LanguagePackException. The caller closes the returned stream.
     */
    public InputStream getInputStream() throws LanguagePackException;
}
