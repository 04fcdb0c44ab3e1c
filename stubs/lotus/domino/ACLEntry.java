// Stand-in for the document server's Java API: one ACL line, LEVEL [delete] [create].
package lotus.domino;

import java.util.Arrays;
import java.util.List;

public class ACLEntry {

	static final List<String> LEVELS = Arrays.asList( "NOACCESS", "DEPOSITOR", "READER", "AUTHOR", "EDITOR", "DESIGNER", "MANAGER" ) ;

	List<String> i_words ;

	ACLEntry( String value ) {
		i_words = Arrays.asList( value.split( "\\s+" ) ) ;
	}

	public int getLevel() {
		return LEVELS.indexOf( i_words.get( 0 ) ) ;
	}

	public boolean isCanDeleteDocuments() {
		return i_words.contains( "delete" ) ;
	}

	public boolean isCanCreateDocuments() {
		return i_words.contains( "create" ) ;
	}
}
