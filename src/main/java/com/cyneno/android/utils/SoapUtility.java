/*
 * Sends SOAP requests over HTTP POST and turns the replies into ElementVO objects. The public
 * makeSoapCallAndGetResponseAsElementVO method builds the envelope with getInputMessage, posts it
 * through makeSoapCallAndGetResponseInStringBuffer, and parses the body into a DOM Document and
 * then an ElementVO. Each private step returns a two-element list that the next step unpacks by
 * position. Index 0 holds the body and index 1 holds the response header map.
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
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class SoapUtility 
{	
	/**
	 * Swaps the raw StringBuffer body at index 0 for its parsed Document and passes the header map
	 * on unchanged at index 1, so the caller sees the same index order.
	 */
	private static ArrayList<Object> makeSoapCallAndGetResponseAsXmlDocument(	
							int pSoapVersion,
							String pUrl,
							String pNameSpace,
							String pSoapAction,
							String pMethodName,
							ArrayList<SoapParameter> pParamList,
							IHttpHeader iHttpHeader) throws IOException, SAXException, ParserConfigurationException 
	{
		ArrayList<Object> resp = makeSoapCallAndGetResponseInStringBuffer(pSoapVersion, pUrl, pNameSpace, pSoapAction, pMethodName, pParamList, iHttpHeader);
		Document doc = XMLUtility.createXmlDocument((StringBuffer)resp.get(0));
		
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(doc);
		result.add(resp.get(1));
		return result;
	}
	
	/**
	 * Public entry point that returns the parsed response tree with the HTTP response headers
	 * attached.
	 */
	public static ElementVO makeSoapCallAndGetResponseAsElementVO(		
							int pSoapVersion,
							String pUrl, 
							String pNameSpace, 
							String pSoapAction, 
							String pMethodName,
							ArrayList<SoapParameter> pParamList,
							IHttpHeader iHttpHeader) throws IOException, SAXException, ParserConfigurationException 
	{		
		ArrayList<Object> resp = makeSoapCallAndGetResponseAsXmlDocument(pSoapVersion, pUrl, pNameSpace, pSoapAction, pMethodName, pParamList, iHttpHeader);
		ElementVO elemVO = XMLUtility.populateElementVO((Document)resp.get(0));
		// The cast is unchecked and relies on index 1 always holding the map returned by
		// getHeaderFields.
		elemVO.setHttpResponseHeaders((Map<String, List<String>>)resp.get(1));
		return elemVO;
	}

	private static ArrayList<Object> makeSoapCallAndGetResponseInStringBuffer(
								int pSoapVersion,
								String pUrl, 
								String pNameSpace, 
								String pSoapAction, 
								String pMethodName,
								ArrayList<SoapParameter> pParamList,
								IHttpHeader iHttpHeader) throws IOException, SAXException, ParserConfigurationException 
	{		
		HttpURLConnection httpConn = null;
		OutputStream out = null;
		BufferedReader inputReader = null;
		
		// Stays empty if any step below throws, because the exception propagates and the return
		// line is never reached.
		ArrayList<Object> resp = new ArrayList<Object>();
		try 
		{
			URL url = null; 
			try 
			{
				url = new URL(pUrl);
			} 
			catch (MalformedURLException e) 
			{
				throw e;
			}
			catch (IOException e) 
			{
				throw e;
			}
			try 
			{
				URLConnection conn = url.openConnection();
				httpConn = (HttpURLConnection) conn;
				// getBytes() uses the platform default charset, yet the header below declares
				// utf-8; Content-Length counts these bytes, so both must come from the same array
				// requestBytes.
				byte[] requestBytes = getInputMessage(pNameSpace, pMethodName, pParamList).getBytes();
				// This parse only feeds the console print below, but a request that is not
				// well-formed XML throws here before any bytes are written.
				ElementVO elem = XMLUtility.populateElementVO(XMLUtility.createXmlDocument(new StringBuffer(new String(requestBytes))));
				
				System.out.println("----------------------------\n" + elem.toString());
				
				httpConn.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));
				httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");				
				httpConn.setRequestProperty("SOAPAction", "\"" + pSoapAction + "\"");
				if(iHttpHeader != null) 
				{
					// The hook may return a different connection object, and every later call,
					// including the disconnect in finally, uses that returned object.
					httpConn = iHttpHeader.addToHeader(httpConn);
				}
				// The method, headers and output flags must be set before getOutputStream, since
				// that call connects and the connection then rejects further setup.
				httpConn.setRequestMethod("POST");
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				out = httpConn.getOutputStream();
				out.write(requestBytes);
				out.flush();
				// For an error status, HttpURLConnection throws an IOException here instead of
				// returning a stream, so a SOAP fault sent with such a status reaches the caller
				// as an exception and not as a parsed body.
				InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
				inputReader = new BufferedReader(isr);
			} 
			catch (MalformedURLException e) 
			{
				throw e;
			}
			catch (IOException e) 
			{
				throw e;
			}
			Map<String, List<String>> httpResponseHeaders = httpConn.getHeaderFields();
			
			StringBuffer response = new StringBuffer();
			String inputLine;

			// readLine strips line terminators, so the body is joined into one line with no
			// newlines.
			while ((inputLine = inputReader.readLine()) != null) 
			{
				response.append(inputLine);
			}
			
			resp.add(response);
			resp.add(httpResponseHeaders);
		}
		finally 
		{				
			if (out != null) 
			{
				out.close();
			}
			
			if (inputReader != null) 
			{
				inputReader.close();
			}
			
			if (httpConn != null) 
			{
				httpConn.disconnect();
			}
		}
		return resp;
	}

	/**
	 * Returns a fixed sample envelope with hard-coded values that ignores every argument; no other
	 * method in this class calls it.
	 */
	public static String getInputMessageStub() {
		StringBuffer sb = new StringBuffer();
		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		sb.append("<SOAP-ENV:Body>");
		sb.append("<ns3591:NDFDgen xmlns:ns3591=\"uri:DWMLgen\">");
		sb.append("<latitude xsi:type=\"xsd:string\">38.99</latitude>");
		sb.append("<longitude xsi:type=\"xsd:string\">-77.01</longitude>");
		sb.append("<product xsi:type=\"xsd:string\">time-series</product>");
		sb.append("<startTime xsi:type=\"xsd:string\">2004-01-01T00:00:00</startTime>");
		sb.append("<endTime xsi:type=\"xsd:string\">2012-02-12T00:00:00</endTime>");
		sb.append("<weatherParameters>");
		sb.append("<maxt xsi:type=\"xsd:boolean\">1</maxt>");
		sb.append("</weatherParameters>");
		sb.append("</ns3591:NDFDgen>");
		sb.append("</SOAP-ENV:Body>");
		sb.append("</SOAP-ENV:Envelope>");
		return sb.toString();
	}
	
	/**
	 * With namespace N, method M and no parameters, the result is the XML declaration, then an
	 * Envelope declaring xmlns:udc="N", an empty Header, and a Body holding an empty udc:M
	 * element.
	 */
	public static String getInputMessage(String pNameSpace, String methodToBeInvoked, ArrayList<SoapParameter> pParamList) {
		StringBuilder sbSoapImMsg = getInputMessageStart(pNameSpace, methodToBeInvoked);
		sbSoapImMsg = appendElement(sbSoapImMsg, pParamList);
		sbSoapImMsg.append(getInputMessageEnd(methodToBeInvoked));
		return sbSoapImMsg.toString();
	}
	
	/**
	 * Writes each parameter as an element named by its key, recursing into child parameters. For
	 * example, a="x" followed by b=null with child c="1" gives "<a>x</a><b><c>1</c></b>".
	 */
	private static StringBuilder appendElement(StringBuilder sb, ArrayList<SoapParameter> pParamList) {
		if(pParamList != null && sb != null) {
			for(SoapParameter soapParam : pParamList) {
				String paramKey = soapParam.getParamKey();
				Object paramVal = soapParam.getParamValue();
				sb.append("<").append(paramKey).append(">");
				// Children are written only when the value is null. A value that is neither null
				// nor a String yields an empty element with no content.
				if(paramVal == null) {
					if(soapParam.getCountOfChildSoapParameters() > 0) {
						appendElement(sb, soapParam.getChildSoapParameters());
					}
					else {
						sb.append("");
					}
				}
				else if(paramVal instanceof String) {
					sb.append(getValidXMLString((String) paramVal));
				}
				sb.append("</").append(paramKey).append(">");
			}
		}
		return sb;
	}
	
	/**
	 * The check uses exact class equality and trims the value, so null, non-Strings, empty strings
	 * and whitespace-only strings all return false.
	 */
	private static boolean isValidString(Object value)
	{
		boolean isValid = false;
		if(value != null)
		{
			Class cls = value.getClass();
			if(String.class == cls)
			{
				String pValue = (String)value;
				if (!"".equals(pValue.trim()))
				{
					isValid  = true;				
				}
			}
		}
		return isValid;
	}
	
	private static boolean isArrayList(Object value)
	{
		boolean isArrayList = false;
		if(value != null)
		{
			Class cls = value.getClass();
			if(ArrayList.class == cls)
			{
				isArrayList  = true;				
			}
		}
		return isArrayList;
	}
	
	/**
	 * Only strings with visible characters go through entity insertion. A whitespace-only or empty
	 * string is returned exactly as passed.
	 */
	private static String getValidXMLString(String strValue)
	{
		if(isValidString(strValue))
		{
			strValue = InsertEntities.insertXMLEntities(strValue);
		}
		return strValue;
	}
		
	/**
	 * The namespace and method name are inserted into the markup as given, with no escaping. The
	 * opening udc element it leaves open is closed by getInputMessageEnd.
	 */
	private static StringBuilder getInputMessageStart(String pNameSpace,String method) 
	{
		StringBuilder sbSoapImMsg = new StringBuilder();
		sbSoapImMsg.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sbSoapImMsg.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:udc=\"" + pNameSpace + "\">");
		sbSoapImMsg.append("<soapenv:Header/>");
		sbSoapImMsg.append("<soapenv:Body>");
		sbSoapImMsg.append("<udc:").append(method).append(">");    
		return sbSoapImMsg;
	}
	
	private static String getInputMessageEnd(String method) 
	{
		StringBuilder sbSoapImMsg = new StringBuilder();
		sbSoapImMsg.append("</udc:").append(method).append(">");   
		sbSoapImMsg.append("</soapenv:Body>");
		sbSoapImMsg.append("</soapenv:Envelope>");
		return sbSoapImMsg.toString();
	}
	
}
