/*
 * Checks domino:attachmentlist on the demo document. By default it writes a UL of download links
 * through UploadHandler and the hidden attlist fields, and each link returns the file's bytes
 * while an unknown name gets 404. A format pattern formats each row instead. A document without
 * files gets an empty list, and the page fails outside a form.
 */
package lotus.domino.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

public class AttachmentListTagTest {

	@Before
	public void start()
		throws Exception {
		TestServer.start() ;
	}

	@Test
	public void listsTheAttachmentsAsDownloadLinks()
		throws Exception {
		String html = TestServer.page( TestServer.FORM + "<domino:attachmentlist/></domino:form>" ) ;

		// File names are form encoded in the link, so the space becomes +, and & is written as
		// &amp; inside the attribute.
		assertTrue( html, html.contains( "<UL>\n<li><a href=\"UploadHandler?dbname=demo.nsf&amp;unid=4E3A1D6C2B8F4A07A1C9D2E5F6071829&amp;tagaction=download&amp;filename=meeting+notes.txt\" target=\"_self\">meeting notes.txt</a>\n<li>" ) ) ;
		assertTrue( html, html.contains( "name=\"attlist_db\"" ) && html.contains( "name=\"attlist_unid\"" ) && html.contains( "name=\"attlist_fileList\"" ) ) ;

		// The first group is the whole link and the second the file name; the loop expects the
		// links in this order.
		Matcher link = Pattern.compile( "href=\"(UploadHandler[^\"]*filename=([^\"]*))\"" ).matcher( html ) ;
		for( String name : new String[] { "meeting notes.txt", "readme.txt" } ) {
			assertTrue( link.find() ) ;
			String data = new String( Files.readAllBytes( new File( TestServer.s_data, "demo.nsf/4E3A1D6C2B8F4A07A1C9D2E5F6071829/" + name ).toPath() ), "UTF-8" ) ;
			// Undoing &amp; gives the real query; the answer must be status 200 followed by
			// exactly the file's content.
			assertEquals( "200\n" + data, TestServer.request( "/" + link.group( 1 ).replace( "&amp;", "&" ), null ) ) ;
		}
		// link still holds the last match, and appending .gone names a file that does not exist.
		assertTrue( TestServer.request( "/" + link.group( 1 ).replace( "&amp;", "&" ) + ".gone", null ).startsWith( "404" ) ) ;
	}

	@Test
	public void formatsEachRowThroughThePattern()
		throws Exception {
		String html = TestServer.page( TestServer.FORM + "<domino:attachmentlist format=\"<p>{0}</p>\"/></domino:form>" ) ;

		// With a format, the UL is replaced and each row is wrapped as the pattern says.
		assertTrue( html, html.contains( "<p><a href=" ) && html.contains( ">readme.txt</a></p>" ) && !html.contains( "<UL>" ) ) ;
	}

	@Test
	public void aDocumentWithoutAttachmentsHasAnEmptyList()
		throws Exception {
		// A document with only an Authors item and no attachments.
		TestServer.write( new File( TestServer.s_data, "demo.nsf" ), "EMPTY.properties", "Authors=Anonymous" ) ;
		String html = TestServer.page( TestServer.FORM.replace( "4E3A1D6C2B8F4A07A1C9D2E5F6071829", "EMPTY" ) + "<domino:attachmentlist/></domino:form>" ) ;

		// The empty list still writes its UL, but the hidden attlist fields are left out.
		assertTrue( html, html.contains( "<UL>\n</li></UL>" ) && !html.contains( "attlist_db" ) ) ;
	}

	@Test
	public void outsideAFormThePageFails()
		throws Exception {
		String html = TestServer.page( "<domino:attachmentlist/>" ) ;

		assertTrue( html, html.startsWith( "500" ) && html.contains( "domino:attachmentlist must be inside domino:form" ) ) ;
	}
}
