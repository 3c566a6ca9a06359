// Stand-in for the device's OpenGL ES renderer, which the host has not got: a GL10 that draws
// nothing and returns zeros. glGenTextures hands out distinct ids.
package stub.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GL10Stub {
    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                new InvocationHandler() {
                    int nextId = 1;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
                            int[] ids = (int[]) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++)
                                ids[(Integer) args[2] + i] = nextId++;
                        }
                        // Every other call does nothing and returns false, 0 or null, where real
                        // GL draws and reports state.
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == float.class) return 0f;
                        return null;
                    }
                });
    }
}
