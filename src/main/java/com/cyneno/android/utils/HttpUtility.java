/*
 * Sends HTTP requests and turns the replies into an XML document, a text buffer or an ElementVO.
 * getHttpResponse sends a GET and parses the body straight into a DOM document, returning null on
 * any failure. getHttpResponseInStringBuffer POSTs form parameters that getParameterString
 * URL-encodes, optionally with Basic authentication and extra headers from an IHttpHeader
 * callback, and returns the body text. getHttpResponseInElementVO hands that text to
 * XMLUtility.createElementVO. Failures on the POST path are printed and rethrown once the streams
 * and the connection are closed.
 */
package com.cyneno.android.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.iharder.Base64;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HttpUtility {
	/**
	 * Returns null instead of throwing when the URL is malformed, the connection fails or the body
	 * is not well-formed XML; each exception is only printed.
	 */
	public static Document getHttpResponse(String url) {
		Document doc = null;
		try {
			URL urlIn = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) urlIn
					.openConnection();
			urlConnection.setRequestMethod("GET");
			// Output stays off: with it on, the platform's connection sends the request as a POST.
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.connect();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Neither external entities nor an external DTD named by the remote document are
			// loaded; parsers that reject these settings still parse with the defaults.
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException e) {
			}
			// do not expand entity references from the remote document
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The parser reads the response stream directly, so the whole body must be a single
			// XML document.
			doc = db.parse(urlConnection.getInputStream());
			urlConnection.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Any exception from the string fetch reaches the caller unchanged; XMLUtility then builds the
	 * ElementVO from the joined body text.
	 */
	public static ElementVO getHttpResponseInElementVO(String pUrl,
			HashMap<String, String> parameters, boolean isAuthenticated,
			String userId, String password, IHttpHeader iHttpHeader)
			throws IOException, SAXException, ParserConfigurationException {
		return XMLUtility
				.createElementVO(getHttpResponseInStringBuffer(pUrl,
						parameters, isAuthenticated, userId, password,
						iHttpHeader));
	}

	public static StringBuffer getHttpResponseInStringBuffer(String pUrl,
			HashMap<String, String> parameters, boolean isAuthenticated,
			String userId, String password, IHttpHeader iHttpHeader)
			throws IOException {

		StringBuffer response = null;
		HttpURLConnection urlConnection = null;
		URL url = null;
		OutputStream outStream = null;
		BufferedReader inputReader = null;

		try {
			System.out.println("Malformed url was: " + url);
			url = new URL(pUrl);

			urlConnection = (HttpURLConnection) url.openConnection();

			// Basic authentication when requested by the caller
			if (isAuthenticated) {
				StringBuffer sbAuth = new StringBuffer();
				// The header value is the Base64 of "userId:password" in the platform charset; for
				// example user "a" and password "b" give "a:b" and so "Basic YTpi".
				sbAuth.append(userId).append(":").append(password);
				urlConnection.setRequestProperty("Authorization", "Basic "
						+ Base64.encodeBytes(sbAuth.toString().getBytes()));
			}
			// The callback may return a different connection, and every later call uses the one it
			// returns.
			if (iHttpHeader != null) {
				urlConnection = iHttpHeader.addToHeader(urlConnection);
			}

			// The method, the flags and all headers must be set before getOutputStream, which
			// opens the connection.
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);

			String query = getParameterString(parameters);

			// URL-encoded text is plain ASCII, so its character count equals the number of bytes
			// that writeBytes sends.
			urlConnection.setRequestProperty("Content-length",
					String.valueOf(query.length()));
			DataOutputStream output = new DataOutputStream(
					urlConnection.getOutputStream());
			outStream = output;
			output.writeBytes(query);
			output.flush();

			urlConnection.connect();
			inputReader = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
			String inputLine;
			response = new StringBuffer();
			// readLine drops line terminators, so the lines are joined with no separator.
			while ((inputLine = inputReader.readLine()) != null) {
				response.append(inputLine);
			    System.out.println("LINES="+response.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The caller gets the failure itself rather than no response.
			throw e;
		} finally {

			// Runs on success and on failure: the writer is closed first, then the reader, then
			// the connection is dropped.
			if (outStream != null) {
				outStream.close();
			}
			if (inputReader != null) {
				inputReader.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		System.out.println("HTTP RESPONSE="+response);
		return response;
	}

	/**
	 * Joins the entries as key=value pairs separated by '&', with both parts URL-encoded as UTF-8.
	 * For example {q: "a b", n: "1"} gives "q=a+b&n=1" or "n=1&q=a+b", since HashMap order is not
	 * fixed. A null or empty map gives an empty string.
	 */
	private static String getParameterString(HashMap<String, String> parameters)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		String query = "";

		if (parameters != null) {
			Iterator iterator = parameters.keySet().iterator();
			boolean isFirstParam = true;
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				if (isFirstParam) {
					isFirstParam = false;
				} else {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
						.append(URLEncoder.encode(parameters.get(key), "UTF-8"));
			}
			query = sb.toString();
		}

		return query;
	}
}
