package com.ralleria.paramountchannel_android.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;

import java.util.Stack;

/**
 * Base activity class that must implement all the activities in the app
 */
public class BaseActivity extends AppCompatActivity implements BaseView, BaseFragment.OnDataLoadListener {
    private String TAG = "BaseActivity";
    private ProgressDialog mProgresDialog;
    /**
     * Shared by every activity, since it is static. It holds fragment class names, with the
     * current section on top.
     */
    public static Stack<String> sections = new Stack<>(); //To keep track of the sections opened

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog so it does not outlive the visible window.
        if (mProgresDialog != null)
            mProgresDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The video viewer never changes the section stack on back. Every other activity drops the
        // top entry, even when nothing else is popped.
        if (!sections.isEmpty() && !(this instanceof VideoViewerActivity)) {
            sections.pop();
        }

        // The back press is dropped if the fragment state was already saved, instead of crashing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to add a fragment from the parent's container
     *
     * @param containerId
     * @param fragment
     */
    protected void showFragment(int containerId, Fragment fragment) {
        //Granted that the container is a frame layout, get the Fragment manager
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, fragment);
        // Allowing state loss lets the call run after onSaveInstanceState, but this change can be
        // lost if the activity is recreated.
        ft.commitAllowingStateLoss();

        // Replaces the top entry instead of pushing, since no back stack entry is added here.
        if (!sections.isEmpty()) {
            sections.pop();
        }
        // The pushed value is the fragment's full class name.
        String section = sections.push(fragment.getClass().getName());
        Log.d(TAG, "Actual section " + section);
    }

    /**
     * Method to add a fragment from the parent's container. It keeps it on the backstack so when back button is pressed it is closed
     *
     * @param containerId
     * @param fragment
     */
    public void stackFragment(int containerId, Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The simple class name is the tag, so findFragmentByTag can locate the fragment.
        ft.replace(containerId, fragment, tag);
        // The back stack entry is named with the full class name, which matches the value pushed
        // onto sections.
        ft.addToBackStack(fragment.getClass().getName());
        ft.commitAllowingStateLoss();

        String section = sections.push(fragment.getClass().getName());
        Log.d(TAG, "Actual section " + section);
    }

    @Override
    public void showProgress() {
        onLoadStart();
    }

    @Override
    public void hideProgress() {
        onLoadEnd();
    }

    @Override
    public void showBanner(String section, String subject) {
        //No banners for activities
    }

    @Override
    public void hideKeyboard() {
        //Does nothing
    }

    @Override
    public void showContent(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(Bundle bundle) {
        // Falls back to the generic temporary error text when "err_message" is absent.
        String message = bundle.getString("err_message",
                getString(R.string.temporal_error_message));
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageWithKey(String key, Bundle bundle) {
        Object value = bundle.get(key);
        String message = value != null ? value.toString()
                : getString(R.string.temporal_error_message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadStart() {
        //Subclasses will override if needed
    }

    @Override
    public void onLoadEnd() {
        //Subclasses will override if needed
    }
}
