/*
 * Builds a SOAP envelope from a namespace, a method name and a map of parameters, posts it over
 * HTTP and returns the reply text. getInputMessage joins three pieces in order:
 * getInputMessageStart opens the envelope, body and method element, appendElement writes one child
 * element per map entry, and getInputMessageEnd closes the method, body and envelope. The request
 * method sends those bytes with SOAP headers and reads the whole reply before it closes the
 * streams and the connection.
 */
package com.cyneno.android.utils;

import dreamsolution.common.com.mindprod.entities.InsertEntities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class WebServiceAccessUtility {

	/**
	 * Returns the reply body with line breaks removed, since each readLine result is appended
	 * without a separator. Each entry of the parameter map is written as a child element of the
	 * method element.
	 */
	public static StringBuffer getResponseFromQwooshSoapRequestURL(
			final String urlString, final String pNameSpace,
			final String method, final String soapAction,
			final HashMap<String, Object> hmParameters) throws IOException,
			SAXException, ParserConfigurationException {
		// Declared before the try so that the finally block can close whatever was opened before a
		// failure.
		URL url = null;
		HttpURLConnection httpConn = null;
		BufferedReader in = null;
		StringBuffer response = null;
		OutputStream out = null;
		String inputLine = null;
			try {
				 try {
					url = new URL(urlString);
				} catch (MalformedURLException e) {
				
					throw e;
				}catch (IOException e) {
				
					throw e;
				}
				URLConnection connection = url.openConnection();
				httpConn = (HttpURLConnection) connection;
				
				// The body is built before any header is set so that Content-Length can carry its
				// exact byte count.
				byte[] requestBytes = getInputMessage(pNameSpace,
						method, hmParameters).getBytes();
				httpConn.setRequestProperty("Content-Length",
						String.valueOf(requestBytes.length));
				httpConn.setRequestProperty("Content-Type",
						"text/xml; charset=utf-8");
				// The action is wrapped in double quotes, so urn:Foo is sent as "urn:Foo".
				httpConn.setRequestProperty("SOAPAction", "\"" + soapAction
						+ "\"");
				httpConn.setRequestMethod("POST");
				// Output must be enabled before getOutputStream is called, or the request body
				// cannot be written.
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				try {
					// The body is written and flushed before getInputStream is called, because
					// that call reads the server's reply to what was sent.
					out = httpConn.getOutputStream();
					out.write(requestBytes);
					out.flush();

					// REPLY
					
					in = new BufferedReader(new InputStreamReader(
							httpConn.getInputStream()));
					response = new StringBuffer();
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
				} catch (MalformedURLException e) {
					
					throw e;
				}catch (IOException e) {
				
					throw e;
				}

				
		} finally {
			// Each resource is checked for null because an exception can occur before it is
			// opened; the reader and output are closed before the connection is dropped.
			if (out != null)
				out.close();
			if (in != null)
				in.close();
			if (httpConn != null)
				httpConn.disconnect();
			
		}
		// This line is reached only when no exception was thrown, so response is never null here;
		// an empty reply gives an empty buffer.
		return response;

	
	}
	/**
	 * A null map gives an empty method element. HashMap iteration order is unspecified, so the
	 * order of parameter elements is not fixed.
	 */
	public static String getInputMessage(final String pNameSpace,
			final String methodToBeInvoked, HashMap<String, Object> hmValues) {

		StringBuilder sbSoapImMsg = getInputMessageStart(pNameSpace,
				methodToBeInvoked);
		sbSoapImMsg = appendElement(sbSoapImMsg,hmValues);
		sbSoapImMsg.append(getInputMessageEnd(methodToBeInvoked));

		return sbSoapImMsg.toString();
	}
	/**
	 * Writes each entry of hmValues as <key>value</key>; a null value gives an empty element.
	 */
	private static StringBuilder appendElement(StringBuilder sb,HashMap<String, Object> hmValues)
	{
		if (hmValues != null) {
			for (String key : hmValues.keySet()) {
				Object value = hmValues.get(key);
				sb.append("<").append(key).append(">")
				.append(value == null ? "" : getValidXMLString(value.toString()))
				.append("</").append(key)
				.append(">");
			}
		}
		return sb;
	}
	/**
	 * True only for an object whose class is exactly String and whose trimmed text is not empty; "
	 * " and null both give false.
	 */
	private static boolean isValidString(Object str) {
		if (str != null) {
			Class c = str.getClass();
			if ((String.class == c)) {
				if (!"".equals(((String) str).trim())) {
					return true;
				}
			}
		}
		return false;
	}
	private static boolean isArrayList(Object str) {
		if (str != null) {
			Class c = str.getClass();
			if ((ArrayList.class == c)) {

				return true;
			}
		}
		return false;
	}
	/**
	 * Null, empty and whitespace-only strings come back unchanged and skip entity insertion.
	 */
	private static String getValidXMLString(final String strValue) {
		if (isValidString(strValue)) {
			return InsertEntities.insertXMLEntities(strValue);
		} else {
			return strValue;
		}
	}

	/**
	 * The envelope binds the prefix coup to pNameSpace, and the method element uses that prefix.
	 * The builder is returned open so that parameter elements can be appended after it.
	 */
	public static StringBuilder getInputMessageStart(final String pNameSpace,
			final String method) {
		StringBuilder sbSoapImMsg = new StringBuilder();
		
		sbSoapImMsg.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sbSoapImMsg
				.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:coup=\""
						+ pNameSpace + "\">");
		sbSoapImMsg.append("<soapenv:Header/>");
		sbSoapImMsg.append("<soapenv:Body>");
		sbSoapImMsg.append("<coup:").append(method).append(">");

		return sbSoapImMsg;
	}

	/**
	 * Must be given the same method name as getInputMessageStart, or the closing tag will not
	 * match the opening one.
	 */
	public static String getInputMessageEnd(final String method) {
		StringBuilder sbSoapImMsg = new StringBuilder();
		sbSoapImMsg.append("</coup:").append(method).append(">");
		sbSoapImMsg.append("</soapenv:Body>");
		sbSoapImMsg.append("</soapenv:Envelope>");
		return sbSoapImMsg.toString();
	}

}
