/*
 * Defines a fixed set of client kinds, each pairing a name, an optional MPSClientType, a detection
 * page, and remote and zone-reporting flags. Each one is added to a shared list as it is built.
 * The static lookups scan that list in creation order to turn a name, a page or an MPSClientType
 * back into its constant. getClientTypesFromString builds an ordered list without repeats from a
 * comma-separated string of names.
 */
package com.pelvaro.wi.clientdetect.type;

import com.pelvaro.wi.clientdetect.WizardConstants;
import com.pelvaro.wi.types.MPSClientType;
import com.pelvaro.wing.util.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class ClientType 
{   
   /**
    * Declared before the constants because static fields initialize in textual order. Each
    * constructor adds to this list, so it must exist before NATIVE is built. Lookups scan it in
    * that order, so the first match wins.
    */
   private static final ArrayList ALL_INSTANCES = new ArrayList();
   private static final char CLIENT_SEPARATOR = ',';

   // client types are either remote or streaming; every non remote type
   // is treated as streaming
   public static final ClientType NATIVE = new ClientType(MPSClientType.LOCAL_ICA, WizardConstants.PAGE_NATIVE, true);
   public static final ClientType JAVA = new ClientType(MPSClientType.JAVA, WizardConstants.PAGE_JAVA, false);
   public static final ClientType RDP = new ClientType(MPSClientType.EMBEDDED_RDP, WizardConstants.PAGE_RDP, false);
   /**
    * Built with the name-only constructor, so it has no MPSClientType, is streaming, and can never
    * be returned by getClientTypeFromMPSClientType.
    */
   public static final ClientType RADE = new ClientType("Rade-Local", WizardConstants.PAGE_RADE, false, false);
   private final String name;
   private final MPSClientType mpsClientType;
   private final String detectionPage;
   private final boolean remote;
   private final boolean reportIncorrectZone;
   
   private ClientType(MPSClientType mpsClientType, String page, boolean reportIncorrectZone)
   {
      // remote client type named after its MPS client type
      this(mpsClientType.toString(), mpsClientType, page, true, reportIncorrectZone);
   }
   
   // client subtype without an MPS client type; always streaming
   private ClientType(String name, String page, boolean remote, boolean reportIncorrectZone)
   { 
      // Passes null for the MPSClientType, which is what keeps types built here out of
      // getClientTypeFromMPSClientType.
      this(name, null, page, false, reportIncorrectZone);
   }
   
   private ClientType(String name, MPSClientType mpsClientType, String page, boolean remote, boolean reportIncorrectZone) 
   {
      this.name = name;
      this.mpsClientType = mpsClientType;
      this.detectionPage = page;
      this.remote = remote;
      this.reportIncorrectZone = reportIncorrectZone;
      // Registration happens here and the constructors are private, so the lookups below see
      // exactly the four public constants.
      ALL_INSTANCES.add(this);
   }
   
   @Override
   public String toString()
   {
      return name;
   }
   
   // non null only for the types that can exist as a main client type
   // client subtypes always return null
   public MPSClientType getMPSClientType()
   {
      return mpsClientType;
   }
   
   public String getName()
   {
      return this.name;
   }
   
   public String getPage()
   {
      return detectionPage;
   }
   
   public boolean isRemote()
   {
      return remote;
   }
   
   public boolean isStreaming()
   {
      return !remote;
   }
   
   public boolean isReportIncorrectZone()
   {
      return reportIncorrectZone;
   }
   
   public static ClientType getClientTypeFromString(String stringClientType)
   {
      ClientType clientType=null;
      Iterator iterator=ClientType.ALL_INSTANCES.iterator();
      while (iterator.hasNext()) {
         ClientType element = (ClientType) iterator.next();
         // A null argument matches nothing, since equalsIgnoreCase returns false for null, and the
         // method then returns null. Example: "RADE-LOCAL" returns RADE.
         if(element.getName().equalsIgnoreCase(stringClientType))
         {
            clientType=element;
            break;
         } 
      }
      return clientType;     
   }
   
   public static ClientType getClientTypeFromCurrentStep(String currentStep)
   {
      ClientType clientType=null;
      Iterator iterator=ClientType.ALL_INSTANCES.iterator();
      while(iterator.hasNext()) 
      {
         ClientType element = (ClientType) iterator.next();
         // Pages are compared ignoring case; an unknown step or null yields null.
         if(element.getPage().equalsIgnoreCase(currentStep))
         {
            clientType=element;
            break;
         }
      }
      return clientType;
   }
   
   /**
    * Returns null when the step matches no page, rather than throwing.
    */
   public static String getClientNameFromCurrentStep(String currentStep)
   {
      ClientType clientType=ClientType.getClientTypeFromCurrentStep(currentStep);
      String clientName=null;
      if(clientType!=null) 
      {
         clientName=clientType.getName();
      } 
      return clientName;
   }
   
   public static ClientType getClientTypeFromMPSClientType(MPSClientType clientTypeFromMPS)
   {
      Iterator iterator=ClientType.ALL_INSTANCES.iterator();
      while(iterator.hasNext()) 
      {
         ClientType element = (ClientType) iterator.next();
         // The null check skips name-only types such as RADE. equals is then called on the
         // constant's own value, so a null argument matches nothing.
         if(element.mpsClientType!= null && element.mpsClientType.equals(clientTypeFromMPS))
         {
            return element;
         } 
      }
      // Unlike the other lookups, a miss here throws instead of returning null, and that includes
      // a null argument.
      throw new RuntimeException("Unexpected MPSClientType in call to getClientTypeFromMPSClientType");
   }

   public static Collection getClientTypesFromString(String stringClients)
   {
      Collection listClients=new LinkedList();
      if(stringClients!=null)
      {
         // Each comma-separated piece is matched as it stands by getClientTypeFromString.
         String [] clients=Strings.split(stringClients,CLIENT_SEPARATOR);
         ClientType clientType=null;           
         for (int i = 0; i < clients.length; i++) 
         {
           clientType=ClientType.getClientTypeFromString(clients[i]);
           // Unknown names are dropped and repeats are kept once, in first-seen order. For
           // example, "rade-local,x,Rade-Local" gives a one-element list holding RADE. A null
           // input gives an empty list, never null.
           if(clientType!=null)
             if(!listClients.contains(clientType))
               listClients.add(clientType);                  
         }
         return listClients;
        
      } 
      return listClients;
   }
   
}
