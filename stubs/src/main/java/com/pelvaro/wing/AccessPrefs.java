// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.BandwidthProfile;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.KeyPassthroughOption;
import java.util.Locale;

/**
 * The user's settings for the sessions launched for them; unset (null) settings are left to the
 * farm and the client.
 */
public class AccessPrefs {

	private Boolean seamless;
	private AppDisplaySize appDisplaySize;
	private KeyPassthroughOption keyPassthroughOption;
	private BandwidthProfile bandwidthProfile;
	private ColorDepth colorDepth;
	private AudioQuality audioQuality;
	private Boolean printerEnabled;
	private Boolean specialFolderRedirectionEnabled;
	private Boolean virtualCOMPortEnabled;
	private Boolean comPortEnabled;
	private ClientType clientType;
	private Locale locale;
	private ClearTypeRemoting clearTypeRemoting;
	private Boolean passthroughAuth;
	private Boolean smartCardAuth;
	private Boolean sspiAuth;

	public void setSeamless(Boolean seamless) {
		this.seamless = seamless;
	}

	public void setAppDisplaySize(AppDisplaySize appDisplaySize) {
		this.appDisplaySize = appDisplaySize;
	}

	public void setKeyPassthroughOption(KeyPassthroughOption keyPassthroughOption) {
		this.keyPassthroughOption = keyPassthroughOption;
	}

	public void setBandwidthProfile(BandwidthProfile bandwidthProfile) {
		this.bandwidthProfile = bandwidthProfile;
	}

	public void setColorDepth(ColorDepth colorDepth) {
		this.colorDepth = colorDepth;
	}

	public void setAudioQuality(AudioQuality audioQuality) {
		this.audioQuality = audioQuality;
	}

	public void setPrinterEnabled(Boolean printerEnabled) {
		this.printerEnabled = printerEnabled;
	}

	public void setSpecialFolderRedirectionEnabled(Boolean specialFolderRedirectionEnabled) {
		this.specialFolderRedirectionEnabled = specialFolderRedirectionEnabled;
	}

	public void setVirtualCOMPortEnabled(Boolean virtualCOMPortEnabled) {
		this.virtualCOMPortEnabled = virtualCOMPortEnabled;
	}

	public void setCOMPortEnabled(Boolean comPortEnabled) {
		this.comPortEnabled = comPortEnabled;
	}

	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setAllowFontSmoothing(ClearTypeRemoting clearTypeRemoting) {
		this.clearTypeRemoting = clearTypeRemoting;
	}

	/**
	 * The same setting as setAllowFontSmoothing.
	 */
	public void setAllowClearTypeRemoting(ClearTypeRemoting clearTypeRemoting) {
		this.clearTypeRemoting = clearTypeRemoting;
	}

	public ClearTypeRemoting getAllowClearTypeRemoting() {
		return clearTypeRemoting;
	}

	/**
	 * @return whether the client passes the user's desktop sign-in through to the session
	 */
	public Boolean getPassthroughAuth() {
		return passthroughAuth;
	}

	public void setPassthroughAuth(Boolean passthroughAuth) {
		this.passthroughAuth = passthroughAuth;
	}

	/**
	 * @return whether the user signs in to the session with a smart card
	 */
	public Boolean getSmartCardAuth() {
		return smartCardAuth;
	}

	public void setSSPIAuth(Boolean sspiAuth) {
		this.sspiAuth = sspiAuth;
	}
}
