/*
 * Static helpers for loose attribute values and for checking a user's right to change a document
 * through the database ACL.
 */
package lotus.domino.taglib;

import lotus.domino.ACL;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

public class Util {

	public static boolean boolValue( String value ) {
		// Unlike DominoTag.boolValue, this also accepts yes, and any other value, including null,
		// gives false.
		return "true".equalsIgnoreCase( value ) || "yes".equalsIgnoreCase( value ) ;
	}

	public static double doubleValue( String value ) {
		try {
			return Double.parseDouble( value ) ;
		}
		catch( NumberFormatException e ) {
			// Unparsable text gives 0.
			return 0 ;
		}
	}

	/**
		True for an editor or above, or for an author named in the document's authors.
	*/
	public static boolean hasAuthorAccess( Session session, Document doc )
		throws NotesException {
		String user = session.getUserName() ;
		int level = doc.getParentDatabase().queryAccess( user ) ;
		// Levels rise from NOACCESS to MANAGER, so DESIGNER and MANAGER pass too; an AUTHOR passes
		// only when listed in the document's authors.
		return level >= ACL.LEVEL_EDITOR || ( level == ACL.LEVEL_AUTHOR && doc.getAuthors().contains( user ) ) ;
	}
}
