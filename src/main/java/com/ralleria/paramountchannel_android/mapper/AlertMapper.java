/*
 * Turns one alert item from the server into an Alert model holding its content id and name; no
 * other fields of the item are copied.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.AlertItemResponse;
import com.ralleria.paramountchannel_android.model.Alert;

public class AlertMapper extends BaseMapper<AlertItemResponse, Alert> {

	@Override
	public Alert map(AlertItemResponse r) {
		Alert model = new Alert();
		model.setId(r.getIdContent() == null ? null : r.getIdContent());
		model.setName(r.getName());
		return model;
	}

}
