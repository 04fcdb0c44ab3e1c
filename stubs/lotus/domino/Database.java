// Stand-in for the document server's Java API: a database is a folder, each document <unid>.properties
// with its attachments in the folder <unid>/, the ACL in acl.properties.
package lotus.domino;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

public class Database {

	File i_folder ;

	Database( File folder ) {
		i_folder = folder ;
	}

	public ACL getACL()
		throws NotesException {
		return new ACL( read( new File( i_folder, "acl.properties" ) ) ) ;
	}

	public Document getDocumentByUNID( String unid )
		throws NotesException {
		File items = new File( i_folder, unid + ".properties" ) ;
		if( !items.isFile() )
			throw new NotesException( "Document " + unid + " does not exist" ) ;
		return new Document( this, unid, read( items ) ) ;
	}

	public int queryAccess( String name )
		throws NotesException {
		ACL acl = getACL() ;
		ACLEntry entry = acl.getEntry( name ) ;
		if( entry == null )
			entry = acl.getEntry( "-Default-" ) ;
		return entry != null ? entry.getLevel() : ACL.LEVEL_NOACCESS ;
	}

	/**
		Reads name=value lines; names may hold spaces.
	*/
	static Properties read( File file )
		throws NotesException {
		Properties result = new Properties() ;
		try {
			for( String line : Files.readAllLines( file.toPath() ) ) {
				int at = line.indexOf( '=' ) ;
				if( at > 0 && !line.startsWith( "#" ) )
					result.setProperty( line.substring( 0, at ).trim(), line.substring( at + 1 ).trim() ) ;
			}
		}
		catch( IOException e ) {
			throw new NotesException( e.toString() ) ;
		}
		return result ;
	}
}
