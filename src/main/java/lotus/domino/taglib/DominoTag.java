/*
 * Base of the taglib's tags, implementing the JSP Tag lifecycle: onTagInit resets state when the
 * container hands over a page context, start and end go to the overridable dominoStartTag and
 * dominoEndTag, and onTagTerm clears the data. Nested tags reach the session and database through
 * the nearest enclosing form or view tag's DbData. Attribute checks and other failures go through
 * logException, which logs a localized message and throws DominoTagException, failing the page. It
 * also writes, once per request, the form and navSubmit script that action links post through.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import lotus.domino.Session;

public abstract class DominoTag implements Tag {

	// the start of every form that the tags submit
	static final String FORM_OPEN = "<form name=\"domino\" method=\"post\"><input type=\"hidden\" name=\"tagaction\">" ;

	// request attribute set once the self submit script is written
	static final String SELF_SUBMIT = "lotus.domino.taglib.selfSubmit" ;

	protected PageContext pageContext ;
	Tag i_parent ;
	boolean i_debug ;
	/**
	 * Prefix for script function names and anchor name and id values; when null, no prefix is
	 * added.
	 */
	String i_nameSpace ;
	/**
	 * Set by FormTag and ViewTag at their start and cleared at their end, so nested tags can read
	 * it only while the enclosing tag's body runs.
	 */
	DbData i_data ;

	protected abstract String getShortName() ;

	protected String getDebugDesc() {
		return getShortName() ;
	}

	public void setDebug( String value )
		throws DominoTagException {
		i_debug = boolValue( value, "debug" ) ;
	}

	void println( String text ) {
		// Logs only when the debug attribute was true.
		if( i_debug )
			pageContext.getServletContext().log( text ) ;
	}

	//-------------- TagLib methods -------------------------------------------
	public void setPageContext( PageContext pageContext ) {
		this.pageContext = pageContext ;
		// The container calls this before the attribute setters, so resetting here gives each use
		// of a reused instance fresh defaults that the setters then override.
		onTagInit() ;
	}

	public void setParent( Tag parent ) {
		i_parent = parent ;
	}

	public Tag getParent() {
		return i_parent ;
	}

	/**
	 * Per-use state is reset in onTagInit instead.
	 */
	public void release() {
	}

	public int doStartTag()
		throws JspException {
		println( getDebugDesc() ) ;
		return dominoStartTag() ;
	}

	public int doEndTag()
		throws JspException {
		return dominoEndTag() ;
	}

	public int dominoStartTag()
		throws JspException {
		return EVAL_BODY_INCLUDE ;
	}

	public int dominoEndTag()
		throws JspException {
		// Subclasses that override dominoEndTag finish with super.dominoEndTag(), as FormTag does,
		// so this cleanup still runs.
		onTagTerm() ;
		return EVAL_PAGE ;
	}

	protected void onTagInit() {
		i_debug = false ;
		i_data = null ;
	}

	protected void onTagTerm() {
		i_data = null ;
	}

	// --- Attribute values
	//
	boolean boolValue( String value, String attr )
		throws DominoTagException {
		// Only true or false, in any case, are accepted; for example editmode="no" throws
		// err.invalid_boolean naming the attribute and the value.
		if( !"false".equalsIgnoreCase( value ) && !"true".equalsIgnoreCase( value ) )
			logException( "err.invalid_boolean", attr, value ) ;
		return "true".equalsIgnoreCase( value ) ;
	}

	String nameValue( String value, String attr )
		throws DominoTagException {
		// A name starts with a letter or underscore, followed by letters, digits or underscores;
		// null or a value like 1st throws err.invalid_name.
		if( value == null || !value.matches( "[\\p{L}_][\\p{L}\\d_]*" ) )
			logException( "err.invalid_name", attr, value ) ;
		return value ;
	}

	String resolve( int which, String value ) {
		// An explicit attribute value wins; otherwise which 0 reads the default database name and
		// any other value the host, so resolve(0, null) gives the context's
		// lotus.domino.taglib.dbname.
		if( value != null )
			return value ;
		return pageContext.getServletContext().getInitParameter( which == 0 ? "lotus.domino.taglib.dbname" : "lotus.domino.taglib.host" ) ;
	}

	String getRequestParameter( ServletRequest request, String name ) {
		return request.getParameter( name ) ;
	}

	// --- Errors
	//
	Locale resolveLocale() {
		return pageContext.getRequest().getLocale() ;
	}

	void logException( String key, Object... args )
		throws DominoTagException {
		// The text is localized for the request's locale and logged before it is thrown, so it
		// reaches both the servlet log and the error page.
		String message = MessageFormat.format( Resource.getString( resolveLocale(), key ), args ) ;
		pageContext.getServletContext().log( message ) ;
		throw new DominoTagException( message ) ;
	}

	void logException( Exception e )
		throws DominoTagException {
		// The exception is the single argument of err.exception, formatted through its toString.
		logException( "err.exception", e ) ;
	}

	// --- Enclosing tags and their data
	//
	public FormTag getFormTag() {
		// Walks the chain of parents the container passed to setParent, up to the nearest FormTag.
		return (FormTag) TagSupport.findAncestorWithClass( this, FormTag.class ) ;
	}

	public ViewTag getViewTag() {
		return (ViewTag) TagSupport.findAncestorWithClass( this, ViewTag.class ) ;
	}

	public Object getData() {
		return i_data ;
	}

	public DbData getDbData() {
		return i_data ;
	}

	public Session getSession() {
		// A form tag is preferred over a view tag; with neither, the result is null. The
		// ancestor's start tag must already have set its data.
		DominoTag tag = getFormTag() ;
		if( tag == null )
			tag = getViewTag() ;
		return tag != null ? tag.getDbData().getSession() : null ;
	}

	/**
		Writes once per request the script of navSubmit( op ), which posts
		the form "domino" with op as its tagaction; outside a form tag it
		writes that form first.
	*/
	void generateSelfSubmitCode( PageContext pageContext, JspWriter out )
		throws IOException {
		ServletRequest request = pageContext.getRequest() ;
		// The request attribute limits the script to one copy per request, however many action
		// tags the page holds; three actions in one form give one navSubmit function.
		if( request.getAttribute( SELF_SUBMIT ) != null )
			return ;
		request.setAttribute( SELF_SUBMIT, Boolean.TRUE ) ;

		// Inside a form tag, that tag's FORM_OPEN already supplies the form named domino and its
		// tagaction field, so an empty copy is written only outside one.
		if( getFormTag() == null )
			out.print( FORM_OPEN + "</form>" ) ;
		out.print( "<script>function " + ( i_nameSpace != null ? i_nameSpace : "" )
			+ "navSubmit( op ) { var f = document.forms.domino ; f.tagaction.value = op ; f.submit() ; }</script>" ) ;
	}
}
