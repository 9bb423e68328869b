// Stand-in for the platform's ExtendedBundleTrackerCustomizer: makes the managed object of each
// bundle that a BundleTrackerUtils tracker takes, and hands it to the listener.
package ru.alrevia.esb.platform.base.management.core.utils;

import java.util.List;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;

public abstract class ExtendedBundleTrackerCustomizer<T> {
    private ManagedObjectsListener<T, ?, ?, ?> listener;

    public ExtendedBundleTrackerCustomizer<T> listener(ManagedObjectsListener<T, ?, ?, ?> listener) {
        this.listener = listener;
        return this;
    }

    /** filterResults holds what each of the tracker's filters found in the bundle, by its key. */
    protected abstract T createManagedObject(Bundle bundle, BundleEvent event, Map<String, List<?>> filterResults);

    protected void enrich(Bundle bundle, BundleEvent event, Map<String, List<?>> filterResults, ManagedObject managedObject) {
        managedObject.bundleId = bundle.getBundleId();
    }

    public T addingBundle(Bundle bundle, BundleEvent event, Map<String, List<?>> filterResults) {
        T managedObject = createManagedObject(bundle, event, filterResults);
        listener.added(managedObject);
        return managedObject;
    }

    public void removedBundle(Bundle bundle, BundleEvent event, T managedObject) {
        listener.removed(managedObject);
    }
}
