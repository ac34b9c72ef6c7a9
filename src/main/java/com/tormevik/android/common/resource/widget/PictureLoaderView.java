/*
 * A three-column image grid that holds up to maxCount pictures, followed by an add entry while
 * there is room. displayList feeds the adapter and may end with that entry, while imageInfos is
 * rebuilt from it by syncImageInfos after each change and holds only the pictures. The adapter and
 * grid layout are installed internally, and the public setters for both throw. Taps on a picture
 * or on the add entry go to the registered listener, the clear button removes a picture after an
 * optional confirm, and the picture list is kept across saved instance state.
 */
package com.tormevik.android.common.resource.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.adapter.PictureLoaderAdapter;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载View
 */
public class PictureLoaderView extends RecyclerView {

    private static final String INSTANCE_STATE_KEY = "KEY_INSTANCE_STATE";
    private static final String PHOTO_LIST_KEY = "KEY_PHOTO_LIST";
    /**
     * Static, but each view reads it only once, as its starting maxCount.
     */
    private static int defaultMaxCount = 6;//默认图片加载的最大数量

    private Context context;
    private PictureLoaderAdapter adapter;
    private List<UploadImageInfo> displayList = new ArrayList<>();//用于展示的图片，包括末尾的拍照图标
    private List<UploadImageInfo> imageInfos = new ArrayList<>();//实际的图片
    private int maxCount = defaultMaxCount;//最大图片数量
    private PictureLoaderListener pictureLoaderListener;//回调监听
    private boolean showAddText = true;//是否展示添加图片文字
    private boolean showCanAddNum = false;//是否展示添加图片可选多少张
    private boolean showDeleteTipDialog = true;//是否展示删除时的弹框提示

    public PictureLoaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PictureLoaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PictureLoaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Throws so the grid cannot be replaced; initAdapter goes through super to install its
        // own.
        throw new RuntimeException("内部已经设置，外部设置失效");
    }

    /**
     * 设置图片加载监听
     */
    public void setPictureLoaderListener(PictureLoaderListener pictureLoaderListener) {
        this.pictureLoaderListener = pictureLoaderListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        throw new RuntimeException("内部已经设置，外部设置失效");
    }

    /**
     * 初始化View
     */
    private void initView() {
        // A new view starts with only the add entry, so imageInfos is empty.
        displayList.add(getTakePhotoData());
        initAdapter();
    }

    private void initAdapter() {
        // initData calls this again, so each call builds a fresh three-column manager and adapter
        // and drops any span count set by setSpanCount.
        super.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new PictureLoaderAdapter(context);
        adapter.setDateList(displayList);
        adapter.setOnItemViewClickListener(new PictureLoaderAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, final int position) {
                int viewId = view.getId();
                // position is captured at the tap, and the confirm dialog later removes that same
                // index.
                final UploadImageInfo imageInfo = displayList.get(position);
                if (viewId == R.id.itemView) {
                    if (pictureLoaderListener != null) {
                        if (imageInfo.isShowTakePhoto()) {
                            //最后的拍照按键
                            pictureLoaderListener.onAddPicture();
                        } else {
                            // The add entry sits last, so the tapped display index is also the
                            // picture's index in imageInfos.
                            pictureLoaderListener.onCheckPicture(getImageInfos(), position);
                        }
                    }
                } else if (viewId == R.id.cbClear) {
                    if(showDeleteTipDialog) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("确定删除图片吗");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                removePictureAt(position);
                            }
                        });
                        builder.create().show();
                    }else{
                        removePictureAt(position);
                    }
                }
            }
        });
        // With no item animator, the inserts, removals and range changes below show at once.
        setItemAnimator(null);
        super.setAdapter(adapter);
    }


    /**
     * 生成拍照数据
     */
    private UploadImageInfo getTakePhotoData() {
        UploadImageInfo imageInfo = new UploadImageInfo();
        imageInfo.setShowTakePhoto(true);
        imageInfo.setShowAddText(showAddText);
        imageInfo.setShowCanAddNum(showCanAddNum);
        return imageInfo;
    }

    /**
     * 移除图片
     */
    private void removePictureAt(int position) {
        UploadImageInfo imageInfo = displayList.get(position);
        // A full list holds maxCount pictures and no add entry, so an add entry is appended before
        // the removal to show that there is room again. With maxCount 6 the list goes from 6 to 7
        // to 6 items: five pictures and the add entry.
        if (displayList.size() == maxCount && !isTakePhotoByLastImage()) {
            displayList.add(getTakePhotoData());
            adapter.notifyItemInserted(displayList.size() - 1);
        }
        displayList.remove(position);
        adapter.notifyItemRemoved(position);
        // Every row is rebound, so the add entry redraws how many more may be added.
        adapter.notifyItemRangeChanged(0, displayList.size());
        syncImageInfos();
        if (null != pictureLoaderListener) {
            pictureLoaderListener.onRemovePicture(imageInfo);
        }
    }

    /**
     * 同步图片
     */
    private void syncImageInfos() {
        // Rebuilt in place, so a list obtained from getImageInfos sees later changes.
        imageInfos.clear();
        imageInfos.addAll(displayList);
        if (imageInfos.size() > 0) {
            if (isTakePhotoByLastImage()) {
                imageInfos.remove(imageInfos.size() - 1);
            }
        }
    }

    /**
     * 追加图片
     */
    public void addPicture(UploadImageInfo imageInfo) {
        // Counts pictures only, without the add entry.
        if (getImageInfos().size() >= maxCount) {
            Logger.d("超过最大图片数量限制");
            return;
        }
        // Index of the last item, which is the add entry when there is room, so the picture goes
        // just before it.
        int count = displayList.size() - 1;
        displayList.add(count, imageInfo);
        adapter.notifyItemInserted(count);
        // A picture that fills the last slot leaves maxCount plus one items, so the trailing add
        // entry is dropped. With maxCount 6 and five pictures: 6 items, 7 after the insert, 6
        // after the removal.
        if (displayList.size() > maxCount) {
            int dataPosition = displayList.size() - 1;
            displayList.remove(dataPosition);
            adapter.notifyItemRemoved(dataPosition);
        }
        adapter.notifyItemRangeChanged(0, displayList.size());
        syncImageInfos();
    }

    /**
     * 追加图片，插入位置为显示的list中拍照图标之前
     */
    public void addPictureList(List<UploadImageInfo> imageInfos) {
        int count = displayList.size() - 1;
        if (getImageInfos().size() + imageInfos.size() > maxCount) {
            Logger.d("超过最大图片数量限制");
            // Keeps only the first pictures that fit: with maxCount 6, four held and five offered,
            // two are added. Math.max stops a negative bound when the list is already over the
            // limit.
            List<UploadImageInfo> infos = imageInfos.subList(0, Math.max(maxCount - getImageInfos().size(), 0 ));//取出前面满足最大数的
            displayList.addAll(count, infos);
            adapter.notifyItemRangeInserted(count,infos.size());
        }else {
            displayList.addAll(count, imageInfos);
            adapter.notifyItemRangeInserted(count,imageInfos.size());
        }

        // Drops one trailing item, the add entry, once the list has passed maxCount.
        if (displayList.size() > maxCount) {
            int dataPosition = displayList.size() - 1;
            displayList.remove(dataPosition);
            adapter.notifyItemRemoved(dataPosition);
        }
        adapter.notifyItemRangeChanged(0, displayList.size());
        syncImageInfos();
    }

    /**
     * 更新图片加载上传状态
     */
    public void updateImageInfosUploaded(List<UploadImageInfo> imageList) {
        if (imageList == null) return;

        for (UploadImageInfo imageInfo : imageList) {
            for (UploadImageInfo info : displayList) {
                // Matches by remote URL; offered entries with no URL are skipped, and only the
                // upload flag and upload time are copied. No adapter notice is sent, so rows
                // change only when they are next bound.
                if (imageInfo.getRemoteUrl() != null && imageInfo.getRemoteUrl().equals(info.getRemoteUrl())) {
                    info.setUploaded(imageInfo.isUploaded());
                    info.setUploadTime(imageInfo.getUploadTime());
                }
            }
        }
    }

    /**
     * 获取当前的图片列表
     */
    public List<UploadImageInfo> getImageInfos() {
        return imageInfos;
    }

    /**
     * 初始化数据
     */
    public void initData(List<UploadImageInfo> imageInfos) {
        displayList.clear();
        // null gives an empty grid with the add entry; more than maxCount pictures throws; exactly
        // maxCount pictures get no add entry.
        if (imageInfos == null) {
            displayList.add(getTakePhotoData());
        } else {
            if (imageInfos.size() > maxCount) {
                throw new RuntimeException("输入List数据超过最大限制");
            }
            displayList.addAll(imageInfos);
            if (displayList.size() < maxCount) {
                if (!isTakePhotoByLastImage()) {
                    displayList.add(getTakePhotoData());
                }
            }
        }
        syncImageInfos();
        // Installs a new adapter and layout manager over the rebuilt list.
        initAdapter();
    }

    /**
     * 是否最后是拍照图标
     */
    public boolean isTakePhotoByLastImage() {
        if (displayList.size() > 0) {
            UploadImageInfo imageInfo = displayList.get(displayList.size() - 1);
            return imageInfo.isShowTakePhoto();
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            //获取显示的数据
            Bundle bundle = (Bundle) state;
            // A missing key gives null here, which initData turns into an empty grid.
            List<UploadImageInfo> imageInfos = (List<UploadImageInfo>) bundle.getSerializable(PHOTO_LIST_KEY);
            initData(imageInfos);
            state = bundle.getParcelable(INSTANCE_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Stores the picture list only, without the add entry; the cast holds because imageInfos
        // is an ArrayList.
        bundle.putSerializable(PHOTO_LIST_KEY, (Serializable) getImageInfos());
        bundle.putParcelable(INSTANCE_STATE_KEY, super.onSaveInstanceState());
        return bundle;
    }

    /**
     * 设置网格列数
     */
    public void setSpanCount(int spanCount) {
        // Only a GridLayoutManager is installed here, since the public setter throws; the new
        // count lasts until initData builds a new manager.
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        if (layoutManager != null) layoutManager.setSpanCount(spanCount);
    }

    /**
     * 设置最大图片加载的个数
     */
    public void setMaxCount(int maxCount) {
        // Only later additions are checked against the new limit; pictures already held are kept.
        this.maxCount = maxCount;
        if (adapter != null) {
            adapter.setMaxCount(maxCount);
        }
    }

    public void setIsShowAddText(boolean showText) {
        displayList.clear();
        // The flag is set before getTakePhotoData reads it. The display list loses all pictures
        // and ends with just the new add entry.
        this.showAddText = showText;
        displayList.add(getTakePhotoData());
        adapter.notifyDataSetChanged();
    }

    public void setIsShowCanAddNum(boolean showCanAddNum) {
        displayList.clear();
        // Works like setIsShowAddText: the display list is cleared and rebuilt as one add entry
        // built with the new flag.
        this.showCanAddNum = showCanAddNum;
        displayList.add(getTakePhotoData());
        adapter.notifyDataSetChanged();
    }

    public void setIsShowDeleteTipDialog(boolean showDeleteTipDialog){
        this.showDeleteTipDialog = showDeleteTipDialog;
    }
}
