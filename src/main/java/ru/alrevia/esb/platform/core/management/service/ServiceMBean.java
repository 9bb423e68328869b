/*
 * Defines the management view of one deployed service: its name as a JMX attribute, plus
 * bundle-aware and runtime-typed behaviour. The nested helper builds that service's qualifier by
 * adding a service key under the shared services qualifier.
 */
package ru.alrevia.esb.platform.core.management.service;

import ru.alrevia.esb.platform.base.management.core.Qualifier;
import ru.alrevia.esb.platform.base.management.core.api.Attribute;
import ru.alrevia.esb.platform.base.management.core.api.MBeanAnnotated;
import ru.alrevia.esb.platform.base.management.core.api.MBeanExportPolicy;
import ru.alrevia.esb.platform.base.management.core.api.RuntimeTypedMBean;
import ru.alrevia.esb.platform.base.management.core.utils.BundleAwareMBean;

@MBeanAnnotated(policy = MBeanExportPolicy.ANNOTATION_ENRICH)
public interface ServiceMBean extends BundleAwareMBean, RuntimeTypedMBean {

    public static final String CAPABILITY_NAMESPACE = "alrevia.runtime.service";

    public static final String SERVICE_KEY = "service";

    @Attribute
    String getName();

    public interface Helper {

        public static Qualifier getQualifier(String name) {
            // The name is the only varying part, so ManagedServiceListener can derive a service's
            // object name from its name alone.
            return ServicesMBean.Q_SERVICES.qualifier(SERVICE_KEY, name);
        }
    }
}
