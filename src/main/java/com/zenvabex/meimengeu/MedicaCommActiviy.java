/*
 * Shows a paged, pull-to-refresh list of medication entries fetched from the server, and lets the
 * user open an entry's details or add a new one. ThreadMedicaComm sends the stored class, user and
 * kindergarten ids with currentPage, and the reply arrives in setMediaComResult, which keeps a
 * successful result in commonEntity and posts code 100, 101 or 102 to the handler. The handler
 * stops the list indicators, steps currentPage back after a failed or empty non-refresh load, and
 * on 100 calls addData to turn each bean into a map in groups. isRefresh, set before each request,
 * decides whether addData replaces or appends rows.
 */
package com.zenvabex.meimengeu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvabex.meimeng.adpater.MedicaCommAdapter;
import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.MediaCommBean;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.MediacommInface;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicaCommActiviy extends Activity implements View.OnClickListener,MediacommInface{
	
	private ProgressDialog			progressDialog;
	private XListView				listview;
	private MedicaCommAdapter		adapter;
	/**
	 * Rows the adapter shows, one map per entry; the item click subtracts one from the list
	 * position to index into it.
	 */
	private List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
	/**
	 * Set only by a code-0 reply in setMediaComResult, then read by the handler and addData.
	 */
	private CommonEntity commonEntity;
	/**
	 * True only for pull-to-refresh; the first load and load-more leave it false, so their results
	 * are appended.
	 */
	private boolean isRefresh;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	private int currentPage = 1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				// Success. An empty page after load-more undoes the increment, so going from page
				// 2 to an empty page 3 leaves currentPage at 2 and the next load-more asks for 3
				// again. addData still runs, so an empty refresh clears the list.
				case 100:
					progressDialog.dismiss();
					onLoad();
					if(commonEntity.getList().size()==0){
						if(!isRefresh) currentPage--;
						Toast.makeText(MedicaCommActiviy.this, "没有数据！", Toast.LENGTH_SHORT).show();
					}
					addData();
					break;
				// Network failure, a null entity, or a reply code other than 0 or 1.
				case 101:
					progressDialog.dismiss();
					listview.stopRefresh();
					listview.stopLoadMore();
					if(!isRefresh) currentPage--;
					Toast.makeText(MedicaCommActiviy.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
					break;
				// The server answered with code 1.
				case 102:
					progressDialog.dismiss();
					listview.stopRefresh();
					listview.stopLoadMore();
					if(!isRefresh) currentPage--;
					Toast.makeText(MedicaCommActiviy.this, "获取数据失败", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		}
		
	};
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.yiwumain);
        
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.adddrug).setOnClickListener(this);
        
        listview = (XListView)findViewById(R.id.listview);
        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);
        listview.setDividerHeight(25);
        listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(listViewListener);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Opens the detail screen with this row's fields, each read from the map and cast
				// to String.
				Intent intent = new Intent(MedicaCommActiviy.this, PrescriptionsInfoActivity.class);
				intent.putExtra("drug_name", (String) groups.get(position - 1).get("drug_name"));
				intent.putExtra("drug_amount", (String) groups.get(position - 1)
						.get("drug_amount"));
				intent.putExtra("fuyaotime", (String) groups.get(position - 1)
						.get("fuyaotime"));
				intent.putExtra("drug_care", (String) groups.get(position - 1)
						.get("drug_care"));
				intent.putExtra("moringstatus", (String) groups.get(position - 1)
						.get("moringstatus"));
				intent.putExtra("evestatus", (String) groups.get(position - 1)
						.get("evestatus"));
				intent.putExtra("noonstatus", (String) groups.get(position - 1)
						.get("noonstatus"));
				intent.putExtra("date", (String) groups.get(position - 1).get("date"));
				startActivity(intent);
				
			}
		});
        
        // The adapter is bound before the first request, so addData normally takes its notify
        // branch.
        adapter = new MedicaCommAdapter(this, groups);
        listview.setAdapter(adapter);
        
        // The first load runs with currentPage 1 and isRefresh false, so its rows are appended to
        // the empty list.
        setProgressDialog("提示", "正在获取数据...");
        progressDialog.show();
        ThreadMedicaComm();
    }
    
    /**
     * onLoadMore increments the page before the request; the handler undoes it if that page fails
     * or is empty.
     */
    private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			currentPage = 1;
			isRefresh = true;
			ThreadMedicaComm();
		}

		@Override
		public void onLoadMore() {
			currentPage += 1;
			isRefresh = false;
			ThreadMedicaComm();
		}
	};
	
	/**
	 * Stops both list indicators and stamps the refresh label with the current time, formatted as
	 * year, month, day, then time.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");    
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
		String currentTime  = formatter.format(curDate);    
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(currentTime);
	}

    /**
     * Turns each bean of commonEntity into a row map, keeping only the text before the first space
     * of the time, so "a b" becomes "a". The dose time is stored under both fuyaotime and
     * drug_time.
     */
    public void addData(){
    	List<Object> list_bean = commonEntity.getList();
    	List<Map<String, Object>> newList = new ArrayList<Map<String, Object>>();
    	for (int i = 0; i < list_bean.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			MediaCommBean entity = (MediaCommBean) list_bean.get(i);
			map.put("date", entity.getTime().split(" ")[0]);
			map.put("fuyaotime", entity.getFuyaotime());
			map.put("student_name", entity.getUname());
			map.put("student_class", entity.getUclasses());
			map.put("student_parent", entity.getUparentname());
			map.put("student_contect", entity.getUtel());
			map.put("drug_name", StringUtil.getInstance().handlerSpace(entity.getYaowuname()));
			map.put("drug_amount", StringUtil.getInstance().handlerSpace(entity.getJiliang()));
			map.put("drug_time", entity.getFuyaotime());
			map.put("drug_care", StringUtil.getInstance().handlerSpace(entity.getRemark()));
			map.put("moringstatus", entity.getMoringstatus());
			map.put("evestatus", entity.getEvestatus());
			map.put("noonstatus", entity.getNoonstatus());
			newList.add(map);
		}
    	// The list is cleared only after the new rows are built, and only for a refresh.
    	if (isRefresh) {
			groups.clear();
		}
    	groups.addAll(newList);
    	if (adapter == null) {
    		adapter = new MedicaCommAdapter(this, groups);
    		listview.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
    } 
    
    /**
     * Builds a request with this activity as the result callback and starts it; the ids come from
     * SharedPreferencesUtil.
     */
    private void ThreadMedicaComm(){
    	String classid = SharedPreferencesUtil.getInstance().getString("classid");
    	String username = SharedPreferencesUtil.getInstance().getString("username");
    	String kindergartenid = SharedPreferencesUtil.getInstance().getString("kindergartenid");
    	InteractHttpUntils httpUntils = new InteractHttpUntils(this, DateDealConfig.MediaComm, classid, String.valueOf(currentPage), username, kindergartenid);
    	httpUntils.execute("");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.adddrug:
			Intent intent = new Intent(this, AddDrugActivity.class);
			// Started for a result so onActivityResult can append the new entry.
			startActivityForResult(intent, AddDrugActivity.ADD_DRUG_REQUEST_CODE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created once in onCreate; every handler case dismisses it.
	 */
	private void setProgressDialog(String title,String message){
	    progressDialog = new ProgressDialog(this); 
	    progressDialog.setMessage(message); 
	    progressDialog.setTitle(title);
	    progressDialog.setCancelable(true);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
	}

	@Override
	public void setMediaComResult(CommonEntity entity, int code) {
		if (entity != null) {
			if (entity.getCode() == 0) {
				commonEntity = entity;
				Message message = Message.obtain();
				message.what = 100;
				handler.sendMessage(message);
			} else if (entity.getCode() == 1) {
				Message message = Message.obtain();
				message.what = 102;
				handler.sendMessage(message);
			} else {
				handler.obtainMessage(101).sendToTarget();
			}
		} else {
			handler.obtainMessage(101).sendToTarget();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a matching request and result code adds a row. It is built from the returned extras
		// with all three status flags "0" and today's date, and is appended locally without asking
		// the server. The drug_time extra is stored under fuyaotime, the key the item click reads.
		if (requestCode == AddDrugActivity.ADD_DRUG_REQUEST_CODE && resultCode == AddDrugActivity.ADD_DRUG_RESULT_CODE) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("drug_name", data.getStringExtra("drug_name"));
			map.put("drug_amount", StringUtil.getInstance().handlerSpace(data.getStringExtra("drug_amount")));
			map.put("fuyaotime", data.getStringExtra("drug_time"));
			map.put("drug_care", StringUtil.getInstance().handlerSpace(data.getStringExtra("drug_care")));
			map.put("moringstatus", "0");
			map.put("evestatus", "0");
			map.put("noonstatus", "0");
			map.put("date", DateUtil.currentDate());
			groups.add(map);
			adapter.notifyDataSetChanged();
			
		}
	}
}
