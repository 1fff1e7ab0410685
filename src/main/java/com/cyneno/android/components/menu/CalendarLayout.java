/*
 * A vertical widget that builds a month calendar in code. It has a title bar, a bar with year and
 * month arrows around a month-year label, and a table of weekday names above a fixed 6 by 7 grid
 * of day cells. mYear and mMonth hold the month shown, starting at today's month. Each arrow tap
 * moves them through a Calendar and calls refreshCalendar, which relabels the bar and rewrites all
 * 42 cells. Cells of the shown month are cyan and clickable, while cells of the neighbouring
 * months are grey and inert. Tapping a day stores its number in mDate.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarLayout extends LinearLayout implements View.OnClickListener {
	private RelativeLayout mMonthSelectionBar = null;
	/**
	 * View IDs given to the year arrows so the month arrows can be placed RIGHT_OF and LEFT_OF
	 * them.
	 */
	private int idNextYear = 400;
	private int idPreviousYear = 100;
	private TextView btnPreviousMonth = null;
	private TextView btnNextMonth = null;
	private TextView lblMonthYear = null;
	private TextView btnPreviousYear = null;
	private TextView btnNextYear = null;
	private TextView tvTitle = null;
	/**
	 * Day cells in reading order, index 7 * row + column, with column 0 being Sunday as in the
	 * header. 42 cells fit any month, because a month spans at most six calendar weeks; for
	 * example, 31 days starting on a Saturday fill 6 + 31 = 37 cells.
	 */
	private TextView[] dateArray = new TextView[42];
	private TableLayout mDateSelectionBar = null;
	private TableRow mDaysRow = null;
	private RelativeLayout mTitleBar = null;
	
	/**
	 * Shown year and month, with the month zero-based as in Calendar.MONTH.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	/**
	 * Day of month from the last tapped cell; it stays 0 until a tap.
	 */
	private int mDate = 0;
	
	private String mTitle = "";

	public CalendarLayout(Context context) {
		super(context);
		init();
	}
	
	public CalendarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	/**
	 * Updates the field and the shown title view if it exists; initTitleBar also reads mTitle, so
	 * the bar starts with the current value.
	 */
	public void setTitle(String pTitle) {
		mTitle = pTitle;
		if(tvTitle != null) {
			tvTitle.setText(mTitle);
		}
	}
	private void init() {
		// The shown month is read before the bars are built, because the label and the grid are
		// filled from it.
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		
		super.setOrientation(VERTICAL);
	    setBackgroundColor(Color.YELLOW);
		initTitleBar();
		addView(mTitleBar);
		
	    initMonthSelectionBar();
	    addView(mMonthSelectionBar);
	    
	    // Built last because refreshCalendar, reached through this call, writes to lblMonthYear,
	    // which initMonthSelectionBar must already have created.
	    initDateSelectionBar();
	    addView(mDateSelectionBar);
	}
	
	private String getMonthString(Date date) {
	    // Short month name in the default locale.
	    SimpleDateFormat dtFormat = new SimpleDateFormat("MMM");
	    return dtFormat.format(date);
	}
	
	private String getYearString(Date date) {
	    SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy");
	    return dtFormat.format(date);
	}
	
	private void initTitleBar() {
		mTitleBar = new RelativeLayout(getContext());
		mTitleBar.setBackgroundColor(Color.BLUE);
		
		tvTitle = new TextView(getContext());
		tvTitle.setWidth(200);
		tvTitle.setHeight(20);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(mTitle);

		RelativeLayout.LayoutParams rpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitle.setLayoutParams(rpTitle);
		
		mTitleBar.addView(tvTitle);
	}
	
	private void initMonthSelectionBar() {
		mMonthSelectionBar = new RelativeLayout(getContext());
		mMonthSelectionBar.setBackgroundColor(Color.WHITE);
		
		// The previous-year arrow has no layout rules, so it sits at the bar's left edge; its ID
		// is set before the previous-month arrow refers to it.
		btnPreviousYear = getMonthYearNavigationButton();
		btnPreviousYear.setText("<<");
		btnPreviousYear.setBackgroundColor(Color.LTGRAY);
		btnPreviousYear.setId(idPreviousYear);
		mMonthSelectionBar.addView(btnPreviousYear);
		
		btnPreviousMonth = getMonthYearNavigationButton();
		btnPreviousMonth.setText("<");
		btnPreviousMonth.setBackgroundColor(Color.GRAY);
		RelativeLayout.LayoutParams rpPreviousMonth = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpPreviousMonth.addRule(RelativeLayout.RIGHT_OF, btnPreviousYear.getId());
		btnPreviousMonth.setLayoutParams(rpPreviousMonth);
		mMonthSelectionBar.addView(btnPreviousMonth);
		
		lblMonthYear = getMonthYearNavigationButton();
		// The label only shows the month; a tap on it is no date pick.
		lblMonthYear.setOnClickListener(null);
		lblMonthYear.setLines(1);
		lblMonthYear.setText(getMonthYearString());
		lblMonthYear.setWidth(100);
		
		RelativeLayout.LayoutParams rpMonthYear = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpMonthYear.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lblMonthYear.setLayoutParams(rpMonthYear);
		mMonthSelectionBar.addView(lblMonthYear);
		
		btnNextYear = getMonthYearNavigationButton();
		btnNextYear.setText(">>");		
		btnNextYear.setBackgroundColor(Color.LTGRAY);
		RelativeLayout.LayoutParams rpNextYear = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpNextYear.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnNextYear.setLayoutParams(rpNextYear);
		// The ID is set here because the next-month arrow, added below, is placed LEFT_OF this
		// view by that ID.
		btnNextYear.setId(idNextYear);
		mMonthSelectionBar.addView(btnNextYear);
		
		btnNextMonth = getMonthYearNavigationButton();		
		btnNextMonth.setText(">");
		btnNextMonth.setBackgroundColor(Color.GRAY);
		RelativeLayout.LayoutParams rpNextMonth = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpNextMonth.addRule(RelativeLayout.LEFT_OF, btnNextYear.getId());
		btnNextMonth.setLayoutParams(rpNextMonth);
		mMonthSelectionBar.addView(btnNextMonth);
	}

	private String getMonthYearString() {
		Calendar cal = Calendar.getInstance();
		// Day 1 stops a current day past the target month's length, such as the 31st for a 30-day
		// month, from rolling the date into the following month.
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, mYear);
		cal.set(Calendar.MONTH, mMonth);
		return getMonthString(cal.getTime()) + " " +  getYearString(cal.getTime());
	}
	
	private TextView getMonthYearNavigationButton() {
		TextView btn = new TextView(getContext());
		btn.setWidth(35);
		btn.setHeight(20);	
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(Color.BLACK);
		// Every arrow routes taps here; onClick tells the arrows apart by comparing the tapped
		// view's hash code with each arrow's.
		btn.setOnClickListener(this);
		
		return btn;
	}
	
	private void initDateSelectionBar() {
		mDateSelectionBar = new TableLayout(getContext());
		
		initDaysRow();
		mDateSelectionBar.addView(mDaysRow);
		createClickableDatesSection();
	}

	private View getDayNameView(String text) {
		TextView view = new TextView(getContext());
		view.setHeight(20);
		view.setWidth(35);
		view.setBackgroundColor(Color.BLUE);
		view.setTextColor(Color.WHITE);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		return view;
	}
	
	private TextView getClickableDateView(int id) {
		TextView view = new TextView(getContext());
		view.setHeight(30);
		view.setWidth(35);
		view.setGravity(Gravity.CENTER);		
		view.setId(id);
		return view;
	}
	
	/**
	 * Null or empty text marks a cell outside the shown month: it shows alternateText grey on
	 * white and loses its click listener. Any other text is shown black on cyan, and taps go to
	 * onClick, which reads that text as the day number.
	 */
	private TextView setDate(TextView view, String text, String alternateText) {
		if(text == null || "".equals(text)) {
			view.setTextColor(Color.LTGRAY);
			view.setBackgroundColor(Color.WHITE);
			view.setText(alternateText);
			view.setOnClickListener(null);
		}else {
			view.setTextColor(Color.BLACK);
			view.setBackgroundColor(Color.CYAN);
			view.setText(text);
			view.setOnClickListener(this);
		}
		
		return view;
	}
	
	private View getNonClickableDateView(String text) {
		TextView view = new TextView(getContext());
		view.setHeight(30);
		view.setWidth(35);
		view.setBackgroundColor(Color.WHITE);
		view.setTextColor(Color.DKGRAY);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		return view;
	}
	
	private void createClickableDatesSection() {
		Calendar cal = Calendar.getInstance();
		
		cal.set(Calendar.YEAR, mYear);
		cal.set(Calendar.MONTH, mMonth);
		
		int id = 0;
		// Six rows of seven cells; id runs from 0 to 41 and serves as both the view ID and the
		// dateArray index.
		for(int weekIndex = 0; weekIndex < 6; weekIndex++) {
			TableRow weekRow = new TableRow(getContext());
			
			for(int i = 1; i < 8; i++) {
				TextView dtView = getClickableDateView(id);
				dateArray[id] = dtView;
				weekRow.addView(dtView);
				id++;
			}
			
			mDateSelectionBar.addView(weekRow);
		}
		// Fills the newly made cells for the starting month.
		refreshCalendar();
	}

	/**
	 * Rewrites all 42 cells for mYear and mMonth. For a 30-day month whose 1st is a Wednesday,
	 * DAY_OF_WEEK is 4. Cells 0 to 2 then take the last three days of the previous month from
	 * previousCal, and cells 3 to 32 take days 1 to 30 from cal. Once cal has passed into the next
	 * month, cells 33 to 41 show that month's days 1 to 9 in grey.
	 */
	private void refreshCalendar() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, mYear);
		cal.set(Calendar.MONTH, mMonth);
		cal.set(Calendar.DATE, 1);
		
		lblMonthYear.setText(getMonthYearString());
		
		int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		
		//-1 while filling dates of the previous month, 0 once the current month has started.
		int monthNo = -1;
		
		//Set up dates for Previous month rollover dates.
		Calendar previousCal = Calendar.getInstance();
		previousCal.set(Calendar.YEAR, mYear);
		previousCal.set(Calendar.MONTH, mMonth);
		previousCal.set(Calendar.DATE, 1);
		// Steps back firstDayOfWeek - 1 days from the 1st to reach the date for the top-left cell,
		// for example 3 days for a Wednesday start.
		previousCal.add(Calendar.DATE, (firstDayOfWeek - 1) * -1);
		
		for(int i = 0; i < dateArray.length; i++) {
			int tempMonth = cal.get(Calendar.MONTH);
			int tempYear = cal.get(Calendar.YEAR);
			
			// A cell gets a live date once the weekday offset is reached and cal is still in the
			// shown month. After cal rolls into the next month, either the month is larger or,
			// after a December, the year is, so the test fails.
			if((i >= (firstDayOfWeek - 1)) && ((tempMonth <= mMonth) && (tempYear <= mYear))) {
				monthNo = 0;
				setDate(dateArray[i], String.valueOf(cal.get(Calendar.DATE)), null);
				cal.add(Calendar.DATE, 1);
			}else {
				// monthNo at -1 means the shown month has not started yet, so the leading cell
				// takes its date from previousCal. After that, trailing cells continue from cal
				// into the next month.
				if(monthNo == -1) {
					setDate(dateArray[i], "", String.valueOf(previousCal.get(Calendar.DATE)));
					previousCal.add(Calendar.DATE, 1);
				}else{
					setDate(dateArray[i], "", String.valueOf(cal.get(Calendar.DATE)));
					cal.add(Calendar.DATE, 1);	
				}
			}
		}
	}
	
	/**
	 * Header order Sunday to Saturday matches Calendar.DAY_OF_WEEK, where Sunday is 1, which
	 * refreshCalendar uses to offset the 1st.
	 */
	private void initDaysRow() {
		mDaysRow = new TableRow(getContext());
		mDaysRow.addView(getDayNameView("Sun"));
		mDaysRow.addView(getDayNameView("Mon"));
		mDaysRow.addView(getDayNameView("Tue"));
		mDaysRow.addView(getDayNameView("Wed"));
		mDaysRow.addView(getDayNameView("Thu"));
		mDaysRow.addView(getDayNameView("Fri"));
		mDaysRow.addView(getDayNameView("Sat"));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {		
		// Each arrow branch builds a Calendar at day 1 of the shown month, shifts it, and reads
		// the year and month back, so Calendar handles wrap-around. For example, next month from
		// December gives January of the following year, and previous month from January gives
		// December of the year before.
		if(v.hashCode() == btnPreviousYear.hashCode()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.YEAR, mYear);
			cal.set(Calendar.MONTH, mMonth);
			
			cal.add(Calendar.YEAR, -1);
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			
			refreshCalendar();
		}else if(v.hashCode() == btnNextYear.hashCode()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.YEAR, mYear);
			cal.set(Calendar.MONTH, mMonth);
			
			cal.add(Calendar.YEAR, 1);
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			
			refreshCalendar();
		}else if(v.hashCode() == btnPreviousMonth.hashCode()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.YEAR, mYear);
			cal.set(Calendar.MONTH, mMonth);
			
			cal.add(Calendar.MONTH, -1);
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			
			refreshCalendar();
		}else if(v.hashCode() == btnNextMonth.hashCode()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.YEAR, mYear);
			cal.set(Calendar.MONTH, mMonth);
			
			cal.add(Calendar.MONTH, 1);
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			
			refreshCalendar();
		}else {
			// Only cells inside the shown month keep this listener, so any view reaching this
			// branch is a day cell whose text is its day number; a cell showing 17 sets mDate to
			// 17.
			mDate = Integer.valueOf((String)((TextView)v).getText());

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, mYear);
			cal.set(Calendar.MONTH, mMonth);
			cal.set(Calendar.DATE, mDate);
		}
	}
}
