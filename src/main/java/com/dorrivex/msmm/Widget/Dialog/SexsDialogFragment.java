/*
 * Dialog listing three fixed gender labels in a single-choice list. A tap stores the row in
 * cur_pos, redraws the list so that row shows the chosen icon, passes the row's label to the
 * listener and then dismisses after a 10 ms pause on a separate thread. The adapter reads the
 * fragment's sexs list and cur_pos directly.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.R;

import java.util.ArrayList;

public class SexsDialogFragment extends BaseDialogFragment {

    private ListView listview;
    private MyAdapter adapter;

    private SelectIndexListener selectIndexListener;

    public void setSelectIndexListener(SelectIndexListener selectIndexListener) {
        this.selectIndexListener = selectIndexListener;
    }

    /**
     * Filled in initContentView; the adapter reads it for its count, items and row labels.
     */
    ArrayList<String> sexs = new ArrayList<>();

    /**
     * -1 means no row is chosen, so no row is highlighted at first.
     */
    private int cur_pos = -1;

    @Override
    public int getContentView() {
        return R.layout.fragment_sexs;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        listview = $(R.id.listview);

        sexs.add("男");
        sexs.add("女");
        sexs.add("保密");

        adapter = new MyAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cur_pos = position;
                // Redraws the rows so getView can mark the new cur_pos.
                adapter.notifyDataSetChanged();
                if (selectIndexListener != null) {
                    // Hands over the label text, not the index: position 2 gives the third label.
                    String item = adapter.getItem(position);
                    selectIndexListener.setIndex(item);
                }
                // Dismiss waits 10 ms on a new thread after the tap is handled.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                }).start();
            }
        });
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return sexs.size();
        }

        @Override
        public String getItem(int position) {
            return sexs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are reused: a new row stores its views in a ViewHold tag, and a recycled one
            // gets them back from it, skipping findViewById.
            final ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = inflater.inflate(R.layout.item_sexs_view, null);
                hold.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                hold.textView = (TextView) convertView.findViewById(R.id.tv_sex);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            String sex = sexs.get(position);
            hold.textView.setText(sex);
            // Only the row at cur_pos gets the chosen icon and selected text state.
            if (position == cur_pos) {
                hold.iv_choose.setBackgroundResource(R.drawable.my_xuanzhong_icon);
                hold.textView.setSelected(true);
            }
            return convertView;
        }

        class ViewHold {
            private ImageView iv_choose;
            private TextView textView;
        }
    }

    public interface SelectIndexListener {
        void setIndex(String index);
    }

}
