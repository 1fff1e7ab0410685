/*
 * Holds one article page: a title, a first image, a table string and two ordered lists, one of
 * paragraphs and one of images. Items are appended with the add methods and read back by
 * zero-based position. A position outside 0..size-1 makes the list's get throw
 * IndexOutOfBoundsException.
 */
package com.renvofen.vo;

import java.util.ArrayList;

public class ArticlePageVO {
	private String title = null;
	private ImageVO firstImage = null;;
	private ArrayList<ParagraphVO> paragraphs = new ArrayList<ParagraphVO>();
	private ArrayList<ImageVO> imageGroup = new ArrayList<ImageVO>();
	private String table = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ImageVO getFirstImage() {
		return firstImage;
	}

	public void setFirstImage(ImageVO firstImage) {
		this.firstImage = firstImage;
	}

	/**
	 * The argument is used as a list position, so it counts insertion order rather than any order
	 * value stored inside the ParagraphVO.
	 */
	public ParagraphVO getParagraphOfOrder(int order) {
		return this.paragraphs.get(order);
	}

	public void addParagraph(ParagraphVO paragraph) {
		this.paragraphs.add(paragraph);
	}

	public int getParagraphListSize() {
		return this.paragraphs.size();
	}

	public ImageVO getImageAtIndex(int order) {
		return this.imageGroup.get(order);
	}

	public void addImage(ImageVO image) {
		this.imageGroup.add(image);
	}

	public int getImageGroupSize() {
		return this.imageGroup.size();
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

}
