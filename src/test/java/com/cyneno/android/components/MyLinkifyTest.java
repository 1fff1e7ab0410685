/*
 * Checks MyLinkify.addLinks on one TextView with a wrong mask, with two masks that include web
 * addresses, and with text that has no address, reading the URLSpans back through urls.
 */
package com.cyneno.android.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.renvofen.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyLinkifyTest extends AppTestBase {

	/** Web addresses become links with a lower-case or added http:// scheme; e-mail domains, other masks and plain text get none; a second call adds no duplicates. */
	@Test
	public void webUrlRules() {
		TextView text = new TextView(RuntimeEnvironment.getApplication());
		text.setText("Mail news@haulmag.example, see HTTP://Haulmag.example/a and www.haulmag.example/b today");
		// Neither the e-mail mask nor the phone mask includes WEB_URLS, so nothing is linked and
		// the call returns false.
		assertFalse(MyLinkify.addLinks(text, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS));
		assertEquals(0, urls(text).length);

		assertTrue(MyLinkify.addLinks(text, Linkify.WEB_URLS));
		// ALL includes WEB_URLS, and the old spans are removed first, so the text still holds
		// exactly two links.
		assertTrue(MyLinkify.addLinks(text, Linkify.ALL));
		assertArrayEquals(new String[] { "http://Haulmag.example/a", "http://www.haulmag.example/b" }, urls(text));
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);

		text.setText("Which one-ton would you hitch your fifth-wheel to?");
		assertFalse(MyLinkify.addLinks(text, Linkify.WEB_URLS));
	}

	/**
	 * Text that carries no spans yields an empty array.
	 */
	private static String[] urls(TextView text) {
		if (!(text.getText() instanceof Spanned)) {
			return new String[0];
		}
		Spanned s = (Spanned) text.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		String[] urls = new String[spans.length];
		for (int i = 0; i < spans.length; i++) {
			urls[i] = spans[i].getURL();
		}
		return urls;
	}
}
