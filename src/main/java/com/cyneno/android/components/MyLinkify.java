package com.cyneno.android.components;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Turns the web addresses in a TextView's text into clickable links, as Linkify does for
 * Linkify.WEB_URLS; other mask bits add nothing.
 */
public class MyLinkify {

	/**
	 * Accepted schemes; an address without one gets the first.
	 */
	private static final String[] WEB_URL_PREFIXES = { "http://", "https://", "rtsp://" };

	/**
	 * Returns true when at least one link was added; the view then shows the text with URLSpan
	 * links and gets a LinkMovementMethod so that they respond to taps.
	 */
	public static final boolean addLinks(TextView text, int mask) {
		// Only WEB_URLS is honoured, and a mask without it returns before anything is touched, so
		// links from an earlier call stay.
		if ((mask & Linkify.WEB_URLS) == 0) {
			return false;
		}

		CharSequence t = text.getText();
		// A plain String cannot hold spans, so the links go on a copy that replaces the text.
		boolean isSpannable = t instanceof Spannable;
		Spannable s = isSpannable ? (Spannable) t : SpannableString.valueOf(t);

		// Links from an earlier call are dropped before the text is scanned again.
		URLSpan[] old = s.getSpans(0, s.length(), URLSpan.class);
		// Spans are removed only from the working text, and a copy made from a plain String has
		// none.
		for (int i = old.length - 1; i >= 0; i--) {
			s.removeSpan(old[i]);
		}

		ArrayList<LinkSpec> links = gatherWebLinks(s);
		// Nothing found returns false and leaves the movement method and the view's text as they
		// were.
		if (links.size() == 0) {
			return false;
		}

		for (LinkSpec link : links) {
			// Exclusive at both ends, so text typed at the edge of a link does not join it.
			s.setSpan(new URLSpan(link.url), link.start, link.end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		MovementMethod m = text.getMovementMethod();
		// A view with getLinksClickable() false keeps its movement method, and the links then do
		// not answer taps.
		if ((m == null || !(m instanceof LinkMovementMethod)) && text.getLinksClickable()) {
			text.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// A Spannable text is already the view's own, so only a copy has to be set back.
		if (!isSpannable) {
			text.setText(s);
		}
		return true;
	}

	private static ArrayList<LinkSpec> gatherWebLinks(CharSequence s) {
		ArrayList<LinkSpec> links = new ArrayList<LinkSpec>();
		Matcher m = Patterns.WEB_URL.matcher(s);

		while (m.find()) {
			int start = m.start();
			// A match right after '@' is the domain of an e-mail address, not a web address.
			if (start > 0 && s.charAt(start - 1) == '@') {
				continue;
			}
			LinkSpec spec = new LinkSpec();
			spec.start = start;
			spec.end = m.end();
			spec.url = makeUrl(m.group(0));
			links.add(spec);
		}
		return links;
	}

	/**
	 * Writes a known scheme in lower case, e.g. "HTTP://a.com" becomes "http://a.com", and gives
	 * "www.a.com" the scheme "http://".
	 */
	private static String makeUrl(String url) {
		for (String prefix : WEB_URL_PREFIXES) {
			if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
				return prefix + url.substring(prefix.length());
			}
		}
		return WEB_URL_PREFIXES[0] + url;
	}

}
