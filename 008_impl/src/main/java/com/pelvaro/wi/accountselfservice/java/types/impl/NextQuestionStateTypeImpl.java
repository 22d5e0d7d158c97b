/*
 * Holds an optional NextQuestion element, an optional UKRData string element and an optional
 * authComplete boolean attribute, all kept in the XMLBeans store. Elements are found by qualified
 * name at index 0 and created on the first set. The unset methods remove the element at index 0,
 * and the isSet methods count matching children. The attribute follows the same pattern but uses
 * single-valued attribute calls instead of indexed ones. Every accessor synchronizes on monitor()
 * and calls check_orphaned first, so each read or find-then-add runs as one step.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.NextQuestionStateType;
import com.pelvaro.wi.accountselfservice.java.types.QuestionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML NextQuestionStateType(@http://www.pelvaro.com/WSAuth_V1).
 *
 * This is a complex type.
 */
public class NextQuestionStateTypeImpl extends XmlComplexContentImpl
                                                                    implements NextQuestionStateType
{
    private static final long serialVersionUID = 1L;

    public NextQuestionStateTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    private static final QName NEXTQUESTION_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1",
                                                              "NextQuestion");
    private static final QName UKRDATA_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1", "UKRData");
    /**
     * The namespace is empty because authComplete is an unqualified attribute, unlike the two
     * elements, which sit in the WSAuth_V1 namespace.
     */
    private static final QName AUTHCOMPLETE_QNAME = new QName("", "authComplete");

    /**
     * Gets the "NextQuestion" element
     */
    public QuestionType getNextQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            QuestionType target = null;
            target = (QuestionType) get_store().find_element_user(NEXTQUESTION_QNAME, 0);
            // A missing NextQuestion yields null, and isSetNextQuestion answers the same question
            // without fetching the object.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "NextQuestion" element
     */
    public boolean isSetNextQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every NextQuestion child, so this is true even when the only copies come from
            // addNewNextQuestion.
            return get_store().count_elements(NEXTQUESTION_QNAME) != 0;
        }
    }

    /**
     * Sets the "NextQuestion" element
     */
    public void setNextQuestion(QuestionType nextQuestion)
    {
        synchronized (monitor())
        {
            check_orphaned();
            QuestionType target = null;
            target = (QuestionType) get_store().find_element_user(NEXTQUESTION_QNAME, 0);

            // Reuses the first child if present, so a set never adds to the element count when one
            // already exists.
            if (target == null)
            {
                target = (QuestionType) get_store().add_element_user(NEXTQUESTION_QNAME);
            }
            target.set(nextQuestion);
        }
    }

    /**
     * Appends and returns a new empty "NextQuestion" element
     */
    public QuestionType addNewNextQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            QuestionType target = null;
            // Appends unconditionally: after setNextQuestion plus this call there are two
            // children, and getNextQuestion still returns the first.
            target = (QuestionType) get_store().add_element_user(NEXTQUESTION_QNAME);
            return target;
        }
    }

    /**
     * Unsets the "NextQuestion" element
     */
    public void unsetNextQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first NextQuestion, so if addNewNextQuestion created extras,
            // isSetNextQuestion can still return true afterwards.
            get_store().remove_element(NEXTQUESTION_QNAME, 0);
        }
    }

    /**
     * Gets the "UKRData" element
     */
    public String getUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(UKRDATA_QNAME, 0);
            // Null marks an absent UKRData, and a present element is returned as its text through
            // getStringValue.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "UKRData" element
     */
    public org.apache.xmlbeans.XmlString xgetUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the typed XmlString as stored, or null when it is absent, with no conversion
            // to a Java String.
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(UKRDATA_QNAME, 0);
            return target;
        }
    }

    /**
     * True if has "UKRData" element
     */
    public boolean isSetUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(UKRDATA_QNAME) != 0;
        }
    }

    /**
     * Sets the "UKRData" element
     */
    public void setUKRData(String ukrData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(UKRDATA_QNAME, 0);
            // The first call adds UKRData and later calls overwrite its text, so this method never
            // duplicates the element.
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(UKRDATA_QNAME);
            }
            target.setStringValue(ukrData);
        }
    }

    /**
     * Sets (as xml) the "UKRData" element
     */
    public void xsetUKRData(org.apache.xmlbeans.XmlString ukrData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(UKRDATA_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(UKRDATA_QNAME);
            }
            target.set(ukrData);
        }
    }

    /**
     * Unsets the "UKRData" element
     */
    public void unsetUKRData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first UKRData child is removed, matching the index-0 rule of the getters.
            get_store().remove_element(UKRDATA_QNAME, 0);
        }
    }

    /**
     * Gets the "authComplete" attribute
     */
    public boolean getAuthComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(AUTHCOMPLETE_QNAME);
            if (target == null)
            {
                // An absent attribute reads as false, so a false result does not show whether
                // authComplete was present; isSetAuthComplete tells the two cases apart.
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "authComplete" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetAuthComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user(AUTHCOMPLETE_QNAME);
            // Returns null when authComplete is absent, unlike getAuthComplete, which turns
            // absence into false.
            return target;
        }
    }

    /**
     * True if has "authComplete" attribute
     */
    public boolean isSetAuthComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is tested with find_attribute_user rather than a count, since an element
            // holds at most one attribute of a given name.
            return get_store().find_attribute_user(AUTHCOMPLETE_QNAME) != null;
        }
    }

    /**
     * Sets the "authComplete" attribute
     */
    public void setAuthComplete(boolean authComplete)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(AUTHCOMPLETE_QNAME);
            // Adds the attribute only when it is missing, and setAuthComplete(false) still writes
            // an explicit false, after which isSetAuthComplete returns true.
            if (target == null)
            {
                target = (SimpleValue) get_store().add_attribute_user(AUTHCOMPLETE_QNAME);
            }
            target.setBooleanValue(authComplete);
        }
    }

    /**
     * Sets (as xml) the "authComplete" attribute
     */
    public void xsetAuthComplete(org.apache.xmlbeans.XmlBoolean authComplete)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean) get_store().find_attribute_user(AUTHCOMPLETE_QNAME);
            if (target == null)
            {
                // Uses the same add-if-missing step as setAuthComplete, then assigns the given
                // XmlBoolean's value to the attribute.
                target = (org.apache.xmlbeans.XmlBoolean) get_store().add_attribute_user(AUTHCOMPLETE_QNAME);
            }
            target.set(authComplete);
        }
    }

    /**
     * Unsets the "authComplete" attribute
     */
    public void unsetAuthComplete()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute entirely, after which getAuthComplete reads false and
            // xgetAuthComplete returns null.
            get_store().remove_attribute(AUTHCOMPLETE_QNAME);
        }
    }
}
