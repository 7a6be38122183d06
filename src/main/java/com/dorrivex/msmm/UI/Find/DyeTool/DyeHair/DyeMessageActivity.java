/*
 * Shows a hair-dye recipe for a target colour and a starting hair colour that arrive in the
 * launching intent. It fetches the recipe and its method steps from the server, lets the user
 * split a total weight across the recipe's ratio, and saves a customer record. initialize builds
 * the pull-to-refresh content and binds every view, then initView reads the intent into fields,
 * then loadData sends those fields to the server, and onRefresh repeats that request. The recipe
 * field is set in loadData's success callback and is read by the weight adapter, calculateWeight
 * and saveData. Weight entry passes through a text watcher that keeps the last accepted value,
 * while onClick moves the calculation panel between idle, input and result states.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Adapter.DeyMessageAdapter;
import com.dorrivex.msmm.Adapter.DyeMessageImgAdapter;
import com.dorrivex.msmm.Adapter.MyPeiFangAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.DyeHelpDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.MyListView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.entity.DyeHelperEntity;
import com.dorrivex.msmm.entity.DyeInfoEntity;
import com.dorrivex.msmm.entity.HairColorEntity;
import com.dorrivex.msmm.entity.LeaveColorBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for its own buttons and as the scroll view's refresh listener, so
 * onClick and onRefresh below are reached from views set up in initScrollView and initView.
 */
public class DyeMessageActivity extends MyTitleBaseActivity implements View.OnClickListener, XScrollView.IXScrollViewListener {
    private ListView list_pf;
    private ImageView img_pic;
    private TextView tv_title;
    private TextView tv_color;
    private ImageView img_pic2;
    private TextView mTextView1;
    private TextView mTextView2;
    /**
     * Filled through the ViewInject annotation, while every other view field is looked up with
     * findViewById on the content inflated in initScrollView.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;
    private View viewColor;
    private TextView tv_lowChromaStyle;
    private TextView tv_colorname;
    private LinearLayout layout_leavecolor;
    private TextView tv_recipe;
    private ImageView iv_help;
    private TextView tv_ratio;
    private MyListView mListView;
    private EditText edt_name;
    private EditText edt_phone;
    private TextView tv_date;
    private Button btn_save;


    /**
     * These four strings and the two ints below are copied from the intent in initView and kept so
     * that onRefresh can resend exactly the same request.
     */
    private String chroma;
    private String dominant_hue;
    private String sub_tint;
    private String low_chroma;
    /**
     * Intent extras that default to 0 and are sent to the server as decimal strings; isdye equal
     * to 1 also turns on the residual-colour section.
     */
    private int isWhite;
    private int isdye;
    private DyeInfoEntity dyeInfoEntity;
    private MyPeiFangAdapter myPeiFangAdapter;
    private MyListView listViewImg;
    private DyeMessageImgAdapter imgAdapter;
    private List<String> img;
    private HairColorEntity chromaEntity;
    private HairColorEntity low_chromaEntity;
    private DialogLoading dialogLoading;
    /**
     * Null until the first successful recipe load; saveData sends nothing while it is still null.
     */
    private DyeInfoEntity.RecipeBean recipe;
    private Button btn_Calculation;
    /**
     * Null until the help request succeeds; it is handed as is to the help dialog.
     */
    private List<DyeHelperEntity> dyeHelperEntities;
    private LinearLayout ll_focus;
    private RelativeLayout rl_weight;
    private TextView btn_weight;
    private TextView tv_g;
    private LinearLayout ll_weight;
    private LinearLayout ll_input;
    private EditText et_weight;
    private TextView tv_unit;
    private TextView tv_weight;
    private Button btn_cancel;
    /**
     * Last weight text the watcher accepted, starting at "0"; when newer input is rejected, the
     * edit text is reset to this value.
     */
    private String weight = "0";


    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    /**
     * The help icon becomes visible only when the server returns at least one entry; INVISIBLE
     * rather than GONE keeps its space in the layout.
     */
    private void loadHelpMessage() {
        ApiClient.getHelper(this, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dyeHelperEntities = JsonExplain.explainListJson(result, DyeHelperEntity[].class);
                if (dyeHelperEntities != null && dyeHelperEntities.size() > 0) {
                    iv_help.setVisibility(View.VISIBLE);

                } else {
                    iv_help.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Must run first because it inflates the content and assigns the view fields that initView
        // and the focus calls below use.
        initScrollView();
        setTitle("染发配方信息");
        // The same loading dialog is later handed to the method-step adapter in loadData.
        dialogLoading = new DialogLoading(this);
        dialogLoading.showDialog();
        // Moving focus to a plain container keeps the edit texts in the content from taking the
        // initial focus.
        ll_focus.setFocusable(true);
        ll_focus.setFocusableInTouchMode(true);
        ll_focus.requestFocus();
        initView();
        loadHelpMessage();
        // Runs after initView, which fills chroma, dominant_hue, sub_tint, low_chroma, isdye and
        // isWhite from the intent.
        loadData(chroma, dominant_hue, sub_tint, low_chroma, String.valueOf(isdye), String.valueOf(isWhite));
        initWeight();
    }

    private void initWeight() {

    }

    /**
     * Pull-down refresh is on and pull-up load is off, so onLoadMore is never driven by the scroll
     * view, and the refresh label starts at the current time.
     */
    private void initScrollView() {
        // 设置显示全部及上拉刷新
        mScrollView.setPullRefreshEnable(true);// 下拉刷新
        mScrollView.setPullLoadEnable(false);// 上拉加载
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dyemessage, null);
        if (content != null) {
            img_pic = (ImageView) content.findViewById(R.id.img_pic);
            list_pf = (ListView) content.findViewById(R.id.list_pf);
            tv_title = (TextView) content.findViewById(R.id.tv_title);
            tv_color = (TextView) content.findViewById(R.id.tv_color);
            img_pic2 = (ImageView) content.findViewById(R.id.img_pic2);
            mTextView1 = (TextView) content.findViewById(R.id.mTextView1);
            mTextView2 = (TextView) content.findViewById(R.id.mTextView2);
            tv_lowChromaStyle = (TextView) content.findViewById(R.id.tv_lowChromaStyle);
            viewColor = content.findViewById(R.id.viewColor);
            tv_colorname = (TextView) content.findViewById(R.id.tv_colorname);
            layout_leavecolor = (LinearLayout) content.findViewById(R.id.layout_leavecolor);
            tv_recipe = (TextView) content.findViewById(R.id.tv_recipe);
            iv_help = (ImageView) content.findViewById(R.id.iv_help);
            tv_ratio = (TextView) content.findViewById(R.id.tv_ratio);
            mListView = (MyListView) content.findViewById(R.id.mListView);
            edt_name = (EditText) content.findViewById(R.id.edt_name);
            edt_phone = (EditText) content.findViewById(R.id.edt_phone);
            tv_date = (TextView) content.findViewById(R.id.tv_date);
            btn_save = (Button) content.findViewById(R.id.btn_save);
            listViewImg = (MyListView) content.findViewById(R.id.listViewImg);
            ll_focus = (LinearLayout) content.findViewById(R.id.ll_focus);
            rl_weight = (RelativeLayout) content.findViewById(R.id.rl_weight);
            tv_g = (TextView) content.findViewById(R.id.tv_g);
            ll_weight = (LinearLayout) content.findViewById(R.id.ll_weight);
            ll_input = (LinearLayout) content.findViewById(R.id.ll_input);
            et_weight = (EditText) content.findViewById(R.id.et_weight);
            tv_unit = (TextView) content.findViewById(R.id.tv_unit);
            tv_weight = (TextView) content.findViewById(R.id.tv_weight);
            btn_weight = (TextView) content.findViewById(R.id.btn_weight);
            btn_Calculation = (Button) content.findViewById(R.id.btn_Calculation);
            btn_cancel = (Button) content.findViewById(R.id.btn_cancel);
            btn_Calculation.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            // Done, next and search actions hide the keyboard and are consumed; any other action
            // returns false and keeps its default handling.
            et_weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                            || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        /*隐藏软件盘*/
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        handled = true;
                    }
                    return handled;
                }
            });
            // Swaps the button for the input row and hides the unit label until the watcher sees a
            // valid number.
            btn_weight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_weight.setVisibility(View.GONE);
                    rl_weight.setVisibility(View.VISIBLE);
                    tv_g.setVisibility(View.INVISIBLE);
                    et_weight.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) et_weight.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(et_weight, InputMethodManager.SHOW_FORCED);
                }
            });
            et_weight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Blank input resets the adapter's weight to "0"; the adapter is null until
                    // the first recipe load.
                    if (s == null || s.toString().trim().equals("")) {
                        if (myPeiFangAdapter != null) {
                            myPeiFangAdapter.setData("0");
                            tv_g.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        String str = s.toString();
                        // A lone dot is cleared, and setText calls this watcher again with empty
                        // text, which takes the blank branch.
                        if (str.equals(".")) {
                            et_weight.setText("");
                            if (myPeiFangAdapter != null) {
                                myPeiFangAdapter.setData("0");
                            }
                            tv_g.setVisibility(View.INVISIBLE);
                        } else {
                            // Rejects input with more than two digits after the last dot, because
                            // length minus lastIndexOf(".") exceeds 3. For "12.345" that is 6 - 2
                            // = 4, so it is rejected, while "12.34" gives 5 - 2 = 3 and is
                            // accepted.
                            if (!(str.contains(".") && str.trim().length() - str.trim().lastIndexOf(".") > 3)) {
                                // Values above 999999.99 are rejected. Writing back the old weight
                                // calls this watcher again with a value that passes, and
                                // setSelection puts the cursor at its end.
                                if (Double.parseDouble(str.trim()) <= 999999.99) {//当输入重量不大于999999.99时，赋值给weight字符串
                                    weight = str.trim();
                                } else {//否则恢复原来weight值
                                    et_weight.setText(weight);
                                    et_weight.setSelection(weight.length());
                                }
                            } else {
                                et_weight.setText(weight);
                                et_weight.setSelection(weight.length());
                            }
                            // After a rejection, weight still holds the previous value, so the
                            // adapter keeps showing amounts for that value.
                            if (myPeiFangAdapter != null) {
                                myPeiFangAdapter.setData(weight);
                            }
                            tv_g.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        mScrollView.setView(content);
    }

    /**
     * Requires the "chroma" and "low_chroma" extras to hold HairColorEntity objects; the first is
     * the target colour and the second is the starting hair colour.
     */
    private void initView() {

        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        chromaEntity = (HairColorEntity) getIntent().getSerializableExtra("chroma");//目标颜色
        low_chromaEntity = (HairColorEntity) getIntent().getSerializableExtra("low_chroma");//头发底色
        DecimalFormat myFormatter = new DecimalFormat("#.00");
        chroma = chromaEntity.chroma;
        dominant_hue = chromaEntity.dominant_hue;
        sub_tint = chromaEntity.SUB_TINT;
        low_chroma = low_chromaEntity.chroma;

        isWhite = getIntent().getIntExtra("isWhite", 0);
        isdye = getIntent().getIntExtra("isdye", 0);
        tv_title.setText(chromaEntity.title);
        tv_color.setText(chromaEntity.name);
        ImageLoader.getInstance().displayImage(chromaEntity.getPic(), img_pic, ImageLoaderHelper.options);//目标色头

        ImageLoader.getInstance().displayImage(low_chromaEntity.getPic(), img_pic2, ImageLoaderHelper.options);//初始头发底色
        mTextView1.setText(low_chromaEntity.name);
        mTextView2.setText(low_chromaEntity.title);
        if (isdye == 1) {
            tv_lowChromaStyle.setText("头发底色色度");
            layout_leavecolor.setVisibility(View.VISIBLE);
            // With isdye equal to 1, the "LeaveColor" extra must also be present.
            LeaveColorBean.ResidualColorBean item = (LeaveColorBean.ResidualColorBean) getIntent().getSerializableExtra("LeaveColor");

            // The view's background must be a GradientDrawable to be tinted, and Color.parseColor
            // throws IllegalArgumentException for a colour string it cannot parse, such as one
            // without a leading '#'.
            GradientDrawable shapeDrawable = (GradientDrawable) viewColor.getBackground();
            shapeDrawable.setColor(Color.parseColor(item.colour));//显示底色色度
            tv_colorname.setText(item.title);


        }

    }

    private void initListView() {
    }

    /**
     * Sizes a list nested in the scroll view so that all of its rows show at once. Each row is
     * built and measured with an unspecified size, the heights are summed, and a divider is added
     * between each pair of rows. For 3 rows of 100px with 2px dividers, the height is 300 + 2 × 2
     * = 304.
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeigt = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeigt += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeigt + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    private void loadData(String target_chroma, String target_dominant_hue, String target_secondary_hue, String low_chroma, String is_dye, String has_white) {
        ApiClient.dye_recipe(this, target_chroma, target_dominant_hue, target_secondary_hue, low_chroma, is_dye, has_white, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Called first on success and on failure alike, so the refresh indicator always
                // stops; it also clears the weight input.
                onLoad();
                dyeInfoEntity = JsonExplain.explainJson(result, DyeInfoEntity.class);
                // A new adapter replaces the old one on every load, so the weight watcher's later
                // setData calls reach the current recipe.
                recipe = dyeInfoEntity.recipe;
                tv_recipe.setText(recipe.name);
                tv_ratio.setText(recipe.proportion);
                myPeiFangAdapter = new MyPeiFangAdapter(recipe);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) list_pf.getLayoutParams(); //取控件当前的布局参数
                String proportion = recipe.proportion;//比例
                // One row per ratio part, each 36dp high: a proportion of "1:1:2" splits into 3
                // parts and gives 108dp, converted to pixels for this screen.
                int length = proportion.split(":").length;//比例项数
                linearParams.height = DensityUtil.dip2px(DyeMessageActivity.this, length * 36);// 每项高36dp
                list_pf.setLayoutParams(linearParams); //使设置好的布局参数应用到控件list_pf
                list_pf.setAdapter(myPeiFangAdapter);
                img = dyeInfoEntity.method.img;
                DeyMessageAdapter methodAdapter = new DeyMessageAdapter(dyeInfoEntity.method.method, img, DyeMessageActivity.this, dialogLoading);
                listViewImg.setAdapter(methodAdapter);
                // Called after setAdapter because the height is measured from the adapter's rows.
                setListViewHeight(listViewImg);


            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoad();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Fetched once because several branches below show or hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.tv_date:
                chooseCurrentDate();
                break;
            case R.id.btn_save:
                saveData();
                break;
            case R.id.iv_help:
                DyeHelpDialogFragment dyeHelpDialogFragment = new DyeHelpDialogFragment();
                dyeHelpDialogFragment.show(this, dyeHelperEntities);
                break;
            case R.id.btn_Calculation:
                // A hidden weight panel means the idle state, so this click opens the input and
                // relabels the button.
                if (ll_weight.getVisibility() == View.GONE) {//显示输入框
                    ll_weight.setVisibility(View.VISIBLE);
                    ll_input.setVisibility(View.VISIBLE);
                    imm.showSoftInput(et_weight, InputMethodManager.SHOW_FORCED);
                    tv_weight.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_Calculation.setText("开始计算");
                } else {
                    // A visible result means the result state, so this click returns to input and
                    // clears the previous entry.
                    if (tv_weight.getVisibility() == View.VISIBLE) {//输出结果计算，进行重新计算
                        ll_weight.setVisibility(View.VISIBLE);
                        ll_input.setVisibility(View.VISIBLE);
                        imm.showSoftInput(et_weight, InputMethodManager.SHOW_FORCED);
                        tv_weight.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.VISIBLE);
                        btn_Calculation.setText("开始计算");
                        et_weight.setText("");
                    } else {//开始计算
                        // In the input state, an empty entry shows a toast and returns at once,
                        // which also skips the focus changes at the end of this method.
                        if (et_weight.getText().toString().trim().length() <= 0) {
                            MyToast.showToast("请输入重量", this);
                            return;
                        } else {
                            ll_weight.setVisibility(View.VISIBLE);
                            ll_input.setVisibility(View.GONE);
                            tv_weight.setVisibility(View.VISIBLE);
                            btn_cancel.setVisibility(View.GONE);
                            btn_Calculation.setText("重新计算");
                            imm.hideSoftInputFromWindow(et_weight.getWindowToken(), 0);
                            // The text has already passed the watcher's limits of at most two
                            // decimals and no more than 999999.99.
                            double num = Double.parseDouble(et_weight.getText().toString().trim());//输入重量
                            calculateWeight(num);
                        }
                    }
                }
                break;
            // Returns the panel to the idle state with the original button label, and clears the
            // entry, which resets the adapter to "0" through the watcher.
            case R.id.btn_cancel:
                ll_weight.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                tv_weight.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_Calculation.setText("计算重量");
                et_weight.setText("");
                imm.hideSoftInputFromWindow(et_weight.getWindowToken(), 0);
                break;
        }


        // Runs after every handled click except the empty-weight return; it takes focusability
        // away from both nested lists so their rows cannot hold focus.
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        listViewImg.setFocusable(false);
        listViewImg.setFocusableInTouchMode(false);
    }

    /**
     * Splits the recipe ratio at each colon, sums the parts, and gives each part its share of num.
     * For "1:2" and num 30, the total is 3, so the text is "10.00g+20.00g".
     */
    private void calculateWeight(double num) {
        double tatol = 0;
        String text = "";
        String[] split = recipe.proportion.split(":");//按冒号切分比例
        // This local array hides the weight field inside this method.
        double[] weight = new double[split.length];//每种配料重量
        for (int i = 0; i < split.length; i++) {//算出总量
            weight[i] = Double.parseDouble(split[i]);
            tatol += weight[i];
        }
        for (int i = 0; i < weight.length; i++) {
            weight[i] = (weight[i] / tatol) * num;
            if (i == 0) {
                text = String.format("%.2f", weight[i]) + "g";
            } else {
                text = text + "+" + String.format("%.2f", weight[i]) + "g";
            }
        }
        tv_weight.setText(text);
    }

    /**
     * Set fresh to the current time each time the date dialog opens.
     */
    private Calendar calendar;

    private void chooseDate() {


    }

    /**
     * Opens a date dialog that starts at today. Only the OK button writes the chosen day to
     * tv_date; the close icon discards it.
     */
    private void chooseCurrentDate() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_date, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TextView tv_date_show = (TextView) view.findViewById(R.id.tv_date_show);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        calendar = Calendar.getInstance();
        // A one-element array lets the anonymous listeners below change the chosen time even
        // though the captured variable is final.
        final long millTimes[] = new long[]{System.currentTimeMillis()};
        calendar.setTimeInMillis(millTimes[0]);
        tv_date_show.setText(DateUtils.getStringWeek(System.currentTimeMillis()));
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                millTimes[0] = DateUtils.getMillTimes(year, monthOfYear, dayOfMonth);
                tv_date_show.setText(DateUtils.getStringWeek(millTimes[0]));
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_date.setText(DateUtils.getStringWeek(millTimes[0]));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();


    }

    /**
     * Checks run in order, and only the first failure shows a toast: name, then phone presence,
     * then phone format, then date.
     */
    private void saveData() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MyToast.showToast("请输入客户姓名", this);
        } else if (TextUtils.isEmpty(phone)) {
            MyToast.showToast("请输入电话", this);
        } else if (!StringUtil.isEmpty(phone) && (!RegexUtils.checkMobile(phone) || !RegexUtils.checkPhone(phone))) {
            MyToast.showToast("输入的号码格式不正确", this);

        } else if (TextUtils.isEmpty(date)) {
            MyToast.showToast("请选择日期", this);
        } else if (recipe != null) {// 提交信息到服务器
            HttpHepler.saveDyeInfo(this, chromaEntity.id, low_chromaEntity.id, recipe.name, recipe.proportion, name, phone, date, new OnObjectCallBackListener<String>(this) {
                @Override
                public void onSuccess(String result) {
                    MyToast.showToast("保存成功", DyeMessageActivity.this);
                    // Result code 1 tells the calling screen that a record was saved.
                    setResult(1);
                    onBackPressed();
                    finish();
                }
            });

        }

    }

    /**
     * Formats the current time as month-day and hour:minute, for the refresh label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Repeats the first request with the stored parameters; onLoad in the callback stops the
        // refresh indicator.
        loadData(chroma, dominant_hue, sub_tint, low_chroma, String.valueOf(isdye), String.valueOf(isWhite));
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Stops both scroll indicators and updates the refresh label. Clearing the weight entry sends
     * the watcher through its blank branch, which resets the current adapter to "0"; on success
     * this runs before the new adapter is built.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
        et_weight.setText("");
    }
}
