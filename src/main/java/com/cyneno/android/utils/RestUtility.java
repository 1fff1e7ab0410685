/*
 * Makes REST calls and returns the reply as an ElementVO that carries both the parsed XML body and
 * the response headers. A request method of null or "GET" sends the parameters as a URL-encoded
 * query string. "POST" sends them as an XML document whose root element is the method name and
 * whose children come from the SoapParameter tree; any other method is rejected. Each transport
 * returns a two-item list, with the body text at index 0 and the header map at index 1, which the
 * later steps unpack by position. Streams and connections are closed in finally blocks, and every
 * exception reaches the caller.
 */
package com.cyneno.android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class RestUtility {

    /**
     * Swaps the body text at index 0 for a parsed Document and keeps the header map at index 1.
     */
    private static ArrayList<Object> makeRestCallAndGetResponseAsXmlDocument(String pUrl, String pMethodName,
                                                                             ArrayList<SoapParameter> pParamList,
                                                                             IHttpHeader iHttpHeader, String requestMethod) throws Exception {
        ArrayList<Object> resp = makeRestCallAndGetResponseInStringBuffer(pUrl, pMethodName, pParamList, iHttpHeader, requestMethod);
        Document doc = XMLUtility.createXmlDocument((StringBuffer) resp.get(0));
        ArrayList<Object> result = new ArrayList<Object>();
        result.add(doc);
        result.add(resp.get(1));
        return result;
    }

    /**
     * The casts depend on index 0 holding a Document and index 1 holding the header map.
     */
    public static ElementVO makeRestCallAndGetResponseAsElementVO(String pUrl, String pMethodName, ArrayList<SoapParameter> pParamList, IHttpHeader iHttpHeader, String requestMethod) throws Exception {
        ArrayList<Object> resp = makeRestCallAndGetResponseAsXmlDocument(pUrl, pMethodName, pParamList, iHttpHeader, requestMethod);
        ElementVO elemVO = XMLUtility.populateElementVO((Document) resp.get(0));
        elemVO.setHttpResponseHeaders((Map<String, List<String>>) resp.get(1));
        return elemVO;
    }

    private static ArrayList<Object> makeRestCallAndGetResponseInStringBuffer(String pUrl, String pMethodName, ArrayList<SoapParameter> pParamList, IHttpHeader iHttpHeader, String requestMethod) throws Exception {
        ArrayList<Object> response = null;
        // The check is case-sensitive: null or "GET" goes to GET, "POST" goes to POST, and
        // anything else, even "post", throws UnsupportedOperationException before any connection
        // is opened.
        if (requestMethod != null && !"GET".equals(requestMethod)) {
            if ("POST".equals(requestMethod)) {
                response = makeRestCallByPOST(pUrl, pMethodName, pParamList, iHttpHeader);
            } else {
                throw new UnsupportedOperationException("Request method " + requestMethod + " is not supported");
            }
        } else {
            response = makeRestCallByGET(pUrl, pMethodName, pParamList, iHttpHeader);
        }
        return response;
    }

    private static ArrayList<Object> makeRestCallByPOST(String pUrl, String pMethodName, ArrayList<SoapParameter> pParamList, IHttpHeader iHttpHeader) throws Exception {
        HttpURLConnection httpConn = null;
        URLConnection urlConnection;
        URL url;
        OutputStream outStream = null;
        BufferedReader inputReader = null;
        ArrayList<Object> resp = new ArrayList<Object>();
        try {
            // The base URL and the method name are joined with nothing between them; for example
            // "x/" and "save" give "x/save".
            url = new URL(pUrl + pMethodName);
            urlConnection = url.openConnection();
            httpConn = (HttpURLConnection) urlConnection;

            String inputMessage = "";
            byte[] inputMessageBytes;
            inputMessage = RestUtility.getInputMessage(pMethodName, pParamList);
            inputMessageBytes = inputMessage.getBytes();
            // The outgoing message is parsed back into an ElementVO only so that its structure can
            // be printed; the bytes sent are the ones built above.
            Document inputDoc = XMLUtility.createXmlDocument(new StringBuffer(new String(inputMessageBytes)));
            ElementVO elem = XMLUtility.populateElementVO(inputDoc);
            System.out.println("----------------------------\n" + elem.toString());

            // Content-Length is the length of the same byte array written below, encoded in the
            // platform default charset.
            httpConn.setRequestProperty("Content-Length", String.valueOf(inputMessageBytes.length));
            httpConn.setRequestProperty("Content-Type", "application/xml");

            // The callback runs after the two headers above are set, so it can replace them, and
            // the connection it returns is used from here on.
            if (iHttpHeader != null) {
                httpConn = iHttpHeader.addToHeader(httpConn);
            }

            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);

            // Opening the output stream connects, so the method, the flags and the headers must
            // all be set before this point.
            outStream = httpConn.getOutputStream();
            outStream.write(inputMessageBytes);
            outStream.flush();

            // An HTTP error status makes getInputStream throw an IOException, which reaches the
            // caller through the rethrows below.
            inputReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));

            Map<String, List<String>> httpResponseHeaders = httpConn.getHeaderFields();
            String inputLine;
            StringBuffer response = new StringBuffer();

            // The lines are joined without terminators.
            while ((inputLine = inputReader.readLine()) != null) {
                response.append(inputLine);
            }

            resp.add(response);
            resp.add(httpResponseHeaders);

        } catch (MalformedURLException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {

            // Runs on success and on failure alike: the writer is closed first, then the reader,
            // then the connection.
            if (outStream != null) {
                outStream.close();
            }
            if (inputReader != null) {
                inputReader.close();
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return resp;
    }

    private static ArrayList<Object> makeRestCallByGET(String pUrl, String pMethodName, ArrayList<SoapParameter> pParamList, IHttpHeader iHttpHeader) throws Exception {
        HttpURLConnection httpConn = null;
        URLConnection urlConnection;
        URL url;
        BufferedReader inputReader = null;
        ArrayList<Object> resp = new ArrayList<Object>();
            try {
                String queryString = "";
                // For parameters a=1 and b="x y" the loop builds "a=1&b=x+y&", and the trim below
                // gives "a=1&b=x+y". A null value is sent as the text "null". An empty list leaves
                // the URL ending in "?".
                if (pParamList != null) {
                    for (SoapParameter soapParam : pParamList) {
                        String paramKey = soapParam.getParamKey();
                        Object paramVal = soapParam.getParamValue();
                        // Keys and values are URL-encoded, so a space, '&' or '=' stays inside its value.
                        queryString += URLEncoder.encode(paramKey, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(paramVal), "UTF-8") + "&";
                    }
                    // drop the trailing "&"
                    if (queryString.length() > 0) {
                        queryString = queryString.substring(0, queryString.length() - 1);
                    }
                    url = new URL(pUrl + pMethodName + "?" + queryString);
                } else {
                    url = new URL(pUrl + pMethodName);
                }

                // No request method is set, so the connection uses its default, GET; the call to
                // getInputStream below sends the request.
                urlConnection = url.openConnection();
                httpConn = (HttpURLConnection) urlConnection;

                InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());

                inputReader = new BufferedReader(isr);

                String inputLine;

                Map<String, List<String>> httpResponseHeaders = httpConn.getHeaderFields();

                StringBuffer response = new StringBuffer();

                while ((inputLine = inputReader.readLine()) != null) {
                    response.append(inputLine);
                }

                resp.add(response);
                resp.add(httpResponseHeaders);
            } catch (MalformedURLException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            } finally {

                if (inputReader != null) {
                    inputReader.close();
                }
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }

        return resp;
    }

    /**
     * Reads the stream to its end, adding "\n" after each line, and closes the stream. On a read
     * error the exception is printed and the text read so far is returned.
     */
    private static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Builds the POST body: an XML declaration, then a root element named after the method that
     * wraps one element per parameter. For example method "save" with id=7 gives the declaration
     * followed by "<save><id>7</id></save>".
     */
    public static String getInputMessage(String methodToBeInvoked, ArrayList<SoapParameter> pParamList) {
        StringBuilder sbSoapImMsg = getInputMessageStart(methodToBeInvoked);
        sbSoapImMsg = appendElement(sbSoapImMsg, pParamList);
        sbSoapImMsg.append(getInputMessageEnd(methodToBeInvoked));
        return sbSoapImMsg.toString();
    }

    private static StringBuilder getInputMessageStart(String method) {
        StringBuilder sbSoapImMsg = new StringBuilder();
        sbSoapImMsg.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>");
        sbSoapImMsg.append("<").append(method).append(">");
        return sbSoapImMsg;
    }

    private static String getInputMessageEnd(String method) {
        StringBuilder sbSoapImMsg = new StringBuilder();
        sbSoapImMsg.append("</").append(method).append(">");
        return sbSoapImMsg.toString();
    }

    /**
     * Writes each parameter as a start tag and an end tag named by its key, appending to the same
     * builder and returning it. With a null list or a null builder, sb is returned unchanged.
     */
    private static StringBuilder appendElement(StringBuilder sb, ArrayList<SoapParameter> pParamList) {
        if (pParamList != null && sb != null) {
            for (SoapParameter soapParam : pParamList) {
                String paramKey = soapParam.getParamKey();
                Object paramVal = soapParam.getParamValue();

                sb.append("<").append(paramKey).append(">");
                // A null value with children nests them through recursion. A null value without
                // children, or a value that is neither null nor a String, leaves the element
                // empty.
                if (paramVal == null) {
                    // check for child soapparameters
                    if (soapParam.getCountOfChildSoapParameters() > 0) {
                        sb = appendElement(sb, soapParam.getChildSoapParameters());
                    } else {
                        // append blank
                        sb.append("");
                    }
                } else if (paramVal instanceof String) {
                    sb.append(escapeXml((String) paramVal));
                }

                sb.append("</").append(paramKey).append(">");
            }
        }

        return sb;
    }

    // escapes text so it is kept as element content
    private static String escapeXml(String text) {
        // Ampersands are replaced first, so the '&' inside "&lt;" and "&gt;" is not escaped a
        // second time; for example "a<b&c" becomes "a&lt;b&amp;c". Quotes need no escaping in
        // element content.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
