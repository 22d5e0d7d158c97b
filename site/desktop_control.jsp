<%@ page import="com.pelvaro.wi.pna.DesktopControl"
%><%@ include file="/WEB-INF/jsp/pna.jspf"
%><% if (pnaContext != null) new DesktopControl(pnaContext).perform(); %>