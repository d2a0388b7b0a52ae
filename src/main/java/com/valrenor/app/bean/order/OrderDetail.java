package com.valrenor.app.bean.order;

/**
 * Order detail payload. No caller reads a member yet, so it holds none.
 */
public class OrderDetail {
}
