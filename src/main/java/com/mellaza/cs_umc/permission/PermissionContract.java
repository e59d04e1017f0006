/*
 * Declares no members, and PermissionActivity does not implement it.
 */
package com.mellaza.cs_umc.permission;

public interface PermissionContract {
}
