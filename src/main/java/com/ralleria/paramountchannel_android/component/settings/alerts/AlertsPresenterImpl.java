package com.ralleria.paramountchannel_android.component.settings.alerts;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps mAlerts and mAlertTitles index-aligned; both lists are removed from at the same position.
 */
public class AlertsPresenterImpl implements AlertsPresenter {

    private AlertsView mView;
    private List<String> mAlertTitles;
    private List<Alert> mAlerts;

    public AlertsPresenterImpl(AlertsView view) {
        mView = view;
    }

    @Override
    public void onViewCreated(Serializable alerts) {
        //noinspection unchecked
        mAlerts = (List<Alert>) alerts;
        loadAlerts(mAlerts);
    }

    @Override
    public void onDeleteAlertButtonClick(int position) {
        final Alert alert = mAlerts.get(position);
        // The position is captured at click time: that row shows the progress until it is hidden
        // there again. The alert's current index is looked up again on success, since another
        // removal may have shifted it.
        final int id = position;
        // Delete alert
        mView.showProgress(position);
        new AlertsUseCase().unsubscribeAlert(alert, new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                mView.hideProgress(id);
                // The titles list is the adapter's own list, so removing here changes what the
                // adapter shows before updateList refreshes it.
                int index = mAlerts.indexOf(alert);
                if (index < 0) {
                    return;
                }
                mAlerts.remove(index);
                mAlertTitles.remove(index);
                mView.onAlertRemovedCallback(alert.getId());
                mView.updateList();
                mView.setAlertsNumber(mAlerts.size());
            }

            @Override
            public void onError(Bundle errorBundle) {
                // Refreshes rows so the progress spinner goes away and the delete button comes
                // back.
                mView.updateList();
            }
        });
    }

    private void loadAlerts(List<Alert> alerts) {
        // Alerts number
        mView.setAlertsNumber(alerts.size());
        // Alerts list
        List<String> titles = new ArrayList<>();
        for (Alert a : alerts) {
            titles.add(a.getName());
        }
        // Stored so successful deletes can remove from the same list the adapter renders.
        this.mAlertTitles = titles;
        mView.setAlertsList(titles);
    }

}
