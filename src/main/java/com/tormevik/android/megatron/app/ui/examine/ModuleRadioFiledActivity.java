/*
 * Lets the user edit a single-choice module: its title, tips, required flag and a list of 2 to 10
 * option texts, with a live preview. Title, tips and the required switch write into radioVO and
 * redraw the preview. The options are shown in a SwipeRecyclerView through
 * ModuleRadioFiledOptionAdapter, which supports adding, editing, long-press reordering and
 * deletion through a right-side menu that is only opened from code. Each change re-checks that no
 * option is empty, which sets the OK button style. Pressing OK validates again and returns radioVO
 * under "OBJECT".
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleRadioVO;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.examine.adapter.ModuleRadioFiledOptionAdapter;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * 模块：单选框（页面）
 *
 */
public class ModuleRadioFiledActivity extends CommonActivity {

    private static final int MIN_OPTION_COUNT = 2;  // 单选项最小数量
    private static final int MAX_OPTION_COUNT = 10; // 单选项最大数量

    private TextView tvTitle;
    private NestedScrollView scrollView;
    private TextView tvPreviewStar;
    private LinearLayout lltPreviewText;
    private TextView tvPreviewTitle;
    private TextView tvPreviewTips;
    private TextView tvPreviewTipsWap;
    private EditText edtTitle;
    private EditText edtTips;
    private SwipeRecyclerView rcyOption;
    private LinearLayout lltAddOption;
    private ImageView imvAddOption;
    private TextView tvAddOption;
    private SwitchButton sbtnRequired;
    private Button btnOk;

    /**
     * Measured width of the preview row in pixels. It stays 0 until the posted runnable in
     * initViews runs, and while it is 0 isPreviewWrapped always reports no wrapping.
     */
    private int previewWidth;   // 预览区域宽度
    /**
     * Taken from radioVO.getSelectOption(); the add button and the option text watcher change this
     * list by index.
     */
    private List<String> optionTexts;       // 选项标题集合
    private ModuleRadioFiledOptionAdapter optionAdapter;

    private ModuleRadioVO radioVO;

    private void bindListener(){
        edtTitle.addTextChangedListener(new RadioTextWatcher(edtTitle));
        edtTips.addTextChangedListener(new RadioTextWatcher(edtTips));

        sbtnRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Required is stored as the int 1 or 0, and the preview and isPreviewWrapped only
                // treat 1 as required.
                radioVO.setRequired(isChecked ? 1 : 0);
                refreshPreview(radioVO);
                rcyOption.smoothCloseMenu();  // 关闭Item选项
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyOption.smoothCloseMenu();  // 关闭Item选项
                // updateSubmitButton only changes the button's look, so the button stays clickable
                // and validation is repeated here, this time with an alert.
                if( ! checkParams(true)) return;

                Intent intent = new Intent();
                intent.putExtra("OBJECT", radioVO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 添加按钮的点击事件
        lltAddOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经达到上限
                if(optionTexts.size() >= MAX_OPTION_COUNT) return;

                // New options are named after their future position; for example, with 3 options
                // the added one is "选项4" and goes at index 3, which is also the index passed to
                // notifyItemInserted.
                String newOption = String.format("选项%d", optionTexts.size() + 1);
                optionTexts.add(newOption);
                optionAdapter.notifyItemInserted(optionTexts.size() - 1);
                updateSubmitButton();       // 更新提交按钮
                updateAddOptionState();     // 更新添加按钮状态
            }
        });

        optionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Tapping the drag handle only closes any open menu; dragging itself starts from
                // the long-press listener.
                if(v.getId() == R.id.imvDrag){
                    rcyOption.smoothCloseMenu();  // 关闭菜单
                }else if(v.getId() == R.id.imvDelete){
                    // Swipe deletion is disabled, so this tap is the only way to open the delete
                    // menu, and it is refused once the list is down to MIN_OPTION_COUNT (2)
                    // options.
                    if(optionTexts.size() <= MIN_OPTION_COUNT){
                        showMessage("选项不可低于" + MIN_OPTION_COUNT + "个，请知悉！");
                    }else{
                        rcyOption.smoothOpenRightMenu(position);    // 打开右侧按钮
                    }
                }
            }
        });

        optionAdapter.setOnItemViewTouchListener(new ModuleRadioFiledOptionAdapter.OnItemViewTouchListener() {
            @Override
            public void onItemViewTouch(View v, int position) {
                if(v.getId() == R.id.edtOption){ // 点击编辑框关闭菜单
                    rcyOption.smoothCloseMenu();
                }
            }
        });

        optionAdapter.setOnItemViewLongClickListener(new ModuleRadioFiledOptionAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewLongClick(ModuleRadioFiledOptionAdapter.MyViewHolder viewHolder) {
                // 开始拖拽
                rcyOption.startDrag(viewHolder);
            }
        });

        optionAdapter.setOnOptionTextWatcher(new ModuleRadioFiledOptionAdapter.OnOptionTextWatcher() {
            @Override
            public void onTextChanged(String s, int position) {
                // The adapter reports the row position with the new text, so the position must
                // match the row's current index; the range refreshes after deletes and moves keep
                // it in step.
                optionTexts.set(position, s);
                updateSubmitButton();
            }
        });

        // 外层滑动时的触摸监听
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the scroll view and edit fields still handle the touch
                // normally; the listener only closes any open swipe menu on the way.
                rcyOption.smoothCloseMenu();  // 关闭菜单
                return false;
            }
        };

        scrollView.setOnTouchListener(touchListener);
        edtTitle.setOnTouchListener(touchListener);
        edtTips.setOnTouchListener(touchListener);
    }

    /**
     * 检查参数是否合法
     * @param shouldAlert   参数不合法时，是否弹框提示
     * @return 合法返回true，不合法返回false
     */
    private boolean checkParams(boolean shouldAlert){
        String alertMsg = null;

        // A null or empty list passes; only an option whose text is empty fails, e.g. ["选项1", ""]
        // returns false.
        if (optionTexts != null && optionTexts.size() > 0) {
            for (String text : optionTexts) {
                if (StringUtils.isEmpty(text)) {
                    alertMsg = "选项标题不能为空，请知悉！";
                    break;
                }
            }
        }

        if(StringUtils.isNotEmpty(alertMsg)){
            if(shouldAlert){
                showMessage(alertMsg);
            }
            return false;
        }


        return true;
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        tvPreviewStar = findViewById(R.id.tvPreviewStar);
        lltPreviewText = findViewById(R.id.lltPreviewText);
        tvPreviewTitle = findViewById(R.id.tvPreviewTitle);
        tvPreviewTips = findViewById(R.id.tvPreviewTips);
        tvPreviewTipsWap = findViewById(R.id.tvPreviewTipsWap);
        edtTitle = findViewById(R.id.edtTitle);
        edtTips = findViewById(R.id.edtTips);
        rcyOption = findViewById(R.id.rcyOption);
        lltAddOption = findViewById(R.id.lltAddOption);
        imvAddOption = findViewById(R.id.imvAddOption);
        tvAddOption = findViewById(R.id.tvAddOption);
        sbtnRequired = findViewById(R.id.sbtnRequired);
        btnOk = findViewById(R.id.btnOk);
    }


    /**
     * Each option text is limited to 20 characters with emoji filtered, and the same applies to
     * the title and tips.
     */
    private void initViews() {
        tvTitle.setText("单选框");
        // 初始化title输入框
        EditTextUtils.emojiFilter(edtTitle, 20);
        // 初始化tips输入框
        EditTextUtils.emojiFilter(edtTips, 20);
        radioVO = (ModuleRadioVO)getIntent().getSerializableExtra("OBJECT");
        if(radioVO == null){
            radioVO = ModuleRadioVO.generateDefaultInstance();
        }
        optionTexts = radioVO.getSelectOption();

        // Posting delays the fill until the preview row has been laid out, so previewWidth holds a
        // real width. By then onCreate has finished and bindListener has run, so the setText calls
        // in fillViews also go through RadioTextWatcher.
        lltPreviewText.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = lltPreviewText.getWidth();
                fillViews(radioVO);
            }
        });

        // The adapter is created inside setupOptionList, so this call must come before
        // bindListener, which registers callbacks on optionAdapter.
        setupOptionList();  // 设置选项列表
        updateSubmitButton();   // 更新提交按钮
        updateAddOptionState(); // 更新添加按钮状态
    }

    /**
     * 更新提交按钮
     */
    private void updateSubmitButton(){
        if(checkParams(false)){
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新添加按钮状态
     */
    private void updateAddOptionState(){
        // Mirrors the limit in the add button's click handler; at 10 options the button is shown
        // grey and its clicks are ignored.
        if(optionTexts.size() >= MAX_OPTION_COUNT){ // 达到上限
            imvAddOption.setImageResource(R.drawable.icon_add_grey);
            tvAddOption.setTextColor(getResources().getColor(R.color.font_color_CECAC9));
        }else{
            imvAddOption.setImageResource(R.drawable.icon_add_green);
            tvAddOption.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        }
    }

    /**
     * 填充界面
     */
    private void fillViews(ModuleRadioVO radioVO) {
        edtTitle.setText(radioVO.getTitle());
        edtTips.setText(radioVO.getTips());
        sbtnRequired.setChecked(radioVO.getRequired() == 1);
        refreshPreview(radioVO);
    }

    /**
     * 刷新预览界面
     */
    private void refreshPreview(ModuleRadioVO radioVO) {
        tvPreviewStar.setVisibility(radioVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        tvPreviewTitle.setText(radioVO.getTitle());
        // Chooses between two tip views: tvPreviewTips stays on the title's line, and
        // tvPreviewTipsWap is used when the title and tips together are too wide for one line.
        if (isPreviewWrapped(radioVO)) {
            tvPreviewTips.setVisibility(View.GONE);
            tvPreviewTipsWap.setVisibility(View.VISIBLE);
            tvPreviewTipsWap.setText(radioVO.getTips());
        } else {
            tvPreviewTips.setVisibility(View.VISIBLE);
            tvPreviewTipsWap.setVisibility(View.GONE);
            tvPreviewTips.setText(radioVO.getTips());
        }
    }

    /**
     * 设置选项列表
     */
    private void setupOptionList() {
        // 设置菜单创建器。
        rcyOption.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Delete button width is 60dp converted to pixels for the current screen density.
                int width = DensityUtils.dip2px(activity,60);

                // 1. 添加删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.parseColor("#ff0000"))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });

        // 监听菜单的点击
        rcyOption.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Removes the row and then refreshes every remaining row so that each one rebinds
                // with its new index; without this, later text edits would write to stale
                // positions.
                optionAdapter.getDataList().remove(adapterPosition);
                optionAdapter.notifyItemRemoved(adapterPosition);
                optionAdapter.notifyItemRangeChanged(0, optionAdapter.getDataList().size());
                rcyOption.smoothCloseMenu();  // 关闭菜单
                updateSubmitButton();   // 更新提交按钮
                updateAddOptionState(); // 更新添加按钮状态
            }
        });

        rcyOption.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Swaps the two rows in the data list and refreshes all rows for the same reason
                // as deletion, so each row's reported position matches its new index.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // 更新数据源
                Collections.swap(optionAdapter.getDataList(), fromPosition, toPosition);
                optionAdapter.notifyItemMoved(fromPosition, toPosition);
                optionAdapter.notifyItemRangeChanged(0, optionAdapter.getDataList().size());
                // 返回true，表示数据交换成功，ItemView可以交换位置
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        optionAdapter = new ModuleRadioFiledOptionAdapter(this);
        optionAdapter.setDataList(optionTexts);
        rcyOption.setAdapter(optionAdapter);
        rcyOption.setLayoutManager(new LinearLayoutManager(this));
        // 不设置侧滑删除，自行处理
        rcyOption.setSwipeItemMenuEnabled(false);
        // 设置长按拖动
        rcyOption.setLongPressDragEnabled(true);
        rcyOption.setNestedScrollingEnabled(false);
        // 禁用默认的Item动画
        rcyOption.setItemAnimator(null);
    }

    /**
     * 预览内容是否会换行
     */
    private boolean isPreviewWrapped(ModuleRadioVO radioVO) {
        if (previewWidth != 0) {
            // Estimates the one-line width as 20dp of spacing plus the measured widths of the
            // title and tips, both measured with tvPreviewTips' paint. For example, at 2x density
            // with a 100px title and 150px tips the total is 40+100+150=290px. With previewWidth
            // 300 and required set, the 10dp (20px) star reserve leaves 280, so 290 > 280 counts
            // as wrapped.
            int contentWidth = DensityUtils.dip2px(activity, 20);   //20dp的固定宽度（组件之间的间隔）
            if (StringUtils.isNotEmpty(radioVO.getTitle())) {
                contentWidth += (int) tvPreviewTips.getPaint().measureText(radioVO.getTitle());
            }
            if (StringUtils.isNotEmpty(radioVO.getTips())) {
                contentWidth += (int) tvPreviewTips.getPaint().measureText(radioVO.getTips());
            }
            if (radioVO.getRequired() == 1) {
                //需要显示*号时，预留10dp的宽度
                return contentWidth > previewWidth - DensityUtils.dip2px(activity, 10);
            } else {
                return contentWidth > previewWidth;
            }
        } else {
            return false;
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and none
     * of the edits.
     */
    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_radio_filed);

        // findViews must run before initViews, and initViews before bindListener, because
        // initViews creates optionAdapter, which bindListener needs.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    class RadioTextWatcher implements TextWatcher {

        private EditText editText;

        RadioTextWatcher(@NonNull EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One watcher class serves both fields; the view id decides whether the text goes into
            // the title or the tips, and the preview is redrawn either way.
            if(editText.getId() == R.id.edtTitle){
                radioVO.setTitle(s.toString());
            }else if(editText.getId() == R.id.edtTips){
                radioVO.setTips(s.toString());
            }

            refreshPreview(radioVO);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
