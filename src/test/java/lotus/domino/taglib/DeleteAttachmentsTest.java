/*
 * Checks deleting attachments. In edit mode the list writes a checkbox per attachment, the delete
 * link and the confirm script. Posts with tagaction DA and attlist_fileList remove the named files
 * and re-render the list without them, and the link disappears with the last file.
 */
package lotus.domino.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class DeleteAttachmentsTest {

	/**
	 * Both attributes turn on deletion and the confirm prompt, and deleteattachments comes after
	 * the list inside the form so it finds the registered list.
	 */
	static final String LIST = "<domino:attachmentlist enabledelete=\"true\" enableconfirm=\"true\"/><domino:deleteattachments/></domino:form>" ;

	@Before
	public void start()
		throws Exception {
		TestServer.start() ;
	}

	@Test
	public void writesTheCheckboxesAndTheScript()
		throws Exception {
		// The checkbox value is the form-encoded file name.
		String html = TestServer.page( TestServer.FORM.replace( ">", " editmode=\"true\">" ) + LIST ) ;

		assertTrue( html, html.contains( "<input type=checkbox name=\"attlist_0\" value=\"meeting+notes.txt\">" ) ) ;
		assertTrue( html, html.contains( "<a href=\"javascript:dominoDeleteAttachments() ;\">Delete attachments</a>" ) ) ;
		assertTrue( html, html.contains( "confirm(\"Delete the selected attachments?\"+\"\\n\\n\"+\"They are deleted at once" ) ) ;
		// The generated script ends by posting DA through navSubmit, just before </form>.
		assertTrue( html, html.contains( "navSubmit( 'DA' );\n}</script></form>" ) ) ;
	}

	@Test
	public void aDeletePostRemovesTheListedFiles()
		throws Exception {
		TestServer.page( TestServer.FORM + LIST ) ;
		// The post goes to the page just written, named from the page count.
		String path = "/page" + TestServer.s_pageCount + ".jsp" ;
		File folder = new File( TestServer.s_data, "demo.nsf/4E3A1D6C2B8F4A07A1C9D2E5F6071829" ) ;

		// A file whose name holds <, > and ; exercises both HTML escaping and the list separator.
		TestServer.write( folder, "<b>;1.txt", "" ) ;
		// An empty list deletes nothing, and the new file is listed with its name escaped.
		String html = TestServer.request( path, "tagaction=DA&attlist_fileList=" ) ;
		assertTrue( html, html.contains( ">meeting notes.txt</a>" ) && html.contains( ">&lt;b&gt;;1.txt</a>" ) ) ;

		// After the post is decoded, the list is %3Cb%3E%3B1.txt;meeting+notes.txt; and each entry
		// is decoded once more into <b>;1.txt and meeting notes.txt, so the ; inside a name,
		// encoded twice, is not taken as a separator.
		html = TestServer.request( path, "tagaction=DA&attlist_fileList=%253Cb%253E%253B1.txt%3Bmeeting%2Bnotes.txt%3B" ) ;
		assertFalse( html, html.contains( "meeting notes.txt" ) || new File( folder, "meeting notes.txt" ).exists() || new File( folder, "<b>;1.txt" ).exists() ) ;
		assertTrue( html, html.contains( "readme.txt</a>" ) && new File( folder, "readme.txt" ).exists() ) ;

		// Deleting the last file leaves no attachments, so the delete link is no longer enabled
		// and disappears.
		html = TestServer.request( path, "tagaction=DA&attlist_fileList=readme.txt%3B" ) ;
		assertFalse( html, html.contains( "readme.txt" ) || html.contains( "dominoDeleteAttachments" ) ) ;
	}
}
