/*
 * In-memory tree node for an XML-like element: a name, a text value, ordered children, an
 * attribute map and optional HTTP response headers. The child list is created lazily by addChild,
 * so every reader treats null as having no children. Name lookups return lists, and toString
 * renders the whole subtree as indented markup through the recursive getString.
 */
package com.cyneno.android.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ElementVO {

	private static final String TAB = "  ";
	private String name;
	private String value;
	private ArrayList<ElementVO> childrenList;
	private HashMap attributes = new HashMap();
	private Map<String, List<String>> httpResponseHeaders;

	public ElementVO(String elementName) {
		name = elementName;
	}

	public void addChild(ElementVO child) {
		if (childrenList == null) {
			childrenList = new ArrayList<ElementVO>();
		}
		childrenList.add(child);
	}

	/**
	 * Walks a path of names. For ["a","b"] it finds children named "a", descends into the first,
	 * then returns all of that node's children named "b". A missing step returns null, and an
	 * empty path also returns null because finalList is never assigned.
	 */
	public ArrayList<ElementVO> getChildrenByParentChildRelation(ArrayList<String> parentChildRelationList) {
		ArrayList<ElementVO> finalList = null;
		ElementVO tempElementVO = this;
		for (String childName : parentChildRelationList) {
			finalList = tempElementVO.getChildrenByName(childName);
			if (finalList == null || finalList.size() <= 0) {
				return null;
			}
			tempElementVO = finalList.get(0);
		}
		return finalList;
	}
	
	public ElementVO getFirstChildByName(String childName) {
		ArrayList<ElementVO> list = getChildrenByName(childName);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Never returns null; with no children the result is an empty list.
	 */
	public ArrayList<ElementVO> getChildrenByName(String childName) {
		ArrayList<ElementVO> list = new ArrayList<ElementVO>();
		if (childName.equals(null) || childrenList == null) {
			return list;
		}
		for (int i = 0; i < childrenList.size(); i++) {
			System.out.println(childrenList.get(i).getName());
			if (childName.equals(childrenList.get(i).getName())) {
				list.add(childrenList.get(i));
			}
		}
		return list;
	}

	public String toString() {
		return getString(new StringBuffer(""));
	}

	/**
	 * Example: root "r" with a child "c" whose value is "v" renders as "<r>\n  <c>v</c>\n</r>".
	 * The closing tag goes on its own line only when there are children.
	 */
	private String getString(StringBuffer pTab) {
		StringBuffer sb = new StringBuffer();
		// Only non-root elements start on a new line, so the output has no leading newline.
		if (!pTab.toString().equals("")) {
			sb.append("\n");
		}
		sb.append(pTab.toString()).append("<").append(name).append(
				getAttributes(this)).append(">");
		if (value != null) {
			sb.append(value);
		}
		if (childrenList != null) {
			int size = childrenList.size();
			for (int i = 0; i < size; i++) {
				ElementVO child = childrenList.get(i);
				// Each nesting level adds TAB to the indent of its parent.
				sb.append(child.getString(new StringBuffer(pTab.toString())
						.append(TAB)));
			}
			if (size > 0) {
				sb.append("\n").append(pTab.toString());
			}
		}
		sb.append("</").append(name).append(">");
		return sb.toString();
	}

	/**
	 * Writes each attribute as two spaces and key="value", and a null value gives key="". Order
	 * follows HashMap iteration, not insertion. A non-String key throws ClassCastException.
	 */
	private String getAttributes(ElementVO element) {

		StringBuilder sb = new StringBuilder();
		sb.append("");

		HashMap hm = element.getAttributes();
		Set keySet = hm.keySet();
		Object array[] = keySet.toArray();

		String key = null;
		Object val = null;

		if (array != null) {

			int size = array.length;

			for (int i = 0; i < size; i++) {
				key = (String) array[i];
				sb.append(TAB);
				sb.append(key).append("=");
				val = hm.get(key);
				sb.append("\"");
				if (val != null)
					sb.append(val);
				sb.append("\"");
			}
		}

		return sb.toString();

	}

	public int getCountOfChildren() {
		if (childrenList == null) {
			return 0;
		}
		return childrenList.size();
	}

	public ElementVO getChild(int i) {
		// An index at or past the end returns null instead of throwing.
		if (childrenList == null || childrenList.size() <= i) {
			return null;
		}
		return childrenList.get(i);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Map<String, List<String>> getHttpResponseHeaders() {
		return httpResponseHeaders;
	}

	public void setHttpResponseHeaders(
			Map<String, List<String>> httpResponseHeaders) {
		this.httpResponseHeaders = httpResponseHeaders;
	}

	/**
	 * Returns the live map, so changes made through it alter this element's rendered attributes.
	 */
	public HashMap getAttributes() {
		return attributes;
	}

	public void addAttributes(String key, String value) {
		try {
			this.attributes.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAttributeByName(String key) {

		return (String) attributes.get(key);
	}

	
}
