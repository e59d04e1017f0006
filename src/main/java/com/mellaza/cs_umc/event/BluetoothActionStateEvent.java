/*
 * Has no fields of its own; only its type carries meaning.
 */
package com.mellaza.cs_umc.event;

import com.mellaza.cs_umc.GenericEntity;

public class BluetoothActionStateEvent extends GenericEntity {
}
