// Stand-in for the hook framework's XC_MethodHook (the framework is a host program and is not
// rebuilt): only the members this project calls. Callbacks run through XposedBridge.callThrough.
package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * There is no priority constructor, so callbacks run in registration order; the framework orders
 * them by priority.
 */
public abstract class XC_MethodHook {
    public void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    public void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** The call being hooked: method, receiver, arguments and its result or throwable. */
    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;
        private Throwable throwable;
        boolean returnEarly;

        public Object getResult() {
            return result;
        }

        /** Setting a result in a before-callback skips the original method. */
        public void setResult(Object result) {
            this.result = result;
            this.throwable = null;
            this.returnEarly = true;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
            this.result = null;
            this.returnEarly = true;
        }
    }
}
