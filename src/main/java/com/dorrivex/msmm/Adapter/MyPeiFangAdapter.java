/*
 * Shows a dye recipe as rows of component name, ratio and computed weight. The constructor splits
 * the recipe's name on "+" and its proportion on ":" so row i pairs the i-th name with the i-th
 * ratio, and the row count is the number of ratio parts. setData takes a total weight, splits it
 * across the rows in proportion to the ratios and refreshes the list. Until then, or after a total
 * of zero or less, the weight column stays blank.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.DyeInfoEntity;

import java.util.Locale;

public class MyPeiFangAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context = MyApplication.context;
    private String[] proportions;
    /**
     * Formatted weight per row, the same length as proportions; entries stay null until
     * calculateWeight fills them.
     */
    private String[]  zhongliang;
    private DyeInfoEntity.RecipeBean recipe;
    private String[] names;

    public MyPeiFangAdapter(DyeInfoEntity.RecipeBean recipe) {
        this.recipe = recipe;
        String name = recipe.name;
        proportions = recipe.proportion.split(":");
        names = name.split("\\+");
        zhongliang=new String[proportions.length];
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return proportions.length;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_peifang, parent, false);
            vh = new ViewHolder();
            vh.tv_peifang = (TextView) convertView.findViewById(R.id.tv_peifang);
            vh.tv_bili = (TextView) convertView.findViewById(R.id.tv_bili);
            vh.tv_zhongliang = (TextView) convertView.findViewById(R.id.tv_zhongliang);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (proportions != null) {
            String proportion = proportions[position];
            String name = names[position];
            String zl = zhongliang[position];

            vh.tv_peifang.setText(name);
            vh.tv_bili.setText(proportion);
            // A null entry means no total has been entered yet, so the weight text is cleared
            // instead of keeping the text of a recycled row.
            if (zl!=null) {
                setTextSize(zl + " g",vh.tv_zhongliang);
            }else {
                vh.tv_zhongliang.setText("");
            }
        }

        return convertView;
    }


    /**
     * Applies the first color to the whole text, then a span recolors only its last character,
     * which for getView's input is the "g" of the unit.
     */
    private void setTextSize(String tity,TextView mTextView) {
        mTextView.setText(tity);
        mTextView.setTextColor(Color.parseColor("#f6364d"));
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        //创建颜色改变的对象
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff000000"));
        //为Span设置距离
        spannableString.setSpan(colorSpan, tity.length()-1, tity.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //把修改后的span设置到TextView中
        mTextView.setText(spannableString);
    }

    public void setData(String num) {
        // Double.parseDouble throws NumberFormatException on text that is not a number, so callers
        // must pass numeric input.
        calculateWeight(Double.parseDouble(num));
        notifyDataSetChanged();
    }

    /**根据总重量计算各染料的重量*/

    private void calculateWeight(double num) {

        // A total of zero or less resets every entry to null, which getView shows as blank.
        if(num<=0.0){
            zhongliang = new String[proportions.length];
        }else {
            double tatol = 0;
            double tatolNum=0.0;
            String[] split = recipe.proportion.split(":");
            double[] weight = new double[split.length];

            for (int i = 0; i < split.length; i++) {
                weight[i] = Double.parseDouble(split[i]);
                tatol += weight[i];
            }

            //默认保留两位小数，如需修改小数点位数，直接修改 % 后的数字即可（比如 %.2f 改为 %.3f 即为保留三位小数）
            for(int i = 0;i<weight.length-1;i++){
                weight[i] = (weight[i]/tatol)*num;
                zhongliang[i]=String.format(Locale.ROOT,"%.2f",weight[i]);
            }

            for(int i = 0;i<zhongliang.length-1;i++){
                tatolNum += Double.parseDouble(zhongliang[i]);
            }
            // The last part takes whatever the rounded shares leave, so the shown weights add up
            // to the total exactly: for ratio 1:1:1 and total 10 the rows read 3.33, 3.33 and
            // 3.34. With a single part both loops are skipped and that part gets the whole total.
            zhongliang[weight.length - 1] = String.format(Locale.ROOT,"%.2f",num-tatolNum);
        }
    }

    class ViewHolder {
        TextView tv_peifang;
        TextView tv_bili;
        TextView tv_zhongliang;
    }

}
