/*
 * Publishes the service-group management bean as an immediately activated singleton component,
 * exported to JMX under the runtime group with category=services. On activation it opens a bundle
 * tracker on bundles that offer the alrevia.runtime.service capability, and through
 * DeployedServiceCustomizer and ManagedServiceListener each service found gets its own bean. Each
 * operation resolves an id or name through AlreviaObjectService, then either returns the
 * configuration or turns the bundle id into a symbolic name for BundleManager. Both references are
 * mandatory, so activation waits until they are bound.
 */
package ru.alrevia.esb.platform.core.management.service.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.DynamicMBean;
import javax.management.MBeanRegistration;
import javax.management.NotCompliantMBeanException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ServiceScope;
import org.osgi.util.tracker.BundleTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.alrevia.esb.platform.base.management.core.api.AnnotatedMBean;
import ru.alrevia.esb.platform.core.management.service.ServiceMBean;
import ru.alrevia.esb.platform.core.management.service.ServicesMBean;
import ru.alrevia.esb.platform.core.management.service.impl.tracker.DeployedServiceCustomizer;
import ru.alrevia.esb.platform.core.management.service.impl.tracker.ManagedService;
import ru.alrevia.esb.platform.core.management.service.impl.tracker.ManagedServiceListener;
import ru.alrevia.esb.system.management.bundle.manager.BundleManager;
import ru.alrevia.platform.base.objects.AlreviaObjectService;
import ru.alrevia.platform.base.support.osgi.tracker.BundleTrackerUtils;
import ru.alrevia.platform.base.support.osgi.tracker.filter.BundleCapabilityFilter;

/**
 * The category part of jmx.objectname is built from the same constants as Q_SERVICES, so the two
 * stay in step.
 */
@Component(service = {
        ServicesMBean.class,
        DynamicMBean.class,
        MBeanRegistration.class
},
        property = {
                "jmx.objectname=" +
                        "ru.alrevia.esb:localNode=0.0.0.0"
                        + ",group=runtime"
                        + "," + ServicesMBean.SERVICES_KEY + "=" + ServicesMBean.SERVICES_KEY_VALUE
        },
        scope = ServiceScope.SINGLETON,
        immediate = true
)
public class ServicesMBeanImpl
        extends AnnotatedMBean<ServicesMBean>
        implements ServicesMBean
{
    private final static Logger log = LoggerFactory.getLogger(ServicesMBeanImpl.class);

    protected BundleContext bundleContext;

    // Created in activate and closed in deactivate, so it is null before activation.
    protected BundleTracker<List<ManagedService>> tracker;

    // The lookup type for every operation.
    private String SERVICE_RUNTIME_TYPE = CAPABILITY_NAMESPACE;

    @Reference(cardinality = ReferenceCardinality.MANDATORY)
    public AlreviaObjectService alreviaObjectService;

    @Reference(cardinality = ReferenceCardinality.MANDATORY)
    private BundleManager bundleManager;

    protected static class ManagedServiceDescriptor {
        ManagedService service;
        ServiceRegistration<ServiceMBean> registration;

    }

    protected Map<String, ManagedServiceDescriptor> managed = new HashMap<>();

    public ServicesMBeanImpl() throws NotCompliantMBeanException {
        super(ServicesMBean.class);
    }

    @Activate
    public void activate(ComponentContext componentContext) {
        bundleContext = componentContext.getBundleContext();
        // The customizer turns each matching bundle into ManagedService objects, and the listener
        // it carries supplies a bean and an object name for each one.
        tracker = BundleTrackerUtils.createBuilder()
                .customizer(new DeployedServiceCustomizer()
                        .listener(new ManagedServiceListener(bundleContext))
                )
                .addFilter(new BundleCapabilityFilter().namespace(ServiceMBean.CAPABILITY_NAMESPACE))
                .bundleContext(bundleContext)
                .bundleState(Bundle.ACTIVE | Bundle.STOPPING | Bundle.STARTING | Bundle.RESOLVED | Bundle.INSTALLED)
                .get();
        // Opening also sends bundles that are already present and match the filter through the
        // customizer, not only bundles that change later.
        tracker.open();
    }

    @Deactivate
    public void deactivate() {
        // Closing ends tracking and triggers removal for every bundle still tracked.
        tracker.close();
    }

    @Override
    public String getServiceConfig(String idOrName) {
        // Returns the configuration string of the object found under the service type unchanged.
        return alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getConfiguration();
    }

    @Override
    public void startService(String idOrName) throws Exception {
        // Only the bundle id is taken from the found object; the bundle context then turns it into
        // the symbolic name that BundleManager expects.
        long bundleId = alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getBundleInfo().getBundleId();

        bundleManager.startBundle(bundleContext.getBundle(bundleId).getSymbolicName());
    }

    @Override
    public void stopService(String idOrName) throws Exception {
        long bundleId = alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getBundleInfo().getBundleId();
        // Stop follows the same lookup path as start and differs only in the BundleManager call.
        bundleManager.stopBundle(bundleContext.getBundle(bundleId).getSymbolicName());
    }

    @Override
    public void uninstallService(String idOrName) throws Exception {
        long bundleId = alreviaObjectService.findObject(idOrName, SERVICE_RUNTIME_TYPE).getBundleInfo().getBundleId();

        Bundle bundle = bundleContext.getBundle(bundleId);
        // Passes the symbolic name, the literal "service" and the bundle's own version, so the
        // call names the exact installed version behind this service.
        bundleManager.uninstallBundleByName(bundle.getSymbolicName(), "service", bundle.getVersion().toString());
    }

}
