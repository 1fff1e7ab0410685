package com.renvofen.vo;

/**
 * Holds the meta data of an article; only the title is read from the Meta element.
 */
public class ArticleMetaVO {
	/**
	 * Null until the Meta element gives a title.
	 */
	private String title = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
