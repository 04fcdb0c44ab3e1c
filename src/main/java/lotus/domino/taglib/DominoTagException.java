/*
 * Carries the localized message that DominoTag.logException builds, as a JspException.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class DominoTagException extends JspException {

	public DominoTagException( String message ) {
		super( message ) ;
	}
}
