package lotus.domino.taglib;

import java.util.Properties;

public class HTML {

	/**
		Returns an opening anchor with each property as an attribute;
		the name space goes before the name and id values.
	*/
	public static String anchorOpen( Properties attributes, String nameSpace ) {
		StringBuffer sb = new StringBuffer( "<a" ) ;
		for( String key : attributes.stringPropertyNames() ) {
			String value = attributes.getProperty( key ) ;
			if( nameSpace != null && ( key.equals( "name" ) || key.equals( "id" ) ) )
				value = nameSpace + value ;
			sb.append( ' ' ).append( key ).append( "=\"" ).append( escape( value ) ).append( '"' ) ;
		}
		return sb.append( '>' ).toString() ;
	}

	public static String anchorClose() {
		return "</a>" ;
	}

	static String escape( String text ) {
		return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" ) ;
	}
}
