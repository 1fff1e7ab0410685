/*
 * Tests the HTTP and REST helpers: a form POST with basic authentication, GETs parsed into DOM
 * documents or element trees, error statuses surfacing as exceptions or null, and an XML POST body
 * with caller headers. The external-DTD and REST POST cases start a JDK HttpServer on a free
 * loopback port and record what the helper sent or fetched. They stop the server in finally, so a
 * failed assertion does not leave it running.
 */
package com.cyneno.android.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

/** HttpUtility and RestUtility against the stand-in servers (stubs/), REST POST against a fake in the test (plain JVM). */
public class HttpUtilityTest {

	private static final String API_URL = "https://api.content-partner.example:7270/api/content/search";

	/**
	 * Builds a fresh form for the listing method. The category is the only variable part, so the
	 * success and refused-login calls reuse everything else.
	 */
	private static HashMap<String, String> listing(String category) {
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("method", "PubArticle.Top.Listings.ByCategorySite");
		form.put("PubArticleSiteCategoryCategory", category);
		form.put("SiteId", "3006");
		form.put("start", "0");
		form.put("limit", "50");
		return form;
	}

	/** HttpUtility posts the form with basic auth and parses the reply; its GET gives a document. */
	@Test
	public void postsAFormWithBasicAuthAndGetsADocument() throws Exception {
		// The reply is parsed into an element tree whose content children each echo the SiteId
		// 3006 sent in the form.
		ElementVO reply = HttpUtility.getHttpResponseInElementVO(API_URL, listing("roadtests"), true, "YOUR_USER_ID", "YOUR_PASSWORD", null);
		assertEquals(6, reply.getChildrenByName("content").size());
		assertEquals("3006", reply.getFirstChildByName("content").getFirstChildByName("SiteId").getValue());

		Document kml = HttpUtility.getHttpResponse("http://maps.google.com/maps/geo?q=Denver&output=kml");
		assertEquals("Denver, CO, USA", kml.getElementsByTagName("address").item(0).getTextContent());
	}

	/** A refused login reaches the caller as the server's error; a missing page gives no document. */
	@Test
	public void failedRequests() throws Exception {
		try {
			HttpUtility.getHttpResponseInStringBuffer(API_URL, listing("future"), true, "YOUR_USER_ID", "wrong", null);
			fail("a refused login gave no error");
		} catch (IOException expected) {
			// The refusal must surface as an IOException whose message contains the status 401,
			// not as an error body returned to the caller.
			assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
		}
		// A missing page gives null rather than throwing.
		assertNull(HttpUtility.getHttpResponse("http://maps.google.com/nowhere"));
	}

	/** A reply that names an external DTD is parsed without fetching that DTD. */
	@Test
	public void externalDtdIsNotFetched() throws Exception {
		List<String> asked = new ArrayList<String>();
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The DTD address points back at this same server, so any attempt to fetch it is recorded
		// in asked.
		String dtd = "http://127.0.0.1:" + server.getAddress().getPort() + "/kml.dtd";
		String kml = "<?xml version=\"1.0\"?><!DOCTYPE kml SYSTEM \"" + dtd + "\"><kml><name>Denver</name></kml>";
		server.createContext("/", x -> {
			asked.add(x.getRequestURI().getPath());
			// Serves a minimal DTD for .dtd paths, so a parser that did fetch it would still
			// succeed. Only the asked list would then reveal the fetch.
			byte[] body = (x.getRequestURI().getPath().endsWith(".dtd") ? "<!ELEMENT kml ANY>" : kml).getBytes(UTF_8);
			x.sendResponseHeaders(200, body.length);
			try (OutputStream out = x.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			Document doc = HttpUtility.getHttpResponse("http://127.0.0.1:" + server.getAddress().getPort() + "/geo");
			assertEquals("Denver", doc.getElementsByTagName("name").item(0).getTextContent());
			// The same text parsed from a StringBuffer by XMLUtility must also resolve without a
			// fetch.
			assertEquals("Denver", XMLUtility.createElementVO(new StringBuffer(kml)).getFirstChildByName("name").getValue());
			// Only the GET itself was served. A /kml.dtd entry here would mean the DTD had been
			// fetched.
			assertEquals(List.of("/geo"), asked);
		} finally {
			server.stop(0);
		}
	}

	/** RestUtility GET puts the parameters in the query and returns the tree with the reply's headers; an error status throws. */
	@Test
	public void restGet() throws Exception {
		// The list is mutable because the second call below replaces q in place.
		ArrayList<SoapParameter> params = new ArrayList<SoapParameter>(Arrays.asList(new SoapParameter("q", "Chicago"), new SoapParameter("output", "kml")));
		ElementVO kml = RestUtility.makeRestCallAndGetResponseAsElementVO("http://maps.google.com/maps/", "geo", params, null, "GET");
		assertEquals("Chicago, IL, USA", kml.getChildrenByParentChildRelation(new ArrayList<String>(Arrays.asList("Response", "Placemark", "address"))).get(0).getValue());
		// HttpURLConnection files the status line under the null key, and the tree carries that
		// header map.
		assertEquals("HTTP/1.1 200 OK", kml.getHttpResponseHeaders().get(null).get(0));
		// Reusing the list with a new q shows the query is rebuilt from the current parameters on
		// each call.
		params.set(0, new SoapParameter("q", "Springfield IL"));
		assertEquals("Springfield, IL, USA", RestUtility.makeRestCallAndGetResponseAsElementVO("http://maps.google.com/maps/", "geo", params, null, "GET")
				.getChildrenByParentChildRelation(new ArrayList<String>(Arrays.asList("Response", "Placemark", "address"))).get(0).getValue());
		try {
			// Null parameters, callback and method must still make a request. The 404 reply
			// surfaces as FileNotFoundException instead of a tree.
			RestUtility.makeRestCallAndGetResponseAsElementVO("http://maps.google.com/maps/", "nowhere", null, null, null);
			fail("a 404 reply gave a tree");
		} catch (FileNotFoundException expected) {
		}
	}

	/** RestUtility POST sends the parameters, nested and escaped, as an XML body with the caller's headers. */
	@Test
	public void restPost() throws Exception {
		// Slot 0 gets the content type, X-Account header and request URI joined by spaces, and
		// slot 1 the raw body. The array lets the handler lambda hand values back to the test
		// thread.
		String[] posted = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			posted[0] = x.getRequestHeaders().getFirst("Content-Type") + " " + x.getRequestHeaders().getFirst("X-Account") + " " + x.getRequestURI();
			posted[1] = new String(x.getRequestBody().readAllBytes(), UTF_8);
			byte[] body = "<result>\n<count>2</count>\n</result>".getBytes(UTF_8);
			x.sendResponseHeaders(200, body.length);
			try (OutputStream out = x.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			// A null value plus a child makes range a nesting element instead of a text element.
			SoapParameter range = new SoapParameter("range", null);
			range.addChildSoapParameter(new SoapParameter("from", "1"));
			ArrayList<SoapParameter> params = new ArrayList<SoapParameter>(Arrays.asList(new SoapParameter("term", "nuts & <bolts>"), range));
			ElementVO reply = RestUtility.makeRestCallAndGetResponseAsElementVO("http://127.0.0.1:" + server.getAddress().getPort() + "/api/", "search", params,
					c -> {
						c.setRequestProperty("X-Account", "42");
						return c;
					}, "POST");
			// The base URL and method name join as /api/search, and the body is sent as
			// application/xml.
			assertEquals("application/xml 42 /api/search", posted[0]);
			// The method name becomes the root element, ampersand and angle brackets are escaped,
			// and range wraps from.
			assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?><search><term>nuts &amp; &lt;bolts&gt;</term><range><from>1</from></range></search>",
					posted[1]);
			assertEquals("2", reply.getFirstChildByName("count").getValue());
		} finally {
			server.stop(0);
		}
	}
}
