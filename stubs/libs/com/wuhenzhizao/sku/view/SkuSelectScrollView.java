/* Stand-in for the sku library's view (com.wuhenzhizao, not served by any registry), written for this
 * app: only the type is used (by a data-binding class). A plain ScrollView. */
package com.wuhenzhizao.sku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SkuSelectScrollView extends ScrollView {

    public SkuSelectScrollView(Context context) {
        super(context);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
