/*
 * Form screen for adding a medication entry, prefilled from intent extras and shown with today's
 * date and the stored name and phone. Tapping a field row opens AddinfoActivity, or
 * AddTimeActivity for the time, for a result. onActivityResult writes the returned text into both
 * the field and its view. Send checks that all four views are non-empty. It then requests
 * addfuyao.action on a background thread and posts the outcome to the handler. On success, back()
 * returns the four values to the caller as a result.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.untils.URLWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDrugActivity extends Activity implements View.OnClickListener {
    /**
     * Request and result codes for callers that start this screen for a result; this class itself
     * returns ADD_DRUG_RESULT_CODE from back().
     */
    public static final int ADD_DRUG_REQUEST_CODE = 1000;
    public static final int ADD_DRUG_RESULT_CODE = 2000;
    private ProgressDialog progressDialog;
    private TextView nameView;
    private TextView timeView;
    private TextView drinkView;
    private TextView careView;
    private String drugName;
    private String drugAmount;
    private String drugTime;
    private String drugCare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddurg_main);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);

        findViewById(R.id.relative_drugname).setOnClickListener(this);
        findViewById(R.id.relative_count).setOnClickListener(this);
        findViewById(R.id.relative_care).setOnClickListener(this);
        findViewById(R.id.relative_time).setOnClickListener(this);
        TextView dateView = (TextView) findViewById(R.id.date_text);
        TextView student_nameView = (TextView) findViewById(R.id.student_name);
        TextView student_contectView = (TextView) findViewById(R.id.student_contect);

        String date = DateUtil.currentDate();
        dateView.setText(date);
        student_nameView.setText(SharedPreferencesUtil.getInstance().getString("name"));
        student_contectView.setText(SharedPreferencesUtil.getInstance().getString("tel"));

        // The time arrives under the key "fuyaotime" but goes back out as "drug_time" in back();
        // any caller must use both keys.
        drugName = getIntent().getStringExtra("drug_name");
        drugTime = getIntent().getStringExtra("fuyaotime");
        drugCare = getIntent().getStringExtra("drug_care");
        drugAmount = getIntent().getStringExtra("drug_amount");

        nameView = (TextView) findViewById(R.id.drug_name);
        timeView = (TextView) findViewById(R.id.drug_time);
        drinkView = (TextView) findViewById(R.id.drink_count);
        careView = (TextView) findViewById(R.id.drug_care);
        nameView.setText(drugName);
        timeView.setText(drugTime);
        careView.setText(drugCare);
        drinkView.setText(drugAmount);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:

                // The checks run in a fixed order and stop at the first empty field, so only one
                // toast shows per tap. For example, with name and dose filled but time empty, only
                // the time prompt appears.
                if (StringUtil.getInstance().isEmpty(nameView.getText().toString())) {
                    Toast.makeText(this, "请填写药物名称", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.getInstance().isEmpty(drinkView.getText().toString())) {
                    Toast.makeText(this, "请填写服用剂量", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.getInstance().isEmpty(timeView.getText().toString())) {
                    Toast.makeText(this, "请填写服药时间", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.getInstance().isEmpty(careView.getText().toString())) {
                    Toast.makeText(this, "请填写注意事项", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is cancelable, so the user can dismiss it while the request is
                    // still running; the handler later calls dismiss on it anyway.
                    setProgressDialog("提示", "正在获取数据...");
                    progressDialog.show();
                    // The network call runs off the main thread; its result is posted back through
                    // the handler, so toasts and dialog changes happen on the UI thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            URLWrapper url = new URLWrapper(
                                    DateDealConfig.BASE_URL + "addfuyao.action");
                            url.addParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
                            url.addParameter("yaowuname", nameView.getText().toString());
                            url.addParameter("jiliang", drinkView.getText().toString());
                            url.addParameter("fuyaotime", timeView.getText().toString());
                            url.addParameter("remark", careView.getText().toString());
                            // The parameters are the current view texts, not the drug* fields, so
                            // whatever the views show is what gets sent.
                            String returnString = new HttpHelper().connectGet(url.getRequestURL());
                            // An empty response maps to message 101 (the network error toast); any
                            // other body goes out as message 100 with the raw string for parsing.
                            if (StringUtil.getInstance().isEmpty(returnString)) {
                                handler.obtainMessage(101).sendToTarget();
                            } else {
                                Message msg = new Message();
                                msg.what = 100;
                                msg.obj = returnString;
                                handler.sendMessage(msg);
                            }
                        }

                    };
                    thread.start();
                }
                break;
            // The name, dose and care rows all open AddinfoActivity with request code 0 and differ
            // only in the "type" extra ("0", "1", "2"). That same extra comes back to choose which
            // field to fill.
            case R.id.relative_drugname:
                Intent intent_drugname = new Intent(this, AddinfoActivity.class);
                intent_drugname.putExtra("type", "0");
                startActivityForResult(intent_drugname, 0);
                break;
            case R.id.relative_count:
                Intent intent_count = new Intent(this, AddinfoActivity.class);
                intent_count.putExtra("type", "1");
                startActivityForResult(intent_count, 0);
                break;
            // The time row uses request code 1. onActivityResult ignores request codes and tells
            // picker results apart by resultCode instead.
            case R.id.relative_time:
                Intent intent_time = new Intent(this, AddTimeActivity.class);
                startActivityForResult(intent_time, 1);
                break;
            case R.id.relative_care:
                Intent intent_care = new Intent(this, AddinfoActivity.class);
                intent_care.putExtra("type", "2");
                startActivityForResult(intent_care, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddinfoActivity confirms with result 0 and echoes "type", while back or cancel from
        // either picker gives 100 and is ignored. Result 0 is also what Android reports for a
        // cancel without data, so the null check skips that case.
        if (resultCode == 0 && data != null) {
            String name = data.getStringExtra("name");
            String type = data.getStringExtra("type");
            // A null "type" extra throws here; any other value outside "0", "1" and "2" changes
            // nothing.
            if (type.equals("0")) {
                drugName = name;
                nameView.setText(drugName);
            } else if (type.equals("1")) {
                drugAmount = name;
                drinkView.setText(drugAmount);
            } else if (type.equals("2")) {
                drugCare = name;
                careView.setText(drugCare);
            }
        } else if (resultCode == 1) {
            // Result 1 comes from AddTimeActivity's confirm, where "name" holds the comma-joined
            // time slots, for example "早,晚".
            drugTime = data.getStringExtra("name");
            timeView.setText(drugTime);
        }
    }

    /**
     * A new dialog is built on each send, and the field keeps only the latest one, which is the
     * one the handler dismisses.
     */
    private void setProgressDialog(String title, String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void back() {
        Intent intent = new Intent();
        intent.setClass(this, MedicaCommActiviy.class);
        intent.putExtra("drug_name", drugName);
        intent.putExtra("drug_amount", drugAmount);
        intent.putExtra("drug_time", drugTime);
        intent.putExtra("drug_care", drugCare);
        // The result carries the locally held drug* values, which onActivityResult keeps in step
        // with the views.
        setResult(ADD_DRUG_RESULT_CODE, intent);
        finish();
    }

    /**
     * Created on the main thread, so messages posted from the worker thread run their UI work
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    progressDialog.dismiss();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.getInt("code");
                        String msg1 = jsonObject.getString("msg");
                        // Success needs both code 0 and msg exactly "success". Any other pair
                        // shows msg as the toast and keeps the form open for a retry.
                        if (code == 0 && msg1.equals("success")) {
                            Toast.makeText(AddDrugActivity.this, "添加服药单成功", Toast.LENGTH_LONG).show();

                            back();
                        } else {
                            Toast.makeText(AddDrugActivity.this, msg1, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or lacks "code" or "msg", gets the same network
                        // error toast as an empty response.
                        e.printStackTrace();
                        Toast.makeText(AddDrugActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
                    }

                    break;
                // 101 is posted only when the response string is empty.
                case 101:
                    progressDialog.dismiss();
                    Toast.makeText(AddDrugActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };

}
