/*
 * Fills DeviceInfo.userAgent with the platform's default user agent and is run on a TaskRunner
 * thread by DeviceInfo.getUserAgent. A failure on the reflective path falls back to a system
 * property, and any other failure is swallowed, leaving the field unchanged.
 */
package com.ralsanix.two.device;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.ralsanix.two.runtime.Constants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

final class UserAgentTask implements Runnable {
    private Context appContext;

    UserAgentTask(Context context) {
        appContext = context;
    }

    @Override
    public final void run() {
        try {
            // On API 17 and later the public WebSettings.getDefaultUserAgent supplies the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DeviceInfo.userAgent = WebSettings.getDefaultUserAgent(appContext);
                return;
            }
            // Older releases use reflection: the class USER_AGENT_CLASS is built through its
            // declared constructor taking a Context and the class USER_AGENT_PARAM_CLASS, made
            // accessible and given null as the second argument. USER_AGENT_METHOD is then called
            // on the new instance.
            try {
                Class webSettingsClass = Class.forName(Constants.USER_AGENT_CLASS);
                Constructor constructor = webSettingsClass.getDeclaredConstructor(Context.class, Class.forName(Constants.USER_AGENT_PARAM_CLASS));
                constructor.setAccessible(true);
                Method userAgentMethod = webSettingsClass.getMethod(Constants.USER_AGENT_METHOD);
                DeviceInfo.userAgent = (String) userAgentMethod.invoke(constructor.newInstance(appContext, null));
            } catch (final Throwable error) {
                // Any reflective failure stores the system property USER_AGENT_PROPERTY instead,
                // which can be null.
                DeviceInfo.userAgent = System.getProperty(Constants.USER_AGENT_PROPERTY);
            }
        } catch (final Throwable th) {
        }
    }
}
