package k8;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The proxy's InvocationHandler (a copy of Retrofit's): each call goes to the service that the
 * real Retrofit of the ServiceClient client creates for the proxy's interface, suspend functions included
 * (their Continuation is passed on with the other arguments).
 */
public final class ServiceInvocationHandler implements InvocationHandler {
    private final ServiceClient client;
    private Object service;

    public ServiceInvocationHandler(ServiceClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        synchronized (this) {
            if (service == null) {
                service = client.retrofit().create(proxy.getClass().getInterfaces()[0]);
            }
        }
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
