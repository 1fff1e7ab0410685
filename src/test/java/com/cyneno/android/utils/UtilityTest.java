/*
 * Tests the general Utility helpers: geocoding an address into placemarks, reading placemarks from
 * an indented document, text, number and date formatting, bean copying, device and network
 * queries, and bitmap downloads. The last test holds five downloads open on a slow loopback server
 * gated by latches, so it can show a sixth concurrent download is refused with null. It then
 * releases them and shows a new download succeeds.
 */
package com.cyneno.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.cyneno.android.weather.WeatherVO;
import com.renvofen.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Utility: geocoding (against the stand-in) and the helpers. */
public class UtilityTest extends AppTestBase {

	private static final String IMAGE = "http://image.haulmag.example/f/future/2011/08/104700+ppromo_small/composite-skid-plates.jpg";

	/** An address gives the stand-in gazetteer's placemarks, with name, address, place and range; an unknown one none. */
	@Test
	public void geocodesAnAddress() throws Exception {
		ArrayList<Placemark> places = Utility.getLocationForGivenAddress("Springfield  IL");
		assertEquals(1, places.size());
		Placemark place = places.get(0);
		assertEquals("Springfield / Springfield, IL, USA", place.getName() + " / " + place.getAddress());
		assertEquals(39.781721, place.getLatitude(), 1e-9);
		assertEquals(-89.650148, place.getLongitude(), 1e-9);
		// The range comes from the placemark's LookAt element, as the indented example below also
		// shows.
		assertEquals(15000, place.getRange(), 0);
		// An ambiguous name yields one placemark per match, here two.
		assertEquals(2, Utility.getLocationForGivenAddress("Springfield").size());
		assertTrue(Utility.getLocationForGivenAddress("Atlantis").isEmpty());

		// An indented reply: the text between the elements is skipped.
		Document kml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<kml>\n <Placemark>\n"
				+ "  <name>Joliet</name>\n  <LookAt>\n   <longitude>-88.08</longitude>\n   <latitude>41.52</latitude>\n   <range>9000</range>\n  </LookAt>\n"
				+ " </Placemark>\n</kml>")));
		// Whitespace text nodes between elements must be skipped, and longitude appearing before
		// latitude inside LookAt must still map to the right fields.
		place = Utility.getPlacemarksFromGoogleDirectionDocument(kml).get(0);
		// The range is a double, hence 9000.0 in the joined text.
		assertEquals("Joliet 41.52 -88.08 9000.0", place.getName() + " " + place.getLatitude() + " " + place.getLongitude() + " " + place.getRange());
	}

	/** Message parameters, HTML equivalents, the jpg check, miles, coordinates, dates and copyObject. */
	@Test
	public void textNumberAndDateHelpers() throws Exception {
		// Each ? is replaced in order by the next list value: the first by 52 and the second by 2.
		assertEquals("Found 52 articles in 2 pages", Utility.populateMsgWithParameters("Found ? articles in ? pages", new ArrayList<String>(Arrays.asList("52", "2"))));
		// % becomes its numeric character reference, &#37;.
		assertEquals("100&#37; diesel", Utility.makeHtmlEquivalentString("100% diesel"));
		// A path ending in .jpg passes even with dots in earlier segments, while a .png path
		// fails.
		assertTrue(Utility.isPathImageUrl("http://image.haulmag.example/f/a.b/1/truck.jpg"));
		assertFalse(Utility.isPathImageUrl("http://www.haulmag.example/future/truck.png"));
		// 16.09344 km divided by 1.609344 km per mile gives 10 miles, and null passes through as
		// null.
		assertEquals(10, Utility.getMilesFromKilometers(16.09344), 1e-9);
		assertNull(Utility.getMilesFromKilometers(null));
		// The coordinate arrives scaled by one million: 42331427 / 1,000,000 = 42.331427. Null
		// gives an empty string.
		assertEquals("42.331427", Utility.getCoordinate(42331427.0));
		assertEquals("", Utility.getCoordinate(null));
		// Distances are formatted with two decimals, so 0.5 becomes 0.50.
		assertEquals("0.50", Utility.getFormatedDistance(0.5));

		// This parser and getTime below must read in the same time zone, because their epoch
		// values are compared directly.
		Date date = Utility.getStringAsDate("2011-08-11 14:30:00");
		// Month numbers are zero-based, so 2 is March.
		assertEquals("March", Utility.getMonthName(2));
		assertEquals("2011-08-11 / 02:30 PM / 2011-08-11T14:30:00", Utility.getDayTimeFormat3(date.getTime()) + " / " + Utility.getDayTimeFormat4(date.getTime())
				+ " / " + Utility.getDayTimeFormat5(date.getTime()));
		// Epoch zero shown in a +05:30 zone prints as 05:30:00, and the Z pattern renders the
		// offset as +0530.
		assertEquals("Thu Jan 01 05:30:00+0530 1970", Utility.getDateInSpecifiedTimeZoneAndFormat(new Date(0), "GMT+05:30", "EEE MMM dd hh:mm:ssZ yyyy"));
		assertEquals(date.getTime(), (long) Utility.getTime("2011-08-11 14:30", "yyyy-MM-dd HH:mm"));
		// Text that does not match the pattern gives null, not an exception.
		assertNull(Utility.getTime("soon", "yyyy-MM-dd"));

		WeatherVO from = new WeatherVO();
		from.setCondition("Sunny");
		from.setMaxTemperature(71);
		from.setCurrTime(date);
		// Field values are copied into a new WeatherVO, and the Date is compared through its
		// toString form.
		WeatherVO copy = (WeatherVO) Utility.copyObject(from, WeatherVO.class);
		assertEquals("Sunny 71 " + date, copy.getCondition() + " " + copy.getMaxTemperature() + " " + copy.getCurrTime());
	}

	/** Device and version info, and the network check with and without a network. */
	@Test
	public void deviceVersionAndNetwork() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setDeviceSoftwareVersion("07");
		assertEquals("356938035643809 android OS/07", Utility.getDeviceId(activity) + " " + Utility.getDeviceOS(activity));
		assertEquals("1 1.0", Utility.getVersionCode(activity) + " " + Utility.getVersionName(activity));
		assertTrue(Utility.isNetworkAvailable(activity));
		// Clearing the active network turns the availability check false.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(Utility.isNetworkAvailable(activity));
	}

	/** An image downloads as a bitmap; a bad address gives none; while five downloads run a sixth is refused, and the slots come back. */
	@Test
	public void bitmapDownloadKeepsItsLimit() throws Exception {
		Bitmap bitmap = Utility.getBitmapImageFromURL(IMAGE);
		assertEquals("120x90", bitmap.getWidth() + "x" + bitmap.getHeight());
		assertNull(Utility.getBitmapImageFromURL("http://image.haulmag.example/none"));
		assertNull(Utility.getBitmapImageFromURL("no address"));

		// arrived counts five requests reaching the server, and release holds every handler until
		// the finally block.
		CountDownLatch arrived = new CountDownLatch(5), release = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", x -> {
			arrived.countDown();
			try {
				// Each handler blocks here and keeps its download open. The 30-second limit caps
				// the wait if release is never counted down.
				release.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			x.sendResponseHeaders(404, -1);
			x.close();
		});
		// A cached pool lets all five requests be handled at once. With the default executor, the
		// server's single dispatcher thread would take them one by one, and arrived would never
		// reach zero.
		slow.setExecutor(Executors.newCachedThreadPool());
		slow.start();
		ExecutorService five = Executors.newFixedThreadPool(5);
		try {
			for (int i = 0; i < 5; i++)
				five.submit(() -> Utility.getBitmapImageFromURL("http://127.0.0.1:" + slow.getAddress().getPort() + "/a.jpg"));
			assertTrue(arrived.await(20, TimeUnit.SECONDS));
			// With five downloads open, the sixth must return null without fetching the image.
			assertNull(Utility.getBitmapImageFromURL(IMAGE));
		} finally {
			// Releasing first lets the blocked handlers answer 404, so the five downloads and
			// their pool can finish before shutdown waits on them.
			release.countDown();
			five.shutdown();
			five.awaitTermination(20, TimeUnit.SECONDS);
			slow.stop(0);
		}
		// Once the five have finished, their slots are free again and the image downloads.
		assertNotNull(Utility.getBitmapImageFromURL(IMAGE));
	}
}
