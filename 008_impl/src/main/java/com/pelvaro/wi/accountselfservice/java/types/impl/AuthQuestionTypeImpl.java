/*
 * Gives typed access to an AuthQuestionType element. It has one Question child element and four
 * optional unqualified attributes: versionId as a string, questionCount as an int, and
 * maskAuthAnswers and confirmAuthAnswers as booleans. Each attribute has the same accessors over
 * the XMLBeans store: a plain getter that converts the value and falls back to null, 0 or false
 * when absent, an x-getter returning the stored attribute object, an isSet presence test, set and
 * x-set that add the attribute only if it is missing before writing, and unset to remove it. Every
 * accessor locks the shared store monitor and first checks that the object is still attached.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML AuthQuestionType.
 *
 * This is a complex type.
 */
public class AuthQuestionTypeImpl extends XmlComplexContentImpl implements com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType
{
    private static final long serialVersionUID = 1L;

    public AuthQuestionTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    /**
     * The Question child is in the schema namespace; the four attribute names below have an empty
     * namespace, so they match unprefixed attributes.
     */
    private static final javax.xml.namespace.QName QUESTION$0 =
        new javax.xml.namespace.QName("http://www.pelvaro.com/WSAuth_V1", "Question");
    private static final javax.xml.namespace.QName VERSIONID$2 =
        new javax.xml.namespace.QName("", "versionId");
    private static final javax.xml.namespace.QName QUESTIONCOUNT$4 =
        new javax.xml.namespace.QName("", "questionCount");
    private static final javax.xml.namespace.QName MASKAUTHANSWERS$6 =
        new javax.xml.namespace.QName("", "maskAuthAnswers");
    private static final javax.xml.namespace.QName CONFIRMAUTHANSWERS$8 =
        new javax.xml.namespace.QName("", "confirmAuthAnswers");


    /**
     * Gets the "Question" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.QuestionType getQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.QuestionType target = null;
            // Reads only the first Question child; returns null when none has been set or added.
            target = (com.pelvaro.wi.accountselfservice.java.types.QuestionType)get_store().find_element_user(QUESTION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "Question" element
     */
    public void setQuestion(com.pelvaro.wi.accountselfservice.java.types.QuestionType question)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.QuestionType target = null;
            target = (com.pelvaro.wi.accountselfservice.java.types.QuestionType)get_store().find_element_user(QUESTION$0, 0);
            if (target == null)
            {
                // The child is added only when it is missing, so repeated setQuestion calls
                // overwrite a single Question child.
                target = (com.pelvaro.wi.accountselfservice.java.types.QuestionType)get_store().add_element_user(QUESTION$0);
            }
            // Copies the argument's content into the stored child; the argument is not itself
            // inserted.
            target.set(question);
        }
    }

    /**
     * Appends and returns a new empty "Question" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.QuestionType addNewQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.QuestionType target = null;
            // Appends even if a Question already exists; getQuestion and setQuestion then keep
            // acting on the first of them.
            target = (com.pelvaro.wi.accountselfservice.java.types.QuestionType)get_store().add_element_user(QUESTION$0);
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
                // An absent versionId yields null, while an empty attribute yields an empty
                // string.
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
            // The stored attribute object is returned directly, so writing to it changes this
            // element; it is null when the attribute is absent.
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
            // The find and the add run under the monitor, so concurrent setters cannot each add a
            // versionId attribute.
            if (target == null)
            {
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
            // Copies the given XmlString's value; the argument stays detached from this element.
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
            // Afterwards, getVersionId returns null and isSetVersionId returns false.
            get_store().remove_attribute(VERSIONID$2);
        }
    }

    /**
     * Gets the "questionCount" attribute
     */
    public int getQuestionCount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(QUESTIONCOUNT$4);
            if (target == null)
            {
                // Absence reads as 0, so questionCount="0" and a missing attribute look the same
                // here; isSetQuestionCount tells them apart.
                return 0;
            }
            // getIntValue converts the attribute's text, so questionCount="12" gives 12.
            return target.getIntValue();
        }
    }

    /**
     * Gets (as xml) the "questionCount" attribute
     */
    public org.apache.xmlbeans.XmlInt xgetQuestionCount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            // Gives the attribute as an XmlInt, or null when it is absent, so callers can check or
            // change the stored value without conversion.
            target = (org.apache.xmlbeans.XmlInt)get_store().find_attribute_user(QUESTIONCOUNT$4);
            return target;
        }
    }

    /**
     * True if has "questionCount" attribute
     */
    public boolean isSetQuestionCount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Needed to tell a missing questionCount apart from an explicit 0.
            return get_store().find_attribute_user(QUESTIONCOUNT$4) != null;
        }
    }

    /**
     * Sets the "questionCount" attribute
     */
    public void setQuestionCount(int questionCount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(QUESTIONCOUNT$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(QUESTIONCOUNT$4);
            }
            // Stores the int in the attribute, so setQuestionCount(5) makes getQuestionCount
            // return 5 and isSetQuestionCount return true.
            target.setIntValue(questionCount);
        }
    }

    /**
     * Sets (as xml) the "questionCount" attribute
     */
    public void xsetQuestionCount(org.apache.xmlbeans.XmlInt questionCount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_attribute_user(QUESTIONCOUNT$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlInt)get_store().add_attribute_user(QUESTIONCOUNT$4);
            }
            // Copies the value of the given XmlInt into the stored attribute.
            target.set(questionCount);
        }
    }

    /**
     * Unsets the "questionCount" attribute
     */
    public void unsetQuestionCount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getQuestionCount falls back to 0.
            get_store().remove_attribute(QUESTIONCOUNT$4);
        }
    }

    /**
     * Gets the "maskAuthAnswers" attribute
     */
    public boolean getMaskAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MASKAUTHANSWERS$6);
            if (target == null)
            {
                // A missing maskAuthAnswers reads as false, the same as an explicit false; use
                // isSetMaskAuthAnswers to tell them apart.
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "maskAuthAnswers" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetMaskAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(MASKAUTHANSWERS$6);
            // Returns the stored XmlBoolean itself, or null when the attribute is absent.
            return target;
        }
    }

    /**
     * True if has "maskAuthAnswers" attribute
     */
    public boolean isSetMaskAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test only; the boolean value is not read.
            return get_store().find_attribute_user(MASKAUTHANSWERS$6) != null;
        }
    }

    /**
     * Sets the "maskAuthAnswers" attribute
     */
    public void setMaskAuthAnswers(boolean maskAuthAnswers)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MASKAUTHANSWERS$6);
            if (target == null)
            {
                // The attribute is created only when it is missing, so this setter never gives the
                // element a second maskAuthAnswers.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MASKAUTHANSWERS$6);
            }
            // setMaskAuthAnswers(true) followed by getMaskAuthAnswers returns true, and
            // isSetMaskAuthAnswers then returns true.
            target.setBooleanValue(maskAuthAnswers);
        }
    }

    /**
     * Sets (as xml) the "maskAuthAnswers" attribute
     */
    public void xsetMaskAuthAnswers(org.apache.xmlbeans.XmlBoolean maskAuthAnswers)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(MASKAUTHANSWERS$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(MASKAUTHANSWERS$6);
            }
            // Copies the given XmlBoolean's value rather than attaching the argument.
            target.set(maskAuthAnswers);
        }
    }

    /**
     * Unsets the "maskAuthAnswers" attribute
     */
    public void unsetMaskAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing the attribute makes getMaskAuthAnswers return false again.
            get_store().remove_attribute(MASKAUTHANSWERS$6);
        }
    }

    /**
     * Gets the "confirmAuthAnswers" attribute
     */
    public boolean getConfirmAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CONFIRMAUTHANSWERS$8);
            if (target == null)
            {
                // Absence reads as false, so confirmAuthAnswers="false" and no attribute give the
                // same result here.
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "confirmAuthAnswers" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetConfirmAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CONFIRMAUTHANSWERS$8);
            // Returns the stored attribute object or null; writing to it updates this element
            // directly.
            return target;
        }
    }

    /**
     * True if has "confirmAuthAnswers" attribute
     */
    public boolean isSetConfirmAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tells an absent confirmAuthAnswers apart from an explicit false, which the getter
            // cannot do.
            return get_store().find_attribute_user(CONFIRMAUTHANSWERS$8) != null;
        }
    }

    /**
     * Sets the "confirmAuthAnswers" attribute
     */
    public void setConfirmAuthAnswers(boolean confirmAuthAnswers)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CONFIRMAUTHANSWERS$8);
            if (target == null)
            {
                // Adds the attribute only when the find comes back empty and then writes the
                // boolean, so setConfirmAuthAnswers(true) followed by getConfirmAuthAnswers gives
                // true.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(CONFIRMAUTHANSWERS$8);
            }
            target.setBooleanValue(confirmAuthAnswers);
        }
    }

    /**
     * Sets (as xml) the "confirmAuthAnswers" attribute
     */
    public void xsetConfirmAuthAnswers(org.apache.xmlbeans.XmlBoolean confirmAuthAnswers)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CONFIRMAUTHANSWERS$8);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(CONFIRMAUTHANSWERS$8);
            }
            // Copies the argument's value into the stored attribute.
            target.set(confirmAuthAnswers);
        }
    }

    /**
     * Unsets the "confirmAuthAnswers" attribute
     */
    public void unsetConfirmAuthAnswers()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only confirmAuthAnswers is removed; the other attributes and the Question child are
            // left in place.
            get_store().remove_attribute(CONFIRMAUTHANSWERS$8);
        }
    }
}
