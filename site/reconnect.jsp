<%@ page import="com.pelvaro.wi.pna.Reconnect"
%><%@ include file="/WEB-INF/jsp/pna.jspf"
%><% if (pnaContext != null) new Reconnect(pnaContext).perform(); %>