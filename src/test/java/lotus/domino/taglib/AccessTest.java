/*
 * Checks the delete and create rights that AccessTag prints. Before each page the test rewrites
 * the demo database's ACL and the demo document's Authors item, then reads the rights back from
 * the link's href fragment.
 */
package lotus.domino.taglib;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class AccessTest {

	@Before
	public void start()
		throws Exception {
		TestServer.start() ;
	}

	/**
	 * Returns the text between href="# and the next quote, such as delete=true,create=false; the
	 * page also declares the test taglib so test:access resolves.
	 */
	static String href( String acl, String authors, String tags )
		throws Exception {
		File db = new File( TestServer.s_data, "demo.nsf" ) ;
		TestServer.write( db, "acl.properties", acl ) ;
		TestServer.write( db, "4E3A1D6C2B8F4A07A1C9D2E5F6071829.properties", "Authors=" + authors ) ;
		return TestServer.page( "<%@ taglib uri=\"/WEB-INF/test.tld\" prefix=\"test\" %>" + tags ).split( "href=\"#" )[1].split( "\"" )[0] ;
	}

	static void assertAccess( String expected, String acl, String authors )
		throws Exception {
		assertEquals( acl + " " + authors, expected, href( acl, authors, TestServer.FORM + "<test:access/></domino:form>" ) ) ;
	}

	@Test
	public void followsTheUsersEntryAndTheDocumentsAuthors()
		throws Exception {
		assertAccess( "delete=true,create=true", "Anonymous=EDITOR delete create", "Someone Else" ) ;
		// Anonymous has an AUTHOR entry with delete and is listed in the authors, so delete is
		// true; the user's own entry lacks create, and -Default- is not consulted, so create is
		// false.
		assertAccess( "delete=true,create=false", "Anonymous=AUTHOR delete\n-Default-=EDITOR create", "Someone Else, Anonymous" ) ;
		// An AUTHOR not listed in the authors gets delete false, although the entry grants delete.
		assertAccess( "delete=false,create=true", "Anonymous=AUTHOR delete create", "Someone Else" ) ;
		// Without an entry for Anonymous, the READER -Default- applies: too low to delete, even
		// though Anonymous is listed in the authors, while its create flag gives create true.
		assertAccess( "delete=false,create=true", "-Default-=READER delete create", "Anonymous" ) ;
	}

	@Test
	public void insideAViewNothingCanBeDeleted()
		throws Exception {
		// Inside a view there is no form tag, so no document can be deleted and the create part is
		// left out of the href.
		assertEquals( "delete=false", href( "Anonymous=EDITOR delete create", "Anonymous", "<domino:view dbname=\"demo.nsf\"><test:access/></domino:view>" ) ) ;
	}
}
