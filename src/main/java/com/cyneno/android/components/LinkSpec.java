/*
 * Package-private holder of a URL with start and end int positions, with no behavior.
 */
package com.cyneno.android.components;

class LinkSpec {
	 int start;
     int end;
     String url;
}
