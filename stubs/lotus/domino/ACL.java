// Stand-in for the document server's Java API: the lines of acl.properties, user name=LEVEL [delete] [create].
package lotus.domino;

import java.util.Properties;

public class ACL {

	public static final int LEVEL_NOACCESS  = 0 ;
	public static final int LEVEL_DEPOSITOR = 1 ;
	public static final int LEVEL_READER    = 2 ;
	public static final int LEVEL_AUTHOR    = 3 ;
	public static final int LEVEL_EDITOR    = 4 ;
	public static final int LEVEL_DESIGNER  = 5 ;
	public static final int LEVEL_MANAGER   = 6 ;

	Properties i_entries ;

	ACL( Properties entries ) {
		i_entries = entries ;
	}

	public ACLEntry getEntry( String name ) {
		String value = i_entries.getProperty( name ) ;
		return value != null ? new ACLEntry( value ) : null ;
	}
}
