/*
 * Defines three fixed severities, ordered by an integer level in which a smaller level is more
 * severe: ERROR 1, WARNING 2, INFO 3. Logger writes a message only when its severity compares at
 * or below its configured maximum.
 */
package com.pelvaro.wi.install.logging;

/**
 * Specifies the severity associated with any message going to the log.
 */
public final class MessageSeverity implements Comparable
{
   private int level = -1;
   private String name = null;

   private MessageSeverity(int level, String name)
   {
      this.level = level;
      this.name = name;
   }

   public int toInteger()
   {
      return level;
   }
   
   public int compareTo(Object o)
   {
      // Self-comparison is okay
      if (this == o)
      {
         return 0;
      }
      // An argument of another type fails this cast with ClassCastException, and null fails when
      // its level is read.
      MessageSeverity other = (MessageSeverity) o;
      if (this.level < other.level)
      {
         return -1;
      }
      else if (this.level > other.level)
      {
         return 1;
      }
      return 0;
   }

   public boolean equals(Object o)
   {
      // Identity is enough because the private constructor allows only the three constants below.
      return (this == o);
   }

   public String toString()
   {
      return name;
   }

   public static final MessageSeverity ERROR = new MessageSeverity(1, "ERROR");
   public static final MessageSeverity WARNING = new MessageSeverity(2, "WARNING");
   public static final MessageSeverity INFO = new MessageSeverity(3, "INFO");
}
