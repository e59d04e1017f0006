/*
 * Empty interface with no members, so implementing it adds nothing.
 */
package com.mellaza.cs_umc.currentdata;

public interface CurrentDataContract {
}
