// Stand-in for the document server's Java API: databases are folders under the property lotus.domino.data.
package lotus.domino;

import java.io.File;
import java.util.Vector;

public class Session {

	String i_userName ;

	Session( String userName ) {
		i_userName = userName ;
	}

	public String getUserName() {
		return i_userName ;
	}

	public Database getDatabase( String server, String dbname )
		throws NotesException {
		File folder = new File( System.getProperty( "lotus.domino.data", "stubs/data" ), dbname ) ;
		if( !folder.isDirectory() )
			throw new NotesException( "Database " + dbname + " does not exist" ) ;
		return new Database( folder ) ;
	}

	/**
		Knows the two formulas that the tags evaluate.
	*/
	public Vector evaluate( String formula, Document doc )
		throws NotesException {
		Vector names = doc.getAttachmentNames() ;
		if( formula.equals( "@AttachmentNames" ) )
			return names ;
		if( !formula.equals( "@Attachments" ) )
			throw new NotesException( "Formula not supported: " + formula ) ;
		Vector result = new Vector() ;
		result.add( Double.valueOf( names.size() ) ) ;
		return result ;
	}
}
