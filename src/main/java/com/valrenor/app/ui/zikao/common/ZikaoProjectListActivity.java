/*
 * Shows a list of exam projects and routes a tap on one of them to the next screen. The type extra
 * picks one of two modes. With "0", the screen shows the projects already carried in the response
 * extra and makes no request. With any other value, including null, it asks ZikaoProjectPresenter
 * for them with the ticket and fills the list from the getProject callbacks. Both modes fill
 * proList, which the inner adapter reads directly, and tapping a row starts the register or
 * theory-course route for a result.
 */
package com.valrenor.app.ui.zikao.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.GetProjectDoc;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.presenter.zk.ZikaoProjectPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.custom.CustomLinearLayoutManager;
import com.valrenor.app.view.zk.ZikaoProjectView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/view/zk/project")
public class ZikaoProjectListActivity extends BaseActivity implements ZikaoProjectView {

    /**
     * These fields are public and annotated so that ARouter's inject call in onCreate can set them
     * from the Intent extras of the same names.
     */
    @Autowired(name = "response")
    public GetProjectResponse response;
    @Autowired(name = "ticketDoc")
    public STicketDoc ticketDoc;
    @Autowired(name = "type")
    public String type;
    @Autowired(name = "uIdCard")
    public String uIdCard;
    @Autowired(name = "uName")
    public String uName;
    @Autowired(name = "uPhone")
    public String uPhone;

    private ZikaoProjectPresenter presenter;

    private AppLoadingView appLoadingView;

    /**
     * Created once and never replaced; the adapter holds this same list, so each update must clear
     * and refill it in place rather than assign a new list.
     */
    private ArrayList<GetProjectDoc> proList = new ArrayList<>();
    private ProjectListAdapter projectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_project_list);
        // Must run before the type check below, because until then type, response and ticketDoc
        // hold no route values.
        ARouter.getInstance().inject(this);
        presenter = new ZikaoProjectPresenter();
        presenter.attachView(this);
        appLoadingView = findViewById(R.id.appLoadingView);

        TextView title_name = findViewById(R.id.title_name);
        // Putting the literal first means a missing type (null) falls into the request branch
        // instead of throwing.
        if (!"0".equals(type)) {
            title_name.setText(getString(R.string.apply_project));
            appLoadingView.setInitView();
            // The result arrives later in getProjectSuccess, getProjectFail or getProjectError,
            // and the loading view stays up until one of them runs.
            presenter.getProject("1", ticketDoc.getsTicket());
        } else {
            title_name.setText(getString(R.string.register_project));
            appLoadingView.setVisibility(View.GONE);
            proList.clear();
            // No notify call is needed here because the adapter is created further down, already
            // holding the filled list.
            proList.addAll(response.getDoc());
        }

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        RecyclerView recycler_view = findViewById(R.id.pro_list);
        recycler_view.setLayoutManager(manager);
        projectAdapter = new ProjectListAdapter(proList);
        recycler_view.setAdapter(projectAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        presenter.detachView();
    }

    @Override
    public void getProjectSuccess(GetProjectResponse data) {
        // An empty or missing doc list leaves the list untouched and replaces the loading view
        // with a message that no projects are open for application.
        if (GeneralUtils.isNotNullOrZeroSize(data.getDoc())) {
            appLoadingView.setVisibility(View.GONE);
            proList.clear();
            proList.addAll(data.getDoc());
            projectAdapter.notifyDataSetChanged();
        } else {
            appLoadingView.setTextView("当前没有可报考的项目");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 2018 is the request code that both adapter navigations use. An OK result is passed
            // back to this screen's caller with an empty Intent, and this screen then closes; any
            // other result code keeps it open.
            case 2018:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getProjectFail(GetProjectResponse data) {
        appLoadingView.setTextView(data.getRetinfo());
    }

    @Override
    public void getProjectError() {
        appLoadingView.setErrorView();
    }

    @Override
    public void getProjectComplete() {

    }

    /**
     * Holds the activity's proList by reference, so it sees every clear and addAll made on that
     * list.
     */
    private class ProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<GetProjectDoc> mList;

        private ProjectListAdapter(List<GetProjectDoc> list) {
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_list_item, parent, false);
            final ProjectViewHolder vh = new ProjectViewHolder(view);
            // Each created view gets its own listener, which reads the holder's position at click
            // time, so the row stays correct after the view is rebound to other data.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = vh.getAdapterPosition();
                    String projectCode = mList.get(itemPosition).getProjectCode();
                    // Register mode passes only the project code and the identity strings, then
                    // finishes this screen right after starting the register route.
                    if ("0".equals(type)) {
                        ARouter.getInstance().build("/view/zk/register")
                                .withString("projectCode", projectCode)
                                .withString("uIdCard", uIdCard)
                                .withString("uName", uName)
                                .withString("uPhone", uPhone)
                                .navigation(ZikaoProjectListActivity.this,2018);
                        finish();
                    } else {
                        // Apply mode keeps this screen open and passes the whole selected project
                        // and the ticket as objects.
                        ARouter.getInstance().build("/view/zk/theoryCourse")
                                .withString("uName", uName)
                                .withString("uIdCard", uIdCard)
                                .withObject("projectDoc", mList.get(itemPosition))
                                .withObject("ticketDoc", ticketDoc)
                                .navigation(ZikaoProjectListActivity.this,2018);
                    }
                }
            });
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GetProjectDoc project = mList.get(position);
            if (holder instanceof ProjectViewHolder) {
                // For example, a project of type A in stage 2 shows "类型：A/阶段：2" on the second
                // line.
                String text2 = "类型：" + project.getProjectType() + "/阶段：" + project.getProjectStage();
                String text3 = "周期：" + project.getProjectTime();
                ((ProjectViewHolder) holder).text1.setText(project.getProjectName());
                ((ProjectViewHolder) holder).text2.setText(text2);
                ((ProjectViewHolder) holder).text3.setText(text3);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private class ProjectViewHolder extends RecyclerView.ViewHolder {
            TextView text1;
            TextView text2;
            TextView text3;

            private ProjectViewHolder(View itemView) {
                super(itemView);
                text1 = itemView.findViewById(R.id.pro_list_text1);
                text2 = itemView.findViewById(R.id.pro_list_text2);
                text3 = itemView.findViewById(R.id.pro_list_text3);
            }
        }
    }
}
