/*
 * Opens, for one tag, a session on the configured host and a database named by the tag's
 * attribute, or else by the servlet context's default. Any NotesException is passed to the tag's
 * logException, which throws, so construction either completes with both set or fails the page.
 * Subclasses add what a form or view tag needs.
 */
package lotus.domino.taglib;

import javax.servlet.http.HttpServletRequest;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.Session;

/**
	The session and database of a tag.
*/
public class DbData {

	String i_dbName ;
	Session i_session ;
	Database i_database ;

	DbData( DominoTag tag, String dbName )
		throws DominoTagException {
		i_dbName = dbName ;
		try {
			// The host argument is always null here, so resolve falls back to the context's
			// lotus.domino.taglib.host parameter.
			i_session = NotesFactory.createSession( tag.resolve( 1, null ), (HttpServletRequest) tag.pageContext.getRequest() ) ;
			i_database = i_session.getDatabase( null, tag.resolve( 0, dbName ) ) ;
		}
		catch( NotesException e ) {
			tag.logException( e ) ;
		}
	}

	public Session getSession() {
		return i_session ;
	}

	public Database getDatabase() {
		return i_database ;
	}
}
