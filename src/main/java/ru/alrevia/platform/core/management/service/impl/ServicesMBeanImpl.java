/*
 * Acts as the single JMX container for all services and carries the operations on a service named
 * by id or name. Each operation first resolves the object through AlreviaObjectService, using the
 * service capability namespace as the type. It then either reads the object's configuration or
 * passes its full id to AlreviaRuntimeObjectManager to start it, force-stop it or force-uninstall
 * it. ServiceMBeanFactory injects this instance as the parent of every per-service bean.
 */
package ru.alrevia.platform.core.management.service.impl;

import javax.management.NotCompliantMBeanException;

import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;
import org.osgi.service.component.annotations.ReferencePolicyOption;
import org.osgi.service.component.annotations.ServiceScope;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.alrevia.platform.base.objects.AlreviaObjectService;
import ru.alrevia.platform.core.management.object.ContainerMBean;
import ru.alrevia.platform.core.management.object.factory.AbstractObjectContainerMBean;
import ru.alrevia.platform.core.management.service.ServicesMBean;
import ru.alrevia.platform.objects.runtime.AlreviaRuntimeObjectManager;

/**
 * Services MBean implementation
 */
@ContainerMBean(id = "services", subQualifierName = ServicesMBeanImpl.SERVICES_KEY, subQualifierValue = ServicesMBeanImpl.SERVICES_KEY_VALUE)
@Component(service = ServicesMBeanImpl.class,
        scope = ServiceScope.SINGLETON,
        immediate = true)
public class ServicesMBeanImpl extends AbstractObjectContainerMBean<ServicesMBean> implements ServicesMBean {

    private final static Logger log = LoggerFactory.getLogger(ServicesMBeanImpl.class);

    protected BundleContext bundleContext;
    private String SERVICE_RUNTIME_TYPE = CAPABILITY_NAMESPACE;


    /**
     * Dynamic and greedy: while the component stays active, the field may be rebound to a
     * higher-ranked service, so it is volatile and is read afresh on each call.
     */
    @Reference(cardinality = ReferenceCardinality.MANDATORY,
            policy = ReferencePolicy.DYNAMIC,
            policyOption = ReferencePolicyOption.GREEDY)
    public volatile AlreviaObjectService alreviaObjectService;

    /**
     * Bound the same way as alreviaObjectService; every lifecycle operation below goes through it.
     */
    @Reference(cardinality = ReferenceCardinality.MANDATORY,
            policy = ReferencePolicy.DYNAMIC,
            policyOption = ReferencePolicyOption.GREEDY)
    private volatile AlreviaRuntimeObjectManager alreviaRuntimeObjectManager;

    public ServicesMBeanImpl() throws NotCompliantMBeanException {
        super(ServicesMBean.class);
    }


    @Activate
    public void activate(ComponentContext componentContext) {
        this.bundleContext = componentContext.getBundleContext();
    }

    @Deactivate
    public void deactivate() {
        log.info("Deactivating ServicesMBeanImpl");
    }

    @Override
    public String getServiceConfig(String idOrName) {
        // The namespace passed as type limits the lookup to objects of the service type.
        return alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getConfiguration();
    }

    @Override
    public void startService(String idOrName) throws Exception {
        // The manager takes the object's full id, so the id or name is always resolved to the full
        // id first.
        alreviaRuntimeObjectManager.start(alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getObjectFullId());
    }

    @Override
    public void stopService(String idOrName) throws Exception {
        // Stopping uses the manager's forced variant, while starting uses the plain start call.
        alreviaRuntimeObjectManager.stopForced(alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getObjectFullId());
    }

    @Override
    public void uninstallService(String idOrName) throws Exception {
        // Uninstall is also forced and follows the same lookup as start and stop.
        alreviaRuntimeObjectManager.uninstallForced(alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getObjectFullId());
    }
}
