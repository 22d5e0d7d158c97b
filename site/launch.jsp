<%@ page import="com.pelvaro.wi.pna.Launch"
%><%@ include file="/WEB-INF/jsp/pna.jspf"
%><% if (pnaContext != null) new Launch(pnaContext).perform(); %>