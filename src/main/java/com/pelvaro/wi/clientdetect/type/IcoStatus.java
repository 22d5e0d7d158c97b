/*
 * Fixed set of four named status values, each added to a shared list at construction so that
 * getIcoStatusFromString can map a string back to its constant by name, ignoring case.
 */
package com.pelvaro.wi.clientdetect.type;

import java.util.ArrayList;
import java.util.Iterator;

public class IcoStatus
{
   /**
    * Must stay declared above the constants, since their constructors add to it during static
    * initialization.
    */
   private static final ArrayList ALL_INSTANCES = new ArrayList();
   
   public static final IcoStatus NOT_PRESENT = new IcoStatus("IcoNotDetected");
   public static final IcoStatus OLD = new IcoStatus("IcoTooOld");
   
   public static final IcoStatus IS_PASSTHROUGH = new IcoStatus("IsPassthrough");
   public static final IcoStatus NOT_PASSTHROUGH = new IcoStatus("IsNotPassthrough");
   private final String name;
   
   private IcoStatus(String name) {
      this.name = name;
      ALL_INSTANCES.add(this);
   }
   
   public String getIcoStatusAsString()
   {
      return toString();
   }
   
   public String toString()
   {
      return name;
   }
   
   public static IcoStatus getIcoStatusFromString(String stringStatus)
   {
      IcoStatus icoStatusType=null;
      Iterator iterator=IcoStatus.ALL_INSTANCES.iterator();
      while (iterator.hasNext()) 
      {
         IcoStatus element = (IcoStatus) iterator.next();
         // Case is ignored, so "isnotpassthrough" returns NOT_PASSTHROUGH; null or an unknown
         // string returns null.
         if(element.name.equalsIgnoreCase(stringStatus))
         {
            icoStatusType=element;
            break;
         }
      }
      return icoStatusType;
   }  
}
