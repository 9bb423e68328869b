// Stand-in for the platform's runtime object as AlreviaObjectService finds it.
package ru.alrevia.platform.base.objects;

public class AlreviaObject {
    private final String configuration;
    private final BundleInfo bundleInfo;

    public AlreviaObject(String configuration, long bundleId) {
        this.configuration = configuration;
        this.bundleInfo = new BundleInfo(bundleId);
    }

    public String getConfiguration() {
        return configuration;
    }

    public BundleInfo getBundleInfo() {
        return bundleInfo;
    }

    public static class BundleInfo {
        private final long bundleId;

        BundleInfo(long bundleId) {
            this.bundleId = bundleId;
        }

        public long getBundleId() {
            return bundleId;
        }
    }
}
