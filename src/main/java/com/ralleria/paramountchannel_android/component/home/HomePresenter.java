/*
 * Events the home screen reports to its presenter: carousel page changes and clicks, block clicks,
 * and resume, pause and stop.
 */
package com.ralleria.paramountchannel_android.component.home;

import com.ralleria.paramountchannel_android.base.BasePresenter;

public interface HomePresenter extends BasePresenter {

    void onCarruselElementShowed(int number);

    void onCarruselItemClicked();

    void onHomeResumed();

    void onHomePaused();

    void onHomeStopped();

    void onBlockClicked(int position);
}
