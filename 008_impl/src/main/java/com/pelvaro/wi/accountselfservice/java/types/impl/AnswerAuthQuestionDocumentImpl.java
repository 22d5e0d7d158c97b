/*
 * Wraps an XML document whose root is an AnswerAuthQuestion element and gives typed access to that
 * root through an XMLBeans store. The getter and the setter both act on the first such child of
 * the store, and the setter creates it when it is absent. addNewAnswerAuthQuestion always appends
 * a new empty one. Each accessor holds the store monitor and first checks that the object is still
 * attached to its document.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: AnswerAuthQuestion
 * Java type: com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionDocument
 */
public class AnswerAuthQuestionDocumentImpl extends XmlComplexContentImpl implements com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionDocument
{
    private static final long serialVersionUID = 1L;
    
    public AnswerAuthQuestionDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element name, in the schema's namespace, that every lookup and append in this class matches
     * on.
     */
    private static final javax.xml.namespace.QName ANSWERAUTHQUESTION$0 = 
        new javax.xml.namespace.QName("http://www.pelvaro.com/WSAuth_V1", "AnswerAuthQuestion");
    
    
    /**
     * Gets the "AnswerAuthQuestion" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType getAnswerAuthQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType target = null;
            target = (com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType)get_store().find_element_user(ANSWERAUTHQUESTION$0, 0);
            // A newly created, empty document has no root yet, so this returns null until the
            // setter or addNewAnswerAuthQuestion adds one.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "AnswerAuthQuestion" element
     */
    public void setAnswerAuthQuestion(com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType answerAuthQuestion)
    {
        // The lock covers both the find and the possible add, so two concurrent setters cannot
        // each see no root and append two.
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType target = null;
            target = (com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType)get_store().find_element_user(ANSWERAUTHQUESTION$0, 0);
            if (target == null)
            {
                target = (com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType)get_store().add_element_user(ANSWERAUTHQUESTION$0);
            }
            // Copies the argument's content into the stored root; the argument object itself is
            // not placed in the document.
            target.set(answerAuthQuestion);
        }
    }
    
    /**
     * Appends and returns a new empty "AnswerAuthQuestion" element
     */
    public com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType addNewAnswerAuthQuestion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType target = null;
            // There is no check for an existing root, so a second call leaves two, and the getter
            // still returns the first.
            target = (com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType)get_store().add_element_user(ANSWERAUTHQUESTION$0);
            return target;
        }
    }
}
