/*
 * Minimal presenter contract: implementations supply a start method.
 */
package com.mellaza.cs_umc;

public interface BasePresenter {

    void start();
}
