/*
 * Fills one recommendation row per RecommentListEntity, showing up to three course blocks from the
 * first three entries of its list. bindData, called by MyBaseAdapter with a holder for the row,
 * first hides the second and third blocks. It then fills block one and reveals blocks two and
 * three only as far as the list reaches. The row title comes from the first course. The more
 * button opens a listing screen through startTomore, chosen by the entity's url, and tapping a
 * course image calls startToDetails.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.LiveListActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoListActivity;
import com.dorrivex.msmm.entity.CourseListEntity;
import com.dorrivex.msmm.entity.RecommentListEntity;

public class RecommentListAdapter extends MyBaseAdapter<RecommentListEntity> {

    private Context context;

    public RecommentListAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, RecommentListEntity data, int position) {
        LinearLayout layout_2 = vh.$(R.id.layout_2);
        LinearLayout layout_3 = vh.$(R.id.layout_3);
        TextView tv_listName = vh.$(R.id.tv_listName);
        TextView tv_more = vh.$(R.id.tv_more);

        TextView tv_type1 = vh.$(R.id.tv_type1);
        TextView tv_type2 = vh.$(R.id.tv_type2);
        TextView tv_type3 = vh.$(R.id.tv_type3);


        TextView tv_title1 = vh.$(R.id.tv_title1);
        TextView tv_title2 = vh.$(R.id.tv_title2);
        TextView tv_title3 = vh.$(R.id.tv_title3);

        TextView tv_intro1 = vh.$(R.id.tv_intro1);
        TextView tv_intro2 = vh.$(R.id.tv_intro2);
        TextView tv_intro3 = vh.$(R.id.tv_intro3);

        TextView tv_cost1 = vh.$(R.id.tv_cost1);
        TextView tv_cost2 = vh.$(R.id.tv_cost2);
        TextView tv_cost3 = vh.$(R.id.tv_cost3);


        TextView tv_seenum1 = vh.$(R.id.tv_seenum1);
        TextView tv_seenum2 = vh.$(R.id.tv_seenum2);
        TextView tv_seenum3 = vh.$(R.id.tv_seenum3);

        ImageView img_headpic1 = vh.$(R.id.img_headpic1);
        ImageView img_headpic2 = vh.$(R.id.img_headpic2);
        ImageView img_headpic3 = vh.$(R.id.img_headpic3);


        // A recycled row may still show blocks from a longer list, so both optional blocks are
        // hidden first. With two courses, block two is shown and block three stays hidden.
        layout_2.setVisibility(View.GONE);
        layout_3.setVisibility(View.GONE);

        // With no courses, the row's title, first block and click handlers are cleared.
        if (data.list == null || data.list.size() < 1) {
            tv_listName.setText("");
            tv_more.setOnClickListener(null);
            tv_type1.setText("");
            tv_cost1.setText("");
            tv_title1.setText("");
            tv_intro1.setText("");
            tv_seenum1.setText("");
            ImageLoader.getInstance().cancelDisplayTask(img_headpic1);
            img_headpic1.setImageDrawable(null);
            img_headpic1.setOnClickListener(null);
            return;
        }

        CourseListEntity item1 = data.list.get(0);

        // The row title is the first course's coursename, not a field of the group entity.
        tv_listName.setText(item1.coursename);
        tv_more.setOnClickListener(v -> startTomore(item1, data));

        // The type text is the label and the type joined with no separator.
        tv_type1.setText(item1.getLabel() + item1.getType());
        tv_cost1.setText(item1.getCost());
        tv_title1.setText(item1.title);
        tv_intro1.setText(item1.intro);
        ImageLoader.getInstance().displayImage(item1.getHeadpic(), img_headpic1);
        img_headpic1.setOnClickListener(v -> startToDetails(item1));
        tv_seenum1.setText(item1.getSeenum());

        // Each early return leaves the later blocks hidden. Their old text remains but cannot be
        // seen.
        if (data.list.size() < 2)
            return;
        layout_2.setVisibility(View.VISIBLE);
        CourseListEntity item2 = data.list.get(1);
        tv_type2.setText(item2.getLabel() + item2.getType());
        tv_cost2.setText(item2.getCost());
        tv_title2.setText(item2.title);
        tv_intro2.setText(item2.intro);
        ImageLoader.getInstance().displayImage(item2.getHeadpic(), img_headpic2);
        img_headpic2.setOnClickListener(v -> startToDetails(item2));
        tv_seenum2.setText(item2.getSeenum());

        if (data.list.size() < 3)
            return;
        layout_3.setVisibility(View.VISIBLE);
        CourseListEntity item3 = data.list.get(2);
        tv_type3.setText(item3.getLabel() + item3.getType());
        tv_cost3.setText(item3.getCost());
        tv_title3.setText(item3.title);
        tv_intro3.setText(item3.intro);
        ImageLoader.getInstance().displayImage(item3.getHeadpic(), img_headpic3);
        img_headpic3.setOnClickListener(v -> startToDetails(item3));
        tv_seenum3.setText(item3.getSeenum());
    }


    private void startToDetails(CourseListEntity item) {
    }

    private void startTomore(CourseListEntity item, RecommentListEntity data) {
        Intent intent = new Intent(context, VideoListActivity.class);
        // url is compared by calling equals on it, so it must be non-null. "live_index" opens
        // LiveListActivity with only the title extra. Any other value opens VideoListActivity with
        // hot set to 0 and the first course's style.
        if (data.url.equals("live_index")) {
            intent = new Intent(context, LiveListActivity.class);
        } else {
            intent.putExtra("hot", 0);
            intent.putExtra("style", item.style);
        }
        intent.putExtra("title", item.coursename);
        context.startActivity(intent);
    }
}
