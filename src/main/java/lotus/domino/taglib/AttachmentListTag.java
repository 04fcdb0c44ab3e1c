package lotus.domino.taglib;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
	Displays a list of file attachments for a particular form. If deletion is enabled, the attached files will be listed
	with a checkbox from which it can be selected, in order for it to be deleted. If the list of attachments is empty, no message
	or anything will be prompted to the screen.
*/
public class AttachmentListTag
	extends DominoBodyTag
	implements BodyTag {

	// --- Default anchor target and default field name prefix

	private static final String TARGETID  = "target" ;
	private static final String TARGETVAL = "_self" ;
	private static final String CHECKSTR  = "attlist" ;

	// holds reference from parental FormTag, for convenience
	FormTag i_ft ;

	// prefix for the names of the generated form fields
	String i_check;

	// name of this instance
	String i_name ;

	// code representing the bg color for a row
	String i_bgColor ;

	// the format used to render the list
	String i_format ;

	// properties to set on the blocks of attachment strings
	Properties i_properties;

	// whether or not to add a checkbox next to the attachment string, for selecting th files for deletion
	boolean i_bEnableDelete ;
	
	// whether or not to prompt a confirm window before jumping to the action to delete attachments
	boolean i_bConfirm ;

	int i_attCount ;

	boolean i_deleteAttachmentsTag ;

	protected String getShortName() {
		return "<domino:attachmentlist>" ;
	}

	protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer() ;

		sb.append( getShortName() ) ;
		//
		if( i_name != null ) {
			sb.append( "\n\tname=" ) ;
			sb.append( i_name ) ;
		}

		return sb.toString() ;
	}

	/**
		Always valid.
	*/
	boolean isValid() {
		return true ;
	}

	/**
		Sets the format used to render the list of attachments.
		
		@param format the format of each row of the list of attachments
	*/
	public void setFormat( String format )	{
		i_format = format ;
	}

	public void setName( String name ) {
		i_name = name ;
		if( name != null ) {
			i_check = name ;
		}
	}

	/**
		Sets whether or not the ability to select the individual attachments for deletion is enabled
	*/
	public void setEnabledelete( String enableDelete ) {
		i_bEnableDelete = Util.boolValue( enableDelete );
	}

	/**
		Sets whether or not a confirm window is shown before jumping to the action for deleting the attachments
	*/
	public void setEnableconfirm( String enableConfirm ) {
		i_bConfirm = Util.boolValue( enableConfirm );
	}

	public boolean getEnableDelete(){
		return i_bEnableDelete;
	}
	
	public String getclass() { return null; }	

	public void setClass( String value ) {
		i_properties.put( "class" , value ) ;
	}

	public void setStyle( String value ) {
		i_properties.put( "style" , value ) ;
	}

	public void setLang( String value ) {
		i_properties.put( "lang" , value ) ;
	}

	public void setTabindex( String value ) {
		i_properties.put( "tabindex" , value ) ;
	}

	public void setTarget( String value ) {
		i_properties.put( "target" , value ) ;
	}

	public void setTitle( String value ) {
		i_properties.put( "title" , value ) ;
	}

	/**
		Registers this tag with the enclosing form and, on a save or
		delete attachment operation, removes the attachments listed in
		the submitted file list from the document.
	*/
	public int dominoStartTag()
		throws JspException {

		i_ft = getFormTag () ;
		if( i_ft == null )
			logException( "err.invalid_context", "domino:attachmentlist", "domino:form" ) ;

		// let FormTag know about this object, so
		// submit HTML can be constructed on the next pass over the page
		i_ft.setAttachmentList( this ) ;

		// If it's a save operation, and impending delete attachment operation, set the attachments
		if( i_bEnableDelete && ( DocNavTag.isDeleteAttachment( i_ft.getOperation() ) || DocNavTag.isSaving( i_ft.getOperation() ) ) ) {
			HttpServletRequest request = (HttpServletRequest) pageContext.getAttribute( PageContext.REQUEST );
			Document doc = i_ft.getDocument();
			StringBuffer sb = new StringBuffer();

			if( i_nameSpace != null )
				sb.append( i_nameSpace );
			sb.append( i_check );
			sb.append( "_fileList" );
			
			String fileList = getRequestParameter( request, sb.substring( 0, sb.length() ) ) ;
			if( fileList != null && fileList.length() > 0 ) {
				boolean bSave = false;
				int foundAt = 0;
				int prevFound = 0;
				try {
					// the file list is a ';' terminated list of URL-encoded attachment names
					foundAt= fileList.indexOf(';', prevFound);

					while( foundAt != -1 ) {
						EmbeddedObject eo = doc.getAttachment( URIEncoder.decode( fileList.substring( prevFound, foundAt ) ));
						if( eo != null ) {
							eo.remove();
							eo.recycle();
							bSave = true;
						}
						prevFound = foundAt+1;
						foundAt= fileList.indexOf(';', prevFound);
					}
					if( bSave )
						doc.save();
				}
				catch( NotesException de ) {
					logException( de ) ;
				}
			}
		}
		return super.EVAL_BODY_BUFFERED ;
	}

	public int dominoEndTag()
		throws JspException {

		try {
			JspWriter out = pageContext.getOut() ;
			printAttachments( out, i_bodyText ) ;
		}
		catch( IOException e ) {
			logException( e ) ;
		}

		return super.dominoEndTag() ;
	}

	/**
		Prints all of the attachment for the form data
	*/
	private void printAttachments( JspWriter out, String bodyText )
											throws DominoTagException, IOException, JspException {
		try{
			DocumentData fd = i_ft.getFormData() ;

			// retrieve the notes document from the parent form
			Document doc = fd.getDocument();

			String dbName = resolve( 0, fd.i_dbName ) ;

			if( dbName == null )
				logException( "err.db_not_specified", getShortName() ) ;
			Session s = fd.getSession() ;
			if( s == null ) {
				logException( "err.missing_session" );
			}

			int num = (int)Util.doubleValue( s.evaluate( "@Attachments", doc ).firstElement().toString() ) ;
			i_attCount = num;
			Vector source = null;
			
			if( i_format != null )
				source = new Vector( num ) ;
			else
				out.println( "<UL>" ) ;


			if( num > 0 ) {
	
				// create the array for the FILENAMES
				Vector filenames = s.evaluate( "@AttachmentNames",doc ) ;

				StringBuffer sb = new StringBuffer() ;

				// Add an HREF for every attached file
				for( int i=0; i < num; i++ ) {
					sb.setLength( 0 ) ;

					String filename = (String) filenames.elementAt( i ) ;

					// HREF contains the URL-encoded file name
					String urlName = URIEncoder.encode( filename ) ;

					// --- construct the HREF
					//
					sb.append("UploadHandler");
					sb.append("?dbname=");
					sb.append(dbName);
					sb.append("&unid=");
					sb.append(doc.getUniversalID());
					sb.append("&tagaction=download&filename=");
					sb.append( urlName );
						
					if( i_debug )
						sb.append( "&debug=1" ) ;

					i_properties.put( "href" , sb.substring( 0, sb.length() ) ) ;
						
					sb.setLength( 0 ) ;
						
					if( i_bEnableDelete ) {
						sb.append("<input type=checkbox name=\"");
						sb.append( i_check );
						sb.append('_');
						sb.append( i );
						sb.append("\" value=\"");
						sb.append( urlName );
						sb.append( "\">&nbsp;" );
					}
						
					sb.append( HTML.anchorOpen( i_properties , i_nameSpace ) ) ;
					if( bodyText != null )
						sb.append(bodyText);
					sb.append( HTML.escape( filename ) ) ;
					sb.append( HTML.anchorClose() ) ;
						
					if( i_format != null )
						source.add( sb.substring( 0, sb.length() ) ) ;
					else
						out.println( "<li>" + sb.substring( 0, sb.length() ) ) ;

				} // end of (for) for going through attached files

				sb.setLength( 0 );
				sb.append("<input type=hidden name=\"");
				sb.append( i_check );
				sb.append("_db\" value=\"");
				sb.append( dbName );
				sb.append("\">");				
				out.println( sb.substring( 0, sb.length() ));
				sb.setLength( 0 );
				sb.append("<input type=hidden name=\"");
				sb.append( i_check );
				sb.append("_unid\" value=\"");
				sb.append( doc.getUniversalID() );
				sb.append("\">");				
				out.println( sb.substring( 0, sb.length() ));
				sb.setLength( 0 );
				sb.append("<input type=hidden name=\"");
				sb.append( i_check );
				sb.append("_fileList\" value=\"\">");				
				out.println( sb.substring( 0, sb.length() ));
				
				i_ft.setAttachments( true ) ;

			} // end of if( num > 0 )

			if( i_format != null ) {
				out.println( Formatter.getFormatter( i_format + " RAW" ).format( source, null, null ) ) ;
			}
			else
				out.println( "</li></UL>" );
		}
		catch( NotesException e ) {
			logException( e ) ;
		}
	}

	public String buildAttachmentScript()
	{
		StringBuffer source = new StringBuffer() ;
	
		if( !getEnableDelete() )
		{
			return source.toString();
		}

		if( !isADeleteAttachmentsTag() )
		{
			return source.toString();
		}

		source.append("\nfunction ");
		if( i_nameSpace != null )
			source.append( i_nameSpace );
		source.append( "dominoSetAttachments(){");
		source.append( "\n\tdocument.forms[0]." + i_check + "_fileList.value=\"\";");

		source.append("\n\tvar counter = 0 ;");
		source.append("\n\tvar numchecked = 0 ;");
		source.append("\n\tvar deleteFiles = \"\" ;");
		source.append( "\n\tvar current = \"" + i_check + "_\" + counter ; ");
		source.append( "\n\tfor( counter = 0 ;counter < " + i_attCount + ";counter++ ){");
		source.append( "\n\t\tvar current = \"" + i_check + "_\" + counter ; ");
		source.append("\n\t\tif( document.forms[0].elements[current].checked == true ){");

		if( i_bConfirm ){
			Locale locale = pageContext.getRequest().getLocale();

			StringBuffer sb = new StringBuffer() ;
			sb.append( Resource.getString( locale, "msg.confirmDeleteAttachments" ));
			if( i_ft.isEditMode() ) {
				sb.append( "\"+\"\\n\\n\"+\"" ) ;
				sb.append( Resource.getString( locale, "msg.deleteAttachmentsTiming" ));
			}
			source.append( "\n\t\t\tif (numchecked == 0) {" );
			source.append( "\n\t\t\t\tif( !confirm(\"" + sb + "\") )" );	
			source.append( "\n\t\t\t\t\treturn ;" );
			source.append( "\n\t\t\t}" );
		}

		source.append( "\n\t\t\tnumchecked++;" );
		source.append( "\n\t\t\tdeleteFiles+= (document.forms[0].elements[current].value + \";\");" );
		source.append( "\n\t\t} // end if ...checked == true ");
		source.append( "\n\t} // end for loop");
		source.append( "\n\tif ( numchecked > 0) {" );
		source.append( "\n\t\tdocument.forms[0]." + i_check + "_fileList.value=deleteFiles;");
		source.append( "\n\t}" );
		source.append( "\n}" );

		source.append("\nfunction ");
		if( i_nameSpace != null )
			source.append( i_nameSpace );
		source.append( "dominoDeleteAttachments(){");
		source.append( "\n\t" ) ;
		if( i_nameSpace != null )
			source.append( i_nameSpace ) ;
		source.append( "dominoSetAttachments();" );
		source.append( "\n\t" ) ;
		if( i_nameSpace != null )
			source.append( i_nameSpace ) ;
		source.append( "navSubmit( 'DA' );" );
		source.append( "\n}" );

		return source.toString();
	}

	protected void onTagInit() {
		super.onTagInit() ;

		i_ft          = null ;
		i_check       = CHECKSTR ;
		i_name        = null ;
		i_bgColor     = "#FFFFFF" ;
		i_format      = null ;
		i_properties  = new Properties() ;
		i_properties.put( TARGETID , TARGETVAL );
		i_bEnableDelete= false;
		i_bConfirm    = false;
		i_deleteAttachmentsTag = false ;
		
		i_attCount = 0;
	}

	/**
		Override the default to suppress writing out
		the attachment list to the browser.
	*/
	protected void onTagTerm() {
		// Do nothing !
	}
	
	protected void onFormTagTerm() {
		super.bodyContent = null ;
		super.i_bodyText = null ;
		super.onTagTerm() ;
	}

	public boolean isADeleteAttachmentsTag() {
		return i_deleteAttachmentsTag ;
	}

	public void setDeleteAttachmentsTag( boolean deleteAttachmentsTag ) {
		this.i_deleteAttachmentsTag = deleteAttachmentsTag ;
	}
	
	/**
		Return the number of attachments initially found for
		the form on the current pass. Useful in determining
		whether to display the delete attachments button.
		If this is called prior to the tag being processed, it 
		will return zero.
	*/
	public int getAttCount() {
		return i_attCount;
	}
}
