package com.torvalin.mobilemap;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as the app's host, with the manifest's content providers installed before the Application is created, as
 * a device does (Robolectric leaves them until a ContentResolver asks for one): lifecycle-process's provider starts
 * ProcessLifecycleOwner, whose background and foreground MobileMapApplication observes. Its tests get a sandbox of their
 * own, as an app gets a process of its own: the providers' statics (ProcessLifecycleOwner, FileProvider's path cache)
 * are not seen by the tests of other runners.
 */
public class AppHostRunner extends RobolectricTestRunner {

    public AppHostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Keeps this runner out of the sandbox's class loader. The two loaders see different
        // classes, which is why beforeTest reaches the environment by reflection.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass(getClass()).build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object host = ((AndroidSandbox) sandbox).getTestEnvironment(); // loaded by the sandbox's class loader
        // Must come before super.beforeTest, which creates the Application. Set any later, the
        // providers would not be installed before it.
        host.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(host, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
