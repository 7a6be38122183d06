/*
 * Picks the current (base) hair chroma and routes to the next dye step from how it compares with
 * the target colour. The target colour arrives as a serialized "chroma" extra. Target hues, target
 * chroma and the wash flag come from the intent, and every grid load sends them to the server. A
 * tap marks the chosen cell and computes the chroma gap to the target. The gap and whether the
 * target is one of the 99.0x colours decide between a dyed-or-not dialog chain and the wash-colour
 * plan. Any result code 1 from a child screen closes this screen with the same code.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.DyeHair;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivex.msmm.Adapter.ChromaAdapter;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.List2StringHelper;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.DyeConfirmDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.DyeSelecteDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.entity.HairColorEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChooseChromaActivity extends BaseChooseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ChromaAdapter adapter;
    /**
     * The four query values stay "" unless the matching intent extra is non-empty, and are sent
     * with each chroma request.
     */
    private String targetCh = "";
    private String dominant = "";
    private String secondary = "";
    private String is_wash = "";
    /**
     * Grid position of the highlighted cell; -1 means nothing has been chosen yet.
     */
    private int index = -1;//选择的item
    private int clearType;//1:洗色后  2：匀色后
    /**
     * Target chroma minus the chosen chroma, set on each tap while a "chroma" extra exists.
     * showisDye reads it later to decide whether to ask about white hair.
     */
    private int value;

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择头发底色色度");

        isNeedLoading = true;
        // Only 1 and 2 change the title; any other value keeps the default base-colour title.
        clearType = getIntent().getIntExtra("clearType", 0);
        if (clearType == 1) {
            setTitle("选择洗色后的头发色度");
        } else if (clearType == 2) {
            setTitle("选择匀色后的头发色度");
        }
        Intent intent = getIntent();
        String target_dominant_hue = intent.getStringExtra("target_dominant_hue");
        String target_secondary_hue = intent.getStringExtra("target_secondary_hue");
        String chromaF = intent.getStringExtra("chromaF");
        String isWash = intent.getStringExtra("is_wash");
        if (!StringUtil.isEmpty(isWash)) {
            this.is_wash = isWash;
        }
        if (!StringUtil.isEmpty(chromaF)) {
            this.targetCh = chromaF;
        }
        if (!StringUtil.isEmpty(target_dominant_hue)) {
            this.dominant = target_dominant_hue;
        }
        if (!StringUtil.isEmpty(target_secondary_hue)) {
            this.secondary = target_secondary_hue;
        }
        // The grid is filled here instead of through loadData, which is left empty, so the base
        // class's start-up call does nothing.
        loadDataMore();
    }

    @Override
    public void loadData() {
    }

    /**
     * Shows the cached list when there is one, then fetches from the server. With an empty cache
     * the fetch is requested twice.
     */
    private void loadNewData() {
        String data = getPreferences().getString(ChooseChromaActivity.class.getSimpleName(), "");
        if (!StringUtil.isEmpty(data)) {
            try {
                List<HairColorEntity> list = (List<HairColorEntity>) List2StringHelper.String2SceneList(data);
                adapter.setData(list);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            loadDataMore();
        }
        loadDataMore();
    }

    private void loadDataMore() {
        // The current targetCh, dominant, secondary and is_wash values are sent with every
        // request, so the list depends on the intent that opened this screen.
        HttpHepler.getChrome(this, targetCh, dominant, secondary, is_wash, new OnArrayCallBackListener<HairColorEntity>(this) {
            @Override
            public void onSuccess(ArrayList<HairColorEntity> data) {
                // The cache is written before the grid is updated; a serialization failure only
                // skips the cache write.
                try {
                    String list = List2StringHelper.SceneList2String((List) data);
                    getPreferences().edit().putString(ChooseChromaActivity.class.getSimpleName(), list).commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                adapter.setData(data);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whether the request succeeded or failed, so the refresh spinner always
                // stops.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initListView() {
        super.initListView();
        adapter = new ChromaAdapter(this, R.layout.item_chroma, dialogLoading);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Replaces the base behaviour, so pulling to refresh only runs the network fetch.
        loadDataMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HairColorEntity item = adapter.getItem(position);

        // Clears the old cell's flag and sets the new one so at most one cell is highlighted.
        // Tapping the highlighted cell again skips this and only re-runs the routing.
        if (index != position) {
            if (index > -1) {
                adapter.getItem(index).selected = false;
            }
            item.selected = true;
            adapter.notifyDataSetChanged();
            index = position;
        }
        // Integer.valueOf throws NumberFormatException if the chroma text is not a whole number.
        int chroma_low = Integer.valueOf(item.chroma);//低色
        HairColorEntity entity = (HairColorEntity) getIntent().getSerializableExtra("chroma");
        // Without a target colour in the intent, a tap only changes the highlight.
        if (entity != null) {

            int chroma = Integer.valueOf(entity.chroma);
            String dominant_hue = entity.dominant_hue;
            String sub_tint = entity.SUB_TINT;
            value = chroma - chroma_low;
            // A target with dominant hue "0", an empty sub tint and the same chroma counts as the
            // current colour, so only a toast is shown.
            if ("0".equals(dominant_hue) && "".equals(sub_tint) && chroma == chroma_low) {//发色相同
                MyToast.showToast("发色相同，无需染发", this);
            } else {
                Intent intent = new Intent();
                // For 99.01 targets the dye question is asked only when the chosen chroma is above
                // 9. For the other 99.0x targets it is asked only at exactly 9. All other chroma
                // values go to the wash plan, carrying the target's own hues.
                if (isRHcolor(entity.name)) {//rh色
                    if ("99.01".equals(entity.name)) {
                        if (chroma_low > 9) {
                            showisDye(item, item.selected);
                        } else {
                            setXS(item, entity, intent);
                        }
                    } else {
                        if (chroma_low == 9) {
                            showisDye(item, item.selected);
                        } else {
                            setXS(item, entity, intent);
                        }
                    }
                } else {
                    // Example: target 7, chosen 5 gives value 2, and 9 gives -2; both open the dye
                    // question. Chosen 3 gives 4 and chosen 1 gives 6, both go to the wash plan.
                    if (value >= 0 && value <= 3) {
                        showisDye(item, item.selected);
                    } else if (value < 0) {
                        showisDye(item, item.selected);
                    } else {
                        if (value == 4) {
                            setXS_i(item, entity, intent);
                        } else if (value >= 5) {
                            setXS_i(item, entity, intent);
                        }
                        // Started here because setXS_i only fills the intent, unlike setXS which
                        // starts the activity itself.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        }
    }

    /**
     * Wash plan that keeps this screen's incoming target hues instead of the target entity's hues.
     */
    private void setXS_i(HairColorEntity item, HairColorEntity entity, Intent intent) {
        intent.setClass(getActivity(), WashColorActivity.class);//洗色方案
        intent.putExtra("clearType", 1);
        intent.putExtra("low_chroma", item);
        intent.putExtra("chroma", entity);
        intent.putExtra("target_dominant_hue", dominant);
        intent.putExtra("target_secondary_hue", secondary);
        intent.putExtra("is_wash", is_wash);

    }

    /**
     * Wash plan that takes its target hues from the target entity and starts the next screen
     * itself.
     */
    private void setXS(HairColorEntity item, HairColorEntity entity, Intent intent) {
        intent.setClass(getActivity(), WashColorActivity.class);//洗色方案
        intent.putExtra("clearType", 1);
        intent.putExtra("low_chroma", item);
        intent.putExtra("chroma", entity);
        intent.putExtra("target_dominant_hue", entity.dominant_hue);
        intent.putExtra("target_secondary_hue", entity.SUB_TINT);
        intent.putExtra("is_wash", is_wash);
        startActivityForResult(intent, 1);
    }

    /**
     * True only for the six names 99.01 to 99.06; a null name throws NullPointerException.
     */
    private boolean isRHcolor(String name) {
        return name.equals("99.01") || name.equals("99.02") || name.equals("99.03")
                || name.equals("99.04") || name.equals("99.05") || name.equals("99.06");
    }

    /**
     * Asks whether artificial pigment remains, then opens the dye-message screen with the chosen
     * colour added to this screen's own intent.
     */
    private void showIsLeaveColor(final HairColorEntity item) {
        DyeSelecteDialogFragment.show(getActivity(), "是否残留人工色素？", true, new DyeSelecteDialogFragment.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                Intent intent = getIntent();
                intent.putExtra("low_chroma", item);
                intent.setClass(getActivity(), DyeMessageActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void showisDye(final HairColorEntity item, final boolean b) {
        // Reuses this activity's own intent, so every incoming extra moves forward and any extras
        // added here stay on it for later taps.
        final Intent intent = getIntent();
        DyeConfirmDialogFragment.show(getActivity(), "有染发", "无染发", new DyeConfirmDialogFragment.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                intent.putExtra("low_chroma", item);
                intent.putExtra("clear", b);
                switch (index) {
                    // Already dyed: opens the leftover-colour screen with isdye 1.
                    case 0:
                        intent.putExtra("isdye", 1);
                        intent.setClass(getActivity(), LeaveDyeColorActivity.class);
                        getActivity().startActivityForResult(intent, 1);
                        break;
                    case 1:
                        intent.setClass(getActivity(), DyeMessageActivity.class);
                        intent.putExtra("isdye", 0);
                        // Not dyed and the chosen chroma is above the target (value below 0): open
                        // the message screen directly. Otherwise ask about white hair first.
                        if (value < 0) {
                            startActivityForResult(intent, 1);
                        } else {
                            showDialogWhiteHair(intent);
                        }

                        break;
                }
            }
        });

    }

    private void showDialogWhiteHair(final Intent intent) {
        DyeConfirmDialogFragment.show(getActivity(), "有白发", "无白发", new DyeConfirmDialogFragment.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // Records isWhite as 1 or 0 on the passed intent, then starts it with request code
                // 1.
                switch (index) {
                    case 0:
                        intent.putExtra("isWhite", 1);
                        break;
                    case 1:
                        intent.putExtra("isWhite", 0);
                        break;
                }
                startActivityForResult(intent, 1);
            }
        });
    }

    private void showDialog() {
        // Asks the user to pick again; confirming opens the hair-colour picker with "reChoose"
        // set. Returning true from the callback holds for both answers.
        TipsDialogFragment.show(getSupportFragmentManager(), "您选择的方案暂无配方信息\n请重新选择", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    Intent intent = new Intent(getActivity(), ChooseHairColorActivity.class);
                    intent.putExtra("reChoose", true);
                    startActivityForResult(intent, 1);
                }
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a finished flow back up the screen chain, like the brand picker does.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
