/*
 * Takes the alerts once the view is ready and handles delete clicks by row position.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import java.io.Serializable;

public interface AlertsPresenter {

    void onViewCreated(Serializable alerts);

    void onDeleteAlertButtonClick(int position);

}
