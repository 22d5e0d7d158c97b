<%@ page import="com.pelvaro.wi.mvc.jsp.ServletWebAbstraction, com.pelvaro.wi.pnautils.PNAInclude"
%><% PNAInclude.sendConfigXML(ServletWebAbstraction.getInstance(request, response, application)); %>