/*
 * Full-screen image viewer whose URL list and start position come from the launching Intent. Each
 * page is a fit-centre ImageView filled by Universal Image Loader, and the pager creates and
 * removes pages as needed. A text indicator follows the selected page, and a tap on any page
 * finishes the activity.
 */
package com.dorrivex.msmm.pictruelook;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片浏览: full-screen pager over the URLs in "image_urls", opened at "image_index".
 * The indicator shows "n/total"; a tap on an image closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tv_indicator)
    private TextView tv_indicator;

    private ArrayList<String> urls;

    @Override
    protected int getContentView() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The list is kept in a field because both the adapter and the indicator index into it.
        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison matches a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().displayImage(urls.get(position), image, ImageLoaderHelper.options);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Without this, the container would keep every page that was ever created.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // On first layout the page-selected callback fires only when the item changes, so opening
        // at index 0 sets no indicator on its own. The explicit call covers that case, and reading
        // getCurrentItem shows the page the pager actually settled on.
        mViewPager.setCurrentItem(index);
        showIndicator(mViewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so page 0 of 5 shows 1/5.
        tv_indicator.setText((position + 1) + "/" + urls.size());
    }
}
