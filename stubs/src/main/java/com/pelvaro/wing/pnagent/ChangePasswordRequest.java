// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.types.ChangePasswordResult;
import java.util.List;

/**
 * The agent's request to change the password of the user's credentials, asked of the service's
 * own farm.
 */
public class ChangePasswordRequest {

	private final PNAgentService service;
	private final String farmName;
	private final AccessToken token;
	private final String newPassword;
	/** The farm's answer to the check of the credentials, once asked. */
	private List check;
	private ChangePasswordResult result;

	ChangePasswordRequest(PNAgentService service, String farmName, AccessToken token, String newPassword) {
		this.service = service;
		this.farmName = farmName;
		this.token = token;
		this.newPassword = newPassword;
	}

	/**
	 * @return whether the farm knows the user by the name and the old password, even when the
	 *		 account may not sign in now (e.g. its password has expired)
	 */
	public boolean isAccessTokenValid() throws AccessTokenException, InvalidProtocolException, SourceIOException {
		return !"BadCredentials".equals(refusal());
	}

	/**
	 * @return whether the password has expired
	 */
	public boolean isAccessTokenExpired() throws AccessTokenException, InvalidProtocolException, SourceIOException {
		return "CredentialsExpired".equals(refusal());
	}

	/**
	 * Has the farm change the password: USER_OR_OLD_INVALID when the name or the old password is
	 * wrong, or the result the farm gives for the new password.
	 */
	public ChangePasswordResult changePassword() throws AccessTokenException, InvalidProtocolException, SourceIOException {
		List fields = service.fields("password", token, null);
		fields.add("new");
		fields.add(newPassword);
		List answer = service.ask(farmName, fields);
		String status = PNAgentService.value(answer, "status");
		if ("ok".equals(status)) {
			result = ChangePasswordResult.SUCCESS;
		} else if ("credentials".equals(status)) {
			result = ChangePasswordResult.USER_OR_OLD_INVALID;
		} else if ("password".equals(status)) {
			result = ChangePasswordResult.fromString(PNAgentService.value(answer, "reason"));
		} else {
			PNAgentService.check(answer);
		}
		return result;
	}

	public String getChangePasswordResponse() {
		StringBuffer xml = new StringBuffer(PNAgentService.XML_DECLARATION).append("<ChangePasswordResponse>");
		PNAgentService.element(xml, "Result", String.valueOf(result));
		return xml.append("</ChangePasswordResponse>").toString();
	}

	/**
	 * @return why the farm does not sign the user in, or null when it does
	 */
	private String refusal() throws AccessTokenException, InvalidProtocolException, SourceIOException {
		if (check == null) {
			check = service.ask(farmName, service.fields("identity", token, null));
		}
		if ("credentials".equals(PNAgentService.value(check, "status"))) {
			return PNAgentService.value(check, "reason");
		}
		PNAgentService.check(check);
		return null;
	}
}
