/*
 * Queries the National Weather Service forecast REST interface and turns its XML reply into
 * WeatherVO objects. Both methods build an ordered list of name/value parameters and call
 * RestUtility.makeRestCallAndGetResponseAsElementVO with GET. They then branch on the root
 * element's name. For an error root, the error text is taken from its pre child. Otherwise values
 * are picked out by a path of child names through getChildrenByParentChildRelation. The by-day
 * method returns one WeatherVO filled by VoPopulationUtility. The XML-client method returns one
 * WeatherVO per temperature value and pairs start times with them by position.
 */
package com.cyneno.android.weather;

import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.RestUtility;
import com.cyneno.android.utils.SoapParameter;
import com.cyneno.android.utils.Utility;
import com.renvofen.util.VoPopulationUtility;

import java.util.ArrayList;

public class NationalWeatherServicesUtility {
	private static final String NATIONAL_WEATHER_SERVICE_REST_URL = "http://www.weather.gov/forecasts/xml/sample_products/browser_interface/";
	/**
	 * Shared static state. Only getWeatherConditionsNdfdXmlClient sets it, on an error reply, and
	 * nothing here clears it, so it keeps the last error across calls.
	 */
	public static  String errorMsg;
	private static final String METHOD_NAME_BY_DAY = "ndfdBrowserClientByDay.php";
	private static final String METHOD_NAME_XML_CLIENT = "ndfdXMLclient.php";
	private static final String PARAM_LAT 			= "lat";
	private static final String PARAM_LON 			= "lon";
	private static final String PARAM_FORMAT 			= "format";
	private static final String PARAM_START_DATE 	= "startDate";
	private static final String PARAM_NUM_DAYS 	= "numDays";

	/**
	 * Parameters go out in the order lat, lon, format, startDate, numDays. numDays is sent as
	 * decimal text, so 5 becomes "5".
	 */
	public static WeatherVO getWeatherConditionsByDay(String lat,String lon,String format,String startDate,int numDays) throws Exception{
		
		WeatherVO weather = new WeatherVO();
		ArrayList<SoapParameter> paramList = new ArrayList<SoapParameter>();
		SoapParameter soapParam1 = new SoapParameter(PARAM_LAT,lat);
		SoapParameter soapParam2 = new SoapParameter(PARAM_LON,lon);
		SoapParameter soapParam3 = new SoapParameter(PARAM_FORMAT,format);
		SoapParameter soapParam4 = new SoapParameter(PARAM_START_DATE,startDate);
		SoapParameter soapParam5 = new SoapParameter(PARAM_NUM_DAYS,String.valueOf(numDays));
		paramList.add(soapParam1);
		paramList.add(soapParam2);
		paramList.add(soapParam3);
		paramList.add(soapParam4);
		paramList.add(soapParam5);
		ElementVO elementVO = RestUtility.makeRestCallAndGetResponseAsElementVO(NATIONAL_WEATHER_SERVICE_REST_URL,METHOD_NAME_BY_DAY,paramList,null,"GET");
		System.out.println(elementVO.toString());
		
		// On an error reply, the returned WeatherVO is the empty one created above, carrying only
		// the error message.
		if(elementVO.getName().equals("error")){
			ArrayList<String> parentChildRelation = new ArrayList<String>();
			parentChildRelation.add("pre");
			ArrayList<ElementVO> error = elementVO.getChildrenByParentChildRelation(parentChildRelation);
			if(error!=null){
				// Only the first matching pre element supplies the message.
				weather.setErrorMessage(error.get(0).getValue());
			}
			
		}else{
			ArrayList<String> parentChildRelation = new ArrayList<String>();
			parentChildRelation.add("data");
			parentChildRelation.add("parameters");
			ArrayList<ElementVO> results = elementVO.getChildrenByParentChildRelation(parentChildRelation);
			if(results!=null){
				// Replaces the empty WeatherVO, so the error message stays unset on success.
				weather = VoPopulationUtility.getWeatherVO(results.get(0));
			}
		}
		
		return weather;
		
	}

	/**
	 * On an error reply the returned list is empty and the message goes to errorMsg instead, so
	 * callers must check that field.
	 */
	public static ArrayList<WeatherVO> getWeatherConditionsNdfdXmlClient(String lat,String lon,String product,String startDate ,String endDate,String unit , String appt)throws Exception{
		ArrayList<WeatherVO> weatherVOs = new ArrayList<WeatherVO>();
		ArrayList<SoapParameter> paramList = new ArrayList<SoapParameter>();
		SoapParameter soapParam1 = new SoapParameter(PARAM_LAT,lat);
		SoapParameter soapParam2 = new SoapParameter(PARAM_LON,lon);
		SoapParameter soapParam3 = new SoapParameter("product",product);
		SoapParameter soapParam4 = new SoapParameter("begin",startDate);
		SoapParameter soapParam5 = new SoapParameter("end",endDate);
		SoapParameter soapParam6 = new SoapParameter("Unit",unit);
		SoapParameter soapParam7 = new SoapParameter("appt",appt);
		paramList.add(soapParam1);
		paramList.add(soapParam2);
		paramList.add(soapParam3);
		paramList.add(soapParam4);
		paramList.add(soapParam5);
		paramList.add(soapParam6);
		paramList.add(soapParam7);
		ElementVO elementVO = RestUtility.makeRestCallAndGetResponseAsElementVO(NATIONAL_WEATHER_SERVICE_REST_URL,METHOD_NAME_XML_CLIENT,paramList,null,"GET");
		System.out.println(elementVO.toString());
		
		if(elementVO.getName().equals("error")){
			ArrayList<String> parentChildRelation = new ArrayList<String>();
			parentChildRelation.add("pre");
			ArrayList<ElementVO> error = elementVO.getChildrenByParentChildRelation(parentChildRelation);
			if(error!=null){
				errorMsg = error.get(0).getValue();
			}
			
		}else{
			ArrayList<String> parentChildRelation = new ArrayList<String>();
			parentChildRelation.add("data");
			parentChildRelation.add("parameters");
			parentChildRelation.add("temperature");
			parentChildRelation.add("value");
			ArrayList<ElementVO> results = elementVO.getChildrenByParentChildRelation(parentChildRelation);
			WeatherVO weather;
			if(results!=null){
				for(ElementVO result:results){
					weather = new WeatherVO();
					// Each value's text must parse as an int; other text throws
					// NumberFormatException, which leaves the method through its throws clause.
					weather.setCurrTemperature(Integer.parseInt(result.getValue()));
					weatherVOs.add(weather);
				}
			}
			// Start times are matched to temperatures by position: the i-th start time goes to the
			// i-th WeatherVO. There must be at least as many temperature values as start times, or
			// get(i) throws IndexOutOfBoundsException.
			parentChildRelation = new ArrayList<String>();
			parentChildRelation.add("data");
			parentChildRelation.add("time-layout");
			parentChildRelation.add("start-valid-time");
			ArrayList<ElementVO> startTimes = elementVO.getChildrenByParentChildRelation(parentChildRelation);
			if(startTimes!=null){
				int i=0;
				// Everything from the last '-' onward is dropped, so a trailing offset such as
				// -04:00 is removed. A value with no '-' gives lastIndexOf -1, and substring then
				// throws StringIndexOutOfBoundsException.
				for(ElementVO result:startTimes){
					// cut the value at its last '-' before parsing it as a date
					weatherVOs.get(i++).setCurrTime(Utility.getStringAsDate1(result.getValue().substring(0,result.getValue().lastIndexOf("-"))));
					
				}
				
			}
			
		}
		
		return weatherVOs;
	}
}
