// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * The route for the clients whose address meets a condition.
 */
public class ConnectionRoutingRule {

	private AddressCondition condition;
	private ConnectionRoute result;

	public void setCondition(AddressCondition condition) {
		this.condition = condition;
	}

	public void setResult(ConnectionRoute result) {
		this.result = result;
	}
}
