/*
 * Abstract base for components that each build their own View from a context, inflater and parent.
 */
package com.ralleria.paramountchannel_android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ComponentScrollable {

    abstract public View getView(Context context, LayoutInflater inflater, final ViewGroup parent);


}
