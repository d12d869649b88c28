/*
 * Hands the list's views to a ViewPager as its pages, adding each to the container when shown and
 * removing it when destroyed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of views; a page's title is the view's tag.
 */
public final class ViewListPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so the identity check matches
        // each page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same view instance is reused, so it must leave the container before it can be added
        // again.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Object tag = views.get(position).getTag();
        // A view without a tag gives no title.
        return tag == null ? null : tag.toString();
    }
}
