package com.cyneno.android.components.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class CalendarLayoutTest extends AppTestBase {

	private CalendarLayout calendar;

	/** The month and year buttons step the calendar, rolling December over to January and back, the grid shows that month and its days can be picked, the label cannot. */
	@Test
	public void navigatesMonthsAndYearsWithRollover() {
		calendar = new CalendarLayout(Robolectric.buildActivity(Activity.class).setup().get());
		YearMonth shown = YearMonth.now();
		assertShows(shown);
		// Steps forward to December so the next ">" has to roll the year over.
		while (shown.getMonthValue() != 12) {
			tap(">");
			shown = shown.plusMonths(1);
		}
		assertShows(shown);
		tap(">");
		assertShows(shown.plusMonths(1));
		List<TextView> cells = cells();
		// getValue() runs Monday 1 to Sunday 7, so % 7 gives a Sunday-first column, e.g. a month
		// starting on Wednesday has day 1 in cell 3.
		int first = shown.plusMonths(1).atDay(1).getDayOfWeek().getValue() % 7;
		assertTrue(cells.get(first).performClick());
		// The month after December is January: cell first + 30 is January 31, still clickable;
		// first + 31 is February 1 and is not.
		assertTrue(cells.get(first + 30).performClick());
		assertFalse(cells.get(first + 31).performClick());
		tap("<");
		assertShows(shown);
		tap("<<");
		assertShows(shown.minusYears(1));
		tap(">>");
		tap(">>");
		assertShows(shown.plusYears(1));
		// The month label is no date: a tap on it changes nothing.
		button(2).performClick();
		assertShows(shown.plusYears(1));
	}

	/** Checks the label and the 42 cells: the leading days of the month before, the month's days (the only clickable ones), then the next month's. */
	private void assertShows(YearMonth month) {
		assertEquals(month.atDay(1).format(DateTimeFormatter.ofPattern("MMM yyyy")), button(2).getText().toString());
		// Steps back to the Sunday on or before day 1, where the grid starts.
		LocalDate day = month.atDay(1).minusDays(month.atDay(1).getDayOfWeek().getValue() % 7);
		List<String> expected = new ArrayList<>();
		List<String> shown = new ArrayList<>();
		for (TextView cell : cells()) {
			expected.add(day.getDayOfMonth() + (YearMonth.from(day).equals(month) ? "" : " grey"));
			shown.add(cell.getText() + (cell.hasOnClickListeners() ? "" : " grey"));
			day = day.plusDays(1);
		}
		assertEquals(expected, shown);
	}

	private void tap(String text) {
		// The header row holds five buttons, found by their text rather than their place.
		for (int i = 0; i < 5; i++) {
			if (text.equals(button(i).getText().toString())) {
				button(i).performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private TextView button(int index) {
		// Child 1 of the calendar is the button row, with the month label at index 2.
		return (TextView) ((ViewGroup) calendar.getChildAt(1)).getChildAt(index);
	}

	private List<TextView> cells() {
		ViewGroup grid = (ViewGroup) calendar.getChildAt(2);
		List<TextView> cells = new ArrayList<>();
		// Row 0 is skipped as it holds no dates; each later row holds 7 day cells.
		for (int row = 1; row < grid.getChildCount(); row++) {
			for (int column = 0; column < 7; column++) {
				cells.add((TextView) ((ViewGroup) grid.getChildAt(row)).getChildAt(column));
			}
		}
		return cells;
	}
}
