package com.cyneno.android.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyneno.android.utils.Utility;
import com.renvofen.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/** The weather queries, as Home (time series) and the list screens (by day) make them, answered by the stand-in. */
public class NationalWeatherServicesUtilityTest extends AppTestBase {

	/**
	 * The yyyy-MM-dd date that is fromToday days after today, in the form the queries take.
	 */
	private static String day(int fromToday) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, fromToday);
		return Utility.getDateInSpecifiedTimeZoneAndFormat(cal.getTime(), null, "yyyy-MM-dd");
	}

	/** The day's forecast gives the maximum above the minimum, a known condition and its icon. */
	@Test
	public void forecastByDay() throws Exception {
		WeatherVO weather = NationalWeatherServicesUtility.getWeatherConditionsByDay("42.331427", "-83.045754", "24 hourly", day(0), 1);
		assertNull(weather.getErrorMessage());
		// The margin of 10 degrees makes swapped maximum and minimum fields fail, as well as equal
		// ones.
		assertTrue(weather.getMaxTemperature() + " > " + weather.getMinTemperature(), weather.getMaxTemperature() > weather.getMinTemperature() + 10);
		assertTrue(weather.getCondition(), Arrays.asList("Sunny", "Mostly Sunny", "Partly Cloudy", "Mostly Cloudy", "Cloudy", "Chance Rain Showers", "Rain",
				"Chance Thunderstorms", "Snow", "Rain And Snow", "Hot", "Cold", "Fog").contains(weather.getCondition()));
		assertTrue(weather.getIconUrl(), weather.getIconUrl().matches("http://www\\.weather\\.gov/images/fcicons/\\w+\\.png"));
	}

	/** The time series from today to tomorrow gives an hourly temperature with its time, warmer at 3 pm than at 3 am. */
	@Test
	public void hourlyTimeSeries() throws Exception {
		ArrayList<WeatherVO> hours = NationalWeatherServicesUtility.getWeatherConditionsNdfdXmlClient("42.331427", "-83.045754", "time-series", day(0), day(1), "e", "appt");
		// Hourly from 00:00 today to 00:00 tomorrow, with both ends included: 24 + 1 = 25.
		assertEquals(25, hours.size());
		assertEquals(Utility.getStringAsDate1(day(0) + "T00:00:00"), hours.get(0).getCurrTime());
		// Index i is hour i of today, so index 15 is 3 pm and index 3 is 3 am.
		assertEquals(Utility.getStringAsDate1(day(0) + "T15:00:00"), hours.get(15).getCurrTime());
		assertTrue(hours.get(15).getCurrTemperature() > hours.get(3).getCurrTemperature());
	}

	/** An error reply gives the by-day forecast's error message, and the time series none with errorMsg. */
	@Test
	public void errorReplies() throws Exception {
		// errorMsg is static and lives on between tests, so it is cleared first; the check below
		// then sees only this test's message.
		NationalWeatherServicesUtility.errorMsg = null;
		WeatherVO weather = NationalWeatherServicesUtility.getWeatherConditionsByDay("10.0", "-83.0", "24 hourly", day(0), 1);
		assertEquals("Point with latitude 10.0 longitude -83.0 is not on an NDFD grid", weather.getErrorMessage());
		// Begin later than end: the time series is empty rather than null, and the reason is left
		// in errorMsg.
		assertTrue(NationalWeatherServicesUtility.getWeatherConditionsNdfdXmlClient("42.33", "-83.04", "time-series", day(1), day(0), "e", "appt").isEmpty());
		assertEquals("product must be time-series and end later than begin", NationalWeatherServicesUtility.errorMsg);
	}
}
