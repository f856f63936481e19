/*
 * Lets the presenter update the alerts title, list and row spinners, and report removed alerts.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import java.util.List;

public interface AlertsView {

    void setAlertsNumber(int alertsNumber);

    void setAlertsList(List<String> items);

    void updateList();

    void showProgress(int id);

    void hideProgress(int id);

    void onAlertRemovedCallback(String id);

}
