/* Stand-in for the zbar demo module's scanner screen (com.zbar.lib, in no registry), written for this
 * app: only the members this app calls. There is no camera scanner here: the screen closes at once
 * with RESULT_CANCELED and no scan result. vCodes is the list of scanned codes the order screens
 * share. Needs a manifest entry. */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivex.msmm.bean.CodeGoodsInfoBean;

import java.util.ArrayList;

public class CaptureActivity extends Activity {

    public static ArrayList<CodeGoodsInfoBean> vCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
