/*
 * Builds signed query URLs for the partner API, fetches them over HTTP and parses the reply into
 * an ElementVO tree; plain media feeds are fetched without signing. Helpers then walk channel to
 * item elements and wrap each item in an ItemVO, which can start one thumbnail download thread per
 * item.
 */
package com.cyneno.android.ooyala;

import com.cyneno.android.components.IOnImageDownloadListener;
import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.HttpUtility;
import com.cyneno.android.utils.XMLUtility;

import net.iharder.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

public class OoyalaUtility {

	private static String URL_OOYALA = "http://api.ooyala.com/partner/";
	private static String API_QUERY = URL_OOYALA	+ "query";
	private static String API_THUMBNAILS	 = URL_OOYALA + "thumbnails"; 
	
	public static String PCODE = "pcode";
	public static String EXPIRES = "expires";
	public static String SIGNATURE = "signature";
	
	/**
	 * The expiry is rounded up to a multiple of this many seconds, which is one day.
	 */
	private static int cache_for_num_seconds = 86400;

	public static ElementVO makeQueryApiCall(String secretCode, String partner_code, HashMap<String, String> params)
	{
		return makeOoyalaApiCall(secretCode, partner_code, API_QUERY, params);
	}
	
	
    /**
     * Builds the request url from the given codes and params, calls the Ooyala api
     * and parses the xml response.
     * 
     * @return ElementVO starting from ooyala, or null
     */
    private static synchronized ElementVO makeOoyalaApiCall(String secretCode, String partner_code, String url,
			HashMap<String, String> params) {
    	
    	// Synchronized on the class, so only one signed call runs at a time; callers must handle a
    	// null result.
    	String finalUrl = getSignedUrl(secretCode, partner_code, url, params);
    	ElementVO ooyalaResponse = XMLUtility.populateElementVO(HttpUtility.getHttpResponse(finalUrl));
		if(ooyalaResponse != null){
			System.out.println("OoyalaResponse --------------------\n" + ooyalaResponse.toString());
		}else{
			System.out.println("OoyalaResponse ------- is null -------------");
		}
    	return ooyalaResponse;
	}
    
    
    private static String getSignedUrl(String secret_code, String partner_code, String baseUrl,
					HashMap<String, String> params) {

		// Rounds now plus 15 seconds up to the next multiple of a day, so every request made in
		// the same day signs the same expires value and builds the same URL. For example, now =
		// 100000 gives 100015 / 86400 = 1.16, which rounds up to 2, so expires is 172800. This put
		// changes the caller's params map.
		float expiryPeriods = ((float) ((System.currentTimeMillis() / 1000 ) + 15) / ((float) cache_for_num_seconds));
		params.put("expires", String.valueOf(((int) Math.ceil(expiryPeriods)) * cache_for_num_seconds));
		String signature = "";
		String string_to_sign = secret_code;
		String url = baseUrl + "?pcode=" + partner_code;

		// Parameters are appended in sorted key order.
		SortedSet<String> sortedset = new TreeSet<String>(params.keySet());
		Iterator<String> keyIt = sortedset.iterator();
		while(keyIt.hasNext()) {
			String key = keyIt.next();

		    // The signed string is the secret followed by the raw key=value pairs with no
		    // separators, while the URL gets the encoded pairs. pcode goes into the URL but is not
		    // signed unless params also holds it. A null value throws here.
		    string_to_sign += key + "=" + params.get(key).toString();
		    try {
				url += "&" + URLEncoder.encode(key , "UTF-8") + "=" + URLEncoder.encode(params.get(key).toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		MessageDigest md = getDigest("SHA-256");
		// Base64 of the digest, cut to 43 characters, with any trailing '=' removed.
		signature = Base64.encodeBytes(md.digest(string_to_sign.getBytes()));
		// SHA-256 gives 32 bytes, which Base64 encodes as 44 characters ending in one '=', so
		// cutting at 43 keeps every data character. The bytes come from the platform default
		// charset.
		signature = signature.substring(0, 43).replaceAll("=+$", "");

		try {
		    url += "&" + "signature" + "=" + URLEncoder.encode(signature, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
    }    
    
    
    /**
     * Turns the checked exception into an unchecked one that carries its message.
     */
    private static MessageDigest getDigest(String algorithm) {
    	try {
	    	return MessageDigest.getInstance(algorithm);
	    } catch (NoSuchAlgorithmException e) {
	    	throw new RuntimeException(e.getMessage());
	    }
    }
    
    /**
     * Fetches and parses any feed URL without signing it.
     */
    public static ElementVO getMrssFeed(String url)
    {
    	ElementVO mrssResponse = XMLUtility.populateElementVO(HttpUtility.getHttpResponse(url));
		if(mrssResponse != null){
			System.out.println(mrssResponse.toString());
		}
    	return mrssResponse;
    }
    
    /**
     * 
     * @param rss ooyala/mrss response
     * @return list of item ElementVO object
     */
    public static ArrayList<ElementVO> getItemElementListFromOoyalaRSS(ElementVO rss)
    {
    	ArrayList<ElementVO> rssItems = new ArrayList<ElementVO>();
    	// A null rss gives an empty list; otherwise the result is the item elements under channel
    	// elements, as ElementVO returns them.
    	if(rss != null)
    	{
    		ArrayList<String> relation = new ArrayList<String>();
    		relation .add(OoyalaConstants.E_CHANNEL);
    		relation .add(OoyalaConstants.E_ITEM);
    		rssItems = rss.getChildrenByParentChildRelation(relation);
    		
    	}
    	
    	return rssItems;
    }
    
    /**
     * Wraps each item of the rss in an ItemVO; thumbnails are downloaded only when a listener is given.
     */
    public static Vector<ItemVO> getItemVOListFromOoyalaRSS(ElementVO rss, IOnImageDownloadListener onImageDownloadListener)
    {
    	ArrayList<ElementVO> items = getItemElementListFromOoyalaRSS(rss);
    	Vector<ItemVO> returnList = new Vector<ItemVO>();
    	
    	if(items != null)
    	{
    		for(ElementVO itemE : items)//ElementVO is for <item></item>
    		{
    			ItemVO item = new ItemVO();
    			item.setOnImageDownloadListener(onImageDownloadListener);
    			// With a listener, each item starts its own download thread at once, so callbacks
    			// run on background threads in any order and may arrive before this method
    			// returns.
    			if(onImageDownloadListener == null)
    			{
    				item.initItemsVO(itemE, false);
    			}else
    			{
    				item.initItemsVO(itemE);
    			}
    			returnList .add(item);
    		}
    			
    	}
    	
    	return returnList;
    }
    
    public static Vector<ItemVO> getItemVOListFromOoyalaRSS(ElementVO rss)
    {
    	// Builds the items with no listener, so no thumbnails are downloaded.
    	return getItemVOListFromOoyalaRSS(rss, null);
    }
}
