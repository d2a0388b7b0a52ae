package com.valrenor.app.biz.order;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.order.OrderDetail;
import com.valrenor.app.bean.order.OrderDetailResponse;
import com.valrenor.app.bean.order.OrderDoc;
import com.valrenor.app.bean.order.OrderListResponse;
import com.valrenor.app.bean.order.OrderProduceListResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.bean.order.SubsidiaryDoc;
import com.valrenor.app.biz.Api;
import com.valrenor.app.biz.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    private static IOrderService service() {
        return (IOrderService) ARouter.getInstance().build("/service/order/orderservice").navigation();
    }

    /** reqFirmOrder hands the decoded reply on as text, whatever its retcode. */
    private static PayInfoResponse place(String payType, String prods) {
        Outcome placed = new Outcome();
        service().reqFirmOrder(payType, prods, placed);
        assertEquals("complete,success", placed.await());
        return JSON.parseObject(placed.<String>data(), PayInfoResponse.class);
    }

    @Test
    public void productsAndAnOrderTotalledFromTheChosenAddOns() throws Exception {
        Api.login("13977770201", "钱二", "110101199003071234");
        Outcome products = new Outcome();
        service().getProduce(products);
        assertEquals("complete,success", products.await());
        List<String> ids = new ArrayList<>();
        for (SubsidiaryDoc sub : products.<OrderProduceListResponse>data().getDoc().get(0).getDoc()) {
            ids.add(sub.getSubsidiary_prod_id() + ":" + sub.getIs_required());
        }
        assertEquals("[S1:1, S2:0, S3:0]", ids.toString());

        PayInfoResponse order = place("1", "S1,S3,");
        assertEquals("000000", order.getRetcode());
        assertTrue(order.getDetail().getPayInfo(), order.getDetail().getPayInfo()
                .endsWith("&total=129.00&payType=1"));
        // Without the required add-on S1 the server refuses, and the text still arrives as onSuccess.
        assertEquals("000003", place("1", "S2,").getRetcode());
    }

    @Test
    public void orderListedDetailedPaidCancelledThenRefused() throws Exception {
        Api.login("13977770202", "孙三", "110101199003075678");
        String orderNo = place("2", "S1,S2,").getDetail().getOrderNo();

        Outcome unpaid = new Outcome();
        service().reqOrderList("1", 1, "10", unpaid);
        assertEquals("complete,success", unpaid.await());
        List<OrderDoc> doc = JSON.parseObject(unpaid.<String>data(), OrderListResponse.class).getDoc();
        assertEquals(1, doc.size());
        assertEquals(orderNo, doc.get(0).getOrderNo());
        assertEquals("报考服务", doc.get(0).getDoc().get(0).getName());

        Outcome detail = new Outcome();
        service().reqOrderDetail(orderNo, detail);
        assertEquals("complete,success", detail.await());
        OrderDetail shown = detail.<OrderDetailResponse>data().getDetail();
        assertEquals(orderNo + " 1 55.50 2", shown.getOrderNo() + " " + shown.getStatus() + " " + shown.getTotal()
                + " " + shown.getDoc().size());

        Outcome pay = new Outcome();
        service().reqCommitPay(orderNo, "1", pay);
        assertEquals("complete,success", pay.await());
        assertEquals("orderNo=" + orderNo + "&total=55.50&payType=1", pay.<PayInfoResponse>data().getDetail().getPayInfo());

        Outcome cancel = new Outcome();
        service().reqOrderCancel(orderNo, cancel);
        assertEquals("complete,success", cancel.await());
        assertEquals("000000", JSON.parseObject(cancel.<String>data(), BaseResponse.class).getRetcode());

        Outcome payClosed = new Outcome();
        service().reqCommitPay(orderNo, "1", payClosed);
        assertEquals("complete,fail", payClosed.await());
        assertEquals("000003", payClosed.<PayInfoResponse>data().getRetcode());

        Outcome none = new Outcome();
        service().reqOrderList("1", 1, "10", none);
        none.await();
        assertEquals(0, JSON.parseObject(none.<String>data(), OrderListResponse.class).getDoc().size());

        Outcome unknown = new Outcome();
        service().reqOrderDetail("0000", unknown);
        assertEquals("complete,fail", unknown.await());
    }
}
