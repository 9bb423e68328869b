/*
 * Wraps one ManagedService as a ServiceMBean that reports the service's name and inherits
 * bundle-aware behaviour from its base class. ManagedServiceListener creates one instance for each
 * tracked service.
 */
package ru.alrevia.esb.platform.core.management.service.impl;

import javax.management.NotCompliantMBeanException;

import org.osgi.framework.BundleContext;

import ru.alrevia.esb.platform.base.management.core.api.AlreviaRuntimeTyped;
import ru.alrevia.esb.platform.base.management.core.utils.BundleAwareMBeanImpl;
import ru.alrevia.esb.platform.core.management.service.ServiceMBean;
import ru.alrevia.esb.platform.core.management.service.impl.tracker.ManagedService;

@AlreviaRuntimeTyped(name = ServiceMBean.CAPABILITY_NAMESPACE)
public class ServiceMBeanImpl extends BundleAwareMBeanImpl<ManagedService, ServiceMBean> implements ServiceMBean {
    public ServiceMBeanImpl(BundleContext bundleContext, ManagedService managedService) throws NotCompliantMBeanException {
        super(ServiceMBean.class, managedService);
        // The bundle context comes from the listener that builds this bean and is stored for the
        // base class's use.
        this.bundleContext = bundleContext;
    }

    @Override
    public String getName() {
        // Reads the name live from the wrapped object, where DeployedServiceCustomizer set it from
        // the capability's name attribute.
        return managedObject.getName();
    }
}
