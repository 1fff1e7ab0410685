/*
 * Static helpers for an Android app: downloading images into Bitmaps, parsing and formatting
 * dates, looking up an address as KML Placemarks over HTTP, lenient number parsing, reflective
 * copying between beans, and device, package and network queries. An address lookup runs
 * getLocationForGivenAddress, then replaceBlanksForMapSearch, getPlacemarksForGivenURL and
 * getPlacemarksFromGoogleDirectionDocument, which reads child values through
 * getValueOfGivenChildrenNode and convertXmlStrToJavaStr. Both bitmap downloaders share the
 * imageDownloadCount counter and the downloaded-image tally in GlobalVariables. Many methods catch
 * their exceptions and return null, an empty string or a sentinel instead of throwing.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.renvofen.util.GlobalVariables;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds only static members; its one piece of mutable state is the shared in-flight download
 * counter.
 */
public class Utility {
	
	/**
	 * Compared case-sensitively with getNodeName, so these must match the KML element names
	 * exactly, including the capitals in "LookAt" and "Point".
	 */
	public static final String NODE_NAME = "name";
	public static final String NODE_DESCRIPTION = "description";
	public static final String NODE_ADDRESS = "address";
	public static final String NODE_LOOK_AT = "LookAt";
	public static final String NODE_POINT = "Point";
	public static final String NODE_COORDINATES = "coordinates";
	public static final String NODE_LATITUDE = "latitude";
	public static final String NODE_LONGITUDE = "longitude";
	public static final String NODE_RANGE = "range";
	
	public static final String DATE_TIME_FORMAT_1 = "dd MMM yyyy - hh:mm a";
	public static final String DATE_TIME_FORMAT_2 = "MMM yyyy";
	public static final String DATE_TIME_FORMAT_3 = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT_4 = "hh:mm a";
	/**
	 * "HH" is the 24 hour field, as these formats have no AM or PM marker.
	 */
	public static final String DATE_TIME_FORMAT_5 = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_TIME_FORMAT_6 = "yyyy-MM-dd'T'HH:mm:sszzz";
	public static final String DATE_TIME_FORMAT_7 = "E, MMM dd, yyyy";
	/**
	 * Joined between words by replaceBlanksForMapSearch in place of a space.
	 */
	public static final String BLANK_FOR_MAP_QUERY = "%20";
	/**
	 * A regular expression for a literal "?" with one space on each side; split consumes those
	 * spaces, so populateMsgWithParameters puts them back.
	 */
	public static final String MSG_PARAM_PLACE_HOLDER = " \\? ";
	
	
	/**
	 * Takes the text after the last dot and matches it exactly, so "a.jpg" is true but "a.JPG",
	 * "a.jpeg" and a path with no dot are false; a null path throws.
	 */
	public static boolean isPathImageUrl(String path){
		boolean result=false;
		if(path.lastIndexOf(".") != -1)
		{
		String ext = path.substring(path.lastIndexOf(".") + 1);
		if(ext.equals("jpg"))
		{
			result=true;
		}		 
		}
		
		return result;
	}
	
	/**
	 * An IOException while connecting or reading gives null, as does data that BitmapFactory
	 * cannot decode.
	 */
	public static Bitmap  getImageBitmap(String url){
		Bitmap bm = null;
	    try {
	        URL aURL = new URL(url);
	        URLConnection conn = aURL.openConnection();
	        conn.connect();
	        InputStream is = conn.getInputStream();
	        BufferedInputStream bis = new BufferedInputStream(is);
	        bm = BitmapFactory.decodeStream(bis);
	        bis.close();
	        is.close();
	    } catch (IOException e) {
	        
	    }

	    return bm;
	}
	
	
	/**
	 * Rows are applied in order with replaceAll, so each first column is a regular expression and
	 * a later row also sees text produced by earlier rows; the "%" row runs last.
	 */
	public static String makeHtmlEquivalentString(String inStr){
		String[][] charList={
				{"ï¿½","&#8482"},
				{"ï¿½","&euro"},
				{"%","&#37;"}
		};
		
		
		int size=charList.length;
		for (int i = 0; i < size; i++) {
			inStr=inStr.replaceAll(charList[i][0], charList[i][1]);
		}
		return inStr;
	}
	
	/**
	 * Upper bound on downloads in flight checked by getBitmapImageFromURL.
	 */
	private static final int MAX_DOWNLOAD_LIMIT = 5; 
	/**
	 * Counts downloads currently in flight across threads; each downloader increments it on entry
	 * and decrements it in its finally block.
	 */
	private static final AtomicInteger imageDownloadCount = new AtomicInteger();
	
	public static Bitmap getBitmapImageFromURL(String url) {
		Bitmap bitmap = null;
		
		// When five or more downloads are already in flight, or the url is null, returns null
		// without connecting.
		if(imageDownloadCount.get() < MAX_DOWNLOAD_LIMIT ){
			if (url != null) {
				try {
					// Incremented inside the try so the finally block always balances it, whatever
					// is thrown.
					imageDownloadCount.incrementAndGet();
		
					System.out.println("image number:"+ GlobalVariables.numberOfImagesDownloaded);
					System.out.println("image url:"+ url);
		          
					URL imageURL = new URL(url);
					
					HttpURLConnection con =
						(HttpURLConnection)imageURL.openConnection();
					con.setDoInput(true);
					con.connect();
					InputStream is = con.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					con.disconnect();
		            
					// The global tally counts only streams that decoded into a bitmap.
					if(bitmap != null){
						GlobalVariables.numberOfImagesDownloaded ++;   	
					} 
		        
				} catch (MalformedURLException e) {
					// Malformed URLs and connection errors before decoding leave the result null.
					bitmap = null;
				} catch (IOException e) {
		        	
		        }catch (Exception e) {
		        	System.out.println("Exception url: " + url);
		        }finally{
		        	imageDownloadCount.decrementAndGet();
		        }
			}
		}
		return bitmap;
	}

	
	/**
	 * Same download as getBitmapImageFromURL without the cap check; it still bumps the shared
	 * counter, so its downloads in flight count against the cap of the other method.
	 */
	public static Bitmap getBitmapImageFromURL_NoLimit(String url) {
		Bitmap bitmap = null;
	
		if (url != null) {
			try {
				imageDownloadCount.incrementAndGet();
	
				System.out.println("image number:"+ GlobalVariables.numberOfImagesDownloaded);
				System.out.println("image url:"+ url);
	          
				URL imageURL = new URL(url);
				
				HttpURLConnection con =
					(HttpURLConnection)imageURL.openConnection();
				con.setDoInput(true);
				con.connect();
				InputStream is = con.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				con.disconnect();
	            
				if(bitmap != null){
					GlobalVariables.numberOfImagesDownloaded ++;   	
				} 
	        
			} catch (MalformedURLException e) {
				bitmap = null;
			} catch (IOException e) {
	        	
	        }catch (Exception e) {
	        	System.out.println("Exception url: " + url);
	        }finally{
	        	imageDownloadCount.decrementAndGet();
	        }
		}
	
		return bitmap;
	}

	
	/**
	 * A null timeZone keeps the device default zone; an unrecognised zone ID gives GMT, as
	 * TimeZone.getTimeZone does. A bad pattern throws to the caller.
	 */
	public static String getDateInSpecifiedTimeZoneAndFormat(Date date,String timeZone,String format) throws Exception{
	
		    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		    if(timeZone!=null){
		    	TimeZone time_zone = TimeZone.getTimeZone(timeZone);
		    	dateFormat.setTimeZone(time_zone);
		    }
		   return dateFormat.format (date);
		}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device default zone; text that does not fit throws
	 * ParseException to the caller.
	 */
	public static Date getStringAsDate(String dateStr)throws Exception{
	     SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	     return curFormater.parse(dateStr);
	}
	
	/**
	 * Same as getStringAsDate but with the 'T' separator of DATE_TIME_FORMAT_5.
	 */
	public static Date getStringAsDate1(String dateStr)throws Exception{
	     SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); 
	     return curFormater.parse(dateStr);
	}

	

	/**
	 * Zero-based like Calendar.MONTH: 0 gives "January", 11 gives "December"; any other value
	 * throws IndexOutOfBoundsException.
	 */
	public static  String getMonthName(int mon){
		ArrayList<String> months = new ArrayList<String>();
		months.add("January");
		months.add("February");
		months.add("March");
		months.add("April");
		months.add("May");
		months.add("June");
		months.add("July");
		months.add("August");
		months.add("September");
		months.add("October");
		months.add("November");
		months.add("December");
		return months.get(mon);
	}
	
	 /**
	  * Builds outClass with its no-argument constructor, then for each public method of outClass
	  * whose name starts with "set" calls the same-named getter on from and passes the value in. A
	  * property whose getter is missing (for example an "is" getter) or whose call fails is
	  * printed and skipped; if construction fails o stays null, each invoke throws the caught
	  * NullPointerException, and null is returned.
	  */
	 public static Object copyObject( Object from,Class outClass ) {
		
	  Object o = null;
	  	  try {
			o = outClass.newInstance();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		}
	  
	  
	  Class inClass = from.getClass( );

			Method[] methods = outClass.getMethods( );

			for ( int i = 0; i < methods.length; i++ ) {
				
				if ( methods[ i ].getName( ).startsWith( "set" ) )
				{
			
				try {
						methods[i].invoke( o,
						inClass.getMethod( getGetterMethodName( methods[ i ].getName( ) ) )
								.invoke( from ) );
			
				} catch ( IllegalArgumentException e ) {
					e.printStackTrace( );
				} catch ( SecurityException e ) {
					e.printStackTrace( );
				} catch ( IllegalAccessException e ) {
					e.printStackTrace( );
				} catch ( InvocationTargetException e ) {
					e.printStackTrace( );
				} catch ( NoSuchMethodException e ) {
					e.printStackTrace( );
				} catch ( NullPointerException e ) {
					e.printStackTrace( );
				}
				
			}
		}

		return o;
	}
	 	 
	 /**
	  * Only the first "set" is swapped, so "setName" becomes "getName".
	  */
	 public static String getGetterMethodName( String setMethodName ) {
		 return setMethodName.replaceFirst( "set", "get" );
	 }
	 
	 public static ArrayList<Placemark> getLocationForGivenAddress(String address){
			// Only spaces are encoded in the address; other characters go into the query as given.
			return getPlacemarksForGivenURL("http://maps.google.com/maps/geo?q="+replaceBlanksForMapSearch(address)+"&output=kml");
	 }
	 
	 /**
	  * Returns null when the URL, connection or parse fails, but an empty list when the response
	  * parses and holds no Placemark elements.
	  */
	 public static ArrayList<Placemark> getPlacemarksForGivenURL(String urlString){
		 ArrayList<Placemark> list=null;
			 try {
					URL url = new URL(urlString);  
					HttpURLConnection urlConnection= (HttpURLConnection)url.openConnection();
					urlConnection.setRequestMethod("GET");
					// Output stays off: with it on, the platform's connection sends a POST.
					urlConnection.setDoOutput(false);
					urlConnection.setDoInput(true);
					urlConnection.connect();
					
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					try {
						// Turning off external entities and the external DTD keeps the parser from
						// fetching outside resources named in the response; parsers that reject
						// these settings still parse with the defaults.
						dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
						dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					} catch (ParserConfigurationException e) {
						// parser does not support these features
					}
					// Entity references stay as nodes instead of being replaced by their text.
					dbf.setExpandEntityReferences(false);
					DocumentBuilder db = dbf.newDocumentBuilder();
					list = getPlacemarksFromGoogleDirectionDocument(db.parse(urlConnection.getInputStream()));
					// Reached only on success; failures skip the disconnect and fall to the catch
					// blocks.
					urlConnection.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}
				return list;
	 }
	 
	 
	 /**
	  * Reads the text three first-child levels below the first GeometryCollection; getFirstChild
	  * can return whitespace text nodes, so the layout of the XML decides what is found, and a
	  * missing level yields null through the caught NullPointerException.
	  */
	 public static String getPathFromGoogleDirectionDocument(Document doc) {
			String path=null;
			if(doc!=null){
				NodeList nodeList=doc.getElementsByTagName("GeometryCollection");
				if(nodeList!=null && nodeList.getLength()>0){
					try{
					path = nodeList.item(0).getFirstChild().getFirstChild().getFirstChild().getNodeValue();
					}catch (NullPointerException e) {
					 // Do nothing	
					}
				}
			}
			return path;
		}
	 
	 /**
	  * Splits on single spaces and drops empty or blank words, but the separator depends on the
	  * index, not on whether a word was already written: " a b" gives "%20a%20b" while "a  b"
	  * gives "a%20b". A null input is returned as null.
	  */
	 public static String replaceBlanksForMapSearch(String inStr){
		 if(inStr!=null){
			 String[] list=inStr.split(" ");
			 StringBuilder newStr=new StringBuilder();
			 for (int i = 0; i < list.length; i++) {
				if(list[i]!=null && !"".endsWith(list[i].trim())){
					if(i>0)
					newStr.append(BLANK_FOR_MAP_QUERY);
					newStr.append(list[i]);
				}
			}
			 inStr=newStr.toString();
		 }
		 return inStr;
	 }
	 

		/**
		 * Builds one Placemark per Placemark element that has child nodes; elements with none are
		 * left out. Only direct children are read, and both LookAt and Point set latitude, so
		 * whichever comes later in the element wins.
		 */
		public static ArrayList<Placemark> getPlacemarksFromGoogleDirectionDocument(Document doc) {
			ArrayList<Placemark> list = new ArrayList<Placemark>();
			if(doc!=null){
				NodeList nl = doc.getElementsByTagName("Placemark");
				if(nl!=null && nl.getLength()>0){
				for(int i=0 ; i<nl.getLength() ; i++){
					NodeList childrenNodeList = nl.item(i).getChildNodes();
					if(childrenNodeList!=null && childrenNodeList.getLength()>0){
						
						Placemark placemark = new Placemark();
						for(int j=0 ; j<childrenNodeList.getLength() ; j++){
							Node childNode=childrenNodeList.item(j);
							String nodeName = childNode.getNodeName();
							// Children with no first node, such as whitespace text, are skipped; a
							// child whose first node is an element passes a null value through.
							if(childNode.getFirstChild()!=null){
							String firstChildNodeValue = convertXmlStrToJavaStr(childNode.getFirstChild().getNodeValue());
							if(NODE_NAME.equals(nodeName)){
								placemark.setName(firstChildNodeValue);
							} else if(NODE_DESCRIPTION.equals(nodeName)){
								placemark.setDescription(firstChildNodeValue);
							} else if(NODE_ADDRESS.equals(nodeName)){
								placemark.setAddress(firstChildNodeValue);
							} else if(NODE_LOOK_AT.equals(nodeName)){
								String[] children={NODE_LATITUDE,NODE_LONGITUDE,NODE_RANGE};
								HashMap<String, String> map = getValueOfGivenChildrenNode(childNode,children);
								if(map!=null){
								// Double.valueOf throws for a missing or non-numeric child, and
								// that exception leaves this method uncaught.
								placemark.setLatitude(Double.valueOf(map.get(NODE_LATITUDE)));
								placemark.setLongitude(Double.valueOf(map.get(NODE_LONGITUDE)));
								placemark.setRange(Double.valueOf(map.get(NODE_RANGE)));
								}
								
							} else if(NODE_POINT.equals(nodeName)){
								String[] children={NODE_COORDINATES};
								HashMap<String, String> map = getValueOfGivenChildrenNode(childNode,children);
								if(map!=null){
									String coordinates = map.get(NODE_COORDINATES);
									// Coordinates are longitude first: "10.5,20.25,0" sets
									// longitude 10.5 and latitude 20.25; getDouble turns an
									// unparsable part into null.
									String[] coordinatesList = coordinates.split(",");
									if(coordinatesList!=null){
										if(coordinatesList.length>2){
										}if(coordinatesList.length>1){
										placemark.setLatitude(getDouble(coordinatesList[1]));
										}if(coordinatesList.length>0){
										placemark.setLongitude(getDouble(coordinatesList[0]));
										}
										
									}
									}
								
							}
							}
						}
						list.add(placemark);
					}
				}
			}
			}
			return list;
		}
		
	 /**
	  * Returns null for non-numeric text; a null argument is not caught, as Double.valueOf throws
	  * NullPointerException for it.
	  */
	 public static Double getDouble(String no){
		 Double value=null;
		 try{
			 value=Double.valueOf(no);
		 }catch (NumberFormatException e) {
		// Do nothing	
		}
		return value;
	 }
	 
	/**
	 * Unlike getDouble, a null argument also yields null, because Integer.valueOf reports it as
	 * NumberFormatException.
	 */
	public static Integer getInteger(String no){
			Integer value=null;
			 try{
				 value=Integer.valueOf(no);
			 }catch (NumberFormatException e) {
			// Do nothing	
			}
			return value;
	 	}
	 
	/**
	 * Null or non-numeric text, or a value outside the long range, yields null.
	 */
	public static Long getLong(String no){
			Long value=null;
			 try{
				 value=Long.valueOf(no);
			 }catch (NumberFormatException e) {
			// Do nothing	
			}
			return value;
	 	}
	 
	/**
	 * Parses in the device default zone; a null or unparsable date yields null, but an invalid or
	 * null pattern throws from the constructor, which sits outside the try.
	 */
	public static Long getTime(String date,String format){
			SimpleDateFormat df = new SimpleDateFormat(format);
			Long value=null;
			try {
				Date dt = df.parse(date);
				value=dt.getTime();
			} catch (ParseException e) {
		// Do nothing
			}catch(Exception e){
		// Do nothing		
			}
			
			return value;
	  }
	 
	public static Long getTime1(String date){
			// The text has no zone field, so it is read as local device time.
			return getTime(date,DATE_TIME_FORMAT_5);
		 }
	 
	/**
	 * Null gives an empty string; toPlainString avoids exponent form, so 1.0E7 gives "10000000".
	 */
	public static String getFormatedStringFromDouble(Double inDouble){
	 		String s="";
	 		if(inDouble==null){
	 			s="";
	 		} else {
	 			// Built from the double's shortest decimal form, so 0.1 prints as "0.1".
	 			BigDecimal bd=BigDecimal.valueOf(inDouble);
	 			try{
	 				s=bd.toPlainString();
	 			 }catch(Exception e){
	 				 // Do nothing
	 			 }
	 		}
	 		
	 		return s;
	 	}


	public static String getFormatedDistance(Double inDouble){
 		String s="";
 		if(inDouble==null){
 			s="";
 		} else {
 			
 			
 			// At least one integer digit and exactly two decimals with half-even rounding: 3.14159
 			// gives "3.14", 0.5 gives "0.50"; the decimal separator follows the default locale.
 			DecimalFormat decimalFormat=new DecimalFormat("#0.00");
 			try{
 				s=decimalFormat.format(inDouble);
 			 }catch(Exception e){
 				 // Do nothing
 			 }
 		}
 		
 		return s;
 	}

	 /**
	  * Divides by one million: 37422000.0 gives "37.422"; a null argument fails unboxing and
	  * returns "".
	  */
	 public static String getCoordinate(Double no){
		 	String s="";
		 	try{
		 		s=String.valueOf(no/1000000);
		 	}catch (Exception e) {
				// Do nothing	
			}
			return s;
	 	}
	 
	 /**
	  * Truncates toward zero: 12.9 gives 12, -12.9 gives -12; null gives 0.
	  */
	 public static int getIntCoordinate(Double no){
		 int value=0;
		 if(no!=null)
		 value = no.intValue();
		 return value;
	 	}
	 /**
	  * Maps each requested name found among the direct children to that child's first-node text; a
	  * repeated child overwrites the earlier value. The map is never null, so a missing name shows
	  * up only as a null from get.
	  */
	 public static HashMap<String, String> getValueOfGivenChildrenNode(Node parentNode,String[] childrenNames ){
		 HashMap<String, String> childValues = new HashMap<String,String>();
		 NodeList childrenNodeList = parentNode.getChildNodes();
			if(childrenNodeList!=null && childrenNodeList.getLength()>0){
				for(int j=0 ; j<childrenNodeList.getLength() ; j++){
					Node childNode=childrenNodeList.item(j);
					String nodeName = childNode.getNodeName();
					// Children with no first node, such as whitespace text nodes, are skipped.
					if(childNode.getFirstChild()!=null){
					String firstChildNodeValue = convertXmlStrToJavaStr(childNode.getFirstChild().getNodeValue());
					for(int i=0 ; i<childrenNames.length ; i++){
						if(childrenNames[i].equals(nodeName)){
							childValues.put(childrenNames[i], firstChildNodeValue);
						}
					}
					}
				}
			}
		 return childValues;
	 }
	 
	/**
	 * Replaces the literal characters "&#160;" with a space; null passes through unchanged.
	 */
	public static String convertXmlStrToJavaStr(String xmlStr){
		 String resultant = xmlStr;
		 if(xmlStr!=null){
			 resultant = xmlStr.replaceAll("&#160;", " ");
		 }
		 return resultant;
	 }
	 
	/**
	 * Only the instant is passed on, so the Calendar's own time zone is ignored and the month is
	 * taken in the device default zone.
	 */
	public static CharSequence getMonthYear(Calendar cal){
		 return getFormatedDayTime(DATE_TIME_FORMAT_2,cal.getTimeInMillis());
	}
	 
	 public static CharSequence getDayTimeFormat1(Long millisec){
		 return getFormatedDayTime(DATE_TIME_FORMAT_1 ,millisec);
	 }
	 
	 public static CharSequence getDayTimeFormat3(Long millisec){
		 return getFormatedDayTime(DATE_TIME_FORMAT_3 ,millisec);
	 }
	 public static CharSequence getDayTimeFormat4(Long millisec){
		 return getFormatedDayTime(DATE_TIME_FORMAT_4 ,millisec);
	 }
	 public static CharSequence getDayTimeFormat5(Long millisec){
		 return getFormatedDayTime(DATE_TIME_FORMAT_5 ,millisec);
	 }

	 /**
	  * A null millisec fails unboxing and returns null; the Calendar is built in the device
	  * default zone.
	  */
	 private static CharSequence getFormatedDayTime(String format,Long millisec){
		 CharSequence sequence = null;
		 try {
			 Calendar cal = Calendar.getInstance();
			 cal.setTimeInMillis(millisec);
			 sequence = DateFormat.format(format, cal);
		} catch (Exception e) {
		 // do nothing
		}
		 return sequence;
	 }
	 
	 public static Location getCurrentLocation(Activity activity){
		 Location currLocation = null;
		 // Delegates to GpsLocationListener's static state and may return null.
		 currLocation = GpsLocationListener.getCurrentLocation();
		 System.out.println("currLocationFromGps = "+currLocation);
		 if(currLocation != null)
			 System.out.println("currLocationFromGps in if = "+currLocation);
		 return currLocation;
	 }
	 
	 /**
	  * Returns "" for a null view or null text, never null.
	  */
	 public static String getTextFromEditText(EditText editText){
		 String data ="";
		 if(editText !=null && editText.getText()!= null)
			 data = editText.getText().toString();
		 return data;
	 }
	 
	 /**
	  * True only for an object whose class is exactly String and that has characters left after
	  * trim.
	  */
	 public static boolean isValidString (Object str){
		  boolean isString = false;
		  if(str !=null){
		  Class cls = str.getClass();
		  if(String.class == cls){
			  if(!"".equals(((String) str).trim())){
				  isString =true;
			  }
		     }
		  }
		  return isString;
	 }
	 
	 /**
	  * Compares the exact class, so subclasses of ArrayList and other List types give false.
	  */
	 public static boolean isArrayList (Object str){
		  boolean isArrayList = false;
		  if(str !=null){
		  Class cls = str.getClass();
		  if(ArrayList.class == cls){
			  isArrayList =true;
		     }
		  }
		  return isArrayList;
	 }
	 
	 /**
	  * With rawMsg "Hello ? you have ? items" and params ["x","3"], the split gives ["Hello","you
	  * have","items"] and the result is "Hello x you have 3 items"; parts beyond the parameter
	  * count are appended without one. A null argument returns rawMsg unchanged.
	  */
	 public static String populateMsgWithParameters(String rawMsg,ArrayList<String> msgParams){
		 StringBuilder sbMsg = new StringBuilder();
		 String[] msgParts=null;
		 if(rawMsg !=null  && msgParams != null){
			 msgParts =  rawMsg.split(MSG_PARAM_PLACE_HOLDER);
			if(msgParts != null){
				for( int i=0;i<msgParts.length;i++){
					if(i!=0){
					sbMsg.append(" ");
					}
					sbMsg.append(msgParts[i]);
					if(i < msgParams.size()){
						sbMsg.append(" ").append(msgParams.get(i));
					}
				}
				
			}
			rawMsg = sbMsg.toString();
		 }
		 return rawMsg;
	 }
	 
	/**
	 * Divides by 1.609344 kilometres per mile, so 16.09344 gives about 10.0; null passes through.
	 */
	public static Double getMilesFromKilometers(Double km){
		if(km !=null){
			double kmPerMile= 1.609344;
			km = km/kmPerMile;
		}
		return km;
	}
	public static String getDeviceId(Activity activity){
		TelephonyManager  mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE); 
		// Needs the READ_PHONE_STATE permission.
		return mTelephonyMgr.getDeviceId();
	}
	
	public static String getDeviceSoftwareVersion(Activity activity){
		TelephonyManager  mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE); 
		return mTelephonyMgr.getDeviceSoftwareVersion();
	}
	
	public static String getDeviceOS(Activity activity){
		StringBuilder sb = new StringBuilder();
		 // Yields "android OS/" followed by the software version, or "null" when the version is
		 // null.
		 sb.append("android OS").append("/").append(getDeviceSoftwareVersion(activity));
		return sb.toString();
	}
	
	/**
	 * Looks up this app's own package; if it is not found, the trace is printed and null returned.
	 */
	public static PackageInfo getMetaDataPackageInfo(Activity activity){
		PackageInfo pInfo = null;
		try {
			pInfo = activity.getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}
		return pInfo;
	}
	
	public static int getVersionCode(Activity activity){
		PackageInfo pInfo = getMetaDataPackageInfo(activity);
		// Integer.MIN_VALUE marks that the package info could not be read.
		return (pInfo !=null)?pInfo.versionCode:Integer.MIN_VALUE;
	}
	
	
	public static String getVersionName(Activity activity){
		PackageInfo pInfo = getMetaDataPackageInfo(activity);
		// An empty string marks that the package info could not be read.
		return (pInfo !=null)?pInfo.versionName:"";
	}
	
	/**
	 * True as soon as any network reports CONNECTED; a missing connectivity service or no network
	 * info gives false.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
	        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext()
	              .getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity == null) {
	            return false;
	        } else {
	            NetworkInfo[] info = connectivity.getAllNetworkInfo();
	            if (info != null) {
	                for (int i = 0; i < info.length; i++) {
	                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                        return true;
	                    }
	                }
	            }
	        }
	        return false;
	    }
	
}
