package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.AuthTokenDocument;
import com.pelvaro.wi.accountselfservice.java.types.AuthTokenType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type. Localname: AuthToken Namespace:
 * http://www.pelvaro.com/WSAuth_V1 Java type:
 * com.pelvaro.wi.accountselfservice.java.types.AuthTokenDocument Document
 * 
 */
public class AuthTokenDocumentImpl extends XmlComplexContentImpl implements
		AuthTokenDocument {

	private static final long serialVersionUID = 1L;
	/**
	 * QName of the single root element. Lookup, set and add all go through it, so it must match
	 * the schema namespace and local name exactly.
	 */
	private static final QName AUTHTOKEN$0 = new QName(
			"http://www.pelvaro.com/WSAuth_V1", "AuthToken");

	/**
	 * Constructor for the AuthTokenDocumentImpl object
	 */
	public AuthTokenDocumentImpl(final SchemaType sType) {
		super(sType);
	}

	/**
	 * Returns the value of the 'AuthToken' element.
	 */
	public AuthTokenType getAuthToken() {
		// Returns null while the document has no AuthToken root; check_orphaned throws if this
		// object was detached from its store.
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType target = null;
			target = (AuthTokenType) get_store().find_element_user(AUTHTOKEN$0,
					0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the value of the 'AuthToken' element.
	 */
	public void setAuthToken(final AuthTokenType value) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType target = null;
			target = (AuthTokenType) get_store().find_element_user(AUTHTOKEN$0,
					0);
			// Reuses an existing root, so repeated calls overwrite its content instead of adding a
			// second AuthToken.
			if (target == null) {
				target = (AuthTokenType) get_store().add_element_user(AUTHTOKEN$0);
			}
			target.set(value);
		}
	}

	/**
	 * Appends and returns a new empty 'AuthToken' element.
	 */
	public AuthTokenType addNewAuthToken() {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType target = null;
			// Always appends, unlike setAuthToken; calling it when a root already exists leaves
			// two AuthToken elements.
			target = (AuthTokenType) get_store().add_element_user(AUTHTOKEN$0);
			return target;
		}
	}
}
