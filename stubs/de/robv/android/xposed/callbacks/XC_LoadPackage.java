// Stand-in for the hook framework's XC_LoadPackage (the framework is a host program and is not
// rebuilt): only the parameter that handleLoadPackage receives.
package de.robv.android.xposed.callbacks;

public final class XC_LoadPackage {
    private XC_LoadPackage() {
    }

    /** What the host tells the module about the app it is loaded into. */
    public static final class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;

        /**
         * Unlike the framework's constructor, this one sets the fields directly, and processName
         * and appInfo are absent.
         */
        public LoadPackageParam(String packageName, ClassLoader classLoader) {
            this.packageName = packageName;
            this.classLoader = classLoader;
        }
    }
}
