package com.pelvaro.wi.install.languagePack;

/**
 * Exception thrown when a location that was examined is not a valid
 * language pack.
 */
public class NotALanguagePackException extends Exception
{

}
