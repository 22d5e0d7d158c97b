// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket authorities that a secure gateway checks its tickets with.
 */
public class STAGroup {

	private final List urls = new ArrayList();
	private boolean useLoadBalancing;
	private long bypassDuration;

	public void addSTAURL(String url) {
		urls.add(url);
	}

	public void setUseLoadBalancing(boolean use) {
		useLoadBalancing = use;
	}

	public void setBypassDuration(long duration) {
		bypassDuration = duration;
	}
}
