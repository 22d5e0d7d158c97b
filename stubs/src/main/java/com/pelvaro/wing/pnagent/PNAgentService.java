// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.authentication.tokens.SIDBasedToken;
import com.pelvaro.authentication.tokens.UserDomainPasswordCredentials;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AccessTokenValidator;
import com.pelvaro.wing.AccountFormatConverter;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.config.MPSConnectionConfig;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.types.AccountInformation;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.FullAccountInfo;
import com.pelvaro.wing.types.ServiceAddress;
import com.pelvaro.wing.webpn.ResourceInfo;
import com.pelvaro.wing.webpn.SessionInfo;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Serves the agent's requests from farms: reads the request XML the agent posts, asks the farms'
 * XML services and writes the response XML. There is one service per configured farm; a request
 * goes to the farms named in its context's active farms, at first this service's own farm. Each
 * request's access token is first checked by the site's validator, then by the farms it goes to.
 * <p>
 * The request XML has a root element that names the request (EnumerationRequest,
 * ReconnectRequest, DesktopControlRequest, LaunchRequest, ChangePasswordRequest), a Credentials
 * element with UserName, Password and Domain, and what is asked (IncludeActive; Desktop and
 * Operation; Resource, ClientType and ICATemplate; NewPassword). The response XML lists the
 * answer (EnumerationResponse of Resource, ReconnectResponse of Session, DesktopControlResponse,
 * ChangePasswordResponse); a launch answers with a launch file.
 * <p>
 * A farm's XML service is asked with an HTTP POST of form fields: request (the kind), user, domain,
 * password, client (the client's address) and what is asked. It answers with lines of key=value:
 * status=ok and the records asked (resource=type|name|folder, session=id|resource|state, sid=...,
 * account=name|sid, result=..., address=..., ticket=...), or status=credentials, resource, desktop,
 * limit, retry, unavailable, password, ticket or request with reason=the error's key.
 */
public class PNAgentService implements AccountFormatConverter {

	private static final int TIMEOUT_MILLIS = 30000;
	public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private final MPSFarmConfig farm;
	/** Every configured farm, so that a request reaches each of its active farms by name. */
	private final List farms;
	private final AccessTokenValidator validator;

	/**
	 * @param farm this service's own farm
	 * @param farms the MPSFarmConfig of every configured farm
	 * @param validator the site's check of the requests' access tokens
	 */
	public PNAgentService(MPSFarmConfig farm, List farms, AccessTokenValidator validator) {
		this.farm = farm;
		this.farms = farms;
		this.validator = validator;
	}

	public EnumerationRequest parseEnumerationRequest(String xml, AccessToken token)
		throws AccessTokenException, InvalidProtocolException {
		Element request = parse(xml, "EnumerationRequest");
		return new EnumerationRequest(this, new RequestContext(farm.getName()), token(request, token));
	}

	public ReconnectRequest parseReconnectRequest(String xml, AccessToken token)
		throws AccessTokenException, InvalidProtocolException {
		Element request = parse(xml, "ReconnectRequest");
		return new ReconnectRequest(this, new RequestContext(farm.getName()), token(request, token),
			"true".equalsIgnoreCase(text(request, "IncludeActive")));
	}

	public DesktopControlRequest parseDesktopControlRequest(String xml, AccessToken token)
		throws AccessTokenException, InvalidProtocolException {
		Element request = parse(xml, "DesktopControlRequest");
		String desktop = text(request, "Desktop");
		String operation = text(request, "Operation");
		if (desktop == null || operation == null) {
			throw new InvalidProtocolException("A DesktopControlRequest names a Desktop and an Operation");
		}
		return new DesktopControlRequest(this, new RequestContext(farm.getName()), token(request, token),
			desktop, operation);
	}

	/**
	 * Reads a launch request: the Resource to launch, the client types it may be launched with
	 * (ClientType elements: ICA30, RADE; ICA30 when none is given) and the launch file template
	 * (ICATemplate, optional).
	 */
	public LaunchRequest parseLaunchRequest(String xml, AccessToken token)
		throws AccessTokenException, InvalidProtocolException {
		Element request = parse(xml, "LaunchRequest");
		String resource = text(request, "Resource");
		if (resource == null) {
			throw new InvalidProtocolException("A LaunchRequest names a Resource");
		}
		Set clientTypes = new LinkedHashSet();
		NodeList types = request.getElementsByTagName("ClientType");
		for (int i = 0; i < types.getLength(); i++) {
			ClientType type = ClientType.fromString(types.item(i).getTextContent());
			if (type == null) {
				throw new InvalidProtocolException("Not a client type: " + types.item(i).getTextContent());
			}
			clientTypes.add(type);
		}
		if (clientTypes.isEmpty()) {
			clientTypes.add(ClientType.ICA_30);
		}
		return new LaunchRequest(this, new RequestContext(farm.getName()), token(request, token), resource,
			clientTypes, text(request, "ICATemplate"));
	}

	/**
	 * Reads a request to change the password of the request's credentials to its NewPassword.
	 */
	public ChangePasswordRequest parseChangePasswordRequest(String xml)
		throws AccessTokenException, InvalidProtocolException {
		Element request = parse(xml, "ChangePasswordRequest");
		String newPassword = text(request, "NewPassword");
		if (newPassword == null) {
			throw new InvalidProtocolException("A ChangePasswordRequest gives a NewPassword");
		}
		return new ChangePasswordRequest(this, farm.getName(), token(request, null), newPassword);
	}

	/**
	 * Has this service's farm check the token's credentials, and gives the token the group SIDs of
	 * the account.
	 */
	public void checkAccessTokenWithAccountInfo(SIDBasedToken token)
		throws AccessTokenException, InvalidProtocolException, SourceIOException {
		List answer = ask(farm.getName(), fields("identity", token, null));
		check(answer);
		token.setGroupSids(values(answer, "sid"));
	}

	/**
	 * Gives a token that does not know its group SIDs yet those of its account, from this service's
	 * farm.
	 */
	public void fillInUserIdentityInfo(SIDBasedToken token)
		throws AccessTokenException, InvalidProtocolException, SourceIOException {
		if (token.getGroupSids() == null) {
			checkAccessTokenWithAccountInfo(token);
		}
	}

	public String generateEnumerationResponse(ResourceInfo[] resources) {
		StringBuffer xml = new StringBuffer(XML_DECLARATION).append("<EnumerationResponse>");
		for (int i = 0; i < resources.length; i++) {
			xml.append("<Resource>");
			element(xml, "Type", resources[i].getType());
			element(xml, "Name", resources[i].getName());
			element(xml, "Folder", resources[i].getFolder());
			element(xml, "Farm", resources[i].getFarmName());
			xml.append("</Resource>");
		}
		return xml.append("</EnumerationResponse>").toString();
	}

	public String generateReconnectResponse(SessionInfo[] sessions) {
		StringBuffer xml = new StringBuffer(XML_DECLARATION).append("<ReconnectResponse>");
		for (int i = 0; i < sessions.length; i++) {
			xml.append("<Session>");
			element(xml, "Id", sessions[i].getId());
			element(xml, "Resource", sessions[i].getResourceName());
			element(xml, "State", sessions[i].getState());
			element(xml, "Farm", sessions[i].getFarmName());
			xml.append("</Session>");
		}
		return xml.append("</ReconnectResponse>").toString();
	}

	/**
	 * Looks the accounts up in this service's farm.
	 */
	public Map getFullAccountInfo(Set accountInfos) throws SourceIOException {
		List fields = new ArrayList();
		fields.add("request");
		fields.add("accounts");
		for (Iterator i = accountInfos.iterator(); i.hasNext();) {
			fields.add("account");
			fields.add(((AccountInformation) i.next()).getName());
		}
		List answer = ask(farm.getName(), fields);
		if (!"ok".equals(value(answer, "status"))) {
			throw new SourceIOException("The farm " + farm.getName() + " answered " + value(answer, "status"));
		}
		Map sids = new HashMap();
		String[] accounts = values(answer, "account");
		for (int i = 0; i < accounts.length; i++) {
			int bar = accounts[i].lastIndexOf('|');
			sids.put(accounts[i].substring(0, bar).toLowerCase(), accounts[i].substring(bar + 1));
		}
		Map infos = new HashMap();
		for (Iterator i = accountInfos.iterator(); i.hasNext();) {
			AccountInformation account = (AccountInformation) i.next();
			String sid = (String) sids.get(account.getName().toLowerCase());
			infos.put(account, (sid == null) ? null : new FullAccountInfo(sid));
		}
		return infos;
	}

	/**
	 * @return the fields of a request to a farm: its kind, the token's credentials and the client's
	 *		 address; the caller adds what is asked
	 */
	List fields(String kind, AccessToken token, RequestContext context) throws AccessTokenException {
		if (!(token instanceof UserDomainPasswordCredentials)) {
			throw new AccessTokenException("UnsupportedToken");
		}
		UserDomainPasswordCredentials credentials = (UserDomainPasswordCredentials) token;
		List fields = new ArrayList();
		String[] pairs = {"request", kind, "user", credentials.getUserName(), "domain", credentials.getDomain(),
			"password", credentials.getPassword(),
			"client", (context == null) ? null : context.getClientDevice().getDetectedAddress()};
		for (int i = 0; i < pairs.length; i++) {
			fields.add(pairs[i]);
		}
		return fields;
	}

	/**
	 * Posts the fields (names and values in turn; null values are left out) to a connection of the
	 * named farm, each in turn until one answers.
	 *
	 * @return the answer's keys and values in turn
	 */
	List ask(String farmName, List fields) throws SourceUnavailableException {
		return ask(farms, farmName, fields);
	}

	/**
	 * Posts the fields to a connection of the farm of that name among the MPSFarmConfigs given.
	 */
	public static List ask(List farms, String farmName, List fields) throws SourceUnavailableException {
		StringBuffer body = new StringBuffer();
		try {
			for (int i = 0; i + 1 < fields.size(); i += 2) {
				if (fields.get(i + 1) != null) {
					body.append((body.length() == 0) ? "" : "&").append(fields.get(i)).append('=')
						.append(URLEncoder.encode((String) fields.get(i + 1), "UTF-8"));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		IOException failure = null;
		for (Iterator i = farms.iterator(); i.hasNext();) {
			MPSFarmConfig config = (MPSFarmConfig) i.next();
			if (!config.getName().equals(farmName)) {
				continue;
			}
			for (Iterator c = config.getConnections().iterator(); c.hasNext();) {
				try {
					return post(((MPSConnectionConfig) c.next()).getAddress(), body.toString());
				} catch (IOException e) {
					failure = e;
				}
			}
		}
		throw new SourceUnavailableException("The farm " + farmName + " did not answer: " + failure);
	}

	private static List post(ServiceAddress address, String body) throws IOException {
		URL url = new URL("http", address.getHost(), (address.getPort() == 0) ? 80 : address.getPort(), "/");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		List answer = new ArrayList();
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				int equals = line.indexOf('=');
				if (equals > 0) {
					answer.add(line.substring(0, equals));
					answer.add(line.substring(equals + 1));
				}
			}
		} finally {
			in.close();
		}
		return answer;
	}

	/**
	 * Throws the error a farm answered with.
	 */
	public static void check(List answer) throws AccessTokenException, InvalidProtocolException {
		String status = value(answer, "status");
		if ("credentials".equals(status)) {
			throw new AccessTokenException(value(answer, "reason"));
		}
		if (!"ok".equals(status)) {
			throw new InvalidProtocolException("The farm answered " + status + ": " + value(answer, "reason"));
		}
	}

	public static String value(List answer, String key) {
		String[] values = values(answer, key);
		return (values.length == 0) ? null : values[0];
	}

	static String[] values(List answer, String key) {
		List values = new ArrayList();
		for (int i = 0; i + 1 < answer.size(); i += 2) {
			if (key.equals(answer.get(i))) {
				values.add(answer.get(i + 1));
			}
		}
		return (String[]) values.toArray(new String[values.size()]);
	}

	/**
	 * @return the fields of a record of the answer, which has at least count of them
	 */
	static String[] record(String record, int count) throws InvalidProtocolException {
		String[] fields = record.split("\\|", -1);
		if (fields.length < count) {
			throw new InvalidProtocolException("A farm's record has too few fields: " + record);
		}
		return fields;
	}

	public static void element(StringBuffer xml, String name, String text) {
		xml.append('<').append(name).append('>');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			xml.append((c == '<') ? "&lt;" : (c == '>') ? "&gt;" : (c == '&') ? "&amp;" : String.valueOf(c));
		}
		xml.append("</").append(name).append('>');
	}

	public static Element parse(String xml, String name) throws InvalidProtocolException {
		if (xml == null) {
			throw new InvalidProtocolException("No request");
		}
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (SAXException e) {
			throw new InvalidProtocolException(e.getMessage());
		} catch (IOException e) {
			throw new InvalidProtocolException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		if (!name.equals(root.getNodeName())) {
			throw new InvalidProtocolException("Not a " + name + ": " + root.getNodeName());
		}
		return root;
	}

	public static String text(Element parent, String name) {
		NodeList elements = parent.getElementsByTagName(name);
		return (elements.getLength() == 0) ? null : elements.item(0).getTextContent();
	}

	/**
	 * @return the token given, else the one that the request's credentials make, once the validator
	 *		 accepts it
	 */
	private AccessToken token(Element request, AccessToken token) throws AccessTokenException {
		if (token == null) {
			if (request.getElementsByTagName("Credentials").getLength() == 0) {
				throw new AccessTokenException("NoCredentials");
			}
			token = new UserDomainPasswordCredentials(text(request, "UserName"), text(request, "Domain"),
				text(request, "Password"));
		}
		try {
			if (!validator.checkAccessTokenWithExpiry(token).getValidationResult().isSuccess()) {
				throw new AccessTokenException("BadCredentials");
			}
		} catch (SourceIOException e) {
			throw new IllegalStateException(e);
		}
		return token;
	}
}
