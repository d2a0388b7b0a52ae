/*
 * Order confirmation screen. On creation it asks OrderCommitPresenter for add-on items and builds
 * one selectable row per item into firmLayout, collecting the chosen ids in prods. The pay button
 * sends payType and prods through reqFirmOrder. commitSuccess reads the reply and passes the pay
 * info to the presenter's aliPay or wxPay path. The payment callbacks open a success, detail or
 * WeChat entry screen, all with request code 1002, and onActivityResult then closes this screen
 * with a refresh result. The progress dialog is shown when the order is submitted and dismissed in
 * each callback that answers it.
 */
package com.valrenor.app.ui.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.order.OrderProduceListResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.bean.order.SubsidiaryDoc;
import com.valrenor.app.constant.Constants;
import com.valrenor.app.presenter.order.OrderCommitPresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.order.OrderFirmView;

@Route(path = "/view/order/firm", extras = 1)
public class FirmOrderActivity extends BaseActivity implements OrderFirmView {

    private OrderCommitPresenter oPresenter;
    private ProgressDialog progress;
    private TextView firmPay;
    private LinearLayout firmLayout;
    //支付方式 1.支付宝，2.微信
    private String payType = "1";

    private String orderNo;

    /**
     * Selected sub-product ids, each followed by a comma, e.g. "12,7,". Rows add to it on
     * selection and remove their whole "id," entry on deselection (not the end of a longer id).
     * It is sent as-is with the order request.
     */
    private String prods = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_order);

        // The presenter is attached before init and getProduce. The reply to getProduce comes back
        // through getProduceSuccess, getProduceFail or getProduceError on this view.
        oPresenter = new OrderCommitPresenter();
        oPresenter.attachView(this);

        progress = new ProgressDialog(this);
        progress.setTitle("正在加载，请稍候");

        init();

        oPresenter.getProduce();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when its activity is destroyed causes a leaked-window error, so
        // it is dismissed before the presenter is detached.
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
        oPresenter.detachView();
    }

    private void init() {
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        firmLayout = findViewById(R.id.firm_layout);

        final RelativeLayout layoutZfb = findViewById(R.id.layout_zfb);
        final RelativeLayout layoutWx = findViewById(R.id.layout_wx);
        final ImageView imageZfb = findViewById(R.id.image_zfb);
        final ImageView imageWx = findViewById(R.id.image_wx);
        // payType and the two check images are switched together, so the highlighted option always
        // matches the value sent by reqFirmOrder.
        layoutZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                imageZfb.setImageResource(R.drawable.ic_select_press);
                imageWx.setImageResource(R.drawable.ic_select_blank);
            }
        });
        layoutWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                imageZfb.setImageResource(R.drawable.ic_select_blank);
                imageWx.setImageResource(R.drawable.ic_select_press);
            }
        });

        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.firm_pay));

        firmPay = findViewById(R.id.firm_pay);
        firmPay.setEnabled(true);
        firmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a reply arrives, which stops a second tap from
                // sending a duplicate order. commitFail and the error branch of commitSuccess
                // enable it again. After a "000000" reply it stays disabled, because the flow
                // moves on to payment.
                firmPay.setEnabled(false);
                oPresenter.reqFirmOrder(payType, prods);
                if(GeneralUtils.isNotNull(progress)){
                    progress.show();
                }
            }
        });
    }

    //提交订单后调起支付宝或微信支付
    @Override
    public void commitSuccess(String data) {
        // The reply is parsed as JSON, and retcode selects one of three branches: "000000" starts
        // payment, "000008" clears the stored token and routes to login, and any other code shows
        // retinfo and enables the button again.
        PayInfoResponse pResponse = JSON.parseObject(data, PayInfoResponse.class);

        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }

        if ("000000".equals(pResponse.getRetcode())) {
            String payInfo = pResponse.getDetail().getPayInfo();
            // orderNo is kept in a field because aliPaySuccess, aliPayFail and wxPayComplete pass
            // it on to the next screen.
            orderNo = pResponse.getDetail().getOrderNo();
            Log.i("commitSuccess", payInfo);
            if (payType.equals("1")) {
                oPresenter.aliPay(payInfo);
            } else if (payType.equals("2")) {
                oPresenter.wxPay(payInfo);
            }
        } else if ("000008".equals(pResponse.getRetcode())) {
            // The stored token is overwritten with an empty string before the login route opens,
            // and this screen is finished so it is not left behind login.
            SharePref.saveString("STORAGE_TOKEN", "");
            ToastUtil.makeText(this, pResponse.getRetinfo());
            ARouter.getInstance().build("/view/usercenter/login").navigation();
            finish();
        } else {
            ToastUtil.makeText(this, pResponse.getRetinfo());
            firmPay.setEnabled(true);
        }
    }

    @Override
    public void commitFail() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }

        ToastUtil.showError(this);
        firmPay.setEnabled(true);
    }

    @Override
    public void aliPaySuccess() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }

        ToastUtil.makeText(this, "支付成功");

        //跳转到支付成功页面
        ARouter.getInstance().build("/view/order/success")
                .withString("orderNo", orderNo)
                .navigation(this, 1002);
    }

    @Override
    public void aliPayFail() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }

        ToastUtil.makeText(this, "很抱歉，支付失败");

        //跳转到订单详情页面
        ARouter.getInstance().build("/view/order/detail")
                .withString("orderNo", orderNo)
                .navigation(this,1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Any return with code 1002 counts here, whatever resultCode is. The caller always
            // receives RESULT_OK with intentData "refresh".
            case 1002: {
                Intent intent = new Intent();
                intent.putExtra("intentData", "refresh");
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void wxPayComplete() {
        if (GeneralUtils.isNotNull(progress) && progress.isShowing()) {
            progress.dismiss();
        }

        // The order number is also written to the static Constants.orderNoTmp, so it can be read
        // outside this activity once the route below has opened.
        Constants.orderNoTmp = orderNo;
        //跳转到微信支付页面
        ARouter.getInstance().build("/view/pay/wxpayentry").navigation(this, 1002);
    }

    @Override
    public void wxPayFail(String msg) {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }

        ToastUtil.makeText(this, msg);
    }

    @Override
    public void wxPayError() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }

        ToastUtil.makeText(this, "很抱歉，支付异常");
    }

    private void showLayout(OrderProduceListResponse data){
        // Only the sub-list of the first top-level doc entry is used. If either list is null or
        // empty, no rows are added and firmLayout stays empty but visible.
        if(GeneralUtils.isNotNullOrZeroSize(data.getDoc())
                && GeneralUtils.isNotNullOrZeroSize(data.getDoc().get(0).getDoc())){
            for (final SubsidiaryDoc bean : data.getDoc().get(0).getDoc()) {
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.firm_layout_item, null);
                LinearLayout selectArer = contentView.findViewById(R.id.firm_item_select_layout);
                final ImageView select = contentView.findViewById(R.id.firm_item_select);
                ImageView image = contentView.findViewById(R.id.firm_item_image);
                LinearLayout detailArer = contentView.findViewById(R.id.firm_item_detail_layout);
                TextView name = contentView.findViewById(R.id.firm_item_name);
                TextView tips = contentView.findViewById(R.id.firm_item_tips);
                TextView detailText = contentView.findViewById(R.id.firm_item_detail_text);
                TextView oldprice = contentView.findViewById(R.id.firm_item_oldprice);
                TextView newprice = contentView.findViewById(R.id.firm_item_newprice);

                // Selection state is kept on the bean itself (isChoosed), so each tap flips the
                // row between selected and unselected and updates prods to match.
                selectArer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isChoosed()){
                            Glide.with(FirmOrderActivity.this).load(R.drawable.select_card_blank).into(select);
                            // Worked example: with prods "12,7," and id 7, the string becomes
                            // ",12,7,". Replacing ",7," gives ",12,", and substring(1) leaves
                            // "12,". The leading comma lets the first id match too, and it keeps
                            // id 2 from matching inside "12,".
                            prods = ("," + prods).replace("," + bean.getSubsidiary_prod_id() + ",", ",").substring(1);
                            bean.setChoosed(false);
                        }else {
                            Glide.with(FirmOrderActivity.this).load(R.drawable.select_card_press).into(select);
                            prods += bean.getSubsidiary_prod_id() + ",";
                            bean.setChoosed(true);
                        }
                    }
                });
                // Required items start out selected and their ids are added to prods.
                // setClickable(false) comes after setOnClickListener because setting a listener
                // makes a view clickable again. In this order, taps on the row are ignored and the
                // item cannot be deselected.
                if(GeneralUtils.isNotNullOrZeroLenght(bean.getIs_required()) && "1".equals(bean.getIs_required())){
                    //选中且不可点击
                    Glide.with(this).load(R.drawable.select_card_press).into(select);
                    selectArer.setClickable(false);
                    prods += bean.getSubsidiary_prod_id() + ",";
                    bean.setChoosed(true);
                }else{
                    // Items that are not required but have is_pitch_on "1" start out selected, yet
                    // they can still be toggled off. All other items start out unselected, and
                    // their ids are not in prods.
                    if(GeneralUtils.isNotNullOrZeroLenght(bean.getIs_pitch_on()) && "1".equals(bean.getIs_pitch_on())){
                        //默认选中
                        Glide.with(this).load(R.drawable.select_card_press).into(select);
                        prods += bean.getSubsidiary_prod_id() + ",";
                        bean.setChoosed(true);
                    }else {
                        Glide.with(this).load(R.drawable.select_card_blank).into(select);
                        bean.setChoosed(false);
                    }
                }
                Glide.with(this).load(bean.getSubsidiary_prod_img()).placeholder(R.drawable.icon_card).error(R.drawable.icon_card).into(image);
                if(GeneralUtils.isNotNullOrZeroLenght(bean.getSubsidiary_prod_name())){
                    name.setText(bean.getSubsidiary_prod_name());
                }
                if(GeneralUtils.isNotNullOrZeroLenght(bean.getSubsidiary_tips())){
                    tips.setText(bean.getSubsidiary_tips());
                }
                if(GeneralUtils.isNotNullOrZeroLenght(bean.getSubsidiary_prod_old_price())){
                    // The old price is drawn with a strike-through so it reads as the price before
                    // the discount. The new price below gets a yuan sign prefix.
                    oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    oldprice.setText(bean.getSubsidiary_prod_old_price());
                }
                if(GeneralUtils.isNotNullOrZeroLenght(bean.getSubsidiary_prod_new_price())){
                    newprice.setText("￥"+bean.getSubsidiary_prod_new_price());
                }
                // The listener is always attached. Clickability is set after it, in the block
                // below, so rows without a detail URL ignore taps and hide the detail text.
                detailArer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(GeneralUtils.isNotNullOrZeroLenght(bean.getSubsidiary_prod_detail())){
                            ARouter.getInstance().build("/view/webview/webview")
                                    .withString("wev_view_url", bean.getSubsidiary_prod_detail()).navigation();
                        }
                    }
                });

                if(GeneralUtils.isNotNullOrZeroLenght(bean.getSubsidiary_prod_detail())){
                    detailText.setVisibility(View.VISIBLE);
                    detailArer.setClickable(true);
                }else {
                    detailText.setVisibility(View.GONE);
                    detailArer.setClickable(false);
                }

                firmLayout.addView(contentView);
            }
        }
    }

    @Override
    public void getProduceComplete() {

    }

    @Override
    public void getProduceSuccess(OrderProduceListResponse data) {
        // Each successful reply appends rows to firmLayout; existing rows are not cleared first.
        firmLayout.setVisibility(View.VISIBLE);

        showLayout(data);
    }

    @Override
    public void getProduceFail(OrderProduceListResponse data) {
        // Both the failure path and the error path hide the add-on section, so the user can still
        // pay with an empty prods.
        firmLayout.setVisibility(View.GONE);
    }

    @Override
    public void getProduceError() {
        firmLayout.setVisibility(View.GONE);
    }
}
