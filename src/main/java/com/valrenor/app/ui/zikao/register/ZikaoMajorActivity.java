/*
 * Lists majors for the project and level codes from the launching intent and returns the one
 * tapped. Every load, including the first with no name, goes through reqMajor, which shows the
 * loading view and asks the presenter. The success callback rebuilds two parallel lists, the
 * MajorListDoc objects and their display strings, so a tapped row's position picks the matching
 * object. The chosen major's code, name and school go back to the caller as RESULT_OK extras.
 */
package com.valrenor.app.ui.zikao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.MajorListDoc;
import com.valrenor.app.bean.zikao.MajorListResponse;
import com.valrenor.app.presenter.zk.ZikaoMajorPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.zk.ZikaoMajorSearchView;

import java.util.ArrayList;

/*
 * @url /view/zk/major
 * 报考专业：按项目和层次列出专业，可按名称搜索；选中后返回 majorCode、majorName、school
 */
@Route(path = "/view/zk/major")
public class ZikaoMajorActivity extends BaseActivity implements ZikaoMajorSearchView {

    private String projectCode;
    private String levelCode;
    private ZikaoMajorPresenter present;
    private AppLoadingView appLoadingView;
    private EditText major_search_edit;
    /**
     * Kept index for index with majorText, which the ArrayAdapter shows; both are cleared and
     * refilled together.
     */
    private ArrayList<MajorListDoc> majorList = new ArrayList<>();
    private ArrayList<String> majorText = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_major);
        // Read directly from the intent rather than injected; either may be null and is passed to
        // the presenter as is.
        projectCode = getIntent().getStringExtra("projectCode");
        levelCode = getIntent().getStringExtra("levelCode");
        present = new ZikaoMajorPresenter();
        present.attachView(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.zikao_major));
        appLoadingView = findViewById(R.id.appLoadingView);
        major_search_edit = findViewById(R.id.major_search_edit);
        findViewById(R.id.major_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed search text is passed as the name filter, and may be empty.
                reqMajor(major_search_edit.getText().toString().trim());
            }
        });

        ListView listView = findViewById(R.id.major_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, majorText);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes majorList because majorText was built from it in the same
                // order.
                MajorListDoc doc = majorList.get(position);
                Intent intent = new Intent();
                intent.putExtra("majorCode", doc.getMajorCode());
                intent.putExtra("majorName", doc.getMajorName());
                intent.putExtra("school", doc.getSchool());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The first load sends a null name, unlike a search with an empty box, which sends "".
        reqMajor(null);
    }

    private void reqMajor(String majorName) {
        // Made visible again because an earlier non-empty result hid it.
        appLoadingView.setVisibility(View.VISIBLE);
        appLoadingView.setInitView();
        present.getMajorList(projectCode, levelCode, majorName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.detachView();
    }

    @Override
    public void getMajorListSuccess(MajorListResponse data) {
        majorList.clear();
        majorText.clear();
        if (GeneralUtils.isNotNullOrZeroSize(data.getDoc())) {
            appLoadingView.setVisibility(View.GONE);
            majorList.addAll(data.getDoc());
            for (MajorListDoc doc : majorList) {
                // Row text is the name, then the code in full-width brackets, then the school on a
                // second line; name A, code 01 and school S show "A（01）" above "S".
                majorText.add(doc.getMajorName() + "（" + doc.getMajorCode() + "）\n" + doc.getSchool());
            }
        } else {
            // On an empty reply both lists stay cleared and the view shows its empty state.
            appLoadingView.setEmptyView();
        }
        // Runs in both branches, so an empty result also removes rows left by an earlier search.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMajorListFail(MajorListResponse data) {
        // The lists are not cleared here; the server's retinfo is shown in the loading view.
        appLoadingView.setTextView(data.getRetinfo());
    }

    @Override
    public void getMajorListError() {
        appLoadingView.setErrorView();
    }

    /**
     * No work at completion; each of the other callbacks sets the loading view itself.
     */
    @Override
    public void getMajorListCopmlete() {
    }
}
