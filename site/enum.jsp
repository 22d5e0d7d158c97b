<%@ page import="com.pelvaro.wi.pna.Enumeration"
%><%@ include file="/WEB-INF/jsp/pna.jspf"
%><% if (pnaContext != null) new Enumeration(pnaContext).perform(); %>