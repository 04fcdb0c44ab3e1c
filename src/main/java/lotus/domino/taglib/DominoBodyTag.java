/*
 * Base for tags that buffer their body: the start tag asks for EVAL_BODY_BUFFERED, and after one
 * pass the body's text is kept in i_bodyText for the subclass to use at its end tag.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public abstract class DominoBodyTag extends DominoTag implements BodyTag {

	protected BodyContent bodyContent ;
	String i_bodyText ;

	public void setBodyContent( BodyContent bodyContent ) {
		this.bodyContent = bodyContent ;
	}

	public void doInitBody() {
	}

	/**
	 * Returning SKIP_BODY stops after the first evaluation.
	 */
	public int doAfterBody() {
		i_bodyText = bodyContent.getString() ;
		return SKIP_BODY ;
	}

	public int dominoStartTag()
		throws JspException {
		return EVAL_BODY_BUFFERED ;
	}

	protected void onTagInit() {
		super.onTagInit() ;
		bodyContent = null ;
		i_bodyText = null ;
	}
}
