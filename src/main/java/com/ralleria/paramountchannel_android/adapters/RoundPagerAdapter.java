package com.ralleria.paramountchannel_android.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.common.ComponentScrollable;

/**
 * Pager whose pages go round without end: page n shows paginas[n % paginas.length], so the pager
 * can start in the middle (e.g. at paginas.length * 20) and be moved on page by page for ever.
 */
public class RoundPagerAdapter<E extends ComponentScrollable> extends PagerAdapter {

	private FragmentActivity activity;
	private E[] paginas;

	public RoundPagerAdapter(FragmentActivity activity, E[] paginas) {
		this.activity = activity;
		this.paginas = paginas;
	}

	@Override
	public int getCount() {
		// An empty array reports no pages, so position % paginas.length is never computed with a
		// zero divisor.
		return paginas.length == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 pages, position 61 shows paginas[1]. Each call builds a new view from the page.
		View v = paginas[position % paginas.length].getView(activity, LayoutInflater.from(activity), container);
		((ViewPager) container).addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view itself is the page's key, as instantiateItem returns it.
		return view.equals(object);
	}
}
