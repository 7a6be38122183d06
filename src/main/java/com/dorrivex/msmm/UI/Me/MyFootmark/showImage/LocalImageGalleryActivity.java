/*
 * Shows local image Uris in the base gallery and adds a delete action. Each delete removes the
 * current image and sets the result intent carrying the adapter's data. It then redisplays the
 * remaining images, or closes the screen when none remain.
 */
package com.dorrivex.msmm.UI.Me.MyFootmark.showImage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrivex.msmm.Adapter.LocalImagePagerAdapter;

import java.util.ArrayList;

public class LocalImageGalleryActivity extends BaseImageGalleryActivity<Uri>
{
    private Intent intent;

    @Override
    protected void initialize()
    {
        super.initialize();
        setTitle("查看图片");
        showTextRight("删除", getDeleteListener());
        // Built after super.initialize, because adapter only exists once the base class has set
        // it.
        intent = new Intent();
        intent.putExtra("imageData", adapter.getData());
    }

    // removes the current image and hands the remaining list back as the result
    private View.OnClickListener getDeleteListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final int currentItem = mViewpager.getCurrentItem();
                Object item = adapter.getItem(currentItem);
                adapter.deleteData(item);
                // The result is set before the empty-list check, so it
                // is also set when the last image is removed.
                setResult(RESULT_OK, intent);
                int count = adapter.getCount();
                if (count > 0)
                {
                    // Setting the adapter again makes the pager rebuild its pages from the
                    // shortened data.
                    mViewpager.setAdapter(adapter);
                    mViewpager.setOffscreenPageLimit(count);
                    mViewpager.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Moves to the image before the deleted one. Deleting index 2 of four
                            // leaves three and selects index 1. Deleting index 0 asks for -1,
                            // which ViewPager clamps to the first page.
                            mViewpager.setCurrentItem(currentItem - 1);
                        }
                    });
                }
                else
                {
                    finish();
                }
            }
        };
    }

    @Override
    protected LocalImagePagerAdapter getPagerAdapter(ArrayList<Uri> imageData)
    {
        return new LocalImagePagerAdapter(this, imageData);
    }
}
