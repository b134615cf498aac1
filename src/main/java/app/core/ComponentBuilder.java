/*
 * Serves two roles using the same untyped fields. Built from an AdsComponent, it collects modules
 * and assembles a RenderComponentImpl. Built from files, it reads and caches one file's bytes. In
 * the builder role, file and cachedBytes carry the events and config modules, while setContextInfo
 * and setTimeoutConfig fill the other two slots and return this for chaining.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class ComponentBuilder implements AdComponentBuilder {

    public final Object component;

    public Object file;

    public Object timeoutConfig;

    public Object contextInfo;

    public Object cachedBytes;

    public ComponentBuilder(CacheOwner owner, File contextFile, File file, File timeoutFile) {
        this.component = owner;
        this.contextInfo = contextFile;
        this.timeoutConfig = timeoutFile;
        this.file = file;
    }

    public ComponentBuilder(AdsComponent adsComponent) {
        this.component = adsComponent;
    }

    @Override
    public final AdComponentBuilder setContextInfo(ContextInfo contextInfo) {
        this.contextInfo = contextInfo;
        return this;
    }

    @Override
    public final AdComponentBuilder setTimeoutConfig(TimeoutConfig timeoutConfig) {
        this.timeoutConfig = timeoutConfig;
        return this;
    }

    @Override
    public final RenderComponent build() {
        // Both module slots go to Checks.requireSet with their expected class before they are cast
        // and handed to the new component.
        modules.Checks.requireSet((AdEventsModule) this.file, AdEventsModule.class);
        modules.Checks.requireSet((AdConfigModule) this.cachedBytes, AdConfigModule.class);
        return new RenderComponentImpl((AdsComponent) this.component, new config.AdsSettings(), new modules.SignalModule(), new modules.TaskModule(), new androidx.lifecycle.d0_2(), (AdEventsModule) this.file, (AdConfigModule) this.cachedBytes, new AdapterModule(), (ContextInfo) this.contextInfo, (TimeoutConfig) this.timeoutConfig);
    }

    /**
     * Reads the file once and caches the result. Each call returns a fresh copy, so callers cannot
     * change the cached array.
     */
    public final byte[] readFileBytes() {
        byte[] bytes = (byte[]) this.cachedBytes;
        if (bytes == null) {
            File file = (File) this.file;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                ArrayList chunks = new ArrayList();
                int size = 256;
                // Reads chunks of growing size (up to 8192 bytes) until the end of the file
                while (true) {
                    byte[] chunkBytes = new byte[size];
                    int filled = 0;
                    while (filled < size) {
                        int read = fileInputStream.read(chunkBytes, filled, size - filled);
                        if (read == -1) {
                            break;
                        }
                        filled += read;
                    }
                    // An empty chunk marks end of file, so an empty file yields a zero-length
                    // array, not null.
                    ByteSequence chunk = filled == 0 ? null : ByteSequence.copyOf(chunkBytes, 0, filled);
                    if (chunk == null) {
                        bytes = ByteSequence.concat(chunks).toByteArray();
                        break;
                    }
                    chunks.add(chunk);
                    size = Math.min(size + size, 8192);
                }
            } catch (IOException e) {
                // On an I/O error null is cached, which counts as no cache, so the next call reads
                // the file again.
                bytes = null;
            } finally {
                io.Streams.closeQuietly(fileInputStream);
            }
            this.cachedBytes = bytes;
        }
        if (bytes == null) {
            return null;
        }
        return Arrays.copyOf(bytes, bytes.length);
    }
}
