/*
 * Callbacks for handing a view a loaded commentDetalsBean, a message string, or a deletion notice.
 */
package com.norlatro.zhcccus.AlumniCircle.http;

import com.norlatro.zhcccus.AlumniCircle.bean.commentDetalsBean;

public interface commentDetailsView {
    void setDynamic(commentDetalsBean dynamic);
    void showToast(String s);
    void Deleted();

}
