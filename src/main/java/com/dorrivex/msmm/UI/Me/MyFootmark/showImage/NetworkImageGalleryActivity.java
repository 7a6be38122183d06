/*
 * Shows network pictures by giving the base gallery a NetworkImagePagerAdapter built from the
 * intent's PicEntity list.
 */
package com.dorrivex.msmm.UI.Me.MyFootmark.showImage;

import com.dorrivex.msmm.Adapter.BasePagerAdapter;
import com.dorrivex.msmm.Adapter.NetworkImagePagerAdapter;
import com.dorrivex.msmm.entity.PicEntity;

import java.util.ArrayList;

public class NetworkImageGalleryActivity extends BaseImageGalleryActivity<PicEntity>
{
    @Override
    protected BasePagerAdapter getPagerAdapter(ArrayList<PicEntity> imageData)
    {
        return new NetworkImagePagerAdapter(this, imageData);
    }
}
