/*
 * Lets the user pick one entry from a list stored as a JSON asset and returns that entry to the
 * caller. The "type" extra chooses the asset file and the title. The entries' values fill a plain
 * ListView, and the tapped entry's KeyAndValueBean goes into the result intent with RESULT_OK.
 */
package com.valrenor.app.ui.zikao.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.KeyAndValueBean;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;

import java.util.ArrayList;

/*
 * @url /view/zk/chooselist
 * 选择列表：type "1" 民族（nation.json），"2" 职业（job.json）；选中项以 "keyandvalue" 返回
 */
@Route(path = "/view/zk/chooselist")
public class ZikaoChooseListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_choose_list);
        // Only "1" selects the nation list; any other value, or no extra, selects the job list.
        boolean nation = "1".equals(getIntent().getStringExtra("type"));

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(nation ? R.string.zikao_choose_nation : R.string.zikao_choose_job));

        // names is built from list in the same order, so position n in the ListView is element n
        // of list. That is how the click listener maps a row back to its bean.
        final ArrayList<KeyAndValueBean> list = GeneralUtils.getlistFromJson(
                GeneralUtils.getJsonFileFromAssets(nation ? "nation.json" : "job.json", this));
        ArrayList<String> names = new ArrayList<>();
        for (KeyAndValueBean bean : list) {
            names.add(bean.getValue());
        }
        ListView listView = findViewById(R.id.choose_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Put as an intent extra, which requires KeyAndValueBean to be Serializable or
                // Parcelable. Leaving by back returns no "keyandvalue" and the default cancelled
                // result.
                intent.putExtra("keyandvalue", list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
