/*
 * Holds the one UserAdapter that getInstance returns, created when this class is first
 * initialized.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

class UserAdapterHolder {
	static UserAdapter instance = new UserAdapter();

	private UserAdapterHolder() {
	}
}
