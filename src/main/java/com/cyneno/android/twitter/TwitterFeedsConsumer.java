/*
 * Wraps a twitter4j client to read the authenticated account's timeline, screen name and profile
 * image URL. Credentials live in static fields filled by the two setters. initialize builds the
 * client from them, preferring tokens saved in SharedPreferences under "oauth_token" and
 * "oauth_token_secret". Each read method calls initialize on first use, so
 * setTwitterAppCredentials must run before that first call, because the consumer key and secret
 * are read only then.
 */
package com.cyneno.android.twitter;

import android.content.SharedPreferences;

import java.util.ArrayList;

import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.http.AccessToken;

public class TwitterFeedsConsumer {

	/**
	 * Static, so the consumer key and secret are shared by every instance and are read only when
	 * initialize builds the client.
	 */
	public static String CONSUMER_KEY;
	public static String CONSUMER_SECRET;
	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-twitter";
	public static final String OAUTH_CALLBACK_HOST = "RenvoFen";
	public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;
	public static final String REQUEST_URL = "https://api.twitter.com/oauth/request_token";
	public static final String ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
	public static final String AUTH_URL = "https://api.twitter.com/oauth/authorize";
	/**
	 * Fallback token and secret that initialize uses when the preferences hold no stored value.
	 */
	public static String OAUTH_TOKEN = "";
	public static String OAUTH_TOKEN_SECRET = "";
	private static String SCREEN_NAME;
	public int USER_ID ;

	private boolean isInitialized = false;
	private Twitter twitter;
		
	public void setTwitterAppCredentials(String consumer_key, String secret_key){
		CONSUMER_KEY = consumer_key;
		CONSUMER_SECRET = secret_key;
	}
	
	public void setTwitterAppOAuthCredentials(String oauth_token, String oauth_token_secret){
		OAUTH_TOKEN = oauth_token;
		OAUTH_TOKEN_SECRET = oauth_token_secret;
	}
	
	//Before Twitter Timeline, need to make an initialization
	public boolean initialize(SharedPreferences preferences){
		// A token saved in preferences takes precedence over the static fallback.
		String token = preferences.getString( "oauth_token", OAUTH_TOKEN );
		String secret = preferences.getString( "oauth_token_secret", OAUTH_TOKEN_SECRET );
		AccessToken accessToken = new AccessToken( token, secret );
		
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer( CONSUMER_KEY, CONSUMER_SECRET );
		twitter.setOAuthAccessToken( accessToken );
		// Never reset, so later calls keep this client even if the credentials change afterwards;
		// calling initialize again directly builds a new one.
		isInitialized = true;
		
		// Always true; the method has no failure path of its own.
		return isInitialized;
	}
	
	//Check Twitter access and initialization
	public boolean isAuthenticated( SharedPreferences preferences ){
		if( !isInitialized )
			initialize(preferences);		
		
		try{
			 // The account-settings request serves as the probe; any TwitterException it throws
			 // yields false instead of propagating.
			 twitter.getAccountSettings();
			 return true;
		}
		catch( TwitterException e ){
			return false;
		}
	}
	
	//get the latest twitter Tweets via conveter twitter4j.Status -> ArrayList
	public ArrayList<twitter4j.Status> getTweets(SharedPreferences preferences)
			throws Exception {
		
		if( !isInitialized )
			initialize(preferences);
		
		// Copies the timeline into a plain ArrayList in the same order; an empty timeline gives an
		// empty list.
		// twitter4j 2.1.12 is built for Java 1.4, so its ResponseList takes no type parameter.
		ResponseList statuses =  twitter.getUserTimeline();
		ArrayList<twitter4j.Status> status_list =  new ArrayList<twitter4j.Status>();
		int size = statuses.size();
		for (int i = 0; i < size; i++) {
			status_list.add((Status) statuses.get(i));
		}
		
		return status_list;
	}	
	
	//get user' screen name
	public String getScreenName(SharedPreferences preferences) throws Exception{
		if( !isInitialized )
			initialize(preferences);
			
		return twitter.getScreenName();
	}
	
	public String getProfileImage( SharedPreferences preferences ) throws Exception{
		if(!isInitialized)
			initialize(preferences);
		
		// Two lookups: getId gives the authenticated user's id, then showUser fetches the full
		// profile that holds the image URL.
		User user = twitter.showUser( twitter.getId() );
		return user.getProfileImageURL().toString();
	}
}
