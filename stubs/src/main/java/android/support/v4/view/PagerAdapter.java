// Stand-in for android.support.v4.view.PagerAdapter (support-v4): the page source of a pager,
// which makes and drops page views by position.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }
}
