/*
 * Single-method callback that receives the index of a newly selected option.
 */
package com.ralleria.paramountchannel_android.listeners;

public interface OnClickOpcionesDetalleListener {

    void changeSelected(int position);

}
