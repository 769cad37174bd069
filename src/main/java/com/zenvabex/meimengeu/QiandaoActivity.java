/*
 * Shows a paged list of sign-in messages and a monthly attendance summary (attendance, signed and
 * unsigned days) for a month picked in a date picker. Each request runs on its own background
 * thread doing an HTTP GET and posts the result to the main-thread handler. Codes 100/101 carry
 * list pages and 102/103 carry the summary. The list listener sets currentPage and isRefresh
 * before calling queryMsgList; the handler reads them to replace or append rows and to undo a page
 * increment when nothing arrives. While a summary request is running, flag stops date changes from
 * starting another one.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimeng.adpater.QiandaomainAdapter;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到签退界面
 */
public class QiandaoActivity extends Activity {

    private XListView listview;
    private QiandaomainAdapter adapter;
    /**
     * Backing list shared with the adapter; only the handler adds to it or clears it, always on
     * the main thread.
     */
    private List<ReportWeekDayBean> list = new ArrayList<ReportWeekDayBean>();
    /**
     * True for page-one loads, where the handler clears the list before adding; false for
     * load-more, where failures roll currentPage back.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent as "page"; load-more raises it before the request, and the
     * handler lowers it again when a load-more returns nothing or fails.
     */
    private int currentPage = 1;
    /**
     * Built by setProgressDialog; the handler dismisses it and sets it to null on whichever
     * message arrives first.
     */
    private ProgressDialog progressDialog;
    private String username;
    private TextView attendanceView, noqiandaoView, qiandaoView, gatherDateView;
    /**
     * False from the moment gather starts until the handler receives 102 or 103, so date changes
     * in between are ignored.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandaolayout);

        ((TextView) findViewById(R.id.activity_head_title)).setText("签到/签退");
        TextView rightView = (TextView) findViewById(R.id.activity_head_right);
        rightView.setText("筛选");
        rightView.setVisibility(View.VISIBLE);

        listview = (XListView) findViewById(R.id.listview);
        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);
        listview.setDividerHeight(15);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(listViewListener);

        adapter = new QiandaomainAdapter(getApplicationContext(), list);
        listview.setAdapter(adapter);

        // Both username and name default to an empty string when missing; the empty username is
        // still sent in every request.
        SharedPreferences mySharedPreferences = getSharedPreferences("MAIN", Activity.MODE_PRIVATE);
        username = mySharedPreferences.getString("username", "");

        // The dialog is shown before the first page request, but the summary reply can dismiss it
        // first, since both go through the same handler.
        setProgressDialog("提示", "正在获取数据...");
        progressDialog.show();
        queryMsgList();

        // 告诉服务器签到消息已读
        int count = getIntent().getIntExtra("count", 0);
        // The "count" extra defaults to 0, so the read notice is only posted when the caller
        // passes a positive unread count.
        if (count > 0) {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("username", username);
            // Uses the same message type constant that queryMsgList sends as "type", so it marks
            // the same kind of message as read.
            params.addQueryStringParameter("msgtype", String.valueOf(DateDealConfig.JPUSH_REGISTRATION_MESSAGE));
            http.send(HttpRequest.HttpMethod.POST,
                    DateDealConfig.BASE_URL + "readmsg.action?", params,
                    new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The static instance may be null when the main screen no longer exists, and
                    // then only the server-side read state changes.
                    if (MainViewActivity.instance != null) {
                        MainViewActivity.instance.clearNoReadMsgCount(2);
                    }
                }
            });
        }

        TextView studentNameView = (TextView) findViewById(R.id.student_name);
        studentNameView.setText(mySharedPreferences.getString("name", ""));
        attendanceView = (TextView) findViewById(R.id.attendance_num);
        noqiandaoView = (TextView) findViewById(R.id.qiandao_no_num);
        qiandaoView = (TextView) findViewById(R.id.qiandao_num);
        gatherDateView = (TextView) findViewById(R.id.gather_date);

        DatePicker datePicker = (DatePicker) findViewById(R.id.date_picker);
        // 隐藏日期选择器中的“日”列
        ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added for display; monthOfYear 2 shows "3月".
        gatherDateView.setText(year + "年" + (monthOfYear + 1) + "月");
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Changes that arrive while a summary request is still running are dropped rather
                // than queued.
                if (flag) {
                    gather(year, monthOfYear);
                }
            }
        });

        // Loads the summary for the current month once at startup, independent of the picker
        // listener.
        gather(year, monthOfYear);

    }

    /**
     * 统计考勤
     * 
     * @param year
     * @param monthOfYear
     */
    private synchronized void gather(final int year, final int monthOfYear) {
        // Cleared before the thread starts so a picker change fired during this request cannot
        // launch a second one.
        flag = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pads the one-based month to two digits: monthOfYear 0 gives "-01" and
                // monthOfYear 11 gives "-12".
                String date = year + "-"
                        + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1));
                URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "qiandaotongji.action");
                url.addParameter("username", username);
                url.addParameter("date", date);
                String returnString = new HttpHelper().connectGet(url.getRequestURL());
                // A null or empty body is reported as 103, which only re-enables flag and shows a
                // network toast.
                if (StringUtil.getInstance().isEmpty(returnString)) {
                    handler.obtainMessage(103).sendToTarget();
                } else {
                    Message message = Message.obtain();
                    message.what = 102;
                    message.obj = returnString;
                    // The year and month travel with the message so the handler labels the result
                    // with the month actually requested.
                    message.arg1 = year;
                    message.arg2 = monthOfYear;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 返回，或显示/隐藏日期选择框
     * 
     * @param v
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_left_layout:
            finish();
            break;
        case R.id.activity_head_right:
            // 显示或隐藏选择日期
            View layout = findViewById(R.id.date_picker_layout);
            // The same header button both opens and closes the picker panel.
            if (layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    private synchronized void queryMsgList() {
        // Any list load, including pull-to-refresh, hides the picker panel.
        View datepicker = findViewById(R.id.date_picker_layout);
        datepicker.setVisibility(View.GONE);
        Thread thread = new Thread() {
            public void run() {
                super.run();
                URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "msglist.action");
                url.addParameter("username", username);
                // The page value is read when the thread runs, so it reflects the listener's
                // change made just before the call.
                url.addParameter("page", String.valueOf(currentPage));
                url.addParameter("type", String.valueOf(DateDealConfig.JPUSH_REGISTRATION_MESSAGE));
                HttpHelper helper = new HttpHelper();
                String returnString = helper.connectGet(url.getRequestURL());
                // An empty reply becomes 101, which stops the list indicators and undoes a
                // load-more increment.
                if (returnString == null || returnString.equals("")) {
                    handler.obtainMessage(101).sendToTarget();
                    return;
                }
                Message message = new Message();
                message.what = 100;
                message.obj = returnString;
                handler.sendMessage(message);
            }
        };

        thread.start();
    }

    private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        public void onRefresh() {
            // Refresh restarts from page 1; isRefresh makes the handler replace the list instead
            // of appending to it.
            currentPage = 1;
            isRefresh = true;
            queryMsgList();
        }

        public void onLoadMore() {
            // The page is raised before the request; the handler lowers it if the page comes back
            // empty or fails.
            currentPage++;
            isRefresh = false;
            queryMsgList();
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message, including a summary reply, dismisses the startup dialog; nulling it
            // makes later messages skip this step.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            switch (msg.what) {
            case 100:
                // Stops both pull indicators before parsing, so they end even when parsing later
                // fails.
                onLoad();
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int code = jsonObject.getInt("code");
                    String resultMsg = jsonObject.getString("msg");
                    // Rows are read only when code is 0 and msg equals "success"; otherwise the
                    // server's msg is shown as a toast and the page is not rolled back.
                    if (code == 0 && resultMsg.equals("success")) {
                        // A reply without "data" returns quietly, with no toast and no page
                        // rollback.
                        if (!jsonObject.has("data")) {
                            return;
                        }
                        JSONArray jsonarray = jsonObject.getJSONArray("data");
                        if (jsonarray.length() > 0) {
                            List<ReportWeekDayBean> newList = new ArrayList<ReportWeekDayBean>();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                ReportWeekDayBean rebean = new ReportWeekDayBean();
                                JSONObject object = (JSONObject) jsonarray.opt(i);
                                // getString and getInt throw JSONException when a field is
                                // missing, which sends the whole page to the catch block and adds
                                // nothing.
                                String content = object.getString("content");
                                String createtime = object.getString("createtime");
                                String createuid = object.getString("createuid");
                                // The id is taken from "id", or else from "msgid"; with neither
                                // present the bean's id is left unset.
                                if (object.has("id")) {
                                    rebean.setId(object.getString("id"));
                                } else if (object.has("msgid")) {
                                    rebean.setId(object.getString("msgid"));
                                }
                                String title = object.getString("title");
                                String type = object.getString("type");
                                rebean.setContent(content);
                                rebean.setCreatetime(createtime);
                                rebean.setCreateuid(createuid);
                                rebean.setIsread(object.getInt("isread"));
                                rebean.setTitle(title);
                                rebean.setType(type);
                                newList.add(rebean);
                            }
                            if (isRefresh) {
                                list.clear();
                            }
                            list.addAll(newList);
                            // The adapter is created in onCreate, so this branch normally only
                            // notifies it of the change.
                            if (adapter == null) {
                                adapter = new QiandaomainAdapter(QiandaoActivity.this, list);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Scrolls to the first row of the newest page assuming 10 rows per
                            // page; page 3 selects position 20.
                            listview.setSelection((currentPage - 1) * 10);
                        } else {
                            // An empty array on load-more means no further pages, so the increment
                            // is undone and the next load-more asks for the same page again.
                            if (!isRefresh) {
                                currentPage--;
                            }
                            Toast.makeText(QiandaoActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QiandaoActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(QiandaoActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
                    // A parse failure during load-more also rolls the page back so the same page
                    // is requested next time.
                    if (!isRefresh) {
                        currentPage--;
                    }
                }
                break;
            case 101:
            case 103:
                // 103 belongs to the summary and only re-enables flag; 101 belongs to the list and
                // ends its pull indicators.
                if (msg.what == 103) {
                    flag = true;
                } else {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    if (!isRefresh) {
                        currentPage--;
                    }
                }
                Toast.makeText(QiandaoActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
                break;
            case 102:
                String json = (String) msg.obj;
                int year = msg.arg1;
                int monthOfYear = msg.arg2;
                // Re-enabled before parsing, so a malformed summary still lets the next date
                // change start a request.
                flag = true;
                gatherDateView.setText(year + "年" + (monthOfYear + 1) + "月");
                try {
                    JSONObject obj = new JSONObject(json);
                    int code = obj.getInt("code");
                    String status = obj.getString("msg");
                    // "data" must be an object holding totaldays, yesdays and nodays; a parse
                    // error is only printed and leaves the old figures on screen.
                    if (code == 0 && status.equals("success")) {
                        JSONObject result = obj.getJSONObject("data");
                        String totaldays = result.getString("totaldays");
                        String yesdays = result.getString("yesdays");
                        String nodays = result.getString("nodays");
                        attendanceView.setText("出勤：" + totaldays);
                        qiandaoView.setText("已签到：" + yesdays);
                        noqiandaoView.setText("未签到：" + nodays);
                    } else {
                        Toast.makeText(QiandaoActivity.this, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    };

    protected void onLoad() {
        // The formatted time is shown by the list header as the last refresh time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String dateText = formatter.format(curDate);
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(dateText);
    }

    /**
     * Each call replaces the field with a new dialog; setCancelable(true) lets Back close it
     * before any reply arrives.
     */
    private void setProgressDialog(String title, String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);
        // 是否可以按回退键取消
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
}
