/*
 * Lists the weekly report messages for the stored username in a paged pull-to-refresh list.
 * queryReportWeekList fetches the page given by currentPage on a worker thread, and handler parses
 * the reply on the main thread. On refresh the reply replaces data; on load-more it is appended,
 * and then the adapter is refreshed. Pull to refresh resets currentPage to 1, load-more increments
 * it, and empty or failed load-mores step it back. Tapping a row opens its detail screen and marks
 * it read locally, and a matching result clears its unread count.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimeng.adpater.ReportWeekAdapter;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportWeekActivity extends Activity {
	private ProgressDialog progressDialog;
	/**
	 * Index into data of the row tapped last. It is set in onItemClick and read again in
	 * onActivityResult when the detail screen returns.
	 */
	private int currentPosition;
	private void setProgressDialog(String titile,String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(titile);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportweek);
		setProgressDialog("提示","正在获取数据...");
		progressDialog.show();
		// The query starts before listview is assigned. Its reply is handled on the main thread
		// only after onCreate returns, so listview is set by then.
		queryReportWeekList();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (XListView) findViewById(R.id.listview);
		listview.setHeaderDividersEnabled(false);
		listview.setFooterDividersEnabled(false);
		listview.setDividerHeight(30);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(listViewListener);
		adapter = new ReportWeekAdapter(this, data);
		listview.setAdapter(adapter);
	}
	
	private int currentPage = 1;
	private XListView listview;
	/**
	 * True for a pull-to-refresh and false for load-more. It starts false, so the first query
	 * follows the load-more branches.
	 */
	private boolean isRefresh;
	private List<ReportWeekDayBean> data = new ArrayList<ReportWeekDayBean>();
	private ReportWeekAdapter adapter;
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Refresh always reloads page 1, and the handler then clears data before adding the
			// results.
			currentPage = 1;
			isRefresh=true;
			queryReportWeekList();
		}

		@Override
		public void onLoadMore() {
			// The page is bumped before the query. The handler steps it back when the page comes
			// back empty or fails, so a retry asks for the same page.
			currentPage++;
			isRefresh=false;
			queryReportWeekList();
		}
	};
	
    private Handler handler = new Handler() {


        public void handleMessage(Message msg) {
            // Only the first reply closes the initial dialog. The field is then nulled, so later
            // refreshes show no dialog.
            if (progressDialog!=null&&progressDialog.isShowing()) {
    			progressDialog.dismiss();
    			progressDialog=null;
    		}
        	
            JSONObject jsonObject;
            JSONArray jsonarray;
            switch (msg.what) {
                case 100:
                	onLoad();
					try {
						jsonObject = new JSONObject(msg.obj.toString());
					    int code=jsonObject.getInt("code");
					   String msg1= jsonObject.getString("msg");
					     // Only a code of 0 with the message "success" is accepted. Anything else
					     // shows the message and leaves currentPage as it is.
					     if (code==0&&msg1.equals("success")) {
	                       if (jsonObject.has("data")) {
	                    	   jsonarray=jsonObject.getJSONArray("data");
		                    	  if (jsonarray.length()>0) {
		                    		  List<ReportWeekDayBean> newList=new ArrayList<ReportWeekDayBean>();
		  							for (int i = 0; i < jsonarray.length(); i++) {
		  								ReportWeekDayBean rebean=new ReportWeekDayBean();
		  								JSONObject object=(JSONObject) jsonarray.opt(i);
		  								String content=object.getString("content");
		  							String createtime=object.getString("createtime");
		  							String createuid=  object.getString("createuid");
		  							// The row id comes from "id", or from "msgid" when "id" is
		  							// absent; with neither key it stays unset.
		  							if (object.has("id"))
		  								  rebean.setId(object.getString("id"));
		  							else if (object.has("msgid"))
		  								rebean.setId(object.getString("msgid"));
		  							
		  								String title= object.getString("title");
		  								String type=object.getString("type");
		  								rebean.setContent(content);
		  								rebean.setCreatetime(createtime);
		  								rebean.setCreateuid(createuid);
		  								rebean.setIsread(object.getInt("isread"));
		  								rebean.setTitle(title);
		  								rebean.setType(type);
		  								rebean.setNoreadcount(object.getInt("noreadcount"));
		  								newList.add(rebean);
		  							}
		  							  // Rows are parsed into newList first, so a JSONException
		  							  // partway through leaves data unchanged.
		  							  if (isRefresh)
										   data.clear();
		  							data.addAll(newList);
		  							if (adapter == null) {
		  								adapter = new ReportWeekAdapter(ReportWeekActivity.this, data);
		  								listview.setAdapter(adapter);
		  							} else {
		  								adapter.notifyDataSetChanged();
		  						
									
									}
		  							// Scrolls to the first row of the page just loaded, counting
		  							// ten rows per page: page 3 selects position 20.
		  							listview.setSelection((currentPage-1)*10);
		  							// The listener is replaced on every non-empty load. It reads
		  							// data at click time, so it sees the current list.
		  							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		  								public void onItemClick(AdapterView<?> parent, View view,
		  				                                        int position, long itemId) {
		  									currentPosition=position-1;//因为添加的headview占一个位置
		  				                    Intent intent = new Intent(ReportWeekActivity.this, ReportWeekDetailActivity.class);
		  				                  intent.putExtra("isread", data.get(currentPosition).getIsread());
		  				                  intent.putExtra("id", data.get(currentPosition).getId().trim());
		  				                 intent.putExtra("count", data.get(currentPosition).getNoreadcount());
		  				                intent.putExtra("create", data.get(currentPosition).getCreateuid());
		  				                     startActivityForResult(intent,100);
		  				                  // The row is marked read locally right after the detail
		  				                  // screen starts, without waiting for its result.
		  				                  if (data.get(currentPosition).getIsread()==DateDealConfig.MSG_NOREAD) {
		  				                	data.get(currentPosition).setIsread(DateDealConfig.MSG_READ);
											adapter.notifyDataSetChanged();
										}
		  				              }
		  				          });
		                    		  }else{
	                    			 // An empty page on load-more rolls currentPage back, so the
	                    			 // next load-more asks for that page again.
	                    			 if (!isRefresh)
	                    				 currentPage--;
	                    			 Toast.makeText(ReportWeekActivity.this, "没有更多数据了", Toast.LENGTH_LONG).show();

	                    		  }
					   }
					     }else {
						Toast.makeText(ReportWeekActivity.this, msg1,Toast.LENGTH_LONG).show();
				     }
					} catch (JSONException e) {
						e.printStackTrace();
						if (!isRefresh)
							currentPage--;
					}
                    break;
                // On a network failure onLoad is not called, so the list stops both indicators but
                // keeps its old refresh time.
                case 101:
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    if (!isRefresh)
                        currentPage--;
                    Toast.makeText(ReportWeekActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * The worker thread reads currentPage when it runs, and the type parameter limits the list to
     * weekly messages.
     */
    private void queryReportWeekList(){
        final Thread thread = new Thread(){
			public void run() {
				super.run();
				URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "msglist.action");
				url.addParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
				url.addParameter("page",String.valueOf(currentPage));
				url.addParameter("type",String.valueOf(DateDealConfig.JPUSH_WEEKLY_MESSAGE));
				 String returnString =new HttpHelper().connectGet(url.getRequestURL());
				if (returnString == null || returnString.equals("")) {
					handler.obtainMessage(101).sendToTarget();
				} else {
					Message message = new Message();
					message.what = 100;
					message.obj = returnString;
					handler.sendMessage(message);
				}
			}
		};
		thread.start();
    }
    /**
     * Stops both pull indicators and stamps the header with the current time, formatted with year,
     * month and day characters followed by hours, minutes and seconds.
     */
    protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);

		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);

	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the result code must be 100. currentPosition still points to
		// the row tapped last, and that row's unread count is cleared to zero.
		if (requestCode == 100 && resultCode == 100) {
			if (this.data.get(currentPosition).getNoreadcount()>0) {
				this.data.get(currentPosition).setNoreadcount(0);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
