// Stand-in for the document server's Java API: no sign-in, the user is the request's or Anonymous.
package lotus.domino;

import javax.servlet.http.HttpServletRequest;

public class NotesFactory {

	public static Session createSession( String host, HttpServletRequest request ) {
		String user = request.getRemoteUser() ;
		return new Session( user != null ? user : "Anonymous" ) ;
	}
}
