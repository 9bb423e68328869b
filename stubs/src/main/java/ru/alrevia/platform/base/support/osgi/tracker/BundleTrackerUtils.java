// Stand-in for the platform's BundleTrackerUtils: builds a BundleTracker that takes a bundle only
// when each of its filters finds something, and hands what they found to the customizer.
package ru.alrevia.platform.base.support.osgi.tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.util.tracker.BundleTracker;

import ru.alrevia.esb.platform.base.management.core.utils.ExtendedBundleTrackerCustomizer;
import ru.alrevia.platform.base.support.osgi.tracker.filter.BundleCapabilityFilter;

public final class BundleTrackerUtils {
    private BundleTrackerUtils() {
    }

    public static Builder<Object> createBuilder() {
        return new Builder<>();
    }

    public static class Builder<T> {
        private ExtendedBundleTrackerCustomizer<T> customizer;
        private final List<BundleCapabilityFilter> filters = new ArrayList<>();
        private BundleContext bundleContext;
        private int bundleState;

        @SuppressWarnings("unchecked")
        public <U> Builder<U> customizer(ExtendedBundleTrackerCustomizer<U> customizer) {
            Builder<U> builder = (Builder<U>) this;
            builder.customizer = customizer;
            return builder;
        }

        public Builder<T> addFilter(BundleCapabilityFilter filter) {
            filters.add(filter);
            return this;
        }

        public Builder<T> bundleContext(BundleContext bundleContext) {
            this.bundleContext = bundleContext;
            return this;
        }

        public Builder<T> bundleState(int bundleState) {
            this.bundleState = bundleState;
            return this;
        }

        public BundleTracker<T> get() {
            return new BundleTracker<T>(bundleContext, bundleState, null) {
                @Override
                public T addingBundle(Bundle bundle, BundleEvent event) {
                    Map<String, List<?>> results = new HashMap<>();
                    for (BundleCapabilityFilter filter : filters) {
                        List<?> found = filter.filter(bundle);
                        if (found.isEmpty()) {
                            return null;
                        }
                        results.put(BundleCapabilityFilter.KEY, found);
                    }
                    return customizer.addingBundle(bundle, event, results);
                }

                @Override
                public void removedBundle(Bundle bundle, BundleEvent event, T managedObject) {
                    customizer.removedBundle(bundle, event, managedObject);
                }
            };
        }
    }
}
