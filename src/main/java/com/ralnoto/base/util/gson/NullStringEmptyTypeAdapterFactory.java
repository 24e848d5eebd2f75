/*
 * A Gson factory that handles only String types, supplying StringNullAdapter for them.
 */
package com.ralnoto.base.util.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		Class<T> rawType = (Class<T>) typeToken.getRawType();
		// Returning null tells Gson this factory declines the type, so other factories handle
		// every non-String type.
		if (rawType != String.class) {
			return null;
		}
		return (TypeAdapter<T>) new StringNullAdapter();
	}

}
