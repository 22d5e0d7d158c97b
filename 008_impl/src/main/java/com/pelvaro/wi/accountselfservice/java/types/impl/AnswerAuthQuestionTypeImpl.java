/*
 * Gives typed access to an AnswerAuthQuestionType element. It has one Answer child element and two
 * optional unqualified attributes: versionId as a string and requestUKRData as a boolean. Each
 * property follows the same pattern over the XMLBeans store: get reads the stored value, x-get
 * returns the stored attribute object itself, isSet tests for presence, set and x-set add the item
 * first if it is missing and then write it, and unset removes it. All accessors lock the shared
 * store monitor and check that the object is still attached, so a find followed by an add happens
 * as one step.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML AnswerAuthQuestionType.
 *
 * This is a complex type.
 */
public class AnswerAuthQuestionTypeImpl extends XmlComplexContentImpl implements com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType
{
    private static final long serialVersionUID = 1L;

    public AnswerAuthQuestionTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    /**
     * The Answer child is qualified by the schema namespace, while the two attribute names below
     * use the empty namespace and so match unprefixed attributes.
     */
    private static final javax.xml.namespace.QName ANSWER$0 =
        new javax.xml.namespace.QName("http://www.pelvaro.com/WSAuth_V1", "Answer");
    private static final javax.xml.namespace.QName VERSIONID$2 =
        new javax.xml.namespace.QName("", "versionId");
    private static final javax.xml.namespace.QName REQUESTUKRDATA$4 =
        new javax.xml.namespace.QName("", "requestUKRData");


    /**
     * Gets the "Answer" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.AnswerType getAnswer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AnswerType target = null;
            // Only the first Answer child (index 0) is read; null means no Answer has been set or
            // added yet.
            target = (com.pelvaro.wi.accountselfservice.java.types.AnswerType)get_store().find_element_user(ANSWER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "Answer" element
     */
    public void setAnswer(com.pelvaro.wi.accountselfservice.java.types.AnswerType answer)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AnswerType target = null;
            target = (com.pelvaro.wi.accountselfservice.java.types.AnswerType)get_store().find_element_user(ANSWER$0, 0);
            if (target == null)
            {
                // The Answer is created only when it is missing, so repeated calls overwrite the
                // one Answer rather than adding more.
                target = (com.pelvaro.wi.accountselfservice.java.types.AnswerType)get_store().add_element_user(ANSWER$0);
            }
            target.set(answer);
        }
    }

    /**
     * Appends and returns a new empty "Answer" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.AnswerType addNewAnswer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AnswerType target = null;
            // Appends unconditionally; after setAnswer this leaves two Answer children, and
            // getAnswer keeps returning the first.
            target = (com.pelvaro.wi.accountselfservice.java.types.AnswerType)get_store().add_element_user(ANSWER$0);
            return target;
        }
    }

    /**
     * Gets the "versionId" attribute
     */
    public java.lang.String getVersionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(VERSIONID$2);
            if (target == null)
            {
                // An absent attribute yields null, while a present but empty one yields an empty
                // string, so callers can tell the two apart.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "versionId" attribute
     */
    public org.apache.xmlbeans.XmlString xgetVersionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(VERSIONID$2);
            // The returned object is the stored attribute itself, so changing it changes the
            // document; it is null when the attribute is absent.
            return target;
        }
    }

    /**
     * True if has "versionId" attribute
     */
    public boolean isSetVersionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(VERSIONID$2) != null;
        }
    }

    /**
     * Sets the "versionId" attribute
     */
    public void setVersionId(java.lang.String versionId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(VERSIONID$2);
            if (target == null)
            {
                // This setter adds the attribute only when it is absent, so it never creates a
                // second versionId however often it is called.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(VERSIONID$2);
            }
            target.setStringValue(versionId);
        }
    }

    /**
     * Sets (as xml) the "versionId" attribute
     */
    public void xsetVersionId(org.apache.xmlbeans.XmlString versionId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(VERSIONID$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(VERSIONID$2);
            }
            // Copies the given XmlString's value into the stored attribute; the caller's object
            // stays separate from this document.
            target.set(versionId);
        }
    }

    /**
     * Unsets the "versionId" attribute
     */
    public void unsetVersionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this call, getVersionId returns null and isSetVersionId returns false.
            get_store().remove_attribute(VERSIONID$2);
        }
    }

    /**
     * Gets the "requestUKRData" attribute
     */
    public boolean getRequestUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REQUESTUKRDATA$4);
            if (target == null)
            {
                // A missing attribute reads as false, the same as requestUKRData="false", so use
                // isSetRequestUKRData to tell absence from an explicit false.
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "requestUKRData" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetRequestUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(REQUESTUKRDATA$4);
            return target;
        }
    }

    /**
     * True if has "requestUKRData" attribute
     */
    public boolean isSetRequestUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence check only; the attribute's value is not read.
            return get_store().find_attribute_user(REQUESTUKRDATA$4) != null;
        }
    }

    /**
     * Sets the "requestUKRData" attribute
     */
    public void setRequestUKRData(boolean requestUKRData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REQUESTUKRDATA$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REQUESTUKRDATA$4);
            }
            // Stores the boolean in the attribute, so setRequestUKRData(true) followed by
            // getRequestUKRData returns true, and isSetRequestUKRData also returns true.
            target.setBooleanValue(requestUKRData);
        }
    }

    /**
     * Sets (as xml) the "requestUKRData" attribute
     */
    public void xsetRequestUKRData(org.apache.xmlbeans.XmlBoolean requestUKRData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(REQUESTUKRDATA$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(REQUESTUKRDATA$4);
            }
            // Copies the value of the given XmlBoolean into the stored attribute; the argument is
            // not attached to this document.
            target.set(requestUKRData);
        }
    }

    /**
     * Unsets the "requestUKRData" attribute
     */
    public void unsetRequestUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing the attribute makes getRequestUKRData fall back to false.
            get_store().remove_attribute(REQUESTUKRDATA$4);
        }
    }
}
