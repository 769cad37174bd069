/*
 * Shows a paged, pull-to-refresh list of growth-record entries from the server and lets the user
 * like an entry, open its images or video, and open its comments. Each request runs on a new
 * thread that posts the raw reply to the main-thread handler: message 101 carries a list page,
 * which parseJson turns into PhotoWallEntity rows that replace or extend the shared data list, and
 * message 100 carries a like reply. The list listener and the look_who toggle set currentPage and
 * isRefresh before calling queryGrowthRecordList. The adapter's click handlers store the clicked
 * row in photoWallEntity, which the like reply and onActivityResult later update in place.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.HttpUtil;
import com.zenvabex.untils.ImageLoader4bg;
import com.zenvabex.untils.StringUtil;
import com.garvavia.core.datedeal.bean.PhotoWallCommentEntity;
import com.garvavia.core.datedeal.bean.PhotoWallEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowthRecordActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Rows shown by the list, created in intitVIew; the inner adapter reads this outer field
	 * directly, since its constructor does not keep the list it is given.
	 */
	private ArrayList<Object> data;
	private PhotoWallAdapter adapter;
	private XListView listView;
	/**
	 * Set by the list listener before a request; parseJson clears data before appending when it is
	 * true.
	 */
	private boolean isRefresh;
	/**
	 * 1-based page sent as the page parameter; onRefresh resets it to 1.
	 */
	private int currentPage = 1;
	private ImageButton lookWhoButton;
	private String username;
	/**
	 * Sent as its own query parameter: empty while look_who carries the titlekanzijibutton_08 tag,
	 * and equal to username while it carries titlekanbanji_button_07.
	 */
	private String usernme;
	private PhotoWallEntity photoWallEntity;
	/**
	 * Praise count and flag of that entry, captured at click time; the like reply computes the new
	 * values from these, not from the entity's current fields.
	 */
	private int currentPraisecount;
	private int currentIspraise;
	/**
	 * Created with no Looper argument, so it handles messages on the thread that builds the
	 * activity, where toasts and adapter updates can run.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch(msg.what){
			// Like reply: success needs code "0" and msg "success". For example, currentIspraise 1
			// with count 5 becomes ispraise 0 and count 4, while 0 with count 5 becomes 1 and
			// count 6. An empty reply, any other code, or a JSON error only shows a toast and
			// leaves the row unchanged.
			case 100:
				String returnString = (String)msg.obj;
				if(!StringUtil.getInstance().isEmpty(returnString)){
					
					try {
						JSONObject object = new JSONObject(returnString);
						String code = object.getString("code");
						String state = object.getString("msg");
						if(code.equals("0")&&state.equals("success")){
							if(currentIspraise==1){
								photoWallEntity.setIspraise(0);
								photoWallEntity.setPraisecount(currentPraisecount -1);
							}else {
								photoWallEntity.setIspraise(1);
								photoWallEntity.setPraisecount(currentPraisecount +1);
							}
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(GrowthRecordActivity.this, "点赞失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(GrowthRecordActivity.this, "点赞失败！", Toast.LENGTH_SHORT).show();
						
					}
				}else{
					Toast.makeText(GrowthRecordActivity.this, "点赞失败！", Toast.LENGTH_SHORT).show();
				}
				break;
				
				
				
			// List-page reply: both list spinners stop first, whatever the outcome; arg1 is 1 when
			// the request was a refresh and 0 otherwise.
			case 101:
				String json = (String)msg.obj;
				listView.stopRefresh();
				listView.stopLoadMore();
				if(!StringUtil.getInstance().isEmpty(json)){
					
					try {
						JSONObject object = new JSONObject(json);
						String code = object.getString("code");
						String state = object.getString("msg");
						if(code.equals("0")&&state.equals("success")){
							// getString returns the data array as JSON text, which parseJson
							// parses again.
							String data = object.getString("data");
							// Whether this reply's request was a refresh, not the latest request's.
							isRefresh = msg.arg1 == 1;
							onLoad();
							parseJson(data);
						}else{
							// For a load-more request, the page advanced in onLoadMore is given
							// back (for example, 3 becomes 2), so the next load-more asks for the
							// same page.
							if(msg.arg1 == 0) currentPage--;
							Toast.makeText(GrowthRecordActivity.this, state, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// parseJson passes non-JSON exceptions up to this catch, such as a class
						// cast on a non-object element, so those also give back a load-more page.
						if(msg.arg1 == 0) currentPage--;
						Toast.makeText(GrowthRecordActivity.this, "获取成长记录列表失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					if(msg.arg1 == 0) currentPage--;
					Toast.makeText(GrowthRecordActivity.this, "获取成长记录列表失败", Toast.LENGTH_SHORT).show();
				}
				break;
				
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Must run before queryGrowthRecordList: that method reads lookWhoButton's tag, and the
	 * handler uses listView and adapter.
	 */
	private void intitVIew(){
		findViewById(R.id.back).setOnClickListener(this);
		lookWhoButton = (ImageButton) findViewById(R.id.look_who);
		lookWhoButton.setOnClickListener(this);
		// The tag, not the drawn image, is what queryGrowthRecordList and onClick compare to
		// decide the viewing mode.
		lookWhoButton.setTag(R.drawable.titlekanzijibutton_08);
		listView = (XListView) findViewById(R.id.moving_content_list);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(listViewListener);
		data = new ArrayList<Object>();
		adapter = new PhotoWallAdapter(this, data);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 解析请求返回的json字符串
	 * @param json
	 */
	protected void parseJson(String json) {
		JSONArray jsonArray;
		try {
			// Every key read below is required; a missing one throws JSONException, caught at the
			// end, so nothing from the page is merged and currentPage keeps its value.
			jsonArray = new JSONArray(json);
			List<PhotoWallEntity> newList = new ArrayList<PhotoWallEntity>();
			for(int k = 0;k<jsonArray.length();k++){
				JSONObject object_two = (JSONObject) jsonArray.opt(k);	
				PhotoWallEntity photoentity =new PhotoWallEntity();
				int id = object_two.getInt("id");
				String title = object_two.getString("title");
				String createtime = object_two.getString("createtime");
				
				int ispraise = object_two.getInt("ispraise");
				int praisecount = object_two.getInt("praisecount");
				// The comment count is kept as a string; onActivityResult parses it back with
				// Integer.parseInt to add new comments to it.
				String comcount = object_two.getString("comcount");
				
				String videourl =object_two.getString("videourl");
				String labolstring  = object_two.getString("labels");
				// Labels arrive as one comma-separated string, e.g. "1,3" becomes ["1","3"] and ""
				// becomes [""]; getView draws up to five, parsing each as an int, and hides an
				// empty one.
				String[]labele=labolstring.split(",");
				photoentity.setLabels(labele);
				photoentity.setCmcount(comcount);
				photoentity.setCreatetime(createtime);
				photoentity.setPraisecount(praisecount);
				photoentity.setPwallid(id);
				photoentity.setTitle(title);
				photoentity.setVideourl(videourl);
				photoentity.setIspraise(ispraise);
				ArrayList<String>imageurllist = new ArrayList<String>();
				// Image URLs in server order; getView uses the first as the cover and hands the
				// whole list to the photos screen.
				JSONArray imagearray = object_two.getJSONArray("images");
				for (int t = 0; t < imagearray.length(); t++) {
					String imageurl = imagearray.getString(t);
					imageurllist.add(imageurl);
				}
				photoentity.setImages(imageurllist);
			   // All comments are stored, but getView shows at most the first two.
			   JSONArray commarray=object_two.getJSONArray("comment");
			   ArrayList<PhotoWallCommentEntity>commarrlist = new ArrayList<PhotoWallCommentEntity>();
			   for (int i = 0; i < commarray.length(); i++) {
				PhotoWallCommentEntity photoWallCommentEntity = new  PhotoWallCommentEntity();
				JSONObject jsonobject_comm=(JSONObject)commarray.get(i);
				String cmnickname=jsonobject_comm.getString("cmnickname");
				int  cmuid=jsonobject_comm.getInt("cmuid");
				String cmcontent = jsonobject_comm.getString("cmcontent");
				photoWallCommentEntity.setCmuid(cmuid);
				photoWallCommentEntity.setContent(cmcontent);
				photoWallCommentEntity.setCmnickname(cmnickname);
				commarrlist.add(photoWallCommentEntity);
			   }
			   photoentity.setPhotowallcomment(commarrlist);
			   newList.add(photoentity);
			}
			// newList is never null here; the empty check tells the user the server sent no rows
			// and gives a load-more page back, and the empty list is still merged below.
			if(newList==null||newList.isEmpty()){
				Toast.makeText(GrowthRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
				if(!isRefresh){
					currentPage--;
				}
			}
			// A refresh replaces the rows and a load-more appends them; for example, 10 rows plus
			// a load-more page of 10 gives 20, while a refresh reply of 10 leaves 10.
			if(isRefresh){
			    data.clear();
			  }
			data.addAll(newList);
            // intitVIew always sets the adapter before any reply can arrive, so the notify branch
            // is the one normally taken.
            if(adapter==null){
			  adapter = new PhotoWallAdapter(GrowthRecordActivity.this, data);
			  listView.setAdapter(adapter);
			}else {
			  adapter.notifyDataSetChanged();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Request code for the comment screen, matched in onActivityResult.
	 */
	private static  final int REQUESTCODE = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growthrecord);
		intitVIew();
		// isRefresh is still false here, so the first page's reply is handled like a load-more
		// reply and appended to the empty list.
		queryGrowthRecordList();
	}
	/**
	 * 请求成长记录列表数据
	 */
	private void queryGrowthRecordList(){
		   // Login values come from the "MAIN" preferences; missing keys fall back to empty
		   // strings, which are sent as they are.
		   SharedPreferences sharedPreferences =GrowthRecordActivity.this.getSharedPreferences("MAIN", Activity.MODE_PRIVATE);
		   username =sharedPreferences.getString("username", "");
		   // With any other tag, usernme keeps whatever value it had before.
		   if(lookWhoButton.getTag()!=null&&(Integer)lookWhoButton.getTag()==R.drawable.titlekanzijibutton_08){
			   usernme ="";
		   }else if(lookWhoButton.getTag()!=null&&(Integer)lookWhoButton.getTag()==R.drawable.titlekanbanji_button_07){
			   usernme =username;
		   }
		   
		   String classesid =sharedPreferences.getString("classid", "");
		   String role = sharedPreferences.getString("role", "");
		   // Role "2" gives type 2; any other role, including an empty one, gives 1.
		   int type =1;
		   if(role.equals("2")){
			   type =2;
		   }
		// The values are joined without URL encoding; for example, classid "7" and page 2 give
		// "...?classesid=7&page=2&username=...".
		final  String action = DateDealConfig.QUERY_GROWTH_RECORD+"?classesid="+classesid+"&page="+currentPage+"&username="+username+"&type="+type+"&usernme="+usernme;
		// Copied to a final local so the worker thread can send it back as arg1, 1 or 0.
		final boolean refresh = isRefresh;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking call made on the worker thread; whatever it returns is passed
				// unchanged to the handler, which treats an empty string as a failure.
				String json = HttpUtil.getInstance().sendPostRequest(action, null);
				Message msg = Message.obtain();
				msg.what = 101;
				msg.obj = json;
				msg.arg1 = refresh ? 1 : 0;
				handler.sendMessage(msg);
			}
		}).start();
		
	}
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// A pull refresh always restarts from the first page.
			currentPage = 1;
			isRefresh = true;
			queryGrowthRecordList();
		}
		
		@Override
		public void onLoadMore() {
			// The page number is advanced before the reply; a failed or empty page gives it back.
			currentPage = currentPage + 1;
			isRefresh = false;
			queryGrowthRecordList();
		}
	};
	/**
	 * 停止加载更多
	 */
	protected void onLoad() {
		// Called only after a successful list reply; it stops both indicators and stamps the pull
		// header with the current local time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(refreshTime);
	}
	/**
	 * Binds each PhotoWallEntity in the outer data list to a grow_record row, caching its views in
	 * a Holder. Its click handlers write the outer shared fields and start screens through the
	 * outer activity.
	 */
	public class PhotoWallAdapter extends BaseAdapter {

		/**
		 * Cover size is the full screen width by half the screen height, computed once; for
		 * example, a 1080x1920 screen gives 1080x960.
		 */
		private FrameLayout.LayoutParams  params_image = null;
     
		private Context mcontext;
		private ImageLoader4bg  imageLoader;
		/**
		 * Read once at construction and used only in the like request URL.
		 */
		private String username;

		/**
		 * Views looked up once per inflated row and stored as that row's tag.
		 */
		class  Holder {
			TextView title;
			ImageView bg_image;
			TextView messagetext;
			TextView zantext;
			TextView datetext;
			TextView commone;//评论
			TextView commtwo;//评论
			ImageButton imageButton_zan;
			ImageButton message_btn;
			Button btn01,btn02,btn03,btn04,btn05;
			View textline;
			View videoImage;
		}

		public PhotoWallAdapter(Context context,ArrayList<Object> data) {

			mcontext = context;
			imageLoader = new	ImageLoader4bg(mcontext);
			SharedPreferences sharedPreferences =mcontext.getSharedPreferences("MAIN", Activity.MODE_PRIVATE);
			username =sharedPreferences.getString("username", "");
			// The context must be an Activity, because the window manager is reached by a cast.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mcontext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			params_image =  new FrameLayout.LayoutParams(dm.widthPixels,dm.heightPixels / 2);
		}


		public int getCount() {
			// Reads the outer data field, so the count follows every change parseJson makes.
			return data == null ? 0 : data.size();
		}

		public Object getItem(int position) {
			return data == null ? null : data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position,View convertView,ViewGroup parent) {
			Holder holder;
			// Recycled rows reuse their Holder; the code below must set every view on each path,
			// since a recycled row keeps the previous row's state.
			if (convertView == null) {
				
				convertView = LayoutInflater.from(mcontext).inflate(R.layout.grow_record, parent, false);
				holder = new Holder();
				
				holder.title = (TextView) convertView.findViewById(R.id.tiltle);
				holder.bg_image = (ImageView) convertView.findViewById(R.id.imagetitle);
				holder.datetext = (TextView)convertView.findViewById(R.id.datetext);
				holder.messagetext = (TextView) convertView.findViewById(R.id.messagetext);
				holder.zantext = (TextView) convertView.findViewById(R.id.zantext);
				holder.commone = (TextView)convertView.findViewById(R.id.message01);
				holder.commtwo = (TextView)convertView.findViewById(R.id.message02);
				holder.imageButton_zan = (ImageButton)convertView.findViewById(R.id.zan_btn);
				holder.message_btn = (ImageButton)convertView.findViewById(R.id.message_btn);
				
				holder.btn01 = (Button)convertView.findViewById(R.id.btn01);
				holder.btn02 =(Button)convertView.findViewById(R.id.btn02);
				holder.btn03 =(Button)convertView.findViewById(R.id.btn03);
				holder.btn04 =(Button)convertView.findViewById(R.id.btn04);
				holder.btn05 =(Button)convertView.findViewById(R.id.btn05);
				
				holder.textline=convertView.findViewById(R.id.textline);
				holder.videoImage=convertView.findViewById(R.id.video_image);

				convertView.setTag(holder);
			} else {
				holder = (Holder)convertView.getTag();
			}
			// getView leaves the shared photoWallEntity, currentPraisecount and currentIspraise
			// alone, so they hold the row whose button set them last.
			holder.bg_image.setLayoutParams(params_image);  
			holder.messagetext.setText(String.valueOf(((PhotoWallEntity) data.get(position)).getCmcount()));
			holder.zantext.setText(String.valueOf(((PhotoWallEntity) data.get(position)).getPraisecount()));
			
			if(((PhotoWallEntity) data.get(position)).getIspraise() ==1){
				holder.imageButton_zan.setBackgroundResource(R.drawable.zan);
			}else{
				holder.imageButton_zan.setBackgroundResource(R.drawable.zan_03);
			}
			
			// A new listener is attached on each bind, capturing this row's position.
			holder.imageButton_zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Load the clicked row into the shared fields just before the request; the
					// handler for message 100 toggles whatever entity these fields hold when the
					// reply arrives.
					photoWallEntity = (PhotoWallEntity) data.get(position);
					currentIspraise = ((PhotoWallEntity) data.get(position)).getIspraise();
					currentPraisecount = ((PhotoWallEntity) data.get(position)).getPraisecount();
					// type is 1 when the row is currently liked and 0 otherwise; for example,
					// pwallid 42 that is already liked gives "...?pwallid=42&username=...&type=1".
					String action = DateDealConfig.getZan+"?pwallid="+((PhotoWallEntity) data.get(position)).getPwallid()+"&username="+username+"&type=";
					if(currentIspraise==1){
						action = action + 1;
					}else{
						action = action + 0;
					}
					sendHttpRequest(action);
				}

				// Runs the request on a new thread and posts the raw reply as message 100.
				private void sendHttpRequest(final String action) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							String returnString = HttpUtil.getInstance().sendPostRequest(action, null);
							Message msg = Message.obtain();
							msg.obj = returnString;
							msg.what = 100;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
			
         ArrayList<PhotoWallCommentEntity> photowallcomm=((PhotoWallEntity) data.get(position)).getPhotowallcomment();
		 // INVISIBLE rather than GONE keeps the comment's space in the layout.
		 if (photowallcomm.size() > 0) {
			holder.commone.setVisibility(View.VISIBLE);
			holder.commone.setText(photowallcomm.get(0).getCmnickname()+"   :  " + photowallcomm.get(0).getContent());
		}else{
			holder.commone.setVisibility(View.INVISIBLE);
		}
		// The second comment and its divider line textline are shown or hidden together, and shown
		// only when there are at least two comments.
		if(photowallcomm.size() > 1){
			holder.commtwo.setVisibility(View.VISIBLE);
			holder.textline.setVisibility(View.VISIBLE);
			holder.commtwo.setText(photowallcomm.get(1).getCmnickname()+"   :  "+ photowallcomm.get(1).getContent());
		}else {
			holder.commtwo.setVisibility(View.INVISIBLE);
			holder.textline.setVisibility(View.INVISIBLE);
		}
	
			/**
			 * 图片点击事件
			 */ 
		 	holder.bg_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					photoWallEntity = (PhotoWallEntity) data.get(position);
					String videoPath = ((PhotoWallEntity) data.get(position)).getVideourl();
					// With no video URL, the photos screen opens only when at least one image
					// exists; otherwise the video URL is handed to any app that handles
					// ACTION_VIEW for video/mp4.
					if(StringUtil.getInstance().isEmpty(videoPath)) {
						if(((PhotoWallEntity) data.get(position)).getImages() != null && ((PhotoWallEntity) data.get(position)).getImages().size() >= 1){
							Intent inent = new Intent(mcontext, GrowthRecordPhotosActiviy.class);
							inent.putStringArrayListExtra("images", ((PhotoWallEntity) data.get(position)).getImages());
							mcontext.startActivity(inent);
							}
							} else {
							Intent it = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(videoPath);
							it.setDataAndType(uri, "video/mp4");
							startActivity(it);
							}
					         }
								});
		 	/**
		 	 * 	评论事件
		 	 */
		 
		 	holder.message_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				
				photoWallEntity = (PhotoWallEntity) data.get(position);
					
					
				// Comment count of the clicked row, saved so onActivityResult can add the new
				// comments to it.
				currentCmcount = ((PhotoWallEntity) data.get(position)).getCmcount();
				Intent intent = new Intent(mcontext,DiscussDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id",String.valueOf(((PhotoWallEntity) data.get(position)).getPwallid()));
				intent.putExtras(bundle);
				// Started through the outer activity, so its result arrives in onActivityResult
				// under REQUESTCODE.
				startActivityForResult(intent, REQUESTCODE);
				}
			});
		 	holder.title.setText(((PhotoWallEntity) data.get(position)).getTitle().trim());
			// An entry without images gets the layout's blank cover and no video badge.
			if (((PhotoWallEntity) data.get(position)).getImages().size() > 0 ){
				if (((PhotoWallEntity) data.get(position)).getImages().get(0).trim() != null) {
					imageLoader.DisplayImage(((PhotoWallEntity) data.get(position)).getImages().get(0).trim(),holder.bg_image);
				}
				// The video badge appears only on a row with a cover image and a non-empty video
				// URL; tapping it plays the video.
				if(!StringUtil.getInstance().isEmpty(((PhotoWallEntity) data.get(position)).getVideourl())){
					holder.videoImage.setVisibility(View.VISIBLE);
					holder.videoImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							photoWallEntity = (PhotoWallEntity) data.get(position);
							Intent it = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(((PhotoWallEntity) data.get(position)).getVideourl());
							it.setDataAndType(uri, "video/mp4");
							startActivity(it);
						}
					});
				}else{
					holder.videoImage.setVisibility(View.GONE);
				}
			}else{
				imageLoader.DisplayImage(null, holder.bg_image);
				holder.bg_image.setBackgroundColor(0xFFEEEEEE);
				holder.videoImage.setVisibility(View.GONE);
			}
			// The raw createtime is trimmed and reformatted for display by DateUtil.
			holder.datetext.setText(DateUtil.dateTimeFormat1(((PhotoWallEntity) data.get(position)).getCreatetime().trim()));
			String[] lables = ((PhotoWallEntity) data.get(position)).getLabels();
			// One to five labels fill btn01 onward in order and the rest are hidden; for example,
			// "2,4" shows label 2 on btn01, label 4 on btn02, and hides btn03 to btn05. Six or
			// more labels match no branch, so the buttons are left as they were.
			if(lables.length == 1){
				if(lables[0].length() > 0){
					int biaoshi = Integer.parseInt(lables[0]);
					switchLabel(holder.btn01,biaoshi);
				}else{
					holder.btn01.setVisibility(View.INVISIBLE);
				}
				holder.btn02.setVisibility(View.INVISIBLE);
				holder.btn03.setVisibility(View.INVISIBLE);
				holder.btn04.setVisibility(View.INVISIBLE);
				holder.btn05.setVisibility(View.INVISIBLE);
			}else if(lables.length == 2){
				int biaoshi = Integer.parseInt(lables[0]);
				switchLabel(holder.btn01,biaoshi);
				int biaoshi1 = Integer.parseInt(lables[1]);
				switchLabel(holder.btn02,biaoshi1);
				holder.btn03.setVisibility(View.INVISIBLE);
				holder.btn04.setVisibility(View.INVISIBLE);
				holder.btn05.setVisibility(View.INVISIBLE);
			}else if(lables.length == 3){
				int biaoshi = Integer.parseInt(lables[0]);
				switchLabel(holder.btn01,biaoshi);
				int biaoshi1 = Integer.parseInt(lables[1]);
				switchLabel(holder.btn02,biaoshi1);
				int biaoshi2 = Integer.parseInt(lables[2]);
				switchLabel(holder.btn03,biaoshi2);
				holder.btn04.setVisibility(View.INVISIBLE);
				holder.btn05.setVisibility(View.INVISIBLE);
			}else if(lables.length == 4){
				int biaoshi = Integer.parseInt(lables[0]);
				switchLabel(holder.btn01,biaoshi);
				int biaoshi1 = Integer.parseInt(lables[1]);
				switchLabel(holder.btn02,biaoshi1);
				int biaoshi2 = Integer.parseInt(lables[2]);
				switchLabel(holder.btn03,biaoshi2);
				int biaoshi3 = Integer.parseInt(lables[3]);
				switchLabel(holder.btn04,biaoshi3);
				holder.btn05.setVisibility(View.INVISIBLE);
			}else if(lables.length == 5){
				int biaoshi = Integer.parseInt(lables[0]);
				switchLabel(holder.btn01,biaoshi);
				int biaoshi1 = Integer.parseInt(lables[1]);
				switchLabel(holder.btn02,biaoshi1);
				int biaoshi2 = Integer.parseInt(lables[2]);
				switchLabel(holder.btn03,biaoshi2);
				int biaoshi3 = Integer.parseInt(lables[3]);
				switchLabel(holder.btn04,biaoshi3);
				int biaoshi4 = Integer.parseInt(lables[4]);
				switchLabel(holder.btn05,biaoshi4);
			}
			return convertView;
		}
		/**
		 * Codes 1 to 5 set their fixed text; any other number keeps the button's current text, and
		 * the button is shown in every case.
		 */
		private void switchLabel(Button button, int label) {
			switch (label) {
			case 1:
				button.setText("健康");
				break;
			case 2:
				button.setText("语言");
				break;
			case 3:
				button.setText("科学");
				break;
			case 4:
				button.setText("艺术");
				break;
			case 5:
				button.setText("社会");
				break;
			default:
				break;
			}
			button.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Comment count, as text, of the row whose comment button was pressed last.
	 */
	private String currentCmcount;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.look_who:
			// Switching modes empties the list and restarts paging before the tag flips, so the
			// next request uses the new usernme from queryGrowthRecordList.
			data.clear();
			adapter.notifyDataSetChanged();
			currentPage = 1;
			// The two tags alternate; a null or unknown tag changes nothing, but the list is still
			// cleared and fetched again.
			if(lookWhoButton.getTag()!=null&&(Integer)lookWhoButton.getTag()==R.drawable.titlekanzijibutton_08){
				lookWhoButton.setBackgroundResource(R.drawable.titlekanbanji_button_07);
				lookWhoButton.setTag(R.drawable.titlekanbanji_button_07);
				SharedPreferences sharedPreferences =GrowthRecordActivity.this.getSharedPreferences("MAIN", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("usernme", "lookall");
				editor.commit();
			}else if(lookWhoButton.getTag()!=null&&(Integer)lookWhoButton.getTag()==R.drawable.titlekanbanji_button_07){
				lookWhoButton.setBackgroundResource(R.drawable.titlekanzijibutton_08);
				lookWhoButton.setTag(R.drawable.titlekanzijibutton_08);
				SharedPreferences sharedPreferences =GrowthRecordActivity.this.getSharedPreferences("MAIN", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("usernme", "");
				editor.commit();
			}
			queryGrowthRecordList();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 under REQUESTCODE is handled; the "count" extra is added to the
		// count saved at click time, so currentCmcount "3" with count 2 becomes "5".
		switch (resultCode) {
		case 10:
			switch (requestCode) {
			case REQUESTCODE:
				int count = data.getIntExtra("count", 0);
				photoWallEntity.setCmcount(String.valueOf(Integer.parseInt(currentCmcount)+count));
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
}
