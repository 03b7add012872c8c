/*
 * Prints the start screen as text instead of asserting anything. It starts the stub server, builds
 * MainActivityWithSidePanel in Robolectric and waits until the side panel list has an adapter. It
 * then prints the toolbar title, the side panel rows and the visible text of the open section. The
 * server is stopped in the finally block, so a timeout or failure still stops it. print and texts
 * walk the view tree, so only views that are laid out and visible appear in the output.
 */
package com.torritra;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the stub server, then the start screen in Robolectric, printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            MainActivityWithSidePanel activity = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
            RecyclerView drawerList = activity.findViewById(R.id.drawerList);
            TestSupport.await(() -> drawerList.getAdapter() != null);
            // The condition is true at once, so this only idles the main looper one more time,
            // letting tasks queued by the first answers run before anything is printed.
            TestSupport.await(() -> true);
            System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
            System.out.println("Side panel:");
            print(TestSupport.layout(drawerList), "  ");
            System.out.println("Open section:");
            View body = activity.findViewById(R.id.container_body);
            // The body gets the same 1080 by 1920 layout as the side panel, so any lists inside it
            // create their rows before print walks it.
            body.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            body.layout(0, 0, 1080, 1920);
            print(body, "  ");
        } finally {
            server.stop();
        }
    }

    /** Prints the shown text of every row of each list under view. */
    private static void print(View view, String indent) {
        // A list prints one line per child view, so only the rows its layout created appear, not
        // every adapter item; hidden groups, and views that sit outside any list, print nothing.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++)
                System.out.println(indent + "- " + texts(list.getChildAt(i)).trim());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /**
     * Collects the text of visible TextViews depth first, each followed by a space, and skips a
     * hidden view together with all its children; a row showing "Schedule" and "3" gives "Schedule
     * 3 ", which print trims.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText() + " ";
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
        return builder.toString();
    }
}
