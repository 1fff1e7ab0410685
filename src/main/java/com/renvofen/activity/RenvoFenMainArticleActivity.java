/*
 * Shows one article. onCreate builds a header with a back button, a gallery and a
 * JavaScript-enabled WebView beneath a splash image, then starts an AsynchronousTask that calls
 * back into doInBackground to fetch the article and its contributor, using the IDs held in
 * GlobalVariables.currFutureFeaturesRoadtestsVO. onPostExecute removes the splash, sets the title,
 * loads generated HTML into the WebView and binds the gallery adapter. Building that HTML fills
 * currGalleryUrls and GlobalVariables.currGallery in the same order, so a tapped image URL's
 * position in one list is the index handed to ShowImages. onDestroy recycles the gallery bitmaps
 * and tears down the WebView.
 */
package com.renvofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.adapter.GalleryAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;
import com.renvofen.util.WebServiceCallsUtility;
import com.renvofen.vo.ArticleVO;
import com.renvofen.vo.ContributorVO;
import com.renvofen.vo.ImageVO;
import com.renvofen.vo.ParagraphVO;

import java.util.ArrayList;
import java.util.Date;

public class RenvoFenMainArticleActivity extends
		RenvoFenActivity implements
		IAsyncTask, View.OnClickListener {

	/**
	 * Title taken from the launching Intent's "header" extra; it is shown in the header bar and
	 * sent as the tracked view name in onStart.
	 */
	protected String header = "";
	
	protected WebView webview = null;
	/**
	 * m_article and m_contributor are written by doInBackground off the UI thread and read in
	 * onPostExecute; they stay null until the task completes.
	 */
	private ArticleVO m_article = null;
	private ImageView imgSplash = null;
	private ContributorVO m_contributor = null;
	/**
	 * Image URLs in gallery order, rebuilt on each call to getArticleDataFormatted; each URL's
	 * position matches the same image's position in GlobalVariables.currGallery.
	 */
	private ArrayList<String> currGalleryUrls = new ArrayList<String>();
	private MyCustomGallery    gallery      = null;
	private GalleryAdapter m_adapter = null;
	/**
	 * Gallery position that resetGallery restores; nothing in this class changes it from 0.
	 */
	private int selectedIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.truck_trend_main_article);
		imgSplash = (ImageView) findViewById(R.id.imgSplash);
		imgSplash.bringToFront();
		// The launching Intent must carry extras with a "header" string, because getExtras()
		// returns null when there are none.
		header = this.getIntent().getExtras().getString("header");
		// Runs after header is assigned, since it copies header into the title label.
		doHeaderSettings();
		UtilityRenvoFen.setReadWidthAndHeight(this);
		GlobalVariables.displayHeight = 300;
		gallery      = (MyCustomGallery)findViewById(R.id.examplegallery);
		// The adapter is created here but only attached to the gallery in resetGallery, once the
		// article data has arrived.
		m_adapter = new GalleryAdapter(this.getApplicationContext(), this);
		webview = (WebView)findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Sends link taps through MyWebViewClient, so image links open the image viewer instead of
		// navigating away.
		webview.setWebViewClient(new MyWebViewClient());
		// Task id 0; the task calls this activity's IAsyncTask callbacks, so the fetch runs in
		// doInBackground and the UI updates in onPostExecute.
		new AsynchronousTask(RenvoFenMainArticleActivity.this,
				0, true).execute();
	}
	
	   @Override
	   public void onStart() {
	      super.onStart();
	      EasyTracker.getInstance().activityStart(this);
	      EasyTracker.getTracker().trackView(header);
	   }

	   @Override
	   public void onStop() {
	      super.onStop();
	      EasyTracker.getInstance().activityStop(this);
	   }
	
	/**
	 * Attaches the adapter and restores the selected position. onPostExecute calls it only after
	 * getArticleDataFormatted has replaced GlobalVariables.currGallery.
	 */
	private void resetGallery()
	{
		gallery.setAdapter(m_adapter);
		gallery.setSelection(selectedIndex);
	}
	
	/**
	 * Recycles each non-null bitmap in the shared gallery list and sets each entry's image to
	 * null, so no entry still points at a recycled bitmap. The ImageVO entries stay in the list,
	 * and a null or empty list is left untouched.
	 */
	private void removeAllImages()
	{
		if (GlobalVariables.currGallery != null)
		{
			int size = GlobalVariables.currGallery.size();
			Bitmap image = null;
			if (size > 0)
			{
				for(int i=0; i<size; i++)
				{
					image = GlobalVariables.currGallery.get(i).getImage();
					if (image != null)
						image.recycle();
					GlobalVariables.currGallery.get(i).setImage(null);
				}
			}
		}
	}
	
	/**
	 * Images and the WebView are freed once the screen is destroyed, not while it is shown.
	 */
	@Override
	protected void onDestroy()
	{
		removeAllImages();
		m_adapter = null;
		// Starts AQuery's asynchronous cache cleanup for the application context.
		AQUtility.cleanCacheAsync(getApplicationContext());
		// The WebView is detached from its parent before destroy() is called on it.
		removeWebview();
		webview.destroy();
		super.onDestroy();
	}
	
	
	/**
	 * Looks the WebView up by id and removes it from its parent only when that parent is a
	 * ViewGroup; otherwise does nothing.
	 */
	private void removeWebview()
	{
		WebView viewToBeRemoved = (WebView) findViewById(R.id.webview);
		
		if (viewToBeRemoved != null)
		{
			ViewParent parent = viewToBeRemoved.getParent();
			
			if (parent != null && (parent instanceof ViewGroup))
			{   
				ViewGroup vg = (ViewGroup)parent;
				vg.removeView(viewToBeRemoved);
			}
		}
	}
	
	/**
	 * Inflates the shared header layout into the R.id.header container, puts header in its label
	 * and routes the back button to onClick, which finishes the activity.
	 */
	private void doHeaderSettings() {
		LayoutInflater inflater = (LayoutInflater) this
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.header, null);
		LinearLayout mainLayoutDreamSoftech = (LinearLayout) this
				.findViewById(R.id.header);
		mainLayoutDreamSoftech.addView(v);
		TextView lblHeader = (TextView) v.findViewById(R.id.lblHeader);
		lblHeader.setText(header);
		Button btnBack = (Button) v.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
	}
	
	/**
	 * Exact string match over currGalleryUrls, returning the first hit: for [a, b, a] and url a
	 * the result is 0. A null url or no match gives -1.
	 */
	private int getIndexOfMatchingUrl(String url)
	{
		int foundIndex = -1;
		if (currGalleryUrls != null && url != null)
		{
			int size = currGalleryUrls.size();
			if (size > 0)
			{
				for(int i=0; i<size; i++)
				{
					if (url.equals(currGalleryUrls.get(i)))
						return i;
				}
			}
		}
		return foundIndex;
	}
	
	/**
	 * Builds a fixed sample article (date, byline, body paragraphs and a specification table) as
	 * HTML and passes it through Utility.makeHtmlEquivalentString, just as the live version does.
	 */
	public String getArticleDataFormatted_old() {
		StringBuffer sb = new StringBuffer();

		sb.append("<html>");
		sb.append("<body>");

		sb.append("September 22, 111<br>");
		sb.append("By&nbsp;Dale Fenner<br>");
		
		sb.append("<hr>");
		sb.append("Manufacturers appreciate long-lived vehicle lines because they provide superior economies of scale, and automakers get the most out of their intial development investment. For those reasons, Ford must just love the Ranger. The pickup has been with us, in one form or another, since 1983, and is largely unchanged since this generation's introduction for the 1998 model year. It's the quintessential small pickup, holding steady even as its competition grows bigger, heavier, and more expensive. The Ranger's compact dimensions, relative low weight, and standard four-cylinder engines make it ideal for today's fuel-conscious New Austerity.<br><br>");
		sb.append("Regular-cab Rangers have always been on the tight side, so for the 1998 model year, Ford added 3 inches in length to the regular cab and performed a mild sheetmetal rework on the outside. And while Ford has historically given the F-150 more permutations than a chemistry exam, the Ranger has stayed pretty simple: a regular cab with either a 6- or 7-foot bed, or a SuperCab with side-facing fold-down rear seats and only the 6-foot bed. Three wheelbases, from 111.5 to 125.9 inches, get the job done.<br><br>");
		sb.append("Under the hood you'll find one of three basic engines. A 2.5-liter SOHC inline-four was standard, a 3.0-liter OHV V-6 was the middle option, and a 4.0-liter OHV V-6 was the top choice. Power was modest for all: 117 horses for the I-4, 145 for the 3.0, and 158 for the 4.0, though the latter's torque, at 223 pound-feet, was respectable. All three engines could be purchased with a five-speed manual. A four-speed automatic was available on the two smaller engines, and a five-speed autobox was optional on the 4.0-liter engine. Part-time 4WD was available with either V-6.<br><br>");
		sb.append("Ford updated the Ranger's engine selection for the 2001 model year, which makes it a good starting point for current shoppers. The base engine was swapped for an updated, DOHC 2.3-liter four making 135 horsepower; the middle engine stayed unchanged; and the biggest mill was replaced by an OHC 4.0-liter making a healthy 207 horsepower. With the new four-banger came a revised five-speed automatic as an option. The middle V-6 was dropped for 2009.<br><br>");
		sb.append("While the Ranger got few alterations in chassis and powertrain, it received a host of trim levels and special packages, including the FX4 (a heavy-duty 4WD version with stiffer suspension and big wheels), the Splash (a trim package with body-color fender flares), and the XL Trailhead (a RWD gussied up to look like a 4WD model).<br><br>");
		sb.append("A review of online reliability ratings shows the Ranger had trouble with the 4WD system in 1999, 2001, and 2003 models; consistent problems with engine sensors through the 2002 model year; and ball-joint issues in 2002, 2004, and 2005. Even so, the Ranger's reliability ratings are far closer to (though not as good as) similar-year Toyota Tacomas than the comparatively troublesome Chevy S-10. The Ranger is usually valued lower as a used vehicle than the Tacoma -- we spot-checked a few and saw a 15-percent premium placed on the Toyota. The 2011 model year marks the end of an era: It's the last year for the Ranger in the U.S. Get one while you can.<br><br>");

		sb.append("<table  order=\"9\">      09-23 18:33:49.575 11761 11761 I System.out:   <text><br />"
				+ "<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\" class=\"insettxt\" width=\"100%\">"
				+ "<style type=\"text/css\">.hdr {color:#ffffff;font:bold 12px verdana,arial,helvetica;background-color:#343434;} .hdr1 {color:#000000;font:bold 09px verdana,arial,helvetica;background-color:#aba9a9;} .hdr2 {color:#000000;font:09px verdana,arial,helvetica;background-color:#dddddd;} .hdr3 {color:#000000;font:09px verdana,arial,helvetica;background-color:#FFFFFF;}</style>"
				+ "<tr class=\"hdr\"><td colspan=\"2\" align=\"center\">1998-2010 Ford Ranger</td></tr>"
				+ "<tr class=\"hdr2\"><td><strong>Body type\t</strong></td><td>2- or 4-door pickup</td></tr>"
				+ "<tr class=\"hdr3\"><td><strong>Drivetrain\t</strong></td><td>Front engine, RWD/4WD</td></tr>"
				+ "<tr class=\"hdr2\"><td><strong>Airbags</strong></td><td>\tDual front</td></tr>"
				+ "<tr class=\"hdr3\"><td><strong>Engine\t</strong></td><td>2.5L/119-hp SOHC I-4 (1998-2001);<br />3.0L/148-154-hp OHV V-6 (1998-2008);<br />4.0L/160-hp OHV V-6 (1998-2000);<br />2.3L/135-143-hp DOHC I-4 (2002-on);<br />4.0L/207-hp SOHC V-6 (2001-on)</td></tr>"
				+ "<tr class=\"hdr2\"><td><strong>Brakes, f/r</strong></td><td>\tDisc/drum, ABS </td></tr>"
				+ "<tr class=\"hdr3\"><td><strong>Price range,trade-in</strong></td><td>\t$1275/$3150 (1998 standard cab, retail (KBB) 4/-cyl, RWD); $19,825/$24,650 (2010 Sport SuperCab, 6-cyl, 4WD)</td></tr>"
				+ "<tr class=\"hdr2\"><td><strong>Recalls\t</strong></td><td>Too many to list; \tsee www.intellichoice.com</td></tr>"
				+ "<tr class=\"hdr3\"><td><strong>NHTSA frontal impact</strong></td><td>\tFour stars/four stars </td></tr>"
				+ " </table>  <#cdata-section></#cdata-section>  </text></table>");
		sb.append("</body>");
		sb.append("</html>");
		return Utility.makeHtmlEquivalentString(sb.toString());
	}

	
	/**
	 * Must run after doInBackground has filled m_article and m_contributor. It returns the page
	 * HTML and, as a side effect, rebuilds currGalleryUrls and GlobalVariables.currGallery.
	 */
	public String getArticleDataFormatted() {
		currGalleryUrls.clear();
		StringBuffer sb = new StringBuffer();
		ArrayList<ImageVO> imagesToBeShownInGallery = new ArrayList<ImageVO>();

		sb.append("<html>");
		sb.append("<body>");
		
		m_article.getPage().getFirstImage();
		
		// The date comes from the shared VO. If parsing or formatting throws, the date is left
		// out, but the line break below is still added. java.util.Date.getYear counts from 1900,
		// hence the +1900, and getMonth is zero-based.
		if (GlobalVariables.currFutureFeaturesRoadtestsVO.getPubArticleDatePrintCover() != null)
		{
			try
			{
			Date date = Utility.getStringAsDate(GlobalVariables.currFutureFeaturesRoadtestsVO.getPubArticleDatePrintCover());
			sb.append(Utility.getMonthName(date.getMonth()) + " " + date.getDate() + ", " + (date.getYear() + 1900));
			}
			catch(Exception e)
			{
			}
		}
		sb.append("<br>");
		sb.append("By&nbsp;");
		// A null display name leaves the byline as just "By" followed by a space.
		if (m_contributor.getPubArticleContributorNameDisplay() != null)
			sb.append(m_contributor.getPubArticleContributorNameDisplay());
		sb.append("<br>");

		sb.append("<hr>");

		ParagraphVO para = null;
		int size = (m_article.getPage().getParagraphListSize());
		ImageVO image = null;
		// Paragraphs are fetched by order 0 to size-1, each followed by a line break. Paragraph
		// images flagged for the gallery are collected in paragraph order.
		for (int i = 0; i < size; i++) {
			para = m_article.getPage().getParagraphOfOrder(i);
			sb.append(para.getText());
			sb.append("<br>");
			image = para.getImage();
			if (image != null)
			{		
				if (image.isShowInGallery())
				{
					
					imagesToBeShownInGallery.add(image);
				}
			}
		}
		
		// Gallery order is flagged paragraph images first, then the page's image group, with URLs
		// appended in that same order. Two flagged paragraph images plus three group images give
		// five entries, with the group images at positions 2, 3 and 4.
		int galleryIndex = 0;
		String imgURL = null;
		for (ImageVO imageVO : imagesToBeShownInGallery)
		{
			imgURL = UtilityRenvoFen.getImageURL(imageVO.getFileName(),
					imageVO.getFileMasterId(), imageVO.getArbritraryPath(),
					"haulmag.example",
					1);
			currGalleryUrls.add(imgURL);
			++galleryIndex;
		}
		
		size  = m_article.getPage().getImageGroupSize();
		
		for(int i=0; i<size; i++)
		{
			image = m_article.getPage().getImageAtIndex(i);
			imgURL = UtilityRenvoFen.getImageURL(image.getFileName(),
					image.getFileMasterId(), image.getArbritraryPath(),
					"haulmag.example",
					1);
			currGalleryUrls.add(imgURL);
			imagesToBeShownInGallery.add(image);
			++galleryIndex;
		}
		
		// Table markup from the page is appended verbatim after the paragraphs.
		if (m_article.getPage().getTable() != null) {
			sb.append(m_article.getPage().getTable());
		}
		
		sb.append("</body>");
		sb.append("</html>");
		// Replaces the shared gallery list. The index passed to ShowImages is a position in this
		// same ordering.
		GlobalVariables.currGallery = imagesToBeShownInGallery;
		System.out.println("MY HTML:"+sb.toString());
		return Utility.makeHtmlEquivalentString(sb.toString());
	}

	@Override
	public void doInBackground(Integer taskId)
			throws Exception {
		// Runs off the UI thread. Both calls use the article id and slug of the shared VO, and the
		// method is declared to throw, so errors go back to the task.
		m_article = WebServiceCallsUtility.getArticleData(GlobalVariables.currFutureFeaturesRoadtestsVO.getPubArticleId(), "index", GlobalVariables.currFutureFeaturesRoadtestsVO.getSiteId(), GlobalVariables.currFutureFeaturesRoadtestsVO.getPubArticleSlug());
		m_contributor = WebServiceCallsUtility.getContributorDetails(GlobalVariables.currFutureFeaturesRoadtestsVO.getPubArticleId(), GlobalVariables.currFutureFeaturesRoadtestsVO.getPubArticleSlug());
	}

	@Override
	public String getMsg(Integer taskId) {
		return "Retrieving article details";
	}

	@Override
	public void onException(Exception e,
			Integer taskId) {
		// The failure is shown, and the splash no longer covers the screen.
		removeSplashImage();
		new AlertDialogHandler(this, e.toString(), "Error", 0, null);
	}

	@Override
	public void onPostExecute(Integer taskId) {
		// getArticleDataFormatted runs before resetGallery, so the shared gallery list is rebuilt
		// before the adapter is attached.
		removeSplashImage();
		((TextView) findViewById(R.id.lblTitle)).setText(m_article.getMeta()
				.getTitle());
		// The HTML is handed over as a data string with text/html and utf-8, not loaded from a
		// URL.
		webview.loadData(getArticleDataFormatted(), "text/html", "utf-8");
		resetGallery();
	}

	@Override
	public void onPreExecute(Integer taskId) {
	}

	@Override
	public void onProgressUpdate(Integer taskId) {
	}

	@Override
	public void onClick(View v) {
		// Only the header's back button is handled; other clicks are ignored.
		if (v.getId() == R.id.btnBack) {
			finish();
		}
	}

	/**
	 * Returns true for every URL, so the WebView never follows a link on its own. Image URLs open
	 * ShowImages at their gallery index and are ignored when no gallery URL matches; any other URL
	 * is loaded explicitly into the same view.
	 */
	private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	if (Utility.isPathImageUrl(url))
        	{
   			 int index = getIndexOfMatchingUrl(url);
   			 if (index != -1)
   			 {
   				  // The index extra is the URL's position from getIndexOfMatchingUrl, which is
   				  // also its position in GlobalVariables.currGallery.
   				  Intent intent = new Intent(getApplicationContext(), ShowImages.class);
   				  intent.putExtra("index", index);
   				  startActivity(intent);
   			 }
        	}
        	else
        	{
        		view.loadUrl(url);
        	}
            return (true);
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
        	super.onPageFinished(view, url);
        }
    }

	
	/**
	 * Detaches the splash image from its parent and keeps the reference in
	 * GlobalVariables.viewToBeRemoved. Once the splash is detached, findViewById no longer finds
	 * it, so a second call stores null and removes nothing.
	 */
	private void removeSplashImage()
	{
		GlobalVariables.viewToBeRemoved = (ImageView) findViewById(R.id.imgSplash);
		if (GlobalVariables.viewToBeRemoved != null)
		{
			ViewParent parent = GlobalVariables.viewToBeRemoved.getParent();
			if (parent != null && (parent instanceof ViewGroup))
			{   
				ViewGroup vg = (ViewGroup)parent;
				vg.removeView(GlobalVariables.viewToBeRemoved);
			}
		}
	}
	
}
