/*
 * Represents an AnswerType element whose text content is a string held by the superclass and which
 * also carries two optional unqualified attributes, questionId and langId. The string content is
 * read and written through the inherited string-holder methods. The attributes go through the
 * XMLBeans store, each with the same find, add-if-missing and remove pattern. Every attribute
 * accessor locks the store monitor and checks that the object is still attached before touching
 * the store.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML AnswerType.
 *
 * This is a complex type with simple content.
 */
public class AnswerTypeImpl extends JavaStringHolderEx implements com.pelvaro.wi.accountselfservice.java.types.AnswerType
{
    private static final long serialVersionUID = 1L;

    public AnswerTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The public constructor fixes the superclass flag to true; the protected one lets a
        // subclass pass its own value.
        super(sType, true);
    }

    protected AnswerTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

    /**
     * Both attribute names use the empty namespace, so they match only unprefixed attributes on
     * the element.
     */
    private static final javax.xml.namespace.QName QUESTIONID$0 =
        new javax.xml.namespace.QName("", "questionId");
    private static final javax.xml.namespace.QName LANGID$2 =
        new javax.xml.namespace.QName("", "langId");


    /**
     * Gets the "questionId" attribute
     */
    public java.lang.String getQuestionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(QUESTIONID$0);
            if (target == null)
            {
                // Null means the questionId attribute is absent; an attribute present with empty
                // text returns an empty string instead.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "questionId" attribute
     */
    public org.apache.xmlbeans.XmlString xgetQuestionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(QUESTIONID$0);
            // Returns the stored attribute object, not a copy, so setting it updates the element;
            // it is null if the attribute is absent.
            return target;
        }
    }

    /**
     * True if has "questionId" attribute
     */
    public boolean isSetQuestionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Lets callers test for presence without converting the value.
            return get_store().find_attribute_user(QUESTIONID$0) != null;
        }
    }

    /**
     * Sets the "questionId" attribute
     */
    public void setQuestionId(java.lang.String questionId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(QUESTIONID$0);
            // The attribute is added only when it is missing, so setting twice replaces the value
            // rather than duplicating the attribute.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(QUESTIONID$0);
            }
            target.setStringValue(questionId);
        }
    }

    /**
     * Sets (as xml) the "questionId" attribute
     */
    public void xsetQuestionId(org.apache.xmlbeans.XmlString questionId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(QUESTIONID$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(QUESTIONID$0);
            }
            // Copies the given value into the stored attribute; later changes to the argument
            // don't affect this element.
            target.set(questionId);
        }
    }

    /**
     * Unsets the "questionId" attribute
     */
    public void unsetQuestionId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getQuestionId and xgetQuestionId return null and isSetQuestionId
            // returns false.
            get_store().remove_attribute(QUESTIONID$0);
        }
    }

    /**
     * Gets the "langId" attribute
     */
    public java.lang.String getLangId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LANGID$2);
            if (target == null)
            {
                // langId behaves like questionId: absence gives null, which is distinct from an
                // empty string.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "langId" attribute
     */
    public org.apache.xmlbeans.XmlString xgetLangId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(LANGID$2);
            // Gives the same live view as xgetQuestionId and is null when the attribute is absent.
            return target;
        }
    }

    /**
     * True if has "langId" attribute
     */
    public boolean isSetLangId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(LANGID$2) != null;
        }
    }

    /**
     * Sets the "langId" attribute
     */
    public void setLangId(java.lang.String langId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LANGID$2);
            // The find runs before the add, so this method never adds a second langId attribute
            // across repeated calls.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(LANGID$2);
            }
            target.setStringValue(langId);
        }
    }

    /**
     * Sets (as xml) the "langId" attribute
     */
    public void xsetLangId(org.apache.xmlbeans.XmlString langId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(LANGID$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(LANGID$2);
            }
            target.set(langId);
        }
    }

    /**
     * Unsets the "langId" attribute
     */
    public void unsetLangId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the langId attribute is removed; the element's string content and questionId
            // stay as they are.
            get_store().remove_attribute(LANGID$2);
        }
    }
}
