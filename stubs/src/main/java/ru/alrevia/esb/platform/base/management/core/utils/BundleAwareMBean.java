// Stand-in for the platform's BundleAwareMBean: an MBean of an object that comes from a bundle.
package ru.alrevia.esb.platform.base.management.core.utils;

import ru.alrevia.esb.platform.base.management.core.api.Attribute;

public interface BundleAwareMBean {

    /** The state of that bundle: INSTALLED, RESOLVED, STARTING, STOPPING, ACTIVE or UNINSTALLED. */
    @Attribute
    String getBundleState();
}
