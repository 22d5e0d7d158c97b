/*
 * Presents one token element as typed Java accessors over an XML tree held by the XmlBeans store.
 * The element has one IdentityData child, repeated AuthenticatorData and AuthorizedService
 * children, one SessionData string, one base64 SignatureData and an optional unqualified
 * expirationDate attribute. The two nested classes hold string content plus two attributes each.
 * No value is kept in Java fields: every call locks the document monitor, checks that the node
 * still belongs to a tree, then reads or writes the store. Getters return null (or false) for
 * absent nodes, and single-value setters create the node on first use.
 */
package com.pelvaro.wi.accountselfservice.java.types.impl;

import com.pelvaro.wi.accountselfservice.java.types.AuthTokenType;
import com.pelvaro.wi.accountselfservice.java.types.AuthType;
import com.pelvaro.wi.accountselfservice.java.types.IdentityDataType;
import com.pelvaro.wi.accountselfservice.java.types.ServiceType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBase64Binary;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML AuthTokenType(@http://www.pelvaro.com/WSAuth_V1). This is a
 * complex type. Java type:
 * com.pelvaro.wi.accountselfservice.java.types.AuthTokenType
 * 
 */
public class AuthTokenTypeImpl extends XmlComplexContentImpl implements
		AuthTokenType {

	private static final long serialVersionUID = 1L;
	/**
	 * Child element names are qualified with the WSAuth_V1 namespace, so only children in that
	 * namespace match these lookups.
	 */
	private static final QName IDENTITYDATA$0 = new QName(
			"http://www.pelvaro.com/WSAuth_V1", "IdentityData");
	private static final QName AUTHENTICATORDATA$2 = new QName(
			"http://www.pelvaro.com/WSAuth_V1", "AuthenticatorData");
	private static final QName AUTHORIZEDSERVICE$4 = new QName(
			"http://www.pelvaro.com/WSAuth_V1", "AuthorizedService");
	private static final QName SESSIONDATA$6 = new QName(
			"http://www.pelvaro.com/WSAuth_V1", "SessionData");
	private static final QName SIGNATUREDATA$8 = new QName(
			"http://www.pelvaro.com/WSAuth_V1", "SignatureData");
	/**
	 * The empty namespace URI makes expirationDate an unqualified attribute, unlike the namespaced
	 * child elements above.
	 */
	private static final QName EXPIRATIONDATE$10 = new QName("",
			"expirationDate");

	/**
	 * Constructor for the AuthTokenTypeImpl object
	 */
	public AuthTokenTypeImpl(final SchemaType sType) {
		// Only the schema type is bound here; element and attribute content lives in the store
		// reached through get_store().
		super(sType);
	}

	/**
	 * Gets the "IdentityData" element.
	 */
	public IdentityDataType getIdentityData() {
		// The monitor is shared by the whole document tree, so concurrent accessors on any node of
		// the same document run one at a time. check_orphaned throws once this node has been
		// removed from its tree.
		synchronized (monitor()) {
			check_orphaned();
			IdentityDataType target = null;
			// Index 0 selects the first IdentityData child in document order; the store returns
			// null when there is none.
			target = (IdentityDataType) get_store().find_element_user(
					IDENTITYDATA$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "IdentityData" element.
	 */
	public void setIdentityData(final IdentityDataType identityData) {
		synchronized (monitor()) {
			check_orphaned();
			IdentityDataType target = null;
			target = (IdentityDataType) get_store().find_element_user(
					IDENTITYDATA$0, 0);
			// Find-or-create: a child is appended only when none exists, so repeated calls
			// overwrite the first IdentityData instead of adding more.
			if (target == null) {
				target = (IdentityDataType) get_store().add_element_user(IDENTITYDATA$0);
			}
			// set copies the argument's content into the store node; the argument itself is not
			// attached to this tree.
			target.set(identityData);
		}
	}

	/**
	 * Appends and returns a new empty "IdentityData" element.
	 */
	public IdentityDataType addNewIdentityData() {
		synchronized (monitor()) {
			check_orphaned();
			IdentityDataType target = null;
			// Always appends, unlike setIdentityData. Calling it twice leaves two IdentityData
			// children, and getIdentityData still returns the first.
			target = (IdentityDataType) get_store().add_element_user(IDENTITYDATA$0);
			return target;
		}
	}

	/**
	 * Gets array of all "AuthenticatorData" elements
	 */
	public AuthTokenType.AuthenticatorData[] getAuthenticatorDataArray() {
		synchronized (monitor()) {
			check_orphaned();
			// The store fills the list in document order. The array is a snapshot, so later
			// additions or removals do not change it, but its entries are live nodes of the tree.
			List targetList = new ArrayList();
			get_store().find_all_element_users(AUTHENTICATORDATA$2, targetList);
			final AuthTokenType.AuthenticatorData[] result = new AuthTokenType.AuthenticatorData[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "AuthenticatorData" element
	 */
	public AuthTokenType.AuthenticatorData getAuthenticatorDataArray(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthenticatorData target = null;
			// Example: with two AuthenticatorData children, i = 1 returns the second, while i = 2
			// finds nothing and the null check below throws IndexOutOfBoundsException.
			target = (AuthTokenType.AuthenticatorData) get_store().find_element_user(AUTHENTICATORDATA$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "AuthenticatorData" element
	 */
	public int sizeOfAuthenticatorDataArray() {
		synchronized (monitor()) {
			check_orphaned();
			// The count covers only AuthenticatorData children; valid indices for the indexed
			// methods run from 0 to this value minus one.
			return get_store().count_elements(AUTHENTICATORDATA$2);
		}
	}

	/**
	 * Sets array of all "AuthenticatorData" element
	 */
	public void setAuthenticatorDataArray(
			final AuthTokenType.AuthenticatorData[] authenticatorDataArray) {
		synchronized (monitor()) {
			check_orphaned();
			// The helper makes the set of AuthenticatorData children match the given array in
			// number and content, replacing the whole sequence in one call.
			arraySetterHelper(
					authenticatorDataArray, AUTHENTICATORDATA$2);
		}
	}

	/**
	 * Sets ith "AuthenticatorData" element
	 */
	public void setAuthenticatorDataArray(final int i,
			final AuthTokenType.AuthenticatorData authenticatorData) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthenticatorData target = null;
			// Only replaces an existing child and never appends. With three children, i = 3
			// throws; use addNewAuthenticatorData or insertNewAuthenticatorData to grow the list.
			target = (AuthTokenType.AuthenticatorData) get_store().find_element_user(AUTHENTICATORDATA$2, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(authenticatorData);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith
	 * "AuthenticatorData" element
	 */
	public AuthTokenType.AuthenticatorData insertNewAuthenticatorData(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthenticatorData target = null;
			// Inserts before the child now at position i. Example: with two children, i = 0 puts
			// the new empty one first and the old first child moves to index 1.
			target = (AuthTokenType.AuthenticatorData) get_store().insert_element_user(AUTHENTICATORDATA$2, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "AuthenticatorData" element
	 */
	public AuthTokenType.AuthenticatorData addNewAuthenticatorData() {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthenticatorData target = null;
			// Appends after the last AuthenticatorData child; the new node is empty until the
			// caller fills it.
			target = (AuthTokenType.AuthenticatorData) get_store().add_element_user(AUTHENTICATORDATA$2);
			return target;
		}
	}

	/**
	 * Removes the ith "AuthenticatorData" element
	 */
	public void removeAuthenticatorData(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later AuthenticatorData children shift down by one index, so removing several by
			// index is easiest from the highest index down.
			get_store().remove_element(AUTHENTICATORDATA$2, i);
		}
	}

	/**
	 * Gets array of all "AuthorizedService" elements
	 */
	public AuthTokenType.AuthorizedService[] getAuthorizedServiceArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// Same snapshot behavior as getAuthenticatorDataArray, but over AuthorizedService
			// children.
			get_store().find_all_element_users(AUTHORIZEDSERVICE$4, targetList);
			final AuthTokenType.AuthorizedService[] result = new AuthTokenType.AuthorizedService[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "AuthorizedService" element
	 */
	public AuthTokenType.AuthorizedService getAuthorizedServiceArray(
			final int i) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthorizedService target = null;
			target = (AuthTokenType.AuthorizedService) get_store()
					.find_element_user(AUTHORIZEDSERVICE$4, i);
			if (target == null) {
				// An index at or beyond sizeOfAuthorizedServiceArray() finds no node and ends
				// here.
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "AuthorizedService" element
	 */
	public int sizeOfAuthorizedServiceArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(AUTHORIZEDSERVICE$4);
		}
	}

	/**
	 * Sets array of all "AuthorizedService" element
	 */
	public void setAuthorizedServiceArray(
			final AuthTokenType.AuthorizedService[] authorizedServiceArray) {
		synchronized (monitor()) {
			check_orphaned();
			// Replaces the whole AuthorizedService sequence with the array's entries, in one step
			// under the lock.
			arraySetterHelper(
					authorizedServiceArray, AUTHORIZEDSERVICE$4);
		}
	}

	/**
	 * Sets ith "AuthorizedService" element
	 */
	public void setAuthorizedServiceArray(final int i,
			final AuthTokenType.AuthorizedService authorizedService) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthorizedService target = null;
			target = (AuthTokenType.AuthorizedService) get_store()
					.find_element_user(AUTHORIZEDSERVICE$4, i);
			// As with AuthenticatorData, only existing positions can be overwritten; appending
			// needs addNewAuthorizedService.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(authorizedService);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith
	 * "AuthorizedService" element
	 */
	public AuthTokenType.AuthorizedService insertNewAuthorizedService(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthorizedService target = null;
			// Later AuthorizedService children shift up by one index after this insert.
			target = (AuthTokenType.AuthorizedService) get_store()
					.insert_element_user(AUTHORIZEDSERVICE$4, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last
	 * "AuthorizedService" element
	 */
	public AuthTokenType.AuthorizedService addNewAuthorizedService() {
		synchronized (monitor()) {
			check_orphaned();
			AuthTokenType.AuthorizedService target = null;
			target = (AuthTokenType.AuthorizedService) get_store()
					.add_element_user(AUTHORIZEDSERVICE$4);
			return target;
		}
	}

	/**
	 * Removes the ith "AuthorizedService" element
	 */
	public void removeAuthorizedService(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removing index 0 of three leaves two children, and the former index 1 becomes index
			// 0.
			get_store().remove_element(AUTHORIZEDSERVICE$4, i);
		}
	}

	/**
	 * Gets the "SessionData" element
	 */
	public String getSessionData() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// A missing SessionData gives null here, whereas an empty element gives an empty
			// string.
			target = (SimpleValue) get_store().find_element_user(SESSIONDATA$6, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "SessionData" element
	 */
	public XmlString xgetSessionData() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Returns the XML node itself, or null when absent, without converting it to a String.
			target = (XmlString) get_store().find_element_user(SESSIONDATA$6, 0);
			return target;
		}
	}

	/**
	 * Sets the "SessionData" element
	 */
	public void setSessionData(final String sessionData) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(SESSIONDATA$6, 0);
			if (target == null) {
				// Created on first set, so a SessionData child exists afterwards even if none was
				// parsed.
				target = (SimpleValue) get_store().add_element_user(SESSIONDATA$6);
			}
			target.setStringValue(sessionData);
		}
	}

	/**
	 * Sets (as xml) the "SessionData" element
	 */
	public void xsetSessionData(final XmlString sessionData) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(SESSIONDATA$6, 0);
			if (target == null) {
				target = (XmlString) get_store().add_element_user(SESSIONDATA$6);
			}
			target.set(sessionData);
		}
	}

	/**
	 * Gets the "SignatureData" element
	 */
	public byte[] getSignatureData() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(SIGNATUREDATA$8, 0);
			if (target == null) {
				return null;
			}
			// getByteArrayValue decodes the base64 text of the element into raw bytes.
			return target.getByteArrayValue();
		}
	}

	/**
	 * Gets (as base64Binary) the "SignatureData" element
	 */
	public XmlBase64Binary xgetSignatureData() {
		synchronized (monitor()) {
			check_orphaned();
			XmlBase64Binary target = null;
			target = (XmlBase64Binary) get_store().find_element_user(
					SIGNATUREDATA$8, 0);
			return target;
		}
	}

	/**
	 * Sets the "SignatureData" element
	 */
	public void setSignatureData(final byte[] signatureData) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(SIGNATUREDATA$8, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(SIGNATUREDATA$8);
			}
			// setByteArrayValue stores the bytes as base64 text; the element is created first if
			// missing.
			target.setByteArrayValue(signatureData);
		}
	}

	/**
	 * Sets (as xml) the "SignatureData" element
	 */
	public void xsetSignatureData(final XmlBase64Binary signatureData) {
		synchronized (monitor()) {
			check_orphaned();
			XmlBase64Binary target = null;
			target = (XmlBase64Binary) get_store().find_element_user(
					SIGNATUREDATA$8, 0);
			if (target == null) {
				target = (XmlBase64Binary) get_store().add_element_user(SIGNATUREDATA$8);
			}
			target.set(signatureData);
		}
	}

	/**
	 * Gets the "expirationDate" attribute
	 */
	public Calendar getExpirationDate() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Attributes are looked up by name on this element only, not on its children.
			target = (SimpleValue) get_store().find_attribute_user(EXPIRATIONDATE$10);
			if (target == null) {
				return null;
			}
			// The xsd:dateTime text is converted to a Calendar; an absent attribute gives null
			// above instead.
			return target.getCalendarValue();
		}
	}

	/**
	 * Gets (as xml) the "expirationDate" attribute
	 */
	public XmlDateTime xgetExpirationDate() {
		synchronized (monitor()) {
			check_orphaned();
			XmlDateTime target = null;
			target = (XmlDateTime) get_store().find_attribute_user(EXPIRATIONDATE$10);
			return target;
		}
	}

	/**
	 * True if has "expirationDate" attribute
	 */
	public boolean isSetExpirationDate() {
		synchronized (monitor()) {
			check_orphaned();
			// Tells an absent attribute apart from a present one without converting its value.
			return get_store().find_attribute_user(EXPIRATIONDATE$10) != null;
		}
	}

	/**
	 * Sets the "expirationDate" attribute
	 */
	public void setExpirationDate(final Calendar expirationDate) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(EXPIRATIONDATE$10);
			if (target == null) {
				// add_attribute_user creates the attribute only when it was missing, so there is
				// never more than one.
				target = (SimpleValue) get_store().add_attribute_user(EXPIRATIONDATE$10);
			}
			target.setCalendarValue(expirationDate);
		}
	}

	/**
	 * Sets (as xml) the "expirationDate" attribute
	 */
	public void xsetExpirationDate(final XmlDateTime expirationDate) {
		synchronized (monitor()) {
			check_orphaned();
			XmlDateTime target = null;
			target = (XmlDateTime) get_store().find_attribute_user(EXPIRATIONDATE$10);
			if (target == null) {
				target = (XmlDateTime) get_store().add_attribute_user(EXPIRATIONDATE$10);
			}
			target.set(expirationDate);
		}
	}

	/**
	 * Unset the "expirationDate" attribute
	 */
	public void unsetExpirationDate() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal, getExpirationDate and xgetExpirationDate return null and
			// isSetExpirationDate returns false.
			get_store().remove_attribute(EXPIRATIONDATE$10);
		}
	}

	/**
	 * An XML AuthorizedService(@http://www.pelvaro.com/WSAuth_V1) with string
	 * content and the "service" and "timeStamp" attributes.
	 * 
	 */
	public static class AuthorizedServiceImpl extends JavaStringHolderEx
			implements AuthTokenType.AuthorizedService {

		private static final long serialVersionUID = 1L;
		/**
		 * Both attribute names are unqualified, since the namespace URI is empty.
		 */
		private static final QName SERVICE$0 = new QName("", "service");
		private static final QName TIMESTAMP$2 = new QName("", "timeStamp");

		/**
		 * Constructor for the AuthorizedServiceImpl object
		 */
		public AuthorizedServiceImpl(final SchemaType sType) {
			// The public constructor fixes the base holder's flag to true; the protected one below
			// lets a subclass pass its own value.
			super(sType, true);
		}

		/**
		 * Constructor for the AuthorizedServiceImpl object
		 */
		protected AuthorizedServiceImpl(final SchemaType sType, final boolean b) {
			super(sType, b);
		}

		/**
		 * Gets the "service" attribute
		 */
		public ServiceType.Enum getService() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Null when the service attribute is absent, so callers must check before using
				// the enum.
				target = (SimpleValue) get_store().find_attribute_user(SERVICE$0);
				if (target == null) {
					return null;
				}
				// getEnumValue maps the attribute text to the matching ServiceType.Enum constant;
				// the cast relies on the attribute's schema type being ServiceType.
				return (ServiceType.Enum) target.getEnumValue();
			}
		}

		/**
		 * Gets (as xml) the "service" attribute
		 */
		public ServiceType xgetService() {
			synchronized (monitor()) {
				check_orphaned();
				ServiceType target = null;
				target = (ServiceType) get_store().find_attribute_user(SERVICE$0);
				return target;
			}
		}

		/**
		 * True if has "service" attribute
		 */
		public boolean isSetService() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().find_attribute_user(SERVICE$0) != null;
			}
		}

		/**
		 * Sets the "service" attribute
		 */
		public void setService(final ServiceType.Enum service) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(SERVICE$0);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(SERVICE$0);
				}
				// setEnumValue writes the enum constant's string form as the attribute text.
				target.setEnumValue(service);
			}
		}

		/**
		 * Sets (as xml) the "service" attribute
		 */
		public void xsetService(final ServiceType service) {
			synchronized (monitor()) {
				check_orphaned();
				ServiceType target = null;
				target = (ServiceType) get_store().find_attribute_user(SERVICE$0);
				if (target == null) {
					target = (ServiceType) get_store().add_attribute_user(SERVICE$0);
				}
				target.set(service);
			}
		}

		/**
		 * Unset the "service" attribute
		 */
		public void unsetService() {
			synchronized (monitor()) {
				check_orphaned();
				// Removing a missing attribute leaves the element as it is; isSetService reports
				// false either way.
				get_store().remove_attribute(SERVICE$0);
			}
		}

		/**
		 * Gets the "timeStamp" attribute
		 */
		public Calendar getTimeStamp() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Read from this AuthorizedService element's own attribute, independent of the
				// token's expirationDate.
				target = (SimpleValue) get_store().find_attribute_user(TIMESTAMP$2);
				if (target == null) {
					return null;
				}
				return target.getCalendarValue();
			}
		}

		/**
		 * Gets (as xml) the "timeStamp" attribute
		 */
		public XmlDateTime xgetTimeStamp() {
			synchronized (monitor()) {
				check_orphaned();
				XmlDateTime target = null;
				target = (XmlDateTime) get_store().find_attribute_user(TIMESTAMP$2);
				return target;
			}
		}

		/**
		 * True if has "timeStamp" attribute
		 */
		public boolean isSetTimeStamp() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().find_attribute_user(TIMESTAMP$2) != null;
			}
		}

		/**
		 * Sets the "timeStamp" attribute
		 */
		public void setTimeStamp(final Calendar timeStamp) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(TIMESTAMP$2);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(TIMESTAMP$2);
				}
				// The Calendar is written as xsd:dateTime text on the attribute created or found
				// above.
				target.setCalendarValue(timeStamp);
			}
		}

		/**
		 * Sets (as xml) the "timeStamp" attribute
		 */
		public void xsetTimeStamp(final XmlDateTime timeStamp) {
			synchronized (monitor()) {
				check_orphaned();
				XmlDateTime target = null;
				target = (XmlDateTime) get_store().find_attribute_user(TIMESTAMP$2);
				if (target == null) {
					target = (XmlDateTime) get_store().add_attribute_user(TIMESTAMP$2);
				}
				target.set(timeStamp);
			}
		}

		/**
		 * Unset the "timeStamp" attribute
		 */
		public void unsetTimeStamp() {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_attribute(TIMESTAMP$2);
			}
		}
	}

	/**
	 * An XML AuthenticatorData(@http://www.pelvaro.com/WSAuth_V1) with string
	 * content and the "method" and "isComplete" attributes.
	 * 
	 */
	public static class AuthenticatorDataImpl extends JavaStringHolderEx
			implements AuthTokenType.AuthenticatorData {

		private static final long serialVersionUID = 1L;
		/**
		 * Both attributes are looked up with an empty namespace, matching unqualified attribute
		 * names.
		 */
		private static final QName METHOD$0 = new QName("", "method");
		private static final QName ISCOMPLETE$2 = new QName("", "isComplete");

		/**
		 * Constructor for the AuthenticatorDataImpl object
		 */
		public AuthenticatorDataImpl(final SchemaType sType) {
			// Same construction as AuthorizedServiceImpl: the public form always passes true to
			// the string holder.
			super(sType, true);
		}

		/**
		 * Constructor for the AuthenticatorDataImpl object
		 */
		protected AuthenticatorDataImpl(final SchemaType sType,
				final boolean b) {
			super(sType, b);
		}

		/**
		 * Gets the "method" attribute
		 */
		public AuthType.Enum getMethod() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(METHOD$0);
				if (target == null) {
					return null;
				}
				// The cast assumes the method attribute's schema type is AuthType; an absent
				// attribute returns null above.
				return (AuthType.Enum) target.getEnumValue();
			}
		}

		/**
		 * Gets (as xml) the "method" attribute
		 */
		public AuthType xgetMethod() {
			synchronized (monitor()) {
				check_orphaned();
				AuthType target = null;
				target = (AuthType) get_store().find_attribute_user(METHOD$0);
				return target;
			}
		}

		/**
		 * True if has "method" attribute
		 */
		public boolean isSetMethod() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().find_attribute_user(METHOD$0) != null;
			}
		}

		/**
		 * Sets the "method" attribute
		 */
		public void setMethod(final AuthType.Enum method) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(METHOD$0);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(METHOD$0);
				}
				target.setEnumValue(method);
			}
		}

		/**
		 * Sets (as xml) the "method" attribute
		 */
		public void xsetMethod(final AuthType method) {
			synchronized (monitor()) {
				check_orphaned();
				AuthType target = null;
				target = (AuthType) get_store().find_attribute_user(METHOD$0);
				if (target == null) {
					target = (AuthType) get_store().add_attribute_user(METHOD$0);
				}
				// set copies the given AuthType node's value into the attribute rather than
				// attaching that node.
				target.set(method);
			}
		}

		/**
		 * Unset the "method" attribute
		 */
		public void unsetMethod() {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_attribute(METHOD$0);
			}
		}

		/**
		 * Gets the "isComplete" attribute
		 */
		public boolean getIsComplete() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(ISCOMPLETE$2);
				if (target == null) {
					// An absent isComplete reads as false, the same as an explicit false;
					// isSetIsComplete tells the two apart.
					return false;
				}
				return target.getBooleanValue();
			}
		}

		/**
		 * Gets (as xml) the "isComplete" attribute
		 */
		public XmlBoolean xgetIsComplete() {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean target = null;
				target = (XmlBoolean) get_store().find_attribute_user(ISCOMPLETE$2);
				return target;
			}
		}

		/**
		 * True if has "isComplete" attribute
		 */
		public boolean isSetIsComplete() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().find_attribute_user(ISCOMPLETE$2) != null;
			}
		}

		/**
		 * Sets the "isComplete" attribute
		 */
		public void setIsComplete(final boolean isComplete) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(ISCOMPLETE$2);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(ISCOMPLETE$2);
				}
				// Even setIsComplete(false) creates the attribute, so isSetIsComplete becomes true
				// afterwards.
				target.setBooleanValue(isComplete);
			}
		}

		/**
		 * Sets (as xml) the "isComplete" attribute
		 */
		public void xsetIsComplete(final XmlBoolean isComplete) {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean target = null;
				target = (XmlBoolean) get_store().find_attribute_user(ISCOMPLETE$2);
				if (target == null) {
					target = (XmlBoolean) get_store().add_attribute_user(ISCOMPLETE$2);
				}
				target.set(isComplete);
			}
		}

		/**
		 * Unset the "isComplete" attribute
		 */
		public void unsetIsComplete() {
			synchronized (monitor()) {
				check_orphaned();
				// After unsetting, getIsComplete falls back to false because the lookup finds
				// nothing.
				get_store().remove_attribute(ISCOMPLETE$2);
			}
		}
	}
}
