/*
 * Drives the whole app under Robolectric and prints, for each page, its title and then its rows,
 * or its empty-view message when it has none. MainActivityTest also uses show to bring a page up
 * and wait for its feed.
 */
package com.nornetec.pakistannewspaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android would and prints what a person sees on each page: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        // Sending the log to standard output also prints the tracker's hit and any feed warning.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            ListFragment fragment = show(activity, page);
            System.out.println("== " + pager.getAdapter().getPageTitle(page));
            ListAdapter rows = fragment.getListAdapter();
            for (int row = 0; row < rows.getCount(); row++) {
                System.out.println(rows.getItem(row));
            }
            if (rows.isEmpty()) {
                System.out.println(((TextView) fragment.getListView().getEmptyView()).getText());
            }
        }
    }

    /** Makes the page current and waits, ten seconds at most, until its rows or its message show. */
    static ListFragment show(MainActivity activity, int page) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        // The tag has the form FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>". An adapter that tags otherwise would give null here.
        ListFragment fragment = (ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        // 200 rounds of 50 ms make the ten-second cap. Each round idles the main looper so that a
        // finished task's onPostExecute can run. On timeout the fragment comes back with a null
        // adapter.
        for (int wait = 0; wait < 200 && fragment.getListAdapter() == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }
}
