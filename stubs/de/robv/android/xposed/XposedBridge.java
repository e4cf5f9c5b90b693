// Stand-in for the hook framework's XposedBridge (the framework is a host program and is not
// rebuilt). Hooks go into a registry; callThrough plays the host's part: it runs a hooked method
// or constructor with its before/after callbacks around the real call.
package de.robv.android.xposed;

import android.util.Log;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> HOOKS = new ConcurrentHashMap<>();

    private XposedBridge() {
    }

    /**
     * Returns nothing here, while the framework's hookMethod returns an Unhook handle and refuses
     * abstract methods and interface members.
     */
    public static void hookMethod(Member method, XC_MethodHook callback) {
        if (!(method instanceof Method) && !(method instanceof Constructor)) {
            throw new IllegalArgumentException("Only methods and constructors can be hooked: " + method);
        }
        // A list keeps duplicates, so a callback added twice runs twice; the framework keeps a
        // priority-sorted set instead.
        HOOKS.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
    }

    /** The callbacks registered for a method or constructor (empty when it is not hooked). */
    public static List<XC_MethodHook> hooksOf(Member method) {
        List<XC_MethodHook> callbacks = HOOKS.get(method);
        return callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
    }

    /** Every module unloaded, as when the app's process ends. */
    public static void unhookAll() {
        HOOKS.clear();
    }

    public static void log(Throwable t) {
        Log.e("Xposed", Log.getStackTraceString(t));
    }

    /**
     * Calls a method (or constructs through a constructor, thisObject ignored) the way the host
     * does for a hooked member: before-callbacks, the original unless one set a result, then
     * after-callbacks in reverse order. Returns the result or throws the throwable.
     */
    public static Object callThrough(Member member, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = member;
        param.thisObject = member instanceof Constructor ? null : thisObject;
        param.args = args;
        List<XC_MethodHook> callbacks = hooksOf(member);
        int ran = 0;
        for (XC_MethodHook callback : callbacks) {
            try {
                callback.beforeHookedMethod(param);
            } catch (Throwable t) {
                // The framework clears the result and returnEarly after a before-callback throws;
                // here, whatever that callback set before throwing stands.
                log(t);
            }
            ran++;
            if (param.returnEarly) break;
        }
        if (!param.returnEarly) {
            try {
                if (member instanceof Constructor) {
                    Constructor<?> constructor = (Constructor<?>) member;
                    constructor.setAccessible(true);
                    param.thisObject = constructor.newInstance(param.args);
                    param.setResult(null);
                } else {
                    Method method = (Method) member;
                    method.setAccessible(true);
                    param.setResult(method.invoke(thisObject, param.args));
                }
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }
        for (int i = ran - 1; i >= 0; i--) {
            Object lastResult = param.getResult();
            Throwable lastThrowable = param.getThrowable();
            try {
                callbacks.get(i).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                if (lastThrowable == null) param.setResult(lastResult);
                else param.setThrowable(lastThrowable);
            }
        }
        if (param.getThrowable() != null) throw param.getThrowable();
        return member instanceof Constructor ? param.thisObject : param.getResult();
    }
}
