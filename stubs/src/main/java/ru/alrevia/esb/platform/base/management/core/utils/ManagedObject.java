// Stand-in for the platform's ManagedObject: what a tracked bundle is managed as.
package ru.alrevia.esb.platform.base.management.core.utils;

public class ManagedObject {
    /** The id of the bundle the object came from; set by ExtendedBundleTrackerCustomizer.enrich. */
    long bundleId;

    public long getBundleId() {
        return bundleId;
    }
}
