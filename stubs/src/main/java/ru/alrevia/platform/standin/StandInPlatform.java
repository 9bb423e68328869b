// Stand-in for the platform itself: publishes the JVM's MBeanServer for the JMX whiteboard and
// plain AlreviaObjectService and BundleManager services that work on the installed bundles.
package ru.alrevia.platform.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.management.MBeanServer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.wiring.BundleCapability;

import ru.alrevia.esb.system.management.bundle.manager.BundleManager;
import ru.alrevia.platform.base.objects.AlreviaObject;
import ru.alrevia.platform.base.objects.AlreviaObjectService;
import ru.alrevia.platform.base.support.osgi.tracker.filter.BundleCapabilityFilter;

public class StandInPlatform implements BundleActivator, AlreviaObjectService, BundleManager {
    private BundleContext context;

    @Override
    public void start(BundleContext context) {
        this.context = context;
        context.registerService(MBeanServer.class, ManagementFactory.getPlatformMBeanServer(), null);
        context.registerService(AlreviaObjectService.class, this, null);
        context.registerService(BundleManager.class, this, null);
    }

    @Override
    public void stop(BundleContext context) {
    }

    /** A service's id is its name; its configuration is the text of its bundle's entry name.xml. */
    @Override
    public AlreviaObject findObject(String idOrName, String type) {
        for (Bundle bundle : context.getBundles()) {
            for (BundleCapability capability : new BundleCapabilityFilter().namespace(type).filter(bundle)) {
                if (idOrName.equals(capability.getAttributes().get("name"))) {
                    return new AlreviaObject(configuration(bundle.getEntry(idOrName + ".xml")), bundle.getBundleId());
                }
            }
        }
        throw new IllegalArgumentException("No " + type + " with id or name " + idOrName);
    }

    private static String configuration(URL entry) {
        if (entry == null) {
            return null;
        }
        try (InputStream in = entry.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void startBundle(String symbolicName) throws BundleException {
        bundle(symbolicName, null).start();
    }

    @Override
    public void stopBundle(String symbolicName) throws BundleException {
        bundle(symbolicName, null).stop();
    }

    /** Every installed bundle here is a service, whatever the type. */
    @Override
    public void uninstallBundleByName(String symbolicName, String type, String version) throws BundleException {
        bundle(symbolicName, version).uninstall();
    }

    private Bundle bundle(String symbolicName, String version) {
        for (Bundle bundle : context.getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())
                    && (version == null || version.equals(bundle.getVersion().toString()))) {
                return bundle;
            }
        }
        throw new IllegalArgumentException("No bundle " + symbolicName + (version == null ? "" : " " + version));
    }
}
