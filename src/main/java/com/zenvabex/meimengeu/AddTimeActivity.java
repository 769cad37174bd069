/*
 * Small dialog-sized picker for choosing medication time slots. It is sized to 90% of screen
 * width, and three image buttons toggle flags and swap their drawables. Confirm joins the selected
 * slots in a fixed order and returns them with result 1, or shows an alert if none are picked.
 * Back, by button or key, returns result 100.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

public class AddTimeActivity extends Activity implements View.OnClickListener {
    /**
     * Each flag holds only 0 or 1 and is flipped by its button; the add handler reads all three to
     * build the result.
     */
    private int flag_zao = 0;// 0表示没点击 1表示点击了
    private int flag_zhong = 0;
    private int flag_wan = 0;
    private ImageButton zao_btn;
    private ImageButton zhong_btn;
    private ImageButton wan_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtime);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams parms = this.getWindow().getAttributes();
        // Divides before multiplying, so the width is rounded down to a tenth first. For example,
        // 1085 px gives 108 × 9 = 972 px.
        parms.width = (dm.widthPixels / 10) * 9;
        this.getWindow().setAttributes((WindowManager.LayoutParams) parms);
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);

        zao_btn = ((ImageButton) findViewById(R.id.zao_btn));
        zhong_btn = ((ImageButton) findViewById(R.id.zhong_btn));
        wan_btn = ((ImageButton) findViewById(R.id.wan_btn));

        zao_btn.setOnClickListener(this);
        zhong_btn.setOnClickListener(this);
        wan_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            Intent intent = new Intent();
            // 100 matches no branch in AddDrugActivity.onActivityResult, so going back leaves the
            // time field unchanged.
            setResult(100, intent);
            finish();
            break;
        case R.id.add_btn:
            Intent intent_add = new Intent();
            // The slots are always appended in the order 早, 中, 晚, with a comma before any slot
            // that follows an earlier selected one. For example, 早 and 晚 selected gives "早,晚", and
            // 中 alone gives "中".
            StringBuffer buffer = new StringBuffer();
            if (flag_zao == 1) {
                buffer.append("早");
            }
            if (flag_zhong == 1) {
                if (flag_zao == 1) {
                    buffer.append(",中");
                } else {
                    buffer.append("中");
                }
            }
            if (flag_wan == 1) {
                if ((flag_zhong == 1) || (flag_zao == 1)) {
                    buffer.append(",晚");
                } else {
                    buffer.append("晚");
                }
            }
            // With no slot selected the buffer is empty, so the user sees an alert and the screen
            // stays open.
            if ((buffer.toString() == null) || (buffer.toString().equals(""))) {
                new AlertDialog.Builder(this).setMessage("请填写服药时间").setPositiveButton("确定", null).create().show();
            } else {
                intent_add.putExtra("name", buffer.toString());
                // Result 1 is the code AddDrugActivity reads as a time result, with the text in
                // "name".
                setResult(1, intent_add);
                finish();
            }
            break;
        // Each button pairs a selected and an unselected drawable with its flag, so the image
        // always shows the current state.
        case R.id.zao_btn:
            if (flag_zao == 0) {
                zao_btn.setBackgroundResource(R.drawable.zao1_07);
                flag_zao = 1;
            } else {
                zao_btn.setBackgroundResource(R.drawable.zao_07);
                flag_zao = 0;
            }
            break;
        case R.id.zhong_btn:
            if (flag_zhong == 0) {
                zhong_btn.setBackgroundResource(R.drawable.zhong1_09);
                flag_zhong = 1;
            } else {
                zhong_btn.setBackgroundResource(R.drawable.zhong_09);
                flag_zhong = 0;
            }
            break;
        case R.id.wan_btn:
            if (flag_wan == 0) {
                wan_btn.setBackgroundResource(R.drawable.wan1_11);
                flag_wan = 1;
            } else {
                wan_btn.setBackgroundResource(R.drawable.wan1);
                flag_wan = 0;
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of back sets result 100 and finishes; the event still passes on
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent();
            setResult(100, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
