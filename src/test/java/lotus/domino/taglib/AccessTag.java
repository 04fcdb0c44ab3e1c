package lotus.domino.taglib;

/**
	A tag written on ActionBase whose link shows the access checks.
*/
public class AccessTag extends ActionBase {

	protected String getShortName() {
		return "<test:access>" ;
	}

	protected String getHref() {
		return "#delete=" + canDeleteDocuments() + ( getFormTag() != null ? ",create=" + canCreateDocuments() : "" ) ;
	}
}
