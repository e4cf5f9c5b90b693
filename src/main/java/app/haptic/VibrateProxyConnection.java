/*
 * Bound-service callback that puts the connected IBinder on the shared VibrateService's binder
 * field and sets it back to null on disconnect. It logs each change under the VibrateProxy tag.
 */
package app.haptic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 振动代理服务的连接回调。
 */
public final class VibrateProxyConnection implements ServiceConnection {
    public final VibrateService service;

    public VibrateProxyConnection(VibrateService proxy) {
        this.service = proxy;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        service.binder = binder;
        Log.i("VibrateProxy", "Proxy service connected — IPC vibration path active");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service.binder = null;
        Log.w("VibrateProxy", "Proxy service disconnected");
    }
}
