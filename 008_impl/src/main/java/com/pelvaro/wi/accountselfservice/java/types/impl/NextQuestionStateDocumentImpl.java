/*
 * Wraps an XML document whose top-level NextQuestionState element, in the WSAuth_V1 namespace,
 * carries a NextQuestionStateType, and gives get, set and append access to it through the
 * inherited XMLBeans store. Each accessor holds the monitor lock and calls check_orphaned before
 * looking the element up by qualified name, and reads use the first matching child.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.NextQuestionStateDocument;
import com.pelvaro.wi.accountselfservice.java.types.NextQuestionStateType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML NextQuestionState(@http://www.pelvaro.com/WSAuth_V1).
 *
 * This is a complex type.
 */
public class NextQuestionStateDocumentImpl extends XmlComplexContentImpl
                                                                        implements
                                                                        NextQuestionStateDocument
{
    private static final long serialVersionUID = 1L;

    public NextQuestionStateDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * This single key serves all three accessors, so changing the namespace or local name changes
     * which element every accessor sees.
     */
    private static final QName NEXTQUESTIONSTATE_QNAME = new QName("http://www.pelvaro.com/WSAuth_V1",
                                                                   "NextQuestionState");

    /**
     * Gets the "NextQuestionState" element
     */
    public NextQuestionStateType getNextQuestionState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NextQuestionStateType target = null;
            target = (NextQuestionStateType) get_store().find_element_user(NEXTQUESTIONSTATE_QNAME, 0);
            if (target == null)
            {
                // Returns null rather than creating the element, so reading never changes the
                // document.
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "NextQuestionState" element
     */
    public void setNextQuestionState(NextQuestionStateType nextQuestionState)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NextQuestionStateType target = null;
            target = (NextQuestionStateType) get_store().find_element_user(NEXTQUESTIONSTATE_QNAME, 0);

            // Adds the element only when none exists, so repeated sets keep one NextQuestionState
            // and replace its content.
            if (target == null)
            {
                target = (NextQuestionStateType) get_store().add_element_user(NEXTQUESTIONSTATE_QNAME);
            }
            target.set(nextQuestionState);
        }
    }

    /**
     * Appends and returns a new empty "NextQuestionState" element
     */
    public NextQuestionStateType addNewNextQuestionState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NextQuestionStateType target = null;
            // Appends even if one already exists, and getNextQuestionState then still returns the
            // first rather than the new one.
            target = (NextQuestionStateType) get_store().add_element_user(NEXTQUESTIONSTATE_QNAME);
            return target;
        }
    }
}
