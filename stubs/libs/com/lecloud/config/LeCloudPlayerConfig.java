/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. */
package com.lecloud.config;

public class LeCloudPlayerConfig {

    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        return this;
    }
}
