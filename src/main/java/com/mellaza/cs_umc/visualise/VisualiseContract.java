/*
 * Empty contract interface for the visualise feature; it declares no members.
 */
package com.mellaza.cs_umc.visualise;

public interface VisualiseContract {
}
