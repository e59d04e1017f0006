/*
 * A view typed by its presenter kind, which it receives through setPresenter.
 */
package com.mellaza.cs_umc;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
