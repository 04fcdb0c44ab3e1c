/*
 * Renders pages of domino:action links and checks the answer, including its status line. The links
 * post through navSubmit with their name and carry their attributes escaped. Their label comes
 * from the text attribute, then the body, then a default. Disabled links are hidden or shown bare.
 * Outside a form the self-submit form is written. A wrong context or attribute fails the page with
 * a localized message.
 */
package lotus.domino.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ActionTagTest {

	@Before
	public void start()
		throws Exception {
		TestServer.start() ;
	}

	@Test
	public void linksSubmitTheFormWithTheirName()
		throws Exception {
		String html = TestServer.page( TestServer.FORM
			+ "<domino:action name=\"save\" class=\"button\" title=\"Saves &amp; closes\" onclick=\"check()\">Save</domino:action>"
			+ "<domino:action name=\"close\" text=\"Close\">ignored</domino:action>"
			+ "<domino:action name=\"other\"/></domino:form>" ) ;

		// TestServer puts the status and a line break before the body.
		assertTrue( html, html.startsWith( "200" ) ) ;
		assertTrue( html, html.contains( "href=\"javascript:navSubmit( 'save' ) ;\"" ) ) ;
		// The title is already &amp; in the JSP source, so escaping it again yields &amp;amp;.
		assertTrue( html, html.contains( "class=\"button\"" ) && html.contains( "title=\"Saves &amp;amp; closes\"" ) && html.contains( "onclick=\"check()\"" ) ) ;
		// The text attribute wins over the body, and a link with neither gets the default label
		// Action.
		assertTrue( html, html.contains( ">Save</a>" ) && html.contains( ">Close</a>" ) && html.contains( ">Action</a>" ) ) ;
		// Three links still give one navSubmit function, and the form tag's own form means no
		// second form is written.
		assertEquals( 1, html.split( "function navSubmit\\( op \\)" ).length - 1 ) ;
		assertEquals( 1, html.split( "<form " ).length - 1 ) ;
	}

	@Test
	public void disabledLinksHideOrShowTheBareLabel()
		throws Exception {
		String html = TestServer.page( TestServer.FORM
			+ "<domino:action name=\"hidden\" enabled=\"false\">Hidden</domino:action>"
			+ "<domino:action name=\"shown\" enabled=\"false\" showdisabled=\"true\">Shown</domino:action></domino:form>" ) ;

		// A disabled link is left out entirely unless showdisabled is set; then only its label
		// shows, with no navSubmit href.
		assertFalse( html, html.contains( "Hidden" ) || html.contains( "navSubmit( 'shown' )" ) ) ;
		assertTrue( html, html.contains( "Shown" ) ) ;
	}

	@Test
	public void inAViewTheSelfSubmitFormIsWritten()
		throws Exception {
		String html = TestServer.page( "<domino:view dbname=\"demo.nsf\"><domino:action name=\"open\">Open</domino:action></domino:view>" ) ;

		// Outside a form, the empty domino form comes right before the script.
		assertTrue( html, html.contains( DominoTag.FORM_OPEN + "</form><script>function navSubmit( op )" ) ) ;
		assertTrue( html, html.contains( "href=\"javascript:navSubmit( 'open' ) ;\"" ) ) ;
	}

	@Test
	public void pagesFailOnAWrongContextOrAttribute()
		throws Exception {
		String html = TestServer.page( "<domino:action name=\"alone\"/>" ) ;
		assertTrue( html, html.startsWith( "500" ) && html.contains( "&lt;domino:action&gt; must be inside domino:form or domino:view" ) ) ;

		html = TestServer.page( TestServer.FORM + "<domino:action name=\"1st\"/></domino:form>" ) ;
		assertTrue( html, html.contains( "The attribute name must be a name, not 1st" ) ) ;

		// FORM holds a single >, so this puts the attribute into the form tag.
		html = TestServer.page( TestServer.FORM.replace( ">", " editmode=\"no\">" ) + "</domino:form>" ) ;
		assertTrue( html, html.contains( "The attribute editmode must be true or false, not no" ) ) ;

		// The database lookup's failure message reaches the error page.
		html = TestServer.page( "<domino:view dbname=\"missing.nsf\"></domino:view>" ) ;
		assertTrue( html, html.contains( "Database missing.nsf does not exist" ) ) ;
	}
}
