/*
 * Checks two list pieces of the box view. BoxDialogAdapter builds a horizontal or vertical item
 * layout depending on the type string it is given, and it reports an endless item count.
 * CustomRecyclerView answers a finger lift by scrolling to the last position after a delay. The
 * scroll test swaps in a layout manager that records each requested position in place of
 * scrolling, then moves the main looper clock to check when the scroll fires.
 */
package com.dalnezo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnezo.component.adapter.BoxDialogAdapter;
import com.dalnezo.component.view.CustomRecyclerView;
import com.dalnezo.start.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoxControlsTest {

    @Test
    public void adapterMakesItemViewsFromBothLayoutsEndlessly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        BoxDialogAdapter banner = new BoxDialogAdapter(activity, "banner");
        BoxDialogAdapter views = new BoxDialogAdapter(activity, "views");
        // Integer.MAX_VALUE as the count makes the list effectively endless.
        assertEquals(Integer.MAX_VALUE, banner.getItemCount());
        // The view type argument is 0 for both adapters, so the layout depends only on the type
        // string given to the constructor.
        LinearLayout bannerItem = (LinearLayout) banner.onCreateViewHolder(parent, 0).itemView;
        LinearLayout viewsItem = (LinearLayout) views.onCreateViewHolder(parent, 0).itemView;
        assertEquals(LinearLayout.HORIZONTAL, bannerItem.getOrientation());
        assertEquals(LinearLayout.VERTICAL, viewsItem.getOrientation());
        assertEquals("下载", ((TextView) viewsItem.findViewById(R.id.com_box_adapter_down_btn)).getText());
        assertTrue(bannerItem.findViewById(R.id.com_box_adapter_icon) != null);
    }

    @Test
    public void liftScrollsToEndAfterHalfSecondIgnoringQuickLifts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> scrolls = new ArrayList<>();
        CustomRecyclerView list = new CustomRecyclerView(activity);
        // Overriding smoothScrollToPosition records the target position and starts no real scroll,
        // so the test can count the requests.
        list.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                scrolls.add(position);
            }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
        // Two lifts in a row are sent.
        list.onTouchEvent(up);
        list.onTouchEvent(up);
        // After 499 ms of simulated time, nothing has been requested yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, scrolls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Exactly one scroll is requested, to position Integer.MAX_VALUE, so the repeated lift did
        // not add a second one.
        assertEquals("[" + Integer.MAX_VALUE + "]", scrolls.toString());
        // The list does not intercept the lift event.
        assertEquals(false, list.onInterceptTouchEvent(up));
    }
}
