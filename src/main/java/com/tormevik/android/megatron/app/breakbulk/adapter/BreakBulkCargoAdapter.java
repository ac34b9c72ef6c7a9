/*
 * Binds a list of TaskOrdersGoodsDTO items to rows of editable cargo fields. Every row has name,
 * count, weight and volume fields. Unless PreferUtils marks the account as a goods enterprise, a
 * row also shows specs, material, remark and pick-up remark fields. Each EditText keeps its
 * GoodsTextWatcher in its view tag, so the next bind can detach it before writing new text. After
 * that, only user edits reach OnCargoChangedListener, tagged with the row position and one of the
 * GOODS_* field constants. Photos, a goods-name history picker and closing that picker are
 * coordinated through showGoodsNameRecordPosition and the host's listeners.
 */
package com.tormevik.android.megatron.app.breakbulk.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.bizorder.adapter.GoodsNameRecordAdapter;
import com.tormevik.android.megatron.app.db.TaskOrdersGoodsNameRecordDao;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Row adapter whose binding is driven by the EasyAdapter base through fillViewContent and
 * newViewHolder; context and dataList used below come from that base.
 */
public class BreakBulkCargoAdapter extends EasyAdapter<TaskOrdersGoodsDTO, BreakBulkCargoAdapter.CargoViewHolder> {

    /**
     * Receives every text change from any watched field; it is read when the change happens, not
     * when the row is bound.
     */
    private OnCargoChangedListener cargoChangedListener;
    private OnItemViewClickListener itemViewClickListener;
    /**
     * The host hides the open name-history list through this; the adapter itself only hides it
     * after a name is picked.
     */
    private OnCloseGoodsNameRecordListener closeGoodsNameRecordListener;

    /**
     * Shared image loader, paired with the display options built once in the constructor.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions imageLoadOptions;
    private boolean isSwipeDelete = false;
    /**
     * Holds DEF_GOODS_NAME_RECORD_POSITION while no row's history list is open; set only after the
     * list has records and becomes visible.
     */
    private int showGoodsNameRecordPosition = DEF_GOODS_NAME_RECORD_POSITION; //最近显示的货物名称记录Item的位置
    /**
     * Read on each bind, so a change shows only after rows are rebound.
     */
    private boolean imageVisible = true;//判读是显示图片
    //图片数据
    private HashMap<Integer,List<UploadImageInfo>> goodsImagesMap;

    /**
     * Sentinel below any valid adapter position, meaning no history list is open.
     */
    public static final int DEF_GOODS_NAME_RECORD_POSITION = -1;

    /**
     * Field codes passed as cargoField to OnCargoChangedListener.onChanged, so one callback can
     * tell which field of the row changed.
     */
    public static final int GOODS_NAME = 1;
    public static final int GOODS_COUNT = 2;
    public static final int GOODS_WEIGHT = 3;
    public static final int GOODS_VOLUME = 4;
    public static final int GOODS_SPECS = 5;
    public static final int GOODS_MATERIAL = 6;
    public static final int GOODS_REMARK = 7;
    public static final int GOODS_PICK_UP_REMARK = 8;

    /**
     * Inflates every row from adapter_break_bulk_cargo and fetches the image loader and its
     * options once for all rows.
     */
    public BreakBulkCargoAdapter(Context context)
    {
        super(context, R.layout.adapter_break_bulk_cargo);
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoadOptions = OptionsUtils.getImageLoadOptions();
    }

    public void setIsSwipeDelete(boolean isSwipeDelete){
        this.isSwipeDelete = isSwipeDelete;
    }

    public void setGoodsImagesMap(HashMap<Integer, List<UploadImageInfo>> goodsImagesMap) {
        this.goodsImagesMap = goodsImagesMap;
    }

    /**
     * Called after a history name is picked; the host can also call it after closing the list
     * itself.
     */
    public void resetShowGoodsNameRecordPosition(){
        this.showGoodsNameRecordPosition = DEF_GOODS_NAME_RECORD_POSITION;
    }

    public int getShowGoodsNameRecordPosition() {
        return showGoodsNameRecordPosition;
    }

    /**
     * Hides both the camera button and the photo strip when false; takes effect on the next bind.
     */
    public void setImageVisibility(boolean visibility){
        this.imageVisible = visibility;
    }

    /**
     * Order matters here: old watchers are detached first, then the item's values are written, and
     * new watchers are attached last. Reversing this would report the bind's own setText calls as
     * user edits.
     */
    @Override
    public void fillViewContent(TaskOrdersGoodsDTO item, final CargoViewHolder viewHolder, final int position) {
        // Holders are recycled, so a watcher from an earlier position may still be attached; left
        // in place, it would send this row's text to listeners under the old position.
        if(viewHolder.goodsNameEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.goodsNameEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.goodsNameEdit.getTag());
        }
        if(viewHolder.goodsCountEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.goodsCountEdit.removeTextChangedListener((GoodsTextWatcher)viewHolder.goodsCountEdit.getTag());
        }
        if(viewHolder.goodsWeightEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.goodsWeightEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.goodsWeightEdit.getTag());
        }
        if(viewHolder.goodsVolumeEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.goodsVolumeEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.goodsVolumeEdit.getTag());
        }
        if(viewHolder.specsEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.specsEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.specsEdit.getTag());
        }
        if(viewHolder.materialEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.materialEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.materialEdit.getTag());
        }
        if(viewHolder.remarkEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.remarkEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.remarkEdit.getTag());
        }
        if(viewHolder.pickUpRemarkEdit.getTag() instanceof GoodsTextWatcher){
            viewHolder.pickUpRemarkEdit.removeTextChangedListener( (GoodsTextWatcher)viewHolder.pickUpRemarkEdit.getTag());
        }
        //填充货名
        if(StringUtils.isNotEmpty(item.getName())){
            // A null or empty name is written as "" so a recycled row does not keep the previous
            // item's name.
            viewHolder.goodsNameEdit.setText(item.getName());
        }else{
            viewHolder.goodsNameEdit.setText("");
        }
        // In the goods-enterprise branch the four detail fields are hidden and their old watchers
        // stay detached, so they report nothing.
        if(!PreferUtils.isGoodsEnt(context)) {
            viewHolder.detailInfoLayout.setVisibility(View.VISIBLE);
            //填充规格
            if (StringUtils.isNotEmpty(item.getSpec())) {
                viewHolder.specsEdit.setText(item.getSpec());
            } else {
                viewHolder.specsEdit.setText("");
            }
            //填充材质
            if (StringUtils.isNotEmpty(item.getMaterial())) {
                viewHolder.materialEdit.setText(item.getMaterial());
            } else {
                viewHolder.materialEdit.setText("");
            }
            //填充备注
            if (StringUtils.isNotEmpty(item.getRemarks())) {
                viewHolder.remarkEdit.setText(item.getRemarks());
            } else {
                viewHolder.remarkEdit.setText("");
            }
            //填充备注
            if (StringUtils.isNotEmpty(item.getRemarks())) {
                viewHolder.remarkEdit.setText(item.getRemarks());
            } else {
                viewHolder.remarkEdit.setText("");
            }
            //填充取货备注
            if (StringUtils.isNotEmpty(item.getDeliveryRemarks())) {
                viewHolder.pickUpRemarkEdit.setText(item.getDeliveryRemarks());
            } else {
                viewHolder.pickUpRemarkEdit.setText("");
            }
            // Each watcher captures the position at bind time; a later rebind replaces it with one
            // for the new position.
            GoodsTextWatcher specsWatcher = new GoodsTextWatcher(GOODS_SPECS,position, viewHolder.specsEdit,viewHolder);
            GoodsTextWatcher materialWatcher = new GoodsTextWatcher(GOODS_MATERIAL,position, viewHolder.materialEdit,viewHolder);
            GoodsTextWatcher remarkWatcher = new GoodsTextWatcher(GOODS_REMARK,position, viewHolder.remarkEdit,viewHolder);
            GoodsTextWatcher pickUpRemarkWatcher = new GoodsTextWatcher(GOODS_PICK_UP_REMARK,position, viewHolder.pickUpRemarkEdit,viewHolder);
            viewHolder.specsEdit.addTextChangedListener(specsWatcher);
            viewHolder.specsEdit.setTag(specsWatcher);
            viewHolder.materialEdit.addTextChangedListener(materialWatcher);
            viewHolder.materialEdit.setTag(materialWatcher);
            viewHolder.remarkEdit.addTextChangedListener(remarkWatcher);
            viewHolder.remarkEdit.setTag(remarkWatcher);
            viewHolder.pickUpRemarkEdit.addTextChangedListener(pickUpRemarkWatcher);
            viewHolder.pickUpRemarkEdit.setTag(pickUpRemarkWatcher);
        }else {
            viewHolder.detailInfoLayout.setVisibility(View.GONE);
        }
        // A zero count, volume or weight leaves the field empty instead of showing 0; other values
        // go in through string concatenation.
        if(item.getGoodsNum() != 0) {
            viewHolder.goodsCountEdit.setText(item.getGoodsNum()+"");
        }else
        {
            viewHolder.goodsCountEdit.setText("");
        }
        if(item.getVolume() != 0) {
            viewHolder.goodsVolumeEdit.setText(item.getVolume()+"");
        }else
        {
            viewHolder.goodsVolumeEdit.setText("");
        }
        if(item.getWeight() != 0) {
            viewHolder.goodsWeightEdit.setText(item.getWeight()+"");
        }else
        {
            viewHolder.goodsWeightEdit.setText("");
        }
        // These watchers are attached only after the texts above are set, so filling the row does
        // not call onChanged.
        GoodsTextWatcher countWatcher = new GoodsTextWatcher(GOODS_COUNT,position, viewHolder.goodsCountEdit,viewHolder);
        GoodsTextWatcher weightWatcher = new GoodsTextWatcher(GOODS_WEIGHT,position, viewHolder.goodsWeightEdit,viewHolder);
        GoodsTextWatcher volumeWatcher = new GoodsTextWatcher(GOODS_VOLUME,position, viewHolder.goodsVolumeEdit,viewHolder);
        viewHolder.goodsCountEdit.addTextChangedListener(countWatcher);
        viewHolder.goodsCountEdit.setTag(countWatcher);
        viewHolder.goodsWeightEdit.addTextChangedListener(weightWatcher);
        viewHolder.goodsWeightEdit.setTag(weightWatcher);
        viewHolder.goodsVolumeEdit.addTextChangedListener(volumeWatcher);
        viewHolder.goodsVolumeEdit.setTag(volumeWatcher);
        GoodsTextWatcher nameWatcher = new GoodsTextWatcher(GOODS_NAME,position, viewHolder.goodsNameEdit,viewHolder);
        viewHolder.goodsNameEdit.addTextChangedListener(nameWatcher);
        viewHolder.goodsNameEdit.setTag(nameWatcher);
        //仅第一项显示顶部分隔线
        if(position == 0){
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        }else {
            viewHolder.topDivider.setVisibility(View.GONE);
        }
        if(imageVisible){
            showPhotos(viewHolder, position);
        }else{
            viewHolder.cameraButton.setVisibility(View.GONE);
            viewHolder.photoLayout.setVisibility(View.GONE);
        }
        // Final copies for the click listener, which opens the history list belonging to this
        // row's holder.
        final EditText goodsNameEdit = viewHolder.goodsNameEdit;
        final RecyclerView  goodsNameRecordList = viewHolder.goodsNameRecordList;
        viewHolder.showRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host hears about the click before the history list is toggled.
                if (itemViewClickListener != null)
                    itemViewClickListener.onItemViewClick(view, position);

                showGoodsNameRecords(goodsNameEdit, goodsNameRecordList, position);
            }
        });

        // The camera button and the photo strip share one listener; the host tells them apart by
        // the clicked view.
        View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null)
                    itemViewClickListener.onItemViewClick(view, position);
            }
        };
        viewHolder.cameraButton.setOnClickListener(photoClickListener);
        viewHolder.photoLayout.setOnClickListener(photoClickListener);

        // Touching count, weight or volume asks the host to close any open history list.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeGoodsNameRecord();
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        };
        viewHolder.goodsCountEdit.setOnTouchListener(onTouchListener);
        viewHolder.goodsWeightEdit.setOnTouchListener(onTouchListener);
        viewHolder.goodsVolumeEdit.setOnTouchListener(onTouchListener);
    }

    /**
     * Toggles this row's goods-name history. A second tap on the same row closes the list.
     * Otherwise any open list is closed and the stored records are loaded into a four-column grid
     * under the name field.
     */
    private void showGoodsNameRecords(final EditText goodsNameEdit,final RecyclerView goodsNameRecordList,final int position) {
        if (goodsNameRecordList.getVisibility() == View.VISIBLE) {
            closeGoodsNameRecord();
            return;
        }

        // Closes any list open on another row, so at most one row shows history at a time.
        closeGoodsNameRecord();

        // History is filtered to the logged-in person and enterprise read from preferences.
        String personId = PreferUtils.getPersonID(context);
        String entId = PreferUtils.getEntId(context);
        TaskOrdersGoodsNameRecordDao recordDao = new TaskOrdersGoodsNameRecordDao(context);
        List<TaskOrdersGoodsNameRecord> recordList = recordDao.queryAllGoodsRecordsByUserAndEnt(personId,entId);

        // With no records nothing opens and showGoodsNameRecordPosition is left as it was.
        if (recordList.size() == 0)
            return;

        // A fresh GoodsNameRecordAdapter is built on every open, so the grid always shows the
        // records just queried.
        final GoodsNameRecordAdapter goodsNameRecordAdapter = new GoodsNameRecordAdapter(context);
        goodsNameRecordAdapter.setDataList(recordList);

        goodsNameRecordList.setAdapter(goodsNameRecordAdapter);
        goodsNameRecordList.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        goodsNameRecordList.setItemAnimator(new DefaultItemAnimator());

        goodsNameRecordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int clickpos) {
                // Picking a record writes its name into the field; the attached name watcher then
                // reports it as a GOODS_NAME change.
                TaskOrdersGoodsNameRecord goodsNameRecord = goodsNameRecordAdapter.getDataByPosition(clickpos);
                goodsNameEdit.setText(goodsNameRecord.getGoodsName());
                // Moves the cursor to the end of the inserted name.
                goodsNameEdit.setSelection(goodsNameEdit.getText().length());
                goodsNameRecordList.setVisibility(View.GONE);
                resetShowGoodsNameRecordPosition();
            }
        });

        goodsNameRecordList.setVisibility(View.VISIBLE);
        // Recorded last, only once the list is actually visible.
        showGoodsNameRecordPosition = position;
    }

    /**
     * Shows up to three thumbnails for the row. Remote photos from the item's goodsphotos string
     * come first, then local images stored in goodsImagesMap under the same position. If neither
     * source has anything, only the camera button is shown.
     */
    private void showPhotos(CargoViewHolder viewHolder, int position) {
        String goodsphotos = dataList.get(position).getGoodsphotos();
        boolean imgNotEmpty = false;
        // Either source is enough to show the photo strip instead of the camera button.
        if (StringUtils.isNotEmpty(goodsphotos)) {
            imgNotEmpty = true;
        }else if(goodsImagesMap != null && goodsImagesMap.get(position)!= null &&goodsImagesMap.get(position).size()>0){
            imgNotEmpty = true;
        }
        if (imgNotEmpty) {
            viewHolder.cameraButton.setVisibility(View.GONE);
            viewHolder.photoLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cameraButton.setVisibility(View.VISIBLE);
            viewHolder.photoLayout.setVisibility(View.GONE);
            // Returning here skips the thumbnail and margin work for rows with no photos.
            return;
        }

        // All three slots are hidden first, so a recycled row does not keep extra thumbnails from
        // an earlier item.
        viewHolder.photoOne.setVisibility(View.GONE);
        viewHolder.photoTwo.setVisibility(View.GONE);
        viewHolder.photoThree.setVisibility(View.GONE);

        ImageView[] photos = {
                viewHolder.photoOne,
                viewHolder.photoTwo,
                viewHolder.photoThree,
        };
        int index = 0;
        // index is shared by both loops, so local images fill only the slots the remote ones
        // leave. With "a,b" and three local images: slots 0 and 1 get a and b, slot 2 gets the
        // first local image, and the loop stops when index reaches 3.
        if (StringUtils.isNotEmpty(goodsphotos)) {
            String[] photoArray = goodsphotos.split(",");
            int photoIndex = 0;
            for (; photoIndex < photoArray.length && index <= photos.length-1; ++index,++photoIndex) {
                photos[index].setVisibility(View.VISIBLE);
                // Each remote entry goes through OSSImageUrlUtil.getResizeUrl before loading.
                loadImage(OSSImageUrlUtil.getResizeUrl(photoArray[photoIndex]), photos[index]);
            }
        }
        // Skipped when remote photos already filled all three slots.
        if(goodsImagesMap != null && goodsImagesMap.get(position)!= null && index <= photos.length-1){
            List<UploadImageInfo> imagesList = goodsImagesMap.get(position);
            int imageIndex = 0;
            for (; imageIndex < imagesList.size() && index <= photos.length-1; index++,imageIndex++) {
                photos[index].setVisibility(View.VISIBLE);
                loadImage("file://"+imagesList.get(imageIndex).getLocalFilePath(), photos[index]);
            }
        }
        // Margins depend on how many slots ended up visible, so this must run after both loops.
        adjustPhotoLayout(viewHolder);
    }

    /**
     * The ImageView's tag holds the URL it last loaded, so rebinding the same row does not request
     * the same image again. The tag must be a String or null here because of the cast.
     */
    private void loadImage(String url, ImageView imageView) {
        String tag = (String) imageView.getTag();

        if (TextUtils.isEmpty(tag) || !url.equals(tag)) {
            imageView.setTag(url);
            imageLoader.displayImage(url, imageView, imageLoadOptions);
        }
    }


    /**
     * Staggers the visible thumbnails: each later one sits 4dp higher and 4dp further right. With
     * three visible, tops are 11, 7 and 3dp and left offsets 0, 4 and 8dp. Fewer photos start
     * lower and further right, e.g. a single photo at 7dp top, 4dp left. Counts outside 1 to 3
     * leave margins unchanged.
     */
    private void adjustPhotoLayout(CargoViewHolder viewHolder) {
        ImageView[] photos = {
                viewHolder.photoOne,
                viewHolder.photoTwo,
                viewHolder.photoThree,
        };
        int visibleCount = 0;
        for (ImageView photo : photos) {
            if (photo.getVisibility() == View.VISIBLE) {
                visibleCount += 1;
            }
        }

        switch (visibleCount) {
            case 3: {
                setPhotoMargins(viewHolder.photoOne, 11, 0);
                setPhotoMargins(viewHolder.photoTwo , 7, 4);
                setPhotoMargins(viewHolder.photoThree , 3, 8);
                break;
            }
            case 2: {
                setPhotoMargins(viewHolder.photoOne, 9, 2);
                setPhotoMargins(viewHolder.photoTwo, 5, 6);
                break;
            }
            case 1: {
                setPhotoMargins(viewHolder.photoOne, 7, 4);
                break;
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void setPhotoMargins(ImageView imageView, int topDp, int offsetDp) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        int topPx = DensityUtils.dip2px(context, topDp);
        int offsetPx = DensityUtils.dip2px(context, offsetDp);
        lp.topMargin = topPx;
        lp.leftMargin = offsetPx;

        imageView.setLayoutParams(lp);
    }

    @Override
    public CargoViewHolder newViewHolder(View view) {
        return new CargoViewHolder(view);
    }

    public OnCargoChangedListener getOnCargoChangedListener() {
        return cargoChangedListener;
    }

    public void setOnCargoChangedListener(OnCargoChangedListener cargoChangedListener) {
        this.cargoChangedListener = cargoChangedListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setOnCloseGoodsNameRecordListener(OnCloseGoodsNameRecordListener closeGoodsNameRecordListener) {
        this.closeGoodsNameRecordListener = closeGoodsNameRecordListener;
    }

    /**
     * Does nothing when no listener is set; hiding the list and resetting the position are up to
     * the host.
     */
    private void closeGoodsNameRecord() {
        if (closeGoodsNameRecordListener != null) {
            closeGoodsNameRecordListener.onCloseGoodsNameRecord();
        }
    }


    /**
     * Looks up each row view once; the constructor also installs the input filters, so they apply
     * from the first bind on.
     */
    static class CargoViewHolder {
        public EditText goodsNameEdit;
        public EditText goodsCountEdit;
        public EditText goodsWeightEdit;
        public EditText goodsVolumeEdit;
        public View topDivider;
        public LinearLayout detailInfoLayout;
        //拍照
        public ImageView cameraButton;
        public RelativeLayout photoLayout;
        public ImageView photoOne;
        public ImageView photoTwo;
        public ImageView photoThree;

        //货名记录
        public RecyclerView goodsNameRecordList;
        public ImageView showRecordButton;

        public EditText specsEdit;//规格
        public EditText materialEdit;//材质
        public EditText remarkEdit;//备注
        public EditText pickUpRemarkEdit;//取货备注

        public CargoViewHolder(View v) {
            goodsNameEdit = (EditText) v.findViewById(R.id.edtGoodsName);
            goodsCountEdit = (EditText) v.findViewById(R.id.edtGoodsCount);
            goodsVolumeEdit = (EditText) v.findViewById(R.id.edtGoodsVolume);
            goodsWeightEdit = (EditText) v.findViewById(R.id.edtGoodsWeight);

            // Each text field gets EditTextUtils.emojiFilter with its own numeric argument: 10 for
            // name, specs and material, 20 for remark and 50 for pick-up remark.
            EditTextUtils.emojiFilter(goodsNameEdit,10);
            // Weight and volume share DecimalFilter(5) and a MaxValueFilter ceiling of
            // 99999.99999; count only gets a ceiling of 99999.
            goodsWeightEdit.setFilters(new InputFilter[]{new DecimalFilter(5), new MaxValueFilter(99999.99999)});
            goodsVolumeEdit.setFilters(new InputFilter[]{new DecimalFilter(5),new MaxValueFilter(99999.99999)});
            goodsCountEdit.setFilters(new InputFilter[]{new MaxValueFilter(99999.0)});

            topDivider = v.findViewById(R.id.viewTopDivider);

            cameraButton = (ImageView) v.findViewById(R.id.imvGoodsCamera);
            photoLayout = (RelativeLayout) v.findViewById(R.id.rltGoodsPhoto);
            photoOne = (ImageView) v.findViewById(R.id.imvGoodsPhotoOne);
            photoTwo = (ImageView) v.findViewById(R.id.imvGoodsPhotoTwo);
            photoThree = (ImageView) v.findViewById(R.id.imvGoodsPhotoThree);

            goodsNameRecordList = (RecyclerView) v.findViewById(R.id.rvGoodsNameRecord);
            showRecordButton = (ImageView) v.findViewById(R.id.imvShowGoodsNameRecord);

            specsEdit = (EditText) v.findViewById(R.id.edtGoodsSpecs);
            materialEdit = (EditText) v.findViewById(R.id.edtGoodsMaterial);
            remarkEdit = (EditText) v.findViewById(R.id.edtGoodsRemark);
            pickUpRemarkEdit = (EditText) v.findViewById(R.id.edtPickUpGoodsRemark);
            detailInfoLayout = (LinearLayout) v.findViewById(R.id.lltGoodsDetailInfo);

            EditTextUtils.emojiFilter(specsEdit,10);
            EditTextUtils.emojiFilter(materialEdit,10);
            EditTextUtils.emojiFilter(remarkEdit,20);
            EditTextUtils.emojiFilter(pickUpRemarkEdit,50);
        }
    }


    /**
     * The host receives clicks on the history button, the camera button and the photo strip, with
     * the row position.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public interface OnCargoChangedListener {
        /**
         * content is the field's full current text, "" when cleared; cargoField is one of the
         * GOODS_* constants.
         */
        void onChanged(int position, String content, int cargoField);
    }

    public interface OnCloseGoodsNameRecordListener {
        void onCloseGoodsNameRecord();
    }

    /**
     * Forwards the full text after each change together with the bound position and field code.
     * Being an inner class, it reads cargoChangedListener when a change happens, so a listener set
     * after binding still receives edits.
     */
    class GoodsTextWatcher implements TextWatcher {
        int fieldType;
        int position;
        EditText editText;
        CargoViewHolder holder;
        public GoodsTextWatcher(int fieldType,int position,EditText editText,CargoViewHolder holder) {
            this.fieldType = fieldType;
            this.position = position;
            this.editText = editText;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Without a listener, edits are dropped and nothing is stored in the items by this
            // adapter.
            if (cargoChangedListener != null)
                cargoChangedListener.onChanged(position, editable.toString(), fieldType);
        }
    };
}
