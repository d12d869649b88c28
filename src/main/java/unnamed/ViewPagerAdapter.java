/*
 * Pager adapter over a fixed list of views: instantiateItem adds the page's view to the container
 * and returns that view as the page key, destroyItem removes it again, and isViewFromObject
 * matches by identity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PageAdapter {
	private final List<View> pages;
	
	public ViewPagerAdapter(List<View> pages){
		this.pages = pages;
	}

	@Override
	public final int getCount(){
		return pages.size();
	}

	@Override
	public final CharSequence getPageTitle(int position){
		// The title is the view's tag as text, so an untagged view gives "null".
		return String.valueOf(pages.get(position).getTag());
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position){
		View v = pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object v){
		// Removes the view by position from the list, ignoring the passed object.
		container.removeView(pages.get(position));
	}

	@Override
	public final boolean isViewFromObject(View v, Object obj){
		return v == obj;
	}
}
