package lotus.domino.taglib;

/**
	The operations that the tags submit.
*/
public class DocNavTag {

	public static boolean isDeleteAttachment( String op ) {
		return "DA".equals( op ) ;
	}

	public static boolean isSaving( String op ) {
		return "S".equals( op ) ;
	}
}
