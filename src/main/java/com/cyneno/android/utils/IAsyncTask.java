/*
 * Lifecycle callbacks for a background job, each told by an Integer id which caller it serves;
 * only doInBackground declares a checked exception.
 */
package com.cyneno.android.utils;

public interface IAsyncTask {
	public void onPreExecute(Integer caller);
	
	public void onProgressUpdate(Integer caller);
	
	public void onPostExecute(Integer caller);
	
	public void onException(Exception e, Integer caller);
	
	public String getMsg(Integer caller);
	
	public void doInBackground(Integer caller) throws Exception;
}
