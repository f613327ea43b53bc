/*
 * Tests how news reads are counted. read() opens the first article in the news fragment, waits and
 * closes it. With interval 1, a read shorter than a second is not reported and a longer one is. A
 * repeat of the same article is reported again but leaves the count unchanged. Reads started from
 * the home page's news entry are never reported as timed reads.
 */
package com.lorneria.bxx;

import android.view.ViewGroup;

import com.lorneria.bxx.view.MainActivity;
import com.lorneria.bxx.view.activity.CsjNewsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewsTest extends AppTest {
    private static CsjNewsActivity open(MainActivity main, int... entries) {
        for (int entry : entries) {
            click(main.findViewById(entry));
        }
        return start(CsjNewsActivity.class, next());
    }

    /** Opens the first article, waits, and closes it. */
    private static void read(CsjNewsActivity activity, long millis) throws InterruptedException {
        ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.news_frame).getView();
        click(list.getChildAt(0));
        Thread.sleep(millis);
        click(list.getChildAt(0));
    }

    @Test
    public void readsAsLongAsTheIntervalAreCountedOnce() throws Exception {
        login("13800000003");
        // The interval is set before the page opens because the tip text shows it.
        backend.interval = 1;
        CsjNewsActivity activity = open(main(), R.id.tab_2, R.id.task_news);
        assertEquals("(小提示：每篇文章至少阅读1秒)", text(activity, R.id.pro_tip_text));
        assertEquals("看5篇可完成任务，已看0篇，加油！", text(activity, R.id.pro_rw_text));
        read(activity, 0);
        assertFalse(requested("isfirstopen=0"));
        read(activity, 1100);
        assertEquals("看5篇可完成任务，已看1篇，加油！", text(activity, R.id.pro_rw_text));
        read(activity, 1100);
        // The repeated article is reported with its fid, yet the count below stays at 1.
        assertTrue(requested("isfirstopen=0&fid=7001"));
        assertEquals("看5篇可完成任务，已看1篇，加油！", text(activity, R.id.pro_rw_text));
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readsFromTheHomePageAreNotTimed() throws Exception {
        backend.interval = 0;
        read(open(main(), R.id.news), 0);
        assertFalse(requested("isfirstopen=0"));
    }
}
