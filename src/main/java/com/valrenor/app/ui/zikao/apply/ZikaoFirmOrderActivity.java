/*
 * Shows the confirmation page for an exam class order and drives its payment. onCreate fills the
 * route arguments, and init uses them to render the applicant, ticket and class rows, sum the
 * prices and wire the buttons. The pay button opens a SelectPayWindow. Its listener records
 * payType and, on its pay button, submits the order through ZikaoFirmPresenter with the class list
 * built by getCList. The presenter answers through the ZikaoFirmOrderView callbacks, which start
 * the chosen payment and open a result screen with request code 1002. A RESULT_OK from that screen
 * is passed on to this page's caller.
 */
package com.valrenor.app.ui.zikao.apply;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.bean.zikao.ZikaoClazzBean;
import com.valrenor.app.bean.zikao.ZikaoClazzListBean;
import com.valrenor.app.constant.Constants;
import com.valrenor.app.presenter.zk.ZikaoFirmPresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.SelectPayWindow;
import com.valrenor.app.view.zk.ZikaoFirmOrderView;

@Route(path = "/view/zk/firm")
public class ZikaoFirmOrderActivity extends BaseActivity implements ZikaoFirmOrderView {
    /**
     * These five fields are set by ARouter.inject in onCreate from the Intent extras named in each
     * annotation. init reads them, so injection must run before it.
     */
    @Autowired(name = "uName")
    public String uName;
    @Autowired(name = "uIdCard")
    public String uIdCard;
    @Autowired(name = "projectCode")
    public String projectCode;
    /**
     * ticketDoc and clazzDoc must be non-null before init runs, because init and the pay listener
     * call their getters directly.
     */
    @Autowired(name = "ticketDoc")
    public STicketDoc ticketDoc;
    @Autowired(name = "clazzDoc")
    public ZikaoClazzListBean clazzDoc;

    /**
     * Attached in onCreate and detached in onDestroy. Its results arrive through the
     * ZikaoFirmOrderView methods below.
     */
    private ZikaoFirmPresenter present;

    /**
     * Rebuilt on every openWindow call. The listener reaches into its imageZfb and imageWx views
     * to mark the selected option.
     */
    private SelectPayWindow menuWindow;
    /**
     * Stays empty until init reads the first class price. It is kept and summed as a String
     * through GeneralUtils.add.
     */
    private String totalPrice = "";

    /**
     * Holds "1" or "2". firmOrderSuccess checks it to choose between aliPay and wxPay, and
     * openWindow resets it to "1".
     */
    private String payType = "1";
    /**
     * Set from the order response in firmOrderSuccess. The payment callbacks then forward it to
     * the next screen.
     */
    private String orderNo;
    /**
     * Shown when the order is submitted and dismissed by whichever completion or payment callback
     * runs, only if it is still showing.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_zikao_firm_order);
        ARouter.getInstance().inject(this);
        present = new ZikaoFirmPresenter();
        present.attachView(this);
        progress = new ProgressDialog(this);
        init();
    }

    private void init(){
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.firm_order));

        TextView infoText1 = findViewById(R.id.info_text1);
        infoText1.setText(uName);
        TextView infoText2 = findViewById(R.id.info_text2);
        infoText2.setText(ticketDoc.getsTicket());
        TextView infoText3 = findViewById(R.id.info_text3);
        infoText3.setText(ticketDoc.getOffice());
        TextView infoText4 = findViewById(R.id.info_text4);
        infoText4.setText(uIdCard+"[身份证件]");
        TextView infoText5 = findViewById(R.id.info_text5);
        infoText5.setText(ticketDoc.getMajorName()+"["+ticketDoc.getMajorCode()+"]");

        LinearLayout classListLayout = findViewById(R.id.class_list_layout);
        // One row is added per class, in list order. An empty list adds no rows and leaves
        // totalPrice as "".
        for(int i=0;i<clazzDoc.getDoc().size();i++){
            ZikaoClazzBean classBean = clazzDoc.getDoc().get(i);
            RelativeLayout relalayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.zhuce_firm_item, null);
            TextView text1 = relalayout.findViewById(R.id.goods_item_text1);
            TextView text2 = relalayout.findViewById(R.id.goods_item_text2);
            TextView text3 = relalayout.findViewById(R.id.goods_item_text3);
            TextView text4 = relalayout.findViewById(R.id.goods_item_text4);

            text1.setText(classBean.getcName());
            text2.setText("课程代号："+classBean.getcId());
            text3.setText("开考日期："+classBean.getTime());
            text4.setText("￥"+classBean.getPrice());
            // An empty total means no price has been read yet, so the first price is copied as is.
            // For example, with prices "100" and "50", the first pass sets "100" and the second
            // calls add("100","50").
            if(GeneralUtils.isNullOrZeroLenght(totalPrice)){
                totalPrice = classBean.getPrice();
            } else {
                totalPrice = GeneralUtils.add(totalPrice,classBean.getPrice());
            }
            classListLayout.addView(relalayout);
            // Each class row is followed by a white 10px spacer, and the last row by a 20px one.
            // Sizes are pixels.
            if(i < clazzDoc.getDoc().size()-1){
                View view = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 10);
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.WHITE);
                classListLayout.addView(view);
            } else {
                View view = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 20);
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.WHITE);
                classListLayout.addView(view);
            }
        }

        TextView firm_price = findViewById(R.id.firm_price);
        // Shows "" when clazzDoc has no classes.
        firm_price.setText(totalPrice);

        TextView firm_rechoose = findViewById(R.id.firm_rechoose);
        firm_rechoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // RESULT_CANCELED tells the caller the user wants to choose classes again.
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
        TextView firm_pay = findViewById(R.id.firm_pay);
        firm_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWindow();
            }
        });

    }

    /**
     * 1002 is the request code of every result screen this page opens. Only RESULT_OK closes this
     * page and returns RESULT_OK to its caller; any other result leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                if(resultCode == RESULT_OK){
                    Intent intent=new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    private void openWindow(){
        // Each opening starts from the first payment option, whatever was picked in an earlier
        // window.
        this.payType = "1";
        menuWindow = new SelectPayWindow(this,itemsOnClick);
        //设置layout在PopupWindow中显示的位置
        menuWindow.showAtLocation((View) this.findViewById(R.id.zikao_firm_line), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Builds a JSON array text with the keys cId, cName and cTime for each class, with commas only
     * between objects. Two classes give [{...},{...}], and an empty list gives "[]". Values are
     * appended exactly as the getters return them.
     */
    private String getCList(){
        StringBuilder cList = new StringBuilder();
        cList.append("[");
        for(int i=0;i<clazzDoc.getDoc().size();i++){
            ZikaoClazzBean bean = clazzDoc.getDoc().get(i);
            cList.append("{");
            cList.append("\"cId\":\"").append(bean.getcId()).append("\",");
            cList.append("\"cName\":\"").append(bean.getcName()).append("\",");
            cList.append("\"cTime\":\"").append(bean.getTime()).append("\"");
            cList.append("}");
            if(i<clazzDoc.getDoc().size()-1)
                cList.append(",");
        }
        cList.append("]");
        return cList.toString();
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // payBtn closes the window, shows progress and submits the order. layout_zfb and
            // layout_wx only switch payType and the check marks. pay_choose_back closes the window
            // without submitting.
            switch (v.getId()) {
                case R.id.payBtn:
                    menuWindow.dismiss();
                    if(GeneralUtils.isNotNull(progress))
                        progress.show();
                    String cList = getCList();
                    // The order is sent with the payType chosen at this moment, and
                    // firmOrderSuccess reads that same field when the reply arrives.
                    present.firmOrder(projectCode, ticketDoc.getsTicket(), ticketDoc.getMajorCode(),cList,payType);
                    break;
                case R.id.layout_zfb:
                    payType = "1";
                    menuWindow.imageZfb.setImageResource(R.drawable.ic_select_press);
                    menuWindow.imageWx.setImageResource(R.drawable.ic_select_blank);
                    break;
                case R.id.layout_wx:
                    payType = "2";
                    menuWindow.imageZfb.setImageResource(R.drawable.ic_select_blank);
                    menuWindow.imageWx.setImageResource(R.drawable.ic_select_press);
                    break;
                case R.id.pay_choose_back:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void firmOrderSuccess(PayInfoResponse data) {
        // orderNo is stored before the payment call so that the payment callbacks can forward it.
        // A payType other than "1" or "2" starts no payment.
        String payInfo = data.getDetail().getPayInfo();
        orderNo = data.getDetail().getOrderNo();
        if(payType.equals("1")){
            //支付宝付款
            present.aliPay(payInfo);
        } else if(payType.equals("2")){
            //微信付款
            present.wxPay(payInfo);
        }
    }

    @Override
    public void firmOrderFail(PayInfoResponse data) {
        // Retcode "000008" clears the saved token and opens the login route, while this page stays
        // in the stack. Any other code shows retinfo as a toast.
        switch (data.getRetcode()){
            case "000008":
                SharePref.saveString("STORAGE_TOKEN","");
                ARouter.getInstance().build("/view/usercenter/login").navigation();
                break;
            default:
                ToastUtil.makeText(this,data.getRetinfo());
                break;
        }
    }

    @Override
    public void firmOrderError() {
        ToastUtil.showError(this);
    }

    /**
     * The isShowing check makes a second dismissal harmless when a payment callback has already
     * closed the dialog.
     */
    @Override
    public void firmOrderComplete() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        present.detachView();
    }

    @Override
    public void aliPaySuccess() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
        ToastUtil.makeText(this,"支付成功");
        // Using request code 1002 means a RESULT_OK from the success screen also closes this page,
        // through onActivityResult.
        ARouter.getInstance().build("/view/order/success").withString("orderNo",orderNo).navigation(this, 1002);

    }

    @Override
    public void aliPayFail() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
        ToastUtil.makeText(this,"很抱歉，支付失败");
        // A failed payment opens the order detail screen for the same orderNo, with the same
        // request code.
        ARouter.getInstance().build("/view/order/detail").withString("orderNo",orderNo).navigation(this, 1002);
    }

    @Override
    public void wxPayComplete() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
        // The order number is passed on only through the static Constants.orderNoTmp, since this
        // navigation adds no extras.
        Constants.orderNoTmp = orderNo;
        ARouter.getInstance().build("/view/pay/wxpayentry").navigation(this,1002);
    }

    @Override
    public void wxPayFail(String msg) {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
        // Payment failure and error only close the dialog and show a toast, so the user stays here
        // and can press pay again.
        ToastUtil.makeText(this,msg);
    }

    @Override
    public void wxPayError() {
        if(GeneralUtils.isNotNull(progress) && progress.isShowing()){
            progress.dismiss();
        }
        ToastUtil.makeText(this,"很抱歉，支付异常");
    }
}
