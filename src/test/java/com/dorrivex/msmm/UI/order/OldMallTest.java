package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

/** Opens the old wholesale mall as a logged-in member and finds list rows by their text. */
public abstract class OldMallTest extends AppTest {

    protected static OrderHomeActivity openMall() throws Exception {
        login("1024", 0);
        return open(OrderHomeActivity.class, new Intent());
    }

    /** Opens a tab of the mall and gives the view of the fragment that it shows. */
    protected static View tab(OrderHomeActivity mall, int radioId) throws Exception {
        click(mall, radioId);
        Fragment shown = shown(mall, R.id.layout_container);
        return shown.getView();
    }

    /** The row of a list (a direct child of the list) that shows the text, once the reply has filled it. */
    protected static View row(ViewGroup list, String text) throws Exception {
        try {
            return waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
                }
                return null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row shows " + text + " in " + texts((View) list.getParent()));
        }
    }
}
