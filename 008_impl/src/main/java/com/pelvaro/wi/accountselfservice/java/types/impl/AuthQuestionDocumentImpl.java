/*
 * Wraps an XML document whose root is an AuthQuestion element. The getter and the setter both use
 * the first AuthQuestion child of the store, and the setter adds one when none exists.
 * addNewAuthQuestion always appends an empty one for the caller to fill. Each accessor holds the
 * store monitor and checks that the object is still attached.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: AuthQuestion
 * Java type: com.pelvaro.wi.accountselfservice.java.types.AuthQuestionDocument
 */
public class AuthQuestionDocumentImpl extends XmlComplexContentImpl implements com.pelvaro.wi.accountselfservice.java.types.AuthQuestionDocument
{
    private static final long serialVersionUID = 1L;
    
    public AuthQuestionDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name used by every find and append here; a document whose root has a different
     * name or namespace makes the getter return null.
     */
    private static final javax.xml.namespace.QName AUTHQUESTION$0 = 
        new javax.xml.namespace.QName("http://www.pelvaro.com/WSAuth_V1", "AuthQuestion");
    
    
    /**
     * Gets the "AuthQuestion" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType getAuthQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType target = null;
            target = (com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType)get_store().find_element_user(AUTHQUESTION$0, 0);
            if (target == null)
            {
                // An empty document yields null until setAuthQuestion or addNewAuthQuestion adds a
                // root.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "AuthQuestion" element
     */
    public void setAuthQuestion(com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType authQuestion)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType target = null;
            target = (com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType)get_store().find_element_user(AUTHQUESTION$0, 0);
            if (target == null)
            {
                target = (com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType)get_store().add_element_user(AUTHQUESTION$0);
            }
            // Copies the argument's content into the stored root instead of attaching the
            // argument.
            target.set(authQuestion);
        }
    }
    
    /**
     * Appends and returns a new empty "AuthQuestion" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType addNewAuthQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType target = null;
            // Appends without checking for an existing root, so two calls leave two roots and
            // getAuthQuestion sees only the first.
            target = (com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType)get_store().add_element_user(AUTHQUESTION$0);
            return target;
        }
    }
}
