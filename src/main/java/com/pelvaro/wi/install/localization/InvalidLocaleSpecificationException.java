package com.pelvaro.wi.install.localization;

/**
 * Exception indicating that a Locale specification is invalid.
 */
public class InvalidLocaleSpecificationException extends Exception
{

}
