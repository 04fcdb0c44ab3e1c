/*
 * Adds the one document whose UNID the form tag names, looked up in the database the superclass
 * opened; a missing document is thrown as a DominoTagException through the tag.
 */
package lotus.domino.taglib;

import lotus.domino.Document;
import lotus.domino.NotesException;

/**
	The document of a form tag.
*/
public class DocumentData extends DbData {

	Document i_document ;

	DocumentData( DominoTag tag, String dbName, String unid )
		throws DominoTagException {
		super( tag, dbName ) ;
		try {
			i_document = i_database.getDocumentByUNID( unid ) ;
		}
		catch( NotesException e ) {
			tag.logException( e ) ;
		}
	}

	public Document getDocument() {
		return i_document ;
	}
}
