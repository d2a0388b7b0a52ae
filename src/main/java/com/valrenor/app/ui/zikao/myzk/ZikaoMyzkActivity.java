/*
 * Shows the user's name and one row per exam ticket from the injected zkUserData, and lets each
 * ticket be opened or unbound. Tapping a row either starts the project list for a result (channel
 * "2") or opens the ticket details. The unbind button stores its ticket and row in unbindDoc and
 * unbindRow and asks the presenter to unbind. The presenter's callbacks then update the list. Both
 * a RESULT_OK from the project list and a successful unbind set RESULT_OK on this screen.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.bean.zikao.ZkUserInfoDetail;
import com.valrenor.app.presenter.zk.ZikaoMyzkPresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.zk.ZikaoMyzkView;

/**
 * My zikao: the user's exam tickets from "zkUserData". A ticket opens its scores (channel "1") or,
 * on channel "2", the projects that can be applied for with it; each ticket can be unbound.
 */
@Route(path = "/view/zk/myzk")
public class ZikaoMyzkActivity extends BaseActivity implements ZikaoMyzkView {
    @Autowired(name = "channel")
    public String channel;
    @Autowired(name = "zkUserData")
    public ZkUserInfoDetail zkUserData;

    private ZikaoMyzkPresenter presenter;
    private LinearLayout listLayout;
    /**
     * Only one pending unbind is tracked; a successful unbind removes whatever ticket and row
     * these fields hold at that moment.
     */
    private STicketDoc unbindDoc;
    private View unbindRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_myzk);
        // Must run before zkUserData is read below.
        ARouter.getInstance().inject(this);
        presenter = new ZikaoMyzkPresenter();
        presenter.attachView(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.my_zikao));
        ((TextView) findViewById(R.id.myzk_name)).setText(zkUserData.getuName());
        listLayout = findViewById(R.id.myzk_list);
        // A null or empty ticket list leaves the list area blank.
        if (GeneralUtils.isNotNullOrZeroSize(zkUserData.getDoc())) {
            for (STicketDoc doc : zkUserData.getDoc()) {
                addRow(doc);
            }
        }
    }

    private void addRow(final STicketDoc doc) {
        final View row = LayoutInflater.from(this).inflate(R.layout.zikao_myzk_item, listLayout, false);
        ((TextView) row.findViewById(R.id.myzk_item_ticket)).setText("准考证号：" + doc.getsTicket());
        ((TextView) row.findViewById(R.id.myzk_item_major)).setText(doc.getMajorName() + "[" + doc.getMajorCode() + "]");
        ((TextView) row.findViewById(R.id.myzk_item_office)).setText(doc.getOffice());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any channel other than "2", including a missing one, opens the ticket details
                // instead.
                if ("2".equals(channel)) {
                    // Request code 2018 is matched in onActivityResult, so a RESULT_OK from the
                    // project flow closes this screen as well.
                    ARouter.getInstance().build("/view/zk/project")
                            .withString("type", "1")
                            .withObject("ticketDoc", doc)
                            .withString("uName", zkUserData.getuName())
                            .withString("uIdCard", zkUserData.getuIdCard())
                            .navigation(ZikaoMyzkActivity.this, 2018);
                } else {
                    ARouter.getInstance().build("/view/zk/myzkdetail")
                            .withObject("ticketDoc", doc)
                            .navigation();
                }
            }
        });
        row.findViewById(R.id.myzk_item_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDoc = doc;
                unbindRow = row;
                // The loading indicator is hidden only in unBindSticketComplete.
                showLoading();
                presenter.unBindSTicket(doc.getsTicket());
            }
        });
        listLayout.addView(row);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void unBindSticketSuccess() {
        ToastUtil.makeText(this, "解绑成功");
        // Removes the same object that addRow received from this list, keeping the stored data and
        // the visible rows in step.
        zkUserData.getDoc().remove(unbindDoc);
        listLayout.removeView(unbindRow);
        // Set before the possible finish below, so the caller sees RESULT_OK whether or not any
        // tickets remain.
        setResult(RESULT_OK, new Intent());
        // With no ticket left there is nothing to show here.
        if (zkUserData.getDoc().isEmpty()) {
            finish();
        }
    }

    @Override
    public void unBindSticketFail(BaseResponse baen) {
        // "000008" clears the stored token, opens login and closes this screen. Other failures
        // only show the server message.
        if ("000008".equals(baen.getRetcode())) {
            SharePref.saveString("STORAGE_TOKEN", "");
            ARouter.getInstance().build("/view/usercenter/login").navigation();
            finish();
        } else {
            ToastUtil.makeText(this, baen.getRetinfo());
        }
    }

    @Override
    public void unBindSticketError() {
        ToastUtil.showError(this);
    }

    @Override
    public void unBindSticketComplete() {
        // Hides the loading shown by the unbind click; it is the only place in this screen that
        // does so.
        hideLoading();
    }
}
