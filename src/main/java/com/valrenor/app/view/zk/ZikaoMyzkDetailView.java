/*
 * Callbacks for a score request; success and fail each get PointZikaoData, while error and
 * complete get nothing.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.zikao.PointZikaoData;
import com.valrenor.app.view.IMvpView;

public interface ZikaoMyzkDetailView extends IMvpView {
    void getZkScoreSuccess(PointZikaoData datas);

    void getZkScoreFail(PointZikaoData datas);

    void getZkScoreError();

    void getZkScoreComplete();
}
