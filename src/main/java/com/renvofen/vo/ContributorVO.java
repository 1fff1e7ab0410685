/*
 * Plain holder with a getter and setter for each of two strings; both fields start null and are
 * stored exactly as given.
 */
package com.renvofen.vo;

/**
 * Holds the display name and alias of a contributor.
 **/
public class ContributorVO {
	private String PubArticleContributorNameDisplay = null;
	private String EntityAlias = null;

	public String getPubArticleContributorNameDisplay() {
		return PubArticleContributorNameDisplay;
	}

	public void setPubArticleContributorNameDisplay(
			String pubArticleContributorNameDisplay) {
		PubArticleContributorNameDisplay = pubArticleContributorNameDisplay;
	}

	public String getEntityAlias() {
		return EntityAlias;
	}

	public void setEntityAlias(String entityAlias) {
		EntityAlias = entityAlias;
	}

}
