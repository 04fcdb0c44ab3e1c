/*
 * Renders the link that runs the page's dominoDeleteAttachments() script, prefixed by the tag's
 * name space. It binds to the attachment list registered on the enclosing form tag, marks that
 * list as having a delete link, and is enabled only while the list allows deletion and holds at
 * least one attachment.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
	A link that deletes the attachments ticked in the form's attachment list.
*/
public class DeleteAttachmentsTag extends ActionBase {

	AttachmentListTag i_attachmentList ;

	protected String getShortName() {
		return "<domino:deleteattachments>" ;
	}

	protected void init()
		throws JspException {
		FormTag formTag = getFormTag() ;
		if( formTag != null )
			i_attachmentList = formTag.getAttachmentList() ;
		// Without an enclosing form, or without a list registered on it, logException throws, so
		// the next line only runs with a list.
		if( i_attachmentList == null )
			logException( "err.invalid_context", getShortName(), "domino:attachmentlist" ) ;
		i_attachmentList.setDeleteAttachmentsTag( true ) ;
	}

	protected boolean isEnabled() {
		return i_attachmentList.getEnableDelete() && i_attachmentList.getAttCount() > 0 ;
	}

	protected String getHref() {
		return "javascript:" + ( i_nameSpace != null ? i_nameSpace : "" ) + "dominoDeleteAttachments() ;" ;
	}

	protected String getDefaultLabelKey() {
		return "action.deleteattachments" ;
	}

	protected void onTagInit() {
		super.onTagInit() ;
		// Cleared whenever setPageContext starts a new use of the tag, so a list from an earlier
		// use is not kept.
		i_attachmentList = null ;
	}
}
