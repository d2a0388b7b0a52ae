/*
 * Looks up exam scores for the name and number passed in the Intent and shows them as a list.
 * onCreate reads both extras, then init binds the views and adapter and starts the request. The
 * OkHttp callback runs off the UI thread, so every view change goes through runOnUiThread. The
 * screen switches between content_layout with the list and load_layout with a message, and
 * pointList is the adapter's own list, refilled in place.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.PointZikaoData;
import com.valrenor.app.bean.zikao.PointZikaoDataDoc;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.ui.zikao.myzk.adapter.ZikaoPointAdapter;
import com.valrenor.app.util.SecurityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@Route(path = "/view/zikao/zikaopointresult")
public class ZikaoPointResultActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "ZikaoPointResultActivity";
	private String name;
	private String number;
	
	private ListView listView;
	private LinearLayout load_layout;
	private ProgressBar load_progress;
	private TextView load_txt;
	private TextView num_txt;
	private LinearLayout content_layout;
	private ZikaoPointAdapter zAdapter;
	private List<PointZikaoDataDoc> pointList;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zikao_point_result);
		name = getIntent().getStringExtra("name");
		number = getIntent().getStringExtra("number");
		init();
	}

	private void init() {
		LinearLayout app_title_back = findViewById(R.id.app_title_back);
		TextView title_name = findViewById(R.id.title_name);
		title_name.setText(getString(R.string.zikao_exam_result));
		app_title_back.setOnClickListener(this);
		
		load_layout = findViewById(R.id.load_layout);
		load_progress = findViewById(R.id.load_progress);
		load_txt = findViewById(R.id.load_txt);
		num_txt = findViewById(R.id.num_txt);
		num_txt.setText(getString(R.string.exam_number)+number);
		content_layout = findViewById(R.id.content_layout);
		
		listView = findViewById(R.id.point_list);
		// The adapter is given this list instance, so showPoint must refill it rather than replace
		// it for notifyDataSetChanged to show the new rows.
		pointList = new ArrayList<PointZikaoDataDoc>();
		zAdapter = new ZikaoPointAdapter(this, pointList);
		listView.setAdapter(zAdapter);
		reqPoint();
	}
	
	private void reqPoint() {
		String url = "ste/Bus800101";
        Map<String, String> param = new HashMap<>();
        // If encoding fails, the error is only printed, and the request is still sent with
        // whichever fields were put before the failure.
        try {
            param.put("encrypt", "simple");
            param.put("sName", SecurityUtils.encode2Str(name));
            param.put("sTicket", SecurityUtils.encode2Str(number));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        OkHttpUtil.sendRequestPost(url, param, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showPointFail();
					}
				});
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				Log.i(TAG, "onResponse: " + result);
				// A body that does not decode is shown as a failed request.
				try {
		            result = SecurityUtils.decode2Str(result, Global.getKey());
		        } catch (Exception e) {
		            onFailure(call, new IOException(e));
		            return;
		        }
				
				// Parsed on the callback thread; bean is final so that the Runnables below can
				// read it.
				final PointZikaoData bean = JSON.parseObject(result, PointZikaoData.class);
				// Only retcode "000000" leads to showPoint; any other code shows the server's
				// retinfo text instead.
				if ("000000".equals(bean.getRetcode())) {	
                    runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showPoint(bean);
						}
                    });
                } else {
                	runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showPointError(bean);
						}
                    });
                }
			}
		});
	}
	
	private void showPoint(PointZikaoData obj) {
		// A successful reply with an empty doc list is shown as the no_msg text, not as an error.
		if(obj.getData().getDoc().size()>0){
			content_layout.setVisibility(View.VISIBLE);
			load_layout.setVisibility(View.GONE);
			pointList.clear();
			for (PointZikaoDataDoc doc : obj.getData().getDoc()) {
				pointList.add(doc);
			}
			zAdapter.notifyDataSetChanged();
		}else{
			showNoData();
		}
	}
	
	/**
	 * The three message states differ only in their text (no_msg, error_msg or the server's
	 * retinfo), and each one hides the list and the progress bar.
	 */
	private void showNoData() {
		content_layout.setVisibility(View.GONE);
		load_layout.setVisibility(View.VISIBLE);
		load_progress.setVisibility(View.GONE);
		load_txt.setText(getString(R.string.no_msg));
	}
	
	private void showPointFail() {
		content_layout.setVisibility(View.GONE);
		load_layout.setVisibility(View.VISIBLE);
		load_progress.setVisibility(View.GONE);
		load_txt.setText(getString(R.string.error_msg));
	}
	
	private void showPointError(PointZikaoData obj) {
		content_layout.setVisibility(View.GONE);
		load_layout.setVisibility(View.VISIBLE);
		load_progress.setVisibility(View.GONE);
		load_txt.setText(obj.getRetinfo());
	}

	@Override
	public void onClick(View view) {
		// Only the title bar's back button is registered with this listener, so any other id falls
		// through and is ignored.
		switch (view.getId()) {
			case R.id.app_title_back:
				finish();
				break;
		}
	}
}
