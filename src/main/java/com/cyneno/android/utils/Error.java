/*
 * Mutable value holder pairing an error title id and a message id with the exception behind them;
 * any of the three may be null, and each can be replaced through its setter.
 */
package com.cyneno.android.utils;

public class Error{
	
	Integer errorTitleId = null;
	Integer errorMsgId = null;
	Exception exception = null;
	
	public Error(Integer errorTitleId, Integer errorMsgId, Exception exception) {
		this.errorTitleId = errorTitleId;
		this.errorMsgId = errorMsgId;
		this.exception  = exception;
	}
	
	public Integer getErrorTitleId() {
		return errorTitleId;
	}

	public void setErrorTitleId(Integer errorTitleId) {
		this.errorTitleId = errorTitleId;
	}

	public Integer getErrorMsgId() {
		return errorMsgId;
	}

	public void setErrorMsgId(Integer errorMsgId) {
		this.errorMsgId = errorMsgId;
	}

	public Exception getException() {
		return exception;
	}
	public void setException(Exception exception) {
		this.exception = exception;
	}
	
	
	
}
