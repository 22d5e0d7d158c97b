/*
 * Checked exception thrown by the question Digester, carrying the underlying parse or setup
 * failure as its cause.
 */
package com.pelvaro.deployment.question.xml;

public class DigestionException extends Exception
{
  DigestionException(Throwable cause)
  {
    super(cause);
  }
}
