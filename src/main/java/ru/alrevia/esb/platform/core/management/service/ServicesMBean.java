/*
 * Declares the JMX operations that manage deployed services as a group: reading a service's
 * configuration, and starting, stopping or uninstalling it by id or name. It also defines the
 * category=services qualifier that ServiceMBean.Helper extends, so each per-service bean sits
 * beneath this one.
 */
package ru.alrevia.esb.platform.core.management.service;

import ru.alrevia.esb.platform.base.management.core.ManagementCore;
import ru.alrevia.esb.platform.base.management.core.Qualifier;
import ru.alrevia.esb.platform.base.management.core.api.MBeanAnnotated;
import ru.alrevia.esb.platform.base.management.core.api.MBeanExportPolicy;
import ru.alrevia.esb.platform.base.management.core.api.Operation;
import ru.alrevia.esb.platform.base.management.core.api.Parameter;

@MBeanAnnotated(policy = MBeanExportPolicy.ANNOTATION_ENRICH)
public interface ServicesMBean {

    /**
     * Holds the same value as ServiceMBean.CAPABILITY_NAMESPACE, and ServicesMBeanImpl uses it as
     * the lookup type for every operation.
     */
    public static final String CAPABILITY_NAMESPACE = "alrevia.runtime.service";

    public static final String SERVICES_KEY = "category";

    public static final String SERVICES_KEY_VALUE = "services";
    /**
     * Appends category=services to the runtime qualifier, and ServiceMBean.Helper adds
     * service=<name> on top of this for each service bean.
     */
    public static final Qualifier Q_SERVICES = ManagementCore.Q_RUNTIME.qualifier(SERVICES_KEY, SERVICES_KEY_VALUE);



    /**
     * Each operation takes an object id or a name and looks the service up under the
     * alrevia.runtime.service type. The operations differ only in what they do with the result.
     */
    @Operation(desc = "Gets service's configuration")
    String getServiceConfig(
            @Parameter(name = "idOrName", desc = "Service id or name") String idOrName
    ) throws Exception;

    @Operation(desc = "Start service")
    void startService(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;

    @Operation(desc = "Stop service")
    void stopService(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;

    @Operation(desc = "Uninstall service")
    void uninstallService(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;
}
