/*
 * Callback contract on top of BaseInterface with one method that carries no data.
 */
package com.norlatro.zhcccus.service.service_interface;

import com.norlatro.zhcccus.base.BaseInterface;

public interface OftenInterface extends BaseInterface {
    void setOftenservice();
}
