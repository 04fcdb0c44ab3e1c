/*
 * Encodes and decodes text as UTF-8 form data, for example "meeting notes.txt" to
 * "meeting+notes.txt". Every Java platform supports UTF-8, so the checked exception is wrapped in
 * an IllegalStateException.
 */
package lotus.domino.taglib;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URIEncoder {

	public static String encode( String text ) {
		try {
			return URLEncoder.encode( text, "UTF-8" ) ;
		}
		catch( UnsupportedEncodingException e ) {
			throw new IllegalStateException( e ) ;
		}
	}

	public static String decode( String text ) {
		try {
			return URLDecoder.decode( text, "UTF-8" ) ;
		}
		catch( UnsupportedEncodingException e ) {
			throw new IllegalStateException( e ) ;
		}
	}
}
