// Stand-in for the document server's Java API: the items of <unid>.properties, each file in <unid>/ an attachment.
package lotus.domino;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class Document {

	Database i_database ;
	String i_unid ;
	Properties i_items ;
	Vector<File> i_removed = new Vector<File>() ;

	Document( Database database, String unid, Properties items ) {
		i_database = database ;
		i_unid = unid ;
		i_items = items ;
	}

	public String getUniversalID() {
		return i_unid ;
	}

	public Database getParentDatabase() {
		return i_database ;
	}

	public EmbeddedObject getAttachment( String name ) {
		File file = new File( new File( i_database.i_folder, i_unid ), name ) ;
		return file.isFile() ? new EmbeddedObject( this, file ) : null ;
	}

	public Vector getAuthors() {
		Vector<String> authors = new Vector<String>() ;
		for( String name : i_items.getProperty( "Authors", "" ).split( "," ) )
			if( name.trim().length() > 0 )
				authors.add( name.trim() ) ;
		return authors ;
	}

	/**
		Deletes the files of the attachments removed since the last save.
	*/
	public boolean save()
		throws NotesException {
		// Only files of removed attachments are deleted here; the items are never written back,
		// unlike the real save, which stores the whole document.
		for( File file : i_removed )
			if( file.exists() && !file.delete() )
				throw new NotesException( "Cannot remove " + file.getName() ) ;
		i_removed.clear() ;
		return true ;
	}

	Vector getAttachmentNames() {
		String[] names = new File( i_database.i_folder, i_unid ).list() ;
		if( names == null )
			names = new String[0] ;
		Arrays.sort( names ) ;
		return new Vector<String>( Arrays.asList( names ) ) ;
	}
}
