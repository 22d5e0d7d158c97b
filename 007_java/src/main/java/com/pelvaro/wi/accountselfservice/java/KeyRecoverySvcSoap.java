/*
 * Remote interface for the key recovery web service. In the code here only storeUKR is called,
 * after a successful password reset: it receives the auth token, the serialized client version,
 * the type string "QBA", the recovery data obtained at authentication, and the new password's
 * UTF-8 bytes.
 */
package com.pelvaro.wi.accountselfservice.java;

public interface KeyRecoverySvcSoap extends java.rmi.Remote
{
    public java.lang.String ping() throws java.rmi.RemoteException;

    /**
     * BooleanHolder and ByteArrayHolder are out-parameters that the call fills in place of return
     * values.
     */
    public void storeKey(java.lang.String token, byte[] keyId, byte[] keyValue, javax.xml.rpc.holders.BooleanHolder result) throws java.rmi.RemoteException;

    public void retrieveKey(java.lang.String token, byte[] keyId, javax.xml.rpc.holders.ByteArrayHolder keyValue, javax.xml.rpc.holders.BooleanHolder result) throws java.rmi.RemoteException;

    public java.lang.String getVersion(java.lang.String XmlIn) throws java.rmi.RemoteException;

    public void enrollUKR(java.lang.String AuthToken, java.lang.String ServiceVersionData, java.lang.String UKR_Type, byte[] Info) throws java.rmi.RemoteException;

    public void storeUKR(java.lang.String AuthToken, java.lang.String ServiceVersionData, java.lang.String UKR_Type, java.lang.String UKR_Data, byte[] KeyToEncrypt) throws java.rmi.RemoteException;

    public byte[] retrieveUKR(java.lang.String AuthToken, java.lang.String ServiceVersionData, java.lang.String UKR_Type) throws java.rmi.RemoteException;
}
