/*
 * Shows a hair-dye formula for two shades passed in the Intent and lets the user save it against a
 * customer. initialize sets the title and calls initView, which reads the extras and runs
 * getRecipe before filling the shade views. getRecipe writes a locally computed recipe and mixing
 * ratio from the chroma difference, shows any cached server recipe, and then requests the server
 * one through loadDataMore. Both the cache and the reply set the shared entity field, which
 * saveData needs before it posts the customer's name, phone and date with the two shade ids.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.SaveObjectHelper;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.DateDialogManager;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.LeaveColorEntity;
import com.dorrivex.msmm.entity.RecipeInfoEntity;

import java.text.DecimalFormat;

public class DyeInfoActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.img_pic)
    private ImageView img_pic;
    @ViewInject(R.id.img_pic2)
    private ImageView img_pic2;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_color)
    private TextView tv_color;
    @ViewInject(R.id.mTextView1)
    private TextView mTextView1;
    @ViewInject(R.id.mTextView2)
    private TextView mTextView2;
    @ViewInject(R.id.tv_recipe)
    private TextView tv_recipe;
    @ViewInject(R.id.tv_ratio)
    private TextView tv_ratio;
    /**
     * Target shade from the "chroma" extra; its chroma, dominant_hue and SUB_TINT drive both the
     * local recipe and the server request.
     */
    private HairColorEntity chromaEntity;
    /**
     * Second shade from the "low_chroma" extra; its chroma is subtracted from chromaEntity's to
     * pick the peroxide strength and the recipe branch.
     */
    private HairColorEntity low_chromaEntity;
    @ViewInject(R.id.tv_lowChromaStyle)
    private TextView tv_lowChromaStyle;
    @ViewInject(R.id.layout_leavecolor)
    private LinearLayout layout_leavecolor;
    @ViewInject(R.id.viewColor)
    private View viewColor;
    @ViewInject(R.id.tv_colorname)
    private TextView tv_colorname;
    /**
     * Read from the "isWhite" extra with default 0; a value of 1 selects nomorRecip for
     * differences 0 to 3, and the value is also sent with the recipe request.
     */
    private int isWhite;
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.btn_save)
    private Button btn_save;
    @ViewInject(R.id.pic1)
    private ImageView pic1;
    @ViewInject(R.id.tv_f1)
    private TextView tv_f1;
    @ViewInject(R.id.pic2)
    private ImageView pic2;
    @ViewInject(R.id.tv_f2)
    private TextView tv_f2;
    @ViewInject(R.id.pic3)
    private ImageView pic3;
    @ViewInject(R.id.tv_f3)
    private TextView tv_f3;
    /**
     * Server recipe, null until the cached copy or the network reply arrives; saveData refuses to
     * post while it is null.
     */
    private RecipeInfoEntity entity;

    @Override
    protected int getContentView() {
        return R.layout.activity_dyeinfo;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("染发配方信息");
        initView();
    }

    private void initView() {
        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        // Both shade extras are required, since getRecipe and the lines below dereference them
        // directly.
        chromaEntity = (HairColorEntity) getIntent().getSerializableExtra("chroma");
        low_chromaEntity = (HairColorEntity) getIntent().getSerializableExtra("low_chroma");
        // isWhite is read before getRecipe because the recipe branch depends on it.
        isWhite = getIntent().getIntExtra("isWhite", 0);
        getRecipe();
        tv_title.setText(chromaEntity.title);
        tv_color.setText(chromaEntity.name);
        ImageLoader.getInstance().displayImage(chromaEntity.getPic(), img_pic, ImageLoaderHelper.options);
        ImageLoader.getInstance().displayImage(low_chromaEntity.getPic(), img_pic2, ImageLoaderHelper.options);
        mTextView1.setText(low_chromaEntity.name);
        mTextView2.setText(low_chromaEntity.title);
        // Here "isdye" defaults to false, so the leave-color row appears only when the extra is
        // explicitly true.
        if (getIntent().getBooleanExtra("isdye", false)) {
            tv_lowChromaStyle.setText("头发底色色度");
            layout_leavecolor.setVisibility(View.VISIBLE);
            LeaveColorEntity item = (LeaveColorEntity) getIntent().getSerializableExtra("LeaveColor");
            // The view background must be a GradientDrawable for this cast, and Color.parseColor
            // throws IllegalArgumentException on a colour string it cannot parse.
            GradientDrawable shapeDrawable = (GradientDrawable) viewColor.getBackground();
            shapeDrawable.setColor(Color.parseColor(item.colour));
            tv_colorname.setText(item.title);
        }
    }

    private void getRecipe() {
		/* 配方与比例计算 */

        DecimalFormat df = new DecimalFormat("#.00");
        String c = chromaEntity.chroma;
        String hClr = chromaEntity.dominant_hue;
        String hsub = chromaEntity.SUB_TINT;
        String f = "";
        String l = low_chromaEntity.chroma;
        // Both chroma strings must be integers or Integer.valueOf throws NumberFormatException.
        // The difference picks the peroxide strength in 3% steps, so a difference of 2 gives 9%;
        // outside 0 to 3, f stays empty.
        int throttle = Integer.valueOf(c) - Integer.valueOf(l);
        switch (throttle) {
            case 0:
                f = "3%";
                break;
            case 1:
                f = "6%";
                break;
            case 2:
                f = "9%";
                break;
            case 3:
                f = "12%";
                break;
        }
        // Here "isdye" defaults to true, so without that extra the first branch wins for any
        // difference 0 to 3, and noWihte runs only when "isdye" is explicitly false and isWhite is
        // 0. A difference above 3 matches no branch and leaves the recipe and ratio views
        // unchanged.
        if ((isWhite == 1 || getIntent().getBooleanExtra("isdye", true)) && (throttle <= 3 && throttle >= 0)) {
            nomorRecip(df, f, c, hClr, hsub);
        } else if (isWhite == 0 && (throttle <= 3 && throttle >= 0)) {
            noWihte(f, hClr, hsub);
        } else if (throttle < 0) {
            lessThanZero(df, c, hClr, hsub);
        }
        // The key is only the class name, not the chroma values, so a stored recipe may belong to
        // another pair. It is shown at once and loadDataMore then replaces it with this pair's.
        RecipeInfoEntity result = (RecipeInfoEntity) SaveObjectHelper.readData(new RecipeInfoEntity(), getPreferences(), DyeInfoActivity.class.getSimpleName());
        if (result != null) {
            this.entity = result;
            Glide.with(getContext()).load(entity.getPic1()).placeholder(R.mipmap.zhanweitu).crossFade().into(pic1);
            Glide.with(getContext()).load(entity.getPic2()).placeholder(R.mipmap.zhanweitu).crossFade().into(pic2);
            Glide.with(getContext()).load(entity.getPic3()).placeholder(R.mipmap.zhanweitu).crossFade().into(pic3);
            tv_f1.setText(entity.f1);
            tv_f2.setText(entity.f2);
            tv_f3.setText(entity.f3);
        }
        // The request runs even when a cached recipe was shown, so a successful reply replaces
        // whatever the cache displayed.
        loadDataMore(c, hClr, hsub, l);
    }

    private void loadDataMore(String c, String hClr, String hsub, String l) {
        HttpHepler.getRecipe(this, c, hClr, hsub, l, isWhite, new OnObjectCallBackListener<RecipeInfoEntity>(this) {

            @Override
            public void onSuccess(RecipeInfoEntity result) {
                // Saved before display so the next opening can show it before the network reply.
                SaveObjectHelper.saveData(result, getPreferences(), DyeInfoActivity.class.getSimpleName());
                // Setting entity here is what lets saveData proceed when no cached recipe existed.
                entity = result;
                ImageLoader.getInstance().displayImage(entity.getPic1(), pic1, ImageLoaderHelper.options);
                ImageLoader.getInstance().displayImage(entity.getPic2(), pic2, ImageLoaderHelper.options);
                ImageLoader.getInstance().displayImage(entity.getPic3(), pic3, ImageLoaderHelper.options);
                tv_f1.setText(entity.f1);
                tv_f2.setText(entity.f2);
                tv_f3.setText(entity.f3);
            }
        });
    }

    /**
     * Same recipe and ratio as nomorRecip, but with peroxide fixed at 3%; it is used when the
     * second shade's chroma is higher than the target's.
     */
    private void lessThanZero(DecimalFormat df, String c, String hClr, String hsub) {
        if (StringUtil.isEmpty(hClr))
            tv_recipe.setText("EP" + hsub + " + 基色2 + 3%双氧奶");
        else if ("0".equals(hsub))
            tv_recipe.setText("S" + hClr + " + 基色2 + 3%双氧奶");
        else if ("0".equals(hClr))
            tv_recipe.setText(hClr + " + EP" + hsub + " + " + "基色2 + 3%双氧奶");
        else
            tv_recipe.setText("S" + hClr + " + EP" + hsub + " + " + "基色2 + 3%双氧奶");
        int B = getB(hClr, hsub);
        String zero = "0";

        // B/(c*5) is floating-point because c is parsed to a double. The pattern #.00 drops the
        // leading zero, so "0" is prepended: B=1 and c=3 give 1/15 ≈ 0.0667, formatted .07 and
        // shown 0.07, and peroxid is 1 + 0.07 = 1.07. Formatting twice makes peroxid add the
        // already rounded amount.
        String ratio = zero + df.format(Double.valueOf(df.format(B / (Double.valueOf(c) * 5))));
        String peroxid = df.format((double) B + Double.valueOf(df.format(B / (Double.valueOf(c) * 5))));
        // One colorant gives three terms, matching colorant, base color 2 and peroxide in the
        // recipe text; two colorants add a leading 1 : 1 for the second colorant.
        if (StringUtil.isEmpty(hClr))
            tv_ratio.setText(" 1 : " + ratio + " : " + peroxid);
        else if ("0".equals(hsub)) {
            tv_ratio.setText(" 1 : " + ratio + " : " + peroxid);
        } else if ("0".equals(hClr)) {
            tv_ratio.setText(" 1 : 1 " + " : " + ratio + " : " + peroxid);
        } else {
            tv_ratio.setText(" 1 : 1 " + " : " + ratio + " : " + peroxid);
        }
    }

    /**
     * Counts the colorants in the recipe: 1 when dominant_hue is empty or SUB_TINT is "0",
     * otherwise 2. The last two branches both give 2.
     */
    private int getB(String hClr, String hsub) {
        int B;
        if (StringUtil.isEmpty(hClr)) {
            B = 1;
        } else if ("0".equals(hsub)) {
            B = 1;
        } else if ("0".equals(hClr)) {
            B = 2;
        } else {
            B = 2;
        }
        return B;
    }

    /**
     * Used when isWhite is 0 and "isdye" is false. No base color 2 is added, so the ratio is fixed
     * at 1 : 1 for one colorant and 1 : 1 : 2 for two, with peroxide strength f taken from the
     * chroma difference.
     */
    private void noWihte(String f, String hClr, String hsub) {
        if (StringUtil.isEmpty(hClr))
            tv_recipe.setText("EP" + hsub + " + " + f + "双氧奶");
        else if ("0".equals(hsub))
            tv_recipe.setText("S" + hClr + " + " + f + "双氧奶");
        else if ("0".equals(hClr))
            tv_recipe.setText(hClr + " + EP" + hsub + "+" + f + "双氧奶");
        else
            tv_recipe.setText("S" + hClr + " + EP" + hsub + "+" + f + "双氧奶");
        if (StringUtil.isEmpty(hClr))
            tv_ratio.setText(" 1 : 1");
        else if ("0".equals(hsub)) {
            tv_ratio.setText(" 1 : 1");
        } else if ("0".equals(hClr)) {
            tv_ratio.setText(" 1 : 1 : 2");
        } else {
            tv_ratio.setText(" 1 : 1 : 2");
        }
    }

    /**
     * Recipe for a chroma difference of 0 to 3 with base color 2 added; the peroxide strength f
     * grows 3% per level. The ratio is computed as in lessThanZero, so two colorants at c=8 give
     * 2/40 = 0.05, shown as 1 : 1 : 0.05 : 2.05.
     */
    private void nomorRecip(DecimalFormat df, String f, String c, String hClr, String hsub) {
        if (StringUtil.isEmpty(hClr))
            tv_recipe.setText("EP" + hsub + " + 基色2 + " + f + "双氧奶");
        else if ("0".equals(hsub))
            tv_recipe.setText("S" + hClr + " + 基色2 + " + f + "双氧奶");
        else if ("0".equals(hClr))
            tv_recipe.setText(hClr + " + EP" + hsub + " + " + "基色2 + " + f + "双氧奶");
        else
            tv_recipe.setText("S" + hClr + " + EP" + hsub + " + " + "基色2 + " + f + "双氧奶");
        int B = getB(hClr, hsub);
        String zero = "0";

        String ratio = zero + df.format(Double.valueOf(df.format(B / (Double.valueOf(c) * 5))));
        String peroxid = df.format((double) B + Double.valueOf(df.format(B / (Double.valueOf(c) * 5))));
        if (StringUtil.isEmpty(hClr))
            tv_ratio.setText(" 1 : " + ratio + " : " + peroxid);
        else if ("0".equals(hsub)) {
            tv_ratio.setText(" 1 : " + ratio + " : " + peroxid);
        } else if ("0".equals(hClr)) {
            tv_ratio.setText(" 1 : 1 " + " : " + ratio + " : " + peroxid);
        } else {
            tv_ratio.setText(" 1 : 1 " + " : " + ratio + " : " + peroxid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                chooseDate();
                break;
            case R.id.btn_save:
                // memberId is inherited from the base class; when it is empty, showAlert is called
                // with the button instead of saving.
                if (StringUtil.isEmpty(memberId))
                    showAlert(btn_save);
                else
                    saveData();
                break;
        }
    }

    public void chooseDate() {
        DatePickerDialog startDialog = DateDialogManager.initDataDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. Month and day are not zero-padded, and
                // saveData only checks that this text is non-empty.
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_date.setText(date);
            }
        });
        startDialog.show();
    }

    private void saveData() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        // Checks run in order and only the first missing item is reported. TextUtils.isEmpty is
        // true for null or zero-length text, and trim makes blank input count as empty.
        if (TextUtils.isEmpty(name)) {
            MyToast.s("请输入客户姓名");
        } else if (TextUtils.isEmpty(phone)) {
            MyToast.s("请输入电话");
        } else if (TextUtils.isEmpty(date)) {
            MyToast.s("请选择日期");
        } else if (entity == null) {
            MyToast.s("配方获取中，请稍后再试");
        } else {
            // The saved recipe and proportion come from the server entity, not from the locally
            // computed tv_recipe and tv_ratio text.
            HttpHepler.saveDyeInfo(this, chromaEntity.id, low_chromaEntity.id, entity.recipe, entity.proportion, name, phone, date, new OnObjectCallBackListener<String>(this) {
                @Override
                public void onSuccess(String result) {
                    MyToast.s("保存成功");
                    // Result code 1 is set before closing so the calling screen receives it.
                    setResult(1);
                    onBackPressed();
                    finish();
                }
            });
        }
    }

}
