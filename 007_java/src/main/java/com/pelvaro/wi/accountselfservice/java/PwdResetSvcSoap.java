/*
 * Remote interface for the password reset service; unlockAccount and resetDomainPassword both take
 * the token from completed question-based authentication.
 */
package com.pelvaro.wi.accountselfservice.java;

public interface PwdResetSvcSoap extends java.rmi.Remote {
    public java.lang.String ping() throws java.rmi.RemoteException;

    public void unlockAccount(java.lang.String token) throws java.rmi.RemoteException;

    public void resetDomainPassword(java.lang.String token, java.lang.String newPassword) throws java.rmi.RemoteException;

    public java.lang.String getVersion(java.lang.String XmlIn) throws java.rmi.RemoteException;
}
