/*
 * Opens the database named by dbname, or the context's default, into a ViewData at the start tag,
 * so nested tags can use its session; the base end tag clears it again.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
	Opens a database for the tags inside it.
*/
public class ViewTag extends DominoTag {

	String i_dbName ;

	protected String getShortName() {
		return "<domino:view>" ;
	}

	public void setDbname( String value ) {
		i_dbName = value ;
	}

	public int dominoStartTag()
		throws JspException {
		i_data = new ViewData( this, i_dbName ) ;
		return EVAL_BODY_INCLUDE ;
	}

	protected void onTagInit() {
		super.onTagInit() ;
		i_dbName = null ;
	}
}
