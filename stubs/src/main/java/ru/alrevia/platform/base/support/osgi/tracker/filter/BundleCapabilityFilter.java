// Stand-in for the platform's BundleCapabilityFilter: the capabilities a bundle declares in a
// namespace.
package ru.alrevia.platform.base.support.osgi.tracker.filter;

import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.wiring.BundleCapability;
import org.osgi.framework.wiring.BundleRevision;

public class BundleCapabilityFilter {
    public static final String KEY = "bundle.capabilities";

    private String namespace;

    public BundleCapabilityFilter namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public List<BundleCapability> filter(Bundle bundle) {
        BundleRevision revision = bundle.adapt(BundleRevision.class);
        return revision == null ? List.of() : revision.getDeclaredCapabilities(namespace);
    }
}
