package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Discovers and initializes {@link Initializer} components declared in metadata.
 */
public final class AppInitializer {

    public static final Object LOCK = new Object();

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile AppInitializer sInstance;

    public final Context appContext;
    public final HashSet mDiscovered;
    public final HashMap initialized;


    public AppInitializer(Context applicationContext) {
        // Keeps the application context, so an Activity passed in is not retained.
        appContext = applicationContext.getApplicationContext();
        mDiscovered = new HashSet<>();
        initialized = new HashMap<>();
    }


    /**
     * Returns the shared instance of {@link AppInitializer}.
     *
     * @param context The context.
     * @return An instance of {@link AppInitializer}.
     */
    public static AppInitializer getInstance(@NonNull Context context) {
        // Only the first caller's context is used; later calls ignore their argument.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers {@link Initializer} classes whose metadata value matches the startup marker
     * string, and initializes them.
     *
     * @param metadata The metadata to scan.
     */
    public final void discover(@Nullable Bundle metadata) {
        // Only metadata entries whose value equals this string are used, and each such key is
        // taken as a class name.
        String startup = appContext.getString(
                R.string.androidx_startup);
        if (metadata != null) {
            try {
                // One set is shared across all discovered roots, so a cycle is detected across the
                // whole dependency graph.
                Set initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // An unknown class name throws ClassNotFoundException, which is wrapped
                        // and aborts the rest of discovery.
                        Class clazz = Class.forName(key);
                        // Keys naming classes that are not Initializers are ignored without error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            mDiscovered.add(clazz);
                        }
                    }
                }

                // HashSet order, so the order among roots is unspecified. Each root's dependencies
                // are still created before it.
                for (Class clazz : (HashSet<Class>) mDiscovered) {
                    initialize(clazz, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initializes the {@link Initializer} represented by {@code clazz}, initializing its
     * dependencies first. Initializers must implement a constructor that takes zero arguments.
     *
     * @param clazz        The component that is to be initialized.
     * @param initializing The set of components that are currently being initialized.
     * @return An instance of the component that was initialized.
     */
    public final <T> T initialize(
            @NonNull Class<? extends Initializer<?>> clazz,
            @NonNull Set<Class<?>> initializing) {

        final boolean m01_hastag = androidx.tracing.Trace.isEnabled();
        Object result;
        try {
            if (m01_hastag) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // A class already on the current path means a cycle, for example A depends on B and B
            // depends on A.
            if (initializing.contains(clazz)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", clazz.getName());
                throw new IllegalStateException(message);
            }
            // Results are cached, so each class is created once and later calls return the stored
            // object.
            if (!initialized.containsKey(clazz)) {
                initializing.add(clazz);
                try {
                    Class clazzInstance = clazz;

                    // Requires a no-argument constructor; any failure here is wrapped below.
                    Initializer<?> instance = (Initializer<?>) clazzInstance
                            .getDeclaredConstructor().newInstance();

                    List dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    // create() runs only after every listed dependency has been initialized.
                    result = instance.create(appContext);
                    initializing.remove(clazz);
                    initialized.put(clazz, result);
                } catch (Throwable throwable) {
                    // Any failure, including a cycle found in a nested call, surfaces as
                    // StartupException.
                    throw new StartupException(throwable);
                }
            } else {
                result = initialized.get(clazz);
            }
            return (T) result;
        } finally {
            Trace.endSection();
        }
    }
}
