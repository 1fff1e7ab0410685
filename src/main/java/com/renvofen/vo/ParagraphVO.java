package com.renvofen.vo;

/**
 * Holds one paragraph of an article page: its order attribute, its text and an optional image.
 */
public class ParagraphVO {
	/**
	 * 0 when setOrder is never called.
	 */
	private int order;
	private String text = null;
	/**
	 * Stays null for a paragraph without an image element.
	 */
	private ImageVO image = null;

	public void setOrder(int order) {
		this.order = order;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Null when the paragraph has no image element.
	 */
	public ImageVO getImage() {
		return image;
	}

	public void setImage(ImageVO image) {
		this.image = image;
	}

}
