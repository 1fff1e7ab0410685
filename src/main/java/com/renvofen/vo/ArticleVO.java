/*
 * Pairs an article's metadata with its page content; both stay null until they are set.
 */
package com.renvofen.vo;

public class ArticleVO {
	private ArticleMetaVO meta = null;
	private ArticlePageVO page = null;

	public ArticleMetaVO getMeta() {
		return meta;
	}

	public void setMeta(ArticleMetaVO meta) {
		this.meta = meta;
	}

	public ArticlePageVO getPage() {
		return page;
	}

	public void setPage(ArticlePageVO page) {
		this.page = page;
	}

}
