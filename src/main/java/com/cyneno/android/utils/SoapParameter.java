/*
 * Holds one named parameter and an ordered list of child parameters, forming a tree that the REST
 * request builder writes as nested XML elements; the children are used only when the value is
 * null.
 */
package com.cyneno.android.utils;

import java.util.ArrayList;

public class SoapParameter {

	private String paramKey = null;
	private Object paramValue = null;
	private ArrayList<SoapParameter> childSoapParameters = null;

	public SoapParameter(String pParamKey, Object pParamValue) {
		super();
		// The child list is created here, so the count and the list getters never see null.
		childSoapParameters = new ArrayList<SoapParameter>();
		paramKey = pParamKey;
		paramValue = pParamValue;
	}

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public Object getParamValue() {
		return paramValue;
	}

	public void setParamValue(Object paramValue) {
		this.paramValue = paramValue;
	}

	public int getCountOfChildSoapParameters() {
		return childSoapParameters.size();
	}

	/**
	 * Returns null instead of throwing when the index is outside 0 to size-1; for example index 2
	 * of a two-child list gives null.
	 */
	public SoapParameter getChildSoapParameters(int index) {
		SoapParameter retChildSoapParameter = null;
		if (index > -1 && index < childSoapParameters.size()) {
			retChildSoapParameter = childSoapParameters.get(index);
		}
		return retChildSoapParameter;
	}

	/**
	 * Returns the list itself, so changes to it change this parameter.
	 */
	public ArrayList<SoapParameter> getChildSoapParameters() {
		return childSoapParameters;
	}

	public void addChildSoapParameter(SoapParameter childSoapParameter) {
		this.childSoapParameters.add(childSoapParameter);
	}

}
