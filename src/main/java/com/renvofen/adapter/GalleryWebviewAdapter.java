package com.renvofen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;

import com.renvofen.vo.ImageVO;

import java.util.ArrayList;

/**
 * Adapter that shows each gallery entry as a WebView
 * 
 */
public class GalleryWebviewAdapter extends ArrayAdapter<ImageVO> {

	
	private ArrayList<ImageVO> items;
	private static Bitmap profileImage = null;
	private Context context = null;
	/**
	 * public GalleryWebviewAdapter(Context context, int textViewResourceId, ArrayList<ImageVO> objects)
	 *
	 * @param context
	 *            - context is a Context for activity
	 * @param textViewResourceId
	 * @param objects
	 */
	public GalleryWebviewAdapter(Context context, int textViewResourceId, ArrayList<ImageVO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = objects;
	}


	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh WebView is made for every position, and it shows fixed content whatever the
		// item.
		WebView webView = new WebView(context);
	    webView.loadData("<html><body>Hello World</body></html>", "text/html", "utf-8");
	    
	    webView.setWebViewClient(new MyWebViewClient());
	    	       
        return webView; //now its a webview....
	}
	
	
	private class MyWebViewClient extends WebViewClient
	{
		  @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {                  
		        view.loadUrl(url);
		        return true;                 
		    }
		  
		  @Override
		    public void onPageFinished(WebView view, String url) {                  
		        super.onPageFinished(view, url);
		    }
	}


	
}
