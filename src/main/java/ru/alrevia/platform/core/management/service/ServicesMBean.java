package ru.alrevia.platform.core.management.service;

import ru.alrevia.esb.platform.base.management.core.ManagementCore;
import ru.alrevia.esb.platform.base.management.core.Qualifier;
import ru.alrevia.esb.platform.base.management.core.api.MBeanAnnotated;
import ru.alrevia.esb.platform.base.management.core.api.MBeanExportPolicy;
import ru.alrevia.esb.platform.base.management.core.api.Operation;
import ru.alrevia.esb.platform.base.management.core.api.Parameter;
import ru.alrevia.platform.core.management.object.AlreviaRuntimeObjectContainerMBean;

/**
 * Interface for managing to JMX service objects of all services
 *
 */
@MBeanAnnotated(policy = MBeanExportPolicy.ANNOTATED_ONLY)
public interface ServicesMBean extends AlreviaRuntimeObjectContainerMBean {

    /**
     * ServicesMBeanImpl inherits this as the runtime type filter for every lookup, so keep it
     * equal to ServiceMBean.CAPABILITY_NAMESPACE.
     */
    public static final String CAPABILITY_NAMESPACE = "alrevia.runtime.service";
    /**
     * This key/value pair forms one JMX qualifier level. Changing either one changes the qualifier
     * of the container and of every service under it.
     */
    public static final String SERVICES_KEY = "category";
    public static final String SERVICES_KEY_VALUE = "services";
    public static final Qualifier Q_SERVICES = ManagementCore.Q_RUNTIME.qualifier(SERVICES_KEY, SERVICES_KEY_VALUE);

    /**
     * Returns service's configuration
     *
     * @param idOrName service's id or name
     * @return service's configuration
     */
    @Deprecated(since = "1.10", forRemoval = true)
    @Operation(desc = "Gets service's configuration")
    public String getServiceConfig(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;

    /**
     * Start service
     *
     * @param idOrName service's id or name
     */
    @Operation(desc = "Start service")
    public void startService(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;

    /**
     * Stop service
     *
     * @param idOrName service's id or name
     */
    @Operation(desc = "Stop service")
    public void stopService(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;

    /**
     * Uninstall service
     *
     * @param idOrName service's id or name
     */
    @Operation(desc = "Uninstall service")
    public void uninstallService(@Parameter(name = "idOrName", desc = "Service id or name") String idOrName) throws Exception;
}
