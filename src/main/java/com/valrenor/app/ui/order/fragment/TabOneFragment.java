package com.valrenor.app.ui.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.order.GoodsDoc;
import com.valrenor.app.bean.order.OrderDoc;
import com.valrenor.app.bean.order.OrderListItemBean;
import com.valrenor.app.bean.order.OrderListResponse;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.order.MyOrderListActivity;
import com.valrenor.app.ui.order.adapter.MyOrderListOneAdapter;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.CustomLinearLayoutManager;
import com.valrenor.app.view.custom.FragmentInteraction;
import com.valrenor.app.view.custom.FragmentToActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list tab that asks the host for list "0" and receives the raw JSON reply through showPage.
 * Pages are appended as the user scrolls.
 */
public class TabOneFragment extends Fragment implements FragmentInteraction {

    /**
     * Static, so it is shared by every instance of this tab. It must hold the adapter position of
     * the row that was opened, because onActivityResult indexes itemList with it.
     */
    public static int itemPosition = 0;//recyclerView选中的position
    public static String mState = null;//与返回结果比较的订单状态

    private FragmentToActivity fta;
    private Context mContext;
    private TextView textview;
    private RecyclerView recycler_view;
    private List<OrderDoc> list = new ArrayList<>();
    private MyOrderListOneAdapter orderAdapter;
    private List<OrderListItemBean> itemList = new ArrayList<>();
    private int page = 1;//分页码
    private LinearLayout load_layout;
    private boolean isRefreshing = false;//刷新状态
    private MyOrderListActivity act;


    /**
     * Used when the system recreates the tab; onAttach then sets act and mContext, which the
     * Context constructor sets for a new tab. Scrolling, requests and result handling all read them.
     */
    public TabOneFragment() {
    }

    @SuppressLint("ValidFragment")
    public TabOneFragment(Context context) {
        super();
        // The context must be a MyOrderListActivity that also implements FragmentToActivity,
        // because reqOrderList and closeActivity cast it to that interface.
        act = (MyOrderListActivity) context;
        mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A tab the system recreates through the no-argument constructor gets its host here.
        act = (MyOrderListActivity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_tab_content_one, null);
        load_layout = contentView.findViewById(R.id.load_layout);
        textview = contentView.findViewById(R.id.load_txt);
        textview.setText("正在查询中，请稍等...");

        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mContext);//初始化线性布局管理器
        recycler_view = contentView.findViewById(R.id.tv_list);//找到订单列表控件
        recycler_view.setLayoutManager(manager);
        orderAdapter = new MyOrderListOneAdapter(itemList, mContext);
        recycler_view.setAdapter(orderAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = manager.findLastVisibleItemPosition();
                // The next page is requested only when the last row is visible. isRefreshing stops
                // repeated page increments until the reply clears it.
                if (lastItem + 1 == orderAdapter.getItemCount()) {
                    if (!isRefreshing && act.hasMore) {
                        isRefreshing = true;
                        page++;
                        reqOrderList();                    //从服务器请求
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide image loading is paused while the list moves and resumed when it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)//停止滚动
                    Glide.with(mContext).resumeRequests();
                else
                    Glide.with(mContext).pauseRequests();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        return contentView;
    }

    /**
     * 根据订单列表的数据，进行页面数据，列表数据等开关
     */
    private void showOrderList(List<OrderDoc> doc) {
        if (GeneralUtils.isNull(doc)) {
            act.hasMore = false;
        } else {
            // A page with fewer than 10 orders is taken as the last one. For example, 7 orders set
            // hasMore to false. A full page of 10 keeps paging, and the next reply may be empty.
            if (doc.size() < 10)
                act.hasMore = false;

            // list keeps every page received since the last time the tab became visible.
            list.addAll(doc);
        }

        // itemList is rebuilt from all pages, not appended, so every titlePosition matches its
        // index in itemList. An empty page leaves the rows unchanged.
        if (GeneralUtils.isNotNullOrZeroSize(doc) && GeneralUtils.isNotNullOrZeroSize(list)) {
            itemList.clear();
            itemList.addAll(handleList(list));//把数据拼接成多种类型进行显示
        }
        orderAdapter.notifyDataSetChanged();
        textview.setText("未查询到订单信息...");
        // Cleared here so that the next scroll to the bottom can request another page.
        isRefreshing = false;
        orderAdapter.notifyItemRemoved(orderAdapter.getItemCount());
        // Empty view or list is chosen by the accumulated orders, not by this page alone.
        if (list.size() == 0) {
            load_layout.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else {
            load_layout.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showPage(String result) {
        Log.v("showPage", result);
        OrderListResponse oResponse = null;
        if (GeneralUtils.isNotNullOrZeroLenght(result)) {
            oResponse = JSON.parseObject(result, OrderListResponse.class);
            // Only "000000" with a doc fills the list. "000008" clears the stored token, opens
            // login and closes the host. Any other code shows retinfo, and the empty view only
            // while no orders are loaded.
            if ("000000".equals(oResponse.getRetcode()) && (oResponse.getDoc() != null)) {
                showOrderList(oResponse.getDoc());
            } else if ("000008".equals(oResponse.getRetcode())) {
                //退出重新登录
                SharePref.saveString("STORAGE_TOKEN", "");//退出登录后清空缓存
                ToastUtil.makeText(mContext, oResponse.getRetinfo());

                Postcard postcard = ARouter.getInstance().build("/view/usercenter/login");
                postcard.navigation();
                closeActivity();
            } else {
                ToastUtil.makeText(mContext, oResponse.getRetinfo());
                // A failed next page is taken back, so the next scroll to the bottom asks for it again.
                if (isRefreshing) {
                    page--;
                    isRefreshing = false;
                }
                // Orders already loaded stay shown.
                if (list.size() == 0) {
                    load_layout.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    textview.setText("未查询到订单信息...");
                }
            }
        } else {
            ToastUtil.showError(mContext);
            // A failed next page is taken back, so the next scroll to the bottom asks for it again.
            if (isRefreshing) {
                page--;
                isRefreshing = false;
            }
            // Orders already loaded stay shown.
            if (list.size() == 0) {
                load_layout.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                textview.setText("查询订单信息失败...");
            }
        }
    }

    /**
     * 进行订单列表的请求
     */
    private void reqOrderList() {
        if (GeneralUtils.isNull(fta))
            fta = (FragmentToActivity) mContext;

        // The first argument tells the host which order list to load. page starts at 1.
        fta.reqList("0", page);
    }

    /**
     * 关闭当前订单列表页面
     */
    private void closeActivity() {
        if (GeneralUtils.isNull(fta))
            fta = (FragmentToActivity) mContext;
        fta.closeActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//在用户可见时才加载数据
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//如果对用户可见
            page = 1;//当前页面默认为1
            list.clear();//清空数据
            reqOrderList();//请求订单信息
            if (GeneralUtils.isNull(fta))
                fta = (FragmentToActivity) mContext;
            fta.setIndex(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned extras must carry "state". The row at itemPosition is updated only when
        // that state differs from mState.
        // A recreated host delivers the result before the rows are loaded again; it is then left out.
        if (resultCode == Activity.RESULT_OK && itemPosition < itemList.size()) {
            Bundle bundle = data.getExtras();
            String state = bundle.getString("state");//判断是否和上个界面的相同
            if (!state.equals(mState)) {//如果不相同则更新对应条目的订单状态
                itemList.get(itemPosition).setStatus(state);
                orderAdapter.notifyItemChanged(itemPosition);
            }
        }
    }
    /**
     * Flattens orders into rows: a title row of type 1, then one row per good. Every good row is
     * type 2 except the last, which is type 3. Orders with 2 goods and 1 good give types
     * [1,2,3,1,3] with titlePosition [0,0,0,3,3]. Empty input gives null. If an exception is
     * caught, the rows built so far are returned.
     */
    private List<OrderListItemBean> handleList(List<OrderDoc> list) {
        List<OrderListItemBean> temp = null;

        if (list == null || list.size() == 0) {
            return null;
        }

        try {
            temp = new ArrayList<OrderListItemBean>();

            for (int i=0; i<list.size(); i++){
                OrderListItemBean beanTitle = new OrderListItemBean();
                beanTitle.setItemType(1);

                String time  = list.get(i).getTime();
                String type  = list.get(i).getType();
                beanTitle.setOrderNo(list.get(i).getOrderNo());//赋值订单号
                beanTitle.setStatus(list.get(i).getStatus());//赋值订单状态
                temp.add(beanTitle);
                // This is the index of this order's title row, which every good row of the order
                // also records.
                int  titlePosition = temp.size() -1;
                beanTitle.setTitlePosition(titlePosition);

                for (int j=0; j<list.get(i).getDoc().size(); j++){
                    GoodsDoc gdoc = list.get(i).getDoc().get(j);
                    OrderListItemBean beanContent = new OrderListItemBean();
                    if(j == (list.get(i).getDoc().size() - 1)){
                        beanContent.setItemType(3);
                    }else {
                        beanContent.setItemType(2);
                    }

                    beanContent.setType(type);
                    beanContent.setPic(gdoc.getPic());
                    beanContent.setName(gdoc.getName());
                    beanContent.setTime(time);
                    beanContent.setPrice(gdoc.getPrice());
                    beanContent.setNum(gdoc.getNum());
                    beanContent.setTitlePosition(titlePosition);

                    temp.add(beanContent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }
}
