/*
 * Adapts an IAsyncTask callback object to Android's AsyncTask, forwarding each lifecycle hook with
 * taskId so one implementer can tell several tasks apart. execute passes the callback in as a
 * parameter. doInBackground returns either the callback or the exception it caught, and
 * onPostExecute routes the result to onPostExecute or onException. A progress dialog is started
 * before the work when required and stopped afterwards.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs the work of an IAsyncTask in the background, showing a progress
 * dialog while it runs if requested.
 * 
 * ---------------------------- Usage -------------------------------- 
 * 1- Your activity (or another object) must implement "IAsyncTask" interface 
 * 2- It must implement all it's methods 
 * 3- create AsynchronousTask instance 
 * 4- execute AsynchronousTask instance by calling "execute" method 
 */

public final class AsynchronousTask extends
		AsyncTask<Object, Object, Object> {

	private IAsyncTask callingObject = null;

	private Activity callingActivity = null;

	/**
	 * Defaults to true; a null constructor argument keeps the default, so the field never holds
	 * null when unboxed in onPreExecute.
	 */
	private Boolean isProgressDialogRequired = Boolean.TRUE;

	private Integer taskId;

	public AsynchronousTask(Object activity, Integer taskId) {
		init(activity, taskId, null);
	}
	
	public AsynchronousTask(Object activity, Integer taskId,
			Boolean progressDialogRequired) {
		init(activity, taskId, progressDialogRequired);
	}

	public AsynchronousTask(Object activity, IAsyncTask iAsyncTask,
			Integer taskId) {
		init(activity, iAsyncTask, taskId, null);
	}
	
	public AsynchronousTask(Object activity, IAsyncTask iAsyncTask,
			Integer taskId, Boolean progressDialogRequired) {
		init(activity, iAsyncTask, taskId, progressDialogRequired);
	}

	private void init(Object activity, Integer taskId,
			Boolean progressDialogRequired) {

		// The object must be both an IAsyncTask and an Activity, otherwise these casts throw
		// ClassCastException.
		this.callingObject = (IAsyncTask) activity;
		this.callingActivity = (Activity) activity;
		this.taskId = taskId;
		if (progressDialogRequired != null)
			this.isProgressDialogRequired = progressDialogRequired;
	}

	private void init(Object activity, IAsyncTask iAsyncTask, Integer taskId,
			Boolean progressDialogRequired) {

		this.callingObject = iAsyncTask;
		this.callingActivity = (Activity) activity;
		this.taskId = taskId;
		if (progressDialogRequired != null)
			this.isProgressDialogRequired = progressDialogRequired;
	}

	public void execute(){
		// The callback is passed three times, but doInBackground reads only the first parameter.
		super.execute(callingObject, callingObject, callingObject);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();

		if (isProgressDialogRequired)
			ProgressDialogHandler.startProgressDialog(callingActivity,
					callingObject.getMsg(taskId));

		callingObject.onPreExecute(taskId);

	}
	
	protected Object doInBackground(Object... params) {
		try{
			((IAsyncTask) params[0]).doInBackground(taskId);
		}catch(Exception e){
			e.printStackTrace();
			// Returning the exception instead of throwing carries it to onPostExecute on the UI
			// thread, where it is routed to onException.
			return e;
		}
		return params[0];
	}

	protected void onProgressUpdate(final Object... params) {
		((IAsyncTask) params[0]).onProgressUpdate(taskId);
	}

	protected void onPostExecute(final Object obj) {

		if( isExceptionObject(obj) ){
			final Exception e = (Exception) obj;
			callingObject.onException(e, taskId);
		}else{
			((IAsyncTask) obj).onPostExecute(taskId);
		}
		
		// Runs even when no dialog was started, after the callback has run.
		ProgressDialogHandler.stopProgressDialog();

	}

	private boolean isExceptionObject(Object obj) {
		boolean isException = false;
		if (obj != null) {
			if (obj instanceof Exception) {
				isException = true;
			}
		}
		return isException;
	}

}
