package com.renvofen.util;

import com.renvofen.vo.FutureFeaturesRoadtestsVO;

import java.util.ArrayList;
import java.util.Date;

/**
 * Pairs a loaded list with the time it was loaded, so callers can pass the time to
 * UtilityRenvoFen.shouldDataBeLoadedNow and decide whether to refetch.
 */
public class DataLoadingHistory {
	/**
	 * Null until setDataLoaded is called; the list is stored by reference, not copied.
	 */
	ArrayList<FutureFeaturesRoadtestsVO> dataLoaded = null;
	Date timeWhenLoaded = null;
	public ArrayList<FutureFeaturesRoadtestsVO> getDataLoaded() {
		return dataLoaded;
	}
	public void setDataLoaded(ArrayList<FutureFeaturesRoadtestsVO> dataLoaded) {
		this.dataLoaded = dataLoaded;
	}
	public Date getTimeWhenLoaded() {
		return timeWhenLoaded;
	}
	public void setTimeWhenLoaded(Date timeWhenLoaded) {
		this.timeWhenLoaded = timeWhenLoaded;
	}
}
