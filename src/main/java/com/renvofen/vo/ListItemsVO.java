package com.renvofen.vo;

import java.util.ArrayList;

/**
 * This VO is used to hold the item elements which will be shown on the grid
 * view.
 **/
public class ListItemsVO {
	private ArrayList<FutureFeaturesRoadtestsVO> list = new ArrayList<FutureFeaturesRoadtestsVO>();

	/**
	 * Items keep insertion order; getVO indexes by that order and throws when out of range.
	 */
	public void addVO(FutureFeaturesRoadtestsVO obj) {
		list.add(obj);
	}

	public FutureFeaturesRoadtestsVO getVO(int index) {
		return list.get(index);
	}

	public int getCount() {
		return list.size();
	}
}
