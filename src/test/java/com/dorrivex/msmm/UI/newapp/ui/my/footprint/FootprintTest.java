/*
 * Checks the recently viewed goods, which are read from the local database rather than the
 * backend. The test seeds three goods and sees the count on the 我的 tab. It then opens one, deletes
 * two in edit mode and confirms that the database keeps only the third. With nothing seeded, the
 * page shows its empty view and refuses to delete.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.footprint;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.DB.FootprintListServcie;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.14: the goods seen lately, kept in the local database; remove some. */
public class FootprintTest extends MyAreaTest {

    /**
     * Builds a goods detail bean from JSON through Gson, filling only id, name, price, top flag
     * and picture under goods.
     */
    private static GoodDetailsBean_New seen(String gid, String name) {
        return new Gson().fromJson("{\"goods\":{\"gid\":\"" + gid + "\",\"name\":\"" + name
                + "\",\"discount_price\":68.0,\"is_top\":true,\"main_picture\":\"http://images.example/g.jpg\"}}", GoodDetailsBean_New.class);
    }

    @Test
    public void footprintsAreListedOpenedAndRemoved() throws Exception {
        FootprintListServcie db = new FootprintListServcie(RuntimeEnvironment.getApplication());
        List<GoodDetailsBean_New> goods = new ArrayList<>();
        goods.add(seen("1001", "花豆修护洗发水 500ml"));
        goods.add(seen("1002", "花豆染膏 自然黑"));
        goods.add(seen("1003", "花豆护发精油"));
        db.saveList(goods);
        MainActivity_newi main = myTab();
        // The 我的 tab shows how many footprints the database holds.
        assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.tv_footprints)).getText().toString());

        click(main, R.id.ll_footprint);
        MyFootprintActivity page = (MyFootprintActivity) follow(main);
        ListView list = page.findViewById(R.id.listview);
        // This list has no header or footer, so the adapter count equals the three seeded goods.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(row(list, 2)).contains("花豆护发精油"));
        row(list, 1).findViewById(R.id.ll_2).performClick();
        Intent open = next(page);
        assertEquals(OrderGoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1002", open.getStringExtra("gid"));

        click(page, R.id.tv_titlebar_menu_right);  // 编辑
        row(list, 2).findViewById(R.id.check_box).performClick();
        row(list, 0).findViewById(R.id.check_box).performClick();
        // Deleting drops the ticked rows 0 and 2 from the list at once, leaving 1002 as the only
        // row.
        click(page, R.id.tv_del);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("花豆染膏 自然黑"));
        click(page, R.id.tv_titlebar_menu_right);  // 完成: kept
        // After 完成 the database holds just the one remaining goods, 1002.
        assertEquals(1, db.getObject().size());
        assertEquals("1002", db.getObject().get(0).goods.gid);
    }

    @Test
    public void nothingToRemove() throws Exception {
        MyFootprintActivity page = open(MyFootprintActivity.class, new Intent());
        // With no footprints stored, the empty view is visible.
        assertTrue(page.findViewById(R.id.tv_null).isShown());
        clickExpecting(page, R.id.tv_del, "没有数据可以删除");
    }
}
