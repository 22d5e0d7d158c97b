/*
 * Binds the AuthType string enumeration schema type to a string enumeration holder; its only
 * members are two constructors.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.AuthType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * An XML AuthType(@http://www.pelvaro.com/WSAuth_V1).
 * 
 * This is a string enumeration type.
 */
public class AuthTypeImpl extends JavaStringEnumerationHolderEx implements AuthType
{
    
    private static final long serialVersionUID = 1L;
    
    
    /**
     * Passes false to the base holder; the protected form lets a subclass choose.
     */
    public AuthTypeImpl(final SchemaType sType)
    {
        super(sType, false);
    }
    
    protected AuthTypeImpl(final SchemaType sType, final boolean b)
    {
        super(sType, b);
    }
}
