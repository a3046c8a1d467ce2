package kd.bos.servicehelper.license;

import java.util.Collections;
import java.util.Set;

// Stands in for the platform's licence server: it always refuses, so no app is available.
public class LicenseServiceHelper {
    public static Set<String> getAvailableApps() {
        return Collections.emptySet();
    }
}
