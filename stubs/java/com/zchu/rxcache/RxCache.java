// Stand-in for z-chu RxCache: a memory (LRU, bounded in bytes) and disk (one file per key, bounded
// in bytes, dropped when appVersion changes) cache that the strategies read and fill.
package com.zchu.rxcache;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.data.ResultFrom;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;
import com.zchu.rxcache.diskconverter.IDiskConverter;
import com.zchu.rxcache.stategy.IStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class RxCache {

    private static final String VERSION_FILE = "version";

    private final File diskDir;
    private final IDiskConverter diskConverter;
    private final int memoryMax;
    private final long diskMax;
    /** Access-ordered: the first entry is the least recently used. */
    private final LinkedHashMap<String, Object> memory = new LinkedHashMap<>(16, 0.75f, true);
    private final Map<String, Integer> memorySizes = new HashMap<>();
    private long memorySize;

    private RxCache(Builder builder) {
        diskDir = builder.diskDir;
        diskConverter = builder.diskConverter;
        memoryMax = builder.memoryMax;
        diskMax = builder.diskMax;
        diskDir.mkdirs();
        File versionFile = new File(diskDir, VERSION_FILE);
        String version = String.valueOf(builder.appVersion);
        if (!version.equals(readText(versionFile))) {
            File[] files = diskDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            try (OutputStream out = new FileOutputStream(versionFile)) {
                out.write(version.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // Without the marker the cache is simply dropped again next time.
            }
        }
    }

    public <T> ObservableTransformer<T, CacheResult<T>> transformObservable(String key, Type type, IStrategy strategy) {
        return upstream -> strategy.execute(this, key, upstream, type);
    }

    /** Emits the cached value for the key (memory first, then disk), or nothing when there is none. */
    public <T> Observable<CacheResult<T>> load(String key, Type type) {
        return Observable.defer(() -> {
            CacheResult<T> result = read(key, type);
            return result == null ? Observable.<CacheResult<T>>empty() : Observable.just(result);
        });
    }

    /** Stores the value in memory and on disk; false when it could not be written. */
    public synchronized boolean save(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (value == null || !diskConverter.writer(bytes, value)) {
            return false;
        }
        putMemory(key, value, bytes.size());
        File file = diskFile(key);
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            file.delete();
            return false;
        }
        trimDisk();
        return true;
    }

    /** Empties the memory and the disk cache. */
    public synchronized void clear() {
        memory.clear();
        memorySizes.clear();
        memorySize = 0;
        File[] files = diskDir.listFiles((dir, name) -> !VERSION_FILE.equals(name));
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> CacheResult<T> read(String key, Type type) {
        Object cached = memory.get(key);
        if (cached != null) {
            return new CacheResult<>(ResultFrom.Memory, key, (T) cached);
        }
        File file = diskFile(key);
        if (!file.isFile()) {
            return null;
        }
        T value;
        try (InputStream in = new FileInputStream(file)) {
            value = diskConverter.load(in, type);
        } catch (IOException e) {
            value = null;
        }
        if (value == null) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        putMemory(key, value, (int) file.length());
        return new CacheResult<>(ResultFrom.Disk, key, value);
    }

    private void putMemory(String key, Object value, int size) {
        removeMemory(key);
        if (size > memoryMax) {
            return;
        }
        memory.put(key, value);
        memorySizes.put(key, size);
        memorySize += size;
        Iterator<String> eldest = memory.keySet().iterator();
        while (memorySize > memoryMax && eldest.hasNext()) {
            String k = eldest.next();
            eldest.remove();
            memorySize -= memorySizes.remove(k);
        }
    }

    private void removeMemory(String key) {
        memory.remove(key);
        Integer size = memorySizes.remove(key);
        if (size != null) {
            memorySize -= size;
        }
    }

    /** Deletes the least recently used files until the disk cache fits in diskMax. */
    private void trimDisk() {
        File[] files = diskDir.listFiles((dir, name) -> !VERSION_FILE.equals(name));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; total > diskMax && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File diskFile(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(diskDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readText(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[64];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static final class Builder {
        private int appVersion = 1;
        private File diskDir;
        private IDiskConverter diskConverter = new GsonDiskConverter();
        private int memoryMax = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        private long diskMax = 50L * 1024 * 1024;

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder diskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public Builder diskConverter(IDiskConverter diskConverter) {
            this.diskConverter = diskConverter;
            return this;
        }

        public Builder memoryMax(int memoryMax) {
            this.memoryMax = memoryMax;
            return this;
        }

        public Builder diskMax(long diskMax) {
            this.diskMax = diskMax;
            return this;
        }

        public RxCache build() {
            if (diskDir == null) {
                throw new NullPointerException("diskDir == null");
            }
            return new RxCache(this);
        }
    }
}
