/*
 * Renders an HTML form around its body for one document. The start tag opens the database and
 * document named by dbname and unid into i_data and writes FORM_OPEN. The end tag writes the
 * attachment script when asked, closes the form, notifies a registered attachment list and clears
 * the data. Nested tags find it as their form tag to get the document, the edit mode, the posted
 * tagaction and the attachment list.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.Document;

/**
	An HTML form on one document; the action tags inside it submit it.
*/
public class FormTag extends DominoTag {

	String i_dbName ;
	String i_unid ;
	boolean i_editMode ;
	AttachmentListTag i_attachmentList ;
	/**
	 * When set, the end tag writes the attachment list's script before </form>, so a list must
	 * also be registered.
	 */
	boolean i_attachments ;

	protected String getShortName() {
		return "<domino:form>" ;
	}

	public void setDbname( String value ) {
		i_dbName = value ;
	}

	public void setUnid( String value ) {
		i_unid = value ;
	}

	public void setEditmode( String value )
		throws DominoTagException {
		i_editMode = boolValue( value, "editmode" ) ;
	}

	public boolean isEditMode() {
		return i_editMode ;
	}

	public DocumentData getFormData() {
		return (DocumentData) i_data ;
	}

	public Document getDocument() {
		return getFormData().getDocument() ;
	}

	/**
		The operation that submitted the page, if any.
	*/
	public String getOperation() {
		// Null when the page was not posted by navSubmit, which fills this field; a delete post
		// carries DA.
		return pageContext.getRequest().getParameter( "tagaction" ) ;
	}

	public void setAttachmentList( AttachmentListTag attachmentList ) {
		i_attachmentList = attachmentList ;
	}

	public AttachmentListTag getAttachmentList() {
		return i_attachmentList ;
	}

	public void setAttachments( boolean attachments ) {
		i_attachments = attachments ;
	}

	//-------------- TagLib methods -------------------------------------------
	public int dominoStartTag()
		throws JspException {
		// Built before any nested tag runs so they can read the document; a missing database or
		// document throws here and the page fails.
		i_data = new DocumentData( this, i_dbName, i_unid ) ;
		try {
			pageContext.getOut().print( FORM_OPEN ) ;
		}
		catch( IOException e ) {
			logException( e ) ;
		}
		return EVAL_BODY_INCLUDE ;
	}

	public int dominoEndTag()
		throws JspException {
		try {
			JspWriter out = pageContext.getOut() ;
			if( i_attachments )
				out.print( "<script>" + i_attachmentList.buildAttachmentScript() + "</script>" ) ;
			out.print( "</form>" ) ;
		}
		catch( IOException e ) {
			logException( e ) ;
		}
		// The list is notified only after the form is closed, and only if one registered itself.
		if( i_attachmentList != null )
			i_attachmentList.onFormTagTerm() ;
		// The superclass clears i_data, which ends the document's availability to other tags.
		return super.dominoEndTag() ;
	}

	protected void onTagInit() {
		super.onTagInit() ;

		i_dbName = null ;
		i_unid = null ;
		i_editMode = false ;
		i_attachmentList = null ;
		i_attachments = false ;
	}
}
