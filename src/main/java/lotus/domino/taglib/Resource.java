package lotus.domino.taglib;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Resource {

	/**
		Returns the text of key in lotus/domino/taglib/messages.properties, or null.
	*/
	public static String getString( Locale locale, String key ) {
		try {
			return ResourceBundle.getBundle( "lotus.domino.taglib.messages", locale ).getString( key ) ;
		}
		catch( MissingResourceException e ) {
			return null ;
		}
	}
}
