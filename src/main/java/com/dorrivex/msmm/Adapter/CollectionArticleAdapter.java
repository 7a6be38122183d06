/*
 * Feeds a list of collected articles into item_collection_list rows, showing each article's image,
 * title and model_name, with a checkbox for delete mode. getView reuses recycled rows through a
 * ViewHodler stored as the view's tag. On every bind, the mIsShowDeleteCheckBox flag decides
 * whether the checkbox is shown and whether it mirrors the article's isChecked. showDeleteCheckBox
 * and hideDeleteCheckBox switch that flag, and setData swaps the backing list.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.FashionBean;

import java.util.ArrayList;

public class CollectionArticleAdapter extends BaseAdapter {

    private Context                     context;
    private ArrayList<FashionBean.ArticleBean> articleInfoBeens;
    private String                      type;
    /**
     * Delete-mode flag that getView reads on each bind; of the methods that change it, only
     * showDeleteCheckBox asks the list to redraw.
     */
    private boolean                     mIsShowDeleteCheckBox;

    public CollectionArticleAdapter(Context context, ArrayList<FashionBean.ArticleBean> articleInfoBeens) {
        this.context = context;
        this.articleInfoBeens = articleInfoBeens;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return articleInfoBeens != null ? articleInfoBeens.size() : 0;
    }

    @Override
    public FashionBean.ArticleBean getItem(int position) {
        return articleInfoBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_collection_list, null);
            hodler = new ViewHodler();
            hodler.image_pic = (ImageView) convertView.findViewById(R.id.image_pic);
            hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            // Set only when a row is inflated, since articles have no duration; INVISIBLE keeps
            // the view's space in the layout, where GONE would collapse it.
            hodler.tv_duration.setVisibility(View.INVISIBLE);
            hodler.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            hodler.item_cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }

        FashionBean.ArticleBean articleInfoBean = articleInfoBeens.get(position);

        ImageLoader.getInstance().displayImage(articleInfoBean.getImage(), hodler.image_pic, ImageLoaderHelper.options);
        hodler.tv_name.setText(articleInfoBean.title);
        hodler.tv_des.setText(articleInfoBean.model_name);

        // Both branches set visibility because a recycled row arrives with whatever checkbox state
        // its previous binding gave it.
        if (mIsShowDeleteCheckBox) {
            hodler.item_cb.setVisibility(View.VISIBLE);
            hodler.item_cb.setChecked(articleInfoBeens.get(position).isChecked);
        }else {
            hodler.item_cb.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setData(ArrayList<FashionBean.ArticleBean> articleInfos) {
        // Replaces the list reference without notifying observers, so rows change only when the
        // list is next redrawn.
        this.articleInfoBeens = articleInfos;
    }

    public void showDeleteCheckBox() {
        mIsShowDeleteCheckBox = true;
        notifyDataSetChanged();
    }

    public void hideDeleteCheckBox() {
        // Only clears the flag and does not call notifyDataSetChanged, so rows already on screen
        // keep their checkbox until they are bound again.
        mIsShowDeleteCheckBox = false;
    }

    public boolean getDeleteCheckBoxState(){
        return mIsShowDeleteCheckBox;
    }

    class ViewHodler {
        ImageView image_pic;
        TextView tv_name;
        TextView tv_duration;
        TextView tv_des;
        CheckBox item_cb;
    }
}
