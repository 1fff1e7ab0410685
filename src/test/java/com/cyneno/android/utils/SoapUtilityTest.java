package com.cyneno.android.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

/**
 * SoapUtility and WebServiceAccessUtility post to a SOAP service; no stand-in serves SOAP, so a
 * fake in the test keeps what is posted and answers a small envelope (plain JVM).
 */
public class SoapUtilityTest {

	/**
	 * Common start of every posted envelope; each test appends its own namespace prefix.
	 */
	private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:";

	private HttpServer server;
	/**
	 * Written on the server thread during the call and read after it returns.
	 */
	private String action, account, body;

	/** Starts the fake service on a free port of this machine; returns its URL. */
	private String serve(int status, String reply) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			action = x.getRequestHeaders().getFirst("SOAPAction");
			account = x.getRequestHeaders().getFirst("X-Account");
			body = new String(x.getRequestBody().readAllBytes(), UTF_8);
			byte[] out = reply.getBytes(UTF_8);
			x.sendResponseHeaders(status, out.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(out);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/service";
	}

	/**
	 * Every test calls serve(), so server is never null here.
	 */
	@After
	public void stop() {
		server.stop(0);
	}

	/** SoapUtility posts the envelope with the nested, escaped parameters and its action, and parses the reply. */
	@Test
	public void soapCall() throws Exception {
		String url = serve(200, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n<soap:Body><PriceResponse><Price>1.90</Price>"
				+ "</PriceResponse></soap:Body>\n</soap:Envelope>");
		SoapParameter truck = new SoapParameter("truck", null);
		truck.addChildSoapParameter(new SoapParameter("make", "Mack & Sons"));
		// The namespace gets the prefix udc and the operation becomes udc:Price; year, with a null
		// value and no children, becomes an empty element.
		ElementVO reply = SoapUtility.makeSoapCallAndGetResponseAsElementVO(1, url, "urn:prices", "urn:prices#Price", "Price",
				new ArrayList<SoapParameter>(Arrays.asList(truck, new SoapParameter("year", null))), c -> {
					c.setRequestProperty("X-Account", "42");
					return c;
				});

		// The SOAPAction header is sent wrapped in double quotes.
		assertEquals("\"urn:prices#Price\" 42", action + " " + account);
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + ENVELOPE + "udc=\"urn:prices\"><soapenv:Header/><soapenv:Body>"
				+ "<udc:Price><truck><make>Mack &amp; Sons</make></truck><year></year></udc:Price></soapenv:Body></soapenv:Envelope>", body);
		// The path starts at soap:Body, below the envelope root.
		assertEquals("1.90", reply.getChildrenByParentChildRelation(new ArrayList<String>(Arrays.asList("soap:Body", "PriceResponse", "Price"))).get(0).getValue());
	}

	/** A fault with status 500 throws rather than giving a tree. */
	@Test
	public void soapFaultThrows() throws Exception {
		// A 500 status with a fault body.
		String url = serve(500, "<soap:Envelope><soap:Body><soap:Fault/></soap:Body></soap:Envelope>");
		try {
			SoapUtility.makeSoapCallAndGetResponseAsElementVO(1, url, "urn:prices", "urn:prices#Price", "Price", null, null);
			fail("a fault gave a tree");
		} catch (IOException expected) {
		}
	}

	/** WebServiceAccessUtility writes each given parameter as an escaped element (a null one empty) and returns the reply. */
	@Test
	public void webServicePostsTheGivenParameters() throws Exception {
		String url = serve(200, "<soapenv:Envelope>\n<soapenv:Body><ok>1</ok></soapenv:Body>\n</soapenv:Envelope>");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("couponParentAccountId", "A<7>");
		parameters.put("zip", null);
		// A HashMap gives no fixed element order, so the body is checked piece by piece.
		StringBuffer reply = WebServiceAccessUtility.getResponseFromQwooshSoapRequestURL(url, "urn:coupons", "getCoupons", "urn:coupons#get", parameters);

		assertEquals("\"urn:coupons#get\"", action);
		assertTrue(body, body.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + ENVELOPE + "coup=\"urn:coupons\"><soapenv:Header/><soapenv:Body><coup:getCoupons>"));
		assertTrue(body, body.contains("<couponParentAccountId>A&lt;7&gt;</couponParentAccountId>"));
		assertTrue(body, body.contains("<zip></zip>"));
		assertTrue(body, body.endsWith("</coup:getCoupons></soapenv:Body></soapenv:Envelope>"));
		// The reply comes back with its line breaks removed.
		assertEquals("<soapenv:Envelope><soapenv:Body><ok>1</ok></soapenv:Body></soapenv:Envelope>", reply.toString());
	}
}
