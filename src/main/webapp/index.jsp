<%@ taglib uri="/WEB-INF/domino.tld" prefix="domino" %>
<html>
<head><title>Tags on the demo database</title></head>
<body>
<h1>The demo document</h1>
<domino:form dbname="demo.nsf" unid="4E3A1D6C2B8F4A07A1C9D2E5F6071829">
	<domino:attachmentlist enabledelete="true" enableconfirm="true"/>
	<domino:deleteattachments/>
	<domino:action name="refresh" title="Posts the page">Refresh</domino:action>
</domino:form>
<p>Operation posted: <%= request.getParameter( "tagaction" ) %></p>
<h1>The demo database</h1>
<domino:view dbname="demo.nsf">
	<domino:action name="reload">Reload from the view</domino:action>
</domino:view>
</body>
</html>
