/*
 * Shows a paged order list inside MyOrderListActivity. Each time the tab becomes visible it
 * restarts at page 1 and asks the host, through FragmentToActivity, to request orders with the
 * list argument "1". The host passes the raw JSON reply back through showPage. Good pages are
 * appended to list and flattened by handleList into title and goods rows in itemList, which the
 * adapter shows. Scrolling to the last row asks for the next page while no request is pending and
 * the host's hasMore flag is still set.
 */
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
import com.valrenor.app.ui.order.adapter.MyOrderListTwoAdapter;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.CustomLinearLayoutManager;
import com.valrenor.app.view.custom.FragmentInteraction;
import com.valrenor.app.view.custom.FragmentToActivity;

import java.util.ArrayList;
import java.util.List;

public class TabTwoFragment extends Fragment implements FragmentInteraction {
    //上下文对象
    private Context mContext;

    //activity
    private MyOrderListActivity act;

    //线性布局
    private LinearLayout load_layout;

    //文本控件
    private TextView textview;

    //翻页控件
    private RecyclerView recycler_view;

    //适配器
    private MyOrderListTwoAdapter orderAdapter;

    //点击item当前位置
    public static int itemPosition = 0;

    //点击item状态
    public static String mState;
    //抽象接口
    private FragmentToActivity fta;

    //订单数据集合
    private List<OrderDoc> list = new ArrayList<>();

    //抽象化list，由于item有多种类型，所以增加此集合
    private List<OrderListItemBean> itemList = new ArrayList<>();


    //页码
    private int page = 1;

    //正在刷新中
    private boolean isRefreshing = false;

    public TabTwoFragment() {
    }

    /**
     * Casts the context to MyOrderListActivity, so any other host throws ClassCastException.
     * onAttach does the same cast again for instances built through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public TabTwoFragment(Context mContext) {
        act = (MyOrderListActivity) mContext;
        this.mContext = mContext;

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

        // The view is inflated with a null parent, so nothing is attached here; the fragment
        // machinery adds the returned view.
        View contentView = inflater.inflate(R.layout.fragment_tab_content_two, null);

        load_layout = contentView.findViewById(R.id.load_layout);
        textview = contentView.findViewById(R.id.load_txt);
        // This loading text stays until the first reply arrives; showOrderList and the failure
        // branches then replace it.
        textview.setText("正在查询中，请稍等...");
        // Declared final because the scroll listener below reads the last visible position from
        // this same manager.
        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mContext);
        recycler_view = contentView.findViewById(R.id.tv_list);
        recycler_view.setLayoutManager(manager);
        // The adapter holds the itemList reference itself. showOrderList refills that same list
        // with clear and addAll instead of swapping it, so notifyDataSetChanged sees the new rows.
        orderAdapter = new MyOrderListTwoAdapter(itemList, mContext);
        recycler_view.setAdapter(orderAdapter);

        //为recycler_view添加滑动监听器
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Loads the next page once the last row becomes visible. isRefreshing stops
                // repeated scroll callbacks from sending duplicate requests until the reply
                // clears it.
                if ((lastVisibleItemPosition + 1) == orderAdapter.getItemCount()) {
                    //判断是否正在刷新和是否有跟多数据来刷新
                    if (!isRefreshing && act.hasMore) {
                        isRefreshing = true;
                        // The page is raised before the request is sent. The failure branches of
                        // showPage lower it again, so a failed page is asked for once more.
                        page++;
                        reqOrderList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list moves and resumed only when scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//已经停止滑动
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        return contentView;
    }

    /**
     * 显示订单信息
     */
    private void showOrderList(List<OrderDoc> doc) {
        // A null page ends paging, and so does a short page. For example, 7 orders clear hasMore,
        // while exactly 10 leave it set and allow one more request.
        if (GeneralUtils.isNull(doc)) {
            act.hasMore = false;
        } else {
            //判断订单是否少于10
            if (doc.size() < 10) {
                act.hasMore = false;
            }
            list.addAll(doc);
        }

        if (GeneralUtils.isNotNullOrZeroSize(doc)) {

            if (GeneralUtils.isNotNullOrZeroSize(list)) {
                // The rows are rebuilt from the whole accumulated list, not only the new page, so
                // each row's titlePosition matches its index in itemList after every page.
                itemList.clear();
                //处理集合
                itemList.addAll(handleList(list));
            }
        }

        orderAdapter.notifyDataSetChanged();

        // This text is set on every reply but is only seen when the list is empty and load_layout
        // is shown below.
        textview.setText("未查询到订单信息...");
        //上拉刷新重置数据
        isRefreshing = false;
        //通知刷新-移除动画
        orderAdapter.notifyItemRemoved(orderAdapter.getItemCount());

        // The accumulated order count, not the size of this page, decides whether the placeholder
        // or the list is visible.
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
        if (GeneralUtils.isNotNullOrZeroLenght(result)) {
            // Parses the reply with fastjson. A "000000" code with a null doc does not count as
            // success and falls through to the generic failure branch.
            OrderListResponse oResponse = JSON.parseObject(result, OrderListResponse.class);
            if ("000000".equals(oResponse.getRetcode()) && oResponse.getDoc() != null) {
                //显示基础订单信息
                showOrderList(oResponse.getDoc());

            } else if ("000008".equals(oResponse.getRetcode())) {

                // The stored token is emptied before the login screen opens, and the host is
                // closed afterwards.
                SharePref.saveString("STORAGE_TOKEN", "");

                ToastUtil.makeText(mContext, oResponse.getRetinfo());

                ARouter.getInstance().build("/view/usercenter/login").navigation();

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
            // A null or empty reply shows the generic error toast instead of a server message.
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
     * The host interface is resolved from mContext the first time it is needed, so mContext must
     * be set before any request is made.
     */
    private void reqOrderList() {
        if (GeneralUtils.isNull(fta)) {
            fta = (FragmentToActivity) mContext;
        }
        //发起请求查询订单列表
        fta.reqList("1", page);
    }

    private void closeActivity() {
        if (GeneralUtils.isNull(fta)) {
            fta = (FragmentToActivity) mContext;
        }
        fta.closeActivity();
    }

    /**
     * Making the tab visible clears list and restarts at page 1. itemList keeps its old rows until
     * the next good reply rebuilds it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 1;
            list.clear();
            //请求
            reqOrderList();

            if (GeneralUtils.isNull(fta)) {
                fta = (FragmentToActivity) mContext;
            }

            // Tells the host which tab is active, using the fixed index 1.
            fta.setIndex(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recreated host delivers the result before the rows are loaded again; it is then left out.
        if (resultCode == Activity.RESULT_OK && itemPosition < itemList.size()) {
            // itemPosition and mState are static, so every instance shares them. The row is
            // updated and redrawn only when the returned state differs from mState.
            String state = data.getExtras().getString("state");
            if (!state.equals(mState)) {
                itemList.get(itemPosition).setStatus(state);
                //通知刷新
                orderAdapter.notifyItemChanged(itemPosition);
            }

        }
    }


    /**
     * 处理集合
     *
     * @param list 网络数据集合
     * @return 处理后的商品类型的集合
     */
    private List<OrderListItemBean> handleList(List<OrderDoc> list) {
        // A null or empty input returns null. The caller only passes a non-empty list, so it
        // always gets a list back.
        List<OrderListItemBean> temp = null;
        if (null == list || list.size() == 0) {
            return null;
        }
        temp = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                //订单标题对象，布局类型为“1”
                OrderListItemBean beanTitle = new OrderListItemBean();
                beanTitle.setItemType(1);

                // Time and type belong to the order, and every goods row of that order gets a copy
                // of them.
                String time = list.get(i).getTime();
                String type = list.get(i).getType();
                beanTitle.setOrderNo(list.get(i).getOrderNo());
                beanTitle.setStatus(list.get(i).getStatus());
                temp.add(beanTitle);

                //titleBean的位置
                int titlePosition = temp.size() - 1;
                // titlePosition is the title's index in temp. For example, with orders of 2 goods
                // and then 1 good, temp is [title, goods type 2, goods type 3, title, goods type
                // 3], and the rows carry titlePosition 0, 0, 0, 3, 3.
                beanTitle.setTitlePosition(titlePosition);
                // An order with no goods adds only its title. A null goods list throws, the catch
                // stops the loop, and only the rows built so far are returned.
                for (int j = 0; j < list.get(i).getDoc().size(); j++) {
                    GoodsDoc gdoc = list.get(i).getDoc().get(j);

                    //商品内容对象
                    OrderListItemBean beanContent = new OrderListItemBean();
                    //判断是否是最后一个内容item
                    if (j == list.get(i).getDoc().size() - 1) {
                        //内容最后一个item，上传布局类型为“3”
                        beanContent.setItemType(3);
                    } else {
                        //非最后一个item，上传布局类型为“2”
                        beanContent.setItemType(2);
                    }
                    //填充bean
                    beanContent.setType(type);
                    beanContent.setPic(gdoc.getPic());
                    beanContent.setName(gdoc.getName());
                    beanContent.setTime(time);
                    beanContent.setPrice(gdoc.getPrice());
                    beanContent.setNum(gdoc.getNum());
                    //添加titleBean的位置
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
