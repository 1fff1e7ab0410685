package com.cyneno.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.xml.sax.SAXException;

/** XML text to an ElementVO tree and its queries (plain JVM: no Android class is used). */
public class XMLUtilityTest {

	/**
	 * A mutable list of the names, in the form getChildrenByParentChildRelation takes.
	 */
	private static ArrayList<String> path(String... names) {
		return new ArrayList<String>(Arrays.asList(names));
	}

	/** A reply's text becomes a tree of names, attributes, text and CDATA values, found by path. */
	@Test
	public void parsesTextIntoATreeAndFindsByPath() throws Exception {
		ElementVO root = XMLUtility.createElementVO(new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response site=\"3006\">\n"
				+ "<content><PubArticleId>1047</PubArticleId><PubArticlePromoTitle><![CDATA[Skid <Plates>]]></PubArticlePromoTitle></content>\n"
				+ "<content><PubArticleId>1046</PubArticleId></content>\n"
				+ "<page name=\"index\"><paragraph order=\"2\"><text>Tires &amp; wheels</text></paragraph></page>\n</response>"));

		assertEquals("response", root.getName());
		assertEquals("3006", root.getAttributeByName("site"));
		assertEquals(2, root.getChildrenByName("content").size());
		ElementVO second = root.getChildrenByName("content").get(1);
		assertEquals("1046", second.getChild(0).getValue());
		// The CDATA text keeps its angle brackets as plain characters; they are not read as
		// markup.
		assertEquals("Skid <Plates>", root.getFirstChildByName("content").getFirstChildByName("PubArticlePromoTitle").getValue());
		ArrayList<ElementVO> paragraphs = root.getChildrenByParentChildRelation(path("page", "paragraph"));
		assertEquals(1, paragraphs.size());
		assertEquals("2", paragraphs.get(0).getAttributeByName("order"));
		// The entity &amp; reaches the value already decoded as &.
		assertEquals("Tires & wheels", paragraphs.get(0).getFirstChildByName("text").getValue());
		// In a pretty-printed reply the indentation around a CDATA section leaves the section's text.
		ElementVO indented = XMLUtility.createElementVO(new StringBuffer("<a>\n  <t>\n    <![CDATA[Fuel <Tires>]]>\n  </t>\n</a>"));
		assertEquals("Fuel <Tires>", indented.getFirstChildByName("t").getValue());
	}

	/** A path descends into the first match only; a missing step, an empty path or an index past the end give null; bad text throws. */
	@Test
	public void pathQueriesAndErrors() throws Exception {
		ElementVO root = XMLUtility.createElementVO(new StringBuffer("<a><b><c>1</c></b><b><c>2</c><d>3</d></b></a>"));

		// Both b elements hold a c, but only the first b is searched, so there is one result.
		assertEquals("1", root.getChildrenByParentChildRelation(path("b", "c")).get(0).getValue());
		// d is only under the second b, and the path follows the first b, so this gives null
		// rather than an empty list.
		assertNull(root.getChildrenByParentChildRelation(path("b", "d")));
		assertNull(root.getChildrenByParentChildRelation(path("x")));
		assertNull(root.getChildrenByParentChildRelation(path()));
		assertNull(root.getChild(2));
		// Unlike the path query, getChildrenByName gives an empty list, not null, when nothing
		// matches.
		assertTrue(root.getChild(0).getFirstChildByName("c").getChildrenByName("c").isEmpty());
		// Two spaces of indent per level; an element holding only text stays on one line.
		assertEquals("<a>\n  <b>\n    <c>1</c>\n  </b>\n  <b>\n    <c>2</c>\n    <d>3</d>\n  </b>\n</a>", root.toString());
		try {
			// The unclosed b makes the parser throw instead of giving a partial tree.
			XMLUtility.createElementVO(new StringBuffer("<a><b></a>"));
			fail("malformed text gave a tree");
		} catch (SAXException expected) {
		}
	}
}
