/*
 * Stand-in for the mindprod entities helper (dreamsolution.common.com.mindprod.entities), which no
 * registry serves. Only insertXMLEntities is called: it escapes the five XML special characters.
 */
package dreamsolution.common.com.mindprod.entities;

public class InsertEntities {

	/**
	 * Replaces & < > " and ' with their XML entities, e.g. "a<b" becomes "a&lt;b".
	 */
	public static String insertXMLEntities(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
