/*
 * Turns a tracked bundle into a list of ManagedService objects, one for each capability that has a
 * usable name attribute, using the capabilities that the tracker's filter already collected. The
 * base class enriches each object with bundle and event data before it is added. A bundle with no
 * collected capabilities yields an empty list.
 */
package ru.alrevia.esb.platform.core.management.service.impl.tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.wiring.BundleCapability;

import ru.alrevia.esb.platform.base.management.core.utils.ExtendedBundleTrackerCustomizer;
import ru.alrevia.platform.base.support.CommonUtils;

public class DeployedServiceCustomizer
        extends ExtendedBundleTrackerCustomizer<List<ManagedService>>
{

    @Override
    protected List<ManagedService> createManagedObject(Bundle bundle, BundleEvent event, Map<String, List<?>> filterResults) {
        @SuppressWarnings("unchecked")
        List<BundleCapability> capabilities = (List<BundleCapability>) filterResults.get("bundle.capabilities");
        // The filter results may have no entry under this key, and substituting an empty list
        // makes the method return an empty result instead of failing.
        if (capabilities == null) {
            capabilities = new ArrayList<>();
        }
        List<ManagedService> result = new ArrayList<>();
        for (BundleCapability capability: capabilities) {
            Object val = capability.getAttributes().get("name");
            // A missing name attribute becomes an empty string, so null never reaches the validity
            // check.
            String name = val == null ? "" : val.toString();
            if (!CommonUtils.isValid(name)) {
                // A capability whose name fails the check is skipped quietly, so the same bundle
                // can still yield its other services.
                continue;
            }
            ManagedService managedService = new ManagedService()
                    .name(name);
            // Enrichment runs before the object is added, so every entry in the result already
            // carries its bundle and event data.
            enrich(bundle, event, filterResults, managedService);
            result.add(managedService);
        }
        return result;
    }
}
