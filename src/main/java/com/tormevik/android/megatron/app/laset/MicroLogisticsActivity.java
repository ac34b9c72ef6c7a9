/*
 * Displays the enterprise's micro logistics page: a rotating banner of three background images,
 * the company name, logo and approval badge, a QR code that opens in a dialog, and a share button.
 * onCreate finds the views; initViews then starts two separate network loads, company info and
 * share URL, and sets up the banner before bindListener wires the clicks. myIndexInfo is filled by
 * the company-info response and gates sharing, so the share button does nothing until it arrives.
 * onDestroy clears the QR code helper's detail and stops the banner's auto-turning.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.util.MicroLogisticsQRCodeUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 微物流
 *
 */
public class MicroLogisticsActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private ConvenientBanner banner;
    private View shareView; //需要分享的view
    private View backgroundView;
    private ImageView qrCodeView;//二维码Imview
    private CircleImageView entLogoView;//公司logo
    private ImageView approveView;
    private TextView entNameView;//公司名称
    private Button shareButton;//分享按钮
    
    /**
     * Null until loadMyIndex succeeds with data; shareToWeChat reads the person and company names
     * from it.
     */
    private MyIndexEntInfo myIndexInfo;
    private String shareUrl;
    
    /**
     * The %s takes the image index, 1 to 3, in initBanner.
     */
    private String bgUrlFormat = "https://cdn.example/images/mini-app/entpg_bg%s.jpg";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_micro_logistics);
    	
    	findViews();
    	initViews();
    	bindListener();
    }
    
    private void findViews(){
    	backButton = (Button) findViewById(R.id.btnBarBack);
    	titleView = (TextView) findViewById(R.id.tvTitle);
    	banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
    	shareView = findViewById(R.id.lltShareView);
    	backgroundView = findViewById(R.id.backgroundLayout);
    	qrCodeView = (ImageView) findViewById(R.id.imvQRCode);
    	entLogoView = (CircleImageView) findViewById(R.id.imvEntLogo);
    	approveView = (ImageView) findViewById(R.id.imvEntApprove);
    	entNameView = (TextView) findViewById(R.id.tvEntName);
    	shareButton = (Button) findViewById(R.id.btnShare);
    }
    
    private void initViews(){
    	titleView.setText("微物流");
    	
    	// Each load shows the load dialog and dismisses it in its own onFinish.
    	loadMyIndex();
    	loadShareUrl();
    	
    	initBanner();
    }
    
    private void initBanner(){
    	List<String> networkImages= new ArrayList<String>();
    	// For example, index 1 yields the URL ending in entpg_bg1.jpg.
    	networkImages.add(String.format(bgUrlFormat, 1));
    	networkImages.add(String.format(bgUrlFormat, 2));
    	networkImages.add(String.format(bgUrlFormat, 3));

    	banner.setPages(
                new CBViewHolderCreator<ImageHolderView>() {
                   @Override
                   public ImageHolderView createHolder() {
                      return new ImageHolderView();
                   }

                }, networkImages);
        // Advances pages every 3000 ms; stopped in onDestroy.
        banner.startTurning(3000);
    }
    
    private void bindListener(){
    	backButton.setOnClickListener(new View.OnClickListener() {
			
    		private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// Lazy per-listener proxy: when onClickProxy returns true, the click is dropped
				// before finish() runs.
				if(clickMethodProxy == null){
				    clickMethodProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/MicroLogisticsActivity$2", "onClick", new Object[]{v});
				if(clickMethodProxy.onClickProxy(methodHookParam)){
					return;
				}

				finish();
			}
		});
    	
    	qrCodeView.setOnClickListener(new View.OnClickListener() {
			
    		private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// Same proxy pattern as the back button, with its own instance for this view.
				if(clickMethodProxy == null){
				    clickMethodProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/MicroLogisticsActivity$3", "onClick", new Object[]{v});
				if(clickMethodProxy.onClickProxy(methodHookParam)){
					return;
				}

				// The dialog is built for the current enterprise id.
				MicroLogisticsQRCodeUtil.showQRCodeDialog(activity, PreferUtils.getEntId(activity));
			}
		});
    	
    	shareButton.setOnClickListener(new View.OnClickListener() {
			
    		private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if(clickMethodProxy == null){
				    clickMethodProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/MicroLogisticsActivity$4", "onClick", new Object[]{v});
				if(clickMethodProxy.onClickProxy(methodHookParam)){
					return;
				}

				// Sharing needs myIndexInfo for its description, so taps before the company info
				// loads are ignored.
				if(myIndexInfo != null){
					shareToWeChat();
				}
			}
		});
    }
    
    
    //绑定公司信息
    private void bindEntInfo(MyIndexEntInfo entInfo){
    	entNameView.setText(entInfo.getEntName());
    	// The badge is visible only when the audit status maps to Pass; any other result hides it.
    	if(AuditStatus.getEnumForId(entInfo.getAuditStatus()) == AuditStatus.Pass){
    		approveView.setVisibility(View.VISIBLE);
    	}else{
    		approveView.setVisibility(View.GONE);
    	}
    	// The logo URL is resized through OSSImageUrlUtil and displayed with the default
    	// enterprise image options.
    	ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entInfo.getEntLogo()),
    			entLogoView, OptionsUtils.getDefaultEntOptions());
    }
    
    //加载公司信息
    private void loadMyIndex(){
    	getLoadDialog().show();
    	RetrofitManager.createUnicronService().getMyIndex(PreferUtils.getEntId())
    	.enqueue(new MegatronCallback<MyIndexEntInfo>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<MyIndexEntInfo> result) {
				// Stored even when null, so a null payload leaves sharing disabled and skips
				// binding.
				myIndexInfo = result.getData();
				if(myIndexInfo != null){
					bindEntInfo(myIndexInfo);
				}
			}
			
			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
			
			@Override
			public void onFailure(TormevikBase<MyIndexEntInfo> result) {
				showMessage(result.getMessage());
			}
		});
    }
    
    //加载分享
    private void loadShareUrl(){
    	getLoadDialog().show();
    	// The returned string is kept in shareUrl.
    	RetrofitManager.createUnicronService().shareBusinessCar(PreferUtils.getEntId(activity), 2)
    	.enqueue(new MegatronCallback<String>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<String> result) {
				shareUrl = result.getData();
			}
			
			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
			
			@Override
			public void onFailure(TormevikBase<String> result) {
				showMessage(result.getMessage());
			}
		});
    }
    
    private void shareToWeChat(){
    	// Both the web page link and the mini program path carry the enterprise id as the entId
    	// parameter.
    	String webpageUrl = "http://mp.example/webPages/companyPage.html?entId=" + PreferUtils.getEntId();
    	String path = "pages/want/want?entId=" + PreferUtils.getEntId();
    	// For example, person "A" and company "B" give "A推荐：B".
    	String desc = myIndexInfo.getPersonName()+"推荐："+myIndexInfo.getEntName();
    	String originalID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    			
    	// Renders shareView into a bitmap, which is then passed as a Base64 string for the cover
    	// image.
    	Bitmap shareBitmap = ImageUtil.view2Bitmap(shareView);
    	String coverUrl = ImageUtil.toBase64(shareBitmap);

    	AppRouterTool.shareWXApp(activity, webpageUrl, path, originalID, coverUrl,"",desc);	
    	// The bitmap is recycled right after the share call, so nothing may use it afterwards.
    	shareBitmap.recycle();
    }
    
    
    /**
     * Banner page holder: createView builds one stretched ImageView, and UpdateUI loads the page's
     * URL into that view.
     */
    public class ImageHolderView implements Holder<String> {
        private ImageView imageView;
		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);     
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, String data) {
			// The placeholder drawable is shown until the network image loads.
			imageView.setImageResource(R.drawable.bg_home_papg_top);
			ImageLoader.getInstance().displayImage(data, imageView);

		}
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	MicroLogisticsQRCodeUtil.clearQRCodeDetail();
    	banner.stopTurning();
    }
	
}
