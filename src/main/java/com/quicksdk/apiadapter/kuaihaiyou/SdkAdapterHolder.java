/*
 * Holds the one SdkAdapter that getInstance returns, created when this class is first initialized.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

class SdkAdapterHolder {
	static SdkAdapter instance = new SdkAdapter();

	private SdkAdapterHolder() {
	}
}
