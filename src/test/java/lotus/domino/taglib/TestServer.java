package lotus.domino.taglib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

/**
	Serves the pages that the tests write from a Tomcat 9 with the WEB-INF of
	src/main/webapp and the test tags of src/test/webapp, on a copy of stubs/data.
*/
class TestServer {

	static final String FORM = "<domino:form dbname=\"demo.nsf\" unid=\"4E3A1D6C2B8F4A07A1C9D2E5F6071829\">" ;

	static Tomcat s_tomcat ;
	static File s_pages ;
	static File s_data ;
	static int s_pageCount ;

	/**
		Starts the server once, and gives each test a fresh copy of the data.
	*/
	static void start()
		throws Exception {
		File root = Files.createTempDirectory( "taglib" ).toFile() ;
		if( s_tomcat == null ) {
			s_pages = new File( root, "pages" ) ;
			s_pages.mkdir() ;
			s_tomcat = new Tomcat() ;
			s_tomcat.setBaseDir( root.getPath() ) ;
			s_tomcat.setPort( 0 ) ;
			Context context = s_tomcat.addWebapp( "", s_pages.getPath() ) ;
			WebResourceRoot resources = new StandardRoot( context ) ;
			for( String webInf : new String[] { "src/main/webapp/WEB-INF", "src/test/webapp/WEB-INF" } )
				resources.addPreResources( new DirResourceSet( resources, "/WEB-INF", new File( webInf ).getAbsolutePath(), "/" ) ) ;
			context.setResources( resources ) ;
			s_tomcat.getConnector() ;
			s_tomcat.start() ;
		}
		Path from = Paths.get( "stubs/data" ) ;
		s_data = new File( root, "data" ) ;
		for( Path path : (Iterable<Path>) Files.walk( from )::iterator )
			Files.copy( path, s_data.toPath().resolve( from.relativize( path ).toString() ) ) ;
		System.setProperty( "lotus.domino.data", s_data.getPath() ) ;
	}

	static void write( File folder, String name, String text )
		throws IOException {
		Files.write( new File( folder, name ).toPath(), text.getBytes( "UTF-8" ) ) ;
	}

	/**
		Writes a new page of body and returns what a GET of it answers.
	*/
	static String page( String body )
		throws IOException {
		String name = "page" + ( ++s_pageCount ) + ".jsp" ;
		write( s_pages, name, "<%@ taglib uri=\"/WEB-INF/domino.tld\" prefix=\"domino\" %>" + body ) ;
		return request( "/" + name, null ) ;
	}

	/**
		Returns the status, a line break and the body of the answer to a GET,
		or with form to a POST of it.
	*/
	static String request( String path, String form )
		throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL( "http://localhost:" + s_tomcat.getConnector().getLocalPort() + path ).openConnection() ;
		if( form != null ) {
			connection.setDoOutput( true ) ;
			connection.getOutputStream().write( form.getBytes( "UTF-8" ) ) ;
		}
		int status = connection.getResponseCode() ;
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream() ;
		Scanner scanner = new Scanner( in, "UTF-8" ).useDelimiter( "\\A" ) ;
		return status + "\n" + ( scanner.hasNext() ? scanner.next() : "" ) ;
	}
}
