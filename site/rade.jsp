<%@ page import="com.pelvaro.wi.pna.Rade"
%><%@ include file="/WEB-INF/jsp/pna.jspf"
%><% if (pnaContext != null) new Rade(pnaContext).perform(); %>