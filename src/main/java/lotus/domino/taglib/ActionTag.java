package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class ActionTag extends ActionBase {

//--- Private variables ----------------------------------------------------
	
	boolean i_enabled		 = true ;
	FormTag i_formTag		 = null;
	ViewData i_viewData		 = null;

//--- Debug stuff ----------------------------------------------------------
	
	protected String getShortName() {
		return "<domino:action>" ;
	}

	protected void appendDebugDesc( StringBuffer sb ) {
	}

//--- Property ENABLED -----------------------------------------------------
	
	public void setEnabled( String value )
		throws DominoTagException {
		if( value != null )
			i_enabled = boolValue( value, "enabled" ) ;
	}

	public void setEnabled( boolean enabled ) {
		i_enabled = enabled ;
	}

//--- Tag Lifetime ---------------------------------------------------------
	
	/**
		The tag is enabled according to its "enabled" attribute.
	*/
	protected boolean isEnabled() {
		return i_enabled ;
	}

	/**
		Additional tag init.
	*/
	protected void init()
		throws JspException {

		i_formTag = getFormTag();

		// This tag can act within an HTML form or within a view.
		//
		if( i_formTag == null ) {

			DominoTag dominoTag = getViewTag() ;

			if( dominoTag != null ) {
				i_viewData = (ViewData) dominoTag.getData();
			}
		}
		
		if( i_formTag == null && i_viewData == null ) {
			logException( "err.invalid_context_or", getShortName(), "domino:form", "domino:view" ) ;
		}
	}	

	// --- Delegate methods
	//
	protected String getDefaultLabelKey() {
		return "action.action" ;
	}


	/**
		Return a javascript href that submits the page with this
		action's name.
	*/
	protected String getHref() {
		StringBuffer sb = new StringBuffer() ;

		sb.append( "javascript:" ) ;
		if( i_nameSpace != null )
			sb.append( i_nameSpace ) ;
		sb.append( "navSubmit( '" ) ;
		sb.append( getName() ) ;
		sb.append( "' ) ;" ) ;

		return sb.toString() ;
	}

	protected void onTagInit() {
		super.onTagInit() ;
		
		i_enabled      = true ;
		i_formTag      = null;
		i_viewData     = null;
	}
}
