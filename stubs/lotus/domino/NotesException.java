// Stand-in for the document server's Java API: the real jar and its server can't be had here.
package lotus.domino;

public class NotesException extends Exception {

	public NotesException( String message ) {
		super( message ) ;
	}
}
