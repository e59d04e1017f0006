/*
 * Generic wrapper exposing any GenericEntity subtype through a public final field.
 */
package com.mellaza.cs_umc.event;

import com.mellaza.cs_umc.GenericEntity;

public class CsUmsEvent<T extends GenericEntity> {
    public final T entity;

    public CsUmsEvent(T entity) {
        this.entity = entity;
    }
}
