package com.zenvabex.meimengeu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.GetNoticeInfoEntity;
import com.garvavia.core.datedeal.bean.GetNoticeInfo_SimpleEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.MainPageInface;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvabex.untils.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：抽屉菜单、八个入口（带未读数）、荣誉入口、首页消息
 */
public class MainViewActivity extends BaseActivity implements MainPageInface {
	public static MainViewActivity instance;
	public SlidingMenu mSlidingMenu;

	/** 入口名称，下标即未读数的下标，最后一个是荣誉 */
	private static final String[] NAMES = { "通知公告", "本周食谱", "签到", "日报", "周报", "本周课程", "每月一评", "服药提醒", "荣誉" };
	/**
	 * NAMES, SCREENS and TYPES are parallel: index i is the same entry in all three, and HONOR
	 * must stay the index of 荣誉.
	 */
	private static final Class<?>[] SCREENS = { NoticeActivity.class, CookBookActivity.class, QiandaoActivity.class,
			ReportDayActivity.class, ReportWeekActivity.class, WeeklyCoursesActivity.class,
			ParentsCommentActivity.class, EatDrugWarnActivity.class, HonorActivity.class };
	/** 每个入口包含的消息类型 */
	private static final int[][] TYPES = { { 1, 2, 8, 9, 10 }, { 3 }, { 11 }, { 4 }, { 5, 13 }, { 14 }, { 12 }, { 6 }, { 7 } };
	/**
	 * Index of 荣誉 in NAMES, used by clearHonorMsg.
	 */
	private static final int HONOR = 8;

	private TextView[] badges = new TextView[NAMES.length];
	private int[] counts = new int[NAMES.length];

	private XListView listview;
	private SimpleAdapter adapter;
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	private List<GetNoticeInfoEntity> messages = new ArrayList<GetNoticeInfoEntity>();
	private int currentPage = 1;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);
		// Static handle for other screens to update badges. It is cleared in onDestroy.
		instance = this;
		username = getSharedPreferences("MAIN", MODE_PRIVATE).getString("username", "");

		// 抽屉菜单
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.attachToActivity(this);
		mSlidingMenu.setMenu(getLayoutInflater().inflate(R.layout.main_menu_frame, null));
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new LeftFragment()).commit();
		findViewById(R.id.menu_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.toggle();
			}
		});
		View.OnClickListener myInfo = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainViewActivity.this, MyInfoActivity.class));
			}
		};
		findViewById(R.id.head_img).setOnClickListener(myInfo);
		findViewById(R.id.name_text).setOnClickListener(myInfo);

		// 入口
		ViewGroup entries = (ViewGroup) findViewById(R.id.entries);
		for (int i = 0; i < NAMES.length; i++) {
			View entry = getLayoutInflater().inflate(R.layout.main_view_entry, entries, false);
			((TextView) entry.findViewById(R.id.entry_name)).setText(NAMES[i]);
			badges[i] = (TextView) entry.findViewById(R.id.entry_count);
			final int index = i;
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openEntry(index);
				}
			});
			entries.addView(entry);
		}

		// 首页消息
		listview = (XListView) findViewById(R.id.listview);
		adapter = new SimpleAdapter(this, rows, R.layout.main_view_item, new String[] { "date", "content" },
				new int[] { R.id.item_date, R.id.item_content });
		listview.setAdapter(adapter);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh starts again from page 1. setMainPage then clears the old rows.
				currentPage = 1;
				queryMainPage();
			}

			@Override
			public void onLoadMore() {
				// Raised before the request. setMainPage lowers it again if the page is empty.
				currentPage++;
				queryMainPage();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are shifted by one against messages. Position 0 and positions
				// past the last message have no message.
				if (position >= 1 && position <= messages.size()) {
					openMessage(messages.get(position - 1));
				}
			}
		});
		queryMainPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		((TextView) findViewById(R.id.name_text)).setText(preferences.getString("name", ""));
		new ImageLoader(this).DisplayImage(preferences.getString("profileimg", null), (ImageView) findViewById(R.id.head_img));
		// Runs on every resume, so badges are rebuilt from the server after returning from any
		// entry.
		queryNoReadCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the handle if it still points to this instance, so a newer MainViewActivity
		// is not cleared by an older one's destroy.
		if (instance == this) {
			instance = null;
		}
	}

	private void queryMainPage() {
		new InteractHttpUntils(this, username, DateDealConfig.MAINPAGE, currentPage).execute();
	}

	/**
	 * 各类未读消息数
	 */
	private void queryNoReadCount() {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, DateDealConfig.NOREAD_MSG_LIST + "username="
				+ URLEncoder.encode(username), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject data = new JSONObject(responseInfo.result).getJSONObject("data");
					for (int i = 0; i < TYPES.length; i++) {
						// Each badge is the sum of its types, and missing keys count as 0.
						// Example: 周报 with {"5":2,"13":1} shows 3.
						counts[i] = 0;
						for (int type : TYPES[i]) {
							counts[i] += data.optInt(String.valueOf(type));
						}
						showCount(i);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	private void showCount(int i) {
		badges[i].setText(String.valueOf(counts[i]));
		badges[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
	}

	/** 读了一条 */
	public void setNoReadMsgCount(int i) {
		// Never goes below zero, even if more reads are reported than were counted.
		if (counts[i] > 0) {
			counts[i]--;
		}
		showCount(i);
	}

	/** 该类全部已读 */
	public void clearNoReadMsgCount(int i) {
		counts[i] = 0;
		showCount(i);
	}

	public void clearHonorMsg() {
		clearNoReadMsgCount(HONOR);
	}

	private void openEntry(int i) {
		// The badge count is passed as the "count" extra.
		startActivity(new Intent(this, SCREENS[i]).putExtra("count", counts[i]));
	}

	/**
	 * 按消息类型打开对应界面
	 */
	private void openMessage(GetNoticeInfoEntity message) {
		int type = message.getType();
		if (type == DateDealConfig.JPUSH_SYSTEM_MESSAGE) {
			startActivity(new Intent(this, SystemActivity.class));
		} else if (type == 2 || type == 8 || type == 9 || type == 10) {
			Intent intent = new Intent(this, ChildActivity.class);
			intent.putExtra("intent", true);
			intent.putExtra("content", message.getContent());
			intent.putExtra("createTime", message.getCreatetime());
			intent.putExtra("id", String.valueOf(message.getId()));
			intent.putExtra("type", type);
			intent.putExtra("isread", message.getStatus());
			startActivity(intent);
			// Marks the message read locally after opening it.
			message.setStatus(DateDealConfig.MSG_READ);
		} else {
			// Starts at 1, so the 通知公告 entry is never opened from here. Its types 2, 8, 9 and 10
			// are handled above. Each type appears in only one entry, so at most one screen opens.
			for (int i = 1; i < TYPES.length; i++) {
				for (int t : TYPES[i]) {
					if (t == type) {
						openEntry(i);
					}
				}
			}
		}
	}

	@Override
	public void setMainPage(CommonEntity list, int code) {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date()));
		if (list == null || list.getCode() != 0) {
			Toast.makeText(this, "加载数据失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Page 1 replaces the list. Later pages append.
		if (currentPage == 1) {
			rows.clear();
			messages.clear();
		}
		if (list.getList() == null || list.getList().isEmpty()) { // 空页
			// Stepping back means the next load more asks for the same page again. Example: an
			// empty page 3 sets the page back to 2, and the next load asks for 3.
			if (currentPage > 1) {
				currentPage--;
				Toast.makeText(this, "沒有更多数据", Toast.LENGTH_SHORT).show();
			}
		} else {
			// rows and messages are filled in the same order, so row i always belongs to
			// messages[i]. Each row carries its day's date.
			for (Object day : list.getList()) {
				for (Object item : ((GetNoticeInfo_SimpleEntity) day).getList()) {
					GetNoticeInfoEntity message = (GetNoticeInfoEntity) item;
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("date", ((GetNoticeInfo_SimpleEntity) day).getDate());
					row.put("content", message.getContent());
					rows.add(row);
					messages.add(message);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While the drawer is open, Back closes it instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing()) {
			mSlidingMenu.showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
