/*
 * Has no fields or methods; PermissionActivity neither creates nor uses it.
 */
package com.mellaza.cs_umc.permission;

public class PermissionPresenter {
}
