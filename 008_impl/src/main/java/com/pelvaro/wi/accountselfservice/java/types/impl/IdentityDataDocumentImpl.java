/*
 * Wraps an XML document whose top-level IdentityData element, in the WSAuth_V1 namespace, holds an
 * IdentityDataType, and reads, replaces or appends that element through the inherited XMLBeans
 * store. Every accessor takes the object's monitor lock and calls check_orphaned first, so the
 * lookup and any insertion run as one step and fail if this object is no longer attached to its
 * document.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.IdentityDataDocument;
import com.pelvaro.wi.accountselfservice.java.types.IdentityDataType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML IdentityData(@http://www.pelvaro.com/WSAuth_V1).
 *
 * This is a complex type.
 */
public class IdentityDataDocumentImpl extends XmlComplexContentImpl implements IdentityDataDocument
{
    private static final long serialVersionUID = 1L;

    public IdentityDataDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Lookups match both namespace and local name, so an IdentityData child in another namespace
     * is not found.
     */
    private static final QName IDENTITYDATA_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1",
                                                               "IdentityData");

    /**
     * Gets the "IdentityData" element
     */
    public IdentityDataType getIdentityData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentityDataType target = null;
            target = (IdentityDataType) get_store().find_element_user(IDENTITYDATA_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "IdentityData" element
     */
    public void setIdentityData(IdentityDataType identityData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentityDataType target = null;
            target = (IdentityDataType) get_store().find_element_user(IDENTITYDATA_QNAME, 0);

            // Adding only when no element exists means repeated calls overwrite the first
            // IdentityData rather than stacking new ones.
            if (target == null)
            {
                target = (IdentityDataType) get_store().add_element_user(IDENTITYDATA_QNAME);
            }
            target.set(identityData);
        }
    }

    /**
     * Appends and returns a new empty "IdentityData" element
     */
    public IdentityDataType addNewIdentityData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentityDataType target = null;
            // Appends without checking for an existing element: after setIdentityData this leaves
            // two children, and getIdentityData still returns the first.
            target = (IdentityDataType) get_store().add_element_user(IDENTITYDATA_QNAME);
            return target;
        }
    }
}
