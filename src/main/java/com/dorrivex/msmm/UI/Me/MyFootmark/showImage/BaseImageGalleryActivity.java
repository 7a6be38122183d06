/*
 * Base for full-screen image galleries. initialize reads the image list and start position from
 * the intent, asks the subclass for a pager adapter over that list, and opens the pager at the
 * start position.
 */
package com.dorrivex.msmm.UI.Me.MyFootmark.showImage;

import android.support.v4.view.ViewPager;

import com.dorrivex.msmm.Adapter.BasePagerAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;

import java.util.ArrayList;

public abstract class BaseImageGalleryActivity<T> extends MyTitleBaseActivity
{
    public BasePagerAdapter adapter;
    public ViewPager mViewpager;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle("查看图片");
        // With no "position" extra, the gallery starts on the first image.
        final int position = getIntent().getIntExtra("position", 0);
        ArrayList<T> imageData = (ArrayList) getIntent().getSerializableExtra("imageData");
        mViewpager = (ViewPager) findViewById(R.id.mViewPager);
        adapter = getPagerAdapter(imageData);
        mViewpager.setAdapter(adapter);
        // keep every page in memory
        mViewpager.setOffscreenPageLimit(adapter.getCount());
        // select the initial page once the pager is laid out
        mViewpager.post(new Runnable()
        {
            @Override
            public void run()
            {
                mViewpager.setCurrentItem(position);
            }
        });
    }

    /**
     * Called once from initialize. The list is null when the intent has no "imageData" extra.
     */
    protected abstract BasePagerAdapter getPagerAdapter(ArrayList<T> imageData);
}
