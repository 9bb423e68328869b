/*
 * Defines the management view of one runtime service. It shares its capability namespace with the
 * services container and derives each service's qualifier from that container's qualifier.
 */
package ru.alrevia.platform.core.management.service;

import ru.alrevia.esb.platform.base.management.core.Qualifier;
import ru.alrevia.esb.platform.base.management.core.api.Attribute;
import ru.alrevia.esb.platform.base.management.core.api.MBeanAnnotated;
import ru.alrevia.esb.platform.base.management.core.api.MBeanExportPolicy;
import ru.alrevia.platform.core.management.object.AlreviaRuntimeObjectMBean;

/**
 * Interface that represent single service
 *
 */
@MBeanAnnotated(policy = MBeanExportPolicy.ANNOTATED_ONLY)
public interface ServiceMBean extends AlreviaRuntimeObjectMBean {
    public static final String CAPABILITY_NAMESPACE = "alrevia.runtime.service";

    public static final String SERVICE_KEY = "service";

    public interface Helper {
        static Qualifier getQualifier(String serviceName) {
            // The result is built from ServicesMBean.Q_SERVICES with the key service and the given
            // name, for example service=orders for a service named orders.
            return ServicesMBean.Q_SERVICES.qualifier(SERVICE_KEY, serviceName);
        }
    }

    /**
     * @return service's name
     */
    @Attribute
    default String getName() {
        // The name is the runtime object's id, the same value ServiceMBeanImpl uses as its JMX
        // sub-qualifier value.
        return getObjectId();
    }
}
