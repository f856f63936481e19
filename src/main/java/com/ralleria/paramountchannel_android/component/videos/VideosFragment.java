/*
 * Shows the videos of one category in a list, with a category spinner placed in the toolbar's
 * options menu. The fragment creates its presenter in the constructor and passes user events to
 * it. View creation starts loading, with an optional category taken from the arguments. Spinner
 * selections and row taps also go to the presenter. The presenter answers through the VideosView
 * methods: it fills and selects the spinner and installs a new list adapter. Opening a video
 * pushes the viewer's class name onto BaseActivity's shared section stack and starts the viewer
 * for a result, which is passed on to the host activity.
 */
package com.ralleria.paramountchannel_android.component.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.main.MainView;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;

import java.util.List;

public class VideosFragment extends BaseListFragment implements VideosView, AdapterView.OnItemSelectedListener {

    /**
     * Set only when the inflated layout root is itself a RecyclerView.
     */
    private RecyclerView mRecyclerView;
    /**
     * Created in onCreateOptionsMenu, so it can still be null when presenter callbacks arrive;
     * setCategories and setCategorySelected skip it in that case.
     */
    private AppCompatSpinner mSpinnerCategories;

    private VideosPresenter mPresenter;
    private String TAG = VideosFragment.class.getSimpleName();

    public static VideosFragment newInstance() {
        return new VideosFragment();
    }

    public VideosFragment() {
        // The presenter is bound to this view as soon as the fragment is constructed, before any
        // lifecycle callback runs.
        mPresenter = new VideosPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the category spinner is
        // never created.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Category category = null;
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        // A category passed under Constants.VIDEOS_CATEGORY decides which spinner entry is
        // selected once the categories load; without one, the presenter's no-argument onCreate
        // picks its default.
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(Constants.VIDEOS_CATEGORY);
        }

        if (category == null) {
            mPresenter.onCreate();
        } else {
            mPresenter.onCreate(category);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_videos_menu, menu);
        MenuItem item = menu.findItem(R.id.spinner_video_categories);
        // The spinner is sized to half the display width, e.g. 540 px on a screen 1080 px wide.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceInfo.getDisplaySize(getContext()).x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast works only if the menu item's action view is an AppCompatSpinner.
        mSpinnerCategories = (AppCompatSpinner) MenuItemCompat.getActionView(item);
        mSpinnerCategories.setLayoutParams(params);
        mSpinnerCategories.setPopupBackgroundResource(R.color.white);
        // Selections come back to onItemSelected, including those made by setSelection; the
        // presenter ignores a position equal to its current index, so those calls do not trigger a
        // reload.
        mSpinnerCategories.setOnItemSelectedListener(this);
        mSpinnerCategories.setBackgroundResource(R.drawable.spinner_select_info_triangle);
        mSpinnerCategories.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.category_spinner_padding_right), 0);
        mSpinnerCategories.setGravity(Gravity.RIGHT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A row reports only its adapter position; the presenter maps that position to a video in the
     * list it stored.
     */
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    /**
     * Does nothing; the toolbar text is set through setToolbarTitle instead.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setToolbarTitle(String title) {
        if (getActivity() instanceof MainView) {
            // The update is posted to run after the current work, and the activity is fetched
            // again inside because the fragment may have been detached by then.
            new Handler().post(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    ((MainContainerActivity) activity).setToolbarCategory(title);
                }
            });

        }
    }

    @Override
    public void setCategories(List<String> items) {
        // Titles use a toolbar row layout when closed and a separate layout in the drop-down.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_toolbar, items);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown_toolbar);
        if (mSpinnerCategories != null) {
            mSpinnerCategories.setAdapter(spinnerArrayAdapter);
        }
    }

    @Override
    public void setCategorySelected(int pos) {
        if (mSpinnerCategories != null) {
            mSpinnerCategories.setSelection(pos);
        }
    }

    @Override
    public void setVideos(List<Video> videoList, String videosCategory) {
        // Each load replaces the adapter with a new one; videosCategory is passed through, and a
        // value of "videos" makes the adapter show genre labels.
        mRecyclerView.setAdapter(new VideosRecyclerViewAdapter(videoList, onItemListener, videosCategory));
    }

    @Override
    public void showVideo(Video video) {
        Intent intent = new Intent(getActivity(), VideoViewerActivity.class);
        Bundle bundle = new Bundle();
        // The video travels as a Serializable extra under the key "arg_video".
        bundle.putSerializable("arg_video", video);
        intent.putExtras(bundle);

        BaseActivity activity = (BaseActivity) getActivity();
        // Records the viewer on the shared section stack before it starts; the returned entry is
        // only logged.
        String section = BaseActivity.sections.push(VideoViewerActivity.class.getName());
        Log.d(TAG, "Actual section " + section);

        // Any result arrives in onActivityResult below.
        startActivityForResult(intent, 1);
    }

    /**
     * Every result goes to the host activity, which must be a MainContainerActivity for this cast
     * to succeed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError() {
        // Shown when a category returns no videos; the single button only dismisses the dialog.
        new AlertDialog.Builder(getContext(), R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(R.string.error_empty_response)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    dialog.dismiss();
                }).show();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the presenter's category list, because the spinner titles were
        // built from that list in the same order.
        mPresenter.onCategorySelected(position);
        mSpinnerCategories.clearFocus();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
