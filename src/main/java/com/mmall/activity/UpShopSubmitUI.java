/*
 * Android screen where a merchant enters a personal ID number and a GST number and attaches a
 * photo for each, then submits the shop data. Its private state is read and changed through static
 * accessors that take the instance, so separate listener classes can drive validation, image
 * picking and submission. onCreate registers the screen, initControl binds views and pre-fills
 * them from BaseApplication beans, and initControlEvent attaches the listeners. validateInput must
 * run before hasError or getErrorMessage are read, and the prepare*Upload flags must be set before
 * postForm so it knows which multipart field each file goes under.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CreateStore2Bean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.AgreeCheckListener;
import unnamed.CustomToast;
import unnamed.GstFocusListener;
import unnamed.ImageCompressor;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ProtocolClickListener;
import unnamed.SelfCardFocusListener;
import unnamed.ShopCardPickListener;
import unnamed.ShopGstImagePickListener;
import unnamed.ShopLogoPickListener;
import unnamed.ShopSelfImagePickListener;
import unnamed.ShopSubmitClickListener;
import unnamed.SubmitBackListener;

/**
 * Every accessor below is static and takes the screen as its first argument, so callers always
 * pass the instance they act on.
 */
public class UpShopSubmitUI extends UI{
	
	/** 返回判断按钮 */
	private Button closeButton;
	/** 同意商家规则 */
	private ImageView agreeImage;
	/** 个人身份证图标 */
	private ImageView selfCardIcon;
	/** 个人gst图标 */
	private ImageView gstCardIcon;
	/** 选择个人身份卡图片 */
	private ImageView selfImageView;
	/** 选择individual gst cards photo */
	private ImageView gstImageView;
	/**个人身份卡选择按钮*/
	private RelativeLayout selfCardLayout;
	/**个人gst布局*/
	private RelativeLayout gstLayout;
	/**个人身份证编辑框*/
	private EditText selfCardEdit;
	/**个人GST编辑框*/
	private EditText gstEdit;
	/**提交按钮*/
	private TextView submitView;
	/**进度条*/
	private ProgressBar progressBar;
	/**shenfen*/
	private TextView selfCardLabel;
	/** 提示lable */
	private TextView gstLabel;
	
	/**
	 * Only released in onDestroy, where it is recycled if still set.
	 */
	private Bitmap bitmap;
	
	/**
	 * Returns the context field inherited from UI; onSubmitFinished uses the same field to show
	 * its toasts.
	 */
	public static Context getAppContext() {
		return context;
	}

	/**
	 * Exposes the inherited ui activity, the same one onActivityResult passes to ImageCompressor.
	 */
	public static FragmentActivity getHostActivity(UpShopSubmitUI obj) {
		return obj.ui;
	}
	
	public static ImageView getAgreeImage(UpShopSubmitUI obj) {
		return obj.agreeImage;
	}
	
	/**
	 * The valid flag starts true; this setter and isValid let the listener classes record and read
	 * the result of the last field check.
	 */
	public static void setValid(UpShopSubmitUI obj,boolean valid) {
		obj.valid = valid;
	}

	/**输入框的命令规则的evet标志位 true输入有效false输入无效*/
	private boolean valid = true;

	public String tag = UpShopSubmitUI.class.getSimpleName();
	
	/** 个人身份证图片路径 */
	private String selfImagePath = "";
	/** gst图片路径 */
	private String gstImagePath = "";
	
	public static boolean isValid(UpShopSubmitUI obj) {
		return obj.valid;
	}

	public static String getSelfImage(UpShopSubmitUI obj) {
		return obj.selfImagePath;
	}

	public static String getGstImage(UpShopSubmitUI obj) {
		return obj.gstImagePath;
	}
	
	public static EditText getSelfCardEdit(UpShopSubmitUI obj) {
		return obj.selfCardEdit;
	}

	public static EditText getGstEdit(UpShopSubmitUI obj) {
		return obj.gstEdit;
	}
	
	
	/**
	 * 上传图片路径集合
	 */
	private List imagePaths = new ArrayList();
	
	 /**
	  * Hands out the list itself, not a copy, so paths a caller adds are held in this screen's
	  * imagePaths.
	  */
	 public static List getUploadImages(UpShopSubmitUI obj) {
		return obj.imagePaths;
	}

	/**
	 * The busy flag starts false and is only changed through this setter.
	 */
	public static void setBusy(UpShopSubmitUI obj,boolean busy) {
		obj.busy = busy;
	}

	public static boolean isBusy(UpShopSubmitUI obj) {
		return obj.busy;
	}


	public static ProgressBar getProgressBar(UpShopSubmitUI obj) {
		return obj.progressBar;
	}
	
	private boolean busy = false;

	/**自己身份证文本内容*/
	private String selfCardText;
	/**gst文本内容*/
	private String gstText;
	
	/**
	 * selfCardText and gstText stay null until validateInput copies the edit boxes into them.
	 */
	public static String getSelfCard(UpShopSubmitUI obj) {
		return obj.selfCardText;
	}

	public static String getGst(UpShopSubmitUI obj) {
		return obj.gstText;
	}

	private boolean hasError = false;
	
	private String errorMessage = "";
	
	
	/**
	 * Only meaningful after validateInput; errorMessage keeps the last message even once hasError
	 * is false again.
	 */
	public static boolean hasError(UpShopSubmitUI obj) {
		return obj.hasError;
	}

	public static String getErrorMessage(UpShopSubmitUI obj) {
		return obj.errorMessage;
	}

	/**
	 * 上传logo图标事件flag
	 */
	private boolean logoUploadPending = false;

	/**
	 * Each pending flag is consumed and cleared by postForm on the file entry it is applied to.
	 */
	public static void prepareLogoUpload(UpShopSubmitUI obj) {
		obj.logoUploadPending = true;
	}
	
	/**
	 * 上传自己身份证照片事件flag
	 */
	private boolean selfImgUploadPending = false;
	
	public static void prepareSelfImageUpload(UpShopSubmitUI obj) {
		obj.selfImgUploadPending = true;
	}
	
	/**
	 * 上传gst照片事件flag
	 */
	private boolean gstImgUploadPending = false;
	
	public static void prepareGstImageUpload(UpShopSubmitUI obj) {
		obj.gstImgUploadPending = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.up_shop_submit);
		super.onCreate(savedInstanceState);
		// The screen goes into ActivityRegistry, removed again in onDestroy, and into
		// BaseApplication.shopList, which finishAll2 walks.
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		BaseApplication.shopList.add(this);
	}

	@Override
	protected void init() {
		//日志输出
		HttpTool.setDebugEnable(false);
	}

	@Override
	protected void initControl() {
		//返回按钮实例
		closeButton = (Button) this.findViewById(R.id.close);
		//同意商家规范
		agreeImage = (ImageView) this.findViewById(R.id.tongyi);
		// The agreement box starts in the checked image.
		agreeImage.setBackgroundResource(R.drawable.me_checked);
		//选择个人身份证照
		selfCardIcon = (ImageView) this.findViewById(R.id.image);
		gstCardIcon = (ImageView) this.findViewById(R.id.image1);
		//选择个人身份证照片布局消息propt
		selfImageView = (ImageView) this.findViewById(R.id.shoim);
		//选择个人GST照片布局消息propt
		gstImageView = (ImageView) this.findViewById(R.id.shoim2);
		//个人身份证选择
		selfCardLayout = (RelativeLayout)this.findViewById(R.id.shenfen);
		//个人gst布局
		gstLayout = (RelativeLayout)this.findViewById(R.id.GST);
		//个人身份证编辑区域
		selfCardEdit = (EditText) this.findViewById(R.id.selfcard);
		//个人GST编辑区域
		gstEdit = (EditText) this.findViewById(R.id.gst);
		//提交
		submitView = (TextView)this.findViewById(R.id.submit);
		progressBar = (ProgressBar)this.findViewById(R.id.pb);
		//shenfen
		selfCardLabel = (TextView)this.findViewById(R.id.tv1);
		gstLabel = (TextView)this.findViewById(R.id.tv2);
		// With existing shop data loaded, both picker layouts are hidden and the stored images and
		// numbers are shown.
		if(BaseApplication.carteShopBean!=null){
			selfCardLayout.setVisibility(View.GONE);
			gstLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(BaseApplication.carteShopBean.getData().getSelfimg(),selfImageView);
			ImageLoader.getInstance().displayImage(BaseApplication.carteShopBean.getData().getGstimg(),gstImageView);
			selfCardEdit.setText(BaseApplication.carteShopBean.getData().getSelfcard());
			gstEdit.setText(BaseApplication.carteShopBean.getData().getGst());
		}
	    TextView msgTextView = (TextView) findViewById(R.id.agree_merchant_agreement);
	    msgTextView.setOnClickListener(new ProtocolClickListener(this));

	    // Runs after the carteShopBean block, so a non-empty selfcard or gst from upShopBean
	    // replaces the text put there; empty or null values leave it as is.
	    if(BaseApplication.upShopBean!=null){
	    	if(BaseApplication.upShopBean.getSelfcard()!=null && !BaseApplication.upShopBean.getSelfcard().equalsIgnoreCase(""))
	    	selfCardEdit.setText(BaseApplication.upShopBean.getSelfcard());
	    	if(BaseApplication.upShopBean.getGst()!=null && !BaseApplication.upShopBean.getGst().equalsIgnoreCase(""))
	    	gstEdit.setText(BaseApplication.upShopBean.getGst());
	    }
	}

	@Override
	protected void initControlEvent() {
		//身份证验证
		selfCardEdit.setOnFocusChangeListener(new SelfCardFocusListener(this));
		//gst验证
		gstEdit.setOnFocusChangeListener(new GstFocusListener(this));
		//返回按钮实例
		closeButton.setOnClickListener(new SubmitBackListener(this));
		//同意商家规范
		agreeImage.setOnClickListener(new AgreeCheckListener(this));
		//选择个人logo照
		selfCardLayout.setOnClickListener(new ShopLogoPickListener(this));
		//个人选择身份证gst图片监听
		gstLayout.setOnClickListener(new ShopSelfImagePickListener(this));
		//个人身份证预览监听
		selfImageView.setOnClickListener(new ShopGstImagePickListener(this));
		//个人GST预览监听
		gstImageView.setOnClickListener(new  ShopCardPickListener(this));
		// 提交请求
		submitView.setOnClickListener(new ShopSubmitClickListener(this));
	}

	/**
	 * 自己身份证规则验证
	 */
	public static void validateInput(UpShopSubmitUI obj){
		//个人身份证文本
		obj.selfCardText = obj.selfCardEdit.getText().toString();
		//个人GST文本
		obj.gstText = obj.gstEdit.getText().toString();
	
			// 个人身份证为空
			 if ("".equalsIgnoreCase(obj.selfCardText) ) {
				// The ID field is checked first, so with both fields blank the message is
				// store_selfcard and the GST one is never reported.
				obj.hasError = true;
				obj.errorMessage = obj.getResources().getString(R.string.store_selfcard);
	
			}  
			 else if ("".equalsIgnoreCase(obj.gstText) ) {
				obj.hasError = true;
				obj.errorMessage = obj.getResources().getString(R.string.store_gst);
	
			} else {

				// errorMessage is left as it was here, only the flag is cleared.
				obj.hasError = false;
			}
	}

	
	/**
	 * Builds a query string from params and sends files from filePaths one request at a time on
	 * the same HttpPost, each under the field name of the first still-pending flag. It returns
	 * true only when no earlier upload failed and the last response has status 200 with JSON
	 * status "1". Network and read errors propagate as IOException, while a JSON parse error just
	 * leaves the result false.
	 */
	public final boolean postForm(String actionUrl, Map params, List filePaths) throws IOException {
		
		boolean result = false;
		boolean uploadFailed = false;
		HttpClient httpClient = new DefaultHttpClient();
		String postString = null;
		
		StringBuilder postValue = new StringBuilder();
		// For example {a=1, b=2} becomes "a=1&b=2&" and then "a=1&b=2" once the trailing ampersand
		// is cut; pair order follows the map's iteration.
		if(params != null && params.size() > 0){
			for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>)params.entrySet()) {
				postValue.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
			
			if(postValue.length() > 0){
				postString = postValue.substring(0, postValue.length() - 1);
			}
		}
		// 创建httppost
		String urlFormat = actionUrl + "?" + postString;
		
		// Only spaces are encoded; every other character goes into the URL as it is.
		urlFormat = urlFormat.replaceAll(" ", "%20");
		
		HttpPost post = new HttpPost(urlFormat);
		HttpResponse response = null;
		
		if(filePaths!=null && filePaths.size()>0){
			FileBody bin = null;
			for (int i = 0; i < filePaths.size(); i++) {
				// Flags are tried in the fixed order logo, selfimg, gstimg. With all three set and
				// three paths, the entries go out as logo, selfimg and gstimg in that order. With
				// only two paths the gst flag stays set for a later call.
				if (logoUploadPending) {
					if (filePaths.get(i) != null && !((String)filePaths.get(i)).equalsIgnoreCase("")) {
						MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
						File file = new File((String)filePaths.get(i));
						bin = new FileBody(file);
						entityBuilder.addPart("logo", bin);
						post.setEntity(entityBuilder.build());
						response = httpClient.execute(post);
					}
					// The flag is cleared even when the path was null or empty, so that list entry
					// uses up the logo slot without sending anything.
					logoUploadPending = false;
				} else if (selfImgUploadPending) {
					if (filePaths.get(i) != null && !((String)filePaths.get(i)).equalsIgnoreCase("")) {
						MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
						File file = new File((String)filePaths.get(i));
						bin = new FileBody(file);
						entityBuilder.addPart("selfimg", bin);
						post.setEntity(entityBuilder.build());
						// Before the next file is sent, the previous response is checked. Any
						// failure there makes the whole call return false, even if later uploads
						// succeed.
						if (response != null && !isUploadOk(response)) uploadFailed = true;
						response = httpClient.execute(post);
					}
					selfImgUploadPending = false;
				} else if (gstImgUploadPending) {
					if (filePaths.get(i) != null && !((String)filePaths.get(i)).equalsIgnoreCase("")) {
						MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
						File file = new File((String)filePaths.get(i));
						bin = new FileBody(file);
						entityBuilder.addPart("gstimg", bin);
						post.setEntity(entityBuilder.build());
						if (response != null && !isUploadOk(response)) uploadFailed = true;
						response = httpClient.execute(post);
					}
					gstImgUploadPending = false;
				}
			}
		}
		// When no file was sent, one request goes out with just the query string and no body.
		if(response == null){
			// 发送请求
			response = httpClient.execute(post);
		}
		// Only the last response is judged here; earlier ones count only through uploadFailed.
		if(!uploadFailed && 200 == response.getStatusLine().getStatusCode()){
			String backInfo = "";
			byte[] result_byte = EntityUtils.toByteArray(response.getEntity());
			if(result_byte!=null){
				backInfo = new String(result_byte,"utf-8");
				Log.i(tag, "result==="+backInfo);
				JSONObject json = null;
				try {
					String status = "";
					json = new JSONObject(backInfo);
					status = json.getString("status");
					if("1".equals(status)){
						result=true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Reads the whole entity, so a response checked here cannot have its body read again. A
	 * non-200 status, a null body or unparsable JSON all count as failure.
	 */
	private boolean isUploadOk(HttpResponse response) throws IOException {
		byte[] body = EntityUtils.toByteArray(response.getEntity());
		if (200 != response.getStatusLine().getStatusCode() || body == null) {
			return false;
		}
		try {
			return "1".equals(new JSONObject(new String(body, "utf-8")).getString("status"));
		} catch (JSONException e) {
			return false;
		}
	}
	
	
	/**
	 * activity回执
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the picker returns no Intent, nothing changes; a path extra is expected in the
		// bundle.
		if (null != data) {
			Bundle bundle = data.getExtras();
			String path = bundle.getString("path");
			try {
				// Codes 500 and 700 fill the ID photo slot, 600 and 800 the GST slot, each with
				// the same steps.
				if (requestCode == 500) {///图片修改为返回样式
					
					//照片摄像路径
					selfCardIcon.setVisibility(View.INVISIBLE);
					selfCardLabel.setVisibility(View.INVISIBLE);
					ImageCompressor imageCompressor = new ImageCompressor(ui);
					// The stored path is that of the compressed copy. If compression throws, the
					// icon and label are already hidden but the old path is kept, and the
					// exception is only printed.
					selfImagePath = ImageCompressor.saveCompressedImage(path);
					selfCardLayout.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage("file:///"+selfImagePath, selfImageView);
			}else if (requestCode == 600) {
				//照片摄像路径
				gstCardIcon.setVisibility(View.INVISIBLE);
				gstLabel.setVisibility(View.INVISIBLE);
				ImageCompressor imageCompressor = new ImageCompressor(ui);
				gstImagePath = ImageCompressor.saveCompressedImage(path);
				gstLayout.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage("file:///"+gstImagePath, gstImageView);
			}else if (requestCode == 700) {
					//照片摄像路径
					
					selfCardIcon.setVisibility(View.INVISIBLE);
					selfCardLabel.setVisibility(View.INVISIBLE);
					ImageCompressor imageCompressor = new ImageCompressor(ui);
					selfImagePath = ImageCompressor.saveCompressedImage(path);
					selfCardLayout.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage("file:///"+selfImagePath, selfImageView);
			}else if (requestCode == 800) {
					//照片摄像路径
					gstCardIcon.setVisibility(View.INVISIBLE);
					gstLabel.setVisibility(View.INVISIBLE);
					ImageCompressor imageCompressor = new ImageCompressor(ui);
					gstImagePath = ImageCompressor.saveCompressedImage(path);
					gstLayout.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage("file:///"+gstImagePath, gstImageView);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The request-phase hooks do nothing and no request body is produced; only the submit phase
	 * below does work.
	 */
	@Override
	protected void onRequestPrepared() {
				
	}
	
	@Override
	protected byte[] doRequestInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected void onRequestFinished(int statusCode, byte[] result, HttpTool tool) {
		
	}

	@Override
	protected void onSubmitPrepared() {
		
	}
	
	@Override
	protected byte[] doSubmitInBackground(HttpTool tool) {
		// The post is sent as UTF-8 with no session id, and its JSON body is
		// BaseApplication.createStoreBean as serialized by GJson.
		tool.getConfig().getHeader().setCharset("UTF-8");
		tool.getConfig().getHeader().setSessionId(null);
		return tool.doPost("https://testing.shop-service.example/api/create-shop.html",GJson.toJson(BaseApplication.createStoreBean));
	}

	@Override
	protected void onSubmitFinished(int statusCode,byte[] result, HttpTool tool) {
		// The reply is logged and parsed as CreateStore2Bean. Status "1" shows the success toast,
		// any other status the failure toast, and an unparsable reply shows nothing.
		String string = tool.bytes2String(result);
		Log.e(tag, "result:"+string);
			CreateStore2Bean mb = GJson.fromJson(string,CreateStore2Bean.class); 
			if(mb!=null){
				if (mb.status.equalsIgnoreCase("1")) {
					CustomToast.showToastRes(context, R.string.toast_modify_successed);
				}else{
					CustomToast.showErrorRes(context, R.string.toast_modify_failed);
				}
				
			}
	}
	
	/**
	 * Finishes every activity in BaseApplication.shopList, including those registered by earlier
	 * instances of this screen, and leaves the list itself unchanged.
	 */
	public static void finishAll2()
	{
		for(int i=0;i<BaseApplication.shopList.size();i++)
		{
			UI act=(UI) BaseApplication.shopList.get(i);
			act.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The bitmap is recycled only if set and not yet recycled, then System.gc is requested;
		// the screen is then taken out of ActivityRegistry.
		super.onDestroy();
		/**释放内存进行垃圾回收*/
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
	}

}
