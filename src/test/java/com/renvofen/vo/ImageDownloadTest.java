package com.renvofen.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.cyneno.android.weather.NationalWeatherServicesUtility;
import com.cyneno.android.weather.WeatherVO;
import com.cyneno.android.youtube.MediaThumbnailVO;
import com.renvofen.AppTestBase;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageDownloadTest extends AppTestBase {

	private static final String IMAGES = "http://image.haulmag.example/f/trucks/";

	/** An article image downloads in the background and tells its listener its index; a missing image gives none but is still reported, and can be fetched again. */
	@Test
	public void imageVoDownloadsAndReportsItsIndex() throws Exception {
		ImageVO image = new ImageVO();
		image.setIndex(4);
		List<Object> reported = new CopyOnWriteArrayList<>();
		image.setDownloadListener(reported::add);
		// The image server answers 404 to a path that does not end in an image extension, so this
		// download fails.
		image.setImageUrl(IMAGES + "401+ppromo_large/missing.txt");
		image.startImageDownLoad();
		// A failed download still reports once.
		waitFor("the failed download", () -> reported.size() == 1);
		assertNull(image.getImage());

		image.setImageUrl(IMAGES + "401+ppromo_large/a.jpg");
		image.startImageDownLoad();
		waitFor("the download", () -> reported.size() == 2);
		// Both reports carry the index set above.
		assertEquals(Arrays.asList(4, 4), reported);
		// promo_large paths are served at 480 by 360.
		assertEquals("480x360", size(image.getImage()));
	}

	/** A list item downloads its promo image in the background. */
	@Test
	public void listItemDownloadsItsImage() throws Exception {
		FutureFeaturesRoadtestsVO item = new FutureFeaturesRoadtestsVO();
		item.setListImageURL(IMAGES + "1+ppromo_small/a.jpg");
		item.downloadImage();
		waitFor("the download", () -> item.getListImageBitmap() != null);
		// promo_small paths are served at 120 by 90.
		assertEquals("120x90", size(item.getListImageBitmap()));
	}

	/** The weather of a day fetches the icon its answer names; an error answer has none to fetch. */
	@Test
	public void weatherFetchesItsIcon() throws Exception {
		String today = LocalDate.now().toString();
		WeatherVO weather = NationalWeatherServicesUtility.getWeatherConditionsByDay("34.05", "-118.25", "24 hourly", today, 1);
		assertTrue(weather.getIconUrl(), weather.getIconUrl().startsWith("http://www.weather.gov/images/fcicons/"));
		weather.run();
		// Icons under /images/ on the weather host are served at 55 by 58.
		assertEquals("55x58", size(weather.getWeatherIcon()));

		// 0, 0 lies outside the grid, so the service answers with an error document.
		WeatherVO error = NationalWeatherServicesUtility.getWeatherConditionsByDay("0", "0", "24 hourly", today, 1);
		assertTrue(error.getErrorMessage().length() > 0);
		error.run();
		assertNull(error.getWeatherIcon());
	}

	/** A media thumbnail downloads its image once its URL is set. */
	@Test
	public void mediaThumbnailDownloadsItsImage() throws Exception {
		MediaThumbnailVO thumbnail = new MediaThumbnailVO();
		thumbnail.setUrl(IMAGES + "7/thumb.jpg");
		// Setting the URL alone starts the download.
		waitFor("the thumbnail", () -> thumbnail.getImageBitmap() != null);
		assertEquals("640x480", size(thumbnail.getImageBitmap()));
	}

	private static String size(Bitmap bitmap) {
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
