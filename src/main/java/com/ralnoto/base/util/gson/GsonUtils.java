/*
 * Builds a new Gson on each call that routes String values through
 * NullStringEmptyTypeAdapterFactory.
 */
package com.ralnoto.base.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
	public Gson getGson() {
		GsonBuilder builder = new GsonBuilder();
		return builder.registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory())
				.create();
	}
}
