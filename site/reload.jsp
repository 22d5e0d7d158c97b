<%@ page import="com.pelvaro.wi.config.ConfigurationProvider"
%><% ConfigurationProvider cp = (ConfigurationProvider) application.getAttribute("com.pelvaro.wi.config.ConfigurationProvider");
if (cp != null) { cp.untrustedReloadConfiguration(); } %>