/*
 * Empty class with no fields or methods; instances carry no state.
 */
package com.mellaza.cs_umc.currentdata;

public class CurrentDataPresenter {
}
