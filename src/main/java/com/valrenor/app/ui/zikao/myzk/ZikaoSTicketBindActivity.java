/*
 * Binds an entered exam ticket number through the presenter. onCreate injects the name and ID card
 * extras for display. The bind button trims the ticket, rejects an empty one with a toast, shows
 * loading and passes the ticket to the presenter. The presenter answers with success, fail or
 * error, and its complete callback hides the loading.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.presenter.zk.ZikaoSTicketBindPresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.zk.ZikaoSTicketBindView;

/**
 * Ticket bind: shows the bound name and ID card, takes the exam ticket number and binds it;
 * bound → RESULT_OK.
 */
@Route(path = "/view/zk/sticketbind")
public class ZikaoSTicketBindActivity extends BaseActivity implements ZikaoSTicketBindView {
    /**
     * Set by ARouter's inject from the "uName" string extra and shown as is.
     */
    @Autowired(name = "uName")
    public String uName;
    @Autowired(name = "uIdCard")
    public String uIdCard;

    private ZikaoSTicketBindPresenter presenter;
    private EditText ticketEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_sticket_bind);
        // Injection must come before the label setup below, which reads uName and uIdCard.
        ARouter.getInstance().inject(this);
        presenter = new ZikaoSTicketBindPresenter();
        presenter.attachView(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.sticket_bind));
        ((TextView) findViewById(R.id.sticket_name)).setText(uName);
        ((TextView) findViewById(R.id.sticket_idcard)).setText(uIdCard);
        ticketEdit = findViewById(R.id.sticket_edit);
        findViewById(R.id.sticket_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sTicket = ticketEdit.getText().toString().trim();
                if (GeneralUtils.isNullOrZeroLenght(sTicket)) {
                    ToastUtil.makeText(ZikaoSTicketBindActivity.this, getString(R.string.sticket_hint));
                    return;
                }
                // Loading is shown only after validation passes; bindSticketComplete is where it
                // is hidden.
                showLoading();
                presenter.bindSTicket(sTicket);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void bindSticketSuccess() {
        ToastUtil.makeText(this, "绑定成功");
        // An empty intent with RESULT_OK tells the caller the bind worked; it carries no data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void bindSticketFail(BaseResponse baen) {
        // 000008 is handled as on the score screens: the token is cleared, login is opened and
        // this screen closes. Other codes show retinfo and keep the screen open.
        if ("000008".equals(baen.getRetcode())) {
            SharePref.saveString("STORAGE_TOKEN", "");
            ARouter.getInstance().build("/view/usercenter/login").navigation();
            finish();
        } else {
            ToastUtil.makeText(this, baen.getRetinfo());
        }
    }

    @Override
    public void bindSticketError() {
        // The entered ticket stays in the box, so the user can try again.
        ToastUtil.showError(this);
    }

    @Override
    public void bindSticketComplete() {
        // The only place where the loading shown on click is hidden.
        hideLoading();
    }
}
