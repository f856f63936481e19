/*
 * Callback taking a call's main result plus optional extra values.
 */
package com.ralleria.paramountchannel_android.networking;

public abstract class MyHandlerClass<T> {
	public abstract void onSuccess(T variable, Object ... args) throws Exception;
}
