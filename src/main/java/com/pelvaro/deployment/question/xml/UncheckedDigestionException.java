/*
 * Runtime wrapper carrying checked failures out of setters called while parsing; the question
 * Digester turns it into DigestionException.
 */
package com.pelvaro.deployment.question.xml;

class UncheckedDigestionException extends RuntimeException
{
  UncheckedDigestionException(Throwable cause)
  {
    super(cause);
  }
}
