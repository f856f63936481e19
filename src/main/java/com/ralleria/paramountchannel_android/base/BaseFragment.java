/*
 * Base fragment that implements BaseView by handing work to its host activity. At attach it keeps
 * the host as an OnDataLoadListener and as an OnAdsListener when the host implements them.
 * Progress calls then go to the first, and the banner's load, pause, resume and destroy follow the
 * fragment's own lifecycle through the second. Toast messages are wrapped in try blocks so a
 * fragment that is no longer attached does not crash.
 */
package com.ralleria.paramountchannel_android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralleria.paramountchannel_android.R;

/**
 * Base fragment class
 */
public class BaseFragment extends Fragment implements BaseView {
    /**
     * Both listeners stay null unless the host implements them, and every call through them checks
     * for null first.
     */
    private OnDataLoadListener mListener;
    private OnAdsListener mAdsListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each check is independent, so one host may serve as both listeners.
        if (context instanceof OnDataLoadListener) {
            mListener = (OnDataLoadListener) context;
        }
        if (context instanceof OnAdsListener) {
            mAdsListener = (OnAdsListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard when the view goes away, so it does not stay open over whatever
        // screen comes next.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused and resumed along with the fragment, so it does not run while the
        // fragment is hidden.
        if (mAdsListener != null) {
            mAdsListener.pauseBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdsListener != null) {
            mAdsListener.resumeBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called in onDestroy rather than onDestroyView, so the banner is released only when the
        // fragment itself ends.
        if (mAdsListener != null) {
            mAdsListener.destroyBanner();
        }
    }

    @Override
    public void showProgress() {
        if (mListener != null) {
            mListener.onLoadStart();
        }
    }

    @Override
    public void hideProgress() {
        if (mListener != null) {
            mListener.onLoadEnd();
        }
    }

    @Override
    public void showContent(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(int id) {
        // getString throws IllegalStateException when the fragment is not attached, and the catch
        // turns that into a logged stack trace with no toast.
        try {
            //Context can be null on Fragment on certain devices
            Toast.makeText(getActivity(), getString(id), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(Bundle bundle) {
        try {
            //Context can be null on Fragment on certain devices
            String message = bundle.getString("err_message",
                    getString(R.string.temporal_error_message));
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String text) {
        try {
            //Context can be null on Fragment on certain devices
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessageWithKey(String key, Bundle bundle) {
        try {
            // Code to avoid NPE
            String message = bundle.get(key).toString();
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBanner(String view, String section) {
        // Hosts that do not implement OnAdsListener get no banner, with no error.
        if (mAdsListener != null) {
            mAdsListener.loadBanner(view, section);
        }
    }

    @Override
    public void hideKeyboard() {
        // getCurrentFocus can be null when no view has focus, and then there is no window token to
        // pass.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    //Interfaces

    public interface OnDataLoadListener {
        /**
         * Paired calls that show and hide the host's progress indicator.
         */
        void onLoadStart();

        void onLoadEnd();
    }

    public interface OnAdsListener {
        /**
         * The two String arguments are passed through from showBanner unchanged.
         */
        void loadBanner(String view, String section);

        void resumeBanner();

        void pauseBanner();

        void destroyBanner();
    }
}
