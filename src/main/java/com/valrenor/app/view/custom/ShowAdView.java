/*
 * Builds a list row view for a news or ad item and picks the layout from its style value: "2" is a
 * single image, "3" is another single-image layout, "4" is three images, and anything else is text
 * only. Each branch inflates a layout, stores its child views in a HolderView set as the view's
 * tag, and loads image URLs through Glide with a default placeholder. It then fills the title and
 * time, hiding the time when the type is "1". Every call builds a new view.
 */
package com.valrenor.app.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.gk.NewsDoc;
import com.valrenor.app.util.GeneralUtils;

/**
 * Stateless helper; its one static method is the entry point and it keeps no fields.
 */
public class ShowAdView {
    /**
     * Holds the row's child views. img2 and img3 are filled only for style "4", and the text-only
     * layout leaves every image field null.
     */
    static class HolderView {
        TextView title;
        TextView time;
        ImageView img;
        ImageView img2;
        ImageView img3;
    }

    //加载内容展示
    public static View showAdView(final Context context, NewsDoc bean) {
        HolderView mHolder = null;
        View itemView = null;
        // The comparison starts from the constant, so a null style fails every test and falls
        // through to the text-only branch.
        if ("2".equals(bean.getStyle())) {//单图广告
            if (itemView == null) {
                mHolder = new HolderView();
                // Inflated without a parent, so the caller attaches the returned view and its
                // layout params come from that container.
                itemView = LayoutInflater.from(context).inflate(R.layout.gk_home_list_adv_item_pl, null);
                mHolder.img = itemView.findViewById(R.id.pl_img);
                mHolder.title = itemView.findViewById(R.id.pl_title);
                mHolder.time = itemView.findViewById(R.id.pl_time);
                itemView.setTag(mHolder);
            } else {
                mHolder = (HolderView) itemView.getTag();
            }
            // Stays empty unless the list passes GeneralUtils.isNotNullOrZeroSize, its first entry
            // is not null and that entry's URI passes the length check. Only entry 0 is used.
            String imageUrl = "";
            if (GeneralUtils.isNotNullOrZeroSize(bean.getImageUrls())) {
                if (bean.getImageUrls().get(0) != null) {
                    String streamTemp = bean.getImageUrls().get(0).getImageUri();
                    if (GeneralUtils.isNotNullOrZeroLenght(streamTemp)) {
                        imageUrl = streamTemp;
                    }
                }
            }
            // The load runs even when the URL is empty; default_pic is shown while it is pending.
            Glide.with(context).load(imageUrl).placeholder(R.drawable.default_pic).into(mHolder.img);
            // Type "1" hides the time field. Any other type, null included, shows the item's time
            // text.
            if ("1".equals(bean.getType())) {
                mHolder.time.setVisibility(View.GONE);
            } else {
                mHolder.time.setText(bean.getTime());
            }
            mHolder.title.setText(bean.getName());
        } else if ("3".equals(bean.getStyle())) {
            if (itemView == null) {
                mHolder = new HolderView();
                itemView = LayoutInflater.from(context).inflate(R.layout.gk_home_list_adv_item, null);
                mHolder.img = itemView.findViewById(R.id.img);
                mHolder.title = itemView.findViewById(R.id.item_title);
                mHolder.time = itemView.findViewById(R.id.item_time);
                itemView.setTag(mHolder);
            } else {
                mHolder = (HolderView) itemView.getTag();
            }
            String imageUrl = "";
            if (GeneralUtils.isNotNullOrZeroSize(bean.getImageUrls())) {
                if (bean.getImageUrls().get(0) != null) {
                    String streamTemp = bean.getImageUrls().get(0).getImageUri();
                    if (GeneralUtils.isNotNullOrZeroLenght(streamTemp)) {
                        imageUrl = streamTemp;
                    }
                }
            }
            Glide.with(context).load(imageUrl).placeholder(R.drawable.default_pic).into(mHolder.img);
            if ("1".equals(bean.getType())) {
                mHolder.time.setVisibility(View.GONE);
            } else {
                mHolder.time.setText(bean.getTime());
            }
            mHolder.title.setText(bean.getName());
        } else if ("4".equals(bean.getStyle())) {
            if (itemView == null) {
                mHolder = new HolderView();
                itemView = LayoutInflater.from(context).inflate(R.layout.gk_home_list_adv_item_p3, null);
                mHolder.img = itemView.findViewById(R.id.p3_img1);
                mHolder.img2 = itemView.findViewById(R.id.p3_img2);
                mHolder.img3 = itemView.findViewById(R.id.p3_img3);
                mHolder.title = itemView.findViewById(R.id.p3_title);
                mHolder.time = itemView.findViewById(R.id.p3_time);
                itemView.setTag(mHolder);
            } else {
                mHolder = (HolderView) itemView.getTag();
            }
            String imageUrl1 = "";
            String imageUrl2 = "";
            String imageUrl3 = "";
            // Entries 0 to 2 are read where the list holds them; a missing one leaves its URL empty.
            if (GeneralUtils.isNotNullOrZeroSize(bean.getImageUrls())) {
                if (bean.getImageUrls().get(0) != null) {
                    String streamTemp = bean.getImageUrls().get(0).getImageUri();
                    if (GeneralUtils.isNotNullOrZeroLenght(streamTemp)) {
                        imageUrl1 = streamTemp;
                    }
                }
                // For example, with two entries the check size > 2 is false, so get(2) is skipped
                // and imageUrl3 stays empty.
                if (bean.getImageUrls().size() > 1 && bean.getImageUrls().get(1) != null) {
                    String streamTemp = bean.getImageUrls().get(1).getImageUri();
                    if (GeneralUtils.isNotNullOrZeroLenght(streamTemp)) {
                        imageUrl2 = streamTemp;
                    }
                }
                if (bean.getImageUrls().size() > 2 && bean.getImageUrls().get(2) != null) {
                    String streamTemp = bean.getImageUrls().get(2).getImageUri();
                    if (GeneralUtils.isNotNullOrZeroLenght(streamTemp)) {
                        imageUrl3 = streamTemp;
                    }
                }
            }
            // Three separate Glide loads, one per image view, each with the default placeholder.
            Glide.with(context).load(imageUrl1).placeholder(R.drawable.default_pic).into(mHolder.img);
            Glide.with(context).load(imageUrl2).placeholder(R.drawable.default_pic).into(mHolder.img2);
            Glide.with(context).load(imageUrl3).placeholder(R.drawable.default_pic).into(mHolder.img3);
            if ("1".equals(bean.getType())) {
                mHolder.time.setVisibility(View.GONE);
            } else {
                mHolder.time.setText(bean.getTime());
            }
            mHolder.title.setText(bean.getName());
        } else {//无图广告
            if (itemView == null) {
                mHolder = new HolderView();
                itemView = LayoutInflater.from(context).inflate(R.layout.home_list_item, null);
                mHolder.title = itemView.findViewById(R.id.title);
                mHolder.time = itemView.findViewById(R.id.time);
                itemView.setTag(mHolder);
            } else {
                mHolder = (HolderView) itemView.getTag();
            }
            if ("1".equals(bean.getType())) {
                mHolder.time.setVisibility(View.GONE);
            } else {
                mHolder.time.setText(bean.getTime());
            }
            mHolder.title.setText(bean.getName());
        }
        // Returns the row with its HolderView as the tag; the caller is responsible for adding it
        // to a parent.
        return itemView;

    }
}
