package com.renvofen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvofen.AppTestBase;

import org.junit.Test;

import java.util.Date;

/** UtilityRenvoFen: image addresses and the reload rule of the lists. */
public class UtilityRenvoFenTest extends AppTestBase {

	/** Small and large promo images and the plain image, from site and path in either form, empty or short. */
	@Test
	public void imageUrlForms() {
		assertEquals("http://image.haulmag.example/f/future/2012/03/100100+ppromo_small/a.jpg",
				UtilityRenvoFen.getImageURL("a.jpg", "100100", "/future/2012/03/", "www.haulmag.example/", 0));
		assertEquals("http://image.haulmag.example/f/future/2012/03/100101+ppromo_large/a-inline.jpg",
				UtilityRenvoFen.getImageURL("a-inline.jpg", "100101", "/future/2012/03/", "haulmag.example", 1));
		// A path without slashes gets them added.
		assertEquals("http://image.image-site.example/f/future/2012/03/100111/a-1.jpg",
				UtilityRenvoFen.getImageURL("a-1.jpg", "100111", "future/2012/03", "image-site.example", 2));
		// An empty path and a short site name are used as they are.
		assertEquals("http://image.tt/f//100112/a-2.jpg", UtilityRenvoFen.getImageURL("a-2.jpg", "100112", "", "tt", 2));
	}

	/** A list reloads when it was never loaded or was loaded over a day ago. */
	@Test
	public void shouldDataBeLoadedNow() {
		// One hour in milliseconds.
		long hour = 3600000L;
		assertTrue(UtilityRenvoFen.shouldDataBeLoadedNow(null));
		assertFalse(UtilityRenvoFen.shouldDataBeLoadedNow(new Date(System.currentTimeMillis() - hour)));
		assertTrue(UtilityRenvoFen.shouldDataBeLoadedNow(new Date(System.currentTimeMillis() - 48 * hour)));
	}
}
