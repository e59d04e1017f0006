/*
 * Empty presenter class for the visualise feature, with no members or state.
 */
package com.mellaza.cs_umc.visualise;

public class VisualisePresenter {
}
