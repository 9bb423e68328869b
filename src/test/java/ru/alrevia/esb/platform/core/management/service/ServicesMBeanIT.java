/*
 * These integration tests start one Felix framework for the whole class and build small bundles on
 * the fly whose manifests provide capabilities in ServiceMBean.CAPABILITY_NAMESPACE. Through JMX
 * they check that each named service gets its own MBean, which reports its bundle's state and
 * configuration, follows start, stop and uninstall, and goes away with the bundle. start must run
 * before any test, and the tests reach the services MBean only through call(). The framework and
 * target/it are shared, so each test removes the bundles it installed, and the count checked in
 * the first test relies on that.
 */
package ru.alrevia.esb.platform.core.management.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Runs the bundles of target/felix/bundle, but the shell, in an embedded Felix and drives the
 * services MBean over the platform MBeanServer.
 */
public class ServicesMBeanIT {
    /**
     * StandInPlatform publishes this same JVM-wide server as the MBeanServer service, so MBeans
     * registered inside the framework can be read here.
     */
    private static final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    /**
     * Holds both the framework storage and the jars that install() writes.
     */
    private static final File dir = new File("target/it");
    private static Framework framework;
    private static ObjectName services;

    @BeforeClass
    public static void start() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, new File(dir, "storage").getPath());
        // Wipes storage left by an earlier run, so only this run's bundles are present.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        framework = new FrameworkFactory().newFramework(config);
        framework.start();
        // The directory must exist; otherwise listFiles returns null and this loop throws.
        for (File jar : new File("target/felix/bundle").listFiles()) {
            if (!jar.getName().contains("gogo")) {
                framework.getBundleContext().installBundle(jar.toURI().toString());
            }
        }
        // Bundles are started only after all are installed, so each can resolve against the
        // others; fragments are skipped because OSGi does not allow starting a fragment.
        for (Bundle bundle : framework.getBundleContext().getBundles()) {
            if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
                bundle.start();
            }
        }
        services = new ObjectName(ServicesMBean.Q_SERVICES.getValue());
        // The MBean may appear only after the started bundles have set up their trackers and
        // services, so this polls up to 100 times 100 ms, about 10 s, before failing.
        for (int i = 0; i < 100 && !server.isRegistered(services); i++) {
            Thread.sleep(100);
        }
        assertTrue("services MBean registered", server.isRegistered(services));
    }

    @AfterClass
    public static void stop() throws Exception {
        framework.stop();
        // Waits at most 10000 ms for the framework to reach the stopped state.
        framework.waitForStop(10000);
    }

    /**
     * The jar's single entry, symbolicName.xml, is what StandInPlatform.findObject returns as the
     * service configuration, so getServiceConfig can compare it as text.
     */
    private static Bundle install(String symbolicName, String capability) throws Exception {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
        main.putValue(Constants.BUNDLE_SYMBOLICNAME, symbolicName);
        main.putValue(Constants.BUNDLE_VERSION, "1.2.0");
        main.putValue(Constants.PROVIDE_CAPABILITY, capability);
        File jar = new File(dir, symbolicName + ".jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.putNextEntry(new JarEntry(symbolicName + ".xml"));
            out.write(("<service name=\"" + symbolicName + "\"/>").getBytes(StandardCharsets.UTF_8));
        }
        return framework.getBundleContext().installBundle(jar.toURI().toString());
    }

    private static Bundle installService(String name) throws Exception {
        // For "orders" the header becomes the namespace followed by ";name=orders"; findObject
        // matches a service by that name attribute.
        return install(name, ServiceMBean.CAPABILITY_NAMESPACE + ";name=" + name);
    }

    private static ObjectName serviceName(String name) throws Exception {
        // With "*" as the name, the result is a pattern that queryNames expands to every service
        // MBean.
        return new ObjectName(ServiceMBean.Helper.getQualifier(name).getValue());
    }

    private static Object call(String operation, String idOrName) throws Exception {
        // A runtime exception thrown by the operation reaches the caller wrapped in a
        // RuntimeMBeanException, which the last test relies on.
        return server.invoke(services, operation, new Object[] {idOrName}, new String[] {String.class.getName()});
    }

    @Test
    public void eachNamedCapabilityGetsAServiceMBeanWhileItsBundleIsInstalled() throws Exception {
        Bundle bundle = installService("orders");
        // The capability has no name attribute; the count of exactly 1 below shows it gets no
        // MBean.
        Bundle nameless = install("nameless", ServiceMBean.CAPABILITY_NAMESPACE + ";version=1");
        ObjectName orders = serviceName("orders");

        assertEquals("orders", server.getAttribute(orders, "Name"));
        assertEquals(ServiceMBean.CAPABILITY_NAMESPACE, server.getAttribute(orders, "RuntimeType"));
        // The bundle has been installed but never started.
        assertEquals("INSTALLED", server.getAttribute(orders, "BundleState"));
        assertEquals(1, server.queryNames(serviceName("*"), null).size());

        bundle.uninstall();
        nameless.uninstall();
        // The MBean is already gone once uninstall returns, with no waiting.
        assertFalse(server.isRegistered(orders));
    }

    @Test
    public void getServiceConfigReturnsTheServiceConfiguration() throws Exception {
        Bundle bundle = installService("billing");
        assertEquals("<service name=\"billing\"/>", call("getServiceConfig", "billing"));
        bundle.uninstall();
    }

    @Test
    public void startAndStopServiceStartAndStopItsBundle() throws Exception {
        Bundle bundle = installService("shipping");
        ObjectName shipping = serviceName("shipping");

        call("startService", "shipping");
        assertEquals(Bundle.ACTIVE, bundle.getState());
        assertEquals("ACTIVE", server.getAttribute(shipping, "BundleState"));

        call("stopService", "shipping");
        // A stopped bundle falls back to RESOLVED, not INSTALLED, because it was resolved in order
        // to start.
        assertEquals(Bundle.RESOLVED, bundle.getState());
        assertEquals("RESOLVED", server.getAttribute(shipping, "BundleState"));
        bundle.uninstall();
    }

    @Test
    public void uninstallServiceRemovesItsBundleAndMBean() throws Exception {
        Bundle bundle = installService("archive");

        call("uninstallService", "archive");
        assertEquals(Bundle.UNINSTALLED, bundle.getState());
        // After an uninstall, looking up the bundle id in the framework gives null.
        assertNull(framework.getBundleContext().getBundle(bundle.getBundleId()));
        assertFalse(server.isRegistered(serviceName("archive")));
    }

    @Test
    public void anUnknownNameFailsAndChangesNothing() throws Exception {
        Bundle bundle = installService("known");
        // Every operation is tried with a name that no bundle declares; each must fail with a
        // message naming it, e.g. StandInPlatform's "No <type> with id or name unknown".
        for (String operation : new String[] {"getServiceConfig", "startService", "stopService", "uninstallService"}) {
            try {
                call(operation, "unknown");
                fail(operation + " of an unknown service");
            } catch (RuntimeMBeanException expected) {
                assertTrue(expected.getCause().getMessage().contains("unknown"));
            }
        }
        // Shows that none of the failed calls touched an unrelated bundle or its MBean.
        assertEquals(Bundle.INSTALLED, bundle.getState());
        assertTrue(server.isRegistered(serviceName("known")));
        bundle.uninstall();
    }
}
