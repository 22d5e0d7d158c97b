/*
 * Remote interface for the authentication web service: a caller starts question-based
 * authentication with startAuthenticateQBA2, then calls authenticateQBA2 once per answer. Each
 * call passes the same StringHolder, so whatever token the service writes into it links the later
 * calls.
 */
package com.pelvaro.wi.accountselfservice.java;

public interface AuthSvcSoap extends java.rmi.Remote
{
    java.lang.String getVersion(java.lang.String XmlIn) throws java.rmi.RemoteException;

    public java.lang.String authenticate(
        java.lang.String svcVersion,
        java.lang.String iData,
        java.lang.String rServices,
        java.lang.String authData,
        javax.xml.rpc.holders.StringHolder authToken)
      throws java.rmi.RemoteException;

    java.lang.String startAuthenticateQBA2(
			javax.xml.rpc.holders.StringHolder authToken, 
			java.lang.String svcVersion, 
			java.lang.String iData, 
			java.lang.String rServices)
    		throws java.rmi.RemoteException;

    public java.lang.String authenticateQBA2(
        javax.xml.rpc.holders.StringHolder authToken,           
        java.lang.String svcVersion,
        java.lang.String answer)
      throws java.rmi.RemoteException;
}
