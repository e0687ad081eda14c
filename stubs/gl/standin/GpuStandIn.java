package standin;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU and for GLSurfaceView's GL thread, both of which Robolectric lacks. Its GL
 * draws nothing: shader and program status queries answer success, gen and create calls hand out
 * ids, other queries answer zero. It calls AndroidGraphics as the GL thread would: surface
 * created, surface changed, then one onDrawFrame per frame().
 */
public class GpuStandIn {
    private final AndroidGraphics graphics;
    private final Object gl;
    private int nextId = 1;

    public GpuStandIn(AndroidGraphics graphics, int width, int height) {
        this.graphics = graphics;
        gl = Proxy.newProxyInstance(GpuStandIn.class.getClassLoader(), new Class<?>[]{GL10.class, GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("glGetString")) return "OpenGL ES 2.0";
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, status ? 1 : 0);
                        return null;
                    }
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (type == int.class) return nextId++;
                        IntBuffer ids = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
                        return null;
                    }
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    return null;
                });
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceChanged((GL10) gl, width, height);
    }

    public void frame() {
        graphics.onDrawFrame((GL10) gl);
    }
}
