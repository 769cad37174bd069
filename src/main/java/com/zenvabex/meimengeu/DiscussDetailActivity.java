/*
 * Shows the comment list for the item whose "id" extra was passed in, and lets the user post a new
 * comment to it. queryCommentList and comments each do their HTTP call on a new worker thread and
 * post the result to handler. The handler runs on the main thread: code 101 parses a page into
 * data, 102 reports a failed fetch, 1 inserts a posted comment and 2 reports a failed post.
 * currentPage and isRefresh are set by the pull listener before each fetch and read again when the
 * reply arrives. count tallies successful posts and is returned as the "count" extra with result
 * code 10 when the screen closes.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvabex.meimeng.adpater.DicussDetailAdapter;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.HttpUtil;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.bean.PhotoWallCommentEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussDetailActivity extends Activity implements View.OnClickListener {

	private XListView listview;
	private ArrayList<PhotoWallCommentEntity> data;
	private DicussDetailAdapter adapter;
	private PhotoWallCommentEntity entity;// 评论实体
	private EditText edit_send;
	private String username,id;
	private String nickname;
	private String name;
	/**
	 * Page sent with each query. A refresh resets it to 1 and load-more adds 1. After a failed
	 * fetch it is stepped back so the next load-more asks for the same page again.
	 */
	private int currentPage = 1;
	/**
	 * True makes a parsed page replace data, false appends it. The first query from onCreate runs
	 * with false, which is harmless because data starts empty.
	 */
	private boolean isRefresh;
	/**
	 * Number of comments posted successfully here; handed back to the caller when the screen
	 * closes.
	 */
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss);
		id = getIntent().getExtras().getString("id");
		SharedPreferences sp = getSharedPreferences("MAIN", Context.MODE_PRIVATE);
		username = sp.getString("username", "");
		nickname = sp.getString("nickname", "");
		// Used as the comment's display name only when nickname is empty.
		name = sp.getString("name", "");
		edit_send = (EditText) findViewById(R.id.edit_send);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		listview = (XListView) findViewById(R.id.listview);
		listview.setHeaderDividersEnabled(false);
		listview.setFooterDividersEnabled(false);
		listview.setDividerHeight(0);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(listViewListener);
		data = new ArrayList<PhotoWallCommentEntity>();
		adapter = new DicussDetailAdapter(this, data);
		listview.setAdapter(adapter);
		queryCommentList();
	}

	/**
	 * Ends both the refresh and the load-more indicators whichever one started, then stamps the
	 * current time as the list's last refresh time.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);
	}

	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			currentPage = 1;
			isRefresh = true;
			queryCommentList();
		}

		@Override
		public void onLoadMore() {
			currentPage += 1;
			isRefresh = false;
			queryCommentList();
		}
	};

	/**
	 * 查询评论列表
	 */
	private void queryCommentList() {
		// currentPage is read when this thread runs, not when queryCommentList is called.
		new Thread(new Runnable() {
			@Override
			public void run() {
				URLWrapper url = new URLWrapper(DateDealConfig.QUERY_COMMMENT_LIST);
				url.addParameter("pwallid", id);
				url.addParameter("page", String.valueOf(currentPage));
				HttpHelper hp = new HttpHelper();
				String returnString = hp.connectGet(url.getRequestURL());
				// A null or empty reply is treated as a failed fetch.
				if (returnString != null && !returnString.equals("")) {
					Message msg = Message.obtain();
					msg.what = 101;
					msg.obj = returnString;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(102);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				// 获取评论列表返回
				onLoad();
				String json = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(json);
					int code = obj.getInt("code");
					String status = obj.getString("msg");
					// Both conditions must hold: code 0 and msg exactly "success". Anything else
					// only shows a toast.
					if (code == 0 && status.equals("success")) {
						JSONArray array = obj.getJSONArray("data");
						if (array != null) {
							// An empty page leaves data untouched and just says there is no more
							// data.
							if(array.length()>0){
								List<PhotoWallCommentEntity> newList = new ArrayList<PhotoWallCommentEntity>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									PhotoWallCommentEntity entity = new PhotoWallCommentEntity();
									entity.setId(object.getString("id"));
									entity.setCmnickname(object.getString("cmnickname"));
									entity.setCmuid(object.getInt("cmuid"));
									entity.setCmtime(object.getString("cmtime"));
									entity.setContent(object.getString("content"));
									entity.setCmuimgurl(object.getString("cmuimgurl"));
									newList.add(entity);
								}
								// Every entry is parsed into newList before data is touched, so a
								// JSONException partway through the array leaves the shown list as
								// it was.
								if (isRefresh) {
									data.clear();
								}
								data.addAll(newList);
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(DiscussDetailActivity.this,"没有更多数据了" , Toast.LENGTH_LONG).show();
							}
						}
					} 
					
					else {
						Toast.makeText(DiscussDetailActivity.this, "获取评论列表失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(DiscussDetailActivity.this, "获取评论列表失败", Toast.LENGTH_SHORT).show();
					// Rolls back the failed page. For example, a failed page 3 sets the counter to
					// 2, so the next load-more requests 3 again; page 1 never drops below 1.
					if (currentPage > 1) {
						currentPage--;
					}
				}

				break;
			case 102:
				// 获取评论列表失败
				onLoad();
				if (currentPage > 1) {
					currentPage--;
				}
				Toast.makeText(DiscussDetailActivity.this, "获取评论列表失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The new comment goes to index 0, so it appears at the top without refetching.
				// The input box is then cleared.
				data.add(0, (PhotoWallCommentEntity) msg.obj);
				edit_send.setText("");
				adapter.notifyDataSetChanged();
				count+=1;
				break;
			case 2:
				Toast.makeText(DiscussDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the same way as the back button: result code 10 with the
		// posted-comment count.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(DiscussDetailActivity.this, GrowthRecordActivity.class);
			intent.putExtra("count", count);
			setResult(10, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(DiscussDetailActivity.this, GrowthRecordActivity.class);
			intent.putExtra("count", count);
			setResult(10, intent);
			finish();
			break;
		case R.id.send:
			// Input that is empty after trimming is refused with a dialog and nothing is sent.
			if (edit_send.getText().toString().trim().equals("")) {
				new AlertDialog.Builder(DiscussDetailActivity.this).setMessage("请填写发送内容")
						.setPositiveButton("确定", null).create().show();
			} else {
				entity = new PhotoWallCommentEntity();
				entity.setContent(edit_send.getText().toString());
				entity.setCmnickname(StringUtil.getInstance().isEmpty(nickname) ? name : nickname);
				SharedPreferences sp=getSharedPreferences("MAIN", Context.MODE_PRIVATE);
				// The profile image URL is null when none is stored.
				String cmuimgurl=sp.getString("profileimg", null);
				entity.setCmuimgurl(cmuimgurl);
				comments();
			}
			break;
		}
	}

	private void comments() {
		// The entity is captured in a final local so a second send that replaces the entity field
		// cannot change what this thread reports back.
		final PhotoWallCommentEntity sent = entity;
		new Thread(new Runnable() {
			@Override
			public void run() {

				// All parameters travel URL-encoded in the query string; the POST itself carries a
				// null body.
				String action = DateDealConfig.toCommonet + "?pwallid=" + encodeParam(id)
						+ "&content=" + encodeParam(sent.getContent()) + "&username=" + encodeParam(username);
				HttpUtil httputil = HttpUtil.getInstance();
				String returnString = httputil.sendPostRequest(action, null);
				// On a null or empty reply no message is sent, so the typed text stays in the box.
				if (returnString != null && !returnString.equals("")) {
					String code = null;
					try {
						// A reply that is not JSON, or that has no "code", leaves code null, which
						// is then reported as a failed post.
						code = new JSONObject(returnString).getString("code");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if ("0".equals(code)) {
						Message message = new Message();
						message.what = 1;
						message.obj = sent;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

	/**
	 * Returns null for null input. UTF-8 is a charset every Java platform must support, so the
	 * wrapped exception is not expected to occur.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
