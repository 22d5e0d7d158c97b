/*
 * Maps the IdentityDataType complex type, which holds a WindowsIdentity child, and its nested
 * WindowsIdentityImpl, which holds UserName and Domain string children, onto the XMLBeans store.
 * The outer accessors find the first child by qualified name, add one only when setting and none
 * exists, and append unconditionally in addNewWindowsIdentity. Each string field has two read and
 * two write forms: one converts to and from a Java String, and the other hands over the raw
 * XmlString. All accessors synchronize on monitor() and call check_orphaned before touching the
 * store.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.IdentityDataType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML IdentityDataType(@http://www.pelvaro.com/WSAuth_V1).
 *
 * This is a complex type.
 */
public class IdentityDataTypeImpl extends XmlComplexContentImpl implements IdentityDataType
{
    private static final long serialVersionUID = 1L;

    public IdentityDataTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The outer and nested element names share the WSAuth_V1 namespace, and a child must match
     * both namespace and local name to be found.
     */
    private static final QName WINDOWSIDENTITY_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1",
                                                                 "WindowsIdentity");

    /**
     * Gets the "WindowsIdentity" element
     */
    public IdentityDataType.WindowsIdentity getWindowsIdentity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentityDataType.WindowsIdentity target = null;
            // Index 0 picks the first WindowsIdentity, so this getter ignores any later duplicates
            // that addNewWindowsIdentity adds.
            target = (IdentityDataType.WindowsIdentity) get_store().find_element_user(WINDOWSIDENTITY_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "WindowsIdentity" element
     */
    public void setWindowsIdentity(IdentityDataType.WindowsIdentity windowsIdentity)
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentityDataType.WindowsIdentity target = null;
            target = (IdentityDataType.WindowsIdentity) get_store().find_element_user(WINDOWSIDENTITY_QNAME, 0);

            // Reuses the existing child when present, so setWindowsIdentity replaces content in
            // place instead of appending.
            if (target == null)
            {
                target = (IdentityDataType.WindowsIdentity) get_store().add_element_user(WINDOWSIDENTITY_QNAME);
            }
            target.set(windowsIdentity);
        }
    }

    /**
     * Appends and returns a new empty "WindowsIdentity" element
     */
    public IdentityDataType.WindowsIdentity addNewWindowsIdentity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IdentityDataType.WindowsIdentity target = null;
            // A second call yields a second WindowsIdentity sibling, while setWindowsIdentity and
            // getWindowsIdentity keep working on the first one.
            target = (IdentityDataType.WindowsIdentity) get_store().add_element_user(WINDOWSIDENTITY_QNAME);
            return target;
        }
    }

    /**
     * An XML WindowsIdentity(@http://www.pelvaro.com/WSAuth_V1).
     *
     * This is a complex type.
     */
    public static class WindowsIdentityImpl extends XmlComplexContentImpl
                                                                        implements
                                                                        IdentityDataType.WindowsIdentity
    {
        private static final long serialVersionUID = 1L;

        public WindowsIdentityImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * UserName and Domain are looked up independently, so either can be present without the
         * other, and each getter returns null on its own.
         */
        private static final QName USERNAME_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1",
                                                              "UserName");

        /**
         * Gets the "UserName" element
         */
        public String getUserName()
        {
            synchronized (monitor())
            {
                // Fails if this WindowsIdentity has been removed from its document, before any
                // store access takes place.
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(USERNAME_QNAME, 0);
                if (target == null)
                {
                    // Absence is reported as null, which differs from an element that exists with
                    // empty text.
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "UserName" element
         */
        public org.apache.xmlbeans.XmlString xgetUserName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the typed XmlString without conversion, or null when UserName is
                // missing, so callers can inspect or reuse the XML value itself.
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(USERNAME_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "UserName" element
         */
        public void setUserName(String userName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(USERNAME_QNAME, 0);
                // Creates UserName on the first set; later calls rewrite the same element's text,
                // so the element count stays at one.
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(USERNAME_QNAME);
                }
                target.setStringValue(userName);
            }
        }

        /**
         * Sets (as xml) the "UserName" element
         */
        public void xsetUserName(org.apache.xmlbeans.XmlString userName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(USERNAME_QNAME, 0);
                if (target == null)
                {
                    // Follows the same find-or-add rule as setUserName, but assigns an XmlString
                    // value instead of converting a Java String.
                    target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(USERNAME_QNAME);
                }
                target.set(userName);
            }
        }

        private static final QName DOMAIN_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1",
                                                            "Domain");

        /**
         * Gets the "Domain" element
         */
        public String getDomain()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DOMAIN_QNAME, 0);
                // Domain follows the same null-when-absent rule as getUserName.
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "Domain" element
         */
        public org.apache.xmlbeans.XmlString xgetDomain()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(DOMAIN_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "Domain" element
         */
        public void setDomain(String domain)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DOMAIN_QNAME, 0);
                if (target == null)
                {
                    // The first setDomain adds the element and later calls overwrite it, mirroring
                    // setUserName.
                    target = (SimpleValue) get_store().add_element_user(DOMAIN_QNAME);
                }
                target.setStringValue(domain);
            }
        }

        /**
         * Sets (as xml) the "Domain" element
         */
        public void xsetDomain(org.apache.xmlbeans.XmlString domain)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(DOMAIN_QNAME, 0);
                if (target == null)
                {
                    // Adds Domain when absent, then assigns the XmlString's value to the element
                    // within the same locked step.
                    target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(DOMAIN_QNAME);
                }
                target.set(domain);
            }
        }
    }
}
