/*
 * Streams one attachment of a document as application/octet-stream. A GET names the database, the
 * document UNID and the file name; the handler opens a session on the configured host with the
 * request and copies the attachment's bytes to the response. A missing attachment, document or
 * database is answered with 404.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;

/**
	Serves the attachment links of the attachment list:
	UploadHandler?dbname=...&unid=...&tagaction=download&filename=...
*/
public class UploadHandler extends HttpServlet {

	protected void doGet( HttpServletRequest request, HttpServletResponse response )
		throws IOException {
		// With debug=1 the query string is written to the servlet log.
		if( "1".equals( request.getParameter( "debug" ) ) )
			log( "UploadHandler?" + request.getQueryString() ) ;
		try {
			Document doc = NotesFactory.createSession( getServletContext().getInitParameter( "lotus.domino.taglib.host" ), request )
				.getDatabase( null, request.getParameter( "dbname" ) ).getDocumentByUNID( request.getParameter( "unid" ) ) ;
			EmbeddedObject eo = doc.getAttachment( request.getParameter( "filename" ) ) ;
			if( eo == null ) {
				response.sendError( HttpServletResponse.SC_NOT_FOUND ) ;
				return ;
			}
			response.setContentType( "application/octet-stream" ) ;
			try( InputStream in = eo.getInputStream() ) {
				OutputStream out = response.getOutputStream() ;
				byte[] buffer = new byte[8192] ;
				// The loop ends when read returns -1 at the end of the stream, and the try closes
				// the attachment stream.
				for( int n ; ( n = in.read( buffer ) ) > 0 ; )
					out.write( buffer, 0, n ) ;
			}
		}
		catch( NotesException e ) {
			// A missing database or document shows up as a NotesException; it also gets 404, with
			// the exception's message.
			response.sendError( HttpServletResponse.SC_NOT_FOUND, e.getMessage() ) ;
		}
	}
}
