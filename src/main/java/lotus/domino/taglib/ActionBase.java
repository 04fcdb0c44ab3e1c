package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.ACL;
import lotus.domino.ACLEntry;
import lotus.domino.NotesException;

public abstract class ActionBase extends DominoBodyTag {

	boolean i_showdisabled = false ;
	Properties i_passThruAttributes = null ;
	String i_text = null ;
	boolean i_initialized = false ;

	protected void init()
		throws JspException {
	}

	protected void term()
		throws JspException {
	}

	// --- Methods for subclasses to override
	//

	/**
		An "enabled" tag is one that will be enabled based on a condition
		defined by the subclass and taken into account by this class.
	*/
	protected boolean isEnabled() {
		return true ;
	}

	protected boolean needsSelfSubmitLogic() {
		return true ;
	}

	/**
		Return a href string.
	*/
	protected abstract String getHref() ;

	/**
		Return the key to use to retrieve this tag's default
		label text. This value will be used only if no label
		text has been set by the user.
	*/
	protected String getDefaultLabelKey() {
		return null ;
	}

	/**
		Return the label, respecting the user's settings
		if they have been set, or returning a default
		value based on the key returned by
		getDefaultLabelKey.
	*/
	protected String getLabel( String defaultText ) {
		String label = null ;

		// explicitly set label has higher precedence than
		// a preset default label
		if( i_text != null ) {
			label = i_text ;
		} else if( defaultText != null && defaultText.trim().length() > 0 )
			label = defaultText ;

		// If no label was explicitly set, query the
		// subclass for a key and use that to load a label
		
		if( label == null ) {
			String defaultLabelKey = getDefaultLabelKey() ;
			if( defaultLabelKey != null ) {
				label = Resource.getString( resolveLocale(), defaultLabelKey ) ;
			}
			if( label == null ) {
				if( defaultText != null )
					label = "" ;
				else {
					label = "@@@ DEV ERROR: No label found for key '" + defaultLabelKey + "' @@@" ;
				}
			}
		}

		return label ;
	}

	// --- Debug stuff
	//
	protected void appendDebugDesc( StringBuffer sb ) {
	}

	protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer() ;

		sb.append( getShortName() ) ;
		if( i_showdisabled ) {
			sb.append( "\n\tshowdisabled=" ) ;
			sb.append( i_showdisabled ) ;
		}
		if( i_text != null ) {
			sb.append( "\n\ttext=" ) ;
			sb.append( i_text ) ;
		}
		String name = getName() ;
		if( name != null ) {
			sb.append( "\n\tname=" ) ;
			sb.append( name ) ;
		}
		appendDebugDesc( sb ) ;

		return sb.toString() ;
	}

	/**
		Used by JSP compiled page
	*/
	public void setShowdisabled( String value )
		throws DominoTagException {
		if( value != null )
			i_showdisabled = boolValue( value, "showdisabled" ) ;
	}

	/**
		Used by Servlet page
	*/
	public void setShowdisabled( boolean showdisabled ) {
		i_showdisabled = showdisabled ;
	}

	/**
		Set's the label to use for the tag's GUI component.
		Overrides default label text of subclass.
	*/
	public void setText( String text ) {
		i_text = text ;
	}

	public void setAccesskey( String value ) {
		i_passThruAttributes.setProperty( "accesskey" , value ) ;
	}

	public String getclass() { return null; }

	public void setClass( String value ) {
		i_passThruAttributes.setProperty( "class" , value ) ;
	}

	public void setId( String value )
		throws DominoTagException {
		i_passThruAttributes.setProperty( "id" , nameValue( value, "id" ) ) ;
	}

	public void setLang( String value ) {
		i_passThruAttributes.setProperty( "lang" , value ) ;
	}

	public void setName( String value )
		throws DominoTagException {
		i_passThruAttributes.setProperty( "name" , nameValue( value, "name" ) ) ;
	}

	public void setStyle( String value ) {
		i_passThruAttributes.setProperty( "style" , value ) ;
	}

	public void setTabindex( String value ) {
		i_passThruAttributes.setProperty( "tabindex" , value ) ;
	}

	public void setTarget( String value ) {
		i_passThruAttributes.setProperty( "target" , value ) ;
	}

	public void setTitle( String value ) {
		i_passThruAttributes.setProperty( "title" , value ) ;
	}

	public void setOnblur( String value ) {
		i_passThruAttributes.setProperty( "onblur" , value ) ;
	}

	public void setOnclick( String value ) {
		i_passThruAttributes.setProperty( "onclick" , value ) ;
	}

	public void setOndblclick( String value ) {
		i_passThruAttributes.setProperty( "ondblclick" , value ) ;
	}

	public void setOnfocus( String value ) {
		i_passThruAttributes.setProperty( "onfocus" , value ) ;
	}

	public void setOnhelp( String value ) {
		i_passThruAttributes.setProperty( "onhelp" , value ) ;
	}

	public void setOnkeydown( String value ) {
		i_passThruAttributes.setProperty( "onkeydown" , value ) ;
	}

	public void setOnkeypress( String value ) {
		i_passThruAttributes.setProperty( "onkeypress" , value ) ;
	}

	public void setOnkeyup( String value ) {
		i_passThruAttributes.setProperty( "onkeyup" , value ) ;
	}

	public void setOnmousedown( String value ) {
		i_passThruAttributes.setProperty( "onmousedown" , value ) ;
	}

	public void setOnmousemove( String value ) {
		i_passThruAttributes.setProperty( "onmousemove" , value ) ;
	}

	public void setOnmouseout( String value ) {
		i_passThruAttributes.setProperty( "onmouseout" , value ) ;
	}

	public void setOnmouseover( String value ) {
		i_passThruAttributes.setProperty( "onmouseover" , value ) ;
	}

	public void setOnmouseup( String value ) {
		i_passThruAttributes.setProperty( "onmouseup" , value ) ;
	}

	public void setOnselectstart( String value ) {
		i_passThruAttributes.setProperty( "onselectstart" , value ) ;
	}

	public String getName() {
		return i_passThruAttributes.getProperty( "name", null ) ;
	}

	//-------------- TagLib methods -------------------------------------------
	public int dominoStartTag()
				throws JspException {

		i_initialized = true ;
		init() ;

		return super.EVAL_BODY_BUFFERED ;
	}

	public int dominoEndTag()
		throws JspException {

		try {

			// Get the output stream
			//
			JspWriter out = pageContext.getOut() ;

			// If the command is enabled create and display an <A HREF...> link.
			//
			if( isEnabled() ) {

				// --- Build the HREF part of the anchor
				String href = getHref() ;
				i_passThruAttributes.setProperty( "href", href ) ;

				// --- Get the content of the body of the tag
				String label = getLabel( super.i_bodyText ) ;



				// -- Add the label to the HTML content
				if( needsSelfSubmitLogic() )
					generateSelfSubmitCode( pageContext, out ) ;
				out.print( HTML.anchorOpen( i_passThruAttributes, i_nameSpace ) ) ;
				out.print( label ) ;
				out.print( HTML.anchorClose() ) ;
			}
			else if( i_showdisabled ) {
				// --- Get the content of the body of the tag
				String label = getLabel( super.i_bodyText ) ;

				// -- Add the label to the HTML content
				out.print( label ) ;
			}
		}
		catch( IOException e ) {
			logException( e ) ;
		}
		
		term() ;
		i_initialized = false ;

		return super.dominoEndTag() ;
	}

	// ----------- Access methods --------------
	
	/**
		Return true if user's access rights for current
		document indicate they have authorship privs, or for
		new documents, indicate they have delete access to 
		documents, and authorship wouldn't be an issue.
	*/
	protected boolean canDeleteDocuments() {
		boolean result = false ;
		
		try{ 
			ACLEntry aclEntry = getACLEntry() ;
			if( aclEntry != null )
				result = aclEntry.isCanDeleteDocuments() ;
			// If user has can delete privs, see if user has authorship 
			// of doc that would prevent deletion
			if( result )
				result = Util.hasAuthorAccess( getSession(), getFormTag().getFormData().getDocument() ) ;
		}
		catch( NullPointerException e ) {
			// no form context available (e.g. inside a view tag)
			result = false ;
		}
		catch( NotesException ne ) {
		}

		return result ;
	}

	protected boolean canCreateDocuments() {
		boolean result = false ;

		try{
			ACLEntry aclEntry = getACLEntry() ;
			if( aclEntry != null )
				result = aclEntry.isCanCreateDocuments() ;
		}
		catch( NotesException ne ) { }

		return result ;
	}

	protected ACLEntry getACLEntry()
		throws NotesException {	

		
		FormTag formTag = getFormTag() ;

		ACLEntry aEntry = null ;
		ACL acl = formTag.getDbData().getDatabase().getACL() ;
		if( acl != null ) {
			println( "User name is " + formTag.getDbData().getSession().getUserName() ) ;
			aEntry = acl.getEntry( formTag.getDbData().getSession().getUserName() ) ;
			if( aEntry == null ) {
				println( "first try ACLEntry is null " ) ;
				aEntry = acl.getEntry( "-Default-" ) ;
			}
			if( aEntry == null )
				println( "acl entry was null " ) ;
		}

		return aEntry ;
	}

	// ---- Override dominobodytag methods to force cleanup
	//
	protected void onTagInit() {
		super.onTagInit() ;

		i_showdisabled = false ;
		i_passThruAttributes = new Properties() ;
		i_text = null ;
		i_initialized = false ;
	}

	protected void onTagTerm() {
		i_passThruAttributes = null ;
		i_text = null ;
		i_initialized = false ;

		super.onTagTerm() ;
	}
}
