/*
 * Exercises the Twitter feed consumer with app keys and an access token, reading authentication
 * state, the timeline, the screen name and the profile image through the app's shared preferences.
 * Each test builds fresh consumers with the helper below. Within a test they all read one
 * preferences file named twitter, so a value saved in one step is seen by every later consumer.
 */
package com.cyneno.android.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvofen.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import twitter4j.Status;

public class TwitterFeedsConsumerTest extends AppTestBase {

	private static final String TOKEN = "98765432-YOUR_ACCESS_TOKEN";

	/** With the app's keys the account is authenticated and gives its tweets newest first, screen name and profile image. */
	@Test
	public void authenticatedAccountGivesTweetsNameAndImage() throws Exception {
		SharedPreferences prefs = prefs();
		TwitterFeedsConsumer consumer = consumer("YOUR_CONSUMER_KEY", TOKEN);
		assertTrue(consumer.isAuthenticated(prefs));
		ArrayList<Status> tweets = consumer.getTweets(prefs);
		assertEquals(6, tweets.size());
		assertEquals(184213344125829120L, tweets.get(0).getId());
		assertEquals("Video: the compact pickup with a stick, tested.", tweets.get(5).getText());
		assertEquals("HaulMagazine", consumer.getScreenName(prefs));
		assertEquals("http://image.haulmag.example/f/twitter/98765432/profile.png", consumer.getProfileImage(prefs));
	}

	/** A token saved in the preferences wins over the one set; a wrong key or token is not authenticated. */
	@Test
	public void savedTokenWinsAndWrongCredentialsFail() {
		SharedPreferences prefs = prefs();
		// commit writes synchronously, so the consumers built on the next lines already read this
		// saved token and secret.
		prefs.edit().putString("oauth_token", TOKEN).putString("oauth_token_secret", "s").commit();
		assertTrue(consumer("YOUR_CONSUMER_KEY", "1-stale").isAuthenticated(prefs));
		// The right token with another consumer key still fails, so the key must match as well.
		assertFalse(consumer("OTHER_KEY", TOKEN).isAuthenticated(prefs));
		// Only the token is overwritten and the saved secret stays s. The saved token is now wrong
		// and still wins over the valid one passed in, so authentication fails.
		prefs.edit().putString("oauth_token", "1-revoked").commit();
		assertFalse(consumer("YOUR_CONSUMER_KEY", TOKEN).isAuthenticated(prefs));
	}

	/**
	 * The consumer secret and token secret stay fixed, so a test varies only the key and the token
	 * passed here.
	 */
	private static TwitterFeedsConsumer consumer(String key, String token) {
		TwitterFeedsConsumer consumer = new TwitterFeedsConsumer();
		consumer.setTwitterAppCredentials(key, "YOUR_CONSUMER_SECRET");
		consumer.setTwitterAppOAuthCredentials(token, "YOUR_ACCESS_TOKEN_SECRET");
		return consumer;
	}

	/**
	 * Returns the same named private preferences on each call, so edits made through one instance
	 * are what the consumer reads.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("twitter", Context.MODE_PRIVATE);
	}
}
