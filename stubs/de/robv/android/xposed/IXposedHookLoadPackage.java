// Stand-in for the hook framework's load-package callback (the framework is a host program and is
// not rebuilt): the host calls handleLoadPackage once for every app process it loads the module in.
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
