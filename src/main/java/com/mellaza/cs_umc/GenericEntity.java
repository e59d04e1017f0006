/*
 * Gives subclasses JSON conversion through Gson: asEntity builds the requested subclass from a
 * JSON string or from a file's contents loaded by IOUtils.loadJsonFromFile, and asJson writes an
 * entity out. Each call makes a new Gson.
 */
package com.mellaza.cs_umc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mellaza.cs_umc.util.IOUtils;

import java.io.Serializable;
import java.io.StringReader;

public abstract class GenericEntity implements Serializable {

    /**
     * The file variant parses through a JsonReader set to lenient mode, so it accepts looser JSON
     * than the strict grammar.
     */
    public static <T extends GenericEntity> T asEntity(Class<T> entityClass, Context context, String path) {
        Gson gson = new Gson();
        String json = IOUtils.loadJsonFromFile(context, path);
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return gson.fromJson(reader, entityClass);
    }

    /**
     * Serialises the entity to a JSON string.
     */
    public static String asJson(GenericEntity entity) {
        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    public static <T extends GenericEntity> T asEntity(Class<T> entityClass, String srcJson) {
        Gson gson = new Gson();
        return gson.fromJson(srcJson, entityClass);
    }
}
