// Stand-in for the document server's Java API: an attachment is a file in the document's folder.
package lotus.domino;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EmbeddedObject {

	Document i_document ;
	File i_file ;

	EmbeddedObject( Document document, File file ) {
		i_document = document ;
		i_file = file ;
	}

	/**
		Takes effect when the document is saved.
	*/
	public void remove() {
		i_document.i_removed.add( i_file ) ;
	}

	public void recycle() {
	}

	public InputStream getInputStream()
		throws NotesException {
		try {
			return new FileInputStream( i_file ) ;
		}
		catch( IOException e ) {
			throw new NotesException( e.toString() ) ;
		}
	}
}
