/*
 * Suggestion adapter whose rows are findDatas, not objects: objects holds all candidate words, and
 * the filter rewrites findDatas in place with the words that contain the typed text. The caller
 * passes both lists in and keeps its own references, so the list it gave as findDatas changes
 * after each filter run.
 */
package com.dorrivex.msmm.UI.Home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框的联想词: 从服务器返回的词里找出包含输入文字的(模糊匹配), 结果放在findDatas里显示
 */
public class MyAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private int resource;
    private List<String> objects;
    /**
     * Holds the rows on screen; only publishResults clears and refills it, never getView or
     * getCount.
     */
    private ArrayList<String> findDatas;

    public MyAdapter(Context context, int resource, List<String> objects, ArrayList<String> findDatas) {
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        this.findDatas = findDatas;
    }

    @Override
    public int getCount() {
        return findDatas.size();
    }

    @Override
    public String getItem(int position) {
        return findDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<String> found = new ArrayList<>();
                // A null constraint yields no matches, while an empty one matches every non-null
                // word because contains("") is true. Matching is a case-sensitive substring
                // search, so "ab" finds both "abc" and "cab".
                if (constraint != null) {
                    for (String s : objects) {
                        if (s != null && s.contains(constraint)) {
                            found.add(s);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                findDatas.clear();
                findDatas.addAll((ArrayList<String>) results.values);
                // With no matches the adapter signals that its data is no longer valid rather than
                // merely changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
