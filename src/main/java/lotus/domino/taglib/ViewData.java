package lotus.domino.taglib;

/**
	The database of a view tag.
*/
public class ViewData extends DbData {

	ViewData( DominoTag tag, String dbName )
		throws DominoTagException {
		super( tag, dbName ) ;
	}
}
