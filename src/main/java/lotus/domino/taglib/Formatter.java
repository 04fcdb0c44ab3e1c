package lotus.domino.taglib;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
	Formats rows through a MessageFormat pattern, {0} being the row;
	the word RAW after the pattern leaves the rows unescaped.
*/
public class Formatter {

	String i_pattern ;
	boolean i_raw ;

	public static Formatter getFormatter( String format ) {
		Formatter formatter = new Formatter() ;
		formatter.i_raw = format.endsWith( " RAW" ) ;
		formatter.i_pattern = formatter.i_raw ? format.substring( 0, format.length() - 4 ) : format ;
		return formatter ;
	}

	public String format( Vector rows, Locale locale, TimeZone zone ) {
		MessageFormat format = new MessageFormat( i_pattern, locale != null ? locale : Locale.getDefault() ) ;

		StringBuffer sb = new StringBuffer() ;
		for( Object row : rows )
			format.format( new Object[] { i_raw ? row : HTML.escape( String.valueOf( row ) ) }, sb, null ) ;
		return sb.toString() ;
	}
}
