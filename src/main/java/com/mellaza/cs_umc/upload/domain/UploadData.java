/*
 * Declares a type with no fields or methods, carrying no state.
 */
package com.mellaza.cs_umc.upload.domain;

public class UploadData {
}
