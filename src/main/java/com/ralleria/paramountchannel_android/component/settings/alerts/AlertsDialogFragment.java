/*
 * Shows the user's alerts in a dialog with a count title and a list whose rows each have a delete
 * button. newInstance stores the alerts in the arguments, and onViewCreated passes them to the
 * presenter, which fills the title and list through the AlertsView methods. A delete click goes
 * from the adapter to the presenter, which toggles that row's spinner, refreshes the list and
 * count, and reports the removal to the host activity.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class AlertsDialogFragment extends DialogFragment implements AlertsView,
        AlertsRecyclerAdapter.OnItemClickListener {

    public static final String TAG = AlertsDialogFragment.class.getSimpleName();
    private static final String ARG_ALERTS = "arg_alerts";

    @Bind(R.id.wrapper_alerts_dialog_content)
    ViewGroup mWrapperContent;
    @Bind(R.id.txt_alerts_title)
    TextView textViewTitle;
    @Bind(R.id.recycler_view_alerts)
    RecyclerView recyclerViewAlerts;

    /**
     * Built with this fragment as its view, so each fragment instance, including one the system
     * recreates, gets a fresh presenter that reloads from the arguments.
     */
    private AlertsPresenter mPresenter = new AlertsPresenterImpl(this);

    /**
     * Use this factory rather than the constructor, because onViewCreated reads the alerts from
     * these arguments and fails on a fragment without them.
     */
    public static AlertsDialogFragment newInstance(Serializable alerts) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ALERTS, alerts);
        AlertsDialogFragment fragment = new AlertsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alerts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager and dividers must be in place before the presenter fills the list
        // through setAlertsList.
        initViews();
        mPresenter.onViewCreated(getArguments().getSerializable(ARG_ALERTS));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This works here because the fragment's view is not yet the dialog's content, and
        // requestFeature must come before content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width wraps the content and height is 80% of the display height from DeviceInfo, so
            // a 1920 px tall display gives 1536 px.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    (int) (DeviceInfo.getDisplaySize(getContext()).y * 0.8));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The count both picks the plural form of the title and fills its format argument, so the
     * title is rebuilt after each removal.
     */
    @Override
    public void setAlertsNumber(int alertsNumber) {
        // Set alerts number
        textViewTitle.setText(getResources().getQuantityString(R.plurals.alerts_title,
                alertsNumber, alertsNumber));
    }

    @Override
    public void setAlertsList(List<String> items) {
        // Set alerts list
        recyclerViewAlerts.setAdapter(new AlertsRecyclerAdapter(getContext(), items, this));
    }

    /**
     * Only valid after setAlertsList has set an adapter. The adapter holds the presenter's own
     * title list, so rows removed there disappear on this refresh.
     */
    @Override
    public void updateList() {
        // Update alerts list
        recyclerViewAlerts.getAdapter().notifyDataSetChanged();
    }

    /**
     * Row IDs equal adapter positions, so the position passed as id finds that row's holder. If
     * the row is off screen, no holder exists and nothing is shown.
     */
    @Override
    public void showProgress(int id) {
        AlertsRecyclerAdapter.ViewHolder vh = (AlertsRecyclerAdapter.ViewHolder)
                recyclerViewAlerts.findViewHolderForItemId(id);
        if (vh != null) vh.showProgress();
    }

    @Override
    public void hideProgress(int id) {
        AlertsRecyclerAdapter.ViewHolder vh = (AlertsRecyclerAdapter.ViewHolder)
                recyclerViewAlerts.findViewHolderForItemId(id);
        if (vh != null) vh.hideProgress();
    }

    /**
     * If the host activity does not implement AlertsCallback, the removal is not reported.
     */
    @Override
    public void onAlertRemovedCallback(String id) {
        if (getActivity() instanceof AlertsCallback) {
            ((AlertsCallback) getActivity()).onAlertUnsubscribed(id);
        }
    }

    @Override
    public void onDeleteAlertButtonClick(int position) {
        // Delete alert
        mPresenter.onDeleteAlertButtonClick(position);
    }

    /* Private methods */

    private void initViews() {
        // Recycler list
        recyclerViewAlerts.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewAlerts.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.grisTituloPeq))
                .sizeResId(R.dimen.divider_size)
                .build());
    }

}
