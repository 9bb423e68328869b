// Stand-in for the platform's BundleManager: starts, stops and uninstalls bundles by name.
package ru.alrevia.esb.system.management.bundle.manager;

import org.osgi.framework.BundleException;

public interface BundleManager {

    void startBundle(String symbolicName) throws BundleException;

    void stopBundle(String symbolicName) throws BundleException;

    void uninstallBundleByName(String symbolicName, String type, String version) throws BundleException;
}
