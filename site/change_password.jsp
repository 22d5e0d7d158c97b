<%@ page import="com.pelvaro.wi.pna.ChangePassword"
%><%@ include file="/WEB-INF/jsp/pna.jspf"
%><% if (pnaContext != null) new ChangePassword(pnaContext).perform(); %>