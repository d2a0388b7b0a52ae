package com.valrenor.app.bean.home;

import com.valrenor.app.bean.gk.NewsDoc;

/**
 * One message entry, shaped like a news entry (type "1" = ad; style picks the layout).
 */
public class MessageDoc extends NewsDoc {
}
