/*
 * Shows the photos of one gallery in a swipeable pager and lets a presenter decide what to
 * display. newInstance stores a start index and a single Gallery in the arguments, and copies that
 * gallery's title and description into static fields. onViewCreated passes the arguments to the
 * presenter, which calls back initGalleryDetailView, showCurrentItem, setToolbarTitle and
 * hideWizardWithDelay. Page selections go back to the presenter. The adapter builds each page from
 * the presenter's photo at that index plus the static title and description.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page.GalleryDetailPageFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.main.MainView;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.io.Serializable;
import java.util.List;

public class GalleryDetailFragment extends BaseFragment implements GalleryDetailView, ViewPager.OnPageChangeListener {

    private static final String ARG_CURRENT_ITEM = "arg_current_item";
    private static final String ARG_GALLERY_INFO = "arg_gallery_info";

    @Bind(R.id.wrapper_news_detail_wizard) ViewGroup mWrapperWizard;

    @Bind(R.id.viewpager_news_detail) ViewPager mViewPagerGallery;

    private GalleryDetailPresenter mPresenter = new GalleryDetailPresenterImpl(this);

    /**
     * These are static, so every instance shares them and the most recent newInstance call decides
     * what all pages show.
     */
    private static String desc;
    private static String title;

    static {
        desc = "";
        title = "";
    }

    public static GalleryDetailFragment newInstance(int currentItem, Serializable items) {
        // A negative index becomes 0, for example -3 becomes 0. In the list branch that index must
        // still be below the list size.
        currentItem = currentItem < 0 ? 0 : currentItem;

        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_ITEM, currentItem);

        if (items instanceof Gallery) {
            args.putSerializable(ARG_GALLERY_INFO, items);
            desc = ((Gallery) items).getDescription();
            title = ((Gallery) items).getTitle();
        }
        else {
            // When items is not a Gallery it is treated as a List of Gallery. For example, a list
            // of 5 galleries with currentItem 2 stores only the third gallery, while
            // ARG_CURRENT_ITEM still holds 2.
            args.putSerializable(ARG_GALLERY_INFO, (Serializable) ((List) items).get(currentItem));
            desc = ((Gallery) ((List) items).get(currentItem)).getDescription();
            title = ((Gallery) ((List) items).get(currentItem)).getTitle();
        }

        GalleryDetailFragment fragment = new GalleryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on arguments set by newInstance. A fragment built any other way has no
        // bundle to read.
        mPresenter.onViewCreated(getArguments().getInt(ARG_CURRENT_ITEM), getArguments().getSerializable(ARG_GALLERY_INFO));
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Every selected position is reported to the presenter, which tracks the gallery and shows a
     * banner with that photo's caption.
     */
    @Override public void onPageSelected(int position) {
        mPresenter.onPageChange(position);
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void initGalleryDetailView() {
        mViewPagerGallery.addOnPageChangeListener(this);
        mViewPagerGallery.setAdapter(new GalleryPagerAdapter(getChildFragmentManager()));
        // Posting twice defers the call by two turns of the main thread's message queue. Calling
        // onPageSelected(0) by hand gives the first photo the same tracking and banner that a
        // swiped-to page gets.
        mViewPagerGallery.post(() -> mViewPagerGallery.post(() -> onPageSelected(0)));
    }

    @Override
    public void showCurrentItem(int currentItem) {
        mViewPagerGallery.setCurrentItem(currentItem);
    }

    @Override
    public void setToolbarTitle(String result) {
        if (getActivity() instanceof MainView) {
            // The toolbar update is posted, so it runs after the current callback returns rather
            // than during it.
            new Handler().post(() ->((MainContainerActivity) getActivity()).setToolbarCategory(result));
        }
    }

    @Override
    public void hideWizardWithDelay() {
        // The wizard is shown at once, waits 1000 ms, then fades from alpha 1 to 0 over 200 ms on
        // an accelerating curve.
        mWrapperWizard.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            Animation disappear = new AlphaAnimation(1, 0);
            disappear.setInterpolator(new AccelerateInterpolator());
            disappear.setDuration(200);
            disappear.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An alpha animation does not change the view's real visibility, so the wizard
                    // would reappear after the fade unless it is set to GONE here.
                    mWrapperWizard.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mWrapperWizard.startAnimation(disappear);
        }, 1000);
    }

    /**
     * FragmentPagerAdapter keeps the pages it creates in the child fragment manager, so getItem
     * runs only the first time a position is needed.
     */
    private class GalleryPagerAdapter extends FragmentPagerAdapter {
        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the photo at its position, with the gallery link already attached by
            // the presenter, the shared title and description, its index, the total count and a
            // fixed false flag.
            return GalleryDetailPageFragment.newInstance(mPresenter.getPhotoDetail(position),
                    title,desc,
                    position,
                    getCount(),
                    false);
        }

        @Override
        public int getCount() {
            // The count comes from the presenter's photo list, so the presenter's onViewCreated
            // must have run before the pager asks for it.
            return mPresenter.getPhotoNumber();
        }
    }
}
