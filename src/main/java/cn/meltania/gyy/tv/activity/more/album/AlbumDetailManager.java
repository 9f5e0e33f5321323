/*
 * Drives an album detail screen: it fetches the album's photos, shows them by group, and supports
 * upload, batch delete and taking a new photo with the camera. initViews binds the views and
 * listeners, reads the launching intent's action, and calls loadPhotos; it must run before any
 * method that touches the layouts. loadPhotos clears the shared collections and sends the list
 * request. parseGroups merges grouped JSON into photoGroups, and buildPhotoList flattens a group
 * map into groupLists and photos, which getFlatPosition relies on. The dialog methods share the
 * single dialog field, so opening one closes the other.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PhotoUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册详情管理类
 */
public class AlbumDetailManager 
{
	/**
	 * Request code used when the camera activity is started in takePhoto, so its result can be
	 * told apart from other activity results.
	 */
	private final int requestCode		= 2;
	/**
	 * Set by takePhoto to the file the camera is asked to write into; it is also handed to
	 * photoPicker.
	 */
	private File photoFile 				= null;
	public PopupWindow popupWindow		= null;
	AlbumDayAdapter adapter 			= null;
	PullToRefreshListView photoListView	= null;
	LinearLayout deleteBar 				= null;
	LinearLayout navBar 				= null;
	LinearLayout noImgLayout 			= null;
	private Button deleteButton 		= null;
	private Button cancelButton 		= null;
	private Button uploadButton 		= null;
	/**
	 * selectedPhotos holds photo id strings; deleteSelected casts each element to String, so
	 * anything else added here would fail there.
	 */
	boolean manageMode = false;
	Set selectedPhotos 					= new HashSet();
	
	private TextView uploadImgTextView	= null;
	private TextView manageAlbumTextView= null;
	private LinearLayout existDataLayout= null;
	private LinearLayout noNetLayout 	= null;
	private Dialog dialog  				= null;
	
	Activity activity 					= null;
	String action						= "";
	ImageView imageView					= null;
	
	//照片列表
	Map photoGroups 					= null;
	List photos							= null;
	/**
	 * One list per group, in the order buildPhotoList received them; getFlatPosition sums their
	 * sizes.
	 */
	private List groupLists 			= null;
	//上传后刷新列表时需关闭进度框
	private boolean fromUpload			= false;
    
    /**
     * Receives message 1 from parseGroups once each parse attempt finishes, even when it fails.
     */
    private Handler handler 	= new AlbumMessageHandler(this);
    private OnFileChosenListener photoPicker = null;
    
    public AlbumDetailManager(Activity act, OnFileChosenListener listener, ImageView img)
    {
    	activity 	= act;
    	photoPicker = listener;
    	imageView	= img;
    	photoGroups	= new LinkedHashMap();
    	photos 		= new ArrayList();
    	groupLists 	= new ArrayList();
    }
    
    
    /**
     * Maps a group index and a position inside that group to an index in the flat photos list by
     * adding the sizes of all earlier groups. With group sizes 3, 5, 2, listId 2 and childPos 1
     * give 3 + 5 + 1 = 9. listId must not exceed groupLists.size().
     */
    int getFlatPosition(int listId, int childPos)
    {
    	int flatPos = 0;
    	for(int g = 0; g < listId; g++)
    	{
    		List dayPhotos = (List) groupLists.get(g);
    		flatPos += dayPhotos.size();
    	}
    	flatPos += childPos;
    	return flatPos;
    }
    
    
    /**
     * The caller must already have put a list under name; parseGroups does this before calling. If
     * an element fails to parse, the items added before it stay in the group.
     */
    private void appendGroupPhotos(String name, JSONArray array)
    {
		try
		{
			for(int m = 0; m < array.length(); m++)
			{
				JSONObject obj = array.getJSONObject(m);
				((List)photoGroups.get(name)).add(obj);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    
    /**
     * Appends and does not clear, so callers must clear groupLists and photos first, as
     * clearPhotos does. Each JSONObject is copied into a HashMap of key to string value, so later
     * changes to the JSON are not seen.
     */
    void buildPhotoList(Map albumPhotos)
    {
    	Iterator iter = albumPhotos.keySet().iterator();
    	
    	while( iter.hasNext() )
    	{
    		String groupName = (String)iter.next();
    		List groupPhotos = (List) albumPhotos.get(groupName);
    		groupLists.add(groupPhotos);
    		
    		Iterator giter = groupPhotos.iterator();
			while( giter.hasNext() )
			{
				JSONObject photo = (JSONObject) giter.next();
				Map flatItem = new HashMap();
				
				Iterator jiter = photo.keys();
				while( jiter.hasNext() )
				{
					String key = (String) jiter.next();
					flatItem.put(key, JsonUtils.getString(photo, key));
				}
				photos.add(flatItem);
			}
    	}
    }
    

    /**
     * Merges the server's group array into photoGroups. A name that repeats, within this array or
     * from an earlier call, has its photos added to the existing list instead of starting a new
     * one.
     */
    void parseGroups(JSONArray groups)
    {
    	try
    	{ 
    		int len = groups.length();
    		
    		// Returning here still runs the finally block, so an empty result still ends the
    		// refresh, stops the animation and notifies the handler.
    		if( len <= 0 )
    		{
    			return;
    		}
    		
    		for(int i = 0; i < len; i++)
	    	{
	    		JSONObject group = groups.getJSONObject(i);
	    		String groupName = JsonUtils.getString(group, "name");
	    		JSONArray groupPhotos = group.getJSONArray("list");
	    		
	    		if( photoGroups.containsKey(groupName) )
	    		{
	    			appendGroupPhotos(groupName, groupPhotos);
	    		}
	    		else
	    		{
	    			List dayPhotos = new LinkedList();
	    			photoGroups.put(groupName, dayPhotos);
	    			appendGroupPhotos(groupName, groupPhotos);
	    		}
	    	}
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    	finally 
    	{
    		// The progress dialog is only dismissed when the screen was opened with an intent
    		// action or after an upload; in both cases uploadPhotos or the caller showed it.
    		if( !StringUtils.isEmpty(action) ||	fromUpload )
    		{
	    		DialogHelper.dismissProgressDialog();
	    		fromUpload = false;
    		}
    		
    		handler.sendEmptyMessage(1);
    		// Runs on success and failure alike, so the pull-to-refresh indicator never stays
    		// stuck.
    		photoListView.onRefreshComplete();
    		
    		CommonUtils.stopFrameAnimation(imageView);
    	}
    }
    
    
    /**
     * Depends on existDataLayout and noNetLayout, so initViews must have run. It hides any earlier
     * no-network state before a new load.
     */
    private void clearPhotos() 
    {
    	photoGroups.clear();
		photos.clear();
		groupLists.clear();
		existDataLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
    }
    
    final void confirmDelete()
	{
		// An empty selection only shows a toast; the confirm dialog includes the selected count,
		// so for 3 photos it asks about deleting these 3 photos.
		if( selectedPhotos.size() <= 0 )
		{
			ToastUtil.showToast(activity, "请选择您要删除的照片");
		}
		else 
		{
			DialogHelper.showTipDialog(activity, 
					"警告", "是否删除这" + selectedPhotos.size() + "张照片?删除后不可恢复",
					"删掉", "点错了", new AlbumShareClickListener(this));
		}
	}
    
    
    final void loadPhotos()
    { 
    	// Offline, the existing lists are left untouched and only the no-network layout is shown.
    	if( !CommonUtils.isNetworkAvailable(activity) )
    	{
    		existDataLayout.setVisibility(View.GONE);
    		navBar.setVisibility(View.GONE);
    		noNetLayout.setVisibility(View.VISIBLE);
    	}
    	else 
    	{
	    	clearPhotos();
    		
    		String token = PreferenceStore.getInstance().getString(activity, "token");
    		
    		Map params = new HashMap();
    		// Requests the whole album in one call with fixed paging values; the current time
    		// appended to the URL makes each request URL differ.
    		params.put("albumId", MyApplication.albumId);
    		params.put("photoId", "0");								
    		params.put("pageSize", "9999");
    		params.put("conditionType", "1");
    		
    		// The frame animation only runs when there is no intent action; parseGroups stops it
    		// when the response has been handled.
    		if( StringUtils.isEmpty(action) )
    		{
    			CommonUtils.startFrameAnimation(imageView);
    		}
    		
    		String url = "https://admin.example/ws/json/photo/photoList?t="
					+ System.currentTimeMillis();
    		HttpHelper.REQUEST_OBJ.getWithToken(url, 
    				token, params, new PhotoListCallback(this));
		}
    }
    
    
    /**
     * Joins the selected ids with commas and then drops the leading comma, so {"12", "7"} builds
     * ",12,7" and sends "12,7". Order follows HashSet iteration, and an empty selection sends "".
     */
    final void deleteSelected()
    {
    	Iterator itr = selectedPhotos.iterator();
    	StringBuilder sb = new StringBuilder();
    	
    	while( itr.hasNext() )
    	{
    		String photoId = (String) itr.next();
    		sb.append(",").append(photoId);
    	}
    	
    	String photoIds = sb.length() > 0 ? sb.substring(1) : "";
    	
    	String token = PreferenceStore.getInstance().getString(activity, "token");
    	Map params = new HashMap();
		params.put("albumId", MyApplication.albumId);
		params.put("photoIds", photoIds);
		
		DialogHelper.showProgressDialog(activity, "删除中...");
		String url = "https://admin.example/ws/json/photo/photoDel";
		HttpHelper.REQUEST_OBJ.postWithToken(url, 
				token, params, new PhotoDeleteCallback(this));
    }
    
    /**
     * Binds every view this class uses, attaches the listeners, stores the intent action and
     * starts the first load; call it once the activity's layout is set.
     */
    public void initViews()
    {
    	adapter = new AlbumDayAdapter(this);
    	
    	existDataLayout = (LinearLayout) activity.findViewById(R.id.albumdetails_existDatall);
    	noNetLayout = (LinearLayout) activity.findViewById(R.id.no_net_ll);
    	photoListView = (PullToRefreshListView) activity.findViewById(R.id.llAlbumDetail);
    	photoListView.setAdapter(adapter);
    	photoListView.setOnRefreshListener(new PhotoRefreshListener(this));
    	
    	//重新加载
    	activity.findViewById(R.id.button_reload).setOnClickListener(new AlbumRefreshClickListener(this));
    	
    	uploadImgTextView = (TextView) 	activity.findViewById(R.id.tvUploadImg);
    	manageAlbumTextView = (TextView) activity.findViewById(R.id.tvManageAlbum);
    	navBar = (LinearLayout) activity.findViewById(R.id.llNavBar);
    	deleteBar = (LinearLayout) activity.findViewById(R.id.llDelete);
    	noImgLayout  = (LinearLayout) activity.findViewById(R.id.llNoImg);
    	
    	deleteButton = (Button) activity.findViewById(R.id.btnDelete);
    	cancelButton = (Button) activity.findViewById(R.id.btnCancel);
    	uploadButton = (Button) activity.findViewById(R.id.btnUpload);
    	
    	String userId = PreferenceStore.getInstance().getString(activity, "userId");
    	// The upload and manage bar is shown only when the album owner id equals the stored user
    	// id; a null owner keeps it hidden.
    	if( MyApplication.albumOwnerId != null && MyApplication.albumOwnerId.equals(userId) )
    	{
    		navBar.setVisibility(View.VISIBLE);
    	}
    	
    	uploadImgTextView.setOnClickListener(new AlbumUploadClickListener(this));
		manageAlbumTextView.setOnClickListener(new AlbumDeleteClickListener(this));
		cancelButton.setOnClickListener(new CancelSelectClickListener(this));
		uploadButton.setOnClickListener(new AlbumSaveClickListener(this));
		deleteButton.setOnClickListener(new AlbumSelectAllClickListener(this));
    	
		action = activity.getIntent().getAction(); 
		loadPhotos();
    }
    
    
    /**
     * 相册信息
     */
    public void showAlbumInfo(View v, LinearLayout layout) 
    {
		//利用layoutInflater获得View
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.ppw_album_info, null);
        LinearLayout imgTagP = (LinearLayout) view.findViewById(R.id.imgTag_parent);
        
        TextView tvAlbumName = (TextView) view.findViewById(R.id.tvAlbumName);
        TextView tvAlbumDesc = (TextView) view.findViewById(R.id.tvAlbumDesc);
        
        tvAlbumName.setText(MyApplication.albumName);
        tvAlbumDesc.setText(MyApplication.albumDesc);
        
        // Takes its width from layout.getWidth(), which is 0 until that layout has been measured,
        // so call this after layout.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(layout.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
        imgTagP.setLayoutParams(llp);
        imgTagP.setGravity(Gravity.CENTER);
        
        //利用视图，高度自适应内容，宽度为全屏
        popupWindow = new PopupWindow(
        		view, 
	            LinearLayout.LayoutParams.FILL_PARENT,
	            LinearLayout.LayoutParams.WRAP_CONTENT,
	            true);  

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        
        // The vertical offset places the popup just below the bars; for example 25 + 48 - 10 = 63
        // pixels. Both preferences must hold integer strings, or parseInt throws
        // NumberFormatException.
        int offSetY = Integer.parseInt(PreferenceStore.getInstance().getString(activity, "statusBarHeight"))
        		+ Integer.parseInt(PreferenceStore.getInstance().getString(activity, "actionBarHeight"))
        		-10;
        
        popupWindow.showAtLocation(v,
                Gravity.NO_GRAVITY, 0, offSetY);  
	}
    
	 
	/**
	 * Only enabled items whose label is an existing file are sent. Each is processed into a new
	 * jpg named by the current time and added as img0, img1 and so on; three valid files give img0
	 * to img2. If none qualify, only a toast is shown and no request is made.
	 */
	public void uploadPhotos(List data, boolean fromUpload)
	{
		this.fromUpload = fromUpload;
		// action is read again here so that parseGroups, after the reload, dismisses the progress
		// dialog shown for the upload.
		action = activity.getIntent().getAction();
		
		String token = PreferenceStore.getInstance().getString(activity, "token");
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("token", token);
		params.addBodyParameter("albumId", MyApplication.albumId);
		params.addBodyParameter("extSuffix", "jpg");
		 
		int index = 0;
		Iterator itr = data.iterator();
		
		while( itr.hasNext() )
		{
			LabelCount labelItem = (LabelCount) itr.next();
			
			if( labelItem.isEnabled() )
			{
				File srcFile = new File(labelItem.getLabel());
				
				if( srcFile.isDirectory() || !srcFile.exists() )
				{
					continue;
				}
				else 
				{
					String name = System.currentTimeMillis() + ".jpg";
					String targetPath = PhotoUtil.processAndSave(labelItem.getLabel(), name, true);
					srcFile = new File(targetPath);
				}
				
				params.addBodyParameter("img" + index, srcFile);
				index++;
			}
		}
		
		if( index <= 0 )
		{
			ToastUtil.showToast(activity, "未选择上传图片");
		}
		else 
		{
			DialogHelper.showProgressDialog(activity, "正在上传...");
			
			String url = "https://admin.example/ws/json/photo/photoSendBinary";
			httpUtils.send(HttpRequest.HttpMethod.POST, 
					url, params, new PhotoUploadCallback(this));
		}
			
	}
	
		
	/**
	 * 显示添加照片的dialog
	 */
	public void showAddPhotoDialog()
	{
		// Any dialog already open, including the manage dialog, is dismissed and cleared first, so
		// a fresh dialog is built each time.
		if( dialog != null )
			dismissDialog();
		
		if( dialog == null )
		{
			dialog = new Dialog(activity, R.style.style_Dialog);
			dialog.setOnKeyListener(new AddPhotoDialogKeyListener(this));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
	                    
			//设置窗口大小并显示  
			Window window = dialog.getWindow();  
	        window.setContentView(R.layout.dialog_add_photo);  
	        window.setGravity(Gravity.BOTTOM);  
	        window.setWindowAnimations(R.style.style_Dialog_show);  
	        
	        window.findViewById(R.id.btn_cancle).setOnClickListener(new AddPhotoCancelListener(this));
	        window.findViewById(R.id.btn_take_photo).setOnClickListener(new TakePhotoClickListener(this));
	        window.findViewById(R.id.btn_pick_photo).setOnClickListener(new PickPhotoClickListener(this));
	        
	        Display d = activity.getWindowManager().getDefaultDisplay(); 
	        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
	        // Stretches the dialog to the full display width; it is anchored to the bottom by
	        // setGravity above.
	        p.width = (int) d.getWidth(); 
	        window.setAttributes(p);
		}
		else
		{
			dialog.show();
		}
	}
	
	
	/**
	 * Clearing the field after dismiss lets the show methods treat the next call as a new dialog.
	 */
	public void dismissDialog()
	{
		if( dialog != null )
		{
		    dialog.dismiss();
		    dialog = null;
		}
	}
	
	
	/**
	 * 显示相册管理的dialog
	 */
	public void showManageDialog()
	{
		// Shares the dialog field with showAddPhotoDialog, so an open add-photo dialog is closed
		// before this one is built.
		if( dialog != null )
			dismissDialog();
		
		if( dialog == null )
		{
			dialog = new Dialog(activity, R.style.style_Dialog);
			dialog.setOnKeyListener(new ManageDialogKeyListener(this));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
	                    
			//设置窗口大小并显示  
			Window window = dialog.getWindow();  
			window.setContentView(R.layout.dialog_manage_album);
			window.setGravity(Gravity.BOTTOM);  
			window.setWindowAnimations(R.style.style_Dialog_show);  
			
			window.findViewById(R.id.btn_cancle).setOnClickListener(new ManageCancelListener(this));
			window.findViewById(R.id.btnBatchDelete).setOnClickListener(new BatchDeleteClickListener(this));
			window.findViewById(R.id.btnManageAlbum).setOnClickListener(new ManageAlbumClickListener(this));
			
			Display d = activity.getWindowManager().getDefaultDisplay(); 
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
			p.width = (int) d.getWidth(); 
			window.setAttributes(p);
		}
		else
		{
			dialog.show();
		}
	}
	
	
	/**
	 * 打开系统相机来获取照片
	 */
	@SuppressLint("ShowToast") 
	public void takePhoto()
	{
    	 // The listener gets the output file before the camera starts, and EXTRA_OUTPUT asks the
    	 // camera to write into that file. If creating the file throws, the exception is printed
    	 // and the camera is not started.
    	 if( !CommonUtils.isSdCardMounted() )
    	 {
    		 Toast.makeText(activity, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
    	 }
    	 else 
    	 {
	    		try 
	    		{
	    			photoFile = PhotoUtil.createPhotoFile();
	    			photoPicker.onFileChosen(photoFile);
					Intent intent =  new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
									.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					activity.startActivityForResult(intent, requestCode); 	
				} 
	    		catch (Exception e) 
				{
					e.printStackTrace();
				}
    	 }
	}
}
