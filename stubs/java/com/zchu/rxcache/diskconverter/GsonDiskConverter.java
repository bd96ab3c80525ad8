// Stand-in for z-chu RxCache's GsonDiskConverter: cached data as JSON, read back with the given Type.
package com.zchu.rxcache.diskconverter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonDiskConverter implements IDiskConverter {

    private final Gson gson = new Gson();

    @Override
    public <T> T load(InputStream source, Type type) {
        try {
            return gson.fromJson(new InputStreamReader(source, StandardCharsets.UTF_8), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            sink.write(gson.toJson(data).getBytes(StandardCharsets.UTF_8));
            sink.flush();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
